/*
 * Builds, as strings, the Java source of a WBEM instance provider's operations for one CIM class,
 * driven by that class's property array. The constructor stores the array, registers the fixed
 * imports, then runs seven builders. Each builder assembles a body from string fragments and pairs
 * it with parameters, a return type, a throws list and javadoc text in a JavaMethod, which it
 * appends to the inherited mMethods list. Key-qualified properties shape most of the output: they
 * fix the expected key count, the CPN_ constant names and m-prefixed fields that bodies refer to,
 * and the key properties placed on enumerated object paths. In the generated class, execQuery
 * calls enumerateInstances, which calls enumerateInstanceNames, so all three read one source of
 * instance data.
 */
package com.ws.cim.codegen.jsr48.provider;

import com.ws.cim.codegen.java.JavaCodeWriterConstants;
import com.ws.cim.codegen.java.JavaMethod;
import com.ws.cim.codegen.java.JavaMethodBody;
import com.ws.cim.codegen.java.JavaMethodVariable;
import com.ws.cim.codegen.jsr48.AbstractCodeGenerator;
import com.ws.cim.codegen.jsr48.CodeGeneratorConstants;
import com.ws.cim.codegen.jsr48.CodeGeneratorUtils;
import com.ws.cim.codegen.jsr48.JavaArgument;

import java.util.ArrayList;

import javax.cim.CIMClassProperty;
import javax.cim.CIMDataType;

/**
 * Generates the source text of a javax.wbem InstanceProvider stub. It generates one method per
 * InstanceProvider operation, each built from the property array passed to the constructor. Every
 * generated body checks access first. Every body is wrapped in try/catch: a WBEMException inside it
 * leaves with its own status, and any other exception as a WBEMException with CIM_ERR_FAILED.
 */
class InstanceProviderGenerator extends AbstractCodeGenerator {
	/**
	 * Properties of the CIM class being generated for, exactly as handed to the constructor. Every
	 * builder reads it. An empty array gives zero key counts and no per-property code.
	 */
	private CIMClassProperty<?>[] mCIMProp;

	@Override
	public void setImports(){
		// Registers the fixed imports used by the generated signatures and bodies. Imports that
		// depend on key property types are added later, by addEnumerateInstanceNamesMethod while
		// setMethods runs.
		setImports("javax.cim.CIMInstance");
		setImports("javax.cim.CIMObjectPath");
		setImports("javax.wbem.WBEMException");
		setImports("javax.wbem.provider.InstanceProvider");
		setImports("javax.wbem.provider.ProviderHandle");
		setImports("javax.cim.CIMProperty");
		setImports("javax.cim.CIMDataType");
		setImports("javax.wbem.CloseableIterator");
		setImports("java.util.ArrayList");
		setImports("java.util.Iterator");
		setImports("java.io.ByteArrayInputStream");
		// These four query classes serve the generated execQuery, which parses the WQL string and
		// applies its WHERE and SELECT parts to each enumerated instance.
		setImports("org.wbemservices.wbem.query.SelectExp");
		setImports("org.wbemservices.wbem.query.SelectList");
		setImports("org.wbemservices.wbem.query.WQLParser");
		setImports("org.wbemservices.wbem.query.QueryExp");
		// Wraps the plain list iterators that the generated enumeration and query methods return.
		setImports("org.wbemservices.wbem.CloseableIteratorImpl");
	} // End of method setImports()

	@Override
	public void setMethods(){
		// Each builder appends one JavaMethod to mMethods, so this call order is the order the
		// methods are added. Builders share only mCIMProp and the import list; none reads
		// another's output.
		addCreateInstanceMethod();
		addDeleteInstanceMethod();
		addEnumerateInstanceNamesMethod();
		addEnumerateInstancesMethod();
		addExecQueryMethod();
		addGetInstanceMethod();
		addModifyInstance();
	} // End of method setMethods()

	/**
	 * Empty: this generator declares no data members of its own.
	 */
	@Override
	public void setDataMembers(){}

	/**
	 * Empty: this generator adds no constants of its own.
	 */
	@Override
	public void setConstants(){}

