/*
 * Builds, as data, the Java source for a class named CIMBase that wraps a JSR48 CIMInstance
 * together with the WBEMClient used to read and modify it, then writes that source through a
 * JavaCodeWriter. The constructor calls setImports, setConstants, setDataMembers and setMethods in
 * that order, then copies the local import and method lists into the inherited mImports and
 * mMethods. Each addXxxMethod helper turns a list of source-text lines into a JavaMethodBody,
 * wraps it in a JavaMethod with its Javadoc text, signature and thrown exceptions, and appends it
 * to mMethod. generateCode later passes the collected constants, members, methods, class header
 * and imports to the writer and writes CIMBase.java through the writer created for the output
 * directory.
 */
package com.ws.cim.codegen.jsr48.client;

import com.ws.cim.codegen.java.JavaCodeWriter;
import com.ws.cim.codegen.java.JavaCodeWriterConstants;
import com.ws.cim.codegen.java.JavaDataConstant;
import com.ws.cim.codegen.java.JavaDataMember;
import com.ws.cim.codegen.java.JavaEnums;
import com.ws.cim.codegen.java.JavaMethod;
import com.ws.cim.codegen.java.JavaMethodBody;
import com.ws.cim.codegen.jsr48.AbstractCodeGenerator;
import com.ws.cim.codegen.jsr48.JavaArgument;

import java.util.ArrayList;

/**
 * Every list is filled once, during construction. Calling setImports or setMethods again later
 * would change mImport and mMethod, but only mImport is read again by generateCode. Calling
 * setConstants or setDataMembers again would add duplicate entries straight into the inherited
 * lists.
 */
public class CIMBaseCodeGenerator extends AbstractCodeGenerator {

	/**
	 * Writer created once per generator for the output directory; generateCode configures it and
	 * writes the single output file.
	 */
	private final JavaCodeWriter cw;
	/**
	 * Methods for the generated class in setMethods call order; the constructor copies them into
	 * the inherited mMethods, which is the list generateCode actually emits.
	 */
	private final ArrayList<JavaMethod> mMethod;
	/**
	 * Fully qualified imports for the generated file; copied into the inherited mImports and also
	 * handed directly to the writer by generateCode.
	 */
	private final ArrayList<String> mImport;
	/**
	 * No code in this class adds to this list; getEnums hands out this same list object.
	 */
	private final ArrayList<JavaEnums> mEnums;
	/**
	 * Not final, so setPackageName can replace it; it is read only when generateCode runs.
	 */
	private String mPackageName;

	/**
	 * outDir goes to the writer, and packageName becomes the package declaration of the generated
	 * file.
	 */
	public CIMBaseCodeGenerator(String outDir, String packageName) {
		cw = new JavaCodeWriter(outDir);
		this.mPackageName = packageName;
		// The three lists must exist before the set calls below, because setImports and setMethods
		// append to them.
		mMethod = new ArrayList<JavaMethod>();
		mImport = new ArrayList<String>();
		mEnums = new ArrayList<JavaEnums>();
		// setConstants and setDataMembers write straight into inherited lists, while setImports
		// and setMethods fill the local lists that are copied afterwards.
		setImports();
		setConstants();
		setDataMembers();
		setMethods();
		// The copy must come after the set calls; moved earlier, it would copy empty lists and
		// generateCode would emit no methods.
		mImports.addAll(mImport);
		mMethods.addAll(mMethod);
	}

	/**
	 * @param packageName the package name to set
	 */
	public void setPackageName(String packageName) {
		// Takes effect for any later generateCode call, since the package is read only when the
		// file is written.
		mPackageName = packageName;
	}

	/**
	 * Set the methods for the class
	 */
	@Override
	public void setMethods() {
		// The order of these 20 calls sets the order of mMethod and, through the copy into
		// mMethods, the order in which generateCode hands the methods to the writer.
		addConstructorMethod();
		addOverloadedConstructorMethod();
		addGetWBEMClientMethod();
		addSetWBEMClientMethod();
		addGetCIMInstanceMethod();
		addSetCIMInstanceMethod();
		addUpdateMethod();
		addUpdate2Method();
		addDeleteMethod();
		addGetPropertyMethod();
		addGetArrayPropertyMethod();
		addGetAssociationPropertyMethod();
		addSetPropertyMethod();
		addSetPropertyValueMethod();
		addSetArrayPropertyMethod();
		addGetBaseKeysMethod();
		addGetObjectPathMethod();
		addGetArrayIndexMethod();
		addGetBaseVersionMethod();
		addToStringMethod();
	}

