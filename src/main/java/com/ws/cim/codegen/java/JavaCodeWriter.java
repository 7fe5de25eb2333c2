package com.ws.cim.codegen.java;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.ResourceBundle;

/**
 * This class is responsible for generating code from the input file.This class uses a template for determining the file comment,
 * the import list,class comment etc
 * 
 * Steps involved on how code would be generated. 1. It takes in various object e.g. {@link JavaMethod},{@link JavaEnums},
 * {@link JavaDataConstant} etc and it aligns them up 2. If the fields that are added are null , it will not be added to the
 * generated code
 */
public class JavaCodeWriter {
    /* The output directory. */
    private String mOutdir;

    /* The file comment. */
    private String mFileComment;

    /* The package name of the class. */
    private String mPackageName;

    /* The imports in the class. */
    private ArrayList<String> mImportList;

    /* The class comment. */
    private String mClassComment;

    /* Whether we are generating for class or interface. */
    private boolean mIsClass;

    /* The generated Java class name. */
    private String mClassName;

    /* The extended generated class (if not null) */
    private String mExtendedClassName;

    /* The Implemented parent List of classes. */
    private ArrayList<String> mImplementedClassList;

    /* The static final List. */
    private ArrayList<JavaDataConstant> mDataConstants;

    /* The variables for this class. */
    private ArrayList<JavaDataMember> mDataMembers;

    /* The list of enums in this class. */
    private ArrayList<JavaEnums> mEnums;

    /* The methods in this class. */
    private ArrayList<JavaMethod> mMethods;

    /**
     * Creates a new code writer object using <b>outdir</b> as the directory in which to write generated code.
     * 
     * @param outdir - path of the directory in which to write files, relative to the current directory or an absolute dirpath.
     */
    public JavaCodeWriter(final String outdir) {
        // The lists start empty so write() can loop over them without null checks. mEnums stays
        // null until setEnums is called, and only the interface branch reads it, guarded by a null
        // check.
        mOutdir = outdir;
        mImportList = new ArrayList<String>();
        mImplementedClassList = new ArrayList<String>();
        mDataMembers = new ArrayList<JavaDataMember>();
        mDataConstants = new ArrayList<JavaDataConstant>();
        mMethods = new ArrayList<JavaMethod>();
    }

    /**
     * Sets the name of the parent class.
     * 
     * @param extendedClassName - the parent class name
     */
    public void setExtendedClassName(final String extendedClassName) {
        // setClassInfo overwrites this field unconditionally, even with null, so call this after
        // setClassInfo if both are used.
        this.mExtendedClassName = extendedClassName;
    }

    /**
     * Adds a single import.
     * 
     * @param importName - the import to add
     */
    public void addImport(final String importName) {
        // Duplicates are kept. sortImportList does not remove them, so each copy becomes its own
        // import line.
        mImportList.add(importName);
    }

    /**
     * Adds a java method
     * 
     * @param method = the method to add
     */
    public void addMethod(final JavaMethod method) {
        mMethods.add(method);
    }

    /**
     * Adds a java enums type.
     * 
     * @param enums - the enums
     */
    public void setEnums(final ArrayList<JavaEnums> enums) {
        // Enums are written only when generating an interface. The class branch of write() ignores
        // this list.
        this.mEnums = enums;
    }

    /**
     * The method for adding multiple imports.
     * 
     * @param imports - the imports to add
     */
    public void setImports(final ArrayList<String> imports) {
        // Discards imports added earlier and keeps the caller's list itself, which write() later
        // clears and refills in sorted order. A null list makes write() fail when sorting.
        mImportList = imports;
    }

    /**
     * The method for adding data member.
     * 
     * @param dataMember - the data member to add
     */
    public void addDataMember(final JavaDataMember dataMember) {
        mDataMembers.add(dataMember);
    }

    /**
     * Adds static member to this class.
     * 
     * @param dataConstant - the data member to add
     */
    public void addDataConstant(final JavaDataConstant dataConstant) {
        mDataConstants.add(dataConstant);
    }