	/**
	 * Add createInstance() method
	 */
	private void addCreateInstanceMethod(){
		String myMethodName = "createInstance";
		// Fragments of the generated body in output order. Each fragment supplies its own leading
		// newline and tab indent, so the emitted text keeps its layout regardless of how the
		// fragments are grouped.
		ArrayList myMethodBodyHdr = new ArrayList();
		myMethodBodyHdr.add("try{");
		myMethodBodyHdr.add("\n\t\t\tcheckAccess(mProviderHandle);");
		myMethodBodyHdr.add("");
		myMethodBodyHdr.add("\n\t\t\t// TODO - REMOVE THE LINE BELOW IF YOU SUPPORT THIS METHOD.");
		// The stub rejects every call right after the access check. The working code follows
		// inside a block comment that opens with the pCi null check and closes after the
		// ClassCastException handler, so it stays inert until a developer removes this throw and
		// the comment marks.
		myMethodBodyHdr.add("\n\t\t\tthrow new WBEMException(WBEMException.CIM_ERR_NOT_SUPPORTED);");
		myMethodBodyHdr.add("");
		myMethodBodyHdr.add("\n\n\t\t\t// TODO - UNCOMMENT THE CODE BELOW IF YOU SUPPORT THIS METHOD.");
		myMethodBodyHdr.add("\n\t\t\t/*if (pCi == null) {");
		myMethodBodyHdr.add("\n\t\t\t\tthrow new WBEMException(WBEMException.CIM_ERR_FAILED);");
		myMethodBodyHdr.add("\n\t\t\t}");
		myMethodBodyHdr.add("\n\t\t\ttry {");
		// Emits one try/catch per property, in array order. Like addGetInstanceMethod, this loop
		// has no null check on mCIMProp.
		for (CIMClassProperty<?> myProp : mCIMProp) {
			// DATATYPE is indexed by the CIMDataType type id, so a type id past the end of that
			// array throws ArrayIndexOutOfBoundsException here. isArray only appends the []
			// suffix; if DATATYPE gives String for a type, an array property of that type is cast
			// to String[].
			String myType = myProp.getDataType().isArray()
					? CodeGeneratorConstants.DATATYPE[myProp.getDataType().getType()] + "[]"
					: CodeGeneratorConstants.DATATYPE[myProp.getDataType().getType()];
			String myName = myProp.getName();
			// The whole name is upper-cased and prefixed, so a property named DeviceID is read
			// through the constant CPN_DEVICEID and stored in the field mDeviceID.
			String myConstName = "CPN_" + myName.toUpperCase();
			// Only key properties get this note, because the key values feed the object path built
			// at the end of the generated body.
			if (myProp.isKey()) {
				myMethodBodyHdr.add("\n\t\t\t\t// NOTE: The variable defined for the Key qualified property below MUST");
				myMethodBodyHdr.add("\n\t\t\t\t// be populated with either the value specified by the client, or a");
				myMethodBodyHdr.add("\n\t\t\t\t// value determined by the Provider. This is necessary so that the");
				myMethodBodyHdr.add("\n\t\t\t\t// CIMObjectPath returned by the method that identifies the model path");
				myMethodBodyHdr.add("\n\t\t\t\t// of the instance created can be constructed.");
			}
			myMethodBodyHdr.add("\n\t\t\t\ttry {");
			// Worked example: a scalar property Caption whose DATATYPE entry is String produces
			// mCaption = (String)pCi.getProperty(CPN_CAPTION).getValue();.
			myMethodBodyHdr.add("\n\t\t\t\t\tm" + myName + " = (" + myType + ")pCi.getProperty(" + myConstName + ").getValue();");
			myMethodBodyHdr.add("\n\t\t\t\t} catch (NullPointerException npe) {");
			if (myProp.isKey()) {
				myMethodBodyHdr.add("\n\t\t\t\t\t// TODO - The Provider MUST either implement code here to");
				myMethodBodyHdr.add("\n\t\t\t\t\t// initialize the variable or uncomment the code below.");
				myMethodBodyHdr.add("\n\n\t\t\t\t\t// throw new CIMException(CIMException.CIM_ERR_FAILED);");
			}
			myMethodBodyHdr.add("\n\t\t\t\t}");
		}
		myMethodBodyHdr.add("\n\t\t\t\t// TODO - IMPLEMENT THE CODE HERE TO CREATE THE UNDERLYING MANAGED");
		myMethodBodyHdr.add("\n\t\t\t\t// ELEMENT WITH THE DATA INITIALIZED IN THE VARIABLES ABOVE.");
		myMethodBodyHdr.add("\n\t\t\t\t// TODO - UNCOMMENT THE CODE BELOW IF THE CREATION OF THE UNDERLYING");
		myMethodBodyHdr.add("\n\t\t\t\t// MANAGED ELEMENT FAILED BECAUSE IT ALREADY EXISTS.");
		myMethodBodyHdr.add("\n\n\t\t\t\t// throw new CIMException(CIMException.CIM_ERR_ALREADY_EXISTS);");
		myMethodBodyHdr.add("");
		myMethodBodyHdr.add("\n\n\t\t\t\t// TODO - UNCOMMENT THE CODE BELOW IF THE CREATION OF THE UNDERLYING");
		myMethodBodyHdr.add("\n\t\t\t\t// MANAGED ELEMENT FAILED FOR AN UNKNOWN REASON.");
		myMethodBodyHdr.add("");
		myMethodBodyHdr.add("\n\n\t\t\t\t// throw new CIMException(CIMException.CIM_ERR_FAILED);");
		myMethodBodyHdr.add("");
		myMethodBodyHdr.add("\n\n\t\t\t\t// A CIMObjectPath is constructed below that reflects the Key");
		myMethodBodyHdr.add("\n\t\t\t\t// property values of the managed element created. This is returned");
		myMethodBodyHdr.add("\n\t\t\t\t// to enable the client to locate the new managed element in the");
		myMethodBodyHdr.add("\n\t\t\t\t// case that Key values were initialized and/or modified by the");
		myMethodBodyHdr.add("\n\t\t\t\t// Provider.");
		// The returned path is built from the class name and namespace of pCi's own object path.
		myMethodBodyHdr.add("\n\n\t\t\t\tString objName = pCi.getObjectPath().getObjectName();");
		myMethodBodyHdr.add("\n\t\t\t\tString nameSpace = pCi.getObjectPath().getNamespace();");
		// The path takes its keys from pCi.getKeys(). It therefore reflects the key values on pCi,
		// not the m-prefixed fields assigned above.
		myMethodBodyHdr.add("\n\t\t\t\tCIMObjectPath cop = new CIMObjectPath(objName,nameSpace,pCi.getKeys());");
		myMethodBodyHdr.add("\n\t\t\t\treturn (cop);");
		// Closes the inner try opened before the property loop. A failed cast of any property
		// value is reported as CIM_ERR_FAILED.
		myMethodBodyHdr.add("\n\t\t\t} catch (ClassCastException cce) {");
		myMethodBodyHdr.add("\n\t\t\t\tthrow new WBEMException(WBEMException.CIM_ERR_FAILED);");
		myMethodBodyHdr.add("\n\t\t\t}*/");
		// The CIM_ERR_NOT_SUPPORTED thrown above, like any WBEMException, is passed on unchanged.
		myMethodBodyHdr.add("\n\t\t} catch(WBEMException e){");
		myMethodBodyHdr.add("\n\t\t\tthrow e;");
		// The replacement WBEMException carries only the status code; the caught Throwable is not
		// attached to it.
		myMethodBodyHdr.add("\n\t\t} catch(Throwable t){");
		myMethodBodyHdr.add("\n\t\t\t\tthrow new WBEMException(WBEMException.CIM_ERR_FAILED);");
		myMethodBodyHdr.add("\n\t\t}");

		String myReturnType = "CIMObjectPath";
		ArrayList myExceptions = new ArrayList();
		myExceptions.add("WBEMException");

		ArrayList myParam = new ArrayList(); //various param obj
		// The name pCi must match the name the body fragments use. Renaming one without the other
		// breaks the generated source.
		myParam.add(new JavaArgument(false,"pCi","CIMInstance"));

		String myMethodDesc =
			"Create the specified instance. \n \n"+
			"@param pCi \n\t\t\tThe instance to be created. Its keys and properties may be initialized \n\t\t\tby either the client or provider. \n \n"+
			"@return the CIMObjectPath of the created instance. The provider should \n\t\t\treturn non-NULL ONLY IF it initializes or changes one or more keys. \n \n"+
			"@throws WBEMException \n\t\t\tIf unsuccessful, one of the following status codes may be returned. \n\t\t\tThe ORDERED list is: \n\t\t\t"+
				"<ul> \n\t\t\t\t"+
				"<li>CIM_ERR_ACCESS_DENIED \n\t\t\t\t"+
				"<li>CIM_ERR_NOT_SUPPORTED (provider does not support this method) \n\t\t\t\t"+
				"<li>CIM_ERR_INVALID_NAMESPACE \n\t\t\t\t"+
				"<li>CIM_ERR_INVALID_PARAMETER (for this method) \n\t\t\t\t"+
				"<li>CIM_ERR_INVALID_CLASS (in this namespace) \n\t\t\t\t"+
				"<li>CIM_ERR_ALREADY_EXISTS \n\t\t\t\t"+
				"<li>CIM_ERR_FAILED (some other unspecified error occurred) \n\t\t\t"+
				"</ul>"
			;
		// Passes null because no method variables are declared up front. addGetInstanceMethod is
		// the builder that passes a variable list, for its oRet declaration.
		JavaMethodBody myMethodBody = new JavaMethodBody(null, myMethodBodyHdr);

		// Arguments in order: description, public visibility, a false flag, return type, name,
		// parameters, throws list and the body rendered to a string.
		JavaMethod myMethod = new JavaMethod(
				myMethodDesc,
				JavaCodeWriterConstants.TYPE.PUBLIC,
				false,
				myReturnType,
				myMethodName,
				myParam,
				myExceptions,
				myMethodBody.toString()
			);
		// The built method reaches the generator only through this append to the inherited
		// mMethods list.
		mMethods.add(myMethod);
	} // End of method addCreateInstanceMethod()

