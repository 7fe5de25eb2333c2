package com.ws.cim.codegen.java;

import com.ws.cim.codegen.java.JavaCodeWriterConstants.TYPE;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * The JavaEnums models enums of a java compilation unit, <code> $&lt;className&gt;.java </code>
 */
public class JavaEnums {
    /* New line */
    private static final String NEWLINE = System.getProperty("line.separator");
    /* The enums comment */
    private final String mComment;
    /* The enum constant list */
    private final ArrayList<String> mEnumConstants;
    /* The enum's memeber fields */
    private final ArrayList<JavaDataMember> mDataMembers;
    /* The Enums methods */
    private final ArrayList<JavaMethod> mMethods;
    /* The enum's name */
    private final String mName;
    /* The Type of modifier for the <code>enums</code> */
    private final TYPE mType;

    /**
     * The constructor for the <code>JavaEnums</code> object.
     * 
     * @param comment the long description or annotation for this enums
     * @param name the enums name
     * @param type the access specifier
     * @param enumConstants the list of enum constants
     * @param dataMembers optional data members of this enums
     * @param methods optional methods of this enums
     */
    public JavaEnums(final String comment, final String name, final TYPE type, final ArrayList<String> enumConstants,
            final ArrayList<JavaDataMember> dataMembers, final ArrayList<JavaMethod> methods) {
        // The three lists are kept by reference and must be non-null, since toString iterates all
        // of them. comment and type must be non-null as well.
        mComment = comment;
        mEnumConstants = enumConstants;
        mDataMembers = dataMembers;
        mMethods = methods;
        mName = name;
        mType = type;
    }

    /**
     * The getter for <code>comment</code> property.
     * 
     * @return the enums comment
     */
    public String getComment() {
        return mComment;
    }

    /**
     * The getter for <code>data members</code> property.
     * 
     * @return the enums data members
     */
    public ArrayList<JavaDataMember> getDataMembers() {
        return mDataMembers;
    }

    /**
     * The getter for <code>enum constant</code> property.
     * 
     * @return the enum constants
     */
    public ArrayList<String> getEnumConstants() {
        return mEnumConstants;
    }

    /**
     * The getter for <code>data methods</code> property.
     * 
     * @return the enums methods
     */
    public ArrayList<JavaMethod> getMethods() {
        return mMethods;
    }

    /**
     * The getter for <code>name</code> property.
     * 
     * @return the enums name
     */
    public String getName() {
        return mName;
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
     * (non-Javadoc)
     * 
     * @see java.lang.Object#toString()
     */
    @Override
    public String toString() {
        StringBuffer buffer = new StringBuffer();

        // Write the comment text for the enum
        Iterator<String> iterator = JavaCodeWriterConstants.getLineIterator(mComment, 73, 1, true);
        // The enum sits at one tab with its comment wrapped at 73 columns, the same as a
        // class-level member.
        while (iterator.hasNext()) {
            buffer.append(iterator.next());
        }

        buffer.append(JavaCodeWriterConstants.TAB);
        switch (mType) {
            case PUBLIC:
                buffer.append("public");
                break;
            case PRIVATE:
                buffer.append("private");
                break;
            case PROTECTED:
                buffer.append("protected");
                break;
            // TYPE.DEFAULT writes no keyword, leaving a tab and a space before "enum".
            default:
                // Do nothing.
                break;
        }

        buffer.append(JavaCodeWriterConstants.SPACE);
        buffer.append("enum");

        buffer.append(JavaCodeWriterConstants.SPACE);
        buffer.append(mName);
        buffer.append(JavaCodeWriterConstants.SPACE);

        buffer.append("{");

        // write out the enum values
        for (String value : mEnumConstants) {
            // Each constant goes on its own line at two tabs with a trailing comma, and the final
            // comma is then turned into a semicolon. Constants A and B give "A," then "B;".
            buffer.append(NEWLINE + "\t" + "\t");
            buffer.append(value);
            buffer.append(",");
        }

        // replace last comma to a semi colon; with no constants the brace stays and ";" follows it
        buffer.replace(buffer.length() - 1, buffer.length(), mEnumConstants.isEmpty() ? "{;" : ";");
        buffer.append(NEWLINE);

        // write out any other data member within the enum
        for (JavaDataMember dataMember : mDataMembers) {
            buffer.append(NEWLINE);
            buffer.append(dataMember.toString());
            buffer.append(NEWLINE);
        }

        // write out the methods within the enum
        for (JavaMethod method : mMethods) {
            buffer.append(NEWLINE);
            buffer.append(method.toString());
            buffer.append(NEWLINE);
        }

        // Finally, write the closing curlybrace and a new line
        buffer.append(NEWLINE + "\t");
        buffer.append(JavaCodeWriterConstants.CLOSE_CURLYBRACE);
        buffer.append(NEWLINE);

        return buffer.toString();
    }
}
