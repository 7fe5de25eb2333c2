package com.ws.cim.codegen.jsr48;

import com.ws.cim.codegen.java.JavaCodeWriterConstants;
import com.ws.cim.codegen.java.JavaDataConstant;
import com.ws.cim.codegen.java.JavaDataMember;
import com.ws.cim.codegen.java.JavaEnums;
import com.ws.cim.codegen.java.JavaMethod;
import com.ws.cim.codegen.java.JavaMethodBody;
import com.ws.cim.codegen.java.JavaMethodVariable;
import com.ws.utilities.Resources;

import java.text.MessageFormat;
import java.util.ArrayList;

import javax.cim.CIMClass;
import javax.cim.CIMClassProperty;
import javax.cim.CIMDataType;

/**
 * This class takes care of the code generation of the properties of the CIM class. 
 * Generates constants based on the property type and value. 
 * Also builds the Values and ValueMap Java enums. 
 * Adds getter and setter methods for properties. 
 * Adds related imports. 
 * Adds the class constructor.
 */
public class PropertyCodeGenerator extends AbstractCodeGenerator 
{

	/**
	 * Name of the resource bundle used by the generator.
	 */
	
	private final String RESOURCE_BUNDLE="com.ws.cim.codegen.jsr48.CodeGenerator";

	private final Resources mResourceBundleHandle;
	
	private final CIMClass mClass;

	/**
	 * This hold all the private data members which are written into the client code
	 */
	private final ArrayList<JavaDataMember> mClassMember;

	/**
	 * This hold all the constants which are written into the client code
	 */
	private final ArrayList<JavaDataConstant> mDataConstant;

	/**
	 * This holds all the methods to be written to the client code
	 */
	private final ArrayList<JavaMethod> mMethodList;


	/**
	 * This holds all the imports to be written, including 
	 * the imports for the types of the CIM properties
	 */
	private final ArrayList<String> mImportList;

	/**
	 * This holds all the enums to be written 
	 * including the Values and ValueMap enums
	 */
	private final ArrayList<JavaEnums> mEnums;

	/**
	 * Constructor. 
	 * Initializes the data members of the class.
	 * 
	 * @param pClass CIMClass 
	 */
	public PropertyCodeGenerator(final CIMClass pClass) 
	{		
		mClass = pClass;

		mClassMember = new ArrayList<JavaDataMember>();
		mDataConstant = new ArrayList<JavaDataConstant>();
		mMethodList = new ArrayList<JavaMethod>();
		mImportList = new ArrayList<String>();
		mEnums = new ArrayList<JavaEnums>();

		mResourceBundleHandle = new Resources(RESOURCE_BUNDLE);


		// Fills mDataConstant, mImportList and mMethodList first. The set* calls below copy these
		// lists into the inherited ones with addAll, so anything added after the matching set*
		// call never reaches the output.
		addConstants();	 
		
		setImports(); 
		
		addClassConstructor();

		setDataMembers();
		
		setConstants();

		// Runs after addClassConstructor so that the constructor, inserted at index 0, is part of
		// the copied method list.
		setMethods();
	}

	/**
	 * Sets the imports to the mImports
	 */
	@Override
	public void setImports() 
	{
		if(mImportList != null) 
		{
			mImports.addAll(mImportList);
		}
	}

	/**
	 * Sets the methods to the mMethods
	 */
	@Override
	public void setMethods() 
	{
		if(mMethodList != null) 
		{
			mMethods.addAll(mMethodList);
		}
	}
	
	/**
	 * Adds the data members to the mDataMembers
	 */
	@Override
	public void setDataMembers() 
	{
		if(mClassMember != null) 
		{		
			mDataMembers.addAll(mClassMember);
		}
	}
	
	/**
	 * Sets the data constants to the mDataConstants
	 */
	@Override
	public void setConstants() 
	{
		mDataConstants.addAll(mDataConstant);
	}

