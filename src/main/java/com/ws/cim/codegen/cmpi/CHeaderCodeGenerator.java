/*
 * Writes a C header for one CIM class into the output directory as the class name plus ".h".
 * generateCode drives the work: it writes the class description wrapped to 78 columns, then builds
 * the rest in one StringBuffer and writes it in a single call. The buffer holds the include guard,
 * the export macro, an extern "C" opening, name macros, a typedef struct of instance fields,
 * provider prototypes and closing blocks. The helpers append to that shared buffer in the order
 * generateCode calls them, so that call order sets the layout of the file.
 */
package com.ws.cim.codegen.cmpi;

import com.ws.cim.codegen.java.JavaCodeWriterConstants;
import com.ws.cim.codegen.jsr48.CodeGeneratorConstants;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.util.ArrayList;
import java.util.Iterator;

import javax.cim.CIMClass;
import javax.cim.CIMClassProperty;
import javax.cim.CIMDataType;
import javax.cim.CIMMethod;
import javax.cim.CIMParameter;

/**
 * Generates a c header file representation of a CIM class
 */
@SuppressWarnings("unchecked")
public class CHeaderCodeGenerator {
	
	private final CIMClass mClass;
	private final String mOutdir;
	private static final String DESCRIPTION ="Description";
	/**
	 * Generated directives end with the platform separator, but the text blocks built in
	 * addProperties, addMethods and addParameters embed a literal "\n\n".
	 */
	private final String NEWLINE = System.getProperty("line.separator");
	
	public CHeaderCodeGenerator(CIMClass cimClass, String outdir){
		mOutdir = outdir;
		mClass = cimClass;
	}
		
	public void generateCode() throws Exception{
		//checks to make sure output directory exists
		File dir = new File(mOutdir);
		// mkdir creates only the last directory level, so a missing parent leads to the
		// IllegalArgumentException at the end of this method.
		if((dir.exists()&&dir.isDirectory())||dir.mkdir()){
		//creates output file
		String path = mOutdir + File.separator+ mClass.getName() +".h";
		File file ;
		file = new File(path);
		if(file.exists())file.delete();
		// Opening with append set to false truncates any existing file, so the delete above is not
		// needed to replace old output.
		BufferedWriter bufferedWriter = new BufferedWriter(new FileWriter(path, false));
		String str;
		String header="";
		StringBuffer buffer = new StringBuffer();
		
		//writes header lines
		if(mClass.hasQualifier(DESCRIPTION)){
			header = mClass.getQualifier(DESCRIPTION).getValue().toString();
		}else{
			header=" ";
		}
		
		for(Iterator<String> it = JavaCodeWriterConstants.getLineIterator(header, 78, 0, true); it.hasNext(); ){
			str = it.next();
			bufferedWriter.write(str);
		}
		bufferedWriter.newLine();	
		
		//defines the preprocessor directives
		String className = mClass.getName();
		// The guard macro upper-cases the whole class name, so CIM_Foo gives _CIM_FOO_H_.
		buffer.append("#ifndef _"+ className.toUpperCase() +"_H_"+NEWLINE);
		buffer.append("#define _"+ className.toUpperCase() +"_H_" + NEWLINE + NEWLINE);
		// addExportSymbol and addProviderPrototypes drop the first four characters of the class
		// name, so CIM_Foo gives CMPI_FOO_EXPORT. A name shorter than four characters throws
		// StringIndexOutOfBoundsException.
		addExportSymbol(buffer);
		buffer.append("#ifdef __cplusplus" +NEWLINE);
		// EXTERN_C opens the extern "C" brace only when compiled as C++. The matching END_EXTERN_C
		// near the end closes it.
		buffer.append("#define EXTERN_C extern \"C\" {"+NEWLINE); 
		buffer.append("EXTERN_C"+ NEWLINE);
		buffer.append("#endif" + NEWLINE + NEWLINE);
		buffer.append("#define CCN_" +className.toUpperCase()+" \"" +className +"\""+NEWLINE);
		
		
		// Property name macros come first, then method macros, then all parameter macros, all
		// placed before the struct.
		addProperties(buffer);
		addMethods(buffer);
		
		//Declares data members
		buffer.append("/* Structure which represents an instance of "+ className +" */"+NEWLINE);
		buffer.append("typedef struct {"+ NEWLINE );
		CIMClassProperty clsprp[] = mClass.getProperties();
		for(CIMClassProperty cp: clsprp){
			CIMDataType dt = cp.getDataType();
			String datatype = CodeGeneratorConstants.CDATATYPE[dt.getType()];
			// Every property becomes a field prefixed with "m", using the C type that CDATATYPE
			// holds at the property's type code. An array property Codes becomes a pointer field
			// mCodes plus a size_t mNumberOfCodes count.
			buffer.append("	"+datatype + (dt.isArray()?"*" : "") + " " + "m" + cp.getName() + ";"+NEWLINE);
			if(dt.isArray()){
				buffer.append("	size_t mNumberOf" + cp.getName() + ";"+NEWLINE);
			}
		}
		buffer.append("}" + className + ";" + NEWLINE);
		buffer.append(NEWLINE);
		
		//provider prototypes
		addProviderPrototypes(buffer);
		
		//closes the extern C block and the include guard
		buffer.append("#ifdef __cplusplus" + NEWLINE);
		buffer.append("#define END_EXTERN_C }" + NEWLINE);
		buffer.append("END_EXTERN_C" + NEWLINE);
		buffer.append("#undef EXTERN_C" + NEWLINE);
		buffer.append("#undef END_EXTERN_C" + NEWLINE);
		buffer.append("#endif"+ NEWLINE);
		buffer.append(NEWLINE);
		// The trailing comment keeps the class name's original case, unlike the guard macro it
		// closes.
		buffer.append("#endif /* _"+ className +"_ */");	
		bufferedWriter.write(buffer.toString());
		bufferedWriter.newLine();
		bufferedWriter.close();
		
		}else{
			throw new IllegalArgumentException("could not create directory: " + mOutdir);
		}
	}
	