	/**
	 * Set the imports for the class
	 */
	@Override
	public void setImports() {
		// The generated bodies use Arrays and List in getArrayIndex and getArrayProperty,
		// ListIterator in getArrayProperty, Vector in setArrayProperty and CIMDataType in
		// setPropertyValue, so removing an entry breaks the generated file.
		mImport.add("javax.wbem.client.WBEMClient");
		mImport.add("javax.wbem.WBEMException");
		mImport.add("javax.cim.CIMObjectPath");
		mImport.add("javax.cim.CIMInstance");
		mImport.add("javax.cim.CIMProperty");
		mImport.add("java.io.Serializable");
		mImport.add("java.util.Arrays");
		mImport.add("java.util.List");
		mImport.add("java.util.ListIterator");
		mImport.add("java.util.Vector");
		mImport.add("javax.cim.CIMDataType");
	}

	/**
	 * Set the constants for the class
	 */
	@Override
	public void setConstants() {
	   // Gives the generated class a serialVersionUID of 1L, which goes with the Serializable
	   // interface that generateCode declares.
	   mDataConstants.add(new JavaDataConstant("Required data constant for java 1.5",
	   				JavaCodeWriterConstants.TYPE.PRIVATE, true, true, "long", "serialVersionUID", "1L"));
	}

	/**
	 * Set the data members for the class
	 */
	@Override
	public void setDataMembers() {	
	   // Both generated fields start as null. The no-argument generated constructor leaves them
	   // null, and every generated accessor and remote call reads them, so a CIMBase built that
	   // way needs setCIMInstance and setWBEMClient before use.
	   mDataMembers.add(new JavaDataMember("Handler for the CIMInstance object", 
	   				JavaCodeWriterConstants.TYPE.PROTECTED, false, false,
	                   "CIMInstance", "mCimInstance", "null"));	
	   mDataMembers.add(new JavaDataMember("Handler for the WBEMClient object", 
	   				JavaCodeWriterConstants.TYPE.PROTECTED, false, false,
	                   "WBEMClient", "mWBEMClient", "null"));
	}

	/**
	 * Returns the enums for the class
	 */
	public ArrayList<JavaEnums> getEnums() {
		// Returns the live list rather than a copy, so changes made by a caller are seen by this
		// generator.
		return mEnums;
	}

	/**
	 * This method generates the constructor method handlers
	 */
	private void addConstructorMethod() {
		ArrayList<String> sMethodBodyLines = new ArrayList<String>();
		// The generated no-argument constructor only calls super(), leaving mCimInstance and
		// mWBEMClient at null.
		sMethodBodyLines.add("super();");
		JavaMethodBody methodBody = new JavaMethodBody(null, sMethodBodyLines);
		// Passes null where the other methods pass a return type, and null for the parameter and
		// exception lists, giving a constructor named CIMBase with no arguments.
		JavaMethod classConstructor = new JavaMethod(
				"This default constructor takes no parameters and creates an empty instance of CIMBase.",
				JavaCodeWriterConstants.TYPE.PUBLIC, false, null, "CIMBase", null, null, methodBody.toString());
		mMethod.add(classConstructor);	
	}

	/**
	 * This method generates the overloaded constructor method handlers
	 */
	private void addOverloadedConstructorMethod() {
		// The parameter order fixes the generated constructor signature as (WBEMClient,
		// CIMInstance).
		ArrayList<JavaArgument> parameters = new ArrayList<JavaArgument>();
		parameters.add(new JavaArgument(false, "pHandle", "WBEMClient"));
		parameters.add(new JavaArgument(false, "pInstance", "CIMInstance"));
		ArrayList<String> sMethodBodyLines = new ArrayList<String>();
		sMethodBodyLines.add("super();");
		// Lines after the first carry their own leading newline and two tabs, which place each
		// generated statement on its own indented line once the body is turned into one string by
		// toString.
		sMethodBodyLines.add("\n\t\tmWBEMClient = pHandle;");
		sMethodBodyLines.add("\n\t\tmCimInstance = pInstance;");
		JavaMethodBody methodBody = new JavaMethodBody(null, sMethodBodyLines);
		JavaMethod classConstructor = new JavaMethod("This constructor takes the specified CIMOMHandle and CIMInstance and creates a CIMBase. \n \n" +
				"@param\tpHandle\thandle to the WBEMClient \n" + "@param\tpInstance\thandle to the CIMInstance being managed ",
				JavaCodeWriterConstants.TYPE.PUBLIC, false, null, "CIMBase",
				parameters, null, methodBody.toString());
		mMethod.add(classConstructor);
	}

	/**
	 * This method generates the getWBEMClient method handlers
	 */
	private void addGetWBEMClientMethod() {
		ArrayList<String> sMethodBodyLines = new ArrayList<String>();
		// The generated getter returns the field as is, so it yields null until a client has been
		// set.
		sMethodBodyLines.add("return(mWBEMClient);");
		JavaMethodBody methodBody = new JavaMethodBody(null, sMethodBodyLines);
		JavaMethod method = new JavaMethod(
				"This method returns the CIMBase's WBEMClient. \n \n" +
				"@return\thandle to the WBEMClient",
				JavaCodeWriterConstants.TYPE.PUBLIC, false, "WBEMClient", "getWBEMClient",
				null, null, methodBody.toString());
		mMethod.add(method);
	}