	/**
	 * Method to get the instance of the Methodlist.
	 * 
	 * @return ArrayList<Method> 
	 */
	public ArrayList<JavaMethod> getMethodList() 
	{
		// Returns the live list. Changing it after construction does not change mMethods, because
		// setMethods has already copied it.
		return mMethodList;
	}

	/**
	 * Method to get the import list.
	 * 
	 * @return ArrayList<String> 
	 */
	public ArrayList<String> getImportList() 
	{
		return mImportList;
	}

	/**
	 * Method to get the enum list.
	 * 
	 * @return ArrayList<Enum> 
	 */
	public ArrayList<JavaEnums> getEnums() 
	{
		return mEnums;
	}

	/**
	 * Adds the constructor of the class based on the ClassType.
	 * In Client it add using WBEMClient and CIMInstance objects 
	 * to set the mCimInstance.
	 */
	private void addClassConstructor() 
	{
		// Constructor can only be added if the ClassType is Client
		if(mClassType.equals("Client")) 
		{
			setImports("javax.wbem.client.WBEMClient");

			ArrayList<JavaArgument> params = new ArrayList<JavaArgument>();

			params.add(new JavaArgument(false, "pWBEMClient", "WBEMClient"));
			params.add(new JavaArgument(false, "pCIMInstance", "CIMInstance"));

			ArrayList<String> body = new ArrayList<String>();

			body.add("super(pWBEMClient, pCIMInstance);");

			// Typecast in the Constructor only when WsManclient
			body.add("\n\t\tif ((pWBEMClient.toString()).contains(\"WSManClient\")){");
			// The generated constructor picks a path at run time. typeConversion is used when the
			// client's toString text contains "WSManClient", and setCIMInstance is used for any
			// other client.
			body.add("\n\t\t\ttypeConversion(pCIMInstance);");
			body.add("\n\t\t} else {");
			body.add("\n\t\t\tsetCIMInstance(pCIMInstance);");
			body.add("\n\t\t}");
			
			String description = "Class constructor initialize data members. \n"
					+ " \n@param pWBEMClient \tHandle to the WBEMClient."
					+ " \n@param pCIMInstance \tHandle to the CIMInstance being managed.";

			// Create the method
			JavaMethodBody objMethodBody = new JavaMethodBody(null, body);

			String name = mClass.getName();					

			JavaMethod objMethod = new JavaMethod(description, JavaCodeWriterConstants.TYPE.PUBLIC, false, null, name,
					params, null, objMethodBody.toString());	

			// Index 0 puts the constructor ahead of getClassVersion, getKeyPropertyNames and the
			// accessors, which addConstants added earlier.
			mMethodList.add(0, objMethod);
		}
	}

	/**
	 * Method generate data constants for String and char types. 
	 * It encloses the values in the array with {""} and {''} for String and char.
	 * In other cases, it encloses the values in the array with {} 
	 * and return the contents of the whole array.
	 * 
	 * @param pValues Object[] of values with datatype dataType
	 * @param pType Integer datatype 
	 * @return an array of constant values.
	 */
	public String getArrayValues(final Object[] pValues, final int pType) 
	{
		StringBuffer sb = new StringBuffer();
		sb.append("{");
		// Each element becomes one array initializer entry, joined by ", ". For example, values
		// {"Name", "ID"} with type STRING give {"Name", "ID"}.
		for(int i = 0; i < pValues.length; i++) 
		{
			// types written as a constructor call
			if((pType >= CIMDataType.UINT8 && pType < CIMDataType.STRING) ||
					(pType > CIMDataType.STRING && pType < CIMDataType.CHAR16) || 
					pType == CIMDataType.REFERENCE || pType == CIMDataType.CLASS) 
			{

				if(pType == CIMDataType.DATETIME) 
				{
					// Datetime values are wrapped in whichever class identifyDateTime picks from
					// the value text, and that call also registers the import.
					sb.append("new " + identifyDateTime(pValues[i].toString()) + "("+ pValues[i] +")");
				}
				else
				{
					sb.append("new " + CodeGeneratorConstants.DATATYPE[pType] + "("+ pValues[i] +")");
				}
			}
			// types written in double quotes
			else if(pType == CIMDataType.STRING || pType == CIMDataType.OBJECT)
			{
				sb.append("\"");
				sb.append(pValues[i]);
				sb.append("\"");
			}
			// for char
			else if(pType == CIMDataType.CHAR16) 
			{
				sb.append("'");
				sb.append(pValues[i]);
				sb.append("'");
			}
			else if(pType == -1 || pType == CIMDataType.NULL)
			{
				// For type -1 or NULL the loop stops at the first element, so the result is "{}".
				break;
			}

			if(i < pValues.length - 1) 
			{
				sb.append(", ");
			}

		}
		sb.append("}");

		return sb.toString().trim();
	}