	/**
	 * Instance and Indication prototypes are always written. Association is written only for
	 * association classes, and Method only when the class has methods. Both branches emit the same
	 * text. For a plain CIM_Foo with methods, this gives CMPIInstanceMI, CMPIIndicationMI and
	 * CMPIMethodMI constructors such as *CIM_Foo_Create_InstanceMI(CMPIBroker *pBrk, CMPIContext
	 * *pCtx, CMPIStatus *pStatus).
	 */
	private void addProviderPrototypes(StringBuffer buffer){
		final int size = 4;
		String className = mClass.getName();
		String providerNames[] = {"Instance","Indication","Association","Method"};
		String constructorPrefix = "*"+className+"_Create_";
		String templateMI = "MI(CMPIBroker *pBrk, ";
		String templateContextAndStatus = "	CMPIContext *pCtx, CMPIStatus *pStatus);";

		for(int i = 0;i<size;i++){
			if((i==2&&!mClass.isAssociation())||(i==3&&!(mClass.getMethodCount()>0)))continue;
			else if(i<2){
				buffer.append("CMPI_" + className.substring(4).toUpperCase() + "_EXPORT " +"CMPI"+ providerNames[i]+"MI"+NEWLINE);
				buffer.append("	"+controlLine(constructorPrefix+providerNames[i] +templateMI));
				buffer.append(templateContextAndStatus);
				buffer.append(NEWLINE);
				buffer.append(NEWLINE);
			} else{
				buffer.append("CMPI_" + className.substring(4).toUpperCase() + "_EXPORT " +"CMPI"+ providerNames[i]+"MI"+NEWLINE);
				buffer.append("	"+controlLine(constructorPrefix+providerNames[i] +templateMI));
				buffer.append(templateContextAndStatus);
				buffer.append(NEWLINE);
				buffer.append(NEWLINE);
			}
		}
		
	}
	
