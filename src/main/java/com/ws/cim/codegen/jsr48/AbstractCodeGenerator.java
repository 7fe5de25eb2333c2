/*
 * Base for generators that collect constants, data members, methods and import names into public
 * lists, which subclasses fill through the four abstract setters and callers read back through the
 * getters. Imports are stored as fully qualified names without duplicates, and a data type number
 * can be turned into a javax.cim class name through the CodeGeneratorConstants.DATATYPE table.
 */
package com.ws.cim.codegen.jsr48;

import com.ws.cim.codegen.java.JavaDataConstant;
import com.ws.cim.codegen.java.JavaDataMember;
import com.ws.cim.codegen.java.JavaMethod;

import java.util.ArrayList;

import javax.cim.CIMDataType;

public abstract class AbstractCodeGenerator
{
    /**
     * Static, so one value is shared by every generator instance.
     */
    public static String mClassType;

    public ArrayList<JavaDataConstant>	mDataConstants;
    public ArrayList<JavaDataMember>	mDataMembers;
    public ArrayList<JavaMethod>		mMethods;
    public ArrayList<String>			mImports;

    public AbstractCodeGenerator()
    {
        mDataConstants = new ArrayList<JavaDataConstant>();
        mDataMembers   = new ArrayList<JavaDataMember>();
        mMethods       = new ArrayList<JavaMethod>();
        mImports       = new ArrayList<String>();
    }

    public void setImports(String str)
    {
        // A null name is ignored and a name already present is not added again.
        if(str != null)
        {
            if(!this.mImports.contains(str))
            {
                this.mImports.add(str);
            }
        }
    }

    public String getImport(int type)
    {
        String importStr = "";

        // Even numbers from 0 to 6 select the unsigned integer names, so 4 yields
        // javax.cim.UnsignedInteger32; a type matching no branch returns the empty string.
        if(type % 2 == 0 && type >= 0 && type < 7)
        {
            importStr = "javax.cim." + CodeGeneratorConstants.DATATYPE[type];
        }
        else if(type == CIMDataType.DATETIME || type == CIMDataType.REFERENCE || type == CIMDataType.CLASS)
        {
            importStr = "javax.cim." + CodeGeneratorConstants.DATATYPE[type];
        }

        return importStr;
    }

    public void addImport(int type)
    {
        String str = "";

        // Besides the even unsigned numbers this accepts 12 to 14, so 12 adds
        // javax.cim.CIMDateTime and 14 adds javax.cim.CIMObjectPath; any other number adds
        // nothing.
        if((type % 2 == 0 && type >= 0 && type < 7) || (type > 11 && type < 15) || type == CIMDataType.CLASS )
        {
            str = "javax.cim." + CodeGeneratorConstants.DATATYPE[type];
        }

        if(str != "" && str != null)
            setImports(str);
    }

    public ArrayList<String> getImports()
    {
        return mImports;
    }

    public ArrayList<JavaMethod> getMethods()
    {
        return mMethods;
    }
    public ArrayList<JavaDataMember> getDataMembers()
    {
        return mDataMembers;
    }
    public ArrayList<JavaDataConstant> getConstants()
    {
        return mDataConstants;
    }

    public abstract void setMethods();
    public abstract void setImports();
    public abstract void setDataMembers();
    public abstract void setConstants();
}
