package com.ws.cim.codegen.jsr48;

import com.ws.utilities.Resources;

import java.util.ArrayList;

public class CodeGeneratorUtils
{
	/**
	 * loadString reads its keys from this resource bundle.
	 */
	private final static String BUNDLE = "com.ws.cim.codegen.jsr48.CodeGenerator";
	private static final Resources mHandle = new Resources(BUNDLE);

	// splits the string on non-word characters and appends each token followed by the separator
	public static String strToPackageOrDir(String strPackage,String seperator)
	{
		StringBuilder strRet = new StringBuilder();

		// E.g. "com.ws.gen" with "/" gives "com/ws/gen/", with the separator appended after the
		// last token too. A null package returns the text "null".
		if (null != strPackage)
		{
			String[] strTokens = strPackage.split("\\W");

			for (String token : strTokens) 
			{
				strRet.append(token).append(seperator);
			}
		}
        else
		{
        	//add it anyway to strRet
        	strRet.append(strPackage);
		}
		return strRet.toString();
	}

	// the name follows the format [schema]_[class],
	// so all it strips off is the prepended schema part of the string.
	public static String stripSchemaName(String strName)
	{
		// With no underscore, indexOf gives -1, so the whole name is returned. E.g. "ABC_Disk"
		// gives "Disk", and "Disk" stays "Disk".
		if (null != strName)
		{
			// strip everything up to and including the first _
			return strName.substring(strName.indexOf("_") + 1,
					strName.length());
		}

		return strName;
	}
	
	//returns the schema name before the class name
	public static String getSchemaName(String strName)
	{
		// Null, no underscore, or a leading underscore all return an empty string.
		if(null != strName )
		{
			// return schema name
			if(strName.indexOf("_") > 0)
				return strName.substring(0,strName.indexOf("_"));
		}
			
		return "" ;
	}
	
	// splits the comment into pieces of about 60 characters, breaking at spaces
	public static ArrayList<String> cutTo60Char(String comment)
	{
		// A line is closed only once it has reached 60 characters, so it can run past 60 by one
		// word. Each word keeps a trailing space. A null comment throws NullPointerException.
		String[] token = comment.split(" ");
		StringBuffer tempComment = new StringBuffer();
		
		ArrayList<String> cmt = new ArrayList<String>();
		
		for(String str: token)
		{
			if(tempComment.length() >= 60)
			{
				cmt.add(tempComment.toString());
				tempComment = new StringBuffer();
			}
			
			tempComment.append(str + " ");
		}

		if(tempComment.length() > 0)
		{
			cmt.add(tempComment.toString());
		}
		
		 return cmt;
	}
	
	public static String loadString(String Key)
	{
		return mHandle.loadString(Key);
	}
	
	public static ArrayList<String> parseSelectedItems(String pSelectedItems, String pRegex)
	{
		ArrayList<String> selectedItems =  new ArrayList<String>();

		if (null != pSelectedItems && pSelectedItems.length() > 0 &&
				null != pRegex )
		{
			// pRegex is a regular expression, and every token is upper-cased, e.g. "a,b" with ","
			// gives [A, B]. Null or empty input gives an empty list.
			String [] tokens = pSelectedItems.split(pRegex);
		    for(String str: tokens)
		    {
		       selectedItems.add(str.toUpperCase());
		    }
		}
		return selectedItems;
	}
}
