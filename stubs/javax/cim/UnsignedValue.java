/* Stand-in for the JSR 48 (javax.cim) API, which no package registry serves: only the members this program calls, written from its callers. */
package javax.cim;

/** The value and range check shared by UnsignedInteger8, 16 and 32, held in a long. */
abstract class UnsignedValue extends Number {

	private static final long serialVersionUID = 1L;

	private final long mValue;

	UnsignedValue(long value, long max) {
		if (value < 0 || value > max) {
			throw new NumberFormatException("Value out of range for " + getClass().getSimpleName() + ": " + value);
		}
		mValue = value;
	}

	int compare(UnsignedValue other) {
		return Long.compare(mValue, other.mValue);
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
	public boolean equals(Object other) {
		return other != null && other.getClass() == getClass() && ((UnsignedValue) other).mValue == mValue;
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
