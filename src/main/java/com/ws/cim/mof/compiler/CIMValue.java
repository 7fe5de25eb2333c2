package com.ws.cim.mof.compiler;

import com.ws.utilities.wbem.ValueHelper;

import java.util.ArrayList;

/**
 * Turns mutable values into the Java objects that javax.cim holds for a CIM type code.
 */
public class CIMValue {

	private CIMValue() {
	}

	/**
	 * The value typed as the CIM type code says; null when there is no value.
	 */
	public static Object getValueFromMutableValue(int type, CIMMutableValue value) {
		return value == null ? null : ValueHelper.convert(type, value.getValue());
	}

	/**
	 * The value an element holds as read: a CIMMutableValue[] gives a typed array, a CIMMutableValue
	 * or null one typed value.
	 */
	public static Object getValueFromMutable(int type, Object value) {
		if (value instanceof CIMMutableValue[]) {
			return getArrayValueFromMutableValue(type, (CIMMutableValue[]) value);
		}
		return getValueFromMutableValue(type, (CIMMutableValue) value);
	}

	/**
	 * An array typed for the CIM type code (String[], UnsignedInteger16[] ...) holding each value.
	 */
	public static Object[] getArrayValueFromMutableValue(int type, CIMMutableValue[] values) {
		ArrayList<Object> list = new ArrayList<Object>();
		for (CIMMutableValue value : values) {
			list.add(value == null ? null : value.getValue());
		}
		return ValueHelper.arrayConvert(type, list);
	}
}
