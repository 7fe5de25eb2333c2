/*
 * Renders a CIM method parameter as an XMI parameter element. Direction comes from the IN and OUT
 * qualifiers and ordering from ArrayType. A type reference is chosen from the CIM data type, and
 * lower and upper multiplicity bounds depend on whether that type is an array. Each piece is built
 * separately, then all of them and the Description comment fill the PARAMETER_METACLASS template.
 */
package com.ws.cim.xmi.metaclass;

import com.ws.utilities.Resources;

import java.text.MessageFormat;

import javax.cim.CIMDataType;
import javax.cim.CIMParameter;

public class ParameterMetaClass extends BaseMetaClass {
	final private static String BUNDLE = "com.ws.cim.xmi.XMIGenerator";
	final private String IN_QUALIFIER = "IN";
	final private String OUT_QUALIFIER = "OUT";
	final private String ARRAYTYPE_QUALIFIER = "ArrayType";
	final private String V_ARRAYTYPE = "Ordered";

	private CIMParameter<?> mParameter;
	private Resources mLocalResourceHandle;

	@SuppressWarnings("hiding")
	public ParameterMetaClass(final CIMParameter<?> cimParameter) {
		super();
		mParameter = cimParameter;
		mName = mParameter.getName();
		mLocalResourceHandle = new Resources(BUNDLE);
	}

	@SuppressWarnings("hiding")
	public String toString(final String tab) {
		// Parameters are always marked unique, and no qualifier is consulted.
		final boolean isUnique = true;

		final String direction = getDirection();
		// Type, bounds and comment are indented one tab deeper than the parameter element.
		final String type = generateType(tab + TAB);
		final String lowerValue = generateLowerValue(tab + TAB);
		final String upperValue = generateUpperValue(tab + TAB);
		final String ownedComment = generateOwnedComment(mParameter, tab + TAB);

		return MessageFormat.format(
				mLocalResourceHandle.loadString("PARAMETER_METACLASS"), tab, mName, direction,
				isOrdered(), isUnique, mVisibility, type, lowerValue, upperValue,
				ownedComment);
	}

	/**
	 * True only when the ArrayType qualifier holds the value "Ordered"; any other value, or no
	 * qualifier, gives false.
	 */
	private boolean isOrdered() {
		return mParameter.hasQualifierValue(ARRAYTYPE_QUALIFIER, V_ARRAYTYPE);
	}

	/**
	 * IN takes precedence. A parameter qualified both IN and OUT renders as "in", and one with
	 * neither also defaults to "in", so "out" appears only when OUT is true and IN is not.
	 */
	private String getDirection() {
		final StringBuilder builder = new StringBuilder();
		if (mParameter.hasQualifierValue(IN_QUALIFIER, true)) {
			builder.append(IN_QUALIFIER.toLowerCase());
		}
		else if (mParameter.hasQualifierValue(OUT_QUALIFIER, true)) {
			builder.append(OUT_QUALIFIER.toLowerCase());
		}
		else {
			builder.append(IN_QUALIFIER.toLowerCase());
		}

		return builder.toString();
	}

	private String generateType(final String tab) {
		return getLiteralType(mParameter.getDataType());
	}

