package com.ws.cim.codegen.cmpi;

import static com.ws.cim.codegen.jsr48.CodeGeneratorConstants.CDATATYPE;
import static com.ws.cim.codegen.jsr48.CodeGeneratorConstants.CMPITYPE;
import static com.ws.cim.codegen.jsr48.CodeGeneratorConstants.DATATYPE;

import com.ws.cim.codegen.java.JavaCodeWriterConstants;

import java.util.ArrayList;

import javax.cim.CIMClass;
import javax.cim.CIMClassProperty;
import javax.cim.CIMDataType;
import javax.cim.CIMMethod;
import javax.cim.CIMParameter;

public class C_SourceFileGenerator {
	// C functions needed to generate the native sources file.
	private ArrayList<CFunction> mFunctionList;
	// C data members needed to generate the native source file.
	private ArrayList<CDataMember> mDataMember;
	// Reference to the CIMClass that this to wrap as a provider.
	private CIMClass mCIMClass;

	/**
	 * The <code>C_SourceFileGenerator</code> does the work to determine what
	 * native functions need to be generated needed to create the source file.
	 * 
	 * @param pCIMClass
	 *            The CIM class wrapped by this provider
	 */
	public C_SourceFileGenerator(CIMClass pCIMClass) {
		mCIMClass = pCIMClass;
		mFunctionList = new ArrayList<CFunction>();
		mDataMember = new ArrayList<CDataMember>();
		setFunctions();
		setDataMember();
	}

	/**
	 * Determines what function need to be generated for the source file.
	 */
	private void setFunctions() {
		// Keep this order. The shared helpers go in first because the generated bodies call them:
		// getSingleInstance calls getSinglePath, isPropertyPresent and the get...AsCMPIArray
		// converters. The create...MI functions go in last, after the functions they reference.
		InstanceMIGenerator lInstance = new InstanceMIGenerator(mCIMClass);
		IndicationMIGenerator indication = new IndicationMIGenerator(mCIMClass);
		AssociationMIGenerator association = new AssociationMIGenerator(
				mCIMClass);
		MethodMIGenerator method = new MethodMIGenerator(mCIMClass);
		addCreateEmptyClassStructure();
		addFreeStructure();
		addGetTypeAsCMPIArray();
		addGetCMPIArrayAsType();
		addIsPropertyPresent();
		addGetSinglePath();
		addGetSingleInstance();
		mFunctionList.addAll(lInstance.getFunctions());
		mFunctionList.addAll(indication.getFunctions());
		// The association functions are added only for association classes, and the method
		// functions only when the class has methods. The matching MI functions below follow the
		// same conditions.
		if (mCIMClass.isAssociation()) {
			mFunctionList.addAll(association.getFunctions());
		}
		if (mCIMClass.getMethodCount() > 0) {
			mFunctionList.addAll(method.getCIMClassFunctions());
			mFunctionList.addAll(method.getFunctions());
		}
		mFunctionList.add(lInstance.createInstanceMI());
		mFunctionList.add(indication.createIndicationMI());
		if (mCIMClass.isAssociation()) {
			mFunctionList.add(association.createAssociationMI());
		}
		if (mCIMClass.getMethodCount() > 0) {
			mFunctionList.add(method.createMethodMI());
		}
	}

	/**
	 * Determines which data members need to be generated for the source file.
	 */
	private void setDataMember() {
		// Add the CMPIBroker
		mDataMember.add(new CDataMember("Handle to the CMPI Broker",
				JavaCodeWriterConstants.TYPE.DEFAULT, true, true,
				"CMPIBroker", "*gBroker", "NULL"));

	}

	/**
	 * Returns the list of methods to be generated as part of the CMPI provider.
	 * These methods will be declared and implemented by the calling class.
	 * 
	 * @return the list of methods need to generate the native source file.
	 */
	public ArrayList<CFunction> getFunctions() {
		// The list is returned as is, so callers see and can change the same list this generator
		// filled.
		return mFunctionList;
	}

