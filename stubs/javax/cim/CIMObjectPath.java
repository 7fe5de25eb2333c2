/* Stand-in for the JSR 48 (javax.cim) API, which no package registry serves: only the members this program calls, written from its callers. */
package javax.cim;

import java.io.Serializable;

/** The path of a class, qualifier type or instance: namespace, object name and key properties. */
public class CIMObjectPath implements Serializable {

	private static final long serialVersionUID = 1L;

	private final String mNamespace;

	private final String mObjectName;

	private final CIMProperty<?>[] mKeys;

	public CIMObjectPath(String objectName, String namespace) {
		this(objectName, namespace, null);
	}

	public CIMObjectPath(String objectName, String namespace, CIMProperty<?>[] keys) {
		mObjectName = objectName;
		mNamespace = namespace;
		mKeys = keys == null ? new CIMProperty<?>[0] : keys;
	}

	public String getObjectName() {
		return mObjectName;
	}

	public String getNamespace() {
		return mNamespace;
	}

	public CIMProperty<?>[] getKeys() {
		return mKeys.clone();
	}

	/** The path in the form of a CIM instance name: namespace:Class.key="value",... */
	@Override
	public String toString() {
		StringBuilder path = new StringBuilder();
		if (mNamespace != null && mNamespace.length() > 0) {
			path.append(mNamespace).append(':');
		}
		path.append(mObjectName);
		for (int i = 0; i < mKeys.length; i++) {
			path.append(i == 0 ? '.' : ',').append(mKeys[i].getName()).append("=\"")
					.append(String.valueOf(mKeys[i].getValue()).replace("\\", "\\\\").replace("\"", "\\\""))
					.append('"');
		}
		return path.toString();
	}
}