	/**
	 * This method generates the setWBEMClient method handlers
	 */
	private void addSetWBEMClientMethod() {
		ArrayList<String> exceptions = new ArrayList<String>();
		exceptions.add("IllegalArgumentException");
		ArrayList<JavaArgument> parameters = new ArrayList<JavaArgument>();
		parameters.add(new JavaArgument(false, "pHandle", "WBEMClient"));
		ArrayList<String> sMethodBodyLines = new ArrayList<String>();
		// The generated setter assigns without any check, so null is accepted and later remote
		// calls would fail on it.
		sMethodBodyLines.add("mWBEMClient = pHandle;");
		JavaMethodBody methodBody = new JavaMethodBody(null, sMethodBodyLines);
		JavaMethod method = new JavaMethod(
				"This method sets the CIMBase's WBEMClient to the specified value. \n \n" +
				"@param\tpHandle\thandle to the WBEMClient \n \n" +
				"@throws IllegalArgumentException - If the argument passed is illegal or in appropriate.",
				JavaCodeWriterConstants.TYPE.PUBLIC, false, "void", "setWBEMClient", parameters,
				null, methodBody.toString());
		mMethod.add(method);
	}

	/**
	 * This method generates the getCIMInstance method handlers
	 */
	private void addGetCIMInstanceMethod() {
		ArrayList<String> sMethodBodyLines = new ArrayList<String>();
		sMethodBodyLines.add("return(mCimInstance);");
		JavaMethodBody methodBody = new JavaMethodBody(null, sMethodBodyLines);
		JavaMethod method = new JavaMethod(
				"This method returns the CIMBase's CIMInstance. \n \n" +
				"@return\thandle to the CIMInstance being managed",
				JavaCodeWriterConstants.TYPE.PUBLIC, false, "CIMInstance", "getCIMInstance",
				null, null, methodBody.toString());
		mMethod.add(method);
	}

	/**
	 * This method generates the setCIMInstance method handlers
	 */
	private void addSetCIMInstanceMethod() {
		ArrayList<String> exceptions = new ArrayList<String>();
		exceptions.add("IllegalArgumentException");
		ArrayList<JavaArgument> parameters = new ArrayList<JavaArgument>();
		parameters.add(new JavaArgument(false, "pInstance", "CIMInstance"));
		ArrayList<String> sMethodBodyLines = new ArrayList<String>();
		// The generated setter assigns without validation; setPropertyValue relies on it to
		// install each derived instance.
		sMethodBodyLines.add("mCimInstance = pInstance;");
		JavaMethodBody methodBody = new JavaMethodBody(null, sMethodBodyLines);
		JavaMethod method = new JavaMethod(
				"This method sets the CIMBase's CIMInstance to the specified value. \n \n" +
				"@param\tpInstance\thandle to the CIMInstance being managed \n \n" +
				"@throws IllegalArgumentException - If the argument passed is illegal or in appropriate.",
				JavaCodeWriterConstants.TYPE.PUBLIC, false, "void", "setCIMInstance", parameters,
				exceptions, methodBody.toString());
		mMethod.add(method);
	}

	/**
	 * This method generates the update method handlers
	 */
	private void addUpdateMethod() {
		ArrayList<String> exceptions = new ArrayList<String>();
		exceptions.add("WBEMException");
		ArrayList<String> sMethodBodyLines = new ArrayList<String>();
		// Collects the name of every property currently on the instance, in array order, so
		// modifyInstance is given all of them; properties Name and Status give the list {"Name",
		// "Status"}.
		sMethodBodyLines.add("CIMProperty<?>[] cp = mCimInstance.getProperties();");
		sMethodBodyLines.add("\n\t\tString[] properList = null;");
		// If the instance reports no property array, properList stays null and null is passed on
		// to modifyInstance.
		sMethodBodyLines.add("\n\t\tif(cp != null) {");
		sMethodBodyLines.add("\n\t\t\tproperList = new String[cp.length];");
		sMethodBodyLines.add("\n\t\t\tint ndx = 0;");
		sMethodBodyLines.add("\n\t\t\tfor(CIMProperty<?> pe: cp) {");
		sMethodBodyLines.add("\n\t\t\t\tproperList[ndx] = pe.getName();");
		sMethodBodyLines.add("\n\t\t\t\tndx++;");
		sMethodBodyLines.add("\n\t\t\t}");
		sMethodBodyLines.add("\n\t\t}");
		// Needs both fields set; with mCimInstance null the generated method throws
		// NullPointerException at getProperties, and with mWBEMClient null it throws here.
		sMethodBodyLines.add("\n\t\tmWBEMClient.modifyInstance(mCimInstance, properList);");
		JavaMethodBody methodBody = new JavaMethodBody(null, sMethodBodyLines);
		JavaMethod method = new JavaMethod(
				"This method makes the remote call to update the CIMInstance in the WBEMClient. \n \n" +
				"@throws WBEMException - is what all WBEM Operations return when there is an error.",
				JavaCodeWriterConstants.TYPE.PUBLIC, false, "void", "update", null, exceptions,
				methodBody.toString());
		mMethod.add(method);
	}

