/*
 * Collects the fully qualified names a generated file must import, without duplicates and in
 * insertion order, and renders them as import statements. Names come either from a CIMDataType
 * number, mapped to the CodeGeneratorConstants names, or directly as strings. getImportList
 * exposes the live list, and toString produces the final text.
 */
package com.ws.cim.codegen.jsr48;

import java.util.ArrayList;

import javax.cim.CIMDataType;

public class ImportManager
{
    private ArrayList<String> mImportList = new ArrayList<String>();

    public void addImport(int type)
    {
        StringBuilder strBuilder = new StringBuilder();

        // A type with no case here leaves the builder empty, so an empty string is stored once;
        // toString skips it, but it stays in getImportList.
        switch (type)
        {
            case CIMDataType.UINT8:
                strBuilder.append(CodeGeneratorConstants.IMPORT_JAVAX_CIM_UINT8);
                break;
            case CIMDataType.UINT16:
                strBuilder.append(CodeGeneratorConstants.IMPORT_JAVAX_CIM_UINT16);
                break;
            case CIMDataType.UINT32:
                strBuilder.append(CodeGeneratorConstants.IMPORT_JAVAX_CIM_UINT32);
                break;
            case CIMDataType.UINT64:
                strBuilder.append(CodeGeneratorConstants.IMPORT_JAVAX_CIM_UINT64);
                break;
            case CIMDataType.DATETIME:
                strBuilder.append(CodeGeneratorConstants.IMPORT_JAVAX_CIM_CIMDATETIME);
                break;
            case CIMDataType.REFERENCE:
                strBuilder.append(CodeGeneratorConstants.IMPORT_JAVAX_CIM_CIMOBJECTPATH);
                break;
            case CIMDataType.OBJECT: //instance
                strBuilder.append(CodeGeneratorConstants.IMPORT_JAVAXCIMINSTANCE);
                break;
            case CIMDataType.CLASS: //class
                strBuilder.append(CodeGeneratorConstants.IMPORT_JAVAXCIMCLASS);
                break;
            default:
                break;
        }

        // If imports does not exist
        if ((null != strBuilder) && !this.mImportList.contains(strBuilder.toString()))
        {
            this.mImportList.add(strBuilder.toString());
        }
    }

    // adds the fully qualified name, without the import keyword and the semicolon.
    public void addImport(String comp)
    {
        if(comp != null)
        {
            if(!this.mImportList.contains(comp))
            {
                this.mImportList.add(comp);
            }
        }
    }

    public ArrayList<String> getImportList()
    {
        return this.mImportList;
    }

    /**
     * Each non-empty name becomes one line such as import javax.cim.UnsignedInteger32; followed by
     * \n. When nothing printable remains it returns null, not an empty string, so callers must
     * check for null.
     */
    public String toString()
    {
        StringBuilder strBuilder = new StringBuilder();

        if (null != this.mImportList)
        {
            for (String strImport : mImportList)
            {
                if(!strImport.equals(""))
                    strBuilder.append("import ").append(strImport).append(";\n");
            }
        }

        if (strBuilder.length() > 0)
            return strBuilder.toString();

        return null;
    }
}
