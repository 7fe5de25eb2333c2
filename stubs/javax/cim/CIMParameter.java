/* Stand-in for the JSR 48 (javax.cim) API, which no package registry serves: only the members this program calls, written from its callers. */
package javax.cim;

public class CIMParameter<E> extends CIMTypedElement implements CIMQualifiedElementInterface {

	private static final long serialVersionUID = 1L;

	private final CIMQualifier<?>[] mQualifiers;

	public CIMParameter(String name, CIMDataType type, CIMQualifier<?>[] qualifiers) {
		super(name, type);
		mQualifiers = qualifiers == null ? new CIMQualifier<?>[0] : qualifiers;
	}

	@Override
	public CIMQualifier<?>[] getQualifiers() {
		return mQualifiers.clone();
	}
}
