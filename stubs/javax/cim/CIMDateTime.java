/* Stand-in for the JSR 48 (javax.cim) API, which no package registry serves: only the members this program calls, written from its callers. */
package javax.cim;

import java.io.Serializable;

/**
 * A CIM datetime in its 25 character string form: yyyymmddhhmmss.mmmmmmsutc for a point in time,
 * ddddddddhhmmss.mmmmmm:000 for an interval.
 */
public abstract class CIMDateTime implements Serializable {

	private static final long serialVersionUID = 1L;

	private final String mValue;

	protected CIMDateTime(String value, boolean interval) {
		if (value == null || value.length() != 25 || value.charAt(14) != '.'
				|| (interval ? value.charAt(21) != ':' : "+-".indexOf(value.charAt(21)) < 0)) {
			throw new IllegalArgumentException("Invalid CIM datetime: " + value);
		}
		for (int i = 0; i < 25; i++) {
			char c = value.charAt(i);
			if (i != 14 && i != 21 && !Character.isDigit(c) && c != '*') {
				throw new IllegalArgumentException("Invalid CIM datetime: " + value);
			}
		}
		mValue = value;
	}

	/** A datetime string: an interval when its sign position holds ':'. */
	public static CIMDateTime valueOf(String value) {
		if (value != null && value.length() == 25 && value.charAt(21) == ':') {
			return new CIMDateTimeInterval(value);
		}
		return new CIMDateTimeAbsolute(value);
	}

	public String getDateTimeString() {
		return mValue;
	}

	public abstract boolean isInterval();

	@Override
	public boolean equals(Object other) {
		return other instanceof CIMDateTime && mValue.equals(((CIMDateTime) other).mValue);
	}

	@Override
	public int hashCode() {
		return mValue.hashCode();
	}

	@Override
	public String toString() {
		return mValue;
	}
}
