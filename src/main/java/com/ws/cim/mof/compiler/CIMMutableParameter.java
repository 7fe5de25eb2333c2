/*
 * Holds one method parameter's name, type and qualifiers, which carry their own comments through
 * CIMMutableElement. The parameter is built either from parsed parts or by copying a javax.cim
 * parameter, and getParameter turns it back.
 */
package com.ws.cim.mof.compiler;

import java.util.ArrayList;

import javax.cim.CIMDataType;
import javax.cim.CIMParameter;
import javax.cim.CIMQualifier;

/**
 * A mutable version of CIMParameter.
 */
public class CIMMutableParameter extends CIMMutableElement {

	private String mName;
	private CIMDataType mType;
	private CIMMutableQualifier[] mQualifiers = new CIMMutableQualifier[0];

	public CIMMutableParameter(String name, CIMDataType type, CIMMutableQualifier[] qualifiers) {
		mName = name;
		mType = type;
		mQualifiers = qualifiers;
	}

	public CIMMutableParameter(CIMParameter<?> parameter) {
		mName = parameter.getName();
		mType = parameter.getDataType();
		ArrayList<CIMMutableQualifier> qualifiers = new ArrayList<CIMMutableQualifier>();
		// Each qualifier is wrapped in its own CIMMutableQualifier, keeping its order.
		for (CIMQualifier<?> q : parameter.getQualifiers()) {
			qualifiers.add(new CIMMutableQualifier(q));
		}
		mQualifiers = qualifiers.toArray(new CIMMutableQualifier[qualifiers.size()]);
	}

	public String getName() {
		return mName;
	}

	public CIMMutableQualifier[] getQualifiers() {
		return mQualifiers;
	}

	/**
	 * A new CIMParameter is built on each call, with the qualifiers converted in the same order.
	 */
	public CIMParameter<?> getParameter() {
		CIMQualifier<?>[] qualifiers = new CIMQualifier<?>[mQualifiers.length];
		for (int i = 0; i < qualifiers.length; i++) {
			qualifiers[i] = mQualifiers[i].getCIMQualifier();
		}
		return new CIMParameter<Object>(mName, mType, qualifiers);
	}
}
