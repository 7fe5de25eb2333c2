package com.ws.cim.codegen.cmpi;

import javax.cim.CIMClass;

/**
 *Defines the component responsible for generating the .c and .h files
 */
public class CMPICodeGenerator{
	
	private CIMClass mCIMClass;
	private String mOutdir;
	private static final String DEPRECATED = "Deprecated";
	private static final String DESCRIPTION ="Description";
	private CCodeWriter mCodeWriter;
	
	private CMPICodeGenerator(String directory){
		mOutdir =directory;
		mCodeWriter = new CCodeWriter(mOutdir);
	}
    
	public CMPICodeGenerator(CIMClass cimClass, String directory) throws Exception {
		this(directory);
		mCIMClass = cimClass;
    }
	       
	/**
	 * returns class description
	 * @return description
	 */
	public String getClassDescription() {
		StringBuffer bf = new StringBuffer();
		if(mCIMClass.hasQualifier(DESCRIPTION)){
			bf.append(mCIMClass.getQualifierValue(DESCRIPTION));
			// The deprecation note is appended only when a description exists; its values are
			// joined with commas, e.g. A and B give A,B.
			if(mCIMClass.hasQualifier(DEPRECATED)){
				bf.append(" \n \n@deprecated	");
				String deprec[] = (String[])mCIMClass.getQualifier(DEPRECATED).getValue();
				for(int i = 0; i<deprec.length; i++){
					bf.append(deprec[i]);
					if(i<deprec.length-1)bf.append(",");
				}
			}
		}
		return bf.toString();		
	}
	
	/**
	 * generates coding for the given cim class
	 */
	public void generateCode() throws Exception{
		// The header is written first, so it exists even if source generation fails; runtime
		// exceptions, including the directory error from the header generator, are passed on to
		// the caller.
		try{
		CHeaderCodeGenerator headerGenerator = new CHeaderCodeGenerator(mCIMClass, mOutdir);
		headerGenerator.generateCode();
		
		C_SourceFileGenerator sourceGenerator = new C_SourceFileGenerator(mCIMClass);
		mCodeWriter.setClassName(mCIMClass.getName());
		CDataMember[] members = sourceGenerator.getDataMembers().toArray(new CDataMember[0]);
		CFunction[] functions = sourceGenerator.getFunctions().toArray(new CFunction[0]);
		
		for(CDataMember cdm: members){
			mCodeWriter.addDataMember(cdm);
		}
	
		for(CFunction cfunc: functions){
			mCodeWriter.addMethod(cfunc);
		}
		
		// The source file is named after the class and written through the writer bound to the
		// same output directory.
		mCodeWriter.write(mCIMClass.getName()+".c");		
		}catch(RuntimeException r){
			throw r;
		}
	}
}
