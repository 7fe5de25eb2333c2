/*
 * Serializes CIM classes, instances and qualifier types into CIM XML documents under an output
 * directory. After recordAll opens class_index.xml and all_classes.xml with their opening tags,
 * each writeElement call appends the element to the combined file and, for classes, a one-line
 * CLASS entry to the index. Unless individual output is off, classes and instances also get a
 * complete document file of their own. closeAll writes the closing tags, and it needs recordAll to
 * have run first because that is where the writers it closes are created.
 */
package com.ws.cim.xmlcim;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;

import javax.cim.CIMClass;
import javax.cim.CIMElement;
import javax.cim.CIMInstance;
import javax.cim.CIMQualifierType;

import org.wbemservices.wbem.cimxml.CIMXml;
import org.wbemservices.wbem.cimxml.CIMXmlFactory;

/**
 * Writes CIM classes, instances and qualifier types to xml files.
 */
public class CIMXMLWriter {

    /* root-level tag of the CIM XML */
    private static final String CIM_LINE = "<CIM CIMVERSION=\"2.7\" DTDVERSION=\"2.4\">";
    /**
     * Gets one self-closing CLASS element per recorded class.
     */
    private BufferedWriter indexOut; // index of all classes
    private BufferedWriter allOut; // all schema elements
    /**
     * Set only by recordAll; while false, writeElement skips both the combined file and the index.
     */
    private boolean record = false;
    private String mOutdir = ".";
    private CIMXml xi = null;
    private final String startTag = "<?xml version=\"1.0\"?>";
    private boolean individual = true; // if true, break output into files
    /**
     * When true, a class goes through filterProperties(true, true, true, null) before each of its
     * serializations.
     */
    private boolean mLocalOnly; // should xml only contain local props

    public CIMXMLWriter() {
        xi = CIMXmlFactory.getCIMXmlImpl();
        mLocalOnly = false;
    }

    /* they specified an output directory */
    public CIMXMLWriter(String outDir) {
        // Calling this() first obtains the CIMXml implementation; a null directory keeps the "."
        // default.
        this();
        if (outDir != null) {
            mOutdir = outDir;
        }
    }

    public void setLocalOnly(boolean localOnly) {
        mLocalOnly = localOnly;
    }

    /**
     * Must run before writeElement for the combined and index files to be filled; with individual
     * false, these two files are the only output.
     */
    public void recordAll(boolean individual) throws IOException {
        record = true;
        this.individual = individual;
        initializeIndexFile();
        initializeAllFile();
    }

    public void recordAll() throws IOException {
        recordAll(true);
    }

    public void closeAll() throws IOException {
        // The finally block closes the combined file even when closing the index throws.
        try {
            closeIndexFile();
        } finally {
            closeAllFile();
        }
    }

    private void initializeIndexFile() throws IOException {
        File cimDir = new File(mOutdir);
        // File.mkdir creates only the last path level, so a directory whose parent is missing ends
        // in the IOException below.
        if ((cimDir.exists() && cimDir.isDirectory()) || cimDir.mkdir()) {
            String indexName = mOutdir + File.separator + "class_index.xml";
            File indexFile = new File(indexName);
            if (indexFile.exists()) {
                indexFile.delete();
            }
            indexOut = new BufferedWriter(new FileWriter(indexName, false));
            indexOut.write(startTag);
            indexOut.newLine();
            indexOut.write("<CLASSES>");
        } else {
            throw new IOException("could not create directory: " + mOutdir);
        }
    }

    /**
     * Does not create the directory, so recordAll calls it after initializeIndexFile has done so.
     */
    private void initializeAllFile() throws IOException {
        String name = mOutdir + File.separator + "all_classes.xml";
        File nameFile = new File(name);
        if (nameFile.exists()) {
            nameFile.delete();
        }
        // Opened for appending, but the delete above means the file starts empty.
        allOut = new BufferedWriter(new FileWriter(name, true));
        allOut.write(startTag);
        allOut.newLine();
        allOut.write(CIM_LINE);
        allOut.write("<DECLARATION><DECLGROUP>");
    }

