package com.ws.cim.codegen;

import com.ws.cim.CIMMappingBase;
import com.ws.cim.codegen.jsr48.CodeGeneratorUtils;
import com.ws.cim.codegen.jsr48.client.ClientCodeGenerator;
import com.ws.cim.codegen.jsr48.constants.ConstantsCodeGenerator;
import com.ws.cim.codegen.jsr48.provider.ProviderCodeGenerator;

import java.io.File;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Properties;

import javax.cim.CIMClass;
import javax.cim.CIMElement;
import javax.cim.CIMInstance;

/**
 * JavaMapping is the main interface class for the Java mapping of the
 * CIM-to-Java mapping tool.  This class maps CIM classes into Java code
 * according to the JSR 48 mapping: a constants class for every class and,
 * depending on the format, client or provider code.  Optionally the generated
 * code is compiled and packed into a jar file.
 * <p>
 */
public class JavaMapping extends CIMMappingBase
{
   /**
    * The selected mapping format, either client or provider.
    */
   private String mFormat;
   
   /**
    * The path provided by the user as output path. If no path is provided, 
    * the current working directory will be assigned to this instance variable.
    */
   private String mOutdir;
   
   /**
    *contains all the properties filters
    */
   private HashMap<String,String> mCustomPropMap;
   
   /**
    * Quiet setting. If mQuiet is true, progress messages about removing
    * temporary files are not printed to the console.
    */
   private boolean mQuiet;
   
   /**
    * Property descriptions and messages loaded from JavaMapping.properties.
    */
   private Properties mProperties;
   
   /** Constant string representing the jar property */
   private static final String JAR_NAME = "jar";
    
    /**
     * getCustomPropertyNames method returns the names of the custom
     * properties supported by this mapping for the given format.
     * 
     * @param aFormat - Passed in string which is the name of the format type 
     * @return String[] - Returns array of the names of the custom properties,
     *                    or null for an unknown format
     */
   @Override public String [] getCustomPropertyNames(String aFormat)
   {
      // Matched ignoring case; a null format returns null.
      if(FORMAT_CLIENT.equalsIgnoreCase(aFormat))
      {
    	  return new String[]{CLASS, COMPANY, INITIATIVE, JAR_NAME, "q", SCHEMA};
      }
      else if(FORMAT_PROVIDER.equalsIgnoreCase(aFormat))
      {
    	  return new String[]{CLASS, COMPANY, INITIATIVE, JAR_NAME, "q", SCHEMA, TEMPLATES};
      }
      
      return null;
   }
   
   /**
    * getCustomPropertyDescription method returns the description of the
    * custom property specified as a parameter.
    * 
    * @param aName - String that is the name of the custom property
    * @return String - A string describing the custom property
    */
   @Override public String getCustomPropertyDescription(String aName)
   {
	   // Null when the name has no entry in JavaMapping.properties.
	   return mProperties.getProperty(aName);
   }
   
   /**
    * setProperty method is called by the Main interface class to set custom
    * properties values in the Mapping class. This method inserts the name and 
    * value pair into the CustomPropertyMap "mCustomPropMap".
    * 
    * @param aName - The custom property name
    * @param aValue - The custom property value
    */
   @Override public void setProperty(String aName, String aValue)
   {
      /*
       * In theory we could verify some things here, although this is not mandatory...
       */
	   mCustomPropMap.put(aName, aValue);
	   if("q".equals(aName)) mQuiet = true;
   }
   
    /**
     * setFormat method is called when the Main class instantiates the Mapping 
     * class to set the mFormat flag
     * 
     * @param aFormat - The mapping format string passed in
     * @throws IllegalArgumentException - Thrown if the format is not supported
     */
   @Override public void setFormat(String aFormat)
   {
	   // Stores the canonical constant, so later checks see "client" or "provider" whatever case
	   // was given.
	   if(aFormat.equalsIgnoreCase(FORMAT_CLIENT))
	       mFormat = FORMAT_CLIENT;
	   else if(aFormat.equalsIgnoreCase(FORMAT_PROVIDER))
		   mFormat = FORMAT_PROVIDER;
	   else
		   throw new IllegalArgumentException(mProperties.getProperty("ERROR_INVALID_FORMAT"));
   }
   
   /**
    * initialize method loads the property descriptions, initializes the
    * custom property map, the format, the output path and the quiet property.
    *
    * @param aPath - Path passed in by the user
    * @throws Exception - Thrown if error occurs during initialization of mapping class
    */
   @Override public void initialize(String aPath) throws Exception
   {
	   mProperties = new Properties();
	   // Resolved relative to this class's package. initialize must run before setFormat,
	   // setProperty or getCustomPropertyDescription, which use the fields set here.
	   try(InputStream aStream = getClass().getResourceAsStream("JavaMapping.properties"))
	   {
		   mProperties.load(aStream);
	   }
	   mQuiet = false;
	   // Client stays the format until setFormat is called.
	   mFormat = FORMAT_CLIENT;
	   mOutdir = aPath;
	   mCustomPropMap = new HashMap<String,String>();
       // Null, empty or "." all mean the current working directory.
       if(null == mOutdir || mOutdir.length() == 0 || mOutdir.equals("."))
       {
          mOutdir = System.getProperty("user.dir");
       }  
   }
   
