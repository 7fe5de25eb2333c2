/* Stand-in for the JSR 48 (javax.cim) API, which no package registry serves: only the members this program calls, written from its callers. */
package javax.cim;

public class CIMQualifierType<E> extends CIMValuedElement<E> {

	private static final long serialVersionUID = 1L;

	private final CIMObjectPath mPath;

	private final int mScope;

	private final int mFlavor;

	public CIMQualifierType(CIMObjectPath path, CIMDataType type, E value, int scope, int flavor) {
		super(path.getObjectName(), type, value);
		mPath = path;
		mScope = scope;
		mFlavor = flavor;
	}

	public CIMObjectPath getObjectPath() {
		return mPath;
	}

	public int getScope() {
		return mScope;
	}

	public int getFlavor() {
		return mFlavor;
	}
}
