/*
 * Generates the Java source text of a JSR48 AssociatorProvider for one CIM association class,
 * filling the import, constant and method lists held by AbstractCodeGenerator. The constructor
 * first picks the association's two reference key properties, then registers imports, a class-name
 * constant and four provider methods whose bodies are lists of source fragments. Traversal logic
 * is written into those bodies only when both keys exist and at least one has a Min or Max
 * qualifier; otherwise each generated method calls checkAccess and returns null. The generated
 * reference methods call the generated associatorNames for one direction and enumerate the other
 * endpoint class directly.
 */
package com.ws.cim.codegen.jsr48.provider;

import com.ws.cim.codegen.java.JavaCodeWriterConstants;
import com.ws.cim.codegen.java.JavaDataConstant;
import com.ws.cim.codegen.java.JavaMethod;
import com.ws.cim.codegen.java.JavaMethodBody;
import com.ws.cim.codegen.java.JavaMethodVariable;
import com.ws.cim.codegen.jsr48.AbstractCodeGenerator;
import com.ws.cim.codegen.jsr48.CodeGeneratorConstants;
import com.ws.cim.codegen.jsr48.JavaArgument;

import java.util.ArrayList;

import javax.cim.CIMClassProperty;

/*******************************************************************************
 * <p> This class extends AbstractCodeGenerator class and provides
 * all constants, methods and imports required to generate CIMAssociator Provider Class
 */
class AssociatorProviderGenerator extends AbstractCodeGenerator{

	/**
	 * Property array of the association class being generated; it is read only by
	 * getAssociatorKeyProp to locate the reference keys.
	 */
	private CIMClassProperty<?>[] mCIMProp;
	/**
	 * CIM class name of the association; it supplies both the quoted value and, after dropping its
	 * first four characters, the suffix of the CCN_ constant name.
	 */
	private final String mClassName;
	/**
	 * First key property whose data type maps to "CIMObjectPath"; it stays null if no such key
	 * exists. Its name gives the CPN_ constant used as the first role, and its reference class
	 * name gives the first endpoint class.
	 */
	private CIMClassProperty<?> mAssKeyPropOne;
	/**
	 * Last reference key found after the first one; it stays null when the class has fewer than
	 * two reference keys.
	 */
	private CIMClassProperty<?> mAssKeyPropTwo;

	/**
	 * Creates the generator and collects the association key properties,
	 * imports, constants and methods.
	 */
	public AssociatorProviderGenerator(final CIMClassProperty<?>[] pCIMProp, 
			final String pClassName){
		mCIMProp = pCIMProp;
		mClassName = pClassName;
		// The key fields must be set before setMethods runs, because every method builder reads
		// the names and reference classes of both keys while building its body text.
		getAssociatorKeyProp();
		// setImports, setConstants and setMethods only append to the superclass lists, so the rest
		// of their order does not affect the result; each method builder recomputes the constant
		// name itself.
		setImports();
		setConstants();
		setMethods();
	}

	/**
	 * Each printable collection class must implement this method to declare 
	 * additional data members at class level, which will then be used when 
	 * generating code printing this class to byte stream.
	 */
	public void setDataMembers() {

	}

	/**
	 * Each printable collection class must implement this method to declare 
	 * additional import statements, which will then be used when generating 
	 * code printing this class to byte stream.
	 */
	public void setImports() {
		// Imports for the generated provider class; the references builder adds javax.cim.CIMClass
		// on its own, and only when it emits the traversal code that uses it.
		super.setImports("javax.cim.CIMObjectPath");
		super.setImports("javax.wbem.WBEMException");
		super.setImports("javax.wbem.provider.AssociatorProvider");
		super.setImports("javax.wbem.provider.ProviderHandle");
	}

	/**
	 * Each printable collection class must implement this method to declare 
	 * additional methods, which will then be used when generating code printing 
	 * this class to byte stream.
	 */
	public void setMethods() {
		// Each builder appends one JavaMethod to mMethods in this order. The generated
		// referenceNames and references call this.associatorNames, which is present in the
		// generated class whatever the add order.
		addAssociatorNamesMethod();
		addAssociatorsMethod();
		addReferenceNamesMethod();
		addReferencesMethod();
	}

	/**
	 * Each printable collection class must implement this method to declare 
	 * additional constants, which will then be used when generating code printing 
	 * this class to byte stream.
	 */
	public void setConstants() {
		// Declares a String constant in the generated class whose value is the quoted class name.
		// Example: mClassName "XYZ_Disk" becomes "XYZ_DISK", substring(4) gives "DISK", so the
		// constant is CCN_DISK with value "XYZ_Disk". A name shorter than four characters makes
		// substring throw StringIndexOutOfBoundsException during construction.
		super.mDataConstants.add(new JavaDataConstant(
				"A constant data member that holds the string value " +
				"of the CIM Class." , JavaCodeWriterConstants.TYPE.PRIVATE,
				true, true, "String", "CCN_" + 
				mClassName.toUpperCase().substring(4), 
				"\"" + mClassName + "\""));
	}

