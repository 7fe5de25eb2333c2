/*
 * Keeps a method's name, return type, origin class, qualifiers and parameters in settable form and
 * converts them to and from javax.cim.CIMMethod. The CIMMethod constructor wraps each qualifier
 * and parameter in its mutable counterpart, keeping their order. getMethod builds a new CIMMethod
 * from the current fields on each call, so changes made through the setters or replaceQualifier
 * show up in the next result.
 */
package com.ws.cim.mof.compiler;

import java.util.ArrayList;

import javax.cim.CIMDataType;
import javax.cim.CIMMethod;
import javax.cim.CIMParameter;
import javax.cim.CIMQualifier;

/**
 *
 * A mutable version of CIMMethod.
 * 
 */

public class CIMMutableMethod extends CIMMutableElement {

    private String mName;

    /**
     * Null after the no-arg constructor. getCIMParameters treats null as no parameters, but
     * getParameters hands the null to its callers.
     */
    private CIMMutableParameter[] mParameters = null;

    /**
     * Null until set, and replaceQualifier requires it to be non-null.
     */
    private CIMMutableQualifier[] mQualifiers = null;

    private CIMDataType mType;

    private String mOriginClass = null;

    public CIMMutableMethod() {

        // Does nothing
    }
    
    public CIMMutableMethod(CIMMethod<?> method) {
    	
    	this();
    	
    	setName (method.getName());
    	setType (method.getDataType());
        setOriginClass (method.getOriginClass());

        ArrayList<CIMMutableQualifier> tempQualifierList = new ArrayList<CIMMutableQualifier> ();
        // Each source qualifier becomes a CIMMutableQualifier, whose constructor throws
        // IllegalArgumentException for a null element.
        for (CIMQualifier<?> q: method.getQualifiers()) {
            tempQualifierList.add(new CIMMutableQualifier(q));
        }
        setQualifiers(tempQualifierList.toArray(new CIMMutableQualifier[tempQualifierList.size()]));
        
        
        ArrayList<CIMMutableParameter> tempParameterList = new ArrayList<CIMMutableParameter> ();
        // Parameters are wrapped in their source order, which getCIMParameters keeps when it
        // converts them back.
        for (CIMParameter<?> param: method.getParameters()) {
        	tempParameterList.add (new CIMMutableParameter (param));
        }
        setParameters(tempParameterList.toArray(new CIMMutableParameter[tempParameterList.size()]));
    }

    public CIMParameter<?>[] getCIMParameters() {
        ArrayList<CIMParameter<?>> parameterArray = new ArrayList<CIMParameter<?>>();
        
        if (mParameters == null) {
            // Returns an empty array, not null, so getMethod always receives a parameter array.
            return new CIMParameter[0];
        }
        
        for (CIMMutableParameter mp: mParameters) {
        	parameterArray.add(mp.getParameter());
        }
        
        return parameterArray.toArray(new CIMParameter<?>[parameterArray.size()]);
    }
  
    public CIMQualifier<?>[] getCIMQualifiers() {
        ArrayList<CIMQualifier<?>> qualifiers = new ArrayList<CIMQualifier<?>>();
        
        if (null != mQualifiers) {
            // Each qualifier is converted through getCIMQualifier in order; a null array gives an
            // empty result.
            for (CIMMutableQualifier mq : mQualifiers) {
                qualifiers.add(mq.getCIMQualifier());
            }
        }
        return qualifiers.toArray(new CIMQualifier<?>[qualifiers.size()]);
    }

    public CIMDataType getDataType() {
        return mType;
    }

    public CIMMethod<?> getMethod() {
        // The false argument marks the method as not propagated. The name, type and origin class
        // are passed as they are, even when they are unset.
        return new CIMMethod<>(mName, mType, getCIMQualifiers(), getCIMParameters(), false, mOriginClass);
    }

    public String getName() {
        return mName;
    }

    public CIMMutableParameter[] getParameters() {
        return mParameters;
    }

    public CIMMutableQualifier[] getQualifiers() {
    	
        return mQualifiers;
    }

    public void setName(String name) {
        mName = name;
    }

    public void setOriginClass(String originClass) {
    	
        mOriginClass = originClass;
    }

    public void setParameters(CIMMutableParameter[] parameterList) {
    	
        mParameters = parameterList;
    }

    public void setQualifiers(CIMMutableQualifier[] qualifierList) {
    	
    	mQualifiers = qualifierList;
    }

    public void setType(CIMDataType type) {
    	
        mType = type;
    }

	public void replaceQualifier(CIMMutableQualifier replacement) {
		
		// Follows the same rule as CIMMutableClassProperty.replaceQualifier. Only the first exact
		// name match is replaced, the scan stops at a null entry or a null replacement, and no
		// entry is added when nothing matches.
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
}
