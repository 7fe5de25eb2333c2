/*
 * Produces MOF text for the compiler's mutable CIM objects and for plain javax.cim values,
 * carrying over the comments stored on the mutable objects. generateMOF picks a branch by runtime
 * type, unwraps a mutable object into its javax.cim form and hands that to a MOFStyleBase
 * generator together with a comment adapter. Each inner adapter wraps one mutable object and
 * answers comment lookups: the comment before an element, the comment after it, the comment on a
 * named qualifier and, for classes and methods, the comments on named members. Member lookups are
 * answered by building further adapters around the matching mutable members. The adapters read the
 * wrapped objects on every call, so the comments follow the objects' state at generation time.
 */
package com.ws.cim.mof;

import com.ws.cim.mof.compiler.CIMMutableClass;
import com.ws.cim.mof.compiler.CIMMutableClassProperty;
import com.ws.cim.mof.compiler.CIMMutableMethod;
import com.ws.cim.mof.compiler.CIMMutableParameter;
import com.ws.cim.mof.compiler.CIMMutableProperty;
import com.ws.cim.mof.compiler.CIMMutableQualifier;
import com.ws.cim.mof.compiler.CIMMutableQualifierType;

import javax.cim.CIMDataType;
import javax.cim.CIMDateTime;
import javax.cim.CIMInstance;
import javax.cim.CIMQualifier;

/**
 * 
 * MOFStyleMutable
 * 
 * summary:
 *   The purpose of this class is to create MOF for any <mutable object>, attaching the comments
 *   held by the mutable objects.
 *   
 *   This class is supported by the MOFStyleBase base class, where the neccesary MOF support functions 
 *   i.e. data type to mof, qualifiuer to mof, ect are store.
 */
public class MOFStyleMutable extends MOFStyleBase {
	
	/**
	 * Linear scan that returns the first qualifier whose name equals name exactly, case included,
	 * and null when none does. With [Key, Description], "Description" finds the second entry but
	 * "description" gives null. Both the array and name must be non-null. Every adapter below that
	 * looks up qualifier comments goes through this method.
	 */
	private CIMMutableQualifier getQualifier (CIMMutableQualifier[] qualifiers, String name) {
        for (CIMMutableQualifier qualifier: qualifiers) {
        	if (name.equals(qualifier.getName())) {
				return qualifier;
			}
		}
		return null;
	}
	
	//__________________________________________________________________________________________________________
	/**
	 *  This function will generate MOF for any <mutable object>, that is any object 
	 *  associated with the CIMMutable package.
	 *  
	 *  This function is overriden to account for classes with in line comments. Will
	 *  control how comments are printed in between a classes qualifiers and class declaration (pre)
	 *  and class declaration and the start of the classes properties, methods etc (post).
	 *  
	 */
	@Override
	public String generateMOF(Object object) {
		// Stays null only if the chosen generator returns null, because the fallback branch
		// returns directly.
		String result = null;
		
		// choose object type and print accordingly
		if (object instanceof CIMInstance) {
			result = generateInstanceMOF((CIMInstance) object);
		} 
		else if (object instanceof CIMMutableClass) {
			CIMMutableClass mutableClass = (CIMMutableClass) object;
			// The text is built from the CIMClass, while the adapter keeps the mutable class so
			// that comments on its qualifiers, methods and properties can be found by name during
			// generation.
			result = generateClassMOF(mutableClass.getCIMClass(), new CIMClassComments (mutableClass));
		}
		else if (object instanceof CIMMutableQualifierType) {
			CIMMutableQualifierType mutableQualifierType = (CIMMutableQualifierType) object;
			result = generateQualifierTypeMOF(mutableQualifierType.getCIMQualifierType(), new CIMQualifierTypeComments(mutableQualifierType));
		}
		else if (object instanceof CIMQualifier) {
			result = generateQualifierMOF((CIMQualifier<?>) object);
		}
		else if (object instanceof CIMDateTime) {
			result = generateDateTimeMOF((CIMDateTime) object);
		}
		else if (object instanceof CIMMutableClassProperty) {
			CIMMutableClassProperty mcp = (CIMMutableClassProperty)object;
			result = generateClassPropertyMOF(mcp.getCIMProperty(), new CIMClassPropertyComments (mcp));
		}
		else if (object instanceof CIMMutableProperty) {
			CIMMutableProperty mp = (CIMMutableProperty)object;
			// Unlike a CIMMutableClassProperty, a CIMMutableProperty is passed with null in place
			// of a comment adapter.
			result = generatePropertyMOF(mp.getCIMProperty(), null);
		}
		else if (object instanceof CIMDataType) {
			result = generateDataTypeMOF((CIMDataType) object);
		}
		else if (object instanceof CIMMutableMethod) {
			CIMMutableMethod method = (CIMMutableMethod)object;
			result = generateMethodMOF(method.getMethod(), new CIMMethodComments (method));
		}
		else if (object instanceof CIMMutableParameter) {
			CIMMutableParameter parameter = (CIMMutableParameter)object;
			result = generateParameterMOF(parameter.getParameter(), new CIMParameterComments (parameter));
		}
		else {
			// Any other type falls back to String.valueOf, and a null argument yields the text
			// "null".
			return String.valueOf(object);
		}
		return result;
	}
	