	/**
	 * Creates AssociatorNames Method. 
	 */
	private void addAssociatorNamesMethod(){
		// Names the exception written into the generated method's throws clause.
		ArrayList<String> excList = new ArrayList<String>();
		excList.add("WBEMException");

		// Parameters of the generated method in declaration order; the body fragments below refer
		// to them by these exact names, so renaming one here needs the same change in the body
		// text.
		ArrayList<JavaArgument> parameters = new ArrayList<JavaArgument>();
		parameters.add(new JavaArgument(false, "pAssocName","CIMObjectPath"));
		parameters.add(new JavaArgument(false, "pObjectName","CIMObjectPath"));
		parameters.add(new JavaArgument(false, "pResultClass", "String"));
		parameters.add(new JavaArgument(false, "pRole", "String"));
		parameters.add(new JavaArgument(false, "pResultRole", "String"));

		// Derives the identifiers spliced into the generated text. Example: a key named
		// "Antecedent" whose reference class is "XYZ_Disk" yields assPropOne "CPN_ANTECEDENT", a
		// constant name the generated code refers to, and assClassOne "XYZ_Disk", written as a
		// string literal.
		String assPropOne = "CPN_" + mAssKeyPropOne.getName().toUpperCase();
		String assPropTwo = "CPN_" + mAssKeyPropTwo.getName().toUpperCase();
		String assClassOne = mAssKeyPropOne.getDataType().getRefClassName();
		String assClassTwo = mAssKeyPropTwo.getDataType().getRefClassName();

		ArrayList<JavaMethodVariable> methodVariables = 
			new ArrayList<JavaMethodVariable>();
		methodVariables.add(new JavaMethodVariable(false, 
				"CloseableIterator", "oRet", "null"));

		// Each fragment starts with a newline and tabs so that the joined list reads as indented
		// source; the try opened here is closed by the catch fragments added after the if/else.
		ArrayList<String> bodyBuffer = new ArrayList<String>();
		bodyBuffer.add("try{");
		bodyBuffer.add("\n\t\t\tCloseableIterator<?> oRet = null;");
		// The generated access check runs before any enumeration, so a WBEMException from it
		// reaches the caller before any instance is read.
		bodyBuffer.add("\n\t\t\tcheckAccess(mProviderHandle);");

		// Gate shared by all four builders: the traversal code is emitted only when both reference
		// keys exist and either key carries a Min or Max qualifier.
		if(mAssKeyPropOne != null && mAssKeyPropTwo != null && 
				(mAssKeyPropOne.hasQualifier("Min") || 
						mAssKeyPropOne.hasQualifier("Max") ||
						mAssKeyPropTwo.hasQualifier("Min") ||
						mAssKeyPropTwo.hasQualifier("Max"))){

			// Generated result list; it is filled from the enumeration and then wrapped as the
			// returned iterator.
			bodyBuffer.add("\n\t\t\tArrayList<CIMObjectPath> objArr = " +
			"new ArrayList<CIMObjectPath>();");
			bodyBuffer.add("\n\t\t\tString objName = " +
			"pObjectName.getObjectName();");
			// The source object's class name is compared case-insensitively with the literal
			// reference class of the first key to decide which end of the association the source
			// is on.
			bodyBuffer.add("\n\t\t\tif (objName.equalsIgnoreCase" +
					"(\"" + assClassOne + "\")) {");
			// When the caller names a role, it must equal the CPN_ constant of the key that refers
			// to the source's own class; on a mismatch the generated method returns null rather
			// than an empty iterator.
			bodyBuffer.add("\n\t\t\t\tif ((pRole != null) && " +
					"(!pRole.equalsIgnoreCase(" + assPropOne + "))) {");
			bodyBuffer.add("\n\t\t\t\t\treturn (null);");
			bodyBuffer.add("\n\t\t\t\t}");
			// The result is every instance name of the other endpoint class in pAssocName's
			// namespace; pResultClass and pResultRole are not read by the generated body.
			bodyBuffer.add("\n\t\t\t\tCloseableIterator<CIMObjectPath> " +
					"eInstNames = mProviderHandle.enumerateInstanceNames(new");
			bodyBuffer.add("\n\t\t\t\tCIMObjectPath(\"" + assClassTwo
					+ "\",pAssocName.getNamespace()));");
			bodyBuffer.add("\n\t\t\t\twhile (eInstNames.hasNext()) {");
			bodyBuffer.add("\n\t\t\t\t\tobjArr.add(((CIMObjectPath)" +
					"eInstNames.next()));");
			bodyBuffer.add("\n\t\t\t\t}");
			// The enumeration is copied into objArr first and then closed, so the returned
			// iterator does not depend on the provider handle's iterator staying open.
			bodyBuffer.add("\n\t\t\t\teInstNames.close();");
			bodyBuffer.add("\n\t\t\t\toRet = new CloseableIteratorImpl(" +
			"objArr.iterator());");
			// Mirror branch for a source of the second endpoint class: the role is checked against
			// the second key's constant and names of the first endpoint class are enumerated.
			bodyBuffer.add("\n\t\t\t} else if (objName.equalsIgnoreCase(" +
					"\"" + assClassTwo + "\")) {");
			bodyBuffer.add("\n\t\t\t\tif ((pRole != null) && (!pRole." +
					"equalsIgnoreCase(" + assPropTwo + "))) {");
			bodyBuffer.add("\n\t\t\t\t\treturn (null);");
			bodyBuffer.add("\n\t\t\t\t}");
			bodyBuffer.add("\n\t\t\tCloseableIterator<CIMObjectPath> " +
					"eInstNames = mProviderHandle.enumerateInstanceNames(new");
			bodyBuffer.add("\n\t\t\tCIMObjectPath(\"" + assClassOne
					+ "\",pAssocName.getNamespace()));");
			bodyBuffer.add("\n\t\t\twhile (eInstNames.hasNext()) {");
			bodyBuffer.add("\n\t\t\t\tobjArr.add(((CIMObjectPath)eInstNames." +
					"next()));");
			bodyBuffer.add("\n\t\t\t}");
			bodyBuffer.add("\n\t\t\teInstNames.close();");
			bodyBuffer.add("\n\t\t\toRet = new CloseableIteratorImpl(" +
					"objArr.iterator());");
			bodyBuffer.add("\n\t\t\t}");
			// If the source class matches neither endpoint, no branch assigns oRet and the
			// generated method returns null.
			bodyBuffer.add("\n\t\t\treturn oRet;");
		}else{
			// Without the gate, the generated method only checks access and returns null.
			bodyBuffer.add("\n\t\t\treturn oRet;");
		}
		// A WBEMException inside the try, such as one from checkAccess, reaches the caller with its
		// own status; any other failure reaches it as CIM_ERR_FAILED.
		bodyBuffer.add("\n\t\t} catch(WBEMException e){");
		bodyBuffer.add("\n\t\t\tthrow e;");
		bodyBuffer.add("\n\t\t} catch(Throwable t){");
		bodyBuffer.add("\n\t\t\tthrow new WBEMException" +
		"(WBEMException.CIM_ERR_FAILED);");
		bodyBuffer.add("\n\t\t}");
		// No method variables are passed, because every local is declared inside the body text
		// itself.
		JavaMethodBody methodBody = new JavaMethodBody(null, bodyBuffer);

		// Assembles the public method returning CloseableIterator named associatorNames; the long
		// string becomes its generated doc comment and the body is the joined fragment list.
		JavaMethod associatorNamesMethod = new JavaMethod(
				"This method is used to enumerate the names of CIM Instances " +
				"that are associated to a particular source CIM Instance." +
				"This method is invoked in order to perform the AssociatorNames" +
				" operation as defined by the CIM operations over HTTP spec" +
				"  at <a href =\"http://www.dmtf.org\">www.dmtf.org</a>. " +
				"\n \n@param pAssocName \n\t\t\tDefines the association " +
				"that the objectName Object should be \n\t\t\tassociated to." +
				" The provider uses this information to identify \n\t\t\t" +
				"which association must be traversed in case it supports more " +
				"\n\t\t\tthan one association. \n@param pObjectName \n\t\t\t" +
				"Defines the source CIM Object whose associated Objects are to " +
				"\n\t\t\tbe returned. This is an Instance name (modelpath). " +
				"\n@param pResultClass \n\t\t\tThe pResultClass input " +
				"parameter, if not NULL, MUST be a valid \n\t\t\tCIM Class " +
				"name. It acts as a filter on the returned set of Objects " +
				"\n\t\t\tby mandating that each returned Object MUST be an " +
				"object path to \n\t\t\teach Instance of this Class or one " +
				"of its subclasses. \n@param pRole \n\t\t\t" +
				"The pRole input parameter, if not NULL, MUST be a valid Property " +
				"\n\t\t\tname. It acts as a filter on the returned set of Objects by mandating" +
				" \n\t\t\tthat each returned Object MUST be associated to the source Object " +
				"\n\t\t\tvia an Association in which the source Object plays the specified " +
				"\n\t\t\trole (i.e. the name of the Property in the Association Class that " +
				"\n\t\t\trefers to the source Object MUST match the value of this parameter). " +
				"\n\t\t\tThus, if the Role input parameter is set to Antecedent, then only " +
				"\n\t\t\tAssociations where the source Object is the Antecedent reference are" +
				" \n\t\t\texamined. NOTE: The source Object is the objectName input parameter. " +
				"\n@param pResultRole \n\t\t\tThe pResultRole input parameter, if not NULL, MUST be a valid Property " +
				"\n\t\t\tname. It acts as a filter on the returned set of Objects by mandating" +
				" \n\t\t\tthat each returned Object MUST be associated to the source Object via " +
				"\n\t\t\tan Association in which the returned Object plays the specified role " +
				"\n\t\t\t(i.e. the name of the Property in the Association Class that refers to " +
				"\n\t\t\t the returned Object MUST match the value of this parameter). Thus, if " +
				"\n\t\t\tthe resultRole input parameter is set to Dependent, then only " +
				"\n\t\t\tAssociations where the returned Object is the Dependent reference are" +
				" \n\t\t\texamined. NOTE: The source Object is the objectName input parameter. " +
				"\n \n@return If successful, the method returns a CloseableIterator of " +
				"\n\t\t\tCIMObjectPath meeting the requested criteria. If no Instances are " +
				"\n\t\t\tfound, then the Provider NULL must be returned. \n \n@throws WBEMException " +
				"\n\t\t\tIf unsuccessful, one of the following status codes may be returned. " +
				"\n\t\t\tThe ORDERED list is: " +
				"\n\t\t\t<ul> " +
				"\n\t\t\t\t<li>CIM_ERR_ACCESS_DENIED " +
				"\n\t\t\t\t<li>CIM_ERR_NOT_SUPPORTED " +
				"\n\t\t\t\t<li>CIM_ERR_INVALID_NAMESPACE " +
				"\n\t\t\t\t<li>CIM_ERR_INVALID_PARAMETER (including missing, duplicate, " +
				"\n\t\t\t\tunrecognized or otherwise incorrect parameters) " +
				"\n\t\t\t\t<li>CIM_ERR_FAILED (some other unspecified error occurred) \n\t\t\t</ul>",
				JavaCodeWriterConstants.TYPE.PUBLIC, false, "CloseableIterator",
				"associatorNames", parameters, excList, methodBody.toString());

		// Registers the method so that the superclass emits it with the rest of the generated
		// class.
		super.mMethods.add(associatorNamesMethod);
	}