    /**
     * The method for adding class information.
     * 
     * @param isClass - whether we are creating a class or interface
     * @param classComment - the class comment
     * @param className - the className
     * @param extendedClassName - the name of the parent class
     * @param implementedClass - implemented class name if any
     */
    public void setClassInfo(final boolean isClass, final String classComment, final String className,
            final String extendedClassName, final ArrayList<String> implementedClass) {
        // A null list keeps the current one, so write() never sees a null implements list.
        if (implementedClass != null) {
            mImplementedClassList = implementedClass;
        }
        mExtendedClassName = extendedClassName;
        mIsClass = isClass;
        mClassName = className;
        mClassComment = classComment;
    }

    /**
     * Sets the file comment
     * 
     * @param fileComment the file comment
     */
    public void setFileComment(final String fileComment) {
        mFileComment = fileComment;
    }

    /**
     * Sets the package name
     * 
     * @param packageName - the package name
     */
    public void setPackageName(final String packageName) {
        mPackageName = packageName;
    }

    /**
     * Sorts the import list by name
     * @param importList the inner import list
     */
    private void sortInnerImportList(ArrayList<String> importList) {
       // Sorts in place by natural String order, which compares UTF-16 code units. For example,
       // "com.a.Zed" sorts before "com.a.bar" because 'Z' is 0x5A and 'b' is 0x62.
       final String inner[] = new String[importList.size()];

       for (int i = 0; i < importList.size(); i++) {
           inner[i] = importList.get(i);
       }
       Arrays.sort(inner);
       importList.clear();
       importList.addAll(Arrays.asList(inner));
   }
    
    /**
     * Sorts the import list into package hierachy java,javax,org,com and then by name in that package level
     */
    private void sortImportList() {
        // Groups by the first dot-separated segment only. "javax.swing.JList" goes to the javax
        // group, not java, and "net.x.Y" goes to the last group.
        ArrayList<String> javaList = new ArrayList<String>();
        ArrayList<String> javaxList = new ArrayList<String>();
        ArrayList<String> orgList = new ArrayList<String>();
        ArrayList<String> comList = new ArrayList<String>();
        ArrayList<String> otherList = new ArrayList<String>();

        String importString = "";
        for (int i = 0; i < mImportList.size(); i++) {
            importString = mImportList.get(i);
            // The dot is escaped because split takes a regular expression. An unescaped "."
            // matches every character, leaving an empty array, and parts[0] would throw.
            String parts[] = importString.split("\\.");
            if (parts[0].equals("java")) {
                javaList.add(importString);
            } else if (parts[0].equals("javax")) {
                javaxList.add(importString);
            } else if (parts[0].equals("org")) {
                orgList.add(importString);
            } else if (parts[0].equals("com")) {
                comList.add(importString);
            } else {
                otherList.add(importString);
            }
        }
        if (javaList != null || javaxList != null || orgList != null || comList != null || otherList != null) {
            mImportList.clear();
            if (javaList != null) {
                sortInnerImportList(javaList);
                mImportList.addAll(javaList);
            }
            if (javaxList != null) {
                sortInnerImportList(javaxList);
                mImportList.addAll(javaxList);
            }
            if (orgList != null) {
                sortInnerImportList(orgList);
                mImportList.addAll(orgList);
            }
            if (comList != null) {
                sortInnerImportList(comList);
                mImportList.addAll(comList);
            }
            if (otherList != null) {
                sortInnerImportList(otherList);
                mImportList.addAll(otherList);
            }
        }
    }
    
