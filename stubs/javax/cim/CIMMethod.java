/* Stand-in for the JSR 48 (javax.cim) API, which no package registry serves: only the members this program calls, written from its callers. */
package javax.cim;

public class CIMMethod<E> extends CIMTypedElement implements CIMQualifiedElementInterface {

	private static final long serialVersionUID = 1L;

	private final CIMQualifier<?>[] mQualifiers;

	private final CIMParameter<?>[] mParameters;

	private final boolean mPropagated;

	private final String mOriginClass;

	public CIMMethod(String name, CIMDataType type, CIMQualifier<?>[] qualifiers, CIMParameter<?>[] parameters,
			boolean propagated, String originClass) {
		super(name, type);
		mQualifiers = qualifiers == null ? new CIMQualifier<?>[0] : qualifiers;
		mParameters = parameters == null ? new CIMParameter<?>[0] : parameters;
		mPropagated = propagated;
		mOriginClass = originClass;
	}

	@Override
	public CIMQualifier<?>[] getQualifiers() {
		return mQualifiers.clone();
	}

	public CIMParameter<?>[] getParameters() {
		return mParameters.clone();
	}

	public boolean isPropagated() {
		return mPropagated;
	}

	public String getOriginClass() {
		return mOriginClass;
	}
}