	/**
	 * breaks the declaration into lines
	 * @param declaration - c prototype
	 */
	private String controlLine(String declaration){
		// The wrapped pieces are joined unchanged, so any line breaks come from the iterator
		// itself.
		StringBuffer buffer = new StringBuffer();
		String str;
		// Declarations wrap as code at 78 columns with no indent, unlike the description blocks,
		// which are wrapped as comments.
		Iterator<String> it = JavaCodeWriterConstants.getLineIterator(declaration, 78, 0, false);
		while(it.hasNext()){
			str = it.next();
			buffer.append(str);			
		}						
		return buffer.toString(); 
	}
	
	/**
	 * Under MSVC the export macro becomes __declspec(dllexport); elsewhere it expands to nothing.
	 * The LONGLONG and ULONGLONG typedefs are emitted only when a property is a datetime.
	 */
	private void addExportSymbol(StringBuffer buffer){
		String className = mClass.getName();
		buffer.append("#ifdef CMPI_PLATFORM_WIN32_IX86_MSVC" +NEWLINE);
		buffer.append("#define CMPI_" + className.substring(4).toUpperCase() +"_EXPORT __declspec(dllexport)" + NEWLINE);
		if(hasDateTimeType()){
			buffer.append("	typedef __int64 LONGLONG;"+NEWLINE);
			buffer.append("	typedef unsigned __int64 ULONGLONG;"+NEWLINE);
		}
		buffer.append("	/* map strcasecmp to _stricmp on Windows */"+NEWLINE);
		buffer.append("	#ifndef strcasecmp" +NEWLINE);
		buffer.append("		#define strcasecmp _stricmp" +NEWLINE);
		buffer.append("	#endif /* strcasecmp */" +NEWLINE);
		buffer.append("#else" + NEWLINE);
		buffer.append("#define CMPI_" + className.substring(4).toUpperCase() +"_EXPORT" + NEWLINE);
		if(hasDateTimeType()){
			buffer.append("typedef long long LONGLONG;" + NEWLINE);
			buffer.append("typedef unsigned long long ULONGLONG;"+NEWLINE);
		}	
		buffer.append("#endif /* CMPI_PLATFORM_WIN32_IX86_MSVC */" +NEWLINE + NEWLINE);		
	}
	
	/**
	 * For each property, a text block is wrapped into the buffer: the name, its CMPITYPE entry,
	 * the default value, a blank line and then the description. It is followed by a CPN_ macro, so
	 * the property Name gives #define CPN_NAME "Name".
	 */
	private void addProperties(StringBuffer buffer){
		CIMClassProperty[] clp = mClass.getProperties();
		String str;
		String newline = "";
		
		if(clp!=null){
			for(CIMClassProperty cp: clp){
				 newline = "";
					StringBuilder sb = new StringBuilder();
					String value="";
					if(cp.hasQualifier(DESCRIPTION)){
						value = cp.getQualifier(DESCRIPTION).getValue().toString();
					}else{
						value="";
					}
					
					String defValue = getValue(cp); 
					sb.append(cp.getName());
					sb.append(" ");
					sb.append(CodeGeneratorConstants.CMPITYPE[cp.getDataType().getType()] +" "+ defValue);
					// The trailing space before the blank line appears only when a default value
					// was rendered.
					if(defValue.equals(""))newline = "\n\n";
					else newline = " \n\n";
					sb.append(newline);
					sb.append(value);
				for(Iterator<String> it = JavaCodeWriterConstants.getLineIterator(sb.toString(), 78, 0,true);it.hasNext();){
					str = it.next();
					buffer.append(str);
				}
				buffer.append("#define CPN_"+ cp.getName().toUpperCase()+" "+"\""+cp.getName()+"\""+ NEWLINE); 
			}
		}
	}
	