	/**
	 * Returns the list of data members to be generated as part of the CMPI
	 * provider.
	 * 
	 * @return the list of data members needed to generate the native provider.
	 */
	public ArrayList<CDataMember> getDataMembers() {
		return mDataMember;
	}

	/**
	 * Creates the function that allocates an empty class structure.
	 */
	
	private void addCreateEmptyClassStructure() {
		ArrayList<CArgument> lMethodArguments = new ArrayList<CArgument>();
		ArrayList<String> lMethodBody = new ArrayList<String>();
		
		// Add the arguments to for arguments list
		lMethodArguments.add(new CArgument(false, " * pStatus", "CMPIStatus"));
		
		// Now we write the method body

		lMethodBody.add(mCIMClass.getName() + " *ret = NULL" + ";");
		
		// calloc zeroes the new structure, so every pointer member starts NULL and every mNumberOf
		// count starts 0. The generated free function relies on this to skip members that were
		// never set.
		lMethodBody.add("ret = calloc(1, sizeof(" + mCIMClass.getName() + ")" + ")" + ";");
		lMethodBody.add("if (ret != NULL) {");
		lMethodBody.add("CMSetStatus(pStatus, CMPI_RC_OK);");
		lMethodBody.add("}else {");
		lMethodBody.add("CMSetStatusWithChars(gBroker, pStatus, CMPI_RC_ERR_FAILED,");
		lMethodBody.add("\"Insf. Memory to allocate " + mCIMClass.getName() + "\")" + ";");
		lMethodBody.add("}");
		lMethodBody.add("return ret;");
		
		
		CFunctionBody lMethodBodyDecor = new CFunctionBody(null, lMethodBody);
		// Method Comment
		String lDescription = "Creates a single " + mCIMClass.getName()
	      +  " structure in memory." +
	      "It *MUST* be freed by the caller, e.g. call free" + mCIMClass.getName() + "";
		
		CFunction lMethod = new CFunction(lDescription, true, mCIMClass.getName() + " *",
				  "create" + mCIMClass.getName(),
				lMethodArguments, lMethodBodyDecor.toString());
		// Add the method to the list of function generators
		mFunctionList.add(lMethod);
		
	}
	/**
	 * Frees the class specific structure.
	 */
	private void addFreeStructure() {
		ArrayList<CArgument> lMethodArguments = new ArrayList<CArgument>();
		ArrayList<String> lMethodBody = new ArrayList<String>();

		// Add C argument for the structure to free

		lMethodArguments.add(new CArgument(false, "*poMA", mCIMClass.getName()));

		// Free the members only if the structure exists

		lMethodBody.add("if(poMA != NULL) {");
		
		// CDATATYPE is indexed by the CIM type code, so every property type must fall inside that
		// table.
		for(CIMClassProperty lCIMClassProperty : mCIMClass.getProperties()) { 
			int lType = lCIMClassProperty.getDataType().getType();
			String lCType = CDATATYPE[lType];
			boolean lIsArray = lCIMClassProperty.getDataType().isArray();
			/**
			 * In the case of objectpaths and strings and datetime need to
			 * iterate thru the array and free the individual components first and
			 * then the array.
			 */
			
			if ((lCType.equalsIgnoreCase("char*")
					|| lCType.equalsIgnoreCase("CMPIObjectPath*")
					|| lCType.equalsIgnoreCase("CMPIDateTime*")) && lIsArray) {
				// For arrays of pointers, each element is freed before the array that holds it.
				// The element count comes from the matching mNumberOf<name> member, so that count
				// must stay in step with the array.
				lMethodBody.add("if(" + "poMA->m" + lCIMClassProperty.getName()   +  " != NULL" + "&& poMA->mNumberOf" + lCIMClassProperty.getName() + " > 0) " + "{");
				lMethodBody.add("int index = 0;");
				lMethodBody.add("for(index = 0; index < poMA->mNumberOf" + lCIMClassProperty.getName() + ";" + " index++) "
						+ "{");
				lMethodBody.add("free(poMA->m" + lCIMClassProperty.getName()
						+ "[index])" + ";");
				lMethodBody.add("}");
				lMethodBody.add("free(poMA->m" + lCIMClassProperty.getName()
						+ ")" + ";");
				lMethodBody.add("}");
			}
			// The three ifs never overlap. Pointer-typed arrays have their elements freed, other
			// arrays are freed as one block, and pointer scalars are freed alone. Non-pointer
			// scalars produce no code.
			if (!lCType.equalsIgnoreCase("char*")
					&& !lCType.equalsIgnoreCase("CMPIObjectPath*")
					&& !lCType.equalsIgnoreCase("CMPIDateTime*") && lIsArray) {
				lMethodBody.add("if("+ "poMA->m" + lCIMClassProperty.getName() + " != NULL"+ ") {");
				lMethodBody.add("free(poMA->m" + lCIMClassProperty.getName() + ")"+ ";");
				lMethodBody.add("}");
			}
			
			if((lCType.equalsIgnoreCase("char*")
					|| lCType.equalsIgnoreCase("CMPIObjectPath*")
					|| lCType.equalsIgnoreCase("CMPIDateTime*")) && !lIsArray) {
				lMethodBody.add("if("+ "poMA->m" + lCIMClassProperty.getName() + " != NULL"+ ") {");
				lMethodBody.add("free(poMA->m" + lCIMClassProperty.getName() + ")" + ";");
				lMethodBody.add("}");
			}
		}
			
		lMethodBody.add("}");

		CFunctionBody lMethodBodyDecor = new CFunctionBody(null, lMethodBody);

		// Method Comment

		String lDescription = "Frees memory associated with the "
				+ mCIMClass.getName();
		CFunction lMethod = new CFunction(lDescription, true, "void", "free"
				+ mCIMClass.getName(), lMethodArguments, lMethodBodyDecor
				.toString());
		// Add the method to the list of function generators

		mFunctionList.add(lMethod);

	}

