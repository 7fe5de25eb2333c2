/* Stand-in for the JSR 48 (javax.cim) API, which no package registry serves: only the members this program calls, written from its callers. */
package javax.cim;

/** An unsigned 32-bit integer; values outside 0 to 0xFFFFFFFFL are refused. */
public class UnsignedInteger32 extends UnsignedValue implements Comparable<UnsignedInteger32> {

	private static final long serialVersionUID = 1L;

	public UnsignedInteger32(long value) {
		super(value, 0xFFFFFFFFL);
	}

	public UnsignedInteger32(String value) {
		this(Long.parseLong(value));
	}

	@Override
	public int compareTo(UnsignedInteger32 other) {
		return compare(other);
	}
}
