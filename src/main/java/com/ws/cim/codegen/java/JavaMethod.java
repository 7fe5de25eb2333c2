package com.ws.cim.codegen.java;

import com.ws.cim.codegen.java.JavaCodeWriterConstants.TYPE;
import com.ws.cim.codegen.jsr48.JavaArgument;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * The JavaMethod class models methods of java compilation <code> $&lt;className&gt;.java </code>
 */
public class JavaMethod {
    /* The method's comment */
    private final String mComment;
    /* The access specifier for the <code>method</code> */
    private final TYPE mType;
    /* The return type for this method */
    private final String mReturnType;
    /* The method name */
    private final String mName;
    /* The method arguments */
    private final ArrayList<JavaArgument> mArguments;
    /* The exceptions this method throws */
    private final ArrayList<String> mThrows;
    /* The method's body */
    private final String mBody;
    /* Flag indicating if method is static */
    private final boolean mIsStatic;
    /* The check to indicate if in enum or not */
    private boolean mIsEnum;

    /**
     * The constructor for the <code>JavaMethod</code> object.
     * 
     * @param comment the long description or annotation for this function
     * @param type the access specifier
     * @param isStatic the flag for <code>static</code> property
     * @param returnType the return type for this method
     * @param name the name of the method
     * @param arguments the arguments of the method
     * @param exceptions the exceptions to be thrown from this method
     * @param body the body of the method
     */
    public JavaMethod(final String comment, final TYPE type, final boolean isStatic, final String returnType, final String name,
            final ArrayList<JavaArgument> arguments, final ArrayList<String> exceptions, final String body) {
        // Only comment and type are required, because toString and getPrototype pass the comment
        // to getLineIterator and switch on the type. A null return type, argument list, exception
        // list or body is skipped.
        mComment = comment;
        mType = type;
        mReturnType = returnType;
        mName = name;
        mArguments = arguments;
        mThrows = exceptions;
        mBody = body;
        mIsStatic = isStatic;
    }

    /**
     * Flag to indicate that this method is part of an enum
     * 
     * @param flag true if part of enum else not
     */
    public void setInEnum(final boolean flag) {
        // Affects toString only. getPrototype always uses one tab and 78 columns.
        mIsEnum = flag;
    }

    /**
     * The getter for <code>name</code> property.
     * 
     * @return the method name
     */
    public String getName() {
        return mName;
    }

    /**
     * The getter for <code>return type</code> property.
     * 
     * @return the method return type
     */
    public Object getReturnType() {
        return mReturnType;
    }

    /**
     * The getter for <code>comment</code> property.
     * 
     * @return the method comment
     */
    public String getComment() {
        return mComment;
    }

    /**
     * The getter for <code>throws exception</code> property.
     * 
     * @return the thrown exception
     */
    public ArrayList<String> getThrows() {
        return mThrows;
    }

    /**
     * The getter for <code>arguments</code> property.
     * 
     * @return the methods arguments
     */
    public ArrayList<JavaArgument> getArguments() {
        return mArguments;
    }

    /**
     * The getter for <code>access specifier</code> property.
     * 
     * @return the access specifier
     */
    public TYPE getType() {
        return mType;
    }

    /**
     * The getter for <code>method body</code> property.
     * 
     * @return the method body
     */
    public String getBody() {
        return mBody;
    }

    /**
     * (non-Javadoc)
     * 
     * @see java.lang.Object#toString()
     */
    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        StringBuilder methodGenerator = new StringBuilder();
        // Class methods wrap at 78 columns with one tab. Enum methods use 68 columns and two tabs.
        int columns = 78;
        String blank = "";
        int indentCount = 1;
        if (mIsEnum) {
            columns = 68;
            blank += JavaCodeWriterConstants.TAB;
            indentCount++;
        }
        Iterator<String> iterator = JavaCodeWriterConstants.getLineIterator(mComment, columns, indentCount, true);
        while (iterator.hasNext()) {
            builder.append(iterator.next());
        }

        switch (mType) {
            case PUBLIC:
                methodGenerator.append(JavaCodeWriterConstants.PUBLIC);
                break;
            case PRIVATE:
                methodGenerator.append(JavaCodeWriterConstants.PRIVATE);
                break;
            case PROTECTED:
                methodGenerator.append(JavaCodeWriterConstants.PROTECTED);
                break;
            // The empty keyword leaves a leading space before the signature, which getLineIterator
            // trims away, giving a tab then "void run() {".
            default:
                // If we are here, it means that no valid access modifier was specified. So, default to
                // the default access (which is based on the scope of this java method)
                methodGenerator.append(JavaCodeWriterConstants.DEFAULT);
                break;
        }

        methodGenerator.append(JavaCodeWriterConstants.SPACE);
        if (mIsStatic) {
            methodGenerator.append(JavaCodeWriterConstants.STATIC);
            methodGenerator.append(JavaCodeWriterConstants.SPACE);
        }
        // Without a return type, nothing precedes the name, the form of a constructor, for example
        // "public Foo() {".
        if (null != mReturnType) {
            methodGenerator.append(mReturnType);
            methodGenerator.append(JavaCodeWriterConstants.SPACE);
        }