	/**
	 * Returns a string representation of the array to be used in the naming of
	 * the native array.
	 * 
	 * @param pDataType
	 *            the data type to map to the native array name
	 * @return the name of the native array
	 */
	public static String getArrayType(CIMDataType pDataType) {
		int type = pDataType.getType();
		String lCType = CDATATYPE[type];
		// Pointer types get fixed names instead: char* gives CharArray and CMPIObjectPath* gives
		// CMPIObjectPathArray. These names become part of the generated get<name>AsCMPIArray
		// function names, so the call site in addGetSingleInstance must build them the same way.
		String arrayType = pDataType.toString().toUpperCase() + "Array";
		if (lCType.equalsIgnoreCase("char*"))
			arrayType = "CharArray";
		if (lCType.equalsIgnoreCase("CMPIObjectPath*"))
			arrayType = "CMPIObjectPathArray";
		return arrayType;
	}

	/**
	 * Returns the CMPI type name used for the given data type.
	 * 
	 * @param pDataType
	 *            the wrapped data type
	 * @return the CMPI type name
	 */
	protected static String getCMPIType(CIMDataType pDataType) {
		String cmpitype = pDataType.toString();
		// Object paths map to ref, String to chars and CIMDateTime to dateTime.
		if (DATATYPE[pDataType.getType()].equalsIgnoreCase("CIMObjectPath")) {
			cmpitype = "ref";
		}
		if (DATATYPE[pDataType.getType()].equalsIgnoreCase("String"))
			cmpitype = "chars";
		if (DATATYPE[pDataType.getType()].equalsIgnoreCase("CIMDateTime"))
			cmpitype = "dateTime";

		return cmpitype;

	}

