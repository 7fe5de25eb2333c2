/* Stand-in for the JSR 48 (javax.cim) API, which no package registry serves: only the members this program calls, written from its callers. */
package javax.cim;

public abstract class CIMTypedElement extends CIMElement {

	private static final long serialVersionUID = 1L;

	private final CIMDataType mType;

	public CIMTypedElement(String name, CIMDataType type) {
		super(name);
		mType = type;
	}

	public CIMDataType getDataType() {
		return mType;
	}
}
