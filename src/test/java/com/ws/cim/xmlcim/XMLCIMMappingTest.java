/*
 * Runs Main with the XMLCIM mapping on one fixed MOF model of qualifier declarations, classes and
 * instances, then checks the CIM-XML files it writes: a class index, a file with everything, one
 * file per class and one per class's instances. The run helper gives each call its own output
 * folder and asserts exit status 0. The read helper parses each file with DOM before returning its
 * text, so malformed XML fails the test. The last test instead starts separate Java processes
 * writing into a folder that already holds files, then checks which files remain.
 */
package com.ws.cim.xmlcim;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.ws.cim.Main;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.DocumentBuilderFactory;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class XMLCIMMappingTest
{
    /**
     * Key is declared DisableOverride, which is expected as OVERRIDABLE="false". The Description
     * holds "<" and "&" and Caption holds an apostrophe, so escaping is checked. The Link
     * instance's references are object path strings naming d1.
     */
    private static final String MOF = "Qualifier Abstract : boolean = false, Scope(class), Flavor(Restricted);\n"
        + "Qualifier Association : boolean = false, Scope(association);\n"
        + "Qualifier Key : boolean = false, Scope(property, reference), Flavor(DisableOverride);\n"
        + "Qualifier Description : string = null, Scope(any), Flavor(Translatable);\n"
        + "Qualifier In : boolean = true, Scope(parameter);\n"
        + "[Abstract] class Xmlcim_Base { string Caption; };\n"
        + "[Description(\"A <disk> & more\")] class Xmlcim_Disk : Xmlcim_Base {\n"
        + "  [Key] string Id; uint64 Sizes[] = {1, 2};\n"
        + "  boolean Format([In] boolean Quick); };\n"
        + "[Association] class Xmlcim_Link { [Key] Xmlcim_Disk REF From; [Key] Xmlcim_Disk REF To; };\n"
        + "instance of Xmlcim_Disk { Id = \"d1\"; Caption = \"Tom's\"; };\n"
        + "instance of Xmlcim_Link { From = \"Xmlcim_Disk.Id=\\\"d1\\\"\"; To = \"Xmlcim_Disk.Id=\\\"d1\\\"\"; };\n";

    @TempDir
    Path mDir;

    /** Runs the XMLCIM mapping on MOF into a folder of its own and returns that folder. */
    private Path run(String... aProperties) throws Exception
    {
        Path aMof = Files.writeString(mDir.resolve("t.mof"), MOF);
        // The folder name carries the number of extra options, so run() and run("-Dlo") write to
        // out0 and out1 and never see each other's files; two calls with the same count would
        // share a folder.
        Path aOut = mDir.resolve("out" + aProperties.length);
        // The caller's options go after the fixed mapping, format and output arguments and before
        // the model file, which stays last.
        List<String> aArgs = new ArrayList<String>(List.of("-m", "XMLCIM", "-f", "XML", "-o", aOut.toString()));
        aArgs.addAll(List.of(aProperties));
        aArgs.add(aMof.toString());
        ByteArrayOutputStream aErr = new ByteArrayOutputStream();
        int aStatus = Main.run(aArgs.toArray(new String[0]), new PrintStream(new ByteArrayOutputStream()),
                               new PrintStream(aErr, true));
        assertEquals(0, aStatus, aErr.toString());
        return aOut;
    }

    private static String read(Path aFile) throws Exception
    {
        DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(aFile.toFile());
        return Files.readString(aFile);
    }

    @Test
    void writesQualifierTypesClassesAndInstancesAsCimXml() throws Exception
    {
        Path aOut = run();
        String aIndex = read(aOut.resolve("class_index.xml"));
        assertTrue(aIndex.contains("<CLASS NAME=\"Xmlcim_Disk\" SUPERCLASS=\"Xmlcim_Base\" />"), aIndex);
        assertTrue(aIndex.contains("<CLASS NAME=\"Xmlcim_Link\" ASSOCIATION=\"true\" />"), aIndex);
        String aAll = read(aOut.resolve("all_classes.xml"));
        for (String aPart : new String[] {"<QUALIFIER.DECLARATION NAME=\"Key\" TYPE=\"boolean\" OVERRIDABLE=\"false\"",
                                          "<VALUE>A &lt;disk&gt; &amp; more</VALUE>",
                                          "<PROPERTY.ARRAY NAME=\"Sizes\" TYPE=\"uint64\"",
                                          "<VALUE.ARRAY><VALUE>1</VALUE><VALUE>2</VALUE></VALUE.ARRAY>",
                                          "<METHOD NAME=\"Format\" TYPE=\"boolean\"",
                                          "<PARAMETER NAME=\"Quick\" TYPE=\"boolean\">",
                                          "<PROPERTY.REFERENCE NAME=\"From\" REFERENCECLASS=\"Xmlcim_Disk\"",
                                          "<INSTANCE CLASSNAME=\"Xmlcim_Link\">", "<VALUE>Tom&apos;s</VALUE>",
                                          "<KEYVALUE VALUETYPE=\"string\">d1</KEYVALUE>"})
            assertTrue(aAll.contains(aPart), aPart);
        // These files are only parsed, which shows that each exists and is well-formed.
        for (String aFile : new String[] {"Xmlcim_Base", "Xmlcim_Link", "Xmlcim_DiskInstance", "Xmlcim_LinkInstance"})
            read(aOut.resolve(aFile + ".xml"));
        // Without options, the inherited Caption is written in the subclass's file, marked with
        // its origin class and as propagated.
        assertTrue(read(aOut.resolve("Xmlcim_Disk.xml")).contains(
            "<PROPERTY NAME=\"Caption\" TYPE=\"string\" CLASSORIGIN=\"Xmlcim_Base\" PROPAGATED=\"true\">"));
    }

    @Test
    void localOnlyLeavesInheritedPropertiesOut() throws Exception
    {
        // With -Dlo, the subclass file is expected to keep its own key Id and to drop the
        // inherited Caption entirely.
        String aDisk = read(run("-Dlo").resolve("Xmlcim_Disk.xml"));
        assertTrue(aDisk.contains("<PROPERTY NAME=\"Id\""), aDisk);
        assertFalse(aDisk.contains("\"Caption\""), aDisk);
    }

    @Test
    void keepsTheFilesThatWereInTheOutputFolderBefore() throws Exception
    {
        // The files are deleted when the program's VM exits, so each run is a process of its own.
        Path aMof = Files.writeString(mDir.resolve("t.mof"), MOF);
        Path aNotes = Files.writeString(mDir.resolve("notes.txt"), "mine");
        Path aPom = Files.writeString(mDir.resolve("pom.xml"), "<mine/>");
        // The XMLCIM output and then the HTML output go straight into mDir, beside the model and
        // the two files written before.
        for (String[] aMapping : new String[][] {{"XMLCIM", "XML"}, {"HTML", "ws"}})
        {
            // The child uses the java launcher of the running JVM and the test class path, so it
            // finds Main and its libraries.
            Process aRun = new ProcessBuilder(Path.of(System.getProperty("java.home"), "bin", "java").toString(),
                "-cp", System.getProperty("java.class.path"), Main.class.getName(), "-m", aMapping[0], "-f", aMapping[1], "-Dq",
                "-o", mDir.toString(), aMof.toString()).redirectErrorStream(true).start();
            // The child's error output is merged into its standard output, which becomes the
            // failure message when the exit code is not 0.
            assertEquals(0, aRun.waitFor(), new String(aRun.getInputStream().readAllBytes()));
        }
        assertTrue(Files.exists(aMof) && Files.exists(aNotes) && Files.exists(aPom));
        // After both runs, the HTML run's mof.html is expected to remain, while the XMLCIM run's
        // class_index.xml is expected to be gone.
        assertTrue(Files.exists(mDir.resolve("mof.html")));
        assertFalse(Files.exists(mDir.resolve("class_index.xml")));
    }
}
