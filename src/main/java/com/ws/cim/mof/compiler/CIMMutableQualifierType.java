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
	/** A CIMMutableValue, for array types a CIMMutableValue[], or null. */
	private Object mDefault;
	private int mScope;
	private int mFlavor;

	public CIMMutableQualifierType(String name, CIMDataType type, Object defaultValue, int scope, int flavor) {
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
		return new CIMQualifierType<Object>(new CIMObjectPath(mName, null), mType,
				CIMValue.getValueFromMutable(mType.getType(), mDefault), mScope, mFlavor);
	}
}
