package com.ws.cim.mof.compiler;

/**
 * A mutable holder of one value, as read from MOF or typed for its element.
 */
public class CIMMutableValue {

	private Object mValue;

	public CIMMutableValue() {
		// Holds null until a value is set
	}

	public CIMMutableValue(Object value) {
		mValue = value;
	}

	public Object getValue() {
		return mValue;
	}

	public void setValue(Object value) {
		mValue = value;
	}
}
