/* Stand-in for the JSR 48 (javax.cim) API, which no package registry serves: only the members this program calls, written from its callers. */
package javax.cim;

import java.math.BigInteger;

/** An unsigned 64-bit integer, held in a BigInteger; values outside 0 to 2^64-1 are refused. */
public class UnsignedInteger64 extends Number implements Comparable<UnsignedInteger64> {

	private static final long serialVersionUID = 1L;

	public static final BigInteger MAX_VALUE = BigInteger.ONE.shiftLeft(64).subtract(BigInteger.ONE);

	public static final BigInteger MIN_VALUE = BigInteger.ZERO;

	private final BigInteger mValue;

	public UnsignedInteger64(BigInteger value) {
		if (value.signum() < 0 || value.compareTo(MAX_VALUE) > 0) {
			throw new NumberFormatException("Value out of range for UnsignedInteger64: " + value);
		}
		mValue = value;
	}

	public UnsignedInteger64(String value) {
		this(new BigInteger(value));
	}

	public BigInteger bigIntegerValue() {
		return mValue;
	}

	@Override
	public int intValue() {
		return mValue.intValue();
	}

	@Override
	public long longValue() {
		return mValue.longValue();
	}

	@Override
	public float floatValue() {
		return mValue.floatValue();
	}

	@Override
	public double doubleValue() {
		return mValue.doubleValue();
	}

	@Override
	public int compareTo(UnsignedInteger64 other) {
		return mValue.compareTo(other.mValue);
	}

	@Override
	public boolean equals(Object other) {
		return other instanceof UnsignedInteger64 && ((UnsignedInteger64) other).mValue.equals(mValue);
	}

	@Override
	public int hashCode() {
		return mValue.hashCode();
	}

	@Override
	public String toString() {
		return mValue.toString();
	}
}