        methodGenerator.append(mName);

        methodGenerator.append(JavaCodeWriterConstants.OPEN_PAREN);

        // Arguments are rendered through their toString and joined with ", ".
        if (null != mArguments) {
            methodGenerator.append(JavaCodeWriterConstants.getCommaSeparatedLine(mArguments));
        }

        // The trailing space separates the parenthesis from either "throws" or the opening brace.
        methodGenerator.append(JavaCodeWriterConstants.CLOSE_PAREN + JavaCodeWriterConstants.SPACE);

        // Finally, append the list of exceptions (if any)
        if (null != mThrows) {
            // A null exception list omits this clause entirely.
            methodGenerator.append(JavaCodeWriterConstants.THROWS);
            methodGenerator.append(JavaCodeWriterConstants.SPACE);
            methodGenerator.append(JavaCodeWriterConstants.getCommaSeparatedLine(mThrows));
            methodGenerator.append(JavaCodeWriterConstants.SPACE);
        }

        methodGenerator.append(JavaCodeWriterConstants.OPEN_CURLYBRACE);
        // Wrapped as code. The last line ends with the line separator, so the body starts on a
        // fresh line.
        iterator = JavaCodeWriterConstants.getLineIterator(methodGenerator.toString(), columns, indentCount, false);
        while (iterator.hasNext()) {
            builder.append(iterator.next());
        }

        // Write out the method body
        if (null != mBody) {
            // Write out the position of the "body" line. This is added as an
            // extra bit of formatting to make the code more human-readable.
            builder.append("\t\t" + mBody);
        }

        // Finally, write out the closing curlybrace
        builder.append(blank);
        // The body gets two tabs before its first line only and no trailing newline, so multi-line
        // bodies must carry their own indentation. The closing brace goes on its own line at two
        // tabs in an enum and one tab otherwise.
        if (mIsEnum) {
            builder.append(System.getProperty("line.separator") + JavaCodeWriterConstants.TAB + JavaCodeWriterConstants.TAB
                    + JavaCodeWriterConstants.CLOSE_CURLYBRACE);
        } else {
            builder.append(System.getProperty("line.separator") + JavaCodeWriterConstants.TAB + JavaCodeWriterConstants.CLOSE_CURLYBRACE);
        }

        return builder.toString();
    }

    /**
     * Returns the method prototype
     * 
     * @return The string containing the method prototype
     */
    public String getPrototype() {
        // Renders an interface-style declaration with one tab, 78 columns and a semicolon instead
        // of a body, whatever setInEnum says.
        int columns = 78;
        StringBuilder builder = new StringBuilder();
        StringBuilder methodGenerator = new StringBuilder();
        int indentCount = 1;

        // Write out the comment text for the method
        Iterator<String> iterator = JavaCodeWriterConstants.getLineIterator(mComment, columns, indentCount, true);
        while (iterator.hasNext()) {
            builder.append(iterator.next());
        }
        switch (mType) {
            case PUBLIC:
                methodGenerator.append(JavaCodeWriterConstants.PUBLIC);
                break;
            case PRIVATE:
                methodGenerator.append(JavaCodeWriterConstants.PRIVATE);
                break;
            case PROTECTED:
                methodGenerator.append(JavaCodeWriterConstants.PROTECTED);
                break;
            default:
                // If we are here, it means that no valid access modifier was specified. So, default to
                // the default access (which is based on the scope of this java method)
                methodGenerator.append(JavaCodeWriterConstants.DEFAULT);
                break;
        }

        methodGenerator.append(JavaCodeWriterConstants.SPACE);

        // Unlike toString, the space after the return type is added even when it is null. Such a
        // prototype is cleared below anyway.
        if (mReturnType != null) {
            methodGenerator.append(mReturnType);
        }
        methodGenerator.append(JavaCodeWriterConstants.SPACE);

        methodGenerator.append(mName);
        methodGenerator.append(JavaCodeWriterConstants.OPEN_PAREN);

        if (mArguments != null) {
            methodGenerator.append(JavaCodeWriterConstants.getCommaSeparatedLine(mArguments));
        }

        methodGenerator.append(JavaCodeWriterConstants.CLOSE_PAREN);

        // Lastly, append the list of exceptions (if any)
        if (mThrows != null) {
            methodGenerator.append(JavaCodeWriterConstants.THROWS);
            methodGenerator.append(JavaCodeWriterConstants.SPACE);
            methodGenerator.append(JavaCodeWriterConstants.getCommaSeparatedLine(mThrows));
        }
        methodGenerator.append(JavaCodeWriterConstants.SEMICOLON);

        iterator = JavaCodeWriterConstants.getLineIterator(methodGenerator.toString(), columns, indentCount, false);
        while (iterator.hasNext()) {
            builder.append(iterator.next());
        }
        // a method without a return type produces no prototype
        if (mReturnType == null || mReturnType.isEmpty()) {
            // The comment already built is discarded too, so nothing is returned, though the
            // caller still writes its newline.
            builder = builder.delete(0, builder.length());
        }
        return builder.toString();
    }
}