	/**
	 * This method generates the update2 method handlers
	 */
	private void addUpdate2Method() {
		// Generates a second overload named update that takes a property name and value; the name
		// update2 exists only on the generator side.
		ArrayList<String> exceptions = new ArrayList<String>();
		exceptions.add("WBEMException");
		ArrayList<JavaArgument> parameters = new ArrayList<JavaArgument>();
		parameters.add(new JavaArgument(false, "pPropName", "String"));
		parameters.add(new JavaArgument(false, "pValue", "Object"));
		ArrayList<String> sMethodBodyLines = new ArrayList<String>();
		// The generated call sends the value's toString form to the server for the instance's
		// object path and does not touch the local mCimInstance; a null pValue throws
		// NullPointerException.
		sMethodBodyLines.add("mWBEMClient.setProperty(getObjectPath(), pPropName, pValue.toString());");
		JavaMethodBody methodBody = new JavaMethodBody(null, sMethodBodyLines);
		JavaMethod method = new JavaMethod(
				"This method makes the remote call to update the specified CIMProperty of the CIMInstance in the WBEMClient. \n \n" +
				"@param\tpPropName\tproperty name to update in the CIMInstance \n" +
				"@param\tpValue\tproperty value to update in the CIMProperty \n" + 
				" \n" + "@throws WBEMException - is what all WBEM Operations return when there is an error.",
				JavaCodeWriterConstants.TYPE.PUBLIC, false, "void", "update", parameters,
				exceptions, methodBody.toString());
		mMethod.add(method);
	}

	/**
	 * This method generates the delete method handlers
	 */
	private void addDeleteMethod() {
		ArrayList<String> exceptions = new ArrayList<String>();
		exceptions.add("WBEMException");
		ArrayList<String> sMethodBodyLines = new ArrayList<String>();
		// Deletes by the path from getObjectPath, so mCimInstance must be set; the local fields
		// are left unchanged afterwards.
		sMethodBodyLines.add("mWBEMClient.deleteInstance(getObjectPath());");
		JavaMethodBody methodBody = new JavaMethodBody(null, sMethodBodyLines);
		JavaMethod method = new JavaMethod(
				"This method makes the remote call to delete the CIMInstance in the WBEMClient. \n \n" +
				"@throws WBEMException - is what all WBEM Operations return when there is an error.",
				JavaCodeWriterConstants.TYPE.PUBLIC, false, "void", "delete", null, exceptions,
				methodBody.toString());
		mMethod.add(method);
	}

	/**
	 * This method generates the getProperty method handlers
	 */
	private void addGetPropertyMethod() {
		ArrayList<JavaArgument> parameters = new ArrayList<JavaArgument>();
		parameters.add(new JavaArgument(false, "pPropName", "String"));
		ArrayList<String> sMethodBodyLines = new ArrayList<String>();
		sMethodBodyLines.add("try {");
		sMethodBodyLines.add("\n\t\t\treturn (mCimInstance.getProperty(pPropName).getValue());");
		// The caught NullPointerException covers both a null mCimInstance and a property lookup
		// that yields null, so either case ends in the null return below instead of an exception.
		sMethodBodyLines.add("\n\t\t} catch (NullPointerException npe) {");
		sMethodBodyLines.add("\n\t\t}");
		sMethodBodyLines.add("\n\t\treturn ((Object)null);");
		JavaMethodBody methodBody = new JavaMethodBody(null, sMethodBodyLines);
		JavaMethod method = new JavaMethod(
				"This is a convenience method for use by subclasses to get the Object contained in the given CIMProperty's CIMValue. " +
				"NOTE: The Object returned may be null. \n \n" +
				"@param\tpPropName\tproperty name whose value should be retrieved \n \n" + 
				"@return\tobject contained in the CIMProperty's",
				JavaCodeWriterConstants.TYPE.PUBLIC, false, "Object", "getProperty", parameters,
				null, methodBody.toString());
		mMethod.add(method);
	}

