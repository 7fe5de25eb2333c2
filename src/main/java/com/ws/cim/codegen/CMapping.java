/*
 * Maps CIM classes to CMPI code through CMPICodeGenerator and accepts only the CMPI format.
 * initialize must run first, since it sets the output directory and the message resources the
 * other methods use. close then marks this run's temporary files for deletion.
 */
package com.ws.cim.codegen;

import com.ws.cim.CIMMappingBase;
import com.ws.cim.codegen.cmpi.CMPICodeGenerator;
import com.ws.utilities.Resources;

import javax.cim.CIMClass;
import javax.cim.CIMElement;
import javax.cim.CIMInstance;

public class CMapping extends CIMMappingBase
{
	public static final String FORMAT_CMPI = "CMPI";
	public static final String ERROR_INVALID_FORMAT = "Invalid Format";
	
	private String mOutdir;
    private boolean mQuiet;
    private Resources mProperties;
	
	@Override
	public void close() throws Exception
	{
		// Names ending in "." match as prefixes, the rest as whole file names.
		String [] anExtensions = {"Version_Number", "store", "Logfile.", "Snapshot."};
		removeTempFiles(mQuiet, mOutdir, anExtensions);
	}

	@Override
	public String getCustomPropertyDescription(String aName)
	{
		return mProperties.loadString(aName);
	}

	@Override
	public String[] getCustomPropertyNames(String aFormat)
	{
		String [] aList = null;
		// Only CMPI offers the "q" property; other formats get null.
		if(aFormat.equalsIgnoreCase(FORMAT_CMPI))
		{
			aList = new String[] { "q" };
		}
		return aList;
	}

	@Override
	public void initialize(String aPath) throws Exception
	{
		mOutdir = aPath;
		mQuiet = false;
		mProperties = new Resources("com.ws.cim.codegen.CMapping");
	}

	@Override
	public void produceMappedElement(CIMElement aElement) throws Exception
	{
		if(aElement instanceof CIMClass)
		{
			CIMClass aClass = (CIMClass)aElement;
			// Classes qualified Abstract or Indication produce no code.
			if(aClass.hasQualifierValue("Abstract", Boolean.TRUE) || 
			   aClass.hasQualifierValue("Indication", Boolean.TRUE))
				return;
			new CMPICodeGenerator(aClass, mOutdir).generateCode();
		}
	}

	@Override
	public void produceMappedInstance(CIMInstance aInstance) throws Exception {}

	@Override
	public void setFormat(String aFormat)
	{
		// Unlike getCustomPropertyNames, this check is case-sensitive.
		if(!aFormat.equals(FORMAT_CMPI))
			throw new IllegalArgumentException(ERROR_INVALID_FORMAT);
	}

	@Override
	public void setProperty(String aName, String aValue)
	{
		// "q" turns quiet mode on whatever its value.
		if("q".equals(aName))
    	{
    		mQuiet = true;
    	}
	}

}
