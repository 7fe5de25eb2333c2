/* Stand-in for the JSR 48 (javax.cim) API, which no package registry serves: only the members this program calls, written from its callers. */
package javax.cim;

/** An unsigned 16-bit integer; values outside 0 to 0xFFFF are refused. */
public class UnsignedInteger16 extends UnsignedValue implements Comparable<UnsignedInteger16> {

	private static final long serialVersionUID = 1L;

	public UnsignedInteger16(int value) {
		super(value, 0xFFFF);
	}

	public UnsignedInteger16(String value) {
		this(Integer.parseInt(value));
	}

	@Override
	public int compareTo(UnsignedInteger16 other) {
		return compare(other);
	}
}
