/* Stand-in for the JSR 48 (javax.cim) API, which no package registry serves: only the members this program calls, written from its callers. */
package javax.cim;

/** An unsigned 8-bit integer; values outside 0 to 0xFF are refused. */
public class UnsignedInteger8 extends UnsignedValue implements Comparable<UnsignedInteger8> {

	private static final long serialVersionUID = 1L;

	public UnsignedInteger8(short value) {
		super(value, 0xFF);
	}

	public UnsignedInteger8(String value) {
		this(Short.parseShort(value));
	}

	@Override
	public int compareTo(UnsignedInteger8 other) {
		return compare(other);
	}
}