	/**
	 * Creates the name of the <code>CMPIValue</code> field that
	 * correspondences to the MOF data type of the native CMPI array.
	 * 
	 * @param pDataType
	 *            the Data type of the native CMPI Array
	 * @return the name of the <code>CMPIValue</code> field that corresponds to
	 *         the MOF data type.
	 */
	protected static String getCMPIValue(CIMDataType pDataType) {
		String cmpitype = pDataType.toString();
		if (DATATYPE[pDataType.getType()].equalsIgnoreCase("CIMObjectPath")) {
			cmpitype = "ref";
		}
		if (DATATYPE[pDataType.getType()].equalsIgnoreCase("String"))
			cmpitype = "chars";
		if (DATATYPE[pDataType.getType()].equalsIgnoreCase("CIMDateTime"))
			cmpitype = "dateTime";

		// This returns the same name as getCMPIType except for arrays. An array always maps to the
		// union member array, whatever its element type.
		if (pDataType.isArray())
			cmpitype = "array";
		return cmpitype;

	}
	/**
	 * Generates a CMPIArray to native C array conversion function for each
	 * array parameter of the class methods. The elements are read with
	 * CMGetArrayElementAt().
	 */

	public void addGetCMPIArrayAsType() {
		ArrayList<String> arrays = new ArrayList<String>();
		CIMMethod[] lCIMMethods = mCIMClass.getMethods();
		// Search the for the Methodsc
		for (CIMMethod lCIMMethod : lCIMMethods) {
			for (CIMParameter parameter : lCIMMethod.getParameters()) {
				// One converter is emitted per CMPI element type, since its name is built from
				// that type, and IN and OUT parameters are treated alike.
				if (parameter.getDataType().isArray()
						&& !arrays.contains(CMPITYPE[parameter.getDataType().getType()])) {
					arrays.add(CMPITYPE[parameter.getDataType().getType()]);

					ArrayList<CArgument> lMethodArguments = new ArrayList<CArgument>();
					ArrayList<String> lMethodBody = new ArrayList<String>();
					// Add the arguments to for arguments list
					lMethodArguments.add(new CArgument(false, "*pArray",
							"CMPIArray"));
					lMethodArguments.add(new CArgument(false,
							" pNumberOfElements", "CMPICount"));
					lMethodArguments
							.add(new CArgument(false, "*pStatus", "CMPIStatus"));
					// Now we write the method body
					int type = parameter.getDataType().getType();
					// Declare the native array to return
					lMethodBody.add(CMPITYPE[type] + "* ret = NULL;");
					// A NULL array or a zero count returns NULL with CMPI_RC_ERR_FAILED set in
					// pStatus.
					lMethodBody
							.add("if (pArray != NULL && pNumberOfElements != 0) {");
					// Allocate memory for the values and make the calls to
					// copy to arrays.
					lMethodBody.add("ret = calloc(pNumberOfElements,sizeof("
							+ CMPITYPE[type] + "));");
					// Write the calls to copy the value to Native C
					lMethodBody.add("int index = 0;");
					// The loop stops at the first element whose read fails. The partly filled
					// array is still returned, and pStatus carries the error.
					lMethodBody.add("for (index = 0;");
					lMethodBody
							.add("(pStatus->rc == CMPI_RC_OK) && (index < pNumberOfElements);");
					lMethodBody.add("index++) {");
					lMethodBody.add("CMPIData data = CMGetArrayElementAt(pArray,index,pStatus);");
					String cmpitype = getCMPIType(parameter
							.getDataType());
					// The CMPIValue member that holds a CMPIString is named string, not chars, so
					// the field name is switched for the element read.
					if (cmpitype.equalsIgnoreCase("chars"))
						cmpitype = "string";
					lMethodBody.add("ret[index] = data.value." + cmpitype + ";");
					lMethodBody
							.add("/* Error will be caught by for loop and returned to the caller */");
					lMethodBody.add("}");
					lMethodBody.add("} else {");
					lMethodBody
							.add("CMSetStatusWithChars(gBroker, pStatus, CMPI_RC_ERR_FAILED,");
					lMethodBody.add("\"Passed in array was NULL\");");
					lMethodBody.add("}");
					
					
					lMethodBody.add("return ret;");
					
					
					CFunctionBody lMethodBodyDecor = new CFunctionBody(null,
							lMethodBody);
					// Method Comment
					String lDescription = "Converts the passed in CMPI array into a native C array.";
					// Drop the pointer star from CMPIString* in the function name
					String suffix = "";
					// Only the trailing star of CMPIString* is removed, so the generated name is
					// getCMPIArrayAsCMPIStringArray. The return type still gets an extra star,
					// giving CMPIString**.
					if (CMPITYPE[type].equals("CMPIString*")){
						suffix = CMPITYPE[type].substring(0,
								CMPITYPE[type].length()-1);
					} else {
						suffix = CMPITYPE[type];
					}
					CFunction lMethod = new CFunction(lDescription, true,
							CMPITYPE[type] + "*", "getCMPIArrayAs" + suffix
									+ "Array", lMethodArguments, lMethodBodyDecor
									.toString());
					// Add the method to the list of function generators
					mFunctionList.add(lMethod);
				}
			}
		}
	}

