package com.ws.cim.codegen.cmpi;

import com.ws.cim.codegen.java.JavaCodeWriterConstants;
import com.ws.cim.codegen.java.JavaMethod;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * An object representation of the native C Function(method).
 * @see CCodeWriter
 *
 */
public class CFunction extends JavaMethod {
    
    /**
     * toString reads only these fields. The two nulls passed to the superclass play no part in the
     * C output.
     */
    private final String mName;
    private final boolean mIsStatic;
    private final String mReturnType;
    private ArrayList<CArgument> mArguments;
    private final String mBody;
    private final String mComment;
    
    /**
     * Sole Constructor for C Functions.
     * @param _comment - IN - Comment.
     * @param _isStatic - IN - Is the method 'static'.
     * @param _returnType - IN - Function's return type.
     * @param _name - IN - Name of the method.
     * @param _arguments - IN - List of parameters sent to method.
     * @param _functionBody - IN - The actual 'body' of the method.
     */
    public CFunction(String _comment, boolean _isStatic, String _returnType,
            String _name, ArrayList<CArgument> _arguments, String _functionBody) {
        
        super(_comment, JavaCodeWriterConstants.TYPE.DEFAULT, _isStatic, _returnType, _name, null,
                null, _functionBody);

        // A null argument list becomes an empty one and prints as "()". A list that is passed in
        // is stored as is, so later changes by the caller show up in the output.
        if (_arguments == null) {
            mArguments = new ArrayList<CArgument>();
        } else {
            mArguments = _arguments;
        }
        mComment = _comment;
        mBody = _functionBody;
        mIsStatic = _isStatic;
        mReturnType = _returnType;
        mName = _name;
    }
    
    public ArrayList<CArgument> getCArguments() {
        return mArguments;
    }
    
    /**
     * Layout: comment wrapped at 80 columns, then one signature line starting with a space, "{" on
     * the next line, the body, and "}" with no line break after it.
     */
    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();        
        StringBuilder signature = new StringBuilder();

            // <comment>
            Iterator<String> iterator = JavaCodeWriterConstants.getLineIterator(mComment,
                    80, 0, true);
            while (iterator.hasNext()) {
                builder.append(iterator.next());
            }

            // <modifiers> <return type>
            signature.append("");
            // Every signature line starts with this single space, for example " static CMPIStatus
            // references(" followed by the arguments.
            signature.append(" ");
            if (mIsStatic) {
                signature.append("static");
                signature.append(" ");
            }
            if (mReturnType != null) {
                signature.append(mReturnType);
                signature.append(" ");
            }
            // <function name> ()
            signature.append(mName);
            signature.append("(");
            // <arguments>
            if (mArguments != null) {
                signature.append(JavaCodeWriterConstants.getCommaSeparatedLine(mArguments));
            }
            signature.append(")");
            
            signature.append(System.getProperty("line.separator"));
            signature.append("{");
            
            iterator = JavaCodeWriterConstants.getLineIterator(signature.toString(),
                    80, 0, false);
            while (iterator.hasNext()) {
                builder.append(iterator.next());
            }
            
            // <function body>
            if (mBody != null)
                builder.append(mBody);
            builder.append("");

            // }
            builder.append("}");
        return builder.toString();
    }
}