	/**
	 * Method to identify the Datetime object.
	 * 
	 * @param pPropertyValue
	 * @return datatype of the property
	 */
	public String identifyDateTime(final String pPropertyValue) 
	{
		String datatime = "";
		// Uses the CIM datetime text forms: an interval contains ':' and an absolute value carries
		// a '+' or '-' UTC offset. The ':' test must come first. If neither character is present,
		// the empty string is returned and no import is added.
		if((pPropertyValue.contains(":"))) 
		{
			datatime = "CIMDateTimeInterval";		

			setImports("javax.cim.CIMDateTimeInterval");
		} 

		else if((pPropertyValue.contains("-")) || (pPropertyValue.contains("+"))) 
		{
			datatime = "CIMDateTimeAbsolute";			

			setImports("javax.cim.CIMDateTimeAbsolute");
		}

		return datatime;
	}
	
	/**
	 * This will identify if the datatype is datetime or otherwise.
	 * 
	 * @param pProperty
	 * @return datatype
	 */
	public String identifyDataType(final CIMClassProperty<?> pProperty)
	{
		
		int type = pProperty.getDataType().getType();
		String datatype = "";
		
		// A datetime property with no value cannot be classified, so it falls back to the plain
		// DATATYPE entry for type 12.
		if((type == CIMDataType.DATETIME) &&
				(pProperty.getValue() != null))
		{
			datatype = identifyDateTime(pProperty.getValue().toString());
		}
		else 
		{
			datatype = CodeGeneratorConstants.DATATYPE[type];
		}
		
		return datatype;
	
	}

