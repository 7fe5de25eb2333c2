package com.ws.cim.ws;

/**
 * The XML schema types that WS-CIM (DSP0230) gives the CIM data types, by CIMDataType code.
 */
public class WSCIMDataType {

	private static final String[] CIM_TYPES = { "cim:cimUnsignedByte", "cim:cimByte",
			"cim:cimUnsignedShort", "cim:cimShort", "cim:cimUnsignedInt", "cim:cimInt",
			"cim:cimUnsignedLong", "cim:cimLong", "cim:cimString", "cim:cimBoolean",
			"cim:cimFloat", "cim:cimDouble", "cim:cimDateTime", "cim:cimChar16",
			"cim:cimReference", "xs:anyType" };

	private static final String[] XS_TYPES = { "xs:unsignedByte", "xs:byte",
			"xs:unsignedShort", "xs:short", "xs:unsignedInt", "xs:int", "xs:unsignedLong",
			"xs:long" };

	/**
	 * Returns the cim: schema type for a CIM type code; an embedded object (15) is xs:anyType.
	 * Other codes give cim:cimAnySimpleType.
	 */
	public static String getType(int inType) {
		if (inType >= 0 && inType < CIM_TYPES.length) {
			return CIM_TYPES[inType];
		}
		return "cim:cimAnySimpleType";
	}

	/**
	 * Returns the xs: built-in type for an integer type code (0 uint8 to 7 sint64), or null.
	 */
	public static String getXSType(int inType) {
		if (inType >= 0 && inType < XS_TYPES.length) {
			return XS_TYPES[inType];
		}
		return null;
	}
}