	/**
	 * Add deleteInstance() method
	 */
	private void addDeleteInstanceMethod(){
		String myMethodName = "deleteInstance";
		// The key count is emitted as a literal in the generated guard. With two key properties
		// the guard reads pOp.getKeys().length != 2, so a path with more keys, fewer keys or none
		// fails with CIM_ERR_FAILED.
		int myKeyCount = 0;
		if (mCIMProp != null) {
			for (CIMClassProperty<?> myProp : mCIMProp) {
				if (myProp.isKey()) {
					myKeyCount++;
				}
			}
		}
		ArrayList myMethodBodyHdr = new ArrayList();
		myMethodBodyHdr.add("try{");
		myMethodBodyHdr.add("\n\t\t\tcheckAccess(mProviderHandle);");
		myMethodBodyHdr.add("");
		myMethodBodyHdr.add("\n\t\t\t// TODO - REMOVE THE LINE BELOW IF YOU SUPPORT THIS METHOD.");
		myMethodBodyHdr.add("\n\t\t\tthrow new WBEMException(WBEMException.CIM_ERR_NOT_SUPPORTED);");
		myMethodBodyHdr.add("");
		myMethodBodyHdr.add("\n\n\t\t\t// TODO - UNCOMMENT THE CODE BELOW IF YOU SUPPORT THIS METHOD.");
		// The guard and all the code after it sit inside a block comment, as in createInstance.
		// The stub only checks access and throws CIM_ERR_NOT_SUPPORTED.
		myMethodBodyHdr.add("\n\t\t\t/*if (pOp == null || pOp.getKeys() == null || pOp.getKeys().length != " + myKeyCount + ") {");
		myMethodBodyHdr.add("\n\t\t\t\tthrow new WBEMException(WBEMException.CIM_ERR_FAILED);");
		myMethodBodyHdr.add("\n\t\t\t}");
		myMethodBodyHdr.add("\n\t\t\t// METHOD VARIABLES ARE GENERATED AND INITIALIZED BELOW AS A");
		myMethodBodyHdr.add("\n\t\t\t// CONVENIENCE. GENERALLY PROVIDERS ARE ONLY INTERESTED IN A SUBSET OF");
		myMethodBodyHdr.add("\n\t\t\t// THE CIMCLASS'S KEY QUALIFIED PROPERTIES. DELETE ANY CODE BELOW");
		myMethodBodyHdr.add("\n\t\t\t// RELATED TO KEY PROPERTIES THAT ARE IRRELEVANT TO DELETING THE");
		myMethodBodyHdr.add("\n\t\t\t// UNDERLYING MANAGED ELEMENT.");
		// Key extraction is emitted only for a non-null property array. Each key on the incoming
		// path is matched against the class's key names.
		if (mCIMProp != null) {
			myMethodBodyHdr.add("\n\n\t\t\tCIMProperty propArr[] = null;");
			myMethodBodyHdr.add("\n\t\t\tpropArr = pOp.getKeys();");
			myMethodBodyHdr.add("\n\t\t\tfor(CIMProperty cp:propArr) {");
			myMethodBodyHdr.add("\n\t\t\t\ttry {");
			// myBranch makes the first key an if and each later key an else if. Keys A and B yield
			// if (cp.getName().equalsIgnoreCase(CPN_A)) { mA = ...; } else if (...CPN_B...) { mB =
			// ...; }, with the final brace added after the loop.
			String myBranch = "\n\t\t\t\t\tif";
			for (CIMClassProperty<?> myProp : mCIMProp) {
				if (myProp.isKey()) {
					String myType = myProp.getDataType().isArray()
							? CodeGeneratorConstants.DATATYPE[myProp.getDataType().getType()] + "[]"
							: CodeGeneratorConstants.DATATYPE[myProp.getDataType().getType()];
					String myName = myProp.getName();
					String myConstName = "CPN_" + myName.toUpperCase();
					// The name comparison is case-insensitive, so a path key spelled deviceid
					// still sets mDeviceID. A path key matching no class key passes through the
					// chain without effect.
					myMethodBodyHdr.add(myBranch + " (cp.getName().equalsIgnoreCase(" + myConstName + ")) {");
					myBranch = "\n\t\t\t\t\t} else if";
					myMethodBodyHdr.add("\n\t\t\t\t\t\tm" + myName + " = (" + myType + ")cp.getValue();");
				}
			}
			myMethodBodyHdr.add("\n\t\t\t\t\t}");
			myMethodBodyHdr.add("\n\t\t\t\t} catch (NullPointerException npe) {");
			myMethodBodyHdr.add("\n\t\t\t\t\tthrow new WBEMException(WBEMException.CIM_ERR_FAILED);");
			myMethodBodyHdr.add("\n\t\t\t\t} catch (ClassCastException cce) {");
			myMethodBodyHdr.add("\n\t\t\t\t\tthrow new WBEMException(WBEMException.CIM_ERR_FAILED);");
			myMethodBodyHdr.add("\n\t\t\t\t}");
			myMethodBodyHdr.add("\n\t\t\t}");
			myMethodBodyHdr.add("\n\t\t\t// TODO - INSERT THE CODE HERE THAT USES THE KEY PROPERTY VALUES");
			myMethodBodyHdr.add("\n\t\t\t// OBTAINED ABOVE TO DELETE THE UNDERLYING MANAGED ELEMENT.");
			myMethodBodyHdr.add("");
			myMethodBodyHdr.add("\n\n\t\t\t// TODO - UNCOMMENT THE CODE BELOW IF THE DELETION OF THE UNDERLYING");
			myMethodBodyHdr.add("\n\t\t\t// MANAGED ELEMENT FAILED BECAUSE IT DOES NOT EXIST OR CANNOT BE FOUND.");
			myMethodBodyHdr.add("");
			myMethodBodyHdr.add("\n\n\t\t\t// throw new WBEMException(WBEMException.CIM_ERR_NOT_FOUND);");
			myMethodBodyHdr.add("");
			myMethodBodyHdr.add("\n\n\t\t\t// TODO - UNCOMMENT THE CODE BELOW IF THE DELETION OF THE UNDERLYING");
			myMethodBodyHdr.add("\n\t\t\t// MANAGED ELEMENT FAILED FOR AN UNKNOWN REASON.");
			myMethodBodyHdr.add("");
			myMethodBodyHdr.add("\n\n\t\t\t// throw new WBEMException(WBEMException.CIM_ERR_FAILED);");
			// Closes the block comment that began at the key-count guard.
			myMethodBodyHdr.add("\n\t\t\t*/");
		}
		// These catch fragments are emitted whether or not mCIMProp is null.
		myMethodBodyHdr.add("\n\t\t} catch(WBEMException e){");
		myMethodBodyHdr.add("\n\t\t\tthrow e;");
		myMethodBodyHdr.add("\n\t\t} catch(Throwable t){");
		myMethodBodyHdr.add("\n\t\t\tthrow new WBEMException(WBEMException.CIM_ERR_FAILED);");
		myMethodBodyHdr.add("\n\t\t}");

		String myReturnType = "void";
		ArrayList myExceptions = new ArrayList();
		myExceptions.add("WBEMException");

		ArrayList myParam = new ArrayList(); //various param obj
		// The name pOp must match the name used in the guard and key loop emitted above.
		myParam.add(new JavaArgument(true,"pOp","CIMObjectPath"));

		String myMethodDesc =
			"Delete the instance specified. \n \n"+
			"@param pOp \n\t\t\tThe object path of the instance to be deleted. It must include all \n\t\t\tof the keys. \n \n"+
			"@throws WBEMException \n\t\t\tIf unsuccessful, one of the following status codes may be returned. \n\t\t\tThe ORDERED list is: \n\t\t\t"+
				"<ul> \n\t\t\t\t"+
				"<li>CIM_ERR_ACCESS_DENIED \n\t\t\t\t"+
				"<li>CIM_ERR_NOT_SUPPORTED (provider does not support this method) \n\t\t\t\t"+
				"<li>CIM_ERR_INVALID_NAMESPACE \n\t\t\t\t"+
				"<li>CIM_ERR_INVALID_PARAMETER (for this method) \n\t\t\t\t"+
				"<li>CIM_ERR_INVALID_CLASS (in this namespace) \n\t\t\t\t"+
				"<li>CIM_ERR_NOT_FOUND (if instance does not exist) \n\t\t\t\t"+
				"<li>CIM_ERR_FAILED (some other unspecified error occurred) \n\t\t\t"+
				"</ul>"
			;
		JavaMethodBody myMethodBody = new JavaMethodBody(null, myMethodBodyHdr);

		JavaMethod myMethod = new JavaMethod(
				myMethodDesc,
				JavaCodeWriterConstants.TYPE.PUBLIC,
				false,
				myReturnType,
				myMethodName,
				myParam,
				myExceptions,
				myMethodBody.toString()
			);
		mMethods.add(myMethod);
	} // End of method addDeleteInstanceMethod()

