package com.ws.cim.xmi;

import com.ws.utilities.Resources;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;

/**
 * This is the writer class which will write the final output to the file system.
 * mOutdir specifies the destination of the output files location.
 */
public class XMICodeWriter {
    /**
     * The resource bundles.
     */
    private static final String BUNDLE = "com.ws.cim.xmi.XMIGenerator";
    /**
     * The resource handle.
     */
    private Resources mResourceHandle;
    /**
     * The output location.
     */
    private String mOutdir;

    /**
     * The default constructor.<br>
     * Instantiation of XML code writer.<br>
     *
     * @param outdir the output directory.
     */
    public XMICodeWriter(final String outdir) {
        mOutdir = outdir;
        mResourceHandle = new Resources(BUNDLE);
    }

    /**
     * This method writes the content to the file.<br>
     *
     * @param fileName  the xmi file name
     * @param fileContent the content
     * @throws Exception the exception
     */
    public void write(final String fileName, final String fileContent)
            throws Exception {
        // A null file name is rejected with a message from the resource bundle.
        if (fileName == null) {
            throw new IllegalArgumentException(mResourceHandle
                    .loadString("MSG_ILLEGALARGUMENTEXCEPTION"));
        }
        File fDirectory = new File(mOutdir);
        // Uses an existing directory, or creates it along with any missing parents. If neither
        // works, the write fails with IllegalArgumentException.
        if ((fDirectory.exists() && fDirectory.isDirectory())
                || fDirectory.mkdirs()) {
            final String filePath = mOutdir + File.separator + fileName;
            File fClass = new File(filePath);
            // Any earlier file of the same name is deleted. The writer below also opens with
            // append false, so no old content remains.
            if (fClass.exists()) {
                fClass.delete();
            }
            try (BufferedWriter fOutput = new BufferedWriter(new FileWriter(
                    filePath, false))) {
                fOutput.write(fileContent);
            }
        } else {
            throw new IllegalArgumentException("could not create directory: "
                    + mOutdir);
        }
    }
}
