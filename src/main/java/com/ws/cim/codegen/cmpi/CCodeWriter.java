package com.ws.cim.codegen.cmpi;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.util.ArrayList;

/**
 * Collects data members and functions and writes them to one .c file in mOutdir. Data members come
 * before functions, and each group keeps its add order.
 */
public class CCodeWriter {

    // This will be the location of the .c and .h files
    private final String mOutdir;

    // The Imports
    private ArrayList<String> mImportList;

    // The class name, used for the common header include
    private String mClassName;

    private final ArrayList<CDataMember> mDataMembers;

    // The methods in the class
    private final ArrayList<CFunction> mFunctions;

    public CCodeWriter(String outdir) {
        mOutdir = outdir;
        mImportList = new ArrayList<String>();

        // The data members in the class
        mDataMembers = new ArrayList<CDataMember>();

        // The methods in the class
        mFunctions = new ArrayList<CFunction>();
    }

    /**
     * Set 'className', used to name the included header file.
     * @param className - IN - The class name.
     */
    public void setClassName(String className) {
        mClassName = className;
    }

    /**
     * Add an entry to the import list.
     * @param className A Class name that will be imported.
     */
    public void addImport(String className) {
        mImportList.add(className);
    }

    public void addMethod(CFunction function) {
        mFunctions.add(function);
    }

    /**
     * Replaces the list with the caller's own list rather than a copy, so later addImport calls
     * append to that list.
     */
    public void setImports(ArrayList<String> importList) {
        mImportList = importList;
    }

    public void addDataMember(CDataMember dataMember) {
        mDataMembers.add(dataMember);
    }

    /**
     * Create a .c file using the provided components.
     * This method should be called after the className has been set.
     * @param filename
     * @throws Exception
     */
    @SuppressWarnings("resource")
    public void write(String filename) throws Exception {
        // Check 'filename'
        if (filename == null) {
            throw new IllegalArgumentException(
                    "Invalid Argument: File name cannot be null!");
        }
        // Does the directory exist?
        File dir = new File(mOutdir);
        // mkdir creates only the last directory level, so the parent of mOutdir must already exist
        // or the write fails here.
        if ((!dir.exists() || !dir.isDirectory()) && !dir.mkdir()) {
            throw new IllegalArgumentException("could not create directory: "
                    + mOutdir);
        }

        // Does the output file exist?
        // closed on "writer.close()"
        String outfile = mOutdir + File.separator + filename;
        File f = new File(outfile);
        // The result of delete is ignored. FileWriter with append false truncates any existing
        // file anyway.
        if (f.exists()) {
            f.delete();
        }

        BufferedWriter writer = new BufferedWriter(new FileWriter(outfile,
                false));

        // writer.newLine also uses the platform line separator, so both ways of ending a line
        // match.
        String lineSeparator = System.getProperty("line.separator");
        final String STDIO_H = "#include <stdio.h>";
        final String STDLIB_H = "#include <stdlib.h>";
        final String STRING_H = "#include <string.h>";

        // for standard stdio.h
        writer.write(STDIO_H + lineSeparator);
        writer.write(STDLIB_H + lineSeparator);
        writer.write(STRING_H + lineSeparator);
        writer.newLine();

        writer.write("/* CMPI Imports */" + lineSeparator);
        writer.write("#include \"cmpift.h\"" + lineSeparator);
        writer.newLine();

        writer.write("/* Common Includes */" + lineSeparator);
        // setClassName must be called first. With a null class name the include becomes "null.h".
        writer.write("#include \"" + mClassName + ".h\"" + lineSeparator);
        writer.newLine();

        // Data Members
        for (CDataMember dataMember : mDataMembers) {
            writer.write(dataMember.toString());
            writer.newLine();
        }
        writer.newLine();
        // Methods
        for (CFunction method : mFunctions) {
            // CFunction output ends at its closing brace, so these two newLine calls end that line
            // and leave one blank line between functions.
            writer.write(method.toString());
            writer.newLine();
            writer.newLine();
        }
        writer.newLine();

        // Close the .c file
        writer.close();
    }

}