	/**
	 * Add enumerateInstanceNames() method
	 */
	private void addEnumerateInstanceNamesMethod(){
		String myMethodName = "enumerateInstanceNames";
		ArrayList myMethodBodyHdr = new ArrayList();
		myMethodBodyHdr.add("try{");
		myMethodBodyHdr.add("\n\t\t\tcheckAccess(mProviderHandle);");
		// Unlike createInstance, deleteInstance and modifyInstance, this body runs as emitted. It
		// needs pOp only for the class name and namespace of each path it builds.
		myMethodBodyHdr.add("\n\t\t\tif (pOp == null) {");
		myMethodBodyHdr.add("\n\t\t\t\tthrow new WBEMException(WBEMException.CIM_ERR_FAILED);");
		myMethodBodyHdr.add("\n\t\t\t}");
		myMethodBodyHdr.add("\n\t\t\t// TODO - RETRIEVE A CONTAINER OF MANAGED ELEMENT DATA TO POPULATE IN");
		myMethodBodyHdr.add("\n\t\t\t// THE KEY PROPERTY VALUES OF THE CIMOBJECTPATH OBJECTS TO BE RETURNED.");
		myMethodBodyHdr.add("\n\t\t\t// MODIFY THE ArrayList CONTAINER BELOW AS APPROPRIATE.");
		// dataObjArr starts empty, so the loop runs zero times until the developer fills it. The
		// method then returns an iterator over an empty list rather than null.
		myMethodBodyHdr.add("\n\n\t\t\tArrayList dataObjArr = new ArrayList();");
		myMethodBodyHdr.add("\n\t\t\tArrayList<CIMObjectPath> retArr = new ArrayList<CIMObjectPath>();");
		myMethodBodyHdr.add("\n\t\t\tfor (int i = 0; i < dataObjArr.size(); i++) {");
		myMethodBodyHdr.add("\n\t\t\t\t// TODO - ADD CODE HERE TO GET A DATA FROM THE dataObjArr CONTAINER.");
		myMethodBodyHdr.add("\n\t\t\t\t// TODO - REPLACE THE VALUES FOR THE OBJECTS BELOW WITH THE");
		myMethodBodyHdr.add("\n\t\t\t\t// VALUES FROM dataObjArr CONTAINER.");
		// A fresh key list is built for each data object, so each path carries only its own key
		// values.
		myMethodBodyHdr.add("\n\t\t\t\tArrayList<CIMProperty<?>> propList = new ArrayList<CIMProperty<?>>();");
		// Only key properties become path properties. Each gets a local cpv-prefixed variable,
		// initialised to null for the developer to fill.
		if (mCIMProp != null) {
			for (CIMClassProperty<?> myProp : mCIMProp) {
				if (myProp.isKey()) {
					String myName = myProp.getName();
					// The raw type id both indexes DATATYPE and decides whether an extra javax.cim
					// import is needed.
					int myTypeId = myProp.getDataType().getType();
					String myType = CodeGeneratorConstants.DATATYPE[myTypeId];
					// these data types need an import from javax.cim
					if (myTypeId == CIMDataType.UINT8 || myTypeId == CIMDataType.UINT16 || myTypeId == CIMDataType.UINT32 || myTypeId == CIMDataType.UINT64 || myTypeId == CIMDataType.DATETIME) {
						// This runs during setMethods, after the fixed setImports() list, and once
						// per qualifying key. Two keys of one such type call it twice with the
						// same name.
						setImports("javax.cim." + myType);
					}
					// The array test comes first, so an array key, including an array of
					// references, gets a declaration only and is not added to propList.
					if (myProp.getDataType().isArray()) {
						String myArrayType = myType + "[]";
						myMethodBodyHdr.add("\n\t\t\t\t" + myArrayType + " cpv" + myName + " = null;");
					} else if (myType.equalsIgnoreCase("CIMObjectPath")) {
						myMethodBodyHdr.add("\n\t\t\t\t" + myType + " cpv" + myName + " = null;");
						String myRefClassName = myProp.getDataType().getRefClassName();
						// Reference keys are added to the path with their referenced class. For
						// example, a key "Dev" referring to class "CIM_X" emits new
						// CIMProperty<CIMObjectPath>("Dev", new CIMDataType("CIM_X"), cpvDev).
						myMethodBodyHdr.add("\n\t\t\t\tpropList.add(new CIMProperty<CIMObjectPath>(\"" + myName
								+ "\", new CIMDataType(\"" + myRefClassName + "\"), cpv" + myName + "));");
					} else {
						myMethodBodyHdr.add("\n\t\t\t\t" + myType + " cpv" + myName + " = null;");
						// Other keys are added with their CIMDataType constant, e.g. a string key
						// "Name" emits new CIMProperty<String>("Name", CIMDataType.STRING_T, cpvName).
						myMethodBodyHdr.add("\n\t\t\t\tpropList.add(new CIMProperty<" + myType + ">(\"" + myName
								+ "\", " + CodeGeneratorUtils.loadString(myType) + ", cpv" + myName + "));");
					}
				}
			}
		}
		// Each path combines pOp's class name and namespace with the keys gathered for this data
		// object.
		myMethodBodyHdr.add("\n\t\t\t\tCIMObjectPath cop = new CIMObjectPath(pOp.getObjectName(),pOp.getNamespace(),(CIMProperty[])propList.toArray(new CIMProperty[0]));");
		myMethodBodyHdr.add("\n\t\t\t\tretArr.add(cop);");
		myMethodBodyHdr.add("\n\t\t\t}");
		// The list iterator is wrapped in CloseableIteratorImpl to fit the CloseableIterator
		// return type. The generated enumerateInstances casts the result back to
		// CloseableIteratorImpl, so this wrapper type must stay.
		myMethodBodyHdr.add("\n\t\t\treturn new CloseableIteratorImpl(retArr.iterator());");
		myMethodBodyHdr.add("\n\t\t} catch(WBEMException e){");
		myMethodBodyHdr.add("\n\t\t\tthrow e;");
		myMethodBodyHdr.add("\n\t\t} catch(Throwable t){");
		myMethodBodyHdr.add("\n\t\t\tthrow new WBEMException(WBEMException.CIM_ERR_FAILED);");
		myMethodBodyHdr.add("\n\t\t}");

		String myReturnType = "CloseableIterator";
		ArrayList myExceptions = new ArrayList();
		myExceptions.add("WBEMException");

		ArrayList myParam = new ArrayList(); //various param obj
		// The name pOp must match the name the body fragments use.
		myParam.add(new JavaArgument(true,"pOp","CIMObjectPath"));

		String myMethodDesc =
			"Enumerate the names of the instances for a specified class. The names of all subclass instances are returned. \n \n"+
			"@param pOp \n\t\t\tThe object path of the instance to be deleted. It must include all \n\t\t\tof the keys. \n \n"+
			"@return An WBEMIterator that references CIMObjectPaths. Each element is \n\t\t\tan object path to an enumerated instance. If none found, then the \n\t\t\tProvider returns NULL. \n \n"+
			"@throws WBEMException \n\t\t\tIf unsuccessful, one of the following status codes may be returned. \n\t\t\tThe ORDERED list is: \n\t\t\t"+
				"<ul> \n\t\t\t\t"+
				"<li>CIM_ERR_ACCESS_DENIED \n\t\t\t\t"+
				"<li>CIM_ERR_NOT_SUPPORTED (provider does not support this method) \n\t\t\t\t"+
				"<li>CIM_ERR_INVALID_NAMESPACE \n\t\t\t\t"+
				"<li>CIM_ERR_INVALID_PARAMETER (for this method) \n\t\t\t\t"+
				"<li>CIM_ERR_INVALID_CLASS (in this namespace) \n\t\t\t\t"+
				"<li>CIM_ERR_FAILED (some other unspecified error occurred) \n\t\t\t"+
				"</ul>"
			;
		JavaMethodBody myMethodBody = new JavaMethodBody(null, myMethodBodyHdr);

		JavaMethod myMethod = new JavaMethod(
				myMethodDesc,
				JavaCodeWriterConstants.TYPE.PUBLIC,
				false,
				myReturnType,
				myMethodName,
				myParam,
				myExceptions,
				myMethodBody.toString()
			);
		mMethods.add(myMethod);
	} // End of method addEnumerateInstanceNamesMethod()