	/**
	 * Generates one native C array to CMPIArray conversion function per array
	 * data type used by the properties and the OUT method parameters.
	 */

	
	private void addGetTypeAsCMPIArray() {
		ArrayList<String> arrays = new ArrayList<String>();
		String type = "";

		// Check all properties for arrays and add the method as needed
		for (CIMClassProperty p : mCIMClass.getProperties()) {
			type = DATATYPE[p.getDataType().getType()];
			// Deduplicated by DATATYPE name, so one converter is generated per element type. A
			// string array property and a string OUT array parameter share a single
			// getCharArrayAsCMPIArray.
			if (p.getDataType().isArray() && !arrays.contains(type)) {
				arrays.add(type);
				addGetTypeAsCMPIArray(p.getDataType());
			}
		}

		// Check all OUT parameters in methods for arrays and add as needed
		for (CIMMethod m : mCIMClass.getMethods()) {
			for (CIMParameter p : m.getParameters()) {
				type = DATATYPE[p.getDataType().getType()];
				// Only OUT parameters need native-to-CMPI conversion here. The CMPI-to-native
				// direction is handled by addGetCMPIArrayAsType.
				if (p.hasQualifierValue("OUT", true) && p.getDataType().isArray() && !arrays.contains(type)) {
					arrays.add(type);
					addGetTypeAsCMPIArray(p.getDataType());
				}				
			}
		}			
	}

	// Methods for property/method parameter arrays are generated
	private void addGetTypeAsCMPIArray(CIMDataType pDataType) {
		ArrayList<CArgument> lMethodArguments = new ArrayList<CArgument>();
		ArrayList<String> lMethodBody = new ArrayList<String>();
		int lType = pDataType.getType();
		// Add the arguments to for arguments list
		lMethodArguments.add(new CArgument(false, "pArray", CDATATYPE[lType] + "*"));
		lMethodArguments.add(new CArgument(false, " pNumberOfElements", "size_t"));
		lMethodArguments.add(new CArgument(false, "*pStatus", "CMPIStatus"));
		// Now we write the method body
		String type = getCMPIType(pDataType);
		// Declare the CMPIArray to return
		lMethodBody.add("CMPIArray *ret = NULL;");
		// A NULL array or a zero count returns NULL with CMPI_RC_ERR_FAILED set in pStatus.
		lMethodBody.add("if (pArray != NULL && pNumberOfElements != 0) {");
		// Write the calls to copy the value to Native C
		lMethodBody.add("int index = 0;");
		// The CMPI array type is the element type with an A suffix, passed as CMPI_<type>A.
		lMethodBody.add("ret = CMNewArray(gBroker, pNumberOfElements, CMPI_" + type + "A, pStatus)" + ";");
		lMethodBody.add("for (index = 0;");
		lMethodBody.add("(pStatus->rc == CMPI_RC_OK) && (index < pNumberOfElements);");
		lMethodBody.add("index++) {");
		lMethodBody.add("CMPIValue val;");
		// Each element is copied into a fresh CMPIValue through the member named after its CMPI
		// type. A failed set stops the loop through pStatus.
		// Date-time elements are stored as binary values, so each becomes a new CMPIDateTime.
		if (type.equals("dateTime"))
			lMethodBody.add("val.dateTime= CMNewDateTimeFromBinary(gBroker, pArray[index], 0, pStatus);");
		else
			lMethodBody.add("val." + getCMPIType(pDataType) + "= pArray[index];");
		lMethodBody.add("*pStatus = CMSetArrayElementAt(ret, index, &val, CMPI_" + getCMPIType(pDataType)
				+ ")" + ";");
		lMethodBody.add(" /* Error will be caught by for loop and returned to caller */");
		lMethodBody.add("}");
		lMethodBody.add("} else {");
		lMethodBody.add("CMSetStatusWithChars(gBroker, pStatus, CMPI_RC_ERR_FAILED,");
		lMethodBody.add("\"Passed in array was NULL\");");
		lMethodBody.add("}");
		lMethodBody.add("return ret;");
		CFunctionBody lMethodBodyDecor = new CFunctionBody(null, lMethodBody);
		CFunction lMethod = new CFunction("Converts the passed in native C array into a CMPI array", true,
				"CMPIArray", "*get" + getArrayType(pDataType) + "AsCMPIArray", lMethodArguments,
				lMethodBodyDecor.toString());
		// Add the method to the list of function generators
		mFunctionList.add(lMethod);
	}
	
