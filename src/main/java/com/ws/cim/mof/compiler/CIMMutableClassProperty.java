/*
 * Holds a class property's name, type, value, key flag, origin class, qualifiers and comment in
 * settable form, and converts them to and from javax.cim.CIMClassProperty. The copy constructor
 * wraps the source value in CIMMutableValue objects, one per element for array types, and wraps
 * each qualifier in a CIMMutableQualifier. getCIMProperty reverses this through CIMValue and
 * getCIMQualifiers. The stored value must match the type: a CIMMutableValue[] when mType is an
 * array type and a single CIMMutableValue otherwise, because getCIMProperty casts by
 * mType.isArray().
 */
package com.ws.cim.mof.compiler;

import java.util.ArrayList;

import javax.cim.CIMClassProperty;
import javax.cim.CIMDataType;
import javax.cim.CIMQualifier;

/**
 * 
 * This class is similar to a Mutable Property identical to CIMClassProperty without 
 * the data restrictions.
 *
 * Unlike the CIMClassProperty this Mutable class allows dynamic creation of such objects
 * which are injected with some of the data required of a CIMClassProperty that was
 * not available at creation time.
 * 
 */

public class CIMMutableClassProperty {

	/**
	 * Null until setQualifiers runs. getQualifier and replaceQualifier need it set, while
	 * getCIMQualifiers treats null as empty.
	 */
	private CIMMutableQualifier[] mQualifiers;
    private String mName;
    private Object mValue;
    private CIMDataType mType;
    private boolean mIsKey = false;
    /**
     * Starts empty so that addComment can append without a null check; "a" and then "b" gives
     * "ab".
     */
    private String mComment = "";
    
    /**
     * Read only by getCIMProperty, which passes it through to the CIMClassProperty it builds.
     */
    private String mOriginClass;
    
    public CIMMutableClassProperty () {
    	
    }
    
    public CIMMutableClassProperty (CIMClassProperty<?> CIMCP) {
    	this();
    	setName (CIMCP.getName());
    	setType (CIMCP.getDataType());
    	// mType must already be set at this point. For array types the value is copied element by
    	// element into a CIMMutableValue[], as getCIMProperty expects.
    	if (null != CIMCP.getValue() && false == mType.isArray()) {
    		setValue (new CIMMutableValue (CIMCP.getValue()));
    	} else if (null != CIMCP.getValue()) {
    		Object[] tempArray = (Object[]) CIMCP.getValue();
    		CIMMutableValue[] tempValues = new CIMMutableValue[tempArray.length];
    		for (int i = 0; i < tempArray.length; i++) {
    			tempValues[i] = new CIMMutableValue (tempArray[i]);
    		}
    		setValue (tempValues);
    	}
    	setKey (CIMCP.isKey());
    	setOriginClass (CIMCP.getOriginClass());
    	ArrayList<CIMMutableQualifier> tempQualifierList = new ArrayList<CIMMutableQualifier> ();
    	// The source's qualifier array is copied in order, one CIMMutableQualifier per entry, so
    	// the qualifier order survives the round trip.
    	for (CIMQualifier<?> qualifier: CIMCP.getQualifiers()) {
    		tempQualifierList.add(new CIMMutableQualifier (qualifier));
    	}
    	setQualifiers(tempQualifierList.toArray(new CIMMutableQualifier[tempQualifierList.size()]));
    }
    
    public void addComment(String comment) {

        if (comment != null) {
            mComment += comment;
        }
    }
    
    /**
     * Converts each stored qualifier with getCIMQualifier, keeping the order; a null array gives
     * an empty result instead of null.
     */
    public CIMQualifier<?>[] getCIMQualifiers() {
		ArrayList<CIMQualifier<?>> qualifiers = new ArrayList<CIMQualifier<?>>();
		
		if (null != mQualifiers) {
			for (CIMMutableQualifier mq : mQualifiers) {
				qualifiers.add(mq.getCIMQualifier());
			}
		}
		return qualifiers.toArray(new CIMQualifier<?>[qualifiers.size()]);
	}

    public String getComment() {

        return mComment;
    }

    public String getName() {

        return mName;
    }

    public CIMDataType getDataType() {

        return mType;
    }

    public Object getValue() {

        return mValue;
    }
    
    public boolean isKey() {

    	return mIsKey;
    }

    public void setName(String name) {

        mName = name;
    }

    public void setKey(boolean key) {

        mIsKey = key;
    }

    public void setType(CIMDataType type) {

        mType = type;
    }

    public void setValue(Object value) {

		mValue = value;
    }

	public CIMMutableQualifier getQualifier(String cqn) {

        // Case-insensitive, unlike the lookup in MOFStyleMutable, so "key" finds "Key"; the first
        // match wins.
        for (int i = 0; i < mQualifiers.length; i++) {
            if (mQualifiers[i].getName().equalsIgnoreCase(cqn)) { 
                return mQualifiers[i];
            }
        }
        return null;
	}
	
	public CIMMutableQualifier[] getQualifiers() {
		
		return mQualifiers;
	}

	public void setOriginClass(String originClass) {
		mOriginClass = originClass;
	}

	public void replaceQualifier(CIMMutableQualifier replacement) {
		// Replaces the first entry whose name equals the replacement's name exactly. The scan
		// stops without a change at the first null entry, or at once if the replacement or its
		// name is null, and nothing is appended when no name matches. With [Key, Description], a
		// replacement named "Description" takes index 1.
		for (int i=0; i < mQualifiers.length; i++) {
			CIMMutableQualifier q = mQualifiers[i];
			if (null == q || null == q.getName() || null == replacement || null == replacement.getName()) {
				return;
			}
			if (q.getName().equals(replacement.getName())) {
				mQualifiers[i] = replacement;
				return;
			}
		}
	}

	public void setQualifiers(CIMMutableQualifier[] qualifiers) {
		mQualifiers = qualifiers;
	}

	public CIMClassProperty<?> getCIMProperty() {
		if (mType.isArray()) {
			Object[] tempObject = null;
			if (null != mValue) {
				// A null value stays a null array instead of being converted.
				tempObject = CIMValue.getArrayValueFromMutableValue(mType.getType(), (CIMMutableValue[])mValue);
			}
			// The false argument marks the property as not propagated.
			return new CIMClassProperty<>(getName(), getDataType(), tempObject, getCIMQualifiers(), mIsKey, false, mOriginClass);
		}
		// For this cast to succeed, mValue must be a single CIMMutableValue or null.
		Object value = CIMValue.getValueFromMutableValue (mType.getType(), (CIMMutableValue)mValue);
		return new CIMClassProperty<>(getName(), getDataType(), value, getCIMQualifiers(), mIsKey, false, mOriginClass);
	}
}
