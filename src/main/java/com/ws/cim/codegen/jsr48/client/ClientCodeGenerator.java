/*
 * Generates a client Java class and a matching interface for one CIM class. Every public
 * constructor runs the private one, which writes the shared CIMBaseInterface and CIMBase into the
 * root output directory. The public constructor then points output at a subdirectory named by the
 * lowercased schema prefix. generateCode feeds a property-based generator and a method generator
 * into one JavaCodeWriter and ImportManager, writes the interface through InterfaceCodeGenerator,
 * then writes the class file. Construction also sets the static AbstractCodeGenerator.mClassType
 * to "Client", which is state shared by the whole process.
 */
package com.ws.cim.codegen.jsr48.client;

import com.ws.cim.codegen.java.JavaCodeWriter;
import com.ws.cim.codegen.java.JavaDataConstant;
import com.ws.cim.codegen.java.JavaDataMember;
import com.ws.cim.codegen.java.JavaEnums;
import com.ws.cim.codegen.java.JavaMethod;
import com.ws.cim.codegen.jsr48.AbstractCodeGenerator;
import com.ws.cim.codegen.jsr48.CodeGeneratorUtils;
import com.ws.cim.codegen.jsr48.ImportManager;
import com.ws.cim.codegen.jsr48.MethodCodeGenerator;
import com.ws.cim.codegen.jsr48.PropertyCodeGenerator;

import java.io.File;
import java.util.ArrayList;

import javax.cim.CIMClass;
import javax.wbem.client.WBEMClient;

/**
 * Class that is used to generate Client Java source code based on the input
 * CIMClass object
 */
public class ClientCodeGenerator {

	// Member Data
	private final ImportManager mImports;
	/**
	 * Stays null after the private constructor until a public constructor assigns it.
	 */
	private CIMClass mCIMClass;
	private JavaCodeWriter mCodeWriter;
	private String mOutdir;
	private static final String COMMENT = "This interface is the base interface Class of all generated Java source code.";
	private final String mPackageName;

