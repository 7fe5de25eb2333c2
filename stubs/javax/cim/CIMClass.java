/* Stand-in for the JSR 48 (javax.cim) API, which no package registry serves: only the members this program calls, written from its callers. */
package javax.cim;

import java.util.ArrayList;

/** A class with its qualifiers, properties and methods, inherited ones included. */
public class CIMClass extends CIMElement implements CIMQualifiedElementInterface {

	private static final long serialVersionUID = 1L;

	private final CIMObjectPath mPath;

	private final String mSuperClass;

	private final CIMQualifier<?>[] mQualifiers;

	private final CIMClassProperty<?>[] mProperties;

	private final CIMMethod<?>[] mMethods;

	private final boolean mAssociation;

	private final boolean mKeyed;

	public CIMClass(CIMObjectPath path, String superClass, CIMQualifier<?>[] qualifiers,
			CIMClassProperty<?>[] properties, CIMMethod<?>[] methods, boolean isAssociation, boolean isKeyed) {
		super(path.getObjectName());
		mPath = path;
		mSuperClass = superClass == null || superClass.length() == 0 ? null : superClass;
		mQualifiers = qualifiers == null ? new CIMQualifier<?>[0] : qualifiers;
		mProperties = properties == null ? new CIMClassProperty<?>[0] : properties;
		mMethods = methods == null ? new CIMMethod<?>[0] : methods;
		mAssociation = isAssociation;
		mKeyed = isKeyed;
	}

	public CIMObjectPath getObjectPath() {
		return mPath;
	}

	/** The superclass's name, null for a root class. */
	public String getSuperClassName() {
		return mSuperClass;
	}

	public boolean isAssociation() {
		return mAssociation;
	}

	public boolean isKeyed() {
		return mKeyed;
	}

	@Override
	public CIMQualifier<?>[] getQualifiers() {
		return mQualifiers.clone();
	}

	public CIMClassProperty<?>[] getProperties() {
		return mProperties.clone();
	}

	public int getPropertyCount() {
		return mProperties.length;
	}

	public CIMClassProperty<?> getProperty(String name) {
		for (CIMClassProperty<?> property : mProperties) {
			if (property.getName().equalsIgnoreCase(name)) {
				return property;
			}
		}
		return null;
	}

	/** The key properties, inherited ones included. */
	public CIMClassProperty<?>[] getKeys() {
		ArrayList<CIMClassProperty<?>> keys = new ArrayList<CIMClassProperty<?>>();
		for (CIMClassProperty<?> property : mProperties) {
			if (property.isKey()) {
				keys.add(property);
			}
		}
		return keys.toArray(new CIMClassProperty<?>[keys.size()]);
	}

	public CIMMethod<?>[] getMethods() {
		return mMethods.clone();
	}

	public int getMethodCount() {
		return mMethods.length;
	}

	public CIMMethod<?> getMethod(String name) {
		for (CIMMethod<?> method : mMethods) {
			if (method.getName().equalsIgnoreCase(name)) {
				return method;
			}
		}
		return null;
	}

	/**
	 * A copy as GetClass would give it with these options: localOnly drops the propagated
	 * properties and methods, the other two drop qualifiers or class origins, and a non-null
	 * property list keeps only the properties it names.
	 */
	public CIMClass filterProperties(boolean localOnly, boolean includeQualifiers, boolean includeClassOrigin,
			String[] propertyList) {
		ArrayList<CIMClassProperty<?>> properties = new ArrayList<CIMClassProperty<?>>();
		for (CIMClassProperty<?> p : mProperties) {
			if ((localOnly && p.isPropagated()) || !listed(propertyList, p.getName())) {
				continue;
			}
			properties.add(new CIMClassProperty<Object>(p.getName(), p.getDataType(), p.getValue(),
					includeQualifiers ? p.getQualifiers() : null, p.isKey(), p.isPropagated(),
					includeClassOrigin ? p.getOriginClass() : null));
		}
		ArrayList<CIMMethod<?>> methods = new ArrayList<CIMMethod<?>>();
		for (CIMMethod<?> m : mMethods) {
			if (!(localOnly && m.isPropagated())) {
				methods.add(new CIMMethod<Object>(m.getName(), m.getDataType(),
						includeQualifiers ? m.getQualifiers() : null, m.getParameters(), m.isPropagated(),
						includeClassOrigin ? m.getOriginClass() : null));
			}
		}
		return new CIMClass(mPath, mSuperClass, includeQualifiers ? mQualifiers : null,
				properties.toArray(new CIMClassProperty<?>[properties.size()]),
				methods.toArray(new CIMMethod<?>[methods.size()]), mAssociation, mKeyed);
	}

	private static boolean listed(String[] propertyList, String name) {
		if (propertyList == null) {
			return true;
		}
		for (String listedName : propertyList) {
			if (listedName.equalsIgnoreCase(name)) {
				return true;
			}
		}
		return false;
	}
}