	/**
	 * This method generates the getArrayProperty method handlers
	 */
	private void addGetArrayPropertyMethod() {
		// pValueArr and pValueMapArr are used as parallel arrays: position i in one pairs with
		// position i in the other.
		ArrayList<JavaArgument> parameters = new ArrayList<JavaArgument>();
		parameters.add(new JavaArgument(false, "pPropName", "String"));
		parameters.add(new JavaArgument(false, "pValueArr", "String[]"));
		parameters.add(new JavaArgument(false, "pValueMapArr", "Object[]"));
		ArrayList<String> sMethodBodyLines = new ArrayList<String>();
		sMethodBodyLines.add("List<?> propList = null;");
		sMethodBodyLines.add("\n\t\ttry {");
		// The property value is cast to List; a missing property or null instance leaves propList
		// null through the empty catch.
		sMethodBodyLines.add("\n\t\t\tpropList = ((List<?>)mCimInstance.getProperty(pPropName).getValue());");
		sMethodBodyLines.add("\n\t\t} catch (NullPointerException npe) {");
		sMethodBodyLines.add("\n\n\t\t}");
		sMethodBodyLines.add("\n\t\tif(propList != null) {");
		sMethodBodyLines.add("\n\t\t\tString[] returnArr;");
		sMethodBodyLines.add("\n\t\t\treturnArr = new String[propList.size()];");
		sMethodBodyLines.add("\n\t\t\tListIterator<?> listIterator = propList.listIterator();");
		sMethodBodyLines.add("\n\t\t\tint counter = 0;");
		sMethodBodyLines.add("\n\t\t\twhile (listIterator.hasNext()) {");
		// Each element is found in pValueMapArr and the same position in pValueArr supplies the
		// text: with pValueMapArr {"0","2"}, pValueArr {"Unknown","OK"} and element "2", the index
		// is 1 and the result is "OK". An element absent from pValueMapArr gives -1, and the
		// generated code throws ArrayIndexOutOfBoundsException.
		sMethodBodyLines.add("\n\t\t\t\treturnArr[counter] = pValueArr[getArrayIndex(pValueMapArr, listIterator.next())];");
		sMethodBodyLines.add("\n\t\t\t\tcounter++;");
		sMethodBodyLines.add("\n\t\t\t}");
		sMethodBodyLines.add("\n\t\t\treturn (returnArr);");
		sMethodBodyLines.add("\n\t\t}");
		// When no list was found the generated method returns null, not an empty array.
		sMethodBodyLines.add("\n\t\treturn ((String[])null);");
		JavaMethodBody methodBody = new JavaMethodBody(null, sMethodBodyLines);
		JavaMethod method = new JavaMethod(
				"This is a convenience method for use by subclasses to get the String[] equivalent " +
				"to the Vector contained in the given CIMProperty. " +
				"NOTE: The String[] returned may be null. \n \n" +
				"@param\tpPropName\tproperty name to get the value for \n" +
				"@param\tpValueArr\tproperty Values qualifier data \n" +
				"@param\tpValueMapArr\tproperty ValueMap qualifier data \n \n" +
				"@return\tcontainer of constants for property value ",
				JavaCodeWriterConstants.TYPE.PUBLIC, false, "String[]", "getArrayProperty", parameters,
				null, methodBody.toString());
		mMethod.add(method);
	}

	/**
	 * This method generates the getAssociationProperty method handlers
	 */
	private void addGetAssociationPropertyMethod() {
		ArrayList<String> exceptions = new ArrayList<String>();
		exceptions.add("WBEMException");
		ArrayList<JavaArgument> parameters = new ArrayList<JavaArgument>();
		parameters.add(new JavaArgument(false, "pCop", "CIMObjectPath"));
		parameters.add(new JavaArgument(false, "pBase", "CIMBase"));
		ArrayList<String> sMethodBodyLines = new ArrayList<String>();
		// Fetches the referenced instance through this object's client and loads it into pBase,
		// which also receives this client, so pBase can make its own remote calls afterwards.
		sMethodBodyLines.add("\n\t\tCIMInstance cI = mWBEMClient.getInstance(pCop, false, false, null);");
		sMethodBodyLines.add("\n\t\tpBase.setCIMInstance(cI);");
		sMethodBodyLines.add("\n\t\tpBase.setWBEMClient(mWBEMClient);");
		JavaMethodBody methodBody = new JavaMethodBody(null, sMethodBodyLines);
		JavaMethod method = new JavaMethod(
				"This method gets the CIMInstance referenced by the property value (i.e. the object path specified) and sets it in the specified Class. " +
				"This method is used by accessor methods of Association properties. \n" +
				" \n" + "@param\tpCop\tobject path for the CIMInstance \n" +
				"@param\tpBase\tBase container for CIMInstance retrieved \n \n"
				+ "@throws WBEMException - is what all WBEM Operations return when there is an error.",
				JavaCodeWriterConstants.TYPE.PUBLIC, false, "void", "getAssociationProperty", parameters,
				exceptions, methodBody.toString());
		mMethod.add(method);
	}

