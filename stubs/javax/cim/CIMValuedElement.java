/* Stand-in for the JSR 48 (javax.cim) API, which no package registry serves: only the members this program calls, written from its callers. */
package javax.cim;

public abstract class CIMValuedElement<E> extends CIMTypedElement {

	private static final long serialVersionUID = 1L;

	private final E mValue;

	public CIMValuedElement(String name, CIMDataType type, E value) {
		super(name, type);
		mValue = value;
	}

	public E getValue() {
		return mValue;
	}
}