    /**
     * The method that actually writes out the file.
     * 
     * @param fileName - the file name to write out
     * @throws Exception - throws exception in case of IO failures
     */
    public void write(final String fileName) throws Exception {
        // Checked before the directory or file is touched, so a null name leaves the disk
        // unchanged.
        if (fileName == null) {
            throw new IllegalArgumentException("Invalid Argument: File name cannot be null!");
        }

        // Missing parent directories are created too. If the path exists as a plain file, mkdirs
        // fails and the write is refused.
        File dir = new File(mOutdir);
        if (dir.exists() && dir.isDirectory()) {
            // OK
        } else if (!dir.mkdirs()) {
            throw new IllegalArgumentException("could not create directory: " + mOutdir);
        }

        final String outFileName = mOutdir + File.separator + fileName;
        File outFile = new File(outFileName);

        if (outFile.exists()) {
            // delete existing file
            outFile.delete();
        }

        BufferedWriter fstream = new BufferedWriter(new FileWriter(outFileName, false));

        // Every template key read below must exist in this bundle. Otherwise getString throws
        // MissingResourceException after the output file has already been created.
        ResourceBundle bundle = ResourceBundle.getBundle(JavaCodeWriterConstants.BUNDLE);
        // Write the file comment
		Iterator<String> iterator = JavaCodeWriterConstants.getLineIterator(mFileComment, 78, 0, true);

        // The file comment is wrapped as Javadoc at 78 columns with no indent. It must be
        // non-null, since getLineIterator calls replaceAll on it. The class comment below has the
        // same rule.
        while (iterator.hasNext()) {
            fstream.write(iterator.next());
        }
        fstream.newLine();

        // Without a package name, neither the package line nor its blank line is written.
        if (mPackageName != null) {
            fstream.write(MessageFormat.format(bundle.getString("packageLine"), mPackageName));
            fstream.newLine();
            fstream.newLine();
        }
        sortImportList();
    	for (int i = 0; i < mImportList.size(); i++) {
            fstream.write(MessageFormat.format(bundle.getString("importLine"), mImportList.get(i)));
            fstream.newLine();
        }
    	fstream.newLine();

        // write the class comment
		iterator = JavaCodeWriterConstants.getLineIterator(mClassComment, 78, 0, true);

        while (iterator.hasNext()) {
            fstream.write(iterator.next());
        }
        fstream.newLine();

        String superString = null;
        String interfaceString = null;
        StringBuilder generics = new StringBuilder();

        // An empty parent name is treated like null and produces no extends clause.
        if ((mExtendedClassName != null) && (mExtendedClassName.length() != 0)) {
            superString = MessageFormat.format(bundle.getString("extendsLine"), mExtendedClassName);
        }
        // Only a non-empty list produces an implements clause, with its entries joined by ", ".
        if (mImplementedClassList != null && !mImplementedClassList.isEmpty()) {
            // format list element to comma separated list
            String clsList = JavaCodeWriterConstants.getCommaSeparatedLine(mImplementedClassList);
            interfaceString = MessageFormat.format(bundle.getString("implementsLine"), clsList);
        }

        // write the class definition line
        Object[] args = new Object[3];
        args[0] = mIsClass ? JavaCodeWriterConstants.CLASS : JavaCodeWriterConstants.INTERFACE;
        args[1] = mClassName;
        args[2] = generics.toString(); // empty string if no generics are supported

        StringBuilder builder = new StringBuilder();

        builder.append(MessageFormat.format(bundle.getString("classLine"), args));
        if (superString != null) {
            builder.append(" " + superString);
        }
        if (interfaceString != null) {
            builder.append(" " + interfaceString);
        }
        builder.append(" " + JavaCodeWriterConstants.OPEN_CURLYBRACE);

		// Wrapped as code, not Javadoc. A declaration reaching 78 columns breaks at a word
		// boundary, and each continuation line starts with one tab.
		iterator = JavaCodeWriterConstants.getLineIterator(builder.toString(), 78, 0, false);

		StringBuilder classLine = new StringBuilder();

        while (iterator.hasNext()) {
            classLine.append(iterator.next());
        }
        fstream.write(classLine.toString());
        fstream.newLine();

        // A class body lists constants, then fields, then full methods, each followed by a blank
        // line.
        if (mIsClass) {
            for (JavaDataConstant dataConstant : mDataConstants) {
                fstream.write(dataConstant.toString());
                fstream.newLine();
                fstream.newLine();
            }

            for (JavaDataMember dataMember : mDataMembers) {
                fstream.write(dataMember.toString());
                fstream.newLine();
                fstream.newLine();
            }

            for (JavaMethod method : mMethods) {
                fstream.write(method.toString());
                fstream.newLine();
                fstream.newLine();
            }
        } else {
            // An interface body lists enums and method prototypes only. Data constants and data
            // members are not written.
            if (mEnums != null) {
                for (JavaEnums enums : mEnums) {
                    fstream.write(enums.toString());
                    fstream.newLine();
                }
            }
            if (mMethods != null) {
                for (JavaMethod method : mMethods) {
                    // getPrototype returns an empty string for a method without a return type,
                    // which leaves only a blank line here.
                    fstream.write(method.getPrototype());
                    fstream.newLine();
                }
            }
        }

        // write the closing brace
        fstream.write(JavaCodeWriterConstants.CLOSE_CURLYBRACE);
        fstream.newLine();
        fstream.close();
    }

}
