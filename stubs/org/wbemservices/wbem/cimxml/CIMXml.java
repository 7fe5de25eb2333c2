/* Stand-in for the WBEM Services CIM-XML library (org.wbemservices.wbem.cimxml), which no package registry serves: only the members this program calls, written from its callers. */
package org.wbemservices.wbem.cimxml;

import java.lang.reflect.Array;

import javax.cim.CIMClass;
import javax.cim.CIMDataType;
import javax.cim.CIMFlavor;
import javax.cim.CIMInstance;
import javax.cim.CIMMethod;
import javax.cim.CIMObjectPath;
import javax.cim.CIMParameter;
import javax.cim.CIMProperty;
import javax.cim.CIMQualifiedElementInterface;
import javax.cim.CIMQualifier;
import javax.cim.CIMQualifierType;
import javax.cim.CIMScope;

/**
 * Writes classes, instances and qualifier types as DMTF DSP0201 CIM-XML elements (CLASS, INSTANCE,
 * QUALIFIER.DECLARATION). The flags read as the GetClass / GetInstance options do:
 * includeQualifiers writes QUALIFIER elements, includeClassOrigin the CLASSORIGIN attributes, a
 * non-null propertyList keeps only the properties it names, and deep false leaves out the
 * propagated (inherited) properties and methods.
 */
public class CIMXml {

	private static final String[] SCOPES = { "CLASS", "ASSOCIATION", "INDICATION", "PROPERTY", "REFERENCE",
			"METHOD", "PARAMETER" };

	private static final int[] SCOPE_BITS = { CIMScope.CLASS, CIMScope.ASSOCIATION, CIMScope.INDICATION,
			CIMScope.PROPERTY, CIMScope.REFERENCE, CIMScope.METHOD, CIMScope.PARAMETER };

	public String CIMClassToXml(CIMClass cls, boolean includeQualifiers, boolean includeClassOrigin,
			String[] propertyList, boolean deep) {
		StringBuilder xml = new StringBuilder("<CLASS NAME=\"").append(escape(cls.getName())).append('"');
		if (cls.getSuperClassName() != null) {
			xml.append(" SUPERCLASS=\"").append(escape(cls.getSuperClassName())).append('"');
		}
		xml.append(">\n");
		if (includeQualifiers) {
			qualifiers(xml, cls);
		}
		for (CIMProperty<?> p : cls.getProperties()) {
			if ((deep || !p.isPropagated()) && listed(propertyList, p.getName())) {
				property(xml, p, includeQualifiers ? (CIMQualifiedElementInterface) p : null, includeClassOrigin);
			}
		}
		for (CIMMethod<?> m : cls.getMethods()) {
			if (deep || !m.isPropagated()) {
				method(xml, m, includeQualifiers, includeClassOrigin);
			}
		}
		return xml.append("</CLASS>").toString();
	}

	public String CIMInstanceToXml(CIMInstance inst, boolean includeQualifiers, boolean includeClassOrigin,
			String[] propertyList, boolean deep) {
		StringBuilder xml = new StringBuilder("<INSTANCE CLASSNAME=\"").append(escape(inst.getClassName()))
				.append("\">\n");
		for (CIMProperty<?> p : inst.getProperties()) {
			if ((deep || !p.isPropagated()) && listed(propertyList, p.getName())) {
				property(xml, p, includeQualifiers && p instanceof CIMQualifiedElementInterface
						? (CIMQualifiedElementInterface) p : null, includeClassOrigin);
			}
		}
		return xml.append("</INSTANCE>").toString();
	}

	public String CIMQualifierTypeToXml(CIMQualifierType<?> qt) {
		CIMDataType type = qt.getDataType();
		StringBuilder xml = new StringBuilder("<QUALIFIER.DECLARATION NAME=\"").append(escape(qt.getName()))
				.append("\" TYPE=\"").append(typeName(type)).append('"');
		if (type != null && type.isArray()) {
			xml.append(" ISARRAY=\"true\"");
			if (type.getSize() > 0) {
				xml.append(" ARRAYSIZE=\"").append(type.getSize()).append('"');
			}
		}
		flavor(xml, qt.getFlavor());
		xml.append(">\n<SCOPE");
		for (int i = 0; i < SCOPES.length; i++) {
			xml.append(' ').append(SCOPES[i]).append("=\"").append((qt.getScope() & SCOPE_BITS[i]) != 0)
					.append('"');
		}
		xml.append("/>\n");
		value(xml, qt.getValue());
		return xml.append("</QUALIFIER.DECLARATION>").toString();
	}

	private static void qualifiers(StringBuilder xml, CIMQualifiedElementInterface element) {
		for (CIMQualifier<?> q : element.getQualifiers()) {
			xml.append("<QUALIFIER NAME=\"").append(escape(q.getName())).append("\" TYPE=\"")
					.append(typeName(q.getDataType())).append('"');
			if (q.isPropagated()) {
				xml.append(" PROPAGATED=\"true\"");
			}
			flavor(xml, q.getFlavor());
			xml.append(">\n");
			value(xml, q.getValue());
			xml.append("</QUALIFIER>\n");
		}
	}

	private static void flavor(StringBuilder xml, int flavor) {
		xml.append(" OVERRIDABLE=\"").append((flavor & CIMFlavor.DISABLEOVERRIDE) == 0)
				.append("\" TOSUBCLASS=\"").append((flavor & CIMFlavor.RESTRICTED) == 0)
				.append("\" TRANSLATABLE=\"").append((flavor & CIMFlavor.TRANSLATE) != 0).append('"');
	}

