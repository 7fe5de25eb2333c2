/*
 * Runs Main in-process with the WS mapping on a generated MOF model, then checks the XSD and WSDL
 * text it writes for the expected elements, facets and WSDL parts. The run helper builds the
 * model, adds the output folder and the model path after the caller's options, and returns the
 * exit status. The read helper loads a file from that same out folder. Every run in a test writes
 * into the one temporary directory, so a later run overwrites the model and the earlier output.
 */
package com.ws.cim.ws;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.ws.cim.Main;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class WSCIMMappingTest
{
    @TempDir
    Path dir;

    /** Runs the WS mapping on a small model whose classes start with aPrefix; returns the exit status. */
    private int run(String aPrefix, String... aOptions) throws Exception
    {
        Path aMof = dir.resolve("model.mof");
        // Each "P_" becomes the prefix plus "_", in class names and REF types alike, so with "WsX"
        // the classes are WsX_Base, WsX_Thing and WsX_Link, and the output files take those names.
        Files.writeString(aMof, ("Qualifier MaxLen : uint32 = null, Scope(property, method, parameter);\n"
            + "class P_Base {\n  [Key, MaxLen(16)] string Name;\n};\n"
            + "class P_Thing : P_Base {\n  string Tags[];\n  datetime Installed;\n"
            + "  [ValueMap {\"0\", \"1\", \"4..6\", \"..\"}] uint16 State;\n"
            + "  uint32 Start([IN] boolean Force, [IN, OUT] string Note, [OUT] uint32 Code);\n};\n"
            + "[Association] class P_Link {\n  [Key] P_Base REF Owner;\n  [Key] P_Thing REF Item;\n};\n")
            .replace("P_", aPrefix + "_"));
        // The caller's options come first, then "-o" with the out folder, then the model file
        // last; the array is three longer than the options to hold these.
        String[] aArgs = new String[aOptions.length + 3];
        System.arraycopy(aOptions, 0, aArgs, 0, aOptions.length);
        aArgs[aOptions.length] = "-o";
        aArgs[aOptions.length + 1] = dir.resolve("out").toString();
        aArgs[aOptions.length + 2] = aMof.toString();
        ByteArrayOutputStream aErr = new ByteArrayOutputStream();
        // Standard output is discarded and only the error stream is kept, so a successful run must
        // also print nothing there.
        int aStatus = Main.run(aArgs, new PrintStream(new ByteArrayOutputStream()), new PrintStream(aErr));
        if (aStatus == 0)
            assertEquals("", aErr.toString());
        return aStatus;
    }

    private String read(String aFile) throws Exception
    {
        return Files.readString(dir.resolve("out").resolve(aFile));
    }

    @Test
    void xsdHasAnElementPerPropertyTypedAsDsp0230Says() throws Exception
    {
        assertEquals(0, run("WsX", "-m", "WS", "-f", "xsd", "-DWsX=http://example.com/ws/", "-Dq"));
        String aXsd = read("WsX_Thing.xsd");
        assertTrue(aXsd.contains("targetNamespace=\"http://example.com/ws/WsX_Thing\""), aXsd);
        assertTrue(aXsd.contains("<xs:element name=\"Installed\" nillable=\"true\" type=\"cim:cimDateTime\"/>"), aXsd);
        assertTrue(aXsd.contains("<xs:element maxOccurs=\"unbounded\" minOccurs=\"0\" ref=\"class:Tags\"/>"), aXsd);
        assertTrue(aXsd.contains("<xs:element ref=\"class:Name\"/>"), aXsd);
        assertTrue(aXsd.contains("<xs:maxLength value=\"16\"/>"), aXsd);
        // The ValueMap is {"0", "1", "4..6", ".."}; its highest listed value is 6, so the open
        // ".." range is expected to start at 7.
        assertTrue(aXsd.contains("<xs:minInclusive value=\"7\"/>"), aXsd);
        // Whitespace runs are collapsed so that line breaks and indentation don't matter. The
        // [IN]-only Force must not open the sequence, while the IN/OUT Note and the OUT Code come
        // before ReturnValue.
        assertTrue(aXsd.replaceAll("\\s+", " ").contains("<xs:element name=\"Start_OUTPUT\"> <xs:complexType> <xs:sequence> "
            + "<xs:element name=\"Note\" nillable=\"true\" type=\"cim:cimString\"/> "
            + "<xs:element name=\"Code\" nillable=\"true\" type=\"cim:cimUnsignedInt\"/> "
            + "<xs:element name=\"ReturnValue\" nillable=\"true\" type=\"cim:cimUnsignedInt\"/>"), aXsd);
        assertTrue(read("WsX_Link.xsd").contains("<xs:element name=\"Owner\" type=\"cim:cimReference\"/>"));
    }

    @Test
    void wsdlHasMessagesPortTypeBindingAndItsSchema() throws Exception
    {
        // The WS mapping is expected to reject WSDL2 with status 1; the next run uses WSDL.
        assertEquals(1, run("WsD", "-m", "WS", "-f", "WSDL2"));
        assertEquals(0, run("WsD", "-m", "WS", "-f", "WSDL", "-Dgb", "-DWsD=http://example.com/ws/", "-Dq"));
        String aWsdl = read("WsD_Thing.wsdl");
        assertTrue(aWsdl.contains("xmlns:cimClass=\"http://example.com/ws/WsD_Thing\""), aWsdl);
        assertTrue(aWsdl.contains("<xs:schema"), aWsdl);
        assertTrue(aWsdl.contains("targetNamespace=\"http://example.com/ws/WsD_Thing\""), aWsdl);
        assertTrue(aWsdl.contains("<wsdl:part element=\"cimClass:Start_INPUT\" name=\"body\"/>"), aWsdl);
        assertTrue(aWsdl.contains("<wsdl:input message=\"thisWSDL:Start_InputMessage\" name=\"Start_InputMessage\"/>"), aWsdl);
        assertTrue(aWsdl.contains("<wsdl:binding name=\"WsD_ThingBinding\" type=\"thisWSDL:WsD_Thing\">"), aWsdl);
        assertTrue(aWsdl.contains("soapAction=\"http://example.com/ws/WsD_Thing/Start\""), aWsdl);
    }

    @Test
    void xsdWritesNullQualifiersAndTheGapBelowASingleValue() throws Exception
    {
        Path aMof = Files.writeString(dir.resolve("gap.mof"), "Qualifier Units : string = null, Scope(property);\n"
            + "class WsG_Item {\n  [Units(null), ValueMap {\"5\", \"..\"}] uint16 State;\n};\n");
        PrintStream aNull = new PrintStream(new ByteArrayOutputStream());
        // Upper-case XSD is accepted here as lower-case xsd is in the first test. Both streams are
        // discarded, so unlike run, this call does not check that the error output is empty.
        assertEquals(0, Main.run(new String[] { "-m", "WS", "-f", "XSD", "-Diq", "-o", dir.resolve("out").toString(),
            aMof.toString() }, aNull, aNull));
        String aXsd = read("WsG_Item.xsd");
        assertTrue(aXsd.contains("<cim:Qualifier name=\"Units\" type=\"cim:cimString\"/>"), aXsd);
        // With only "5" and ".." mapped, the range below 5 is expected to end at 4.
        assertTrue(aXsd.contains("<xs:maxInclusive value=\"4\"/>"), aXsd);
    }
}
