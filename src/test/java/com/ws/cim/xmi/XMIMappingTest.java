/*
 * Runs Main in-process with the XMI mapping on small MOF models and checks the single
 * all_classes.xmi it writes. Each check first has a DOM parser accept the file as well-formed,
 * then looks in its text for the expected UML classes, generalizations, types, defaults, parameter
 * directions and association ends. One test also expects an unknown format to fail with status 1
 * and an "Invalid Format" message.
 */
package com.ws.cim.xmi;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.ws.cim.Main;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.Path;

import javax.xml.parsers.DocumentBuilderFactory;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class XMIMappingTest
{
    private static final String MOF = String.join("\n",
        "Qualifier Association : boolean = false, Scope(association);",
        "Qualifier Abstract : boolean = false, Scope(class), Flavor(Restricted);",
        "Qualifier Description : string = null, Scope(any);",
        "Qualifier Key : boolean = false, Scope(property, reference);",
        "Qualifier In : boolean = true, Scope(parameter);",
        "Qualifier Out : boolean = false, Scope(parameter);",
        "[Abstract, Description(\"The base & root.\")] class Xmi_Base { string Caption; };",
        "class Xmi_Host : Xmi_Base { [Key] string Name; uint16 Ports[]; uint32 Count = 5;",
        "  uint32 Reset([In] uint16 Mode, [In(false), Out] string Messages[]); };",
        "[Association] class Xmi_Link {",
        "  [Key, Description(\"The host.\")] Xmi_Host REF Left; [Key] Xmi_Base REF Right; };", "");

    @Test
    void writesTheClassesAsOneUmlModel(@TempDir Path dir) throws Exception
    {
        Path mof = Files.writeString(dir.resolve("xmi.mof"), MOF);
        String out = dir.resolve("out").toString();
        ByteArrayOutputStream err = new ByteArrayOutputStream();
        PrintStream errStream = new PrintStream(err, true);
        assertEquals(0, Main.run(new String[] { "-m", "XMI", "-f", "xml", "-o", out, mof.toString() },
            new PrintStream(new ByteArrayOutputStream()), errStream), err.toString());
        File xmi = new File(out, "all_classes.xmi");
        // Parsing throws on malformed XML, so bad escaping fails the test before any text is
        // checked.
        DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(xmi);
        String text = Files.readString(xmi.toPath());
        assertTrue(text.contains("xmi:type=\"uml:Class\" xmi:id=\"Xmi_Base\" name=\"Xmi_Base\" isAbstract=\"true\""), text);
        assertTrue(text.contains("body=\"The base &amp; root. \""), text);
        assertTrue(text.contains("<generalization xmi:type=\"uml:Generalization\" general=\"Xmi_Base\"/>"), text);
        // Ports is declared uint16[], which is expected as the type id "_uint16__".
        assertTrue(text.contains("<type xmi:idref=\"_uint16__\"/>"), text);
        assertTrue(text.contains("<defaultValue xmi:type=\"uml:LiteralString\" value=\"5\">"), text);
        assertTrue(text.contains("name=\"Mode\" direction=\"in\""), text);
        // Messages has In(false) and Out, so it is expected with direction out only; Mode, with
        // just [In], gets direction in.
        assertTrue(text.contains("name=\"Messages\" direction=\"out\""), text);
        assertTrue(text.contains("xmi:type=\"uml:AssociationClass\" xmi:id=\"Xmi_Link\""), text);
        assertTrue(text.contains("<memberEnd xmi:idref=\"Xmi_Link.Left\"/>"), text);
        // Association end ids join the class and reference names with a dot. The Right end is
        // typed by its own REF class, Xmi_Base, not by the class of Left.
        assertTrue(text.contains("xmi:id=\"Xmi_Link.Right\" type=\"Xmi_Base\" association=\"Xmi_Link\""), text);

        // The error buffer is reused, so it is cleared so that the message check sees only the
        // second run's output.
        err.reset();
        assertEquals(1, Main.run(new String[] { "-m", "XMI", "-f", "uml", "-o", out, mof.toString() },
            new PrintStream(new ByteArrayOutputStream()), errStream));
        assertTrue(err.toString().contains("Invalid Format"), err.toString());
    }

    @Test
    void listsArrayDefaultsAndEscapesDefaultText(@TempDir Path dir) throws Exception
    {
        Path mof = Files.writeString(dir.resolve("d.mof"),
            "class Xmi_Defaults { string Tags[] = {\"a\", \"b\"}; string Note = \"a < b & c\"; };\n");
        String out = dir.toString();
        // No -f option is given, and the run must still succeed and write all_classes.xmi straight
        // into the temporary folder.
        assertEquals(0, Main.run(new String[] { "-m", "XMI", "-o", out, mof.toString() },
            new PrintStream(new ByteArrayOutputStream()), new PrintStream(new ByteArrayOutputStream())));
        File xmi = new File(out, "all_classes.xmi");
        DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(xmi);
        String text = Files.readString(xmi.toPath());
        // The array default {"a", "b"} is expected as the single value "[a, b]", and the "<" and
        // "&" in Note as entity references.
        assertTrue(text.contains("value=\"[a, b]\""), text);
        assertTrue(text.contains("value=\"a &lt; b &amp; c\""), text);
    }

    @Test
    void marksPropertiesWithoutWriteReadOnlyAndKeepsAOneNamePackagePath(@TempDir Path dir) throws Exception
    {
        Path mof = Files.writeString(dir.resolve("w.mof"),
            "[UmlPackagePath(\"Solo\")] class Xmi_Solo { [Write] string Label; string Fixed; };\n");
        String out = dir.toString();
        assertEquals(0, Main.run(new String[] { "-m", "XMI", "-o", out, mof.toString() },
            new PrintStream(new ByteArrayOutputStream()), new PrintStream(new ByteArrayOutputStream())));
        String text = Files.readString(new File(out, "all_classes.xmi").toPath());
        // A UmlPackagePath naming one package yields a single UML package named Solo.
        assertTrue(text.contains("<packagedElement xmi:type=\"uml:Package\" name=\"Solo\">"), text);
        assertTrue(text.contains("name=\"Label\" visibility=\"public\" isOrdered"), text);
        // Label has [Write] and is expected without isReadOnly; Fixed has no Write and is expected
        // with isReadOnly="true".
        assertTrue(text.contains("name=\"Fixed\" visibility=\"public\" isReadOnly=\"true\""), text);
    }
}