	/**
	 * Creates Associators Method. 
	 */
	private void addAssociatorsMethod(){
		ArrayList<String> excList = new ArrayList<String>();
		excList.add("WBEMException");

		ArrayList<JavaArgument> parameters = new ArrayList<JavaArgument>();
		parameters.add(new JavaArgument(false, "pAssocName","CIMObjectPath"));
		parameters.add(new JavaArgument(false, "pObjectName","CIMObjectPath"));
		parameters.add(new JavaArgument(false, "pResultClass", "String"));
		parameters.add(new JavaArgument(false, "pRole", "String"));
		parameters.add(new JavaArgument(false, "pResultRole", "String"));
		// These two extra parameters are forwarded unchanged to enumerateInstances in the
		// generated body.
		parameters.add(new JavaArgument(false, "pIncludeClassOrigin", "boolean"));
		parameters.add(new JavaArgument(false, "pPropertyList", "String[]"));

		String assPropOne = "CPN_" + mAssKeyPropOne.getName().toUpperCase();
		String assPropTwo = "CPN_" + mAssKeyPropTwo.getName().toUpperCase();
		String assClassOne = mAssKeyPropOne.getDataType().getRefClassName();
		String assClassTwo = mAssKeyPropTwo.getDataType().getRefClassName();

		ArrayList<JavaMethodVariable> methodVariables = 
			new ArrayList<JavaMethodVariable>();
		methodVariables.add(new JavaMethodVariable(false, 
				"CloseableIterator", "oRet", "null"));

		ArrayList<String> bodyBuffer = new ArrayList<String>();
		bodyBuffer.add("try{");
		bodyBuffer.add("\n\t\t\tCloseableIterator<?> oRet = null;");
		bodyBuffer.add("\n\t\t\tcheckAccess(mProviderHandle);");

		// Same gate as in associatorNames, so the two generated methods traverse under the same
		// conditions.
		if(mAssKeyPropOne != null && mAssKeyPropTwo != null && 
				(mAssKeyPropOne.hasQualifier("Min") || 
						mAssKeyPropOne.hasQualifier("Max") ||
						mAssKeyPropTwo.hasQualifier("Min") ||
						mAssKeyPropTwo.hasQualifier("Max"))){

			// Unlike associatorNames, the generated list holds whole CIMInstance objects rather
			// than object paths.
			bodyBuffer.add("\n\t\t\tArrayList<CIMInstance> objArr = " +
			"new ArrayList<CIMInstance>();");
			bodyBuffer.add("\n\t\t\tString objName = " +
			"pObjectName.getObjectName();");
			bodyBuffer.add("\n\t\t\tif (objName.equalsIgnoreCase(" +
			"\"" + assClassOne + "\")) {");
			bodyBuffer.add("\n\t\t\t\tif ((pRole != null) && (!pRole." +
					"equalsIgnoreCase(" + assPropOne + "))) {");
			bodyBuffer.add("\n\t\t\t\t\treturn (null);");
			bodyBuffer.add("\n\t\t\t\t}");
			// Generated call enumerating full instances of the opposite endpoint class in
			// pAssocName's namespace, passing true and false for the two flags ahead of
			// pIncludeClassOrigin and pPropertyList.
			bodyBuffer.add("\n\t\t\t\tCloseableIterator<CIMInstance> eInst = " +
			"mProviderHandle.enumerateInstances(");
			bodyBuffer.add("\n\t\t\t\tnew CIMObjectPath(\"" + assClassTwo + 
					"\", " + "pAssocName.getNamespace()), true, false," + 
					"pIncludeClassOrigin, pPropertyList);");
			bodyBuffer.add("\n\t\t\t\twhile (eInst.hasNext()) {");
			bodyBuffer.add("\n\t\t\t\t\tobjArr.add(((CIMInstance) eInst.next()));");
			bodyBuffer.add("\n\t\t\t\t}");
			bodyBuffer.add("\n\t\t\t\teInst.close();");
			bodyBuffer.add("\n\t\t\t\toRet = new CloseableIteratorImpl(objArr.iterator());");
			// Mirror branch: a source of the second endpoint class with a matching or absent role
			// yields all instances of the first endpoint class.
			bodyBuffer.add("\n\t\t\t} else if (objName.equalsIgnoreCase(" +
			"\"" + assClassTwo + "\")) {");
			bodyBuffer.add("\n\t\t\t\tif ((pRole != null) && " +
					"(!pRole.equalsIgnoreCase(" + assPropTwo + "))) {");
			bodyBuffer.add("\n\t\t\t\t\treturn (null);");
			bodyBuffer.add("\n\t\t\t\t}");
			bodyBuffer.add("\n\t\t\t\tCloseableIterator<CIMInstance> eInst = " +
			"mProviderHandle.enumerateInstances( new CIMObjectPath(\"" + 
			assClassOne + "\", " + "pAssocName.getNamespace()), true, false," +
			"pIncludeClassOrigin, pPropertyList);");
			bodyBuffer.add("\n\t\t\t\twhile (eInst.hasNext()) {");
			bodyBuffer.add("\n\t\t\t\t\tobjArr.add(((CIMInstance) eInst.next()));");
			bodyBuffer.add("\n\t\t\t\t}");
			bodyBuffer.add("\n\t\t\t\teInst.close();");
			bodyBuffer.add("\n\t\t\t\toRet = new CloseableIteratorImpl" +
			"(objArr.iterator());");
			bodyBuffer.add("\n\t\t\t}");
		}
		// A single return serves both the gated and ungated bodies; oRet is still null unless one
		// of the branches matched the source class.
		bodyBuffer.add("\n\t\t\treturn oRet;");
		bodyBuffer.add("\n\t\t} catch(WBEMException e){");
		bodyBuffer.add("\n\t\t\tthrow e;");
		bodyBuffer.add("\n\t\t} catch(Throwable t){");
		bodyBuffer.add("\n\t\t\tthrow new WBEMException" +
		"(WBEMException.CIM_ERR_FAILED);");
		bodyBuffer.add("\n\t\t}");
		// As in associatorNames, no separate method variables are declared; all locals live in the
		// body text.
		JavaMethodBody methodBody = new JavaMethodBody(null, bodyBuffer);

		JavaMethod associatorsMethod = new JavaMethod("This method is used to " +
				"enumerate CIM Instances that are associated to a particular " +
				"source CIM Instance. The entire instances associated to the " +
				"specified instance are returned." +
				"This method is invoked in order to perform the Associators " +
				"operation as defined by the CIM operations over HTTP spec at" +
				" <a href =\"http://www.dmtf.org\">www.dmtf.org</a>. " +
				"\n \n@param pAssocName \n\t\t\tDefines the association " +
				"that the objectName Object should be \n\t\t\tassociated to. " +
				"The provider uses this information to identify \n\t\t\t" +
				"which association must be traversed in case it supports more " +
				"\n\t\t\tthan one association. \n@param pObjectName \n\t\t\t" +
				"Defines the source CIM Object whose associated Objects are to " +
				"\n\t\t\tbe returned. This is an Instance name (modelpath). " +
				"\n@param pResultClass \n\t\t\tThe pResultClass input " +
				"parameter, if not NULL, MUST be a valid \n\t\t\tCIM Class " +
				"name. It acts as a filter on the returned set of Objects " +
				"\n\t\t\tby mandating that each returned Object MUST be an " +
				"object path to \n\t\t\teach Instance of this Class or one " +
				"of its subclasses. \n@param pRole \n\t\t\t" +
				"The pRole input parameter, if not NULL, MUST be a valid Property " +
				"\n\t\t\tname. It acts as a filter on the returned set of Objects by mandating" +
				" \n\t\t\tthat each returned Object MUST be associated to the source Object " +
				"\n\t\t\tvia an Association in which the source Object plays the specified " +
				"\n\t\t\trole (i.e. the name of the Property in the Association Class that " +
				"\n\t\t\trefers to the source Object MUST match the value of this parameter). " +
				"\n\t\t\tThus, if the Role input parameter is set to Antecedent, then only " +
				"\n\t\t\tAssociations where the source Object is the Antecedent reference are" +
				" \n\t\t\texamined. NOTE: The source Object is the objectName input parameter. " +
				"\n@param pResultRole \n\t\t\tThe pResultRole input parameter, if not NULL, MUST be a valid Property " +
				"\n\t\t\tname. It acts as a filter on the returned set of Objects by mandating" +
				" \n\t\t\tthat each returned Object MUST be associated to the source Object via " +
				"\n\t\t\tan Association in which the returned Object plays the specified role " +
				"\n\t\t\t(i.e. the name of the Property in the Association Class that refers to " +
				"\n\t\t\t the returned Object MUST match the value of this parameter). Thus, if " +
				"\n\t\t\tthe resultRole input parameter is set to Dependent, then only " +
				"\n\t\t\tAssociations where the returned Object is the Dependent reference are" +
				" \n\t\t\texamined. NOTE: The source Object is the objectName input parameter. " +
				"\n@param pIncludeClassOrigin \n\t\t\tThe class origin attribute is the name " +
				"of the class that first defined \n\t\t\tthe property or method. If true, the " +
				"class Origin attribute will be \n\t\t\tpresent for each property and method on all " +
				"Objects returned.If false, \n\t\t\tthe class origin will not be present. " +
				"\n@param pPropertyList \n\t\t\tIf the PropertyList input parameter is not " +
				"NULL, the members of the \n\t\t\tarray define one or more Property names. Each " +
				"returned Instance MUST \n\t\t\tNOT include elements for any Properties missing from " +
				"this list. Note \n\t\t\tthat if LocalOnly is specified as true this acts as an " +
				"additional \n\t\t\tfilter on the set of Properties returned (e.g. if Property A is " +
				"\n\t\t\tincluded in the PropertyList but LocalOnly is set to true and A is not \n" +
				"\t\t\tlocal to a returned Instance, then it will not be included in that \n" +
				"\t\t\tInstance). If the PropertyList input parameter is an empty array this \n" +
				"\t\t\tsignifies that no Properties are included in each returned Instance. \n" +
				"\t\t\tIf the PropertyList input parameter is NULL this specifies that all \n" +
				"\t\t\tProperties(subject to the conditions expressed by the other \n" +
				"\t\t\tparameters) are included in each returned Instance. The PropertyList \n" +
				"\t\t\tmay contain duplicate or invalid Property names. The Provider must \n" +
				"\t\t\tignore them but otherwise process the request normally; i.e. the \n" +
				"\t\t\treturned Instance(s) will not contain duplicate or invalid Property \n" +
				"\t\t\tNames. Clients SHOULD NOT explicitly specify properties in the \n" +
				"\t\t\tPropertyList parameter unless they have specified a non-NULL value \n" +
				"\t\t\tfor the ResultClass parameter. \n" +
				" \n@return If successful, the method returns a CloseableIterator of " +
				"\n\t\t\tCIMInstances meeting the requested criteria. If no Instances are " +
				"\n\t\t\tfound, then the Provider NULL must be returned. \n \n@throws WBEMException " +
				"\n\t\t\tIf unsuccessful, one of the following status codes may be returned. " +
				"\n\t\t\tThe ORDERED list is: " +
				"\n\t\t\t<ul> " +
				"\n\t\t\t\t<li>CIM_ERR_ACCESS_DENIED " +
				"\n\t\t\t\t<li>CIM_ERR_NOT_SUPPORTED " +
				"\n\t\t\t\t<li>CIM_ERR_INVALID_NAMESPACE " +
				"\n\t\t\t\t<li>CIM_ERR_INVALID_PARAMETER (including missing, duplicate, " +
				"\n\t\t\t\tunrecognized or otherwise incorrect parameters) " +
				"\n\t\t\t\t<li>CIM_ERR_FAILED (some other unspecified error occurred) \n\t\t\t</ul>",
				JavaCodeWriterConstants.TYPE.PUBLIC, false, "CloseableIterator",
				"associators", parameters, excList, methodBody.toString());

		super.mMethods.add(associatorsMethod);
	}