	/**
	 * Add enumerateInstances() method
	 */
	private void addEnumerateInstancesMethod(){
		String myMethodName = "enumerateInstances";
		ArrayList myMethodBodyHdr = new ArrayList();
		myMethodBodyHdr.add("try{");
		myMethodBodyHdr.add("\n\t\t\tcheckAccess(mProviderHandle);");
		// Reuses enumerateInstanceNames on the same pOp, so both methods return one instance per
		// path. Access is checked here and again inside that call. If that method ever returns
		// another iterator type, the cast fails and the outer catch reports CIM_ERR_FAILED.
		myMethodBodyHdr.add("\n\t\t\tCloseableIteratorImpl copArr = (CloseableIteratorImpl)enumerateInstanceNames(pOp);");
		myMethodBodyHdr.add("\n\t\t\tArrayList<CIMInstance> retArr = new ArrayList<CIMInstance>();");
		myMethodBodyHdr.add("\n\t\t\twhile(copArr.hasNext()) {");
		// Each instance is built from its object path alone, with null passed for the properties.
		// Values beyond what the path supplies must be added here by the developer.
		myMethodBodyHdr.add("\n\t\t\t\tCIMInstance ci = new CIMInstance((CIMObjectPath)copArr.next(),null);");
		myMethodBodyHdr.add("\n\t\t\t\tretArr.add(ci.filterProperties(pLocalOnly, pIncludeClassOrigin, pPropertyList));");
		myMethodBodyHdr.add("\n\t\t\t}");
		// The result order follows the order of the paths from enumerateInstanceNames.
		myMethodBodyHdr.add("\n\t\t\treturn new CloseableIteratorImpl(retArr.iterator());");
		myMethodBodyHdr.add("\n\t\t} catch(WBEMException e){");
		myMethodBodyHdr.add("\n\t\t\tthrow e;");
		myMethodBodyHdr.add("\n\t\t} catch(Throwable t){");
		myMethodBodyHdr.add("\n\t\t\tthrow new WBEMException(WBEMException.CIM_ERR_FAILED);");
		myMethodBodyHdr.add("\n\t\t}");
		
		String myReturnType = "CloseableIterator";
		ArrayList myExceptions = new ArrayList();
		myExceptions.add("WBEMException");
		
		ArrayList myParam = new ArrayList(); //various param obj
		// pOp, pLocalOnly, pIncludeClassOrigin and pPropertyList must keep the names used in the
		// body fragments above.
		myParam.add(new JavaArgument(true,"pOp","CIMObjectPath"));
		myParam.add(new JavaArgument(false,"pLocalOnly","boolean"));
		myParam.add(new JavaArgument(false,"pIncludeClassOrigin","boolean"));
		myParam.add(new JavaArgument(false,"pPropertyList","String[]"));
		
		String myMethodDesc =
			"Enumerate the instances of a class. The instances of all subclasses are also returned. \n "+
			"\n"+
			"@param pOp \n\t\t\tThe object path of the class to be enumerated. Only the name space and \n\t\t\tclass name components are used. Any other information (e.g. keys) is \n\t\t\tignored. \n"+
			"@param pLocalOnly \n\t\t\tIf true, only properties overridden or defined in the returned \n\t\t\tInstance are included in the response. If false, all properties \n\t\t\tof the returned Instance are returned. \n"+
			"@param pIncludeClassOrigin \n\t\t\tThe class origin attribute is the name of the class that first defined \n\t\t\tthe property.If true, the class origin attribute will be present for \n\t\t\teach property on all returnedCIMInstances. If false, the class origin \n\t\t\twill not be present. \n"+
			"@param pPropertyList \n\t\t\tIf the PropertyList input parameter is not NULL, the members of the \n\t\t\tarray define one or more Property names. Each returned Instance MUST \n\t\t\tNOT include elements for any Properties missing from this list. Note \n\t\t\tthat if localOnly is specified as true this acts as an additional \n\t\t\tfilter on the set of Properties returned (e.g. if Property A is \n\t\t\tincluded in the PropertyList but localOnly is set to true and A is \n\t\t\tnot local to a returned Instance, then it will not be included in \n\t\t\tthat Instance). If the PropertyListinput parameter is an empty array \n\t\t\tthis signifies that no Properties are included in each returned \n\t\t\tInstance. If the PropertyList input parameter is NULL this specifies \n\t\t\tthat all Properties (subject to the conditions expressed by the other \n\t\t\tparameters) are included in each returned Instance. The PropertyList \n\t\t\tmay contain duplicate or invalid Property names. The Provider must\t\n\t\t\tignore them but otherwise process the request normally; i.e. the \n\t\t\treturnedInstance(s) will not contain duplicate or invalid Property \n\t\t\tNames. \n \n"+
			"@return An array of CIMInstances. Each element is the actual filtered \n\t\t\tinstance. The Provider must ensure that no duplicate instances are \n\t\t\treturned. If none found, then the Provider returns NULL. \n \n"+
			"@throws WBEMException \n\t\t\tIf unsuccessful, one of the following status codes may be returned. \n\t\t\tThe ORDERED list is: \n\t\t\t"+
				"<ul> \n\t\t\t\t"+
				"<li>CIM_ERR_ACCESS_DENIED \n\t\t\t\t"+
				"<li>CIM_ERR_NOT_SUPPORTED (provider does not support this method) \n\t\t\t\t"+
				"<li>CIM_ERR_INVALID_NAMESPACE \n\t\t\t\t"+
				"<li>CIM_ERR_INVALID_PARAMETER (for this method) \n\t\t\t\t"+
				"<li>CIM_ERR_INVALID_CLASS (in this namespace) \n\t\t\t\t"+
				"<li>CIM_ERR_FAILED (some other unspecified error occurred) \n\t\t\t"+
				"</ul>"
			;
		JavaMethodBody myMethodBody = new JavaMethodBody(null, myMethodBodyHdr);
		
		JavaMethod myMethod = new JavaMethod(
				myMethodDesc,
				JavaCodeWriterConstants.TYPE.PUBLIC,
				false,
				myReturnType,
				myMethodName, 
				myParam,
				myExceptions,
				myMethodBody.toString()
			);
		mMethods.add(myMethod);
	} // End of method addEnumerateInstancesMethod()