	/**
	 * This method generates the setProperty method handlers
	 */
	private void addSetPropertyMethod() {
		// IllegalArgumentException is unchecked, so listing it in the generated throws clause only
		// documents it; WBEMException is the checked one callers must handle.
		ArrayList<String> exceptions = new ArrayList<String>();
		exceptions.add("IllegalArgumentException");
		exceptions.add("WBEMException");
		ArrayList<JavaArgument> parameters = new ArrayList<JavaArgument>();
		parameters.add(new JavaArgument(false, "pPropName", "String"));
		parameters.add(new JavaArgument(false, "pPropValue", "Object"));
		ArrayList<String> sMethodBodyLines = new ArrayList<String>();
		sMethodBodyLines.add("try {");
		// Rejects a null or empty name and a null value before the property is looked up.
		sMethodBodyLines.add("\n\t\t\tif(pPropName == null || pPropName.equals(\"\") || pPropValue == null) {");
		sMethodBodyLines.add("\n\t\t\t\tthrow new IllegalArgumentException();");
		sMethodBodyLines.add("\n\t\t\t}");
		// The new value takes the data type of the property already on the instance; if that
		// lookup yields null, getDataType throws NullPointerException, which this try block does
		// not catch.
		sMethodBodyLines.add("\n\t\t\tsetPropertyValue(pPropName, mCimInstance.getProperty(pPropName).getDataType(), pPropValue);");
		// The local instance is replaced first; modifyInstance then gets a one-name list such as
		// {"Status"}, so only that property is sent.
		sMethodBodyLines.add("\n\t\t\tString[] strArr = { pPropName };");
		sMethodBodyLines.add("\n\t\t\tmWBEMClient.modifyInstance(mCimInstance, strArr);");
		// The WBEMException is rethrown unchanged, so remote failures reach the caller while the
		// local mCimInstance already holds the new value.
		sMethodBodyLines.add("\n\t\t} catch (WBEMException e) {");
		sMethodBodyLines.add("\n\t\t\tthrow e;");
		sMethodBodyLines.add("\n\t\t}");
		JavaMethodBody methodBody = new JavaMethodBody(null, sMethodBodyLines);
		JavaMethod method = new JavaMethod(
				"This is a convenience method for use by subclasses to set a CIMValue containing the specified Object value in the CIMProperty of the specified name. \n \n" +
				"@param\tpPropName\tproperty name to set a new value for \n" +
				"@param\tpPropValue\tproperty value to update in the CIMInstance \n \n" +
				"@throws IllegalArgumentException - If the argument passed is illegal or in appropriate. \n" +
				"@throws WBEMException - is what all WBEM Operations return when there is an error.",
				JavaCodeWriterConstants.TYPE.PUBLIC, false, "void", "setProperty",
				parameters, exceptions, methodBody.toString());
		mMethod.add(method);
	}

	/**
	 * This method generates the setPropertyValue method handlers
	 */
	private void addSetPropertyValueMethod() {
		// The generated setPropertyValue is protected and is called by setProperty after that
		// method has looked up the data type.
		ArrayList<String> exceptions = new ArrayList<String>();
		exceptions.add("IllegalArgumentException");
		ArrayList<JavaArgument> parameters = new ArrayList<JavaArgument>();
		parameters.add(new JavaArgument(false, "pPropName", "String"));
		parameters.add(new JavaArgument(false, "pDType", "CIMDataType"));
		parameters.add(new JavaArgument(false, "pPropValue", "Object"));
		ArrayList<String> sMethodBodyLines = new ArrayList<String>();
		sMethodBodyLines.add("if(pPropName == null || pPropName.equals(\"\") || pPropValue == null) {");
		sMethodBodyLines.add("\n\t\t\tthrow new IllegalArgumentException();");
		sMethodBodyLines.add("\n\t\t}");
		// Wraps the value in one new CIMProperty of the given type and derives a new instance from
		// the current one with it; the result replaces mCimInstance through setCIMInstance, and
		// nothing is sent to the server here.
		sMethodBodyLines.add("\n\t\tCIMProperty<?>[] updatedProp = { new CIMProperty<Object>(pPropName, pDType, pPropValue)");
		sMethodBodyLines.add("\n\t\t};");
		sMethodBodyLines.add("\n\t\tCIMInstance derivedInst = mCimInstance.deriveInstance(updatedProp);");
		sMethodBodyLines.add("\n\t\tsetCIMInstance(derivedInst);");
		JavaMethodBody methodBody = new JavaMethodBody(null, sMethodBodyLines);
		JavaMethod method = new JavaMethod(
				"This is a convenience method for use by subclass setter methods  to set a handled instance property value  \n \n" +
				"@param\tpPropName\tproperty name to set a new value for \n" +
				" \n" + "@param\tpDType\tthe data type for the property to set \n" +
				"@param\tpPropValue\tproperty value to update in the handled instance \n \n" +
				"@throws IllegalArgumentException - If the argument passed is illegal or in appropriate.",
				JavaCodeWriterConstants.TYPE.PROTECTED, false, "void", "setPropertyValue", parameters,
				exceptions, methodBody.toString());
		mMethod.add(method);
	}

