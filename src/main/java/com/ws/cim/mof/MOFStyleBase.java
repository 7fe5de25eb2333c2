/*
 * Turns javax.cim objects into MOF text. generateMOF picks a generator by the object's runtime
 * type. A class is printed by recursing into its properties and methods, and from methods into
 * parameters; each level takes the matching comments object from the adapter, so comments follow
 * the nesting. Every qualifier list goes through qualifierList, which sorts the qualifiers with
 * MOFStyleQualifiers and drops propagated ones, and every literal goes through value and escape.
 * The class holds no state besides its two constants.
 */
package com.ws.cim.mof;

import java.lang.reflect.Array;

import javax.cim.CIMClass;
import javax.cim.CIMClassProperty;
import javax.cim.CIMDataType;
import javax.cim.CIMDateTime;
import javax.cim.CIMFlavor;
import javax.cim.CIMInstance;
import javax.cim.CIMMethod;
import javax.cim.CIMObjectPath;
import javax.cim.CIMParameter;
import javax.cim.CIMProperty;
import javax.cim.CIMQualifier;
import javax.cim.CIMQualifierType;
import javax.cim.CIMScope;

/**
 * MOFStyleBase prints javax.cim objects as MOF (DMTF DSP0004). A class is printed as it was
 * declared: its propagated qualifiers, properties and methods are left out. Where a comments
 * adapter is given, its comments are printed where their names say: pre before the element
 * (for a class, between its qualifier list and its declaration), post after a class's opening
 * brace, and each qualifier's before that qualifier.
 */
public class MOFStyleBase {

	private static final String INDENT = "    ";

	/**
	 * Looked up by bit position, so entry i names the scope bit 1 << i; for a scope of 8 | 32 the
	 * loop below prints "property, method".
	 */
	private static final String[] SCOPES = { "class", "association", "indication", "property", "reference",
			"method", "parameter" };

	/**
	 * The MOF of a javax.cim object, without comments; other objects give String.valueOf.
	 */
	public String generateMOF(Object object) {
		if (object instanceof CIMInstance) {
			return generateInstanceMOF((CIMInstance) object);
		} else if (object instanceof CIMClass) {
			return generateClassMOF((CIMClass) object, null);
		} else if (object instanceof CIMQualifierType) {
			return generateQualifierTypeMOF((CIMQualifierType<?>) object, null);
		} else if (object instanceof CIMQualifier) {
			return generateQualifierMOF((CIMQualifier<?>) object);
		} else if (object instanceof CIMDateTime) {
			return generateDateTimeMOF((CIMDateTime) object);
		} else if (object instanceof CIMClassProperty) {
			return generateClassPropertyMOF((CIMClassProperty<?>) object, null);
		} else if (object instanceof CIMProperty) {
			return generatePropertyMOF((CIMProperty<?>) object, null);
		} else if (object instanceof CIMDataType) {
			return generateDataTypeMOF((CIMDataType) object);
		} else if (object instanceof CIMMethod) {
			return generateMethodMOF((CIMMethod<?>) object, null);
		} else if (object instanceof CIMParameter) {
			return generateParameterMOF((CIMParameter<?>) object, null);
		}
		// Anything else, null included, falls through here, so null gives the text "null".
		return String.valueOf(object);
	}

	public String generateInstanceMOF(CIMInstance instance) {
		// Properties are passed no comments adapter, and each becomes an indented Name = value;
		// line.
		StringBuilder mof = new StringBuilder("instance of ").append(instance.getClassName()).append("\n{\n");
		for (CIMProperty<?> property : instance.getProperties()) {
			mof.append(INDENT).append(generatePropertyMOF(property, null)).append('\n');
		}
		return mof.append("};\n").toString();
	}

	public String generateClassMOF(CIMClass cls, MOFCommentsClass comments) {
		// The qualifier list, ending in a newline, comes before the pre comment, so a class prints
		// as its qualifiers, then its comment, then "class B : A" when it has a superclass.
		StringBuilder mof = new StringBuilder(qualifierList(cls.getQualifiers(), comments, "", "\n"));
		mof.append(comment(comments == null ? null : comments.getPreComment()));
		mof.append("class ").append(cls.getName());
		if (cls.getSuperClassName() != null) {
			mof.append(" : ").append(cls.getSuperClassName());
		}
		mof.append("\n{\n").append(comment(comments == null ? null : comments.getPostComment()));
		// The empty first separator means a blank line appears only between features, never before
		// the first one, since each feature already ends in a newline.
		String separator = "";
		for (CIMClassProperty<?> property : cls.getProperties()) {
			if (!property.isPropagated()) {
				mof.append(separator).append(generateClassPropertyMOF(property,
						comments == null ? null : comments.getPropertyComments(property.getName())));
				separator = "\n";
			}
		}
		for (CIMMethod<?> method : cls.getMethods()) {
			if (!method.isPropagated()) {
				mof.append(separator).append(generateMethodMOF(method,
						comments == null ? null : comments.getMethodComments(method.getName())));
				separator = "\n";
			}
		}
		return mof.append("};\n").toString();
	}

