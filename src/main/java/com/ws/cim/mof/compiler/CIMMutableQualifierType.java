package com.ws.cim.mof.compiler;

import javax.cim.CIMDataType;
import javax.cim.CIMObjectPath;
import javax.cim.CIMQualifierType;

/**
 * A mutable version of CIMQualifierType: a qualifier declaration with its comments.
 */
public class CIMMutableQualifierType extends CIMMutableElement {

	private String mName;
	private CIMDataType mType;
	private CIMMutableValue mDefault;
	private int mScope;
	private int mFlavor;

	public CIMMutableQualifierType(String name, CIMDataType type, CIMMutableValue defaultValue, int scope, int flavor) {
		mName = name;
		mType = type;
		mDefault = defaultValue;
		mScope = scope;
		mFlavor = flavor;
	}

	public String getName() {
		return mName;
	}

	public CIMDataType getDataType() {
		return mType;
	}

	public int getFlavor() {
		return mFlavor;
	}

	/**
	 * The declaration, its default typed as its type says (an array for array types).
	 */
	public CIMQualifierType<?> getCIMQualifierType() {
		Object value = null;
		if (mDefault != null && mDefault.getValue() instanceof CIMMutableValue[]) {
			value = CIMValue.getArrayValueFromMutableValue(mType.getType(), (CIMMutableValue[]) mDefault.getValue());
		} else {
			value = CIMValue.getValueFromMutableValue(mType.getType(), mDefault);
		}
		return new CIMQualifierType<Object>(new CIMObjectPath(mName, null), mType, value, mScope, mFlavor);
	}
}