	/**
	 * Accessor method to set data for the specified property.
	 * The generated code uses setPropertyValue.
	 * 
	 * @param pPropertyName
	 * @param pType
	 * @param pIsDeprecated
	 * @param pIsKey
	 * @param pIsStatic
	 */
	public void addSetter(final String pPropertyName, CIMDataType pType, final boolean pIsDeprecated, 
			final boolean pIsKey, final boolean pIsStatic) 
	{
		ArrayList<String> exceptionList = new ArrayList<String>();

		ArrayList<String> body = new ArrayList<String>();
		exceptionList.add(IllegalArgumentException.class.getSimpleName());		
		
		ArrayList<JavaArgument> params = new ArrayList<JavaArgument>();

		// The Java type name, with "[]" added for arrays, is used both as the parameter type and
		// as the key into the resource bundle.
		String type = CodeGeneratorConstants.DATATYPE[pType.getType()];	

		// if datatype is array then append the type with []
		if(pType.isArray()) 
		{
			type += "[]";
		}
		
		String propertyName = "p" + pPropertyName;

		params.add(new JavaArgument(false, propertyName, type));

		String defaultValue = "";
		String checkIfEmpty = "";
		
		//check if character
		if(pType.equals("Character")) 
		{
			defaultValue = "''";
		} 
		else 
		{
			defaultValue = "\"\"";
		}
		
		//if type is string or character
		if(pType.equals("String") || pType.equals("Character")) 
		{
			checkIfEmpty = " || " + propertyName + "==" + defaultValue + "";
		}

		body.add("if (" + propertyName + " == null" + checkIfEmpty + "){");
		body.add("\n\t\t\tthrow new IllegalArgumentException();");
		body.add("\n\t\t}");
		
		String TypeExtension = "";
		// for reference types the referenced class name is injected into the resource string
		String resProperty = "";

		if(pType.getType() == CIMDataType.REFERENCE)
		{
			// For reference properties the loaded resource text is a MessageFormat pattern. The
			// referenced class name fills its first placeholder.
			Object[] args = { pType.getRefClassName() };

			resProperty = mResourceBundleHandle.loadString(type);

			// inject refernce className in resource bundle
			TypeExtension = MessageFormat.format(resProperty, args);	

		} 
		else
		{
			TypeExtension = mResourceBundleHandle.loadString(type);
		}	
				
		
		// The "CPN_" + upper-case name must match the constant created in
		// addPropertyNameConstants, or the generated code will not compile.
		body.add("\n\t\tsetPropertyValue(CPN_" + pPropertyName.toUpperCase() + ", " + TypeExtension + ", " + propertyName +");");	

		String description = "Sets the " + pPropertyName + " property." 
				+ " \n \n@param p" + pPropertyName + " \n\t\t\tSets the value of the " + pPropertyName + " property." 
				+ " \n \n@throws IllegalArgumentException - If the argument passed is illegal or inappropriate.";
		
		if(pIsDeprecated) 
		{
			description += " \n \n@deprecated";
		}

		setImports("javax.cim.CIMDataType");

		JavaMethodBody objMethodBody = new JavaMethodBody(null, body);

		JavaMethod objMethod = new JavaMethod(description, JavaCodeWriterConstants.TYPE.PUBLIC, false, 
				"void", "set" + pPropertyName, params, exceptionList, objMethodBody.toString());

		mMethodList.add(objMethod);
	}

	/**
	 * Accessor method to get the specified property value.
	 * Uses getPropertyValue(String Value)
	 * 
	 * @param pPropertyName
	 * @param pType
	 * @param pIsDeprecated
	 * @param pIsArray
	 */
	public void addGetter(final String pPropertyName, CIMDataType pType, final boolean pIsDeprecated, final boolean pIsArray) 
	{
		ArrayList<String> body = new ArrayList<String>();
		
		String type = CodeGeneratorConstants.DATATYPE[pType.getType()];	

		// if datatype is array then append the type with []
		if(pType.isArray()) 
		{
			type += "[]";
		}		

		// Uses getPropertyValue(String Value)
		body.add("return (" + type +")mCimInstance.getPropertyValue(CPN_" + pPropertyName.toUpperCase() + ");");

		String description = "Gets the " + pPropertyName + " property. \n"
				+" \n@return \tThe value of the " + pPropertyName + " property.";

		if(pIsDeprecated) 
		{
			description += " \n \n@deprecated";
		}

		JavaMethodBody objMethodBody= new JavaMethodBody(null, body);

		JavaMethod objMethod = new JavaMethod(description, JavaCodeWriterConstants.TYPE.PUBLIC, false, type,
				"get" + pPropertyName, null, null, objMethodBody.toString());

		mMethodList.add(objMethod);
	}

	/**
	 * Method to replace non-alpha-numeric character in a name with '_'.
	 * 
	 * @param pValue
	 * @return String
	 */
	private String replaceIdentifiers(final String pValue) 
	{
		// Only ASCII letters and digits are kept, and the length is unchanged. For example, "Not
		// Applicable" becomes "Not_Applicable".
		StringBuffer buffer = new StringBuffer(pValue);

		if(buffer != null) 
		{
			// For all the characters in the string
			for(int i = 0; i < pValue.length(); i++) 
			{
				// Replace the non-alpha-numeric character in the string
				if(!((buffer.charAt(i) >= 'A' && buffer.charAt(i) <= 'Z') || 
						(buffer.charAt(i) >= 'a' && buffer.charAt(i) <= 'z') || (buffer.charAt(i) >= '0' && buffer.charAt(i) <= '9')))
				{				
					// Replace every char which is not in the range A to Z or a to z or 0 to 9.
					buffer.setCharAt(i, '_');
				}
			}
		}

		return buffer.toString();
	}

