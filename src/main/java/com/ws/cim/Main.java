package com.ws.cim;

import java.io.File;
import java.io.PrintStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.Map;

import javax.cim.CIMInstance;

import com.ws.cim.mof.MOFStyleMutable;
import com.ws.cim.mof.compiler.CIMMutableClass;
import com.ws.cim.mof.compiler.CIMMutableQualifierType;
import com.ws.cim.mof.compiler.MOFCompiler;

/**
 * The Main interface class of the CIM mapping tools. It compiles the MOF files named on the
 * command line and hands every element to the selected mapping; without a mapping it prints the
 * compiled elements back as MOF.
 *
 * <pre>
 * java -jar cim-tools.jar [-m mapping [-f format]] [-o outdir] [-Dname[=value]]... file.mof...
 * </pre>
 */
public class Main
{
    private static final String USAGE =
        "Usage: java -jar cim-tools.jar [-m <mapping> [-f <format>]] [-o <outdir>] [-D<name>[=<value>]]... <file.mof>...\n"
        + "  -h                  this help; with -m, the mapping's custom properties\n"
        + "  -m <mapping>        the mapping that writes the output; without it the MOF is printed back\n"
        + "  -f <format>         the format of the mapping\n"
        + "  -o <outdir>         the output folder (default .)\n"
        + "  -D<name>[=<value>]  a custom property of the mapping";

    private boolean mHelp;
    private String mMapping;
    private String mFormat;
    private String mOutdir = ".";
    private final Map<String, String> mProperties = new LinkedHashMap<String, String>();
    private final ArrayList<String> mFiles = new ArrayList<String>();

    public static void main(String[] args)
    {
        System.exit(run(args, System.out, System.err));
    }

    /**
     * Runs the command line and returns the exit status: 0, or 1 after one message on aErr.
     */
    public static int run(String[] args, PrintStream aOut, PrintStream aErr)
    {
        try
        {
            Main aMain = new Main();
            aMain.parse(args);
            if (aMain.mHelp || aMain.mFiles.isEmpty())
            {
                aMain.help(aOut);
            }
            else
            {
                aMain.compile(aOut);
            }
            return 0;
        }
        catch (Exception aEx)
        {
            aErr.println(aEx.getMessage() != null ? aEx.getMessage() : aEx.toString());
            return 1;
        }
    }

    private void parse(String[] args)
    {
        for (int i = 0; i < args.length; i++)
        {
            String aArg = args[i];
            if (aArg.equals("-h"))
                mHelp = true;
            else if (aArg.equals("-m") || aArg.equals("-f") || aArg.equals("-o"))
            {
                if (i + 1 == args.length)
                    throw new IllegalArgumentException("Option " + aArg + " needs a value.\n" + USAGE);
                String aValue = args[++i];
                if (aArg.equals("-m"))
                    mMapping = aValue;
                else if (aArg.equals("-f"))
                    mFormat = aValue;
                else
                    mOutdir = aValue;
            }
            else if (aArg.startsWith("-D") && aArg.length() > 2)
            {
                int aEquals = aArg.indexOf('=');
                if (aEquals < 0)
                    mProperties.put(aArg.substring(2), "");
                else
                    mProperties.put(aArg.substring(2, aEquals), aArg.substring(aEquals + 1));
            }
            else if (aArg.startsWith("-"))
                throw new IllegalArgumentException("Unknown option " + aArg + "\n" + USAGE);
            else
                mFiles.add(aArg);
        }
    }

    /**
     * Prints the usage and the supported mappings; with -m, also the custom properties of the
     * mapping's format (the first format it supports when -f is not given).
     */
    private void help(PrintStream aOut) throws Exception
    {
        aOut.println(USAGE);
        aOut.println();
        aOut.println("Supported mappings:");
        String[] aMappings = CIMMappingFactory.getSupportedMappings();
        Arrays.sort(aMappings, Comparator.comparing(String::toLowerCase));
        String aFormats = null;
        for (String aEntry : aMappings)
        {
            aOut.println("  " + aEntry);
            if (mMapping != null && aEntry.toLowerCase().startsWith(mMapping.toLowerCase() + " - "))
                aFormats = aEntry.substring(mMapping.length() + 3);
        }
        if (mMapping == null)
            return;

        CIMMapping aMapping = CIMMappingFactory.getMapping(mMapping);
        String aFormat = mFormat != null ? mFormat : aFormats.split(",")[0].trim();
        // The mapping is initialized in a folder of its own, so the help leaves no output behind.
        File aTempDir = Files.createTempDirectory("cim-help").toFile();
        try
        {
            aMapping.initialize(aTempDir.getPath());
            aMapping.setFormat(aFormat);
            aOut.println();
            aOut.println("Custom properties of " + mMapping + " (" + aFormat + "):");
            String[] aNames = aMapping.getCustomPropertyNames(aFormat);
            for (String aName : aNames == null ? new String[0] : aNames)
                aOut.println("  -D" + aName + "  " + aMapping.getCustomPropertyDescription(aName));
        }
        finally
        {
            delete(aTempDir);
        }
    }

    private static void delete(File aFile)
    {
        File[] aChildren = aFile.listFiles();
        for (File aChild : aChildren == null ? new File[0] : aChildren)
            delete(aChild);
        aFile.delete();
    }

    /**
     * Sets up the mapping, if any, then compiles the MOF files and hands the elements on.
     */
    private void compile(PrintStream aOut) throws Exception
    {
        CIMMapping aMapping = null;
        if (mMapping != null)
        {
            aMapping = CIMMappingFactory.getMapping(mMapping);
            aMapping.initialize(mOutdir);
            if (mFormat != null)
                aMapping.setFormat(mFormat);
            for (Map.Entry<String, String> aProperty : mProperties.entrySet())
                aMapping.setProperty(aProperty.getKey(), aProperty.getValue());
        }
        MOFCompiler aCompiler = new MOFCompiler();
        for (String aFile : mFiles)
            aCompiler.compile(aFile);
        aCompiler.resolve();

        if (aMapping == null)
        {
            // Without a mapping every element is printed back as MOF, with its comments.
            MOFStyleMutable aStyle = new MOFStyleMutable();
            for (CIMMutableQualifierType aQualifierType : aCompiler.getQualifierTypes())
                aOut.println(aStyle.generateMOF(aQualifierType));
            for (CIMMutableClass aClass : aCompiler.getClasses())
                aOut.println(aStyle.generateMOF(aClass));
            for (CIMInstance aInstance : aCompiler.getInstances())
                aOut.println(aCompiler.getComment(aInstance) + aStyle.generateMOF(aInstance));
            return;
        }
        for (CIMMutableQualifierType aQualifierType : aCompiler.getQualifierTypes())
            aMapping.produceMappedElement(aQualifierType.getCIMQualifierType());
        for (CIMMutableClass aClass : aCompiler.getClasses())
            aMapping.produceMappedElement(aClass.getCIMClass());
        for (CIMInstance aInstance : aCompiler.getInstances())
            aMapping.produceMappedInstance(aInstance);
        aMapping.close();
    }
}
