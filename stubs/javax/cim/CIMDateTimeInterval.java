/* Stand-in for the JSR 48 (javax.cim) API, which no package registry serves: only the members this program calls, written from its callers. */
package javax.cim;

public class CIMDateTimeInterval extends CIMDateTime {

	private static final long serialVersionUID = 1L;

	public CIMDateTimeInterval(String value) {
		super(value, true);
	}

	@Override
	public boolean isInterval() {
		return true;
	}
}
