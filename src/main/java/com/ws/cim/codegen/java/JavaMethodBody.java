/*
 * Holds the local variable declarations and raw statement lines of one generated method and
 * renders them as source text, variables first and statements after. CloseableImplCodeGenerator
 * passes the rendered string to JavaMethod as a body.
 */
package com.ws.cim.codegen.java;

import java.util.ArrayList;

public class JavaMethodBody
{
    final private ArrayList<JavaMethodVariable> mLocalVariable;
    final private ArrayList<String> mBodyText;
    private boolean isEnum;

    public JavaMethodBody(ArrayList<JavaMethodVariable> pLocalVariable, ArrayList<String> pBodyText)
    {
        // Both lists are kept by reference, and the getters return those same lists, so later
        // edits by a caller change what toString produces; either list may be null and is then
        // skipped.
        this.mLocalVariable = pLocalVariable;
        this.mBodyText = pBodyText;
    }

    public void setInEnum(boolean value)
    {
        this.isEnum = value;
    }

    public ArrayList<JavaMethodVariable> getMethodVariables()
    {
        return mLocalVariable;
    }

    public ArrayList<String> getBodyText()
    {
        return mBodyText;
    }

    public String toString()
    {
        StringBuilder rst = new StringBuilder();

        String tab = "";
        // Inside an enum each variable gets one extra tab on top of the two that
        // JavaMethodVariable already writes.
        if (this.isEnum)
        {
            tab = "\t";
        }

        if (null != this.mLocalVariable)
        {
            // Iterate and write method variables
            for (JavaMethodVariable variable : mLocalVariable)
            {
                rst.append(tab);
                rst.append(variable.toString());
                rst.append(System.getProperty("line.separator"));
            }
        }

        if (null != this.mBodyText)
        {
            // Iterate and write body text
            for (String text : mBodyText)
            {
                rst.append(JavaCodeWriterConstants.lineBreak(text));
            }
        }

        return rst.toString();
    }
}
