/*
 * Runs the Java mapping through Main in its client and provider formats, each time writing the
 * test's MOF after a fixed block of qualifier declarations into the JUnit temporary folder.
 * checkedFiles walks the generated src tree and asserts that every Java file's package line
 * matches its folder and that no {Name} template token is left; the tests then read particular
 * files for the lines they expect. The tests also check that a company name is required, that
 * ampersands in descriptions survive, and that a template in the -Dtemplates folder replaces the
 * built-in one.
 */
package com.ws.cim.codegen;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.ws.cim.Main;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class JavaMappingTest
{
    /**
     * This block is prepended to every model so that classes can use Association, Indication, Key,
     * In and Out. In defaults to true and Out to false.
     */
    private static final String QUALIFIERS =
        "Qualifier Association : boolean = false, Scope(association);\n"
        + "Qualifier Indication : boolean = false, Scope(class, indication);\n"
        + "Qualifier Key : boolean = false, Scope(property, reference);\n"
        + "Qualifier In : boolean = true, Scope(parameter);\n"
        + "Qualifier Out : boolean = false, Scope(parameter);\n";

    /**
     * JUnit gives each test its own folder, and run writes model.mof into it.
     */
    @TempDir
    Path mDir;

    /** Runs Main on the MOF text and returns its exit status followed by what it printed on stderr. */
    private String run(String aMof, String... aArgs) throws Exception
    {
        Path aMofFile = mDir.resolve("model.mof");
        Files.writeString(aMofFile, QUALIFIERS + aMof);
        // The MOF path is appended after the given options, so it is always the last argument.
        String[] aAll = Stream.concat(Stream.of(aArgs), Stream.of(aMofFile.toString())).toArray(String[]::new);
        ByteArrayOutputStream aErr = new ByteArrayOutputStream();
        int aStatus = Main.run(aAll, new PrintStream(new ByteArrayOutputStream(), true), new PrintStream(aErr, true));
        return aStatus + "\n" + aErr;
    }

    /** Checks that every generated file sits in the folder its package line names, with no token left. */
    private static List<String> checkedFiles(Path aSrc) throws Exception
    {
        try (Stream<Path> aFiles = Files.walk(aSrc))
        {
            List<Path> aJava = aFiles.filter(p -> p.toString().endsWith(".java")).collect(Collectors.toList());
            for (Path aFile : aJava)
            {
                String aText = Files.readString(aFile);
                // The expected package is the folder relative to src, with the platform separator
                // turned into dots, so com/acme/wbem/client/jc gives com.acme.wbem.client.jc.
                String aPackage = aSrc.relativize(aFile.getParent()).toString().replace(aFile.getFileSystem().getSeparator(), ".");
                assertTrue(aText.contains("package " + aPackage + ";"), aFile.toString());
                // A leftover token is letters and digits in braces, such as {ClassName}; (?s) lets
                // .* cross line breaks, so the whole file is searched.
                assertFalse(aText.matches("(?s).*\\{[A-Za-z0-9]+\\}.*"), aFile + "\n" + aText);
            }
            // The paths are relative to src and use forward slashes, so the assertions use the
            // same strings on every platform.
            return aJava.stream().map(p -> aSrc.relativize(p).toString().replace('\\', '/')).collect(Collectors.toList());
        }
    }

    @Test
    void clientWritesConstantsAndClientClassesInOnePackageTree() throws Exception
    {
        // The model adds a subclass and an association whose two references point at different
        // classes.
        String aResult = run("class Jc_Host {\n  [Key] string Name;\n  uint16 Ports[];\n  datetime Installed;\n"
            + "  uint32 Restart([In] uint32 Delay, [In, Out] string Reason);\n};\n"
            + "class Jc_BigHost : Jc_Host { uint32 Cpus; };\n"
            + "[Association] class Jc_Runs { [Key] Jc_Host REF Host; [Key] Jc_BigHost REF Big; };\n",
            "-m", "Java", "-f", "client", "-Dcompany=Acme", "-Dq", "-o", mDir.resolve("Out").toString());
        assertEquals("0\n", aResult);
        Path aSrc = mDir.resolve("Out").resolve("src");
        List<String> aFiles = checkedFiles(aSrc);
        // -Dcompany=Acme gives com.acme.wbem; constants go under schema and client classes under
        // client, each in a subfolder named from the lower-cased class prefix, so Jc_ gives jc.
        assertTrue(aFiles.contains("com/acme/wbem/schema/jc/Jc_HostConstants.java"), aFiles.toString());
        assertTrue(aFiles.contains("com/acme/wbem/client/jc/Jc_BigHostInterface.java"), aFiles.toString());
        String aHost = Files.readString(aSrc.resolve("com/acme/wbem/client/jc/Jc_Host.java"));
        // The setter for a uint16 array property passes the array type UINT16_ARRAY_T.
        assertTrue(aHost.contains("setPropertyValue(CPN_PORTS, CIMDataType.UINT16_ARRAY_T, pPorts);"), aHost);
        String aRuns = Files.readString(aSrc.resolve("com/acme/wbem/client/jc/Jc_Runs.java"));
        // The reference to the subclass is typed with the subclass's own name, not the base's.
        assertTrue(aRuns.contains("new CIMDataType(\"Jc_BigHost\")"), aRuns);
    }

    @Test
    void clientWithoutCompanyFails() throws Exception
    {
        // Without -Dcompany, the run stops with status 1 and the message on stderr.
        String aResult = run("class Jm_Host { [Key] string Name; };\n", "-m", "Java", "-f", "client", "-o", mDir.toString());
        assertEquals("1\nThe Java mapping needs a company name: give it with -Dcompany=<name>.\n", aResult);
    }

    @Test
    void clientKeepsAmpersandsInCommentsAndCIMBaseCallsNameTheirTargets() throws Exception
    {
        String aResult = run("Qualifier Description : string, Scope(any);\n"
            + "[Description(\"Tools & R&D\")] class Ja_Host { [Key] string Name; };\n"
            + "[Description(\"Ends with &\")] class Ja_Tail { [Key] string Name; };\n",
            "-m", "Java", "-f", "client", "-Dcompany=Acme", "-Dq", "-o", mDir.resolve("Out").toString());
        assertEquals("0\n", aResult);
        Path aSrc = mDir.resolve("Out").resolve("src");
        // An ampersand is written unchanged in the Javadoc, both inside the text and as its last
        // character.
        assertTrue(Files.readString(aSrc.resolve("com/acme/wbem/client/ja/Ja_Host.java")).contains(" * Tools & R&D\n"));
        assertTrue(Files.readString(aSrc.resolve("com/acme/wbem/client/ja/Ja_Tail.java")).contains(" * Ends with &\n"));
        // CIMBase is the shared base written next to the client classes; these checks fix the
        // calls it makes for properties and instances.
        String aBase = Files.readString(aSrc.resolve("com/acme/wbem/client/CIMBase.java"));
        assertTrue(aBase.contains("mWBEMClient.setProperty(getObjectPath(), pPropName, pValue.toString());"), aBase);
        assertTrue(aBase.contains("String[] strArr = { pPropName };"), aBase);
        assertTrue(aBase.contains("mWBEMClient.getInstance(pCop, false, false, null);"), aBase);
        // Splitting on the check gives three pieces, which means the null-or-empty name check
        // appears exactly twice.
        assertEquals(3, aBase.split("if\\(pPropName == null \\|\\| pPropName.equals\\(\"\"\\)").length, aBase);
    }

    @Test
    void providerWritesCommonProviderAndImplFilesFromTheTemplates() throws Exception
    {
        // A template of the -Dtemplates folder replaces the built-in one of the same name.
        Path aTemplates = Files.createDirectories(mDir.resolve("templates"));
        // The custom template uses the {company}, {initiative} and {ClassName} tokens;
        // checkedFiles later confirms that all of them were replaced.
        Files.writeString(aTemplates.resolve("ProviderTemplate.txt"),
            "package com.{company}.{initiative}.providers;\n/** Custom. */\npublic class {ClassName} {\n}\n");
        String aResult = run("class Jp_Host {\n  [Key] string Name;\n  uint64 Memory;\n  sint32 Reset([In] sint32 Level);\n};\n"
            + "[Association] class Jp_Pair { [Key] Jp_Host REF Left; [Key] Jp_Host REF Right; };\n"
            + "[Indication] class Jp_Alert { string Text; };\n",
            "-m", "Java", "-f", "provider", "-Dcompany=Acme", "-Dq", "-Dtemplates=" + aTemplates, "-o", mDir.resolve("Out").toString());
        assertEquals("0\n", aResult);
        Path aSrc = mDir.resolve("Out").resolve("src");
        List<String> aFiles = checkedFiles(aSrc);
        // The provider format writes common, providers and providers/impl files, named from the
        // class without its prefix, so Jp_Host gives Host and HostImpl.
        for (String aName : new String[] {"common/CustomCloseableIterator", "providers/BaseAssociatorProvider",
                                          "providers/Host", "providers/impl/HostImpl", "providers/Pair", "providers/impl/AlertImpl"})
            assertTrue(aFiles.contains("com/acme/wbem/" + aName + ".java"), aName + " " + aFiles);
        String aHost = Files.readString(aSrc.resolve("com/acme/wbem/providers/Host.java"));
        // The generated dispatch compares the method name without regard to case.
        assertTrue(aHost.contains("if (CMN_RESET.equalsIgnoreCase(pMethodName)) {"), aHost);
        String aHostImpl = Files.readString(aSrc.resolve("com/acme/wbem/providers/impl/HostImpl.java"));
        // The key comes first as keys[0], followed by each other property with its typed
        // CIMProperty; uint64 maps to UnsignedInteger64 with the key flag false.
        assertTrue(aHostImpl.contains("props = new CIMProperty<?>[] {keys[0], \n\t\t\tnew CIMProperty<UnsignedInteger64>"
            + "(CPN_MEMORY, CIMDataType.UINT64_T, null, false, false, null)\n\t\t};"), aHostImpl);
        String aPairImpl = Files.readString(aSrc.resolve("com/acme/wbem/providers/impl/PairImpl.java"));
        // When both references point at the same class, the second variable gets a 2 suffix:
        // opHost and opHost2.
        assertTrue(aPairImpl.contains("new ReferenceInfo(CPN_LEFT, opHost, CPN_RIGHT, opHost2)"), aPairImpl);
        // Alert.java carries the custom template's comment, so the file in the -Dtemplates folder
        // was used.
        assertTrue(Files.readString(aSrc.resolve("com/acme/wbem/providers/Alert.java")).contains("/** Custom. */"));
    }

    @Test
    void providerImplListsTheOnlyPropertyOfAClass() throws Exception
    {
        // A class whose only property is its key.
        String aResult = run("class Jo_One { [Key] string Name; };\n",
            "-m", "Java", "-f", "provider", "-Dcompany=Acme", "-Dq", "-o", mDir.resolve("Out").toString());
        assertEquals("0\n", aResult);
        String aOneImpl = Files.readString(mDir.resolve("Out/src/com/acme/wbem/providers/impl/OneImpl.java"));
        assertTrue(aOneImpl.contains("import javax.cim.CIMDataType;"), aOneImpl);
        // With a single key and no other property, the keys array holds just that property, and
        // CIMDataType is still imported.
        assertTrue(aOneImpl.contains("keys = new CIMProperty<?>[] {\n\t\t\tnew CIMProperty<String>"
            + "(CPN_NAME, CIMDataType.STRING_T, null, true, false, null)\n\t\t};"), aOneImpl);
    }
}