	/**
	 * Writes the static method to return the object path of a single instance
	 * built from its key properties.
	 * 
	 */
	private void addGetSinglePath() {
		ArrayList<CArgument> lMethodArguments = new ArrayList<CArgument>();
		ArrayList<String> lMethodBody = new ArrayList<String>();
		lMethodArguments.add(new CArgument(true, "*pBrk", "CMPIBroker"));
		lMethodArguments.add(new CArgument(false, "*pStatus", "CMPIStatus"));
		lMethodArguments.add(new CArgument(true, "*pNamespace",
				"CMPIObjectPath"));
		lMethodArguments.add(new CArgument(true, "*poMA", mCIMClass.getName()));
		// Define the return variables
		lMethodBody.add("CMPIObjectPath * path = NULL;");
		lMethodBody
				.add("CMPIString *nsString = CMGetNameSpace(pNamespace, pStatus);");
		lMethodBody
				.add("const char *ns = CMGetCharsPtr(nsString, pStatus);");
		lMethodBody.add("/* Create a new object path */");
		// The class name is uppercased to form the CCN_ constant passed as the class name.
		lMethodBody.add("path = CMNewObjectPath(pBrk, ns, CCN_"
				+ mCIMClass.getName().toUpperCase() + ", pStatus)" + ";");
		// Add each key property to the object path
		for (CIMClassProperty k : mCIMClass.getKeys()) {
			// Each key is added only while the status is still OK, so the first failure skips all
			// the remaining keys and leaves the path partly built.
			lMethodBody.add("if (pStatus->rc == CMPI_RC_OK) {");
			String cmpitype = getCMPIType(k.getDataType());
			if (k.getDataType().isArray()) {
				cmpitype = cmpitype + "A";
			}
			// The address of the struct member is passed as the CMPIValue, except for strings,
			// whose char* is passed itself as CMPI_chars. Arrays use a CMPI_<type>A type.
			lMethodBody.add("*pStatus = CMAddKey(path, CPN_" + k.getName().toUpperCase()
					+ ",(CMPIValue *) " + (cmpitype.equals("chars") ? "" : "&") + "poMA->m" + k.getName() + ", CMPI_" + cmpitype
					+ ")" + ";");
			lMethodBody.add("}");
		}
		lMethodBody.add("return path;");
		CFunctionBody lMethodBodyDecor = new CFunctionBody(null, lMethodBody);
		// Method Comment
		String lDescription = "Create an object path for the "
				+ mCIMClass.getName();
		CFunction lMethod = new CFunction(lDescription, true,
				"CMPIObjectPath", "*getSinglePath", lMethodArguments,
				lMethodBodyDecor.toString());
		// Add the method to the list of function generators
		mFunctionList.add(lMethod);
	}