	/**
	 * Add execQuery() method
	 */
	private void addExecQueryMethod() {
		String myMethodName = "execQuery";
		ArrayList myMethodBodyHdr = new ArrayList();
		myMethodBodyHdr.add("try{");
		myMethodBodyHdr.add("\n\t\t\tcheckAccess(mProviderHandle);");
		// A null or empty query string is rejected with CIM_ERR_INVALID_QUERY before any instance
		// is enumerated.
		myMethodBodyHdr.add("\n\t\t\tif (pQuery == null || pQuery.length() <= 0) {");
		myMethodBodyHdr.add("\n\t\t\t\tthrow new WBEMException(WBEMException.CIM_ERR_INVALID_QUERY);");
		myMethodBodyHdr.add("\n\t\t\t}");
		// Enumerates with localOnly false, includeClassOrigin false and a null property list. The
		// WHERE and SELECT steps therefore see whatever properties enumerateInstances produces,
		// unfiltered by name.
		myMethodBodyHdr.add("\n\t\t\tIterator<?> ciArr = this.enumerateInstances(pOp,false,false,null);");
		// getBytes uses the platform default charset. The WQL parser reads the query from this
		// byte stream.
		myMethodBodyHdr.add("\n\t\t\tByteArrayInputStream inStream = new ByteArrayInputStream(pQuery.getBytes());");
		myMethodBodyHdr.add("\n\t\t\tWQLParser parser = new WQLParser(inStream);");
		myMethodBodyHdr.add("\n\t\t\tArrayList<CIMInstance> resultArr = new ArrayList<CIMInstance>();");
		myMethodBodyHdr.add("\n\t\t\ttry {");
		// The cast assumes the parsed query is a SELECT expression. Any other result throws
		// ClassCastException, which the inner catch turns into CIM_ERR_FAILED.
		myMethodBodyHdr.add("\n\t\t\t\tSelectExp selExp = (SelectExp) parser.querySpecification();");
		myMethodBodyHdr.add("\n\t\t\t\tQueryExp where = selExp.getWhereClause();");
		myMethodBodyHdr.add("\n\t\t\t\tSelectList attrs = selExp.getSelectList();");
		myMethodBodyHdr.add("\n\t\t\t\tif (ciArr == null) {");
		myMethodBodyHdr.add("\n\t\t\t\t\treturn new CloseableIteratorImpl(ciArr);");
		myMethodBodyHdr.add("\n\t\t\t\t}");
		myMethodBodyHdr.add("\n\t\t\t\twhile (ciArr.hasNext()) {");
		myMethodBodyHdr.add("\n\t\t\t\t\tCIMInstance ci = (CIMInstance) ciArr.next();");
		// An instance is kept when the query has no WHERE clause or the clause applies true to it.
		// Kept instances pass through the SELECT list before being collected.
		myMethodBodyHdr.add("\n\t\t\t\t\tif ((where == null) || (where.apply(ci) == true)) {");
		myMethodBodyHdr.add("\n\t\t\t\t\t\tresultArr.add(attrs.apply(ci));");
		myMethodBodyHdr.add("\n\t\t\t\t\t}");
		myMethodBodyHdr.add("\n\t\t\t\t}");
		// WBEMExceptions raised while parsing or filtering keep their own status. Parse failures
		// and other exceptions become CIM_ERR_FAILED.
		myMethodBodyHdr.add("\n\t\t\t} catch (Exception ex) {");
		myMethodBodyHdr.add("\n\t\t\t\tif (ex instanceof WBEMException) {");
		myMethodBodyHdr.add("\n\t\t\t\t\tthrow (WBEMException) ex;");
		myMethodBodyHdr.add("\n\t\t\t\t}");
		myMethodBodyHdr.add("\n\t\t\t\tthrow new WBEMException(WBEMException.CIM_ERR_FAILED);");
		myMethodBodyHdr.add("\n\t\t\t}");
		// Results come back in enumeration order, wrapped like the other iterators.
		myMethodBodyHdr.add("\n\t\t\treturn new CloseableIteratorImpl(resultArr.iterator());");
		myMethodBodyHdr.add("\n\t\t} catch(WBEMException e){");
		myMethodBodyHdr.add("\n\t\t\tthrow e;");
		myMethodBodyHdr.add("\n\t\t} catch(Throwable t){");
		myMethodBodyHdr.add("\n\t\t\tthrow new WBEMException(WBEMException.CIM_ERR_FAILED);");
		myMethodBodyHdr.add("\n\t\t}");

		String myReturnType = "CloseableIterator";
		ArrayList myExceptions = new ArrayList();
		myExceptions.add("WBEMException");

		ArrayList myParam = new ArrayList(); //various param obj
		myParam.add(new JavaArgument(true,"pOp","CIMObjectPath"));
		myParam.add(new JavaArgument(false,"pQuery","String"));
		// pQuery is the only query parameter the emitted body reads; pOp is passed on to
		// enumerateInstances.
		myParam.add(new JavaArgument(false,"pQl","String"));
		
		String myMethodDesc =
			"This method enumerates all instances of the class specified by the CIMObjectpath argument that satisfy the conditions defined by the query expression (query) in query language type (ql). The entire instances are returned, not just the object paths to them. NOTE: This method operates as if localOnly is false and propertyList is NULL; all local and inherited properties with the class origin attributes of each instance are returned. \n "+
			"\nTypically, a provider parses the query string, enumerates the instances in the class (op), and then filters those instances to match the query string (query) expressed using the specified query language (ql).The provider then returns an array containing the instances that match the query string. \n "+
			"\nProviders with access to an entity that handles indexing can pass the query string to that entity for parsing. For those providers who do not have any indexing/query filtering capabilities, the provider may ask the CIM object manager to handle the filtering. A return array of all CIMInstance which have a possibility of matching the filter may be returned (this can be the same result as an enumerate instances call), but with the first element of the array set to NULL. This NULL value indicates to the CIM object manager that it needs to handle the filtering. The filter is applied by the object manager and the filtered result is returned to the client. \n "+
			"\n@param pOp \n\t\t\tThe object path of the class to enumerate and apply the query to. \n\t\t\tOnly the name space and class name components are used. Any other \n\t\t\tinformation (e.g. keys) is ignored. \n"+
			"@param pQuery \n\t\t\tThe CIM query expression (e.g. SELECT *). \n"+
			"@param pQl \n\t\t\tThe CIM query language type (e.g. WQL). \n \n"+
			"@return An array of CIMInstances that met the specified criteria. Each \n\t\t\telement is an actual instance. The Provider must ensure that no \n\t\t\tduplicate instances are returned. If none found, then the Provider \n\t\t\treturns NULL. \n \n"+
			"@throws WBEMException \n\t\t\tIf unsuccessful, one of the following status codes may be returned. \n\t\t\tThe ORDERED list is: \n\t\t\t"+
				"<ul> \n\t\t\t\t"+
				"<li>CIM_ERR_ACCESS_DENIED \n\t\t\t\t"+
				"<li>CIM_ERR_NOT_SUPPORTED (provider does not support this method) \n\t\t\t\t"+
				"<li>CIM_ERR_INVALID_NAMESPACE \n\t\t\t\t"+
				"<li>CIM_ERR_INVALID_PARAMETER (for this method) \n\t\t\t\t"+
				"<li>CIM_ERR_QUERY_LANGUAGE_NOT_SUPPORTED \n\t\t\t\t"+
				"<li>CIM_ERR_INVALID_QUERY \n\t\t\t\t"+
				"<li>CIM_ERR_FAILED (some other unspecified error occurred) \n\t\t\t"+
				"</ul>"
			;

		JavaMethodBody myMethodBody = new JavaMethodBody(null, myMethodBodyHdr);

		JavaMethod myMethod = new JavaMethod(
				myMethodDesc,
				JavaCodeWriterConstants.TYPE.PUBLIC,
				false,
				myReturnType,
				myMethodName, 
				myParam,
				myExceptions,
				myMethodBody.toString()
			);
		mMethods.add(myMethod);
	} // End of method addExecQueryMethod()