	/**
	 * Creates Valuemap/Values enum constants.
	 * Returns list of these constants.
	 * 
	 * @param pProperty
	 * @param pValueBool
	 * @return ArrayList<String> List of constants taken from Values/ValueMap properties.
	 */
	private ArrayList<String> addEnumConstants(final CIMClassProperty<?> pProperty, final boolean pValueBool) 
	{
		String param = null; 
		String[] valueMap = null;  
		String[] values = null;
		
		ArrayList<String> constants = new ArrayList<String>();

		String name = pProperty.getName();

		String enumType = pValueBool ? "VALUE_" : "VALUEMAP_";

		String type = pValueBool ? "String" : CodeGeneratorConstants.DATATYPE[pProperty.getDataType().getType()];

		// Get the Values and Valuemap qualifiers
		if(pProperty.hasQualifier("ValueMap")) 
		{
			valueMap = (String[]) pProperty.getQualifier("ValueMap").getValue();

			if(!pProperty.hasQualifier("Values")) 
			{
				values = (String[]) pProperty.getQualifier("ValueMap").getValue();
			}
		}
		if(pProperty.hasQualifier("Values")) 
		{
			values = (String[]) pProperty.getQualifier("Values").getValue();

			if(!pProperty.hasQualifier("ValueMap")) 
			{
				valueMap = (String[]) pProperty.getQualifier("Values").getValue();
			}
		}


		ArrayList<String> tempConstants = new ArrayList<String>();

		// For each member in the valuemap array
		for(int i = 0; i < valueMap.length; i++) 
		{
			// Replace the non-alpha-numeric values of the Values Array
			String property = replaceIdentifiers(values[i]).toUpperCase();

			if(pValueBool) 
			{
				param = values[i];
			} 
			else 
			{
				param = valueMap[i];
			}

			// Check if already a value exist with same name
			if(tempConstants.contains(property)) 
			{
				// If yes append the Valuemap name to resolve conflicts.
				String adder = valueMap[i].replaceAll("\\.", "_");
				// When a name repeats, the ValueMap entry is appended with its dots turned into
				// underscores. For example, "DMTF Reserved" at "11..32767" becomes
				// DMTF_RESERVED_11__32767.
				property += "_" + adder;
			}

			tempConstants.add(property);

			if(type.equals("String")) 
			{
				
				constants.add(name.toUpperCase() + enumType + property + "(\"" + param + "\")");
			} 
			else 
			{
				// Non-String ValueMap types are built through a constructor that takes the
				// ValueMap text.
				constants.add(name.toUpperCase() + enumType + property + "(new " + type +"(\"" + param +"\"))");
			}
		}

		return constants;
	}

	/**
	 * Valuemap/Values enums constructor.
	 * 
	 * @param pMethodName
	 * @param pValueBool
	 * @param pDatatype
	 * @return Method
	 */
	private JavaMethod addEnumConstructor(final String pMethodName, final boolean pValueBool, final String pDatatype) 
	{
		JavaMethod method = null;
		String name = "";
		
		
		ArrayList<String> body = new ArrayList<String>();
		ArrayList<JavaArgument> params = new ArrayList<JavaArgument>();

		String enumValuemap = pValueBool ? "Values" : "ValueMap";

		String param = pValueBool ? "value" : "valueMap";

		// The field name assigned here must match the name passed to addEnumDataMember in
		// addValuesEnum and addValueMapEnum.
		String assignment = pValueBool ? "\tthis.value = value;" : "\tthis.valueMap = valueMap;";

		// Create a argument with type Datatype
		params.add(new JavaArgument(false, param, pDatatype));

		body.add(assignment);

		// The constructor name must equal the enum name, which is the property name followed by
		// "Values" or "ValueMap".
		name = pMethodName + enumValuemap;

		JavaMethodBody objMethodBody = new JavaMethodBody(null, body);

		objMethodBody.setInEnum(true);

		method = new JavaMethod("Constructor for the enum.", JavaCodeWriterConstants.TYPE.PRIVATE, false, null, name, params,
				null, objMethodBody.toString()); // Create the method

		method.setInEnum(true);

		return method;	
	}

