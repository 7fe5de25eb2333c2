package com.ws.cim.codegen.cmpi;

import com.ws.cim.codegen.java.JavaCodeWriterConstants;
import com.ws.cim.codegen.java.JavaDataMember;

import java.util.Iterator;

/**
 * An object representation of the native C data member.
 * @see CCodeWriter
 *
 */
public class CDataMember extends JavaDataMember {
    
    private boolean mIsConst;

    /**
     * Constructor for C Data Members.
     * @param comment - IN - The comment for the data member
     * @param type - IN - Visibility of data member.
     * @param isFinal - IN - Is the data member 'final'.
     * @param isStatic - IN - Is the data member static.
     * @param dataType - IN - Data member type.
     * @param name - IN - Name of data member.
     * @param value - IN - The Value of the data member.
     */
    public CDataMember(String comment, JavaCodeWriterConstants.TYPE type, boolean isFinal, boolean isStatic, String dataType, String name, Object value) {
        super(comment, type, isFinal, isStatic, dataType, name, value);
        mIsConst = isFinal;
    }
    
    /**
     * Checks if this argument is 'const'.
     * @return <b>true</b> if argument is 'const'.
     */
    public boolean isConst() {
        return mIsConst;
    }
    
    /**
     * Writes the wrapped comment (73 columns) and then, for example, static final int x with value
     * 5 as "static const int x = 5;". The value is written through toString, so a string value
     * must carry its own quotes.
     */
    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        
        // Add the comment unit if set
            Iterator<String> iterator = JavaCodeWriterConstants.getLineIterator(super.getComment(),
                    73, 0, true);
            while (iterator.hasNext()) {
                builder.append(iterator.next());
            }
        if (super.isStatic()) {
            builder.append("static");
            builder.append(" ");
        }
        if (super.isFinal()) {
            builder.append("const");
            builder.append(" ");
        }              
        builder.append(super.getDataType());
        builder.append(" ");
        builder.append(super.getName());
        // A null value leaves the declaration without an initializer.
        if (super.getValue() != null) {
            builder.append(" = ");
            builder.append(super.getValue().toString());
        }
        builder.append(";");
        return builder.toString();
    }
}
