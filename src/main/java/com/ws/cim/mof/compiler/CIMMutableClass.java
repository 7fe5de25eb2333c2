package com.ws.cim.mof.compiler;

import java.util.ArrayList;
import java.util.LinkedHashMap;

import javax.cim.CIMClass;
import javax.cim.CIMClassProperty;
import javax.cim.CIMFlavor;
import javax.cim.CIMMethod;
import javax.cim.CIMObjectPath;
import javax.cim.CIMQualifier;

/**
 * A mutable version of CIMClass: the class as declared in MOF, with its comments, and the
 * superclass it inherits from once that has been compiled.
 */
public class CIMMutableClass {

	private String mName;
	private String mSuperClassName;
	private CIMClass mSuperClass;
	private CIMMutableQualifier[] mQualifiers = new CIMMutableQualifier[0];
	private ArrayList<CIMMutableClassProperty> mProperties = new ArrayList<CIMMutableClassProperty>();
	private ArrayList<CIMMutableMethod> mMethods = new ArrayList<CIMMutableMethod>();
	private String mQualifierListComments = "";
	private String mClassEndComments = "";

	public CIMMutableClass(String name, String superClassName) {
		mName = name;
		mSuperClassName = superClassName;
	}

	public String getName() {
		return mName;
	}

	public String getSuperClassName() {
		return mSuperClassName;
	}

	/**
	 * The compiled superclass, whose properties, methods and qualifiers this class inherits.
	 */
	public void setSuperClass(CIMClass superClass) {
		mSuperClass = superClass;
	}

	public CIMMutableQualifier[] getQualifiers() {
		return mQualifiers;
	}

	public void setQualifiers(CIMMutableQualifier[] qualifiers) {
		mQualifiers = qualifiers;
	}

	public void addProperty(CIMMutableClassProperty property) {
		property.setOriginClass(mName);
		mProperties.add(property);
	}

	public void addMethod(CIMMutableMethod method) {
		method.setOriginClass(mName);
		mMethods.add(method);
	}

	/** The first property declared in this class with the name, ignoring case; else null. */
	public CIMMutableClassProperty getProperty(String name) {
		for (CIMMutableClassProperty property : mProperties) {
			if (property.getName().equalsIgnoreCase(name)) {
				return property;
			}
		}
		return null;
	}

	/** The first method declared in this class with the name, ignoring case; else null. */
	public CIMMutableMethod getMethod(String name) {
		for (CIMMutableMethod method : mMethods) {
			if (method.getName().equalsIgnoreCase(name)) {
				return method;
			}
		}
		return null;
	}

	/** Comments written before the class declaration, around its qualifier list. */
	public String getQualifierListComments() {
		return mQualifierListComments;
	}

	public void addQualifierListComments(String comment) {
		mQualifierListComments += comment;
	}

	/** Comments written after the class declaration's opening brace, before its features. */
	public String getClassEndComments() {
		return mClassEndComments;
	}

	public void addClassEndComments(String comment) {
		mClassEndComments += comment;
	}

