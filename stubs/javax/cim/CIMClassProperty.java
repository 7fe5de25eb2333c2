/* Stand-in for the JSR 48 (javax.cim) API, which no package registry serves: only the members this program calls, written from its callers. */
package javax.cim;

public class CIMClassProperty<E> extends CIMProperty<E> implements CIMQualifiedElementInterface {

	private static final long serialVersionUID = 1L;

	private final CIMQualifier<?>[] mQualifiers;

	public CIMClassProperty(String name, CIMDataType type, E value, CIMQualifier<?>[] qualifiers, boolean key,
			boolean propagated, String originClass) {
		super(name, type, value, key, propagated, originClass);
		mQualifiers = qualifiers == null ? new CIMQualifier<?>[0] : qualifiers;
	}

	@Override
	public CIMQualifier<?>[] getQualifiers() {
		return mQualifiers.clone();
	}
}