	/**
	 * Writes the method to create a single instance for the instance provider.
	 */
	private void addGetSingleInstance() {
		ArrayList<CArgument> lMethodArguments = new ArrayList<CArgument>();
		ArrayList<String> lMethodBody = new ArrayList<String>();

		lMethodArguments.add(new CArgument(true, "*pBrk", "CMPIBroker"));
		lMethodArguments.add(new CArgument(false, "*pStatus", "CMPIStatus"));
		lMethodArguments.add(new CArgument(true, "*pNamespace",
				"CMPIObjectPath"));
		lMethodArguments.add(new CArgument(true, "*poMA", mCIMClass.getName()));
		// pProps is the property filter. A NULL value lets every property through.
		lMethodArguments.add(new CArgument(true, "**pProps", "char"));

		// Declare the objects
		lMethodBody.add("CMPIObjectPath * path = NULL;");
		lMethodBody.add("CMPIInstance * inst = NULL;");
		// Create a new instance object
		lMethodBody.add("/* Make a new instance representing the object */");
		lMethodBody.add("inst = CMNewInstance(pBrk, pNamespace, pStatus)" + ";");
		// Make sure the new instance object was created
		lMethodBody.add("if(pStatus->rc == CMPI_RC_OK) {");
		// Create the object path to be embedded in the instance
		lMethodBody
				.add("/* each instance needs an object path embedded in it */");
		lMethodBody
				.add("path = getSinglePath(pBrk, pStatus, pNamespace, poMA);");
		// Make sure the object path was created
		lMethodBody.add("if(pStatus->rc == CMPI_RC_OK) {");
		// Save the object path in the instance
		lMethodBody.add("/* Set the instance object path */");
		lMethodBody.add("*pStatus = CMSetObjectPath(inst, path)" + ";");
		lMethodBody.add("/* Set the session instance ID */");
		// Copy the key properties from the object path into the instance
		for (CIMClassProperty k : mCIMClass.getKeys()) {
			// Key values are read back from the object path built above rather than from poMA, so
			// they match the path embedded in the instance.
			lMethodBody.add("if(pStatus->rc == CMPI_RC_OK && isPropertyPresent(CPN_"
							+ k.getName().toUpperCase()
							+ ",pProps)) "
							+ "{");
			lMethodBody.add("CMPIData data;");
			lMethodBody.add("/*");
			lMethodBody
					.add("Since we already have added this property to the embedded");
			lMethodBody
					.add("object path just get it from the ObjectPath and add it to the instance.");
			lMethodBody.add("*/");
			String cmpitype = getCMPIType(k.getDataType());
			// CMGetKey returns strings as a CMPIString in data.value, so the type must be
			// CMPI_string here, not CMPI_chars.
			if (cmpitype.equalsIgnoreCase("chars"))
				cmpitype = "string";

			if (k.getDataType().isArray())
				cmpitype = cmpitype + "A";

			lMethodBody.add("data = CMGetKey(path, CPN_" + k.getName().toUpperCase()
					+ ", pStatus )" + ";");
			lMethodBody.add("if(pStatus->rc == CMPI_RC_OK) {");
			lMethodBody.add("*pStatus = CMSetProperty(inst,CPN_"
					+ k.getName().toUpperCase() + ", &data.value"
					+ ", CMPI_" + cmpitype + ")" + ";");
			lMethodBody.add("}");

			lMethodBody.add("}");
		}
		// Set the non-key properties from the native structure
		lMethodBody.add("");
		lMethodBody.add("/* process non-key property */");

		for (CIMClassProperty p : mCIMClass.getProperties()) {
			if (!p.isKey()) {

				lMethodBody
						.add("if(pStatus->rc == CMPI_RC_OK && isPropertyPresent(CPN_"
								+ p.getName().toUpperCase()
								+ ",pProps)) "
								+ "{");

				String cmpitype = getCMPIType(p.getDataType());
				String valueField = cmpitype;
				if (p.getDataType().isArray()) {
					cmpitype = cmpitype + "A";
					valueField = "array";
				}
				// special case for strings
				if (DATATYPE[p.getDataType().getType()]
						.equalsIgnoreCase("String") && !p.getDataType().isArray()) {
					lMethodBody
							.add("/* set the value in the instance */");
					lMethodBody.add("*pStatus = CMSetProperty(inst,CPN_"
							+ p.getName().toUpperCase() + ","
							+ "(CMPIValue*)poMA->m" + p.getName() + ", CMPI_"
							+ cmpitype + ")" + ";");
				} else {
					String getString = "poMA->m" + p.getName();
					// Array members are converted through the generated get...AsCMPIArray helper,
					// using the element count in mNumberOf<name>.
					if (p.getDataType().isArray())
						getString = "get" + getArrayType(p.getDataType())
								+ "AsCMPIArray(" + getString + ", poMA->mNumberOf"
								+ p.getName() + ", pStatus)";

					// Date-time scalar members are wrapped in a new CMPIDateTime made from the
					// stored binary value.
					if (cmpitype.equals("dateTime"))
						getString = "CMNewDateTimeFromBinary(pBrk,poMA->m"
								+ p.getName() + ", 0, pStatus)";

					lMethodBody
							.add("/* Create a CMPIValue object to store the value */");
					lMethodBody.add("CMPIValue " + "val" + ";");
					lMethodBody
							.add("/* copy value into the CMPIValue object */");
					lMethodBody.add("val." + valueField + " = " + getString
							+ ";");
					lMethodBody
							.add("/* set the value in the instance */");
					lMethodBody.add("*pStatus = CMSetProperty(inst,CPN_"
							+ p.getName().toUpperCase() + ", " + "&val, CMPI_"
							+ cmpitype + ")" + ";");
				}
				lMethodBody.add("}");
			}
		}
		// Close the two status checks
		lMethodBody.add("}");
		lMethodBody.add("}");
		lMethodBody.add("return inst;");
		// Wrap the code to make it look nice
		CFunctionBody lMethodBodyDecor = new CFunctionBody(null, lMethodBody);
		// Method Comment
		String lDescription = "Returns a single instance of "
				+ mCIMClass.getName();
		CFunction lMethod = new CFunction(lDescription, true,
				"CMPIInstance", "*getSingleInstance", lMethodArguments,
				lMethodBodyDecor.toString());
		// Add the method to the list of function generators
		mFunctionList.add(lMethod);
	}

