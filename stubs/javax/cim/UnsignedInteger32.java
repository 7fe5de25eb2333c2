/* Stand-in for the JSR 48 (javax.cim) API, which no package registry serves: only the members this program calls, written from its callers. */
package javax.cim;

/** An unsigned 32-bit integer, held in a long; values outside 0 to 0xFFFFFFFFL are refused. */
public class UnsignedInteger32 extends Number implements Comparable<UnsignedInteger32> {

	private static final long serialVersionUID = 1L;

	public static final long MAX_VALUE = 0xFFFFFFFFL;

	private final long mValue;

	public UnsignedInteger32(long value) {
		if (value < 0 || value > MAX_VALUE) {
			throw new NumberFormatException("Value out of range for UnsignedInteger32: " + value);
		}
		mValue = value;
	}

	public UnsignedInteger32(String value) {
		this(Long.parseLong(value));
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
	public int compareTo(UnsignedInteger32 other) {
		return Long.compare(mValue, other.mValue);
	}

	@Override
	public boolean equals(Object other) {
		return other instanceof UnsignedInteger32 && ((UnsignedInteger32) other).mValue == mValue;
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