	/**
	 * Builds the methods with given arguments.
	 * 
	 * @param pDescription
	 * @param pName
	 * @param pParams
	 * @param pVariables
	 * @param pBodyList
	 * @param pReturnType
	 * @param pIsStatic
	 * @return Method
	 */
	private JavaMethod addEnumMethod(final String pDescription, final String pName, 
			 ArrayList<JavaArgument> pParams, ArrayList<JavaMethodVariable> pVariables, 
			final ArrayList<String> pBodyList, final String pReturnType, final boolean pIsStatic) 
	{
		JavaMethod method = null;
		
		// Copy the body so the caller can reuse its list
		ArrayList<String> body = new ArrayList<String>();

		body.addAll(pBodyList);

		// Create the instance of MethodBody
		JavaMethodBody objMethodBody = new JavaMethodBody(pVariables, body);

		objMethodBody.setInEnum(true);

		// Create the method
		method = new JavaMethod(pDescription, JavaCodeWriterConstants.TYPE.PUBLIC, pIsStatic, pReturnType, 
				pName, pParams, null, objMethodBody.toString()); 

		method.setInEnum(true);	

		return method;
	}

	/**
	 * Builds the DataMember for the Enum.
	 * 
	 * @param pName
	 * @param pType
	 * @return DataMMember
	 */
	private JavaDataMember addEnumDataMember(final String pName, final String pType) 
	{
		JavaDataMember objDataMember = null;

		// Create the data member
		objDataMember = new JavaDataMember("Holds the data of the enum instance.", 
				JavaCodeWriterConstants.TYPE.PRIVATE, false, false, pType, pName, null);

		objDataMember.setInEnum(true);

		return objDataMember;
	}

	/**
	 * Creates Values enum.
	 * 
	 * @param pProperty
	 */
	public void addValuesEnum(final CIMClassProperty<?> pProperty) 
	{
		
		ArrayList<JavaMethod> methods = new ArrayList<JavaMethod>();
		ArrayList<String> body = new ArrayList<String>();
		ArrayList<JavaDataMember> dataMembers = new ArrayList<JavaDataMember>();
		
		String name = pProperty.getName();

		JavaDataMember objDataMember = addEnumDataMember("value", "String");	

		JavaMethod constructor= addEnumConstructor(name, true, "String");

		body.add("\treturn this.value;");

		JavaMethod toStringMethod= addEnumMethod("Returns the data of the enum in String", "toString", 
				null, null, body, "String", false);

		dataMembers.add(objDataMember);
		methods.add(constructor);
		methods.add(toStringMethod);

		JavaEnums objEnum = new JavaEnums(pProperty.getName() + " Values enum", pProperty.getName() + "Values", 
				JavaCodeWriterConstants.TYPE.PUBLIC, addEnumConstants(pProperty, true), dataMembers, methods);

		mEnums.add(objEnum);
	}