	/**
	 * Creates ReferenceNames Method 
	 */
	private void addReferenceNamesMethod() {
		ArrayList<String> excList = new ArrayList<String>();
		excList.add("WBEMException");

		ArrayList<JavaArgument> parameters = new ArrayList<JavaArgument>();
		parameters.add(new JavaArgument(false,"pAssocName","CIMObjectPath"));
		parameters.add(new JavaArgument(false,"pObjectName","CIMObjectPath"));
		// ReferenceNames takes only a role filter, so the generated body has no result class or
		// result role to pass on except the ones it builds itself.
		parameters.add(new JavaArgument(false, "pRole", "String"));

		// Recomputes the same CCN_ name that setConstants declares, so the generated code can
		// refer to that constant. The two computations must stay identical, or the generated
		// source would name a constant that is not declared.
		String assClassConst = "CCN_" + mClassName.toUpperCase().substring(4);
		String assPropOne = "CPN_" + mAssKeyPropOne.getName().toUpperCase();
		String assClassOne = mAssKeyPropOne.getDataType().getRefClassName();
		String assPropTwo = "CPN_" + mAssKeyPropTwo.getName().toUpperCase();
		String assClassTwo = mAssKeyPropTwo.getDataType().getRefClassName();

		ArrayList<String> bodyBuffer = new ArrayList<String>();
		bodyBuffer.add("try{");
		bodyBuffer.add("\n\t\t\tCloseableIterator<?> oRet = null;");
		bodyBuffer.add("\n\t\t\tcheckAccess(mProviderHandle);");

		if(mAssKeyPropOne != null && mAssKeyPropTwo != null && 
				(mAssKeyPropOne.hasQualifier("Min") || 
						mAssKeyPropOne.hasQualifier("Max") ||
						mAssKeyPropTwo.hasQualifier("Min") ||
						mAssKeyPropTwo.hasQualifier("Max"))){

			// Generated list of association object paths, one per associated instance found.
			bodyBuffer.add("\n\n\t\t\tArrayList<CIMObjectPath> objArr" +
			" = new ArrayList<CIMObjectPath>();");
			bodyBuffer.add("\n\t\t\tString objName = pObjectName.getObjectName();");
			// In this branch the source is the first endpoint, and the associated names are
			// obtained by delegating to the generated associatorNames.
			bodyBuffer.add("\n\t\t\tif (objName.equalsIgnoreCase(\"" + assClassOne + "\")) {");
			// Unlike the associator methods, a role mismatch here throws CIM_ERR_NOT_FOUND, which the
			// generated catch passes on unchanged.
			bodyBuffer.add("\n\t\t\t\tif ((pRole != null) && (!pRole.equalsIgnoreCase(" + 
					assPropOne + "))) {");
			bodyBuffer.add("\n\t\t\t\t\tthrow new WBEMException(WBEMException.CIM_ERR_NOT_FOUND);");
			bodyBuffer.add("\n\t\t\t\t}");
			// The association path built here is passed as pAssocName to associatorNames, whose
			// enumeration then uses pObjectName's namespace.
			bodyBuffer.add("\n\t\t\t\tCIMObjectPath assocCOP = new CIMObjectPath(" +
					assClassConst + ", pObjectName.getNamespace());");
			// The generated call passes the second endpoint class as the result class, and CPN_ of
			// the second key as the result role. Since pRole has already been checked to be null
			// or equal to the first key's constant, the role check inside associatorNames passes,
			// so that call does not return null for a role mismatch.
			bodyBuffer.add("\n\t\t\t\tCloseableIterator copArr = this.associatorNames(assocCOP,");
			bodyBuffer.add("\n\t\t\t\tpObjectName, \"" + assClassTwo + "\", pRole," + assPropTwo + ");");
			bodyBuffer.add("\n\t\t\t\twhile (copArr.hasNext()) {");
			// Each associated name becomes a two-key association path: the first key holds the
			// source object and the second key holds the associated name. Example: one source disk
			// and three associated names give three association paths.
			bodyBuffer.add("\n\t\t\t\t\tCIMProperty<?>[] propArr = {");
			bodyBuffer.add("\n\t\t\t\t\tnew CIMProperty<CIMObjectPath>(" + assPropOne + 
					", new CIMDataType(\"" + assClassOne + "\"), pObjectName),");
			bodyBuffer.add("\n\t\t\t\t\tnew CIMProperty<CIMObjectPath>(" + assPropTwo +
					", new CIMDataType(\"" + assClassTwo + "\"), (CIMObjectPath) " + 
					"copArr.next()) };");
			// The resulting path uses pAssocName's namespace, while the associated names came from
			// pObjectName's namespace through assocCOP.
			bodyBuffer.add("\n\t\t\t\t\tobjArr.add(new CIMObjectPath(" + assClassConst 
					+", pAssocName.getNamespace(), propArr));");
			bodyBuffer.add("\n\t\t\t\t}");
			// Second-endpoint branch enumerates first-endpoint names directly through the provider
			// handle instead of delegating, and fills the keys the other way round.
			bodyBuffer.add("\n\t\t\t} else if (objName.equalsIgnoreCase(\"" + assClassTwo + "\")) {");
			bodyBuffer.add("\n\t\t\t\tif ((pRole != null) && (!pRole.equalsIgnoreCase("+ 
					assPropTwo + "))) {");
			bodyBuffer.add("\n\t\t\t\t\tthrow new WBEMException(WBEMException.CIM_ERR_NOT_FOUND);");
			bodyBuffer.add("\n\t\t\t\t}");
			bodyBuffer.add("\n\t\t\t\tCloseableIterator<CIMObjectPath> eInstNames = " +
					"mProviderHandle.enumerateInstanceNames(new CIMObjectPath(\"" + 
					assClassOne + "\", pObjectName.getNamespace()));");
			bodyBuffer.add("\n\t\t\t\twhile (eInstNames.hasNext()) {");
			bodyBuffer.add("\n\t\t\t\t\tCIMProperty<?>[] propArr = {");
			bodyBuffer.add("\n\t\t\t\t\t\tnew CIMProperty<CIMObjectPath>(" + assPropOne + 
					", new CIMDataType(\"" + assClassOne + "\"), (CIMObjectPath) eInstNames.next()), ");
			bodyBuffer.add("\n\t\t\t\t\t\tnew CIMProperty<CIMObjectPath>(" + assPropTwo + 
					", new CIMDataType(\"" + assClassTwo + "\"), pObjectName) };");
			bodyBuffer.add("\n\t\t\t\t\t\tobjArr.add(new CIMObjectPath(" + assClassConst +
					", pAssocName.getNamespace(), propArr));");
			bodyBuffer.add("\n\t\t\t\t}");
			// Only this branch closes its source iterator; the iterator returned by
			// associatorNames in the first branch is not closed in the generated text.
			bodyBuffer.add("\n\t\t\t\teInstNames.close();");
			bodyBuffer.add("\n\t\t\t}");
			// Placed after the if/else, so a source class matching neither endpoint yields an
			// empty iterator here rather than the null that associatorNames returns in that case.
			bodyBuffer.add("\n\t\t\toRet = new CloseableIteratorImpl(objArr.iterator());");
		}
		// In the ungated body this returns the null assigned at the start of the try.
		bodyBuffer.add("\n\t\t\treturn oRet;");
		bodyBuffer.add("\n\t\t} catch(WBEMException e){");
		bodyBuffer.add("\n\t\t\tthrow e;");
		bodyBuffer.add("\n\t\t} catch(Throwable t){");
		bodyBuffer.add("\n\t\t\tthrow new WBEMException" +
		"(WBEMException.CIM_ERR_FAILED);");
		bodyBuffer.add("\n\t\t}");
		JavaMethodBody methodBody = new JavaMethodBody(null, bodyBuffer);

		JavaMethod referenceNamesMethod = new JavaMethod("This method is used to" +
				" enumerate the association objects that refer to a particular " +
				"target CIM Instance. The object paths to association instances " +
				"are returned.This method is invoked in order to perform the " +
				"ReferenceNames operation as defined by the CIM operations over " +
				"HTTP spec at <a href =\"http://www.dmtf.org\">www.dmtf.org</a>. " +
				"\n \n@param pAssocName \n\t\t\tDefines the association " +
				"that the objectName Object should be \n\t\t\tassociated to. " +
				"The provider uses this information to identify \n\t\t\t" +
				"which association must be traversed in case it supports more " +
				"\n\t\t\tthan one association. \n@param pObjectName \n\t\t\t" +
				"Defines the source CIM Object whose associated Objects are to " +
				"\n\t\t\tbe returned. This is an Instance name (modelpath). " +
				"\n@param pRole \n\t\t\tThe pRole input parameter, if not NULL, MUST be a valid Property " +
				"\n\t\t\tname. It acts as a filter on the returned set of Association " +
				"\n\t\t\tInstances by mandating that each returned Association Instance " +
				"\n\t\t\tMUST refer to the target Instance in which the target Instance " +
				"\n\t\t\tplays the specified role (i.e. the name of the Property in the " +
				"\n\t\t\tAssociation Instance that refers to the target Instance MUST " +
				"\n\t\t\tmatch the value of this parameter). Thus, if Role input parameter " +
				"\n\t\t\tis set to Antecedent, only Association Instances where target " +
				"\n\t\t\tInstance is the Antecedent reference are returned. NOTE: The " +
				"\n\t\t\ttarget Instance is the objectName input parameter. " +
				"\n \n@return If successful, the method returns a CloseableIterator of " +
				"\n\t\t\tCIMObjectPaths meeting the requested criteria. If no Instances " +
				"\n\t\t\tare found, then the Provider NULL must be returned. " +
				"\n \n@throws WBEMException " +
				"\n\t\t\tIf unsuccessful, one of the following status codes may be returned. " +
				"\n\t\t\tThe ORDERED list is: " +
				"\n\t\t\t<ul> " +
				"\n\t\t\t\t<li>CIM_ERR_ACCESS_DENIED " +
				"\n\t\t\t\t<li>CIM_ERR_NOT_SUPPORTED " +
				"\n\t\t\t\t<li>CIM_ERR_INVALID_NAMESPACE " +
				"\n\t\t\t\t<li>CIM_ERR_INVALID_PARAMETER (including missing, duplicate, " +
				"\n\t\t\t\tunrecognized or otherwise incorrect parameters) " +
				"\n\t\t\t\t<li>CIM_ERR_FAILED (some other unspecified error occurred) \n\t\t\t</ul>",
				JavaCodeWriterConstants.TYPE.PUBLIC, false, "CloseableIterator", "referenceNames", 
				parameters, excList, methodBody.toString());

		super.mMethods.add(referenceNamesMethod);
	}

