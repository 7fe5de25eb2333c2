package com.ws.cim.codegen.java;

import com.ws.cim.codegen.java.JavaCodeWriterConstants.TYPE;

import java.util.Iterator;

/**
 * The JavaDataMember models a member of a java compilation unit class or enums,<code> $&lt;className&gt;.java </code>
 */
public class JavaDataMember {
    /* The member's comment */
    private final String mComment;
    /* The access modifier <code>TYPE</code> for the member */
    private final TYPE mType;
    /* The flag indicating whether this is a final constant */
    private final boolean mIsFinal;
    /* The flag indicating whether this is a static member */
    private final boolean mIsStatic;
    /* The data type of the variable */
    private final String mDataType;
    /* The member's name. */
    private final String mName;
    /* The member's value if set */
    private Object mValue;
    /* Flag to indicate if enum */
    private boolean mInEnum;

    /**
     * The constructor for the <code>JavaDataMember</code> object.
     * 
     * @param comment comment description for the member
     * @param type visibility modifier for the member
     * @param isFinal <code>true</code> if the member is marked final otherwise <code>false</code>
     * @param isStatic <code>true</code> if the member is marked static otherwise <code>false</code>
     * @param dataTypeName the data type of <code>member</code>
     * @param name the name of <code>member</code>
     * @param value <tt>Object</tt> value of the <code>member</code> if set by user
     */
    public JavaDataMember(final String comment, final TYPE type, final boolean isFinal, final boolean isStatic,
            final String dataTypeName, final String name, final Object value) {
        // comment and type must be non-null, because toString passes the comment to
        // getLineIterator and switches on the type.
        mComment = comment;
        mType = type;
        mIsFinal = isFinal;
        mIsStatic = isStatic;
        mDataType = dataTypeName;
        mName = name;
        mValue = value;
    }

    /**
     * Flag to indicate that this member is part of an enum
     * 
     * @param value true if part of enum else not
     */
    public void setInEnum(final boolean value) {
        // Read only by toString, so set it before the member is rendered.
        mInEnum = value;
    }

    /**
     * The getter for the <code>Comment</code> property.
     * 
     * @return the mComment comment for this property
     */
    public String getComment() {
        return mComment;
    }

    /**
     * The getter for the <code>type</code> field, property.
     * 
     * @return the mType String for this property
     */
    public TYPE getType() {
        return mType;
    }

    /**
     * Whether <code>member</code> is final constant.
     * 
     * @return the mIsFinal <tt>true</tt> if final otherwise <tt>false</tt>
     */
    public boolean isFinal() {
        return mIsFinal;
    }

    /**
     * Whether <code>member</code> is static constant.
     * 
     * @return the mIsStatic <tt>true</tt> if static otherwise <tt>false</tt>
     */
    public boolean isStatic() {
        return mIsStatic;
    }

    /**
     * The getter for <code>dataTypeName</code> field of <code>member</code>.
     * 
     * @return the dataTypeName the data type as <tt>String</tt>
     */
    public String getDataType() {
        return mDataType;
    }

    /**
     * The getter for <code>name</code> property.
     * 
     * @return the name of this member as <tt>String</tt>
     */
    public String getName() {
        return mName;
    }

    /**
     * The getter for <code>value</code> property.
     * 
     * @return the value as <tt>Object</tt> which can be of any data type
     */
    public Object getValue() {
        return mValue;
    }

    /**
     * The setter for <code>value</code> property.
     * 
     * @param memberValue the value to set
     */
    public void setValue(final Object memberValue) {
        // The value is printed through toString after " = ". A String value must therefore include
        // its own quote characters, or the generated code holds a bare identifier.
        mValue = memberValue;
    }

    /**
     * (non-Javadoc)
     * 
     * @see java.lang.Object#toString()
     */
    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        // Class members wrap their comment at 73 columns with one tab of indent. Enum members use
        // 68 columns and two tabs.
        int columns = 73;
        String indent = JavaCodeWriterConstants.TAB;
        int indentCount = 1;
        if (mInEnum) {
            columns = 68;
            indent += JavaCodeWriterConstants.TAB;
            indentCount++;
        }
        Iterator<String> iterator = JavaCodeWriterConstants.getLineIterator(mComment, columns, indentCount, true);
        while (iterator.hasNext()) {
            builder.append(iterator.next());
        }
        builder.append(indent);
        switch (mType) {
            case PUBLIC:
                builder.append(JavaCodeWriterConstants.PUBLIC);
                break;
            case PRIVATE:
                builder.append(JavaCodeWriterConstants.PRIVATE);
                break;
            case PROTECTED:
                builder.append(JavaCodeWriterConstants.PROTECTED);
                break;
            // TYPE.DEFAULT writes no keyword, but the space below is still added, giving a tab, a
            // space, then "int count;".
            default:
                // Do nothing.
                break;
        }

        builder.append(JavaCodeWriterConstants.SPACE);
        if (mIsStatic) {
            builder.append(JavaCodeWriterConstants.STATIC);
            builder.append(JavaCodeWriterConstants.SPACE);
        }
        if (mIsFinal) {
            builder.append(JavaCodeWriterConstants.FINAL);
            builder.append(JavaCodeWriterConstants.SPACE);
        }

        // Type and name are appended as given. A null would print as "null".
        builder.append(mDataType);
        builder.append(JavaCodeWriterConstants.SPACE);
        builder.append(mName);

        // A null value omits the initializer, leaving a bare declaration such as "int count;".
        if (mValue != null) {
            builder.append(JavaCodeWriterConstants.SPACE);
            builder.append(JavaCodeWriterConstants.EQUAL);
            builder.append(JavaCodeWriterConstants.SPACE);
            builder.append(mValue.toString());
        }
        // No newline is appended. Callers add the line breaks.
        builder.append(JavaCodeWriterConstants.SEMICOLON);

        return builder.toString();
    }
}
