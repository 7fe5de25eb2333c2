/*
 * Implements CIMMapping by passing work to a CIMXMLWriter. initialize creates the writer for the
 * output directory and starts recording with one file per element, both produce methods hand
 * elements to writeElement, and close finishes the combined and index files. Write errors are
 * caught and printed unless the "q" property was set. The "lo" property goes straight to the
 * writer, so it needs initialize to have run first.
 */
package com.ws.cim.xmlcim;

import com.ws.cim.CIMMapping;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import javax.cim.CIMElement;
import javax.cim.CIMInstance;

/**
 * A mapping that spits out xml.
 */
public class XMLCIMMapping implements CIMMapping {
    private static final String FORMAT_XML = "XML";
    private CIMXMLWriter xw;
    private boolean mQuiet;
    private String mOutdir;
    /** When this mapping was made: older files in the output directory are not this run's. */
    private final long mStartTime = System.currentTimeMillis();

    @Override
    public void initialize(String outdir) {
        // Setting "q" before this call also silences errors raised here, since that property does
        // not touch the writer.
        mOutdir = outdir;
        try {
            xw = new CIMXMLWriter(mOutdir);
            xw.recordAll();
        } catch (Exception e) {
            if (!mQuiet) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void close() {
        try {
            xw.closeAll();
        } catch (Exception e) {
            if (!mQuiet) {
                e.printStackTrace();
            }
        }
        // schedule the non-xml files that this run wrote in the output directory for deletion on exit
        List<File> files = getFileListing(new File(mOutdir));
        // Only files modified since this object was created are returned, so older files in the
        // tree are left alone.
        for (File file : files) {
            file.deleteOnExit();
        }
    }

    /**
     * Recurses into subdirectories, so the result covers the whole tree below the start directory,
     * minus .xml files and files older than mStartTime.
     */
    private List<File> getFileListing(File aStartingDir) {
        List<File> result = new ArrayList<File>();
        File[] filesAndDirs = aStartingDir.listFiles();
        List<File> filesDirs = Arrays.asList(filesAndDirs);
        for (File file : filesDirs) {
            if (file.isDirectory()) {
                // must be also included in results
                result.addAll(getFileListing(file));
            } else {
                // xml files are kept out of the listing
                if (!(file.getName().endsWith(".xml")) && file.lastModified() >= mStartTime) {
                    result.add(file);
                }
            }
        }
        // Sorted by the File natural ordering, which compares abstract pathnames.
        Collections.sort(result);
        return result;
    }

    @Override
    public void setFormat(String mode) {
        // Case-insensitive, so "xml" is accepted, while any other format such as "html" throws.
        if (!mode.equalsIgnoreCase(FORMAT_XML)) {
            throw new IllegalArgumentException("Format not supported.");
        }
    }

    @Override
    public void produceMappedElement(CIMElement element) {
        try {
            xw.writeElement(element);
        } catch (Exception e) {
            if (!mQuiet) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void produceMappedInstance(CIMInstance instance) {
        try {
            xw.writeElement(instance);
        } catch (Exception e) {
            if (!mQuiet) {
                e.printStackTrace();
            }
        }
    }

    /**
     * The value is ignored; only the name matters, matched case-insensitively, so "LO" also turns
     * on local-only output.
     */
    @Override
    public void setProperty(String propName, String propValue) {
        if (propName.equalsIgnoreCase("q")) {
            mQuiet = true;
        }
        if (propName.equalsIgnoreCase("lo")) {
            xw.setLocalOnly(true);
        }
    }

    @Override
    public String[] getCustomPropertyNames(String mappingType) {
        // Names are offered only for the XML mapping type; any other type gets null.
        if (FORMAT_XML.equalsIgnoreCase(mappingType)) {
            String[] valid = { "lo", "q" };
            return valid;
        }
        return null;
    }

    @Override
    public String getCustomPropertyDescription(String propName) {
        // Matched case-sensitively, unlike setProperty, and "lo" has no description, so it gets
        // null.
        if ("q".equals(propName)) {
            return "This option will supress all output (not including exceptions)";
        }
        return null;
    }
}
