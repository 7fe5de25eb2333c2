package com.ws.cim.codegen.cmpi;

import com.ws.cim.codegen.jsr48.JavaArgument;

/** An object representation for a C Function (or method) Argument.
 */
public class CArgument extends JavaArgument {

    /**
     * These copies of the superclass values are what toString uses.
     */
    private boolean mIsConst;
    private String mName;
    private String mType;

    /**
     * Sole Constructor for C Function Arguments.
     */
    public CArgument(boolean isConst, String name, String type) {
        super(isConst, name, type);
        mIsConst = isConst;
        mName = name;
        mType = type;
    }
    
    /**
     * Checks if this argument is 'const'.
     * @return <b>true</b> if argument is 'const'.
     */
    public boolean isConst() {
        return mIsConst;
    }

    /**
     * For example, (true, "*pCtx", "CMPIContext") gives "const CMPIContext *pCtx", and isConst
     * false drops the "const " prefix.
     */
    @Override
    public String toString() {

        StringBuilder builder = new StringBuilder();
        if (mIsConst) {
            builder.append("const");
            builder.append(" ");
        }
        builder.append(mType);
        builder.append(" ");
        builder.append(mName);

        return builder.toString();
    }

}
