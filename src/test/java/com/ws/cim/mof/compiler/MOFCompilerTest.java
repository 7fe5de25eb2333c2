package com.ws.cim.mof.compiler;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.Path;

import javax.cim.CIMClass;
import javax.cim.CIMClassProperty;
import javax.cim.CIMDataType;
import javax.cim.CIMQualifier;
import javax.cim.UnsignedInteger16;
import javax.cim.UnsignedInteger32;
import javax.cim.UnsignedInteger8;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import com.ws.cim.Main;

class MOFCompilerTest
{
    private static final String QUALIFIERS = "// declarations\n"
        + "Qualifier Abstract : boolean = false, Scope(class), Flavor(Restricted);\n"
        + "Qualifier Key : boolean = false, Scope(property, reference), Flavor(DisableOverride);\n"
        + "Qualifier Description : string = null, Scope(any), Flavor(Translatable);\n"
        + "Qualifier ValueMap : string[], Scope(property);\n"
        + "Qualifier MaxLen : uint32 = null, Scope(property);\n";

    /**
     * The literals are written in hex, binary and escaped forms so the printed model shows them
     * normalised (0x1F as 31, -101b as -5). The instance alias $s and a reference given as a path
     * string test both ways of setting a reference.
     */
    private static final String MODEL = "#pragma include(\"q.mof\")\n"
        + "/* the base */\n"
        + "[Abstract, Description(\"Base \\\"x\\\"\")]\n"
        + "class Mof_Base\n{\n    // the key\n    [Key, MaxLen(8)] string Id;\n"
        + "    uint8 Small = 0x1F;\n    sint32 Bits = -101b;\n    char16 C = '\\x41';\n"
        + "    uint32 Run([In] uint32 Delay, [In, Out] string Notes[]);\n};\n"
        + "class Mof_Sub : Mof_Base\n{\n    [ValueMap{\"0\", \"1\"}] uint16 State[] = {0, 1};\n"
        + "    datetime Since = \"20240101000000.000000+060\";\n};\n"
        + "[Association] class Mof_Link\n{\n    [Key] Mof_Base REF A;\n    [Key] Mof_Sub REF B;\n};\n"
        + "instance of Mof_Sub as $s\n{\n    Id = \"one\";\n    State = {1};\n};\n"
        + "// the link\ninstance of Mof_Link\n{\n    A = $s;\n    B = \"Mof_Sub.Id=\\\"one\\\"\";\n};\n";

    @TempDir
    Path mDir;

    private String run(String... args)
    {
        ByteArrayOutputStream aOut = new ByteArrayOutputStream();
        // Both streams go into one buffer, so errors appear in order with any printed MOF.
        int aStatus = Main.run(args, new PrintStream(aOut, true), new PrintStream(aOut, true));
        return aStatus + "\n" + aOut;
    }

    private String write(String aName, String aText) throws Exception
    {
        return Files.writeString(mDir.resolve(aName), aText).toString();
    }

    @Test
    void printsTheModelBackAsMOFThatCompilesToTheSame() throws Exception
    {
        write("q.mof", QUALIFIERS);
        String aFirst = run(write("model.mof", MODEL));
        assertTrue(aFirst.startsWith("0\n// declarations\nQualifier Abstract : boolean = false"), aFirst);
        // When a class is printed, its qualifiers come before its leading comment, and the
        // reference set through $s is printed as an object path string.
        for (String aPart : new String[] {"[Abstract, Description(\"Base \\\"x\\\"\")]\n/* the base */\nclass Mof_Base",
                                          "// the key\n    [Key, MaxLen(8)]\n    string Id;", "uint8 Small = 31;", "sint32 Bits = -5;",
                                          "char16 C = 'A';", "[In, Out] string Notes[]);",
                                          "uint16 State[] = {0, 1};", "class Mof_Sub : Mof_Base\n",
                                          "// the link\ninstance of Mof_Link", "A = \"Mof_Sub.Id=\\\"one\\\"\";"})
            assertTrue(aFirst.contains(aPart), aPart + " in\n" + aFirst);
        // The subclass prints only its own properties, not the ones it inherits.
        assertFalse(aFirst.substring(aFirst.indexOf("class Mof_Sub")).contains("string Id"), "inherited Id printed again");
        // substring(2) drops the "0\n" status prefix; compiling the printed text again must print
        // the identical result.
        assertEquals(aFirst, run(write("again.mof", aFirst.substring(2))));
    }