	private static void property(StringBuilder xml, CIMProperty<?> p, CIMQualifiedElementInterface quals,
			boolean includeClassOrigin) {
		CIMDataType type = p.getDataType();
		String tag = type.isReference() ? "PROPERTY.REFERENCE" : type.isArray() ? "PROPERTY.ARRAY" : "PROPERTY";
		xml.append('<').append(tag).append(" NAME=\"").append(escape(p.getName())).append('"');
		typeAttributes(xml, type);
		if (includeClassOrigin && p.getOriginClass() != null) {
			xml.append(" CLASSORIGIN=\"").append(escape(p.getOriginClass())).append('"');
		}
		xml.append(" PROPAGATED=\"").append(p.isPropagated()).append("\">\n");
		if (quals != null) {
			qualifiers(xml, quals);
		}
		value(xml, p.getValue());
		xml.append("</").append(tag).append(">\n");
	}

	private static void method(StringBuilder xml, CIMMethod<?> m, boolean includeQualifiers,
			boolean includeClassOrigin) {
		xml.append("<METHOD NAME=\"").append(escape(m.getName())).append('"');
		if (m.getDataType() != null) {
			xml.append(" TYPE=\"").append(typeName(m.getDataType())).append('"');
		}
		if (includeClassOrigin && m.getOriginClass() != null) {
			xml.append(" CLASSORIGIN=\"").append(escape(m.getOriginClass())).append('"');
		}
		xml.append(" PROPAGATED=\"").append(m.isPropagated()).append("\">\n");
		if (includeQualifiers) {
			qualifiers(xml, m);
		}
		for (CIMParameter<?> param : m.getParameters()) {
			CIMDataType type = param.getDataType();
			String tag = type.isReference() ? (type.isArray() ? "PARAMETER.REFARRAY" : "PARAMETER.REFERENCE")
					: type.isArray() ? "PARAMETER.ARRAY" : "PARAMETER";
			xml.append('<').append(tag).append(" NAME=\"").append(escape(param.getName())).append('"');
			typeAttributes(xml, type);
			xml.append(">\n");
			if (includeQualifiers) {
				qualifiers(xml, param);
			}
			xml.append("</").append(tag).append(">\n");
		}
		xml.append("</METHOD>\n");
	}

	/** TYPE, or REFERENCECLASS for a reference, and ARRAYSIZE for a bounded array. */
	private static void typeAttributes(StringBuilder xml, CIMDataType type) {
		if (type.isReference()) {
			if (type.getRefClassName() != null) {
				xml.append(" REFERENCECLASS=\"").append(escape(type.getRefClassName())).append('"');
			}
		} else {
			xml.append(" TYPE=\"").append(typeName(type)).append('"');
		}
		if (type.getSize() > 0) {
			xml.append(" ARRAYSIZE=\"").append(type.getSize()).append('"');
		}
	}

	private static String typeName(CIMDataType type) {
		return type == null ? "string" : type.isReference() ? "reference" : type.toString();
	}

	/** VALUE, VALUE.ARRAY (VALUE.NULL for a null entry) or VALUE.REFERENCE; nothing for null. */
	private static void value(StringBuilder xml, Object value) {
		if (value == null) {
			return;
		}
		if (value.getClass().isArray()) {
			xml.append("<VALUE.ARRAY>");
			for (int i = 0; i < Array.getLength(value); i++) {
				Object entry = Array.get(value, i);
				if (entry == null) {
					xml.append("<VALUE.NULL/>");
				} else if (entry instanceof CIMObjectPath) {
					reference(xml, (CIMObjectPath) entry);
				} else {
					xml.append("<VALUE>").append(escape(String.valueOf(entry))).append("</VALUE>");
				}
			}
			xml.append("</VALUE.ARRAY>\n");
		} else if (value instanceof CIMObjectPath) {
			reference(xml, (CIMObjectPath) value);
			xml.append('\n');
		} else {
			xml.append("<VALUE>").append(escape(String.valueOf(value))).append("</VALUE>\n");
		}
	}

	/** A VALUE.REFERENCE: LOCALINSTANCEPATH when the path has a namespace, else INSTANCENAME. */
	private static void reference(StringBuilder xml, CIMObjectPath path) {
		xml.append("<VALUE.REFERENCE>");
		String ns = path.getNamespace();
		if (ns != null && ns.length() > 0) {
			xml.append("<LOCALINSTANCEPATH><LOCALNAMESPACEPATH>");
			for (String part : ns.split("/")) {
				if (part.length() > 0) {
					xml.append("<NAMESPACE NAME=\"").append(escape(part)).append("\"/>");
				}
			}
			xml.append("</LOCALNAMESPACEPATH>");
		}
		xml.append("<INSTANCENAME CLASSNAME=\"").append(escape(path.getObjectName())).append("\">");
		for (CIMProperty<?> key : path.getKeys()) {
			xml.append("<KEYBINDING NAME=\"").append(escape(key.getName())).append("\">");
			Object v = key.getValue();
			if (v instanceof CIMObjectPath) {
				reference(xml, (CIMObjectPath) v);
			} else {
				String valueType = v instanceof Boolean ? "boolean" : v instanceof Number ? "numeric" : "string";
				xml.append("<KEYVALUE VALUETYPE=\"").append(valueType).append("\">")
						.append(escape(String.valueOf(v))).append("</KEYVALUE>");
			}
			xml.append("</KEYBINDING>");
		}
		xml.append("</INSTANCENAME>");
		if (ns != null && ns.length() > 0) {
			xml.append("</LOCALINSTANCEPATH>");
		}
		xml.append("</VALUE.REFERENCE>");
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

	/** Text and attribute values with the five XML special characters escaped. */
	private static String escape(String text) {
		return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;")
				.replace("'", "&apos;");
	}
}
