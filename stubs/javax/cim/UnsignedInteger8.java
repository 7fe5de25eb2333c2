/* Stand-in for the JSR 48 (javax.cim) API, which no package registry serves: only the members this program calls, written from its callers. */
package javax.cim;

/** An unsigned 8-bit integer, held in a short; values outside 0 to 0xFF are refused. */
public class UnsignedInteger8 extends Number implements Comparable<UnsignedInteger8> {

	private static final long serialVersionUID = 1L;

	public static final short MAX_VALUE = 0xFF;

	private final short mValue;

	public UnsignedInteger8(short value) {
		if (value < 0 || value > MAX_VALUE) {
			throw new NumberFormatException("Value out of range for UnsignedInteger8: " + value);
		}
		mValue = value;
	}

	public UnsignedInteger8(String value) {
		this(Short.parseShort(value));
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
	public int compareTo(UnsignedInteger8 other) {
		return Long.compare(mValue, other.mValue);
	}

	@Override
	public boolean equals(Object other) {
		return other instanceof UnsignedInteger8 && ((UnsignedInteger8) other).mValue == mValue;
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