	/**
	 * This method generates the setArrayProperty method handlers
	 */
	private void addSetArrayPropertyMethod() {
		ArrayList<String> exceptions = new ArrayList<String>();
		exceptions.add("IllegalArgumentException");
		exceptions.add("WBEMException");
		// As in getArrayProperty, pValueArr and pValueMapArr pair up by position, but here the
		// lookup runs the other way.
		ArrayList<JavaArgument> parameters = new ArrayList<JavaArgument>();
		parameters.add(new JavaArgument(false, "pPropName", "String"));
		parameters.add(new JavaArgument(false, "pValueArr", "String[]"));
		parameters.add(new JavaArgument(false, "pValueMapArr", "Object[]"));
		parameters.add(new JavaArgument(false, "pPropValues", "String[]"));
		ArrayList<String> sMethodBodyLines = new ArrayList<String>();
		// Maps each display string back to its ValueMap entry: with pValueArr {"Unknown","OK"},
		// pValueMapArr {"0","2"} and pPropValues {"OK"}, index 1 selects "2" and the Vector holds
		// ["2"]. A string not in pValueArr gives -1 and an ArrayIndexOutOfBoundsException, and a
		// null pPropValues throws NullPointerException at length.
		sMethodBodyLines.add("Vector<Object> vPropValue = new Vector<Object>(pPropValues.length);");
		sMethodBodyLines.add("\n\t\tfor(int i=0; i<pPropValues.length; i++) {");
		sMethodBodyLines.add("\n\t\t\tvPropValue.addElement(pValueMapArr[getArrayIndex(pValueArr,pPropValues[i])]);");
		sMethodBodyLines.add("\n\t\t}");
		// Passing the Vector to setProperty applies the same validation, local update and
		// one-property remote modify.
		sMethodBodyLines.add("\n\t\tsetProperty(pPropName, vPropValue);");
		JavaMethodBody methodBody = new JavaMethodBody(null, sMethodBodyLines);
		JavaMethod method = new JavaMethod(
				" This is a convenience method for use by subclasses to set a CIMValue containing a" +
				" Vector equivalent to the specified String[] in the CIMProperty of the specified name. \n \n" +
				"@param\tpPropName\tproperty name to get the value for \n" +
				"@param\tpValueArr\tproperty Values qualifier data \n" +
				"@param\tpValueMapArr\tproperty ValueMap qualifier data \n" +
				"@param\tpPropValues\tproperty value to set in the CIMInstance \n \n" +
				"@throws IllegalArgumentException - If the argument passed is illegal or in appropriate. \n" +
				"@throws WBEMException - is what all WBEM Operations return when there is an error.",
				JavaCodeWriterConstants.TYPE.PUBLIC, false, "void", "setArrayProperty", parameters,
				exceptions, methodBody.toString());
		mMethod.add(method);
	}

	/**
	 * This method generates the getBaseKeys method handlers
	 */
	private void addGetBaseKeysMethod() {
		ArrayList<String> sMethodBodyLines = new ArrayList<String>();
		// The generated base method always returns null.
		sMethodBodyLines.add("return ((String[])null);");
		JavaMethodBody methodBody = new JavaMethodBody(null, sMethodBodyLines);
		JavaMethod method = new JavaMethod(
				"This method returns a string array of the Key qualified property name(s) in the CIMInstance. " + 
				"This is needed to build the CIMObjectPath for the CIMInstance if " +
				"it does not contain any qualifier information. \n \n" +
				"@return\tarray of the key qualified property names",
				JavaCodeWriterConstants.TYPE.PUBLIC, false, "String[]", 
				"getBaseKeys", null, null, methodBody.toString());
		mMethod.add(method);
	}

	/**
	 * This method generates the getObjectPath method handlers
	 */
	private void addGetObjectPathMethod() {
		ArrayList<String> sMethodBodyLines = new ArrayList<String>();
		// Used by the generated update(String, Object) and delete to address the remote instance;
		// a null mCimInstance throws NullPointerException here.
		sMethodBodyLines.add("return mCimInstance.getObjectPath();");
		JavaMethodBody methodBody = new JavaMethodBody(null, sMethodBodyLines);
		JavaMethod method = new JavaMethod(
				"This method returns the CIMObjectPath of the class's CIMInstance. \n \n" +
				"@return\tobject path for the CIMInstance",
				JavaCodeWriterConstants.TYPE.PUBLIC, false, "CIMObjectPath", "getObjectPath",
				null, null, methodBody.toString());
		mMethod.add(method);
	}