	/**
	 * Creates References Method
	 */
	private void addReferencesMethod() {
		ArrayList<String> excList = new ArrayList<String>();
		excList.add("WBEMException");

		ArrayList<JavaArgument> parameters = new ArrayList<JavaArgument>();
		parameters.add(new JavaArgument(false, "pAssocName","CIMObjectPath"));
		parameters.add(new JavaArgument(false, "pObjectName","CIMObjectPath"));
		parameters.add(new JavaArgument(false, "pRole", "String"));
		parameters.add(new JavaArgument(false, "pIncludeClassOrigin", "boolean"));
		parameters.add(new JavaArgument(false, "pPropertyList", "String[]"));

		String assClassConst = "CCN_" + mClassName.toUpperCase().substring(4);
		String assPropOne = "CPN_" + mAssKeyPropOne.getName().toUpperCase();
		String assClassOne = mAssKeyPropOne.getDataType().getRefClassName();
		String assPropTwo = "CPN_" + mAssKeyPropTwo.getName().toUpperCase();
		String assClassTwo = mAssKeyPropTwo.getDataType().getRefClassName();

		// Unlike the other builders, this method declares objArr through JavaMethodBody variables
		// instead of in the body text; the list stays empty when the gate fails.
		ArrayList<JavaMethodVariable> methodVariables = 
			new ArrayList<JavaMethodVariable>();

		ArrayList<String> bodyBuffer = new ArrayList<String>();
		bodyBuffer.add("\t\ttry{");
		bodyBuffer.add("\n\t\t\tCloseableIterator<?> oRet = null;");
		bodyBuffer.add("\n\t\t\tcheckAccess(mProviderHandle);");

		if(mAssKeyPropOne != null && mAssKeyPropTwo != null && 
				(mAssKeyPropOne.hasQualifier("Min") || 
						mAssKeyPropOne.hasQualifier("Max") ||
						mAssKeyPropTwo.hasQualifier("Min") ||
						mAssKeyPropTwo.hasQualifier("Max"))){
			methodVariables.add(new JavaMethodVariable(false, "ArrayList<CIMInstance>", 
					"objArr", "new ArrayList<CIMInstance>()"));
			// The CIMClass import is written straight into the superclass list and only when the
			// generated body uses getClass.
			super.mImports.add("javax.cim.CIMClass");

			// The generated code fetches the association class definition, passing false, true,
			// true and a null property list, and then creates an instance of it as the template
			// from which each result is derived.
			bodyBuffer.add("\n\n\t\t\tCIMClass cc = mProviderHandle.getClass(new " +
			"CIMObjectPath(" + assClassConst + ", pObjectName.getNamespace()), false, " +
			"true, true, null);");
			bodyBuffer.add("\n\t\t\tCIMInstance ci = cc.newInstance();");
			bodyBuffer.add("\n\t\t\tString objName = pObjectName.getObjectName();");
			// First-endpoint branch: a role mismatch throws CIM_ERR_NOT_FOUND, as in
			// referenceNames, instead of returning null.
			bodyBuffer.add("\n\t\t\tif (objName.equalsIgnoreCase(\"" + assClassOne + "\")) {");
			bodyBuffer.add("\n\t\t\t\tif ((pRole != null) && " +
					"(!pRole.equalsIgnoreCase(" + assPropOne + "))) {");
			bodyBuffer.add("\n\t\t\t\t\tthrow new WBEMException" +
					"(WBEMException.CIM_ERR_NOT_FOUND);");
			bodyBuffer.add("\n\t\t\t\t}");
			bodyBuffer.add("\n\t\t\t\tCIMObjectPath assocCOP = " +
					"new CIMObjectPath(" + assClassConst + ", pObjectName.getNamespace());");
			// The generated call delegates to associatorNames with the second endpoint class as
			// the result class; here the result role passed is the first key's CPN_ constant,
			// whereas referenceNames passes the second key's.
			bodyBuffer.add("\n\t\t\t\tCloseableIterator copArr = this." +
					"associatorNames(assocCOP, pObjectName, \"" + assClassTwo + 
					"\", pRole, " + assPropOne + ");");
			bodyBuffer.add("\n\t\t\t\twhile (copArr.hasNext() && copArr != null) {");
			bodyBuffer.add("\n\t\t\t\t\tCIMProperty<?>[] propArr = {");
			// The second key receives the associated name and the first key receives the source
			// object.
			bodyBuffer.add("\n\t\t\t\t\tnew CIMProperty<CIMObjectPath>(" + assPropTwo + 
					", new CIMDataType(\"" + assClassTwo + "\"), " + 
					"(CIMObjectPath) copArr.next()),");
			bodyBuffer.add("new CIMProperty<CIMObjectPath>(" + assPropOne + 
					", new CIMDataType(\"" + assClassOne + "\"), pObjectName) };");
			// ci is reassigned on every pass, so each derivation starts from the previous result;
			// both key properties are replaced each time, so every added instance carries its own
			// pair. filterProperties then applies pIncludeClassOrigin and pPropertyList to that
			// instance.
			bodyBuffer.add("\n\t\t\t\t\tci = ci.deriveInstance(propArr);");
			bodyBuffer.add("\n\t\t\t\t\tobjArr.add(ci.filterProperties(" +
					"false, pIncludeClassOrigin, pPropertyList));");
			// This fragment, written without a leading newline, closes the generated while loop of
			// the first branch.
			bodyBuffer.add("}");
			bodyBuffer.add("\n\t\t\t} else if (objName.equalsIgnoreCase(\"" +
			assClassTwo + "\")) {");
			bodyBuffer.add("\n\t\t\t\tif ((pRole != null) && (!pRole." +
					"equalsIgnoreCase(" + assPropTwo + "))) {");
			// This exception is split across two fragments and, unlike the first branch, receives
			// the CCN_ constant as its second argument.
			bodyBuffer.add("\n\t\t\t\t\tthrow new WBEMException" +
					"(WBEMException.CIM_ERR_NOT_FOUND,");
			bodyBuffer.add(assClassConst + ");");
			bodyBuffer.add("\n\t\t\t\t}");
			// Second-endpoint branch enumerates the names of the first endpoint class in
			// pObjectName's namespace directly.
			bodyBuffer.add("\n\t\t\t\tCloseableIterator<CIMObjectPath>" +
					" eInstNames = mProviderHandle." +
					"enumerateInstanceNames(new CIMObjectPath(\"" + assClassOne + 
					"\", pObjectName.getNamespace()));");
			// In this branch one pair is built for each name returned by eInstNames. The source
			// fills the second key.
			bodyBuffer.add("\n\t\t\t\twhile (eInstNames.hasNext()) {");
			bodyBuffer.add("\n\t\t\t\tCIMProperty<?>[] propArr = {");
			bodyBuffer.add("\n\t\t\t\t\tnew CIMProperty<CIMObjectPath>(" + assPropTwo +
					", new CIMDataType(\"" + assClassTwo + "\"), pObjectName),");
			bodyBuffer.add("\n\t\t\t\t\tnew CIMProperty<CIMObjectPath>(" + assPropOne + 
					", new CIMDataType(\"" + assClassOne + "\"), (CIMObjectPath) eInstNames.next()) };");
			// Same derive-then-filter step as the first branch, with the key roles reversed.
			bodyBuffer.add("\n\t\t\t\tci = ci.deriveInstance(propArr);");
			bodyBuffer.add("\n\t\t\t\tobjArr.add(ci.filterProperties(false, " +
					"pIncludeClassOrigin, pPropertyList));");
			bodyBuffer.add("\n\t\t\t\t}");
			// The provider handle's name iterator is closed after the loop has consumed it.
			bodyBuffer.add("\n\t\t\t\teInstNames.close();");
			bodyBuffer.add("\n\t\t\t}");
			// As in referenceNames, placing this after the if/else means an unmatched source class
			// produces an empty iterator.
			bodyBuffer.add("\n\t\t\t\toRet = new CloseableIteratorImpl(objArr.iterator());");
		}	 
		// In the ungated body oRet is still null at this point.
		bodyBuffer.add("\n\t\t\t\treturn oRet;");
		bodyBuffer.add("\n\t\t} catch(WBEMException e){");
		bodyBuffer.add("\n\t\t\tthrow e;");
		bodyBuffer.add("\n\t\t} catch(Throwable t){");
		bodyBuffer.add("\n\t\t\t\tthrow new WBEMException" +
		"(WBEMException.CIM_ERR_FAILED);");
		bodyBuffer.add("\n\t\t}");
		// methodVariables is passed here, unlike in the other builders, so objArr is declared by
		// the method body writer and not by the fragments.
		JavaMethodBody methodBody = new JavaMethodBody(methodVariables, bodyBuffer);

		JavaMethod referencesMethod = new JavaMethod("This method is used to" +
				" enumerate the association objects that refer to a particular " +
				"target CIM Instance.Entire association instances are returned. " +
				"This method is invoked in order to perform the References " +
				"operation as defined by the CIM operations over HTTP spec at " +
				"<a href =\"http://www.dmtf.org\">www.dmtf.org</a>. " +
				"\n \n@param pAssocName \n\t\t\tDefines the association " +
				"that the objectName Object should be \n\t\t\tassociated to. " +
				"The provider uses this information to identify \n\t\t\t" +
				"which association must be traversed in case it supports more " +
				"\n\t\t\tthan one association. \n@param pObjectName \n\t\t\t" +
				"Defines the source CIM Object whose associated Objects are to " +
				"\n\t\t\tbe returned. This is an Instance name (modelpath). " +
				"\n@param pRole \n\t\t\tThe pRole input parameter, if not NULL, MUST be a valid Property " +
				"\n\t\t\tname. It acts as a filter on the returned set of Association " +
				"\n\t\t\tInstances by mandating that each returned Association Instance " +
				"\n\t\t\tMUST refer to the target Instance in which the target Instance " +
				"\n\t\t\tplays the specified role (i.e. the name of the Property in the " +
				"\n\t\t\tAssociation Instance that refers to the target Instance MUST " +
				"\n\t\t\tmatch the value of this parameter). Thus, if Role input parameter " +
				"\n\t\t\tis set to Antecedent, only Association Instances where target " +
				"\n\t\t\tInstance is the Antecedent reference are returned. NOTE: The " +
				"\n\t\t\ttarget Instance is the objectName input parameter. " +
				"\n@param pPropertyList \n\t\t\tIf the pPropertyList input parameter " +
				"is not NULL, the members of \n\t\t\tthe array define one or more " +
				"Property names. Each returned \n\t\t\tInstance MUST NOT include elements " +
				"for any Properties missing \n\t\t\tfrom this list. Note that if LocalOnly " +
				"is specified as true this \n\t\t\tacts as an additional filter on the set " +
				"of Properties returned \n\t\t\t(e.g. if Property A is included in the " +
				"PropertyList but LocalOnly \n\t\t\tis set to true and A is not local to " +
				"a returned Instance, then it \n\t\t\twill not be included in that Instance). " +
				"If the PropertyList \n\t\t\tinput parameter is an empty array this signifies " +
				"that no \n\t\t\tProperties are included in each returned Instance. If the \n" +
				"\t\t\tPropertyList input parameter is NULL this specifies that all \n" +
				"\t\t\tProperties (subject to the conditions expressed by the other \n" +
				"\t\t\tparameters) are included in each returned Instance. The \n" +
				"\t\t\tPropertyList may contain duplicate or invalid Property names. The \n" +
				"\t\t\tProvider must ignore them but otherwise process the request \n" +
				"\t\t\tnormally; i.e. the returned Instance(s) will not contain \n" +
				"\t\t\tduplicate or invalid Property Names.Clients SHOULD NOT explicitly \n" +
				"\t\t\tspecify properties in the PropertyList parameter unless they have \n" +
				"\t\t\tspecified a non-NULL value for the ResultClass parameter. " +
				"\n@param pIncludeClassOrigin \n\t\t\tThe class origin attribute is the name " +
				"of the class that first \n\t\t\tdefined the property or method. If true, the " +
				"class Origin \n\t\t\tattribute will be present for each property and method on all " +
				"\n\t\t\tObjects returned. If false, the class origin will not be present. " +
				"\n \n@return If successful, the method returns a CloseableIterator of " +
				"\n\t\t\tCIMInstances meeting the requested criteria. If no Instances " +
				"\n\t\t\texist, then the Provider NULL must be returned. " +
				"\n \n@throws WBEMException " +
				"\n\t\t\tIf unsuccessful, one of the following status codes may be returned. " +
				"\n\t\t\tThe ORDERED list is: " +
				"\n\t\t\t<ul> " +
				"\n\t\t\t\t<li>CIM_ERR_ACCESS_DENIED " +
				"\n\t\t\t\t<li>CIM_ERR_NOT_SUPPORTED " +
				"\n\t\t\t\t<li>CIM_ERR_INVALID_NAMESPACE " +
				"\n\t\t\t\t<li>CIM_ERR_INVALID_PARAMETER (including missing, duplicate, " +
				"\n\t\t\t\tunrecognized or otherwise incorrect parameters) " +
				"\n\t\t\t\t<li>CIM_ERR_FAILED (some other unspecified error occurred) \n\t\t\t</ul>",
				JavaCodeWriterConstants.TYPE.PUBLIC, false, "CloseableIterator", "references", 
				parameters, excList, methodBody.toString());

		// Adds the references method as the last of the four entries this class appends to
		// mMethods.
		super.mMethods.add(referencesMethod);
	}