	/**
	 * Creates ValueMap enum.
	 * 
	 * @param pProperty
	 */
	public void addValueMapEnum(final CIMClassProperty<?> pProperty) 
	{
		ArrayList<JavaMethod> methods = new ArrayList<JavaMethod>();
		ArrayList<String> body = new ArrayList<String>();
		ArrayList<JavaMethodVariable> variables = new ArrayList<JavaMethodVariable>();	
		ArrayList<JavaArgument> params = new ArrayList<JavaArgument>();
		ArrayList<JavaDataMember> dataMembers = new ArrayList<JavaDataMember>();

		String name;
		String type = CodeGeneratorConstants.DATATYPE[pProperty.getDataType().getType()];
		name = pProperty.getName();

		JavaDataMember objDataMember = addEnumDataMember("valueMap", type);

		JavaMethod constructor = addEnumConstructor(name, false, type);

		body.add("\treturn this.valueMap;");

		JavaMethod getter= addEnumMethod("Returns the data of the enum in String", "getValueMap", null, null, body, type, false);

		params.add(new JavaArgument(false, "pValue", type));


		// oRet starts as null, so the generated static getValueMap returns null when no constant
		// matches pValue.
		JavaMethodVariable objVariable = new JavaMethodVariable(false, type, "oRet", "null");

		variables.add(objVariable);

		// Clearing and reusing body is safe because addEnumMethod copied it when building the
		// instance getValueMap.
		body.clear();		
		// The generated lookup compares with equals, so pValue must have the same Java type as the
		// enum's values. On a match it returns that stored value.
		body.add("\t\t\tfor(" + name + "ValueMap vMap : " + name + "ValueMap.values()){");
		body.add("\n\t\t\t\tif(vMap.getValueMap().equals(pValue)){");
		body.add("\n\t\t\t\t\toRet = vMap.getValueMap();");
		body.add("\n\t\t\t\t\tbreak;");
		body.add("\n\t\t\t\t}");
		body.add("\n\t\t\t}");			
		body.add("\n\t\t\treturn " + objVariable.getName() + ";");

		String description = "Checks if the given value is equivalent to one of the value of the ValueMap enum. "
				+ "\n \n@param pValue \t\t\tThe value to be checked.";

		// This static method overloads the instance getValueMap() and is told apart from it by its
		// one parameter.
		JavaMethod lookup = addEnumMethod(description, "getValueMap", params, variables, body, 
				type, true);

		dataMembers.add(objDataMember);
		methods.add(constructor);
		methods.add(getter);
		methods.add(lookup);

		JavaEnums objEnum = new JavaEnums(pProperty.getName() + " ValueMap enum", pProperty.getName() + "ValueMap", 
				JavaCodeWriterConstants.TYPE.PUBLIC, addEnumConstants(pProperty, false), dataMembers, methods);	

		mEnums.add(objEnum);
	}

	/**
	 * Creates the serialVersionUID constant.
	 */
	public void addSerializableConstant() 
	{
		mDataConstant.add(new JavaDataConstant("Required data constant for java", JavaCodeWriterConstants.TYPE.PRIVATE, true, true, 
				"long", "serialVersionUID", "1L"));
	}

	/**
	 * Creates the Version String constant and its getter method.
	 */
	private void addVersionConstant() 
	{
		// The version constant and its getter are produced only for Client classes whose CIM class
		// carries a Version qualifier.
		if(mClassType.equals("Client") && mClass.hasQualifier("Version")) 
		{			
			// Add the constant to the ArrayList
			mDataConstant.add(new JavaDataConstant("String representation of the version of this CIM class.", 
					JavaCodeWriterConstants.TYPE.PRIVATE, 
					true, 
					true, 
					"String",
					"mClassVersion", 
					"\"" + mClass.getQualifier("Version").getValue() + "\"")); // Create the constant For the Version Qualifier

			String description = "Gets the version for this class. \n"
					+ " \n@return \tThe version information for this class";

			ArrayList<String> body = new ArrayList<String>();
			body.add("return mClassVersion;");

			mMethodList.add(new JavaMethod(description, JavaCodeWriterConstants.TYPE.PUBLIC, false, 
					"String", "getClassVersion", null, 
					null, new JavaMethodBody(null, body).toString()));
		}
	}

	/**
	 * Returns the description of the property, including its deprecation note.
	 * 
	 * @param pProperty
	 * @return String Description of the property.
	 */
	public String getPropertyDescription(final CIMClassProperty<?> pProperty) 
	{
		StringBuffer buffer = new StringBuffer();

		if(pProperty.hasQualifier("Description")) 
		{
			buffer.append(pProperty.getQualifierValue("Description"));

			// The deprecation note is appended only when a Description exists. Without a
			// Description the result is an empty string.
			if(pProperty.hasQualifier("Deprecated")) 
			{
				buffer.append(" \n \n@deprecated\t");

				String[] value = (String[]) pProperty.getQualifier("Deprecated").getValue();

				for(int i = 0; i < value.length; i++) 
				{
					buffer.append(value[i]);

					if(i < value.length - 1) 
					{
						// Deprecated entries are joined with "," and no space.
						buffer.append(",");
					}
				}
			}
		}

		return buffer.toString();
	}

