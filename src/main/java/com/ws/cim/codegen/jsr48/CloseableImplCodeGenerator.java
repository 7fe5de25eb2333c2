/*
 * Generates the source file CloseableIteratorImpl.java, a class implementing CloseableIterator
 * that copies every element of a given Iterator into a list at construction and then walks that
 * list by an index. The constructor creates the writer for the output directory and builds the two
 * fields and six methods up front. generateCode then hands them, the class information and the
 * imports to the writer and writes the file. Each generated method body is rendered to a string by
 * JavaMethodBody before it is stored in a JavaMethod.
 */
package com.ws.cim.codegen.jsr48;

import com.ws.cim.codegen.java.JavaCodeWriter;
import com.ws.cim.codegen.java.JavaCodeWriterConstants;
import com.ws.cim.codegen.java.JavaDataMember;
import com.ws.cim.codegen.java.JavaMethod;
import com.ws.cim.codegen.java.JavaMethodBody;

import java.util.ArrayList;

public class CloseableImplCodeGenerator
{
    private JavaCodeWriter			cw;
    private ArrayList<String>		mImports;
    private ArrayList<JavaMethod>	mMethods;
    private ArrayList<JavaDataMember> mDataMembers;
    /**
     * Output directory; its last word-character token also becomes the generated package name.
     */
    private String					mOutdir;

    public CloseableImplCodeGenerator(String outDir)
    {
        this.mOutdir = outDir;
        this.cw = new JavaCodeWriter(this.mOutdir);
        this.mImports = new ArrayList<String>();
        this.mMethods = new ArrayList<JavaMethod>();
        this.mDataMembers = new ArrayList<JavaDataMember>();

        // Fields are built before methods, and generateCode adds them to the writer in that same
        // order.
        setDataMembers();
        setMethods();
    }

    private void setDataMembers()
    {
        // objArr holds the buffered elements and index the position of the next one to return;
        // neither gets an initial value here because the generated constructor assigns both.
        this.mDataMembers.add(new JavaDataMember("Holds the value of Object collection",
                                            JavaCodeWriterConstants.TYPE.PRIVATE,
                                            false,
                                            false,
                                            "ArrayList<Object>",
                                            "objArr",
                                            null)
        );

        this.mDataMembers.add(new JavaDataMember("Holds the position of the index",
                JavaCodeWriterConstants.TYPE.PRIVATE,
                false,
                false,
                "int",
                "index",
                null)
        );

    }

    private void setMethods()
    {
        this.addConstructor();
        this.addCloseMethod();
        this.addGetWBEMExceptionMethod();
        this.addHasNextMethod();
        this.addNextMethod();
        this.addRemoveMethod();
    }

    private void addConstructor()
    {
        String comment = "Takes a parameter object of type Iterator and assing it to a locall variable";
        ArrayList<JavaArgument> parameters = new ArrayList<JavaArgument>();
        // Rendered by JavaArgument as Iterator pIterator, the constructor's only parameter.
        parameters.add( new JavaArgument(false, "pIterator", "Iterator") );

        ArrayList<String> bodyCode = new ArrayList<String>();
        bodyCode.add("objArr = new ArrayList<Object>();");
        bodyCode.add("index = 0;");
        // Drains the whole source iterator at construction, so the generated class holds every
        // element in memory and does not see later changes to the source.
        bodyCode.add("while(pIterator.hasNext()) {");
        bodyCode.add("objArr.add(pIterator.next());");
        bodyCode.add("}");

        JavaMethodBody methodBody = new JavaMethodBody(null, bodyCode);

        // Passed with a null return type and the class's own name, unlike the five methods after
        // it, which each give a return type.
        JavaMethod constructor = new JavaMethod(comment,
                               JavaCodeWriterConstants.TYPE.PUBLIC,
                               false,
                               null,
                               "CloseableIteratorImpl",
                               parameters,
                               null,
                               methodBody.toString());

        this.mMethods.add(constructor);
    }

    private void addCloseMethod()
    {
        // Unlike the other methods, close is given a null body and no JavaMethodBody.
        JavaMethod method = new JavaMethod("close the Iterator",
                                            JavaCodeWriterConstants.TYPE.PUBLIC,
                                            false,
                                            "void",
                                            "close",
                                            null,
                                            null,
                                            null);

        this.mMethods.add(method);
    }
    