	/**
	 * Add getInstance() method
	 */
	private void addGetInstanceMethod(){
		String myMethodName = "getInstance";
		int myKeyCount = 0;
		// Counts key properties the same way as addDeleteInstanceMethod, but without its null
		// check on mCIMProp.
		for (CIMClassProperty<?> myProp : mCIMProp) {
			if (myProp.isKey()) {
				myKeyCount++;
			}
		}
		ArrayList myMethodBodyHdr = new ArrayList();
		myMethodBodyHdr.add("\t\ttry{");
		myMethodBodyHdr.add("\n\t\t\tcheckAccess(mProviderHandle);");
		// The count is emitted as a literal. With one key property the guard reads
		// pOp.getKeys().length !=1, so this operation, unlike the stubbed ones, rejects a path
		// with the wrong number of keys.
		myMethodBodyHdr.add("\n\t\t\tif (pOp == null || pOp.getKeys() == null || pOp.getKeys().length !=" + myKeyCount + ") {");
		myMethodBodyHdr.add("\n\t\t\t\tthrow new WBEMException(WBEMException.CIM_ERR_FAILED);");
		myMethodBodyHdr.add("\n\t\t\t}");
		// oRet is the method variable declared below, built from pOp with null properties. The
		// stub filters and returns it without looking up any managed element.
		myMethodBodyHdr.add("\n\t\t\toRet = oRet.filterProperties(pLocalOnly, pIncludeClassOrigin, pPropertyList);");
		myMethodBodyHdr.add("\n\t\t\treturn oRet;");
		myMethodBodyHdr.add("\n\t\t} catch(WBEMException e){");
		myMethodBodyHdr.add("\n\t\t\tthrow e;");
		myMethodBodyHdr.add("\n\t\t} catch(Throwable t){");
		myMethodBodyHdr.add("\n\t\t\tthrow new WBEMException(WBEMException.CIM_ERR_FAILED);");
		myMethodBodyHdr.add("\n\t\t}");

		String myReturnType = "CIMInstance";
		ArrayList myExceptions = new ArrayList();
		myExceptions.add("WBEMException");
		
		ArrayList myParam = new ArrayList(); //various param obj
		myParam.add(new JavaArgument(true,"pOp","CIMObjectPath"));
		myParam.add(new JavaArgument(false,"pLocalOnly","boolean"));
		myParam.add(new JavaArgument(false,"pIncludeClassOrigin","boolean"));
		myParam.add(new JavaArgument(false,"pPropertyList","String[]"));

		ArrayList myMethodVariable = new ArrayList(); //various var ojb
		// Declares CIMInstance oRet = new CIMInstance(pOp,null) ahead of the body. The body's oRet
		// lines depend on this exact name.
		myMethodVariable.add(new JavaMethodVariable(false,"CIMInstance","oRet","new CIMInstance(pOp,null)"));

		String myMethodDesc =
			"Get the instance specified by the object path pOp. \n "+
			"\n"+
			"@param pOp \n\t\t\tThe object path of the instance to be retrieved. This must include \n\t\t\tall of the keys for the instance. \n"+
			"@param pLocalOnly \n\t\t\tIf true, only properties overridden or defined in the returned \n\t\t\tInstance are included in the response. If false, all elements \n\t\t\tof the returned Instance are returned. \n"+
			"@param pIncludeClassOrigin \n\t\t\tThe class origin attribute is the name of the class that first \n\t\t\tdefined the property. If true, the class origin attribute will \n\t\t\tbe present for each property returned for the CIMInstance. If \n\t\t\tfalse, the class origin will not be present. \n"+
			"@param pPropertyList \n\t\t\tIf the PropertyList input parameter is not NULL, the members of \n\t\t\tthe array define one or more Property names. Each returned \n\t\t\tInstance MUST NOT include elements for any Properties missing \n\t\t\tfrom this list. Note that if localOnly is specified as true this \n\t\t\tacts as an additional filter on the set of Properties returned \n\t\t\t(e.g. if Property A is included in the PropertyList but localOnly \n\t\t\tis set to true and A is not local to a returned Instance, then it \n\t\t\twill not be included in that Instance). If the PropertyList input \n\t\t\tparameter is an empty array this signifies that no Properties are \n\t\t\tincluded in each returned Instance. If the PropertyList input \n\t\t\tparameter is NULL this specifies that all Properties (subject to \n\t\t\tthe conditions expressed by the other parameters) are included in \n\t\t\teach returned Instance. The PropertyList may contain duplicate or \n\t\t\tinvalid Property names. The Provider must ignore them but otherwise \n\t\t\tprocess the request normally; i.e. the returned Instance(s) will not \n\t\t\tcontain duplicate or invalid Property Names. This argument can be \n\t\t\tused to perform the GetProperty operation as defined by the CIM \n\t\t\toperations over HTTP spec at http://www.dmtf.org/. \n \n"+
			"@return The retrieved filtered instance. \n \n"+
			"@throws WBEMException \n\t\t\tIf unsuccessful, one of the following status codes may be returned. \n\t\t\tThe ORDERED list is: \n\t\t\t"+
				"<ul> \n\t\t\t\t"+
				"<li>CIM_ERR_ACCESS_DENIED \n\t\t\t\t"+
				"<li>CIM_ERR_NOT_SUPPORTED (provider does not support this method) \n\t\t\t\t"+
				"<li>CIM_ERR_INVALID_NAMESPACE \n\t\t\t\t"+
				"<li>CIM_ERR_INVALID_PARAMETER (for this method) \n\t\t\t\t"+
				"<li>CIM_ERR_INVALID_CLASS (in this namespace) \n\t\t\t\t"+
				"<li>CIM_ERR_NOT_FOUND (if instance does not exist) \n\t\t\t\t"+
				"<li>CIM_ERR_FAILED (some other unspecified error occurred) \n\t\t\t"+
				"</ul>"
			;

		JavaMethodBody myMethodBody = new JavaMethodBody(myMethodVariable, myMethodBodyHdr);
		
		JavaMethod myMethod = new JavaMethod(
				myMethodDesc,
				JavaCodeWriterConstants.TYPE.PUBLIC,
				false,
				myReturnType,
				myMethodName, 
				myParam,
				myExceptions,
				myMethodBody.toString()
			);
		mMethods.add(myMethod);
	} // End of method addGetInstanceMethod()

