/* Stand-in for the JSR 48 (javax.cim) API, which no package registry serves: only the members this program calls, written from its callers. */
package javax.cim;

/** Qualifier scope bits. */
public class CIMScope {

	public static final int CLASS = 1;
	public static final int ASSOCIATION = 2;
	public static final int INDICATION = 4;
	public static final int PROPERTY = 8;
	public static final int REFERENCE = 16;
	public static final int METHOD = 32;
	public static final int PARAMETER = 64;
	public static final int ANY = 127;

	private CIMScope() {
	}
}