	/**
	 * Retrieves the key properties and creates a constant for the same.
	 * Also builds a method for getting the key property names
	 */
	private void addClassKeyConstant() 
	{
		String description = "String array of the key properties of this CIM class.";

		String cKeys = "mKeys";

		if(mClassType.equals("Client")) 
		{
			// If the class has any keys
			if(mClass.getKeys().length > 0) 
			{
				// Key names keep the order returned by getKeys.
				CIMClassProperty[] keys = mClass.getKeys();

				String[] keyNames = new String[keys.length];
				int i = 0;

				// For each key
				for(CIMClassProperty key : keys) 
				{
					keyNames[i] = key.getName();
					i++;
				}

				// Create the constant and add it to the ArrayList
				mDataConstant.add(new JavaDataConstant(description, 
						JavaCodeWriterConstants.TYPE.PRIVATE, 
						true, 
						true, 
						"String[]", 
						cKeys, getArrayValues(keyNames, CIMDataType.STRING)));			

				description = "Gets the key property names for this class. \n"
						+ " \n@return \tThe names of the key properties for this class";

				ArrayList<String> body = new ArrayList<String>();

				body.add("return " + cKeys + ";");

				mMethodList.add(new JavaMethod(description, JavaCodeWriterConstants.TYPE.PUBLIC, false, 
						"String[]",
						"getKeyPropertyNames", null, null, new JavaMethodBody(null, body).toString()));
			}
		}
	}

	/**
	 * Adds the serialVersionUID, version, key and property name constants to the class.
	 * Also adds methods related.
	 */
	public void addConstants() 
	{
		// This call order fixes the order of the constants in the output: serialVersionUID,
		// mClassVersion, mKeys, then the CPN_ constants.
		addSerializableConstant();

		addVersionConstant();

		addClassKeyConstant();

		addPropertyNameConstants();
	}

	/**
	 * Adds constants for property names.
	 */
	public void addPropertyNameConstants() 
	{
		CIMClassProperty[] proArray = mClass.getProperties();

		if(proArray != null && proArray.length > 0) 
		{
			// For each Property
			for(final CIMClassProperty property : proArray) 
			{
				// Propagated properties are skipped, so only properties declared on this class get
				// constants and accessors.
				if(!property.isPropagated()) 
				{
					String name = property.getName();

					// For example, property "ElementName" gives constant CPN_ELEMENTNAME with the
					// value "ElementName".
					String constantName = "CPN_" + name.toUpperCase();	

					String description = "Holds the string value for the " + name + " property name";

					boolean isDeprecated = false;
					boolean isKey = false;

					// Check for the deprecated qualifier
					if(property.hasQualifier("Deprecated")) 
					{
						isDeprecated = true;
					}	

					// Add the import required by the property type
					int type = property.getDataType().getType();	

					if(getImport(type) != "") 
					{
						mImportList.add(getImport(type));	
					}

					// Add the constant and its instance to the ArrayList
					mDataConstant.add(new JavaDataConstant(description, JavaCodeWriterConstants.TYPE.PRIVATE, true, true, 
							"String", constantName, "\"" + name + "\""));

					if(mClassType.equals("Client")) 
					{
						// No accessor is generated when the CIM class already has a method named
						// set<Name> or get<Name>.
						if(mClass.getMethod("set" + name) == null) 
						{
							addSetter(name, property.getDataType(), isDeprecated, isKey, false);
						}

						if(mClass.getMethod("get" + name) == null) 
						{
							addGetter(name, property.getDataType(), isDeprecated, false);
						}
					}
				}
			}
		}
	}
}
