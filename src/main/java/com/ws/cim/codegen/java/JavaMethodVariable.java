/*
 * Renders a local variable declared inside a generated method body as one indented declaration
 * statement.
 */
package com.ws.cim.codegen.java;

public class JavaMethodVariable extends JavaDataMember
{
    public JavaMethodVariable(boolean pFinal, String pDataType, String pName, Object pValue)
    {
        // This represents the variables declared inside a method body. These variables
        // CANNOT be static, synchronized, transient, volatile, or private.
        super("", JavaCodeWriterConstants.TYPE.PRIVATE, pFinal, false, pDataType, pName, pValue);
    }

    public String toString()
    {
        String fin = "";
        if (super.isFinal())
        {
            fin = "final ";
        }

        String val = "";
        if (null != super.getValue())
        {
            val = " = " + super.getValue().toString();
        }

        // For example, final true, type int, name count and value 0 give two tabs then final int
        // count = 0;. The value is written through its own toString, so a string value needs its
        // quotes supplied by the caller, and the access type handed to the parent never appears in
        // the output.
        return JavaCodeWriterConstants.lineBreak("\t\t"
                                                 + fin
                                                 + super.getDataType()
                                                 + " "
                                                 + super.getName()
                                                 + val
                                                 + ";");
    }
}