	//__________________________________________________________________________________________________________
	
	class CIMMethodComments implements MOFCommentsMethod {
		
		/**
		 * The wrapped method; it is read on each call, so changes made to it later show up in
		 * later lookups.
		 */
		private CIMMutableMethod mMethod;
		
		CIMMethodComments (CIMMutableMethod method) {
			mMethod = method;
		}
		
		@Override
		public String getPreComment() {
			
			return mMethod.getComment();
		}

		@Override
		public String getPostComment() {
			// Methods carry no trailing comment, so the post comment is always null.
			return null;
		}
		
		@Override
		public MOFComments getParameterComments(String parameterName) {
			// The method's parameter array must be non-null. That holds for a method built from a
			// CIMMethod, but after the no-arg constructor it holds only once setParameters has
			// run.
			CIMMutableParameter parameter = getMutableParamter (mMethod.getParameters(), parameterName);
			if (null != parameter) {
				// A new adapter is built on each call, and null is returned when no parameter has
				// that name.
				return new CIMParameterComments(parameter);
			}
			return null;
		}
		
		/**
		 * Exact, case-sensitive match, and the first parameter with that name wins.
		 */
		private CIMMutableParameter getMutableParamter (CIMMutableParameter[] parameters, String name) {
			for (CIMMutableParameter mp : parameters) {
				if (name.equals(mp.getName())) {
					return mp;
				}
			}
			return null;
		}

		@Override
		public String getQualifierComment (String qualifierName) {
			CIMMutableQualifier qualifier = getQualifier(mMethod.getQualifiers(), qualifierName);
			if (null != qualifier) {
				return qualifier.getComment();
			}
			return null;
		}
	}
	
	//__________________________________________________________________________________________________________
	
	class CIMParameterComments implements MOFComments {

		CIMMutableParameter mParameter;
		
		CIMParameterComments (CIMMutableParameter parameter) {
			mParameter = parameter;
		}
		
		
		@Override
		public String getPreComment() {
			return mParameter.getComment();
		}

		@Override
		public String getPostComment() {
			return null;
		}
		
		@Override
		public String getQualifierComment(String qualifierName) {
			// Same lookup as for methods, but over the parameter's own qualifiers; a missing name
			// gives null.
			CIMMutableQualifier qualifier = getQualifier(mParameter.getQualifiers(), qualifierName);
			if (null != qualifier) {
				return qualifier.getComment();
			}
			return null;
		}
	}
	
	//__________________________________________________________________________________________________________

	class CIMClassComments implements MOFCommentsClass  {
	
		CIMMutableClass mClass;
		
		CIMClassComments (CIMMutableClass cls) {
			mClass = cls;
		}
		
		@Override
		public String getPreComment() {
			
			// A class's pre comment is the comment attached to its qualifier list, which sits
			// between the qualifiers and the class declaration.
			return mClass.getQualifierListComments();
		}

		@Override
		public String getPostComment() {
			// The post comment comes from the class end comments, not from a per-member source.
			return mClass.getClassEndComments();
		}

		@Override
		public MOFCommentsMethod getMethodComments(String methodName) {
			
			// Wraps whatever getMethod returns for the name without checking it, unlike
			// getParameterComments above, which returns null when nothing matches.
			return new CIMMethodComments(mClass.getMethod(methodName));
		}

		@Override
		public MOFComments getPropertyComments(String propertyName) {
			// Built in the same way as the method adapter: the result of getProperty is wrapped as
			// it is.
			return new CIMClassPropertyComments(mClass.getProperty(propertyName));
		}
		
		@Override
		public String getQualifierComment (String qualifierName) {
			CIMMutableQualifier qualifier = getQualifier(mClass.getQualifiers(), qualifierName);
			if (null != qualifier) {
				return qualifier.getComment();
			}
			return null;
		}
	}
	
	//__________________________________________________________________________________________________________
	
	
	class CIMClassPropertyComments implements MOFComments  {
		
		CIMMutableClassProperty mProperty;
	
		CIMClassPropertyComments (CIMMutableClassProperty property) {
			mProperty = property;
		}
		
		@Override
		public String getPreComment() {
			return mProperty.getComment();
		}

		@Override
		public String getPostComment() {
			return null;
		}

		@Override
		public String getQualifierComment(String qualifierName) {
			// Uses the property's own qualifier array, which must be non-null, and matches names
			// case-sensitively.
			CIMMutableQualifier qualifier = getQualifier(mProperty.getQualifiers(), qualifierName);
			if (null != qualifier) {
				return qualifier.getComment();
			}
			return null;
		}
	}
	
	//__________________________________________________________________________________________________________
	
	class CIMQualifierTypeComments implements MOFComments {
		
		CIMMutableQualifierType mQualifierType;
		
		CIMQualifierTypeComments (CIMMutableQualifierType qualifierType) {
			mQualifierType = qualifierType;
			
		}
		
		@Override
		public String getPreComment() {
			return mQualifierType.getComment();
		}

		@Override
		public String getPostComment() {
			return null;
		}

		@Override
		public String getQualifierComment(String qualifierName) {
			// Qualifier types carry no per-qualifier comments, so every lookup gives null.
			return null;
		}		
	}
}