	/**
	 * Creates the method needed to check for properties be specified in the
	 * property list filter of the <code>enumInstances</code> and
	 * <code>getInstance</code> methods.
	 */
	private void addIsPropertyPresent() {
		ArrayList<CArgument> lMethodArguments = new ArrayList<CArgument>();
		ArrayList<String> lMethodBody = new ArrayList<String>();
		// Holds the name of the property to be checked for inclusion
		lMethodArguments.add(new CArgument(true, "*pName", "char"));
		// Have list of the properties that should be included
		lMethodArguments.add(new CArgument(true, "**pList", "char"));
		// Declare local variables
		lMethodBody.add("CMPIBoolean found = 0;");
		// A NULL property list means no filter, so every property is present
		lMethodBody.add("/* If the property list filter is empty, return true */ ");
		// A NULL list means no filter, so every property counts as present. A list whose first
		// entry is NULL matches nothing.
		lMethodBody.add("if (NULL == pList) {");
		lMethodBody.add("found = 1;");
		lMethodBody.add("} else {");
		// Check to see if the property is present
		lMethodBody.add("while(NULL != *pList) {");
		lMethodBody.add("/* Property names are case sensitve */");
		lMethodBody.add("if(0 == strcasecmp(pName,*pList)) {");
		lMethodBody.add("found = 1;");
		lMethodBody.add("break;");
		lMethodBody.add("}");
		lMethodBody.add("pList++;");
		lMethodBody.add("}");
		lMethodBody.add("}");
		lMethodBody.add("return found;");
		// Pretty print the method body
		CFunctionBody lMethodBodyDecor = new CFunctionBody(null, lMethodBody);
		// Method Comment
		CFunction lMethod = new CFunction(
				"Search if the property is present in the property list", true,
				"CMPIBoolean", "isPropertyPresent", lMethodArguments,
				lMethodBodyDecor.toString());
		// Add the method to the list of function generators
		mFunctionList.add(lMethod);
	}
}
