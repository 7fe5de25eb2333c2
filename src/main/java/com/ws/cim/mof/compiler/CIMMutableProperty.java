package com.ws.cim.mof.compiler;

import javax.cim.CIMDataType;
import javax.cim.CIMProperty;

/**
 * A mutable version of CIMProperty: a property value of an instance.
 */
public class CIMMutableProperty extends CIMMutableElement {

	private String mName;
	private CIMDataType mType;
	private Object mValue;
	private boolean mIsKey = false;

	public CIMMutableProperty(String name, CIMDataType type, Object value, boolean key) {
		mName = name;
		mType = type;
		mValue = value;
		mIsKey = key;
	}

	/**
	 * The value, a CIMMutableValue or for arrays a CIMMutableValue[], typed for the property's type.
	 */
	public CIMProperty<?> getCIMProperty() {
		return new CIMProperty<Object>(mName, mType, CIMValue.getValueFromMutable(mType.getType(), mValue), mIsKey,
				false, null);
	}
}
