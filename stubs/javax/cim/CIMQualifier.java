/* Stand-in for the JSR 48 (javax.cim) API, which no package registry serves: only the members this program calls, written from its callers. */
package javax.cim;

public class CIMQualifier<E> extends CIMValuedElement<E> {

	private static final long serialVersionUID = 1L;

	private final int mFlavor;

	private final boolean mPropagated;

	public CIMQualifier(String name, CIMDataType type, E value, int flavor) {
		this(name, type, value, flavor, false);
	}

	public CIMQualifier(String name, CIMDataType type, E value, int flavor, boolean propagated) {
		super(name, type, value);
		mFlavor = flavor;
		mPropagated = propagated;
	}

	public int getFlavor() {
		return mFlavor;
	}

	public boolean isPropagated() {
		return mPropagated;
	}
}