	public String generateQualifierTypeMOF(CIMQualifierType<?> qualifierType, MOFComments comments) {
		StringBuilder mof = new StringBuilder(comment(comments == null ? null : comments.getPreComment()));
		mof.append("Qualifier ").append(qualifierType.getName()).append(" : ")
				.append(generateDataTypeMOF(qualifierType.getDataType())).append(arraySuffix(qualifierType.getDataType()));
		if (qualifierType.getValue() != null) {
			mof.append(" = ").append(value(qualifierType.getValue()));
		}
		mof.append(", Scope(");
		// Every scope bit must be set to print "any"; a scope missing even one bit lists its names
		// one by one instead.
		if ((qualifierType.getScope() & CIMScope.ANY) == CIMScope.ANY) {
			mof.append("any");
		} else {
			String separator = "";
			for (int i = 0; i < SCOPES.length; i++) {
				if ((qualifierType.getScope() & (1 << i)) != 0) {
					mof.append(separator).append(SCOPES[i]);
					separator = ", ";
				}
			}
		}
		mof.append(')');
		// When no known flavor bit is set, flavors returns empty and the Flavor clause is left
		// out.
		String flavors = flavors(qualifierType.getFlavor());
		if (flavors.length() > 0) {
			mof.append(", Flavor(").append(flavors).append(')');
		}
		return mof.append(";\n").toString();
	}

	public String generateQualifierMOF(CIMQualifier<?> qualifier) {
		Object value = qualifier.getValue();
		// A true value prints as the bare name, for example Key; false prints Key(false).
		if (Boolean.TRUE.equals(value)) {
			return qualifier.getName();
		}
		// An array value already prints with its own braces, giving Values{"a", "b"} with no
		// parentheses.
		if (value != null && value.getClass().isArray()) {
			return qualifier.getName() + value(value);
		}
		return qualifier.getName() + "(" + value(value) + ")";
	}

	public String generateDateTimeMOF(CIMDateTime dateTime) {
		return value(dateTime);
	}

	public String generateClassPropertyMOF(CIMClassProperty<?> property, MOFComments comments) {
		StringBuilder mof = new StringBuilder(comment(comments == null ? null : comments.getPreComment()));
		// The qualifier list is followed by a newline and the indent, so the declaration starts on
		// its own line, aligned under the bracket.
		mof.append(INDENT).append(qualifierList(property.getQualifiers(), comments, INDENT, "\n" + INDENT));
		mof.append(declaration(property.getDataType(), property.getName()));
		if (property.getValue() != null) {
			mof.append(" = ").append(value(property.getValue()));
		}
		return mof.append(";\n").toString();
	}

	/**
	 * A property value as an instance gives it: Name = value;
	 */
	public String generatePropertyMOF(CIMProperty<?> property, MOFComments comments) {
		// Unlike the class forms, there is no indent and no trailing newline; generateInstanceMOF
		// adds both.
		return comment(comments == null ? null : comments.getPreComment()) + property.getName() + " = "
				+ value(property.getValue()) + ";";
	}

	/**
	 * The type as a declaration names it: the MOF type name, or the class name and REF.
	 */
	public String generateDataTypeMOF(CIMDataType type) {
		// Only reference types need the class name; any other type relies on CIMDataType's
		// toString for its MOF name.
		return type.getType() == CIMDataType.REFERENCE ? type.getRefClassName() + " REF" : type.toString();
	}

	public String generateMethodMOF(CIMMethod<?> method, MOFCommentsMethod comments) {
		StringBuilder mof = new StringBuilder(comment(comments == null ? null : comments.getPreComment()));
		mof.append(INDENT).append(qualifierList(method.getQualifiers(), comments, INDENT, "\n" + INDENT));
		mof.append(generateDataTypeMOF(method.getDataType())).append(' ').append(method.getName())
				.append('(');
		// The first parameter is preceded by a newline alone and later ones by a comma and a
		// newline, so each parameter sits on its own line; with no parameters the result is
		// "Name();".
		String separator = "\n";
		for (CIMParameter<?> parameter : method.getParameters()) {
			mof.append(separator).append(generateParameterMOF(parameter,
					comments == null ? null : comments.getParameterComments(parameter.getName())));
			separator = ",\n";
		}
		return mof.append(");\n").toString();
	}

	public String generateParameterMOF(CIMParameter<?> parameter, MOFComments comments) {
		// Parameters sit two indents deep, and their qualifier list is followed by a space, so
		// qualifiers and declaration share one line.
		String indent = INDENT + INDENT;
		return comment(comments == null ? null : comments.getPreComment()) + indent
				+ qualifierList(parameter.getQualifiers(), comments, indent, " ")
				+ declaration(parameter.getDataType(), parameter.getName());
	}

