package com.ws.cim.mof.compiler;

import com.ws.utilities.wbem.ValueHelper;

import java.util.ArrayList;

import javax.cim.CIMDataType;
import javax.cim.CIMQualifier;

/**
 * A mutable version of CIMQualifier.
 * 
 */
public class CIMMutableQualifier {

	private String mComment;
	/**
	 * Flavor bits are OR-ed together by addFlavor and start at 0, meaning no flavor.
	 */
	private int mFlavorList = 0;
	private String mName;
	private CIMDataType mType;
	private Object mValue;

	public CIMMutableQualifier() {
		mComment = "";
	}

	/**
	 * A constructor used to create a mutable qualifier object based on a
	 * CIMQualifier
	 * 
	 * @param qualifier
	 * @throws IllegalArgumentException if qualifier is null
	 */
	public CIMMutableQualifier(CIMQualifier<?> qualifier) {
		this();

		if (null == qualifier) {
			throw new IllegalArgumentException();
		}

		setName(qualifier.getName());
		setType(qualifier.getDataType());
		Object tempValue = qualifier.getValue();
		// Array values are wrapped element by element. Anything else, including null, becomes a
		// single CIMMutableValue.
		if (tempValue instanceof Object[]) {
			Object[] elements = (Object[]) tempValue;
			CIMMutableValue[] tempArray = new CIMMutableValue[elements.length];
			int k = 0;
			for (Object element: elements) {
				tempArray[k++] = new CIMMutableValue (element);			}
			setValue(tempArray);

		} else {
			setValue(new CIMMutableValue(qualifier.getValue()));
		}

		addFlavor(qualifier.getFlavor());
	}

	public void addComment(String comment) {

		if (comment != null) {
			mComment += comment;
		}
	}

	public void addFlavor(int flavor) {
		mFlavorList |= flavor;
	}

	public CIMQualifier<?> getCIMQualifier() {

		// getValue is called first because it resets mType to boolean when there is no value, and
		// the qualifier below is built with that type.
		Object value = getValue();

		// The array path runs when the stored value is a CIMMutableValue[]; an array type whose value
		// is null holds a single CIMMutableValue and takes the path below.
		if ((value != null) && (value instanceof CIMMutableValue[])) {
			CIMMutableValue[] tempArray = (CIMMutableValue[]) value;
			ArrayList<Object> tempList = new ArrayList<>();
			for (CIMMutableValue element : tempArray) {
				tempList.add(element.getValue());
			}
			/*
			 * Special case for arrays. If type is known, convert array
			 * objects to their native classes. This prevents mismatch of
			 * types for arrays of primitives.
			 */
			Object[] tempValue;
			if (null != mType) {
				// Converts the elements to the native classes of the declared type, so arrays of
				// primitives match that type.
				tempValue = ValueHelper.arrayConvert(mType.getType(), tempList);
			} else
				tempValue = tempList.toArray(new Object[tempList.size()]);
			return new CIMQualifier<>(mName, mType, tempValue, mFlavorList);

		} 
		Object tempValue = ((CIMMutableValue) getValue()).getValue();
		return new CIMQualifier<>(mName, mType, tempValue, mFlavorList);

	}

	public String getComment() {
		return mComment;
	}

	public CIMDataType getDataType() {
		return mType;
	}

	public String getName() {
		return mName;
	}

	public Object getValue() {
		// With no value set, the qualifier reads as boolean TRUE, and as a side effect mType is
		// set to BOOLEAN_T.
		if (mValue == null) {
			mType = CIMDataType.BOOLEAN_T;
			CIMMutableValue cmv = new CIMMutableValue();
			cmv.setValue(Boolean.TRUE);
			return cmv;
		} 
		return mValue;

	}

	public void setName(String name) {
		mName = name;
	}

	public void setType(CIMDataType type) {
		mType = type;
	}

	public void setValue(Object value) {
		// Only CIMMutableValue or CIMMutableValue[] are accepted, and null is rejected as well.
		if (value instanceof CIMMutableValue || value instanceof CIMMutableValue[]) {
			mValue = value;
		} else {
			throw new IllegalArgumentException("Must be of type CIMMutableValue");
		}
	}

	@Override
	public String toString() {
		return getCIMQualifier().toString();
	}

	@Override
	public boolean equals (Object o ) {
		// Two qualifiers are equal when their names match ignoring case. Values, types and flavors
		// are not compared.
		if (o instanceof CIMMutableQualifier) {
			if (((CIMMutableQualifier)o).getName().equalsIgnoreCase(this.getName())) {
				return true;
			}
		}
		return false;
	}
}
