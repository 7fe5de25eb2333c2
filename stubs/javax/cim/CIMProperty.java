/* Stand-in for the JSR 48 (javax.cim) API, which no package registry serves: only the members this program calls, written from its callers. */
package javax.cim;

public class CIMProperty<E> extends CIMValuedElement<E> {

	private static final long serialVersionUID = 1L;

	private final boolean mKey;

	private final boolean mPropagated;

	private final String mOriginClass;

	public CIMProperty(String name, CIMDataType type, E value) {
		this(name, type, value, false, false, null);
	}

	public CIMProperty(String name, CIMDataType type, E value, boolean key, boolean propagated, String originClass) {
		super(name, type, value);
		mKey = key;
		mPropagated = propagated;
		mOriginClass = originClass;
	}

	public boolean isKey() {
		return mKey;
	}

	public boolean isPropagated() {
		return mPropagated;
	}

	public String getOriginClass() {
		return mOriginClass;
	}
}