	// Private Constructors
	private ClientCodeGenerator(String outdir, String packageName) {
		// Each new instance passes through here, so CIMBaseInterface and CIMBase are regenerated
		// for every CIM class processed.
		mOutdir = outdir;
		mImports = new ImportManager();
		mCodeWriter = new JavaCodeWriter(mOutdir);
		mPackageName = packageName;
		/*
		 * generate Base Interface Code.
		 */
		CIMBaseCodeGenerator cbcg = new CIMBaseCodeGenerator(mOutdir,
				mPackageName);
		// Fully qualified imports that are written into the base interface.
		ArrayList<String> baseImports = new ArrayList<String>();
		baseImports.add("javax.cim.CIMInstance");
		baseImports.add("javax.cim.CIMObjectPath");
		baseImports.add("javax.wbem.WBEMException");
		baseImports.add("javax.wbem.client.WBEMClient");
		InterfaceCodeGenerator baseInterfaceCodeGenerator = new InterfaceCodeGenerator(
				baseImports, cbcg.getMethods(), cbcg.getEnums(), COMMENT,
				"CIMBaseInterface", null, mOutdir, mPackageName);
		// The interface is generated before the base class; an exception from either is printed
		// and swallowed, so construction still completes.
		try {
			baseInterfaceCodeGenerator.generateCode();
			cbcg.generateCode();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Constructor
	 * 
	 * @param cimClass
	 *            A CIMClass object containing the information about a CIMClass
	 * 
	 */
	public ClientCodeGenerator(CIMClass cimClass, String outDir,
			String packageName) throws Exception {
		// Delegates with a null client to the four-argument constructor, which already assigns
		// every field set below, so these lines reassign the same values.
		this(cimClass, null, outDir, packageName);
		mOutdir = outDir;
		mCIMClass = cimClass;
		AbstractCodeGenerator.mClassType = "Client";
		String cn = mCIMClass.getName();
		// The schema prefix is the text before the first underscore, lowercased, e.g.
		// "CIM_ManagedElement" gives "cim". A name with no underscore makes indexOf return -1, and
		// substring then throws StringIndexOutOfBoundsException.
		String prefix = cn.substring(0, cn.indexOf("_")).toLowerCase();
		mOutdir = outDir + File.separator + prefix;
		mCodeWriter = new JavaCodeWriter(mOutdir);
	}

	/**
	 * Constructor
	 * 
	 * @param cimClass
	 *            A CIMClass object containing the information about a CIMClass
	 * 
	 */
	public ClientCodeGenerator(CIMClass cimClass, WBEMClient client,
			String outDir, String packageName) throws Exception {
		this(outDir, packageName);
		mCIMClass = cimClass;
		AbstractCodeGenerator.mClassType = "Client";
		String cn = mCIMClass.getName();
		String prefix = cn.substring(0, cn.indexOf("_")).toLowerCase();
		mOutdir = outDir + File.separator + prefix;
		// Replaces the writer made in the private constructor, so the class file lands in the
		// schema subdirectory.
		mCodeWriter = new JavaCodeWriter(mOutdir);
	}

	/**
	 * The generated class implements one interface, the CIM class name with "Interface" appended,
	 * e.g. CIM_LogicalDevice gives CIM_LogicalDeviceInterface.
	 */
	private ArrayList<String> getImplementedList() {
		ArrayList<String> list = new ArrayList<String>();
		list.add(mCIMClass.getName() + "Interface");
		return list;
	}
	
	private void generateInterface(PropertyCodeGenerator propCG,
			MethodCodeGenerator methCG, java.lang.String classDescription) {
		ArrayList<JavaMethod> genMethodList = new ArrayList<JavaMethod>();
		ArrayList<String> genImports = new ArrayList<String>();
		ArrayList<JavaEnums> genEnums = new ArrayList<JavaEnums>();
		String superName = mCIMClass.getSuperClassName();
		// A root CIM class, with a null or empty superclass name, gets its interface extending
		// CIMBaseInterface.
		if ((superName == null) || superName.isEmpty()) {
			superName = "CIMBaseInterface";
		}
		genMethodList.addAll(propCG.getMethodList());
		genImports.addAll(propCG.getImportList());
		genEnums.addAll(propCG.getEnums());
		// Property accessors are always included; method entries and their imports are added only
		// when the CIM class declares methods.
		if (mCIMClass.getMethodCount() > 0) {
			genMethodList.addAll(methCG.getCIMMethods());
			genImports.addAll(methCG.getCIMImports());
		}
		InterfaceCodeGenerator icg = new InterfaceCodeGenerator(genImports,
				genMethodList, genEnums, classDescription, mCIMClass.getName(),
				superName, mOutdir, mPackageName);
		try {
			icg.setPackageName(mPackageName);
			icg.generateCode();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Copies one generator's imports, constants, members and methods into the shared import
	 * manager and writer. generateCode calls this for bcg before methodCG.
	 */
	private void generateSpecificCode(AbstractCodeGenerator codeGenerator) {

		ArrayList<String> imports = codeGenerator.getImports();
		for (String line : imports) {
			mImports.addImport(line);
		}

		ArrayList<JavaDataConstant> constants = codeGenerator.getConstants();
		for (JavaDataConstant constant : constants) {
			mCodeWriter.addDataConstant(constant);
		}

		ArrayList<JavaDataMember> dataMembers = codeGenerator.getDataMembers();
		for (JavaDataMember dataMember : dataMembers)
			mCodeWriter.addDataMember(dataMember);

		ArrayList<JavaMethod> methods = codeGenerator.getMethods();
		for (JavaMethod method : methods)
			mCodeWriter.addMethod(method);
	}
	public java.lang.String getClassDescription() {
		StringBuffer sbuf = new StringBuffer();
		if (mCIMClass.hasQualifier("Description")) {
			sbuf.append(mCIMClass.getQualifierValue("Description"));
			if (mCIMClass.hasQualifier("Deprecated")) {
				sbuf.append(" \n \n@deprecated\t");
				String[] deprecated = (String[]) mCIMClass.getQualifier(
						"Deprecated").getValue();
				for (int i = 0; i < deprecated.length; i++) {
					sbuf.append(deprecated[i]);
					if (i < deprecated.length - 1) {
						sbuf.append(",");
					}
				}
			}
		}

		return sbuf.toString();
	}

	/**
	 * This method generates the code and write the java file to the disk
	 */
	public void generateCode() throws Exception {
		try {
			String theClassName = mCIMClass.getName();
			String superClassName = mCIMClass.getSuperClassName();
			// Same prefix rule as the constructor, used as the last package segment.
			String schema = theClassName.substring(0,
					theClassName.indexOf("_")).toLowerCase();
			String schemaPackage = mPackageName + "." + schema;
			// A root class extends CIMBase from the base package, so it always needs that import.
			// Otherwise the superclass package comes from its schema name, and the import is added
			// only when it differs from this class's package, e.g. a "cim" class whose superclass
			// is also CIM_ needs none.
			if ((null == superClassName) || superClassName.isEmpty()) {
				superClassName = "CIMBase";
				mImports.addImport(mPackageName + "." + superClassName);
			} else {
				String superPackage = mPackageName + "."
						+ CodeGeneratorUtils.getSchemaName(superClassName)
								.toLowerCase();
				if (!schemaPackage.equalsIgnoreCase(superPackage)) {
					mImports.addImport(superPackage + "." + superClassName);
				}
			}
			mCodeWriter.setFileComment("This code was generated by Acme Generator Toolkit");
			mCodeWriter.setPackageName(schemaPackage);
			// Property Generation
			PropertyCodeGenerator propCG = new PropertyCodeGenerator(mCIMClass);
			BaseClientGenerator bcg = new BaseClientGenerator(propCG);
			// Method Generation
			MethodCodeGenerator methodCG = new MethodCodeGenerator(mCIMClass);
			generateSpecificCode(bcg);
			generateSpecificCode(methodCG);
			String classDescription = getClassDescription();
			mCodeWriter.setClassInfo(true, classDescription,
					theClassName, superClassName, getImplementedList());
			// Set only after both generateSpecificCode calls so that their imports are included.
			mCodeWriter.setImports(mImports.getImportList());
			generateInterface(propCG, methodCG, classDescription);
			mCodeWriter.write(theClassName + ".java");
		} catch (java.lang.RuntimeException re) {
			re.printStackTrace();
		}
	}
}
