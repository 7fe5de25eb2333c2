/*
 * Stand-in for the JSR 48 javax.wbem.client.WBEMClient: no CIMOM can run here, so this client is an
 * in-memory class repository. The MOF compiler stores each class it compiles with createClass, and
 * ClassCache reads superclasses back with getClass.
 */
package javax.wbem.client;

import java.util.HashMap;

import javax.cim.CIMClass;
import javax.cim.CIMObjectPath;
import javax.wbem.WBEMException;

public class WBEMClient {

	/** Classes by lower-cased name, as CIM names compare ignoring case. */
	private final HashMap<String, CIMClass> mClasses = new HashMap<String, CIMClass>();

	public void createClass(CIMClass cls) {
		mClasses.put(cls.getName().toLowerCase(), cls);
	}

	/** The named class as GetClass gives it with these options; CIM_ERR_NOT_FOUND when it is not held. */
	public CIMClass getClass(CIMObjectPath path, boolean localOnly, boolean includeQualifiers,
			boolean includeClassOrigin, String[] propertyList) throws WBEMException {
		CIMClass cls = mClasses.get(path.getObjectName().toLowerCase());
		if (cls == null) {
			throw new WBEMException(WBEMException.CIM_ERR_NOT_FOUND, path.getObjectName());
		}
		return cls.filterProperties(localOnly, includeQualifiers, includeClassOrigin, propertyList);
	}
}
