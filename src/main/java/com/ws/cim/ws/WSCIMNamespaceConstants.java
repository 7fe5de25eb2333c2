package com.ws.cim.ws;

/**
 * The namespace URIs behind the prefixes used in the WS-CIM (DSP0230) WSDL and XML schema output.
 */
public class WSCIMNamespaceConstants {

	/**
	 * Returns the namespace URI for a prefix, or null for an unknown prefix. "class" gives the
	 * base of the class namespaces, to which the class name is appended.
	 */
	public static String getNamespace(String inPrefix) {
		if ("xs".equals(inPrefix)) {
			return "http://www.w3.org/2001/XMLSchema";
		} else if ("xsi".equals(inPrefix)) {
			return "http://www.w3.org/2001/XMLSchema-instance";
		} else if ("wsdl".equals(inPrefix)) {
			return "http://schemas.xmlsoap.org/wsdl/";
		} else if ("cim".equals(inPrefix)) {
			return "http://schemas.dmtf.org/wbem/wscim/1/common";
		} else if ("class".equals(inPrefix)) {
			return "http://schemas.dmtf.org/wbem/wscim/1/cim-schema/2/";
		} else if ("cimQ".equals(inPrefix)) {
			return "http://schemas.dmtf.org/wbem/wscim/1/cim-schema/2/qualifiers";
		}
		return null;
	}
}