    private void addGetWBEMExceptionMethod()
    {
        String comment = "Returns the Exception of this class";
        ArrayList<String> bodyCode = new ArrayList<String>();
        bodyCode.add("return null;");
        JavaMethodBody methodBody = new JavaMethodBody(null, bodyCode);

        JavaMethod method = new JavaMethod(comment,
                               JavaCodeWriterConstants.TYPE.PUBLIC,
                               false,
                               "WBEMException",
                               "getWBEMException",
                               null,
                               null,
                               methodBody.toString());

        this.mMethods.add(method);
    }

    private void addHasNextMethod()
    {
        String comment = "Returns true if the iterator has next value, false otherwise.";
        ArrayList<String> bodyCode = new ArrayList<String>();
        // index starts at 0, so an empty source iterator gives size 0 and hasNext is false at
        // once.
        bodyCode.add("return index < objArr.size();");

        JavaMethodBody methodBody = new JavaMethodBody(null, bodyCode);
        JavaMethod method = new JavaMethod(comment,
                               JavaCodeWriterConstants.TYPE.PUBLIC,
                               false,
                               "boolean",
                               "hasNext",
                               null,
                               null,
                               methodBody.toString());

        this.mMethods.add(method);
    }

    private void addNextMethod()
    {
        String comment = "Returns an object next to the current position.";
        ArrayList<String> bodyCode = new ArrayList<String>();
        // Returns the element at index, then moves index forward; for three elements the calls
        // return positions 0, 1 and 2, after which a further call makes ArrayList.get throw
        // IndexOutOfBoundsException.
        bodyCode.add("return objArr.get(index++);");
        JavaMethodBody methodBody = new JavaMethodBody(null, bodyCode);

        JavaMethod method = new JavaMethod(comment,
                               JavaCodeWriterConstants.TYPE.PUBLIC,
                               false,
                               "Object",
                               "next",
                               null,
                               null,
                               methodBody.toString());

        this.mMethods.add(method);
    }

    private void addRemoveMethod()
    {
        String comment = "Removes the object last returned by next";
        ArrayList<String> bodyCode = new ArrayList<String>();
        // next has already advanced index past the element it returned, so that element sits one
        // place back; stepping index back keeps the following element next in line.
        bodyCode.add("objArr.remove(--index);");
        JavaMethodBody methodBody = new JavaMethodBody(null, bodyCode);

        JavaMethod method = new JavaMethod(comment,
                               JavaCodeWriterConstants.TYPE.PUBLIC,
                               false,
                               "void",
                               "remove",
                               null,
                               null,
                               methodBody.toString());

        this.mMethods.add(method);
    }

    public void generateCode() throws Exception
    {
        this.cw.setFileComment(CodeGeneratorConstants.CODE_COMMENT);

        // Splits on any non-word character and keeps the last token, so out/gen/impl gives package
        // impl; split drops trailing empty tokens, so out/gen/impl/ gives the same.
        String[] strTokens = this.mOutdir.split("\\W");
        this.cw.setPackageName(strTokens[strTokens.length - 1]);

        // construct the body of the class
        for(JavaDataMember member : this.mDataMembers)
        {
            this.cw.addDataMember(member);
        }

        for(JavaMethod method : this.mMethods)
        {
            this.cw.addMethod(method);
        }

        String classComment = "Class that implements Closeable interface";
        ArrayList<String> interfaces = new ArrayList<String>();
        interfaces.add("CloseableIterator");

        // These four names are appended with no duplicate check, so calling generateCode twice
        // lists each import twice.
        this.mImports.add("javax.wbem.CloseableIterator");
        this.mImports.add("javax.wbem.WBEMException");

        this.mImports.add("java.util.ArrayList");
        this.mImports.add("java.util.Iterator");

        this.cw.setClassInfo(
                        true,
                        classComment,
                        "CloseableIteratorImpl",
                        null,
                        interfaces);

        this.cw.setImports(this.mImports);
        // Writing comes last, after the package, members, methods, class information and imports
        // are all set on the writer.
        this.cw.write("CloseableIteratorImpl.java");
    }
}