	/**
	 * A null value renders as "". An array renders its elements as "{a, b}", and a reference or
	 * class property renders the referenced class name instead of its value. A RuntimeException,
	 * such as a failed Object[] cast, is printed, and whatever was appended so far is returned.
	 */
	private String getValue(CIMClassProperty<?> cp){
		StringBuffer str = new StringBuffer();
		try{
		Object value = cp.getValue();
			if(value!=null){
				if(cp.getDataType().isArray()){
					Object[] objarray = (Object[])value;
					str.append("{");
					for(int i = 0;i<objarray.length;i++){
						str.append(objarray[i]);
						if(i<objarray.length-1)str.append(", ");
					}
					str.append("}");
				}else if(cp.getDataType().getType()==CIMDataType.REFERENCE||cp.getDataType().getType()==CIMDataType.CLASS){
					str.append(cp.getDataType().getRefClassName());
				}else{
					str.append(cp.getValue().toString());
				}
			}
		}catch(RuntimeException r){
			r.printStackTrace();
		}	
		return str.toString();
	}
	
	/**
	 * Method blocks and their CMN_ macros come first. Parameter blocks for all methods accumulate
	 * in paramBuffer and are appended only after the last method.
	 */
	private void addMethods(StringBuffer buffer){
		if(mClass.getMethodCount()>0){
			StringBuilder paramBuffer = new StringBuilder();
			ArrayList<CIMParameter<?>> cps = new ArrayList<CIMParameter<?>>();
			for(CIMMethod cm: mClass.getMethods()){			
				CIMParameter<?> tempcp[] = cm.getParameters();
				for(CIMParameter cp : tempcp){
					cps.add(cp);
				}
				addParameters(cps, paramBuffer, cm.getName());
				// The list is reused across methods, so clearing it stops one method's parameters
				// from carrying into the next.
				cps.clear();
				// The method text becomes "<CMPITYPE entry> Name() ", then a blank line, then the
				// description. It is wrapped the same way as property blocks.
				String methodString = "() \n\n";
				String value = "";
				if(cm.hasQualifier(DESCRIPTION)){
					value = cm.getQualifierValue(DESCRIPTION).toString();
				}else{
					value = "";
				}
				methodString = CodeGeneratorConstants.CMPITYPE[cm.getDataType().getType()] +" "+ cm.getName() + methodString +value;
				String str;
				for(Iterator<String> it = JavaCodeWriterConstants.getLineIterator(methodString, 78, 0,true); it.hasNext(); ){
					str = it.next();
					buffer.append(str);
				}
				buffer.append("#define CMN_"+ cm.getName().toUpperCase()+" "+"\""+cm.getName()+"\""+ NEWLINE);
			}
			buffer.append(paramBuffer.toString());
		}				
	}
	
	private void addParameters(ArrayList<CIMParameter<?>> methodParams, StringBuilder paramBuffer,String methodName){		
		for(CIMParameter<?> cp: methodParams){
			String value = "";
			if(cp.hasQualifier(DESCRIPTION)){
				value = cp.getQualifierValue(DESCRIPTION).toString();
			}else{
				value = "";
			}
			String paramDeclaration = cp.getName() + " " + CodeGeneratorConstants.CMPITYPE[cp.getDataType().getType()] + " " + "\n\n" +value;
			String str;
			for(Iterator<String> it = JavaCodeWriterConstants.getLineIterator(paramDeclaration, 78, 0,true); it.hasNext(); ){
				str = it.next();
				paramBuffer.append(str);
				
		}
		// Parameter macros are qualified by the method name, so parameter Timeout of method Start
		// gives #define CAN_START_TIMEOUT "Timeout".
		paramBuffer.append("#define CAN_"+methodName.toUpperCase()+"_"+cp.getName().toUpperCase()+" "+"\""+cp.getName()+"\""+NEWLINE);
		}
	}
	/**
	 * Scans properties until one whose data type string equals "datetime" is found.
	 * addExportSymbol calls this twice, once for each platform branch.
	 */
	private boolean hasDateTimeType(){
		boolean result = false;
		CIMClassProperty[] clsProps = mClass.getProperties();
		for(CIMClassProperty c : clsProps){
			String dataType = c.getDataType().toString();
			
			if(dataType.equals("datetime")){
				result = true;
				break;
			}		
		}
		return result;
	}
}