   /** 
    * Constant to indicate that client java code should be generated
    */
   private static final String FORMAT_CLIENT = "client";   
   
   /** Constant string representing the provider property */
   private static final String FORMAT_PROVIDER = "provider"; 
   
   /** 
    * Constant string representing the company property 
    */
   private static final String COMPANY = "company";
   
   /** 
    * Constant string representing the initiative property 
    */
   private static final String INITIATIVE = "initiative";
   
   /** 
    * Constant string representing the templates property 
    */
   private static final String TEMPLATES = "templates";
   
   /** 
    * Constant string representing the schema property 
    */
   private static final String SCHEMA = "schema";
   
   /** Constant string representing the class property */
   private static final String CLASS = "class";
   
   /**
    * Compiles the generated Java files and packs the classes into a jar file.
    */
   private void makeJarFile(String aOutdir, String aJar)	
	{
	   // Runs Windows cmd steps in aOutdir, each awaited before the next: create bin, list
	   // sources, compile into bin, drop Example classes, then jar the contents of bin.
	   File aFile = new File(aOutdir);
	   try
	   {
		   Runtime aRuntime = Runtime.getRuntime();
		   String[] aBinDirCmd = new String[2];
		   aBinDirCmd[0] = "cmd";
		   aBinDirCmd[1] = "/c mkdir bin";
		   aRuntime.exec(aBinDirCmd, null, aFile).waitFor();
		   
		   String[] aSourceCmd = new String[2];
		   aSourceCmd[0] = "cmd";
		   // Writes the Java source paths into sourceList.txt, which javac reads through the
		   // @sourceList.txt argument.
		   aSourceCmd[1] = "/c for /f \"tokens=*\" %I in (\"*.java\") do dir /s/b > sourceList.txt %~spI*.java";
		   Process aSourceCmdProcess = aRuntime.exec(aSourceCmd, null, aFile);
		   aSourceCmdProcess.waitFor();
		   
		   System.out.println("Compiling Generated Java Files...");
		   // -J passes the heap limit to the JVM running javac; classes go to bin under aOutdir.
		   String[] aJavacCmd = new String[] {"javac", "-J-mx512m", "-d", "./bin", "@sourceList.txt"};
		   String aWBEMJarLocation = "CLASSPATH=.;c:\\progra~1\\ws\\lib\\wbem.jar;c:\\progra~1\\ws\\lib\\wbem_cimxml.jar;c:\\progra~1\\ws\\lib\\wbem_wsman.jar;c:\\progra~1\\ws\\lib\\ws_lib.jar";
		   String[] aClassPathArr = new String[] { aWBEMJarLocation };
		   // A non-null environment array replaces the child's whole environment, so javac sees
		   // only this CLASSPATH.
		   Process aJavacProcess = aRuntime.exec(aJavacCmd, aClassPathArr, aFile);
		   // javac prints its warnings and errors on stderr; passing them on keeps the pipe from
		   // filling up and blocking javac.
		   aJavacProcess.getErrorStream().transferTo(System.err);
		   aJavacProcess.waitFor();

		   String[] aDeleteExampleCmd = new String[2];
		   aDeleteExampleCmd[0] = "cmd";
		   // Must run after javac and before jar, so classes with "Example" in the name stay out
		   // of the archive.
		   aDeleteExampleCmd[1] = "/c del /s *Example*.class";
		   aRuntime.exec(aDeleteExampleCmd, null, aFile).waitFor();
		   
		   System.out.println("Generating Jar File...");
		   String[] aJARCmd = new String[4];
		   aJARCmd[0] = "jar";
		   aJARCmd[1] = "cf";
		   aJARCmd[2] = aJar;
		   aJARCmd[3] = "*";
		   // Runs inside bin so the jar entries start at the package directories.
		   Process aJARProcess = aRuntime.exec(aJARCmd, null, new File(aOutdir+"\\bin"));
		   aJARProcess.waitFor();
	   }
	   catch(Exception aEx)
	   {
		   // Failures are only printed; close still goes on to remove the temporary files.
		   aEx.printStackTrace();
	   }
	}

