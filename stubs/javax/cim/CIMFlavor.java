/* Stand-in for the JSR 48 (javax.cim) API, which no package registry serves: only the members this program calls, written from its callers. */
package javax.cim;

/** Qualifier flavor bits; EnableOverride and ToSubclass are the defaults and have no bit. */
public class CIMFlavor {

	public static final int ENABLEOVERRIDE = 0;
	public static final int TOSUBCLASS = 0;
	public static final int DISABLEOVERRIDE = 1;
	public static final int RESTRICTED = 2;
	public static final int TRANSLATE = 4;

	private CIMFlavor() {
	}
}