	/**
	 * This method generates the getArrayIndex method handlers
	 */
	private void addGetArrayIndexMethod() {
		ArrayList<JavaArgument> parameters = new ArrayList<JavaArgument>();
		parameters.add(new JavaArgument(false, "pObjArr", "Object[]"));
		parameters.add(new JavaArgument(false, "pObj", "Object"));
		ArrayList<String> sMethodBodyLines = new ArrayList<String>();
		// List.indexOf compares with equals and returns the first match, so duplicates resolve to
		// the lowest index and a missing object yields -1; both array-property helpers use the
		// result directly as an array subscript.
		sMethodBodyLines.add("List<?> arrList = Arrays.asList(pObjArr);");
		sMethodBodyLines.add("\n\t\treturn(arrList.indexOf(pObj));");
		JavaMethodBody methodBody = new JavaMethodBody(null, sMethodBodyLines);
		JavaMethod method = new JavaMethod(
				"This convenience method returns the index of the specified object in the specified array, " +
				"or -1 if the object is not contained in the array. \n \n" + 
		        "@param\tpObjArr\tObject array to find index of Object in \n" +
		        "@param\tpObj\tObject to find index of in Object array \n \n" +
		        "@return\tindex of Object in Object array",
				JavaCodeWriterConstants.TYPE.PUBLIC, false, "int", "getArrayIndex", parameters,
				null, methodBody.toString());
		mMethod.add(method);
	}

	/**
	 * This method generates the getBaseVersion method handlers
	 */
	private void addGetBaseVersionMethod() {
		ArrayList<String> sMethodBodyLines = new ArrayList<String>();
		// The generated base always returns the fixed text "-1", the value its Javadoc names for a
		// class without a Version qualifier.
		sMethodBodyLines.add("return (\"-1\");");
		JavaMethodBody methodBody = new JavaMethodBody(null, sMethodBodyLines);
		JavaMethod method = new JavaMethod(
				"This method returns the CIM class's Version qualifier value, or '-1' if it does not have " +
				"this qualifier. \n \n" + "@return\tVersion qualifier value " +
				"or \"-1\" if there isn't one ",
				JavaCodeWriterConstants.TYPE.PUBLIC, false, "String", "getBaseVersion",
				null, null, methodBody.toString());
		mMethod.add(method);
	}

	/**
	 * This method generates the toString method handlers
	 */
	private void addToStringMethod() {
		ArrayList<String> sMethodBodyLines = new ArrayList<String>();
		// Delegates to the wrapped instance, so the generated toString throws NullPointerException
		// while mCimInstance is null.
		sMethodBodyLines.add("return (mCimInstance.toString());");
		JavaMethodBody methodBody = new JavaMethodBody(null, sMethodBodyLines);
		JavaMethod method = new JavaMethod(
				"This method returns a string representation of the CIMBase. " +
				"This method is intended for debug purposes and the format of the string may vary from " +
			 	"implementation to implementation. " +
			 	"The string returned may be empty, but may not be null. \n \n" + 
			 	"@return\tstring representation of the Base",
				JavaCodeWriterConstants.TYPE.PUBLIC, false, "String", "toString", null,
				null, methodBody.toString());
		mMethod.add(method);
	}

	/**
	 * This method generates the code based on the class variables
	 * and write in the specified file.
	 */
	public void generateCode() throws Exception {

		// Set Comment
		cw.setFileComment("This code was generated by Example Codegen Kit");
		// Set package
		cw.setPackageName(mPackageName);
		// Add data constant
		for (JavaDataConstant dc : mDataConstants) {
			// Constants and members come from inherited lists that setConstants and setDataMembers
			// filled directly during construction.
			cw.addDataConstant(dc);
		}
		// Add data members
		for (JavaDataMember dm : mDataMembers) {
			cw.addDataMember(dm);
		}
		// Add methods
		for (JavaMethod jm : mMethods) {
			// Emits the inherited mMethods copy, so methods added to mMethod after construction
			// are not written.
			cw.addMethod(jm);
		}

		// Only Serializable gets an import from setImports; no import is added for
		// CIMBaseInterface.
		ArrayList<String> interfaces = new ArrayList<String>();
		interfaces.add("CIMBaseInterface");
		interfaces.add("Serializable");
		// The class name CIMBase must match the constructor names built in addConstructorMethod
		// and addOverloadedConstructorMethod, or the generated constructors would not compile as
		// constructors.
		cw.setClassInfo(true, "This Class implements the CIMBaseInterface " +
		   "interface class. It is the base Class of all " +
		   "generated Java source code. ",
  		   "CIMBase", null, interfaces);
		
		// Add imports
		cw.setImports(mImport);
		// The output name is fixed to match the generated class name CIMBase.
		cw.write("CIMBase.java");
	}

}
