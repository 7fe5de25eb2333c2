/* Stand-in for the JSR 48 (javax.cim) API, which no package registry serves: only the members this program calls, written from its callers. */
package javax.cim;

import java.io.Serializable;
import java.util.ArrayList;

/** An instance: the path of its class and its property values. */
public class CIMInstance implements Serializable {

	private static final long serialVersionUID = 1L;

	private final CIMObjectPath mPath;

	private final CIMProperty<?>[] mProperties;

	public CIMInstance(CIMObjectPath path, CIMProperty<?>[] properties) {
		mPath = path;
		mProperties = properties == null ? new CIMProperty<?>[0] : properties;
	}

	public CIMObjectPath getObjectPath() {
		return mPath;
	}

	public String getClassName() {
		return mPath.getObjectName();
	}

	public CIMProperty<?>[] getProperties() {
		return mProperties.clone();
	}

	public CIMProperty<?> getProperty(String name) {
		for (CIMProperty<?> property : mProperties) {
			if (property.getName().equalsIgnoreCase(name)) {
				return property;
			}
		}
		return null;
	}

	public Object getPropertyValue(String name) {
		CIMProperty<?> property = getProperty(name);
		return property == null ? null : property.getValue();
	}

	public CIMProperty<?>[] getKeys() {
		ArrayList<CIMProperty<?>> keys = new ArrayList<CIMProperty<?>>();
		for (CIMProperty<?> property : mProperties) {
			if (property.isKey()) {
				keys.add(property);
			}
		}
		return keys.toArray(new CIMProperty<?>[keys.size()]);
	}
}