    @Test
    void errorsNameTheFileAndLine() throws Exception
    {
        String aFile = write("bad.mof", "class Mof_Bad\n{\n    string A\n    string B;\n};\n");
        assertEquals("1\n" + aFile + ":4: expected ';' but found 'string'\n", run(aFile));
        aFile = write("orphan.mof", "\nclass Mof_Orphan : Mof_Missing\n{\n};\n");
        assertEquals("1\n" + aFile + ":2: superclass Mof_Missing of class Mof_Orphan is not declared\n", run(aFile));
        aFile = write("range.mof", "class Mof_Range\n{\n    uint8 A = 256;\n};\n");
        // 256 is above the uint8 maximum of 255; only the file and line prefix are fixed.
        assertTrue(run(aFile).startsWith("1\n" + aFile + ":3: "));
    }

    @Test
    void classesComeFullWithInheritedKeysAndQualifiers() throws Exception
    {
        write("q.mof", QUALIFIERS);
        MOFCompiler aCompiler = new MOFCompiler();
        // The model is used under another prefix; resolve runs after compile, and the classes are
        // read only after both.
        aCompiler.compile(write("inherit.mof", MODEL.replace("Mof_", "Inh_")));
        aCompiler.resolve();
        // The classes come in declaration order: the base at 0, the subclass at 1 and the
        // association at 2.
        CIMClass aBase = aCompiler.getClasses().get(0).getCIMClass();
        CIMClass aSub = aCompiler.getClasses().get(1).getCIMClass();
        assertEquals("Inh_Sub", aSub.getName());

        assertEquals(Boolean.TRUE, aBase.getQualifierValue("Abstract"));
        // The Restricted Abstract qualifier stays on the base, while Description is copied down
        // and marked propagated.
        assertFalse(aSub.hasQualifier("Abstract"), "a Restricted qualifier is not inherited");
        assertEquals("Base \"x\"", aSub.getQualifierValue("Description"));
        assertTrue(aSub.getQualifier("Description").isPropagated());

        CIMClassProperty<?>[] aKeys = aSub.getKeys();
        assertEquals(1, aKeys.length);
        assertEquals("Id", aKeys[0].getName());
        // The inherited key Id is marked propagated, records its origin class, and keeps MaxLen as
        // an UnsignedInteger32.
        assertTrue(aKeys[0].isPropagated());
        assertEquals("Inh_Base", aKeys[0].getOriginClass());
        assertEquals(new UnsignedInteger32(8), aKeys[0].getQualifierValue("MaxLen"));
        // The default 0x1F arrives as UnsignedInteger8 31.
        assertEquals(new UnsignedInteger8((short) 31), aSub.getProperty("Small").getValue());
        // State is declared in the subclass itself, so it is not propagated.
        assertFalse(aSub.getProperty("State").isPropagated());
        assertArrayEquals(new String[] {"0", "1"}, (String[]) aSub.getProperty("State").getQualifierValue("ValueMap"));
        assertTrue(aSub.getMethod("Run").isPropagated());
        assertTrue(aCompiler.getClasses().get(2).getCIMClass().isAssociation());
        // Instance 1 is the link; its alias reference A resolved to the subclass instance's path.
        assertEquals("Inh_Sub.Id=\"one\"", aCompiler.getInstances().get(1).getPropertyValue("A").toString());
    }

    @Test
    void mutableCopiesKeepArrayDefaultsAndNullArrayQualifiers() throws Exception
    {
        write("q.mof", QUALIFIERS);
        MOFCompiler aCompiler = new MOFCompiler();
        aCompiler.compile(write("copy.mof", MODEL.replace("Mof_", "Cpy_")));
        aCompiler.resolve();
        CIMClassProperty<?> aState = aCompiler.getClasses().get(1).getCIMClass().getProperty("State");
        // Copying through CIMMutableClassProperty keeps the array default as an UnsignedInteger16
        // array.
        assertArrayEquals(new UnsignedInteger16[] {new UnsignedInteger16(0), new UnsignedInteger16(1)},
                          (Object[]) new CIMMutableClassProperty(aState).getCIMProperty().getValue());
        // An array-typed qualifier with a null value stays null after the copy.
        CIMQualifier<Object> aNull = new CIMQualifier<Object>("ValueMap", new CIMDataType(CIMDataType.STRING, 0), null, 0);
        assertNull(new CIMMutableQualifier(aNull).getCIMQualifier().getValue());
    }
}