	/**
	 * Add modifyInstance method
	 */
	private void addModifyInstance(){
		String myMethodName = "modifyInstance";
		ArrayList myMethodBodyHdr = new ArrayList();
		myMethodBodyHdr.add("try{");
		myMethodBodyHdr.add("\n\t\t\tcheckAccess(mProviderHandle);");
		myMethodBodyHdr.add("\n\t\t\t// TODO - REMOVE THE LINE BELOW IF YOU SUPPORT THIS METHOD.");
		// As in createInstance, the stub throws CIM_ERR_NOT_SUPPORTED right after the access
		// check. The working code sits in a block comment that is closed at the end of the
		// key-property section.
		myMethodBodyHdr.add("\n\n\t\t\tthrow new WBEMException(WBEMException.CIM_ERR_NOT_SUPPORTED);");
		myMethodBodyHdr.add("\n\n\t\t\t// TODO - UNCOMMENT THE CODE BELOW IF YOU SUPPORT THIS METHOD.");
		myMethodBodyHdr.add("\n\t\t\t/*if(pCi==null){");
		myMethodBodyHdr.add("\n\t\t\t\tthrow new WBEMException(WBEMException.CIM_ERR_FAILED);");
		myMethodBodyHdr.add("\n\t\t\t}");
		// Emits the same key extraction as deleteInstance, but reads the keys from pCi.getKeys()
		// instead of from an object path.
		if (null != mCIMProp) {
			myMethodBodyHdr.add("\n\t\t\tCIMProperty propArr[] = null;");
			myMethodBodyHdr.add("\n\t\t\tpropArr = pCi.getKeys();");
			myMethodBodyHdr.add("\n\t\t\tfor(CIMProperty cp:propArr) {");
			myMethodBodyHdr.add("\n\t\t\t\ttry {");
			String myBranch = "\n\t\t\t\t\tif";
			for (CIMClassProperty<?> myProp : mCIMProp) {
				if (myProp.isKey()) {
					String myType = myProp.getDataType().isArray()
							? CodeGeneratorConstants.DATATYPE[myProp.getDataType().getType()] + "[]"
							: CodeGeneratorConstants.DATATYPE[myProp.getDataType().getType()];
					String myName = myProp.getName();
					String myConstName = "CPN_" + myName.toUpperCase();
					myMethodBodyHdr.add(myBranch + " (cp.getName().equalsIgnoreCase(" + myConstName + ")) {");
					myBranch = "\n\t\t\t\t\t} else if";
					myMethodBodyHdr.add("\n\t\t\t\t\t\tm" + myName + " = (" + myType + ")cp.getValue();");
				}
			}
			myMethodBodyHdr.add("\n\t\t\t\t\t}");
			myMethodBodyHdr.add("\n\t\t\t\t} catch (NullPointerException npe) {");
			myMethodBodyHdr.add("\n\t\t\t\t\tthrow new WBEMException(WBEMException.CIM_ERR_FAILED);");
			myMethodBodyHdr.add("\n\t\t\t\t} catch (ClassCastException cce) {");
			myMethodBodyHdr.add("\n\t\t\t\t\tthrow new WBEMException(WBEMException.CIM_ERR_FAILED);");
			myMethodBodyHdr.add("\n\t\t\t\t}");
			myMethodBodyHdr.add("\n\t\t\t}");
			// Reassigns pCi to its filtered copy, with localOnly and includeClassOrigin both true,
			// restricted by pPropertyList. The second loop then sees only the properties that pass
			// this filter.
			myMethodBodyHdr.add("\n\t\t\tpCi = pCi.filterProperties(true, true,pPropertyList);");
			myMethodBodyHdr.add("\n\t\t\tpropArr = pCi.getProperties();");
			myMethodBodyHdr.add("\n\t\t\tfor(CIMProperty cp:propArr) {");
			// condition that skips the key properties
			StringBuffer myCondition = new StringBuffer();
			for (int i = 0; i < mCIMProp.length; i++) {
				if (mCIMProp[i].isKey()) {
					myCondition.append("!cp.getName().equalsIgnoreCase(CPN_" + mCIMProp[i].getName().toUpperCase() + ") && ");
				}
			}
			// Drops the last four characters, the trailing " && ". With no key properties there is
			// nothing to skip, and the condition is true.
			myMethodBodyHdr.add("\n\t\t\t\tif(" + (myCondition.length() == 0 ? "true" : myCondition.toString().substring(0, myCondition.toString().length() - 4)) + "){");
			// Only non-key properties arrive here, because a key value names the instance being
			// modified.
			myMethodBodyHdr.add("\n\t\t\t\t\t// TODO - IMPLEMENT CODE HERE TO GET THE OBJECT FROM THE");
			myMethodBodyHdr.add("\n\t\t\t\t\t// CIMPROPERTY ABOVE AND MODIFY THE MANAGED ELEMENT AS");
			myMethodBodyHdr.add("\n\t\t\t\t\t// APPROPRIATE.");
			myMethodBodyHdr.add("\n\t\t\t\t}");
			myMethodBodyHdr.add("\n\t\t\t}");
			myMethodBodyHdr.add("\n\t\t\t*/");
		}
		myMethodBodyHdr.add("\n\t\t} catch(WBEMException e){");
		myMethodBodyHdr.add("\n\t\t\tthrow e;");
		myMethodBodyHdr.add("\n\t\t} catch(Throwable t){");
		myMethodBodyHdr.add("\n\t\t\tthrow new WBEMException(WBEMException.CIM_ERR_FAILED);");
		myMethodBodyHdr.add("\n\t\t}");

		String myReturnType = "void";
		ArrayList myExceptions = new ArrayList();
		myExceptions.add("WBEMException");

		ArrayList myParam = new ArrayList(); //various param obj
		myParam.add(new JavaArgument(false,"pCi","CIMInstance"));
		// pCi and pPropertyList must match the names used in the body fragments above.
		myParam.add(new JavaArgument(false,"pPropertyList","String[]"));

		String myMethodDesc =
			"Modify the instance specified. \n "+
			"\n"+
			"@param pCi \n\t\t\tThe instance to be set. Its properties may be initialized by either \n\t\t\tthe client or Provider. \n"+
			"@param pPropertyList \n\t\t\tIf the PropertyList input parameter is not NULL, the members of the \n\t\t\tarray define one or more Property names. The Provider will modify or \n\t\t\tinitialize only the values for the Property names in PropertyList. \n\t\t\tThe Provider will not affect any other Property. Order is not \n\t\t\timportant. The value of the specified Property is found in \n\t\t\tCIMInstance ci. If the specified Property value is not found in ci, \n\t\t\tthen it will be ignored by the Provider. If PropertyList contains \n\t\t\tinvalid Property names, the entire operation fails (i.e. no Property \n\t\t\tvalues of ci are modified). PropertyList may contain duplicate \n\t\t\tProperty names. The Provider must ignore them but otherwise process \n\t\t\tthe request normally. If PropertyList is an empty array, then no \n\t\t\tProperty values in ci are updated. If PropertyList is NULL, then ci \n\t\t\tcontains all Property values to be updated by the client or Provider. \n\t\t\tThis argument can be used to perform the SetProperty operation as \n\t\t\tdefined by the CIM operations over HTTP spec at http://www.dmtf.org/. \n \n"+
			"@throws WBEMException \n\t\t\tIf unsuccessful, one of the following status codes may be returned. \n\t\t\tThe ORDERED list is: \n\t\t\t"+
				"<ul> \n\t\t\t\t"+
				"<li>CIM_ERR_ACCESS_DENIED \n\t\t\t\t"+
				"<li>CIM_ERR_NOT_SUPPORTED (provider does not support this method) \n\t\t\t\t"+
				"<li>CIM_ERR_INVALID_NAMESPACE \n\t\t\t\t"+
				"<li>CIM_ERR_INVALID_PARAMETER (for this method) \n\t\t\t\t"+
				"<li>CIM_ERR_INVALID_CLASS (in this namespace) \n\t\t\t\t"+
				"<li>CIM_ERR_NOT_FOUND (if instance does not exist) \n\t\t\t\t"+
				"<li>CIM_ERR_NO_SUCH_PROPERTY (in this instance) \n\t\t\t\t"+
				"<li>CIM_ERR_FAILED (some other unspecified error occurred) \n\t\t\t"+
				"</ul>"
			;
		JavaMethodBody myMethodBody = new JavaMethodBody(null, myMethodBodyHdr);

		JavaMethod myMethod = new JavaMethod(
				myMethodDesc,
				JavaCodeWriterConstants.TYPE.PUBLIC,
				false,
				myReturnType,
				myMethodName, 
				myParam,
				myExceptions,
				myMethodBody.toString()
			);
		mMethods.add(myMethod);
	} // End of method addModifyInstance()

	/**
	 * Construction throws NullPointerException from addCreateInstanceMethod if inCIMProp is null.
	 */
	public InstanceProviderGenerator(CIMClassProperty<?>[] inCIMProp){
		super();
		// The array must be stored before setMethods runs, since every builder reads mCIMProp.
		mCIMProp = inCIMProp;
		// The fixed imports are registered first. The type-dependent imports are added during
		// setMethods.
		setImports();
		setConstants();
		setMethods();
	} // End of ctor
}
