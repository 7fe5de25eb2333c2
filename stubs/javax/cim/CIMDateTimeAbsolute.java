/* Stand-in for the JSR 48 (javax.cim) API, which no package registry serves: only the members this program calls, written from its callers. */
package javax.cim;

public class CIMDateTimeAbsolute extends CIMDateTime {

	private static final long serialVersionUID = 1L;

	public CIMDateTimeAbsolute(String value) {
		super(value, false);
	}

	@Override
	public boolean isInterval() {
		return false;
	}
}