	/**
	 * Scalar numeric, datetime and char16 types point to local ids such as "_uint32", while scalar
	 * string and boolean point to UML primitive types. Array types point to local ids with a "__"
	 * suffix, so uint32[] gives "_uint32__". OBJECT, CLASS and any unlisted code map to the string
	 * type in both branches. REFERENCE leaves the result empty, so no type element is emitted.
	 */
	private String getLiteralType(final CIMDataType dataType) {
		final int type = dataType.getType();
		String idref = "";

		if (!dataType.isArray()) {
			switch (type) {
			case CIMDataType.SINT8:
				idref = "<type xmi:idref=\"_sint8\"/>";
				break;
			case CIMDataType.UINT8:
				idref = "<type xmi:idref=\"_uint8\"/>";
				break;
			case CIMDataType.REAL32:
				idref = "<type xmi:idref=\"_real32\"/>";
				break;
			case CIMDataType.REAL64:
				idref = "<type xmi:idref=\"_real64\"/>";
				break;
			case CIMDataType.UINT16:
				idref = "<type xmi:idref=\"_uint16\"/>";
				break;
			case CIMDataType.SINT16:
				idref = "<type xmi:idref=\"_sint16\"/>";
				break;
			case CIMDataType.UINT32:
				idref = "<type xmi:idref=\"_uint32\"/>";
				break;
			case CIMDataType.SINT32:
				idref = "<type xmi:idref=\"_sint32\"/>";
				break;
			case CIMDataType.UINT64:
				idref = "<type xmi:idref=\"_uint64\"/>";
				break;
			case CIMDataType.SINT64:
				idref = "<type xmi:idref=\"_sint64\"/>";
				break;
			case CIMDataType.DATETIME:
				idref = "<type xmi:idref=\"_datetime\"/>";
				break;
			case CIMDataType.STRING:
				idref = "<type xmi:type=\"uml:PrimitiveType\" href=\"http://schema.omg.org/spec/UML/2.1/uml.xml#String\"/>";
				break;
			case CIMDataType.BOOLEAN:
				idref = "<type xmi:type=\"uml:PrimitiveType\" href=\"http://schema.omg.org/spec/UML/2.1/uml.xml#Boolean\"/>";
				break;
			case CIMDataType.REFERENCE:
				break;
			case CIMDataType.CHAR16:
				idref = "<type xmi:idref=\"_char16\"/>";
				break;
			case CIMDataType.OBJECT:
				idref = "<type xmi:type=\"uml:PrimitiveType\" href=\"http://schema.omg.org/spec/UML/2.1/uml.xml#String\"/>";
				break;
			case CIMDataType.CLASS:
				idref = "<type xmi:type=\"uml:PrimitiveType\" href=\"http://schema.omg.org/spec/UML/2.1/uml.xml#String\"/>";
				break;
			// Unlisted codes fall back to String, as CLASS and OBJECT do.
			default:
				idref = "<type xmi:type=\"uml:PrimitiveType\" href=\"http://schema.omg.org/spec/UML/2.1/uml.xml#String\"/>";
				break;
			}
		} else {
			// For arrays, string and boolean use local ids instead of the UML primitives, and
			// char16 arrays map to the id "_char__".
			switch (type) {
			case CIMDataType.SINT8:
				idref = "<type xmi:idref=\"_sint8__\"/>";
				break;
			case CIMDataType.UINT8:
				idref = "<type xmi:idref=\"_uint8__\"/>";
				break;
			case CIMDataType.REAL32:
				idref = "<type xmi:idref=\"_real32__\"/>";
				break;
			case CIMDataType.REAL64:
				idref = "<type xmi:idref=\"_real64__\"/>";
				break;
			case CIMDataType.UINT16:
				idref = "<type xmi:idref=\"_uint16__\"/>";
				break;
			case CIMDataType.SINT16:
				idref = "<type xmi:idref=\"_sint16__\"/>";
				break;
			case CIMDataType.UINT32:
				idref = "<type xmi:idref=\"_uint32__\"/>";
				break;
			case CIMDataType.SINT32:
				idref = "<type xmi:idref=\"_sint32__\"/>";
				break;
			case CIMDataType.UINT64:
				idref = "<type xmi:idref=\"_uint64__\"/>";
				break;
			case CIMDataType.SINT64:
				idref = "<type xmi:idref=\"_sint64__\"/>";
				break;
			case CIMDataType.DATETIME:
				idref = "<type xmi:idref=\"_datetime__\"/>";
				break;
			case CIMDataType.STRING:
				idref = "<type xmi:idref=\"_string__\"/>";
				break;
			case CIMDataType.BOOLEAN:
				idref = "<type xmi:idref=\"_boolean__\"/>";
				break;
			case CIMDataType.REFERENCE:
				break;
			case CIMDataType.CHAR16:
				idref = "<type xmi:idref=\"_char__\"/>";
				break;
			case CIMDataType.OBJECT:
				idref = "<type xmi:idref=\"_string__\"/>";
				break;
			case CIMDataType.CLASS:
				idref = "<type xmi:idref=\"_string__\"/>";
				break;
			default:
				idref = "<type xmi:idref=\"_string__\"/>";
				break;
			}
		}

		return idref;
	}

	private String generateLowerValue(final String tab) {
		// An array gets [0..*], a scalar [1..1].
		final String lower = mParameter.getDataType().isArray() ? "0" : "1";

		// Arrays and scalars share the LOWER_VALUE template; only the digit differs.
		return MessageFormat.format(
				mLocalResourceHandle.loadString("LOWER_VALUE"), tab, lower);
	}

	/**
	 * The same array test picks both the bound and the template, so "*" only reaches
	 * UPPER_VALUE_ARRAY and "1" only reaches UPPER_VALUE.
	 */
	private String generateUpperValue(final String tab) {
		String upperValueXML = "";
		final String upper = mParameter.getDataType().isArray() ? "*" : "1";

		if (mParameter.getDataType().isArray()) {
			upperValueXML = MessageFormat.format(mLocalResourceHandle.loadString("UPPER_VALUE_ARRAY"), tab, upper);
		} else {
			upperValueXML = MessageFormat.format(mLocalResourceHandle.loadString("UPPER_VALUE"), tab, upper);
		}

		return upperValueXML;
	}
}
