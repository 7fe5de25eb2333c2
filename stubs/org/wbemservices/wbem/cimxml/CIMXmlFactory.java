/* Stand-in for the WBEM Services CIM-XML library (org.wbemservices.wbem.cimxml), which no package registry serves: only the members this program calls, written from its callers. */
package org.wbemservices.wbem.cimxml;

/** Hands out the CIM-XML writer. */
public class CIMXmlFactory {

	private CIMXmlFactory() {
	}

	public static CIMXml getCIMXmlImpl() {
		return new CIMXml();
	}
}