	/**
	 * The element's qualifiers, sorted and without the propagated ones, in brackets and followed by
	 * the text after; each qualifier's comment starts a line of its own before it, indented. Empty
	 * when there are none.
	 */
	private String qualifierList(CIMQualifier<?>[] qualifiers, MOFComments comments, String indent, String after) {
		StringBuilder mof = new StringBuilder();
		// The first qualifier printed opens the bracket and later ones get a comma. When none
		// remain after skipping propagated ones, the builder stays empty and "" is returned, so no
		// empty "[]" appears.
		String separator = "[";
		for (CIMQualifier<?> qualifier : MOFStyleQualifiers.sortQualifiers(qualifiers)) {
			if (qualifier.isPropagated()) {
				continue;
			}
			mof.append(separator);
			String comment = comments == null ? null : comments.getQualifierComment(qualifier.getName());
			if (comment != null && comment.length() > 0) {
				// The comment goes on its own lines and the qualifier resumes after the indent
				// plus one space, which lines it up under the bracket.
				mof.append('\n').append(comment(comment)).append(indent).append(' ');
			}
			mof.append(generateQualifierMOF(qualifier));
			separator = ", ";
		}
		return mof.length() == 0 ? "" : mof.append(']').append(after).toString();
	}

	private String declaration(CIMDataType type, String name) {
		return generateDataTypeMOF(type) + " " + name + arraySuffix(type);
	}

	private static String arraySuffix(CIMDataType type) {
		// A fixed-size array of 3 gives "[3]", a variable-size array "[]", and a non-array "".
		return !type.isArray() ? "" : type.getSize() > 0 ? "[" + type.getSize() + "]" : "[]";
	}

	/**
	 * The comment text as it was read, ending in a newline; empty for none.
	 */
	private static String comment(String comment) {
		if (comment == null || comment.length() == 0) {
			return "";
		}
		// The newline is added only when it is missing, so the declaration that follows always
		// starts on a fresh line.
		return comment.endsWith("\n") ? comment : comment + "\n";
	}

	private static String flavors(int flavor) {
		StringBuilder names = new StringBuilder();
		// Names come in a fixed order. DISABLEOVERRIDE | TRANSLATE gives "DisableOverride,
		// Translatable", and bits other than these three print nothing.
		if ((flavor & CIMFlavor.DISABLEOVERRIDE) != 0) {
			names.append("DisableOverride");
		}
		if ((flavor & CIMFlavor.RESTRICTED) != 0) {
			names.append(names.length() > 0 ? ", " : "").append("Restricted");
		}
		if ((flavor & CIMFlavor.TRANSLATE) != 0) {
			names.append(names.length() > 0 ? ", " : "").append("Translatable");
		}
		return names.toString();
	}

	/**
	 * A value as a MOF literal: strings, datetimes and references quoted and escaped, char16 in
	 * single quotes, arrays in braces.
	 */
	private static String value(Object value) {
		if (value == null) {
			return "null";
		}
		// Each element goes back through value, so a String[] holding "a" and null prints {"a",
		// null}.
		if (value.getClass().isArray()) {
			StringBuilder mof = new StringBuilder("{");
			for (int i = 0; i < Array.getLength(value); i++) {
				mof.append(i == 0 ? "" : ", ").append(value(Array.get(value, i)));
			}
			return mof.append('}').toString();
		}
		if (value instanceof Character) {
			return "'" + escape(value.toString(), '\'') + "'";
		}
		// Datetimes and object paths are quoted from their toString, the same way as strings.
		if (value instanceof String || value instanceof CIMDateTime || value instanceof CIMObjectPath) {
			return "\"" + escape(value.toString(), '"') + "\"";
		}
		return value.toString();
	}

	private static String escape(String text, char quote) {
		StringBuilder escaped = new StringBuilder();
		// Backslash and the named control characters get short escapes. Only the quote in use is
		// escaped, so a double quote inside a char16 stays as it is. Any other character outside
		// printable ASCII becomes \x with four hex digits, for example \x00E9.
		for (char c : text.toCharArray()) {
			switch (c) {
			case '\\': escaped.append("\\\\"); break;
			case '\n': escaped.append("\\n"); break;
			case '\t': escaped.append("\\t"); break;
			case '\r': escaped.append("\\r"); break;
			case '\b': escaped.append("\\b"); break;
			case '\f': escaped.append("\\f"); break;
			default:
				if (c == quote) {
					escaped.append('\\').append(c);
				} else if (c < 0x20 || c > 0x7E) {
					escaped.append(String.format("\\x%04X", (int) c));
				} else {
					escaped.append(c);
				}
			}
		}
		return escaped.toString();
	}
}