   /**
    * produceMappedElement method generates the Java code for a CIM class:
    * the constants class and, depending on the format, the client or the
    * provider code.
    * 
    * @param aElement - The CIM element to map
    * @throws Exception - Thrown if error occurs when producing the mapped element
    */
   @Override public void produceMappedElement(CIMElement aElement) throws Exception
   {
      if(aElement instanceof CIMClass)
      {
    	  // Checked per class, so a missing company fails at the first CIM class, not during
    	  // setup.
    	  String aCompany = mCustomPropMap.get(COMPANY);
    	  if(null == aCompany || aCompany.equals(""))
    	  {
    		  throw new Exception(mProperties.getProperty("ERROR_COMPANY_NAME_REQUIRED"));
    	  }  
    	  
    	  String aInitiative = mCustomPropMap.get(INITIATIVE);
    	  if(aInitiative == null || aInitiative.equals(""))
    	  {
    		  // Default initiative when none is given.
    		  aInitiative="wbem";
    	  }
    	  aInitiative = aInitiative.toLowerCase();
    	  
    	  // The package name and the directory under <outdir>/src are built from the same parts,
    	  // so the generated package matches its folder; change both together.
    	  StringBuilder aPackageName = new StringBuilder();
    	  aPackageName.append("com");
    	  aPackageName.append(".");
    	  aPackageName.append(CodeGeneratorUtils.strToPackageOrDir(aCompany, "."));
    	  aPackageName.append(aInitiative);
    	  aPackageName.append(".");
    	  
    	  StringBuilder aPackageDir = new StringBuilder();
    	  aPackageDir.append(mOutdir);
    	  aPackageDir.append(File.separator);
    	  aPackageDir.append("src");
    	  aPackageDir.append(File.separator);
    	  aPackageDir.append("com");
    	  aPackageDir.append(File.separator);
    	  aPackageDir.append(CodeGeneratorUtils.strToPackageOrDir(aCompany.toLowerCase(),File.separator));
    	  aPackageDir.append(aInitiative);
    	  aPackageDir.append(File.separator) ;
    	  
    	  
    	  //parse custom properties
    	  ArrayList<String> aSchemaList = CodeGeneratorUtils.parseSelectedItems(mCustomPropMap.get(SCHEMA),":");
    	  ArrayList<String> aClsList = CodeGeneratorUtils.parseSelectedItems(mCustomPropMap.get(CLASS),":");
    	  
    	  //generate constants file
    	  ConstantsCodeGenerator aCodeGen = new ConstantsCodeGenerator((CIMClass)aElement, aPackageDir.toString(), aCompany,aInitiative, aPackageName.toString().toLowerCase()); 
    	  // The constants class is generated for every class, whatever the format, into the base
    	  // package directory.
    	  aCodeGen.generateCode();
    	  
    	  // mFormat always holds one of the two constants, so these branches cover every case.
    	  if(mFormat.equalsIgnoreCase(FORMAT_CLIENT))
    	  {
    		  // Client code goes into a "client" subpackage; the name and the directory both get
    		  // the suffix.
    		  aPackageName.append("client");
    		  aPackageDir.append("client");
    		  
    		  ClientCodeGenerator aClientCodeGen = new ClientCodeGenerator((CIMClass)aElement, aPackageDir.toString(), aPackageName.toString().toLowerCase());
    		  aClientCodeGen.generateCode();
    	  }
    	  else if(mFormat.equalsIgnoreCase(FORMAT_PROVIDER))
    	  {
    		  aPackageName.append("provider");
    		  // Templates is null when the property was not set.
    		  String aTemplates = mCustomPropMap.get(TEMPLATES);
    		  ProviderCodeGenerator aProvCodeGen = new ProviderCodeGenerator((CIMClass)aElement, aPackageDir.toString(), aCompany,aInitiative, aPackageName.toString().toLowerCase(), aTemplates, aSchemaList, aClsList);
    	      aProvCodeGen.generateCode(); 
    	  }
      }
   }
   
   
   /**
    * produceMappedInstance method does nothing; instances are not mapped.
    * 
    * @param anInstance - The CIM instance
    * @throws Exception - Never thrown
    */
   @Override public void produceMappedInstance(CIMInstance anInstance) throws Exception
   {
      //not being used
   }
   
   /**
    * close method builds the jar file if one was requested and removes the
    * temporary files from the output directory.
    * 
    * @throws Exception - Thrown if error occurs during close
    */
   @Override public void close() throws Exception
   {
	   // Adds ".xml" suffix matching to the CMapping set, so every .xml file under the output tree
	   // is marked for deletion.
	   String [] anExtensions = {"Version_Number", "store", "Logfile.", "Snapshot.",".xml"};

	   String anOutputFile = mCustomPropMap.get(JAR_NAME);
	   // A jar is built only when the "jar" property was set.
	   if(null != anOutputFile)
	   {
		   makeJarFile(mOutdir,anOutputFile);
       }
	   // Files are only marked here; deletion happens when the VM exits, after the jar exists.
	   removeTempFiles(mQuiet, mOutdir, anExtensions);
   }
}