    private void closeIndexFile() throws IOException {
        indexOut.write("</CLASSES>");
        indexOut.newLine();
        indexOut.close();
    }

    private void closeAllFile() throws IOException {
        allOut.write("</DECLGROUP></DECLARATION></CIM>");
        allOut.newLine();
        allOut.close();
    }

    /**
     * Each attribute first closes the previous quote; a class CIM_Foo with superclass CIM_Bar that
     * is an association gives <CLASS NAME="CIM_Foo" SUPERCLASS="CIM_Bar" ASSOCIATION="true" />,
     * and an empty superclass name is left out.
     */
    private void writeAllClasses(CIMClass cls) throws IOException {
        indexOut.write("<CLASS NAME=\"");
        indexOut.write(cls.getName());
        if (cls.getSuperClassName() != null
                && cls.getSuperClassName().length() != 0) {
            indexOut.write("\" SUPERCLASS=\"");
            indexOut.write(cls.getSuperClassName());
        }
        if (cls.isAssociation()) {
            indexOut.write("\" ASSOCIATION=\"true");
        }
        indexOut.write("\" />");
        indexOut.newLine();
    }

    /**
     * Qualifier types are written bare; classes, instances and raw Strings are wrapped in
     * VALUE.OBJECT, and any other type leaves an empty wrapper.
     */
    private void writeToAll(Object element) throws IOException {
        if (element instanceof CIMQualifierType) {
            allOut.write(xi
                    .CIMQualifierTypeToXml((CIMQualifierType) element));
        } else {
            allOut.write("<VALUE.OBJECT>");

            if (element instanceof CIMClass) {
                CIMClass cls = (CIMClass) element;
                if (mLocalOnly) {
                    cls = cls.filterProperties(true, true, true, null);
                }
                allOut.write(xi.CIMClassToXml(cls, true, true, null, true));
            } else if (element instanceof CIMInstance) {
                allOut.write(xi.CIMInstanceToXml((CIMInstance) element,
                        false, false, null, true));
            } else if (element instanceof String) {
                allOut.write((String) element);
            }
            allOut.write("</VALUE.OBJECT>");
        }
        allOut.newLine();
    }

    public void writeElement(Object element) throws IOException {
        // add to the all-element file
        if (record) {
            writeToAll(element);
            if (element instanceof CIMClass) {
                CIMClass cls = (CIMClass) element;
                if (mLocalOnly) {
                    // Filtered again here because the filtered copy made inside writeToAll stays
                    // local to it.
                    cls = cls.filterProperties(true, true, true, null);
                }
                writeAllClasses(cls);
            }
        }

        // add to appropriate sub-file for the element
        // but, do not write files for qualifier types
        if (element instanceof CIMQualifierType || !individual) {
            return;
        }

        // A class CIM_Foo becomes CIM_Foo.xml; an instance of CIM_Foo gets a name ending in
        // CIM_FooInstance.xml, and writing a name already used replaces that file.
        StringBuilder name = new StringBuilder();
        if (element instanceof CIMElement) {
            name.append(((CIMElement) element).getName());
        }
        if (element instanceof CIMInstance) {
            name.append(((CIMInstance) element).getClassName() + "Instance");
        }
        name.append(".xml");

        BufferedWriter out = new BufferedWriter(new FileWriter(mOutdir
                + File.separator + name.toString(), false));
        // The finally block closes the file even if serialization throws.
        try {
            out.write(startTag);
            out.newLine();
            out.write(CIM_LINE);
            out.write("<DECLARATION><DECLGROUP><VALUE.OBJECT>");
            out.newLine();

            if (element instanceof CIMClass) {
                CIMClass cls = (CIMClass) element;
                if (mLocalOnly) {
                    cls = cls.filterProperties(true, true, true, null);
                }
                out.write(xi.CIMClassToXml(cls, true, true, null, true));
            } else if (element instanceof CIMInstance) {
                out.write(xi.CIMInstanceToXml((CIMInstance) element, false, false,
                        null, true));
            }

            out.write("</VALUE.OBJECT></DECLGROUP></DECLARATION></CIM>");
            out.newLine();
        } finally {
            out.close();
        }
    }
}
