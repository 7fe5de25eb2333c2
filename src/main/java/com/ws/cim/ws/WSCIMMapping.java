/*
 * Chooses between WSDL and XSD output for WS-CIM and hands each CIM element to the matching
 * mapping class. initialize must run first: it sets the defaults (WSDL, not quiet, no properties)
 * and creates the output directory, so a format or property set before it is lost. setFormat and
 * setProperty then adjust that state. produceMappedElement passes the directory and the collected
 * properties to a new WSCIMWSDLMapping or WSCIMXSDMapping for each element, and close asks the
 * base class to remove the listed temporary files.
 */
package com.ws.cim.ws;

import com.ws.cim.CIMMappingBase;

import java.io.File;
import java.util.Properties;

import javax.cim.CIMElement;
import javax.cim.CIMInstance;

/**
 * Maps CIM classes to WS-CIM (DMTF DSP0230): a WSDL document or an XML schema per class.
 */
public class WSCIMMapping extends CIMMappingBase {

    public static final String FORMAT_WSDL = "WSDL";

    public static final String FORMAT_XSD = "XSD";

    public static final String ERROR_INVALID_FORMAT = "Invalid Format";

    /**
     * A placeholder in the property name lists: the name actually given is a class prefix, as the
     * -DACME example in the description shows.
     */
    private static final String PREFIX = "<prefix>";

    private String mFormat;

    private String mOutdir;

    private boolean mQuiet;

    private Properties mProps;

    @Override
    public void initialize(String outdir) throws Exception {
        mFormat = FORMAT_WSDL;
        mOutdir = outdir;
        mQuiet = false;
        mProps = new Properties();
        File dir = new File(mOutdir);
        // An existing directory is reused; mkdirs also creates any missing parent directories.
        if (!dir.isDirectory() && !dir.mkdirs()) {
            throw new Exception("could not create directory: " + mOutdir);
        }
    }

    @Override
    public void setFormat(String format) {
        // Case is ignored, but the stored value is the constant itself, so produceMappedElement
        // can compare it with equals.
        if (format.equalsIgnoreCase(FORMAT_WSDL)) {
            mFormat = FORMAT_WSDL;
        } else if (format.equalsIgnoreCase(FORMAT_XSD)) {
            mFormat = FORMAT_XSD;
        } else {
            throw new IllegalArgumentException(ERROR_INVALID_FORMAT + ": " + format);
        }
    }

    /**
     * Every pair is handed on to the WSDL and XSD mappings; "q" also turns quiet mode on.
     */
    @Override
    public void setProperty(String name, String value) {
        mProps.setProperty(name, value);
        // Any value turns quiet mode on, even an empty one, and the pair is still stored for the
        // mappings.
        if ("q".equals(name)) {
            mQuiet = true;
        }
    }

    @Override
    public String[] getCustomPropertyNames(String format) {
        if (FORMAT_WSDL.equalsIgnoreCase(format)) {
            // The property names for each format; an unknown format gives null.
            return new String[] { "targetNamespace", "gb", "iq", PREFIX, "q" };
        } else if (FORMAT_XSD.equalsIgnoreCase(format)) {
            return new String[] { "iq", PREFIX, "q" };
        }
        return null;
    }

    @Override
    public String getCustomPropertyDescription(String name) {
        if ("targetNamespace".equals(name)) {
            return "The base of the WSDL target namespace, to which the class name is appended";
        } else if ("gb".equals(name)) {
            return "Generates the SOAP binding and service";
        } else if ("iq".equals(name)) {
            return "Includes the qualifiers as annotations in the schema";
        } else if (PREFIX.equals(name)) {
            return "The namespace base for classes named <prefix>_..., e.g. -DACME=http://example.com/ns/"
                    + " (CIM and PRS classes keep the DMTF one)";
        } else if ("q".equals(name)) {
            return "This option will supress all output (not including exceptions)";
        }
        return null;
    }

    @Override
    public void produceMappedElement(CIMElement element) throws Exception {
        if (FORMAT_XSD.equals(mFormat)) {
            // The mapping object is not kept; its constructor receives the element, the output
            // directory and every property set so far.
            new WSCIMXSDMapping(element, mOutdir, mProps);
        } else {
            new WSCIMWSDLMapping(element, mOutdir, mProps);
        }
    }

    @Override
    public void produceMappedInstance(CIMInstance instance) throws Exception {
    }

    @Override
    public void close() throws Exception {
        // The name bases handed to the base class's removeTempFiles for the output directory, with
        // the quiet flag passed on.
        String[] tmpFiles = { "Version_Number", "store", "Logfile.", "Snapshot." };
        removeTempFiles(mQuiet, mOutdir, tmpFiles);
    }
}