	/**
	 * The class as a CIMOM's GetClass gives it with localOnly false: the superclass's properties
	 * and methods come first, propagated and with their origin class, unless this class overrides
	 * them; qualifiers that are not Restricted are inherited, propagated, where this class does not
	 * give its own. A property is a key when its Key qualifier is true.
	 */
	public CIMClass getCIMClass() {
		CIMQualifier<?>[] qualifiers = inherit(mutableToCIM(mQualifiers),
				mSuperClass == null ? null : mSuperClass.getQualifiers());

		LinkedHashMap<String, CIMClassProperty<?>> properties = new LinkedHashMap<String, CIMClassProperty<?>>();
		if (mSuperClass != null) {
			for (CIMClassProperty<?> p : mSuperClass.getProperties()) {
				properties.put(p.getName().toLowerCase(), new CIMClassProperty<Object>(p.getName(), p.getDataType(),
						p.getValue(), inherit(null, p.getQualifiers()), p.isKey(), true, p.getOriginClass()));
			}
		}
		for (CIMMutableClassProperty mp : mProperties) {
			String key = mp.getName().toLowerCase();
			CIMClassProperty<?> overridden = properties.get(key);
			CIMClassProperty<?> p = mp.getCIMProperty();
			CIMQualifier<?>[] merged = inherit(p.getQualifiers(),
					overridden == null ? null : overridden.getQualifiers());
			boolean isKey = Boolean.TRUE.equals(valueOf(find(merged, "Key")));
			properties.put(key, new CIMClassProperty<Object>(p.getName(), p.getDataType(), p.getValue(), merged,
					isKey, false, mName));
		}

		LinkedHashMap<String, CIMMethod<?>> methods = new LinkedHashMap<String, CIMMethod<?>>();
		if (mSuperClass != null) {
			for (CIMMethod<?> m : mSuperClass.getMethods()) {
				methods.put(m.getName().toLowerCase(), new CIMMethod<Object>(m.getName(), m.getDataType(),
						inherit(null, m.getQualifiers()), m.getParameters(), true, m.getOriginClass()));
			}
		}
		for (CIMMutableMethod mm : mMethods) {
			String key = mm.getName().toLowerCase();
			CIMMethod<?> overridden = methods.get(key);
			CIMMethod<?> m = mm.getMethod();
			methods.put(key, new CIMMethod<Object>(m.getName(), m.getDataType(), inherit(m.getQualifiers(),
					overridden == null ? null : overridden.getQualifiers()), m.getParameters(), false, mName));
		}

		boolean keyed = false;
		for (CIMClassProperty<?> p : properties.values()) {
			keyed |= p.isKey();
		}
		return new CIMClass(new CIMObjectPath(mName, null), mSuperClassName, qualifiers,
				properties.values().toArray(new CIMClassProperty<?>[properties.size()]),
				methods.values().toArray(new CIMMethod<?>[methods.size()]),
				Boolean.TRUE.equals(valueOf(find(qualifiers, "Association"))), keyed);
	}

	private static CIMQualifier<?>[] mutableToCIM(CIMMutableQualifier[] qualifiers) {
		CIMQualifier<?>[] result = new CIMQualifier<?>[qualifiers.length];
		for (int i = 0; i < result.length; i++) {
			result[i] = qualifiers[i].getCIMQualifier();
		}
		return result;
	}

	/**
	 * The local qualifiers followed by the inherited ones that are not Restricted and not given
	 * locally, marked propagated.
	 */
	private static CIMQualifier<?>[] inherit(CIMQualifier<?>[] local, CIMQualifier<?>[] inherited) {
		ArrayList<CIMQualifier<?>> result = new ArrayList<CIMQualifier<?>>();
		if (local != null) {
			for (CIMQualifier<?> q : local) {
				result.add(q);
			}
		}
		if (inherited != null) {
			for (CIMQualifier<?> q : inherited) {
				if ((q.getFlavor() & CIMFlavor.RESTRICTED) == 0 && find(local, q.getName()) == null) {
					result.add(new CIMQualifier<Object>(q.getName(), q.getDataType(), q.getValue(), q.getFlavor(), true));
				}
			}
		}
		return result.toArray(new CIMQualifier<?>[result.size()]);
	}

	/** The qualifier with the name, ignoring case; null when there is none. */
	private static CIMQualifier<?> find(CIMQualifier<?>[] qualifiers, String name) {
		if (qualifiers != null) {
			for (CIMQualifier<?> q : qualifiers) {
				if (q.getName().equalsIgnoreCase(name)) {
					return q;
				}
			}
		}
		return null;
	}

	private static Object valueOf(CIMQualifier<?> qualifier) {
		return qualifier == null ? null : qualifier.getValue();
	}
}
