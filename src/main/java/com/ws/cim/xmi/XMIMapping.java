/*
 * Adapts the generic CIM mapping hooks to XMIGenerator. initialize creates the generator for an
 * output directory, and each CIM class passed to produceMappedElement is added to it. close writes
 * the single XMI file and then removes temporary files from that directory. initialize must run
 * first, since the other hooks use the generator and format it sets.
 */
package com.ws.cim.xmi;

import com.ws.cim.CIMMappingBase;

import javax.cim.CIMClass;
import javax.cim.CIMElement;
import javax.cim.CIMInstance;

/**
 * Maps CIM classes to an XMI file.
 */
public class XMIMapping extends CIMMappingBase {

    /**
     * CIM XML Format.
     */
    public static final String FORMAT_XML = "xml";

    /**
     * Invalid Format.
     */
    public static final String ERROR_INVALID_FORMAT = "Invalid Format";

    private String mFormat;

    private String mOutdir;

    private XMIGenerator mXMIGenerator;

    /**
     * Set by the q property and handed to removeTempFiles in close.
     */
    private boolean mQuiet = false;

    @Override
    public void initialize(final String outdir) throws Exception {
        this.mFormat = FORMAT_XML;
        this.mOutdir = outdir;
        this.mXMIGenerator = new XMIGenerator(this.mOutdir);
    }

    @Override
    public void close() throws Exception {
        this.mXMIGenerator.writeXMIFile();
        // The XMI file is written before temporary files are removed; these names are passed to
        // the inherited removeTempFiles.
        String[] tmpFiles = { "Version_Number", "store", "Logfile.", "Snapshot.", ".xml" };
        removeTempFiles(this.mQuiet, this.mOutdir, tmpFiles);
    }

    @Override
    public void produceMappedElement(CIMElement element) throws Exception {
        if (element instanceof CIMClass && this.mFormat.equalsIgnoreCase(FORMAT_XML)) {
            this.mXMIGenerator.generateXMI((CIMClass) element);
        }
    }

    @Override
    public void produceMappedInstance(CIMInstance instance) throws Exception {

    }

    @Override
    public void setFormat(String format) {
        // Only xml is accepted, ignoring case; any other format throws.
        if (format.equalsIgnoreCase(FORMAT_XML)) {
            this.mFormat = FORMAT_XML;
        } else {
            throw new IllegalArgumentException(ERROR_INVALID_FORMAT);
        }
    }

    @Override
    public void setProperty(String propertyName, String propertyValue) {
        // Only the name counts: any value for q turns quiet mode on, and nothing here turns it
        // off.
        if ("q".equals(propertyName)) {
            this.mQuiet = true;
        }
    }

    @Override
    public String[] getCustomPropertyNames(String format) {
        return new String[] { "q" };
    }

    @Override
    public String getCustomPropertyDescription(String propertyName) {
        if ("q".equals(propertyName)) {
            return "This option will supress all output (not including exceptions)";
        } else {
            return null;
        }
    }
}
