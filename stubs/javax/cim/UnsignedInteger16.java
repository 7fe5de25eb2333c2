/* Stand-in for the JSR 48 (javax.cim) API, which no package registry serves: only the members this program calls, written from its callers. */
package javax.cim;

/** An unsigned 16-bit integer, held in a int; values outside 0 to 0xFFFF are refused. */
public class UnsignedInteger16 extends Number implements Comparable<UnsignedInteger16> {

	private static final long serialVersionUID = 1L;

	public static final int MAX_VALUE = 0xFFFF;

	private final int mValue;

	public UnsignedInteger16(int value) {
		if (value < 0 || value > MAX_VALUE) {
			throw new NumberFormatException("Value out of range for UnsignedInteger16: " + value);
		}
		mValue = value;
	}

	public UnsignedInteger16(String value) {
		this(Integer.parseInt(value));
	}

	@Override
	public int intValue() {
		return (int) mValue;
	}

	@Override
	public long longValue() {
		return mValue;
	}

	@Override
	public float floatValue() {
		return mValue;
	}

	@Override
	public double doubleValue() {
		return mValue;
	}

	@Override
	public int compareTo(UnsignedInteger16 other) {
		return Long.compare(mValue, other.mValue);
	}

	@Override
	public boolean equals(Object other) {
		return other instanceof UnsignedInteger16 && ((UnsignedInteger16) other).mValue == mValue;
	}

	@Override
	public int hashCode() {
		return Long.hashCode(mValue);
	}

	@Override
	public String toString() {
		return String.valueOf(mValue);
	}
}