	/**
	 * This method is used to get association keys of
	 * subject class
	 */
	private void getAssociatorKeyProp() {
		// Distinguishes the first reference key found from all later ones.
		boolean first = true;
		// Walks every property of the class, skipping any that are not keys.
		for(CIMClassProperty<?> lCimProp: mCIMProp) {
			// The property's integer type code indexes the DATATYPE name table; only keys whose
			// entry equals "CIMObjectPath", that is reference keys, are taken.
			if(lCimProp.isKey() && CodeGeneratorConstants.DATATYPE[lCimProp.getDataType().getType()].
					equals("CIMObjectPath")){
				if(first) {
					// Builds a new CIMClassProperty from the source property's name, data type,
					// value, qualifiers, key flag, propagated flag and origin class.
					mAssKeyPropOne = new CIMClassProperty(lCimProp.getName(), 
							lCimProp.getDataType(), lCimProp.getValue(), lCimProp.getQualifiers(), 
							lCimProp.isKey(), lCimProp.isPropagated(), lCimProp.getOriginClass());
					first = false;
				}else{
					// Every later reference key overwrites this field. Example: with reference
					// keys A, B and C in that order, One is A and Two is C; with a single
					// reference key, Two stays null.
					mAssKeyPropTwo = new CIMClassProperty(lCimProp.getName(), 
							lCimProp.getDataType(), lCimProp.getValue(), lCimProp.getQualifiers(), 
							lCimProp.isKey(), lCimProp.isPropagated(), lCimProp.getOriginClass());
				}
			}
		}
	}
}
