/*
 * Runs the HTML mapping with format ws on a two-class model and checks both pages it writes:
 * mof.html, which holds every class, and index.html, which links into it. The -DTitle value starts
 * the title of each page.
 */
package com.ws.cim.html;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.ws.cim.Main;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class HTMLMappingTest
{
    @Test
    void writesTheIndexPageAndOnePageWithEveryClass(@TempDir Path aDir) throws Exception
    {
        // The description contains an ampersand to check escaping; Seats has a default so the
        // table's default column is filled.
        Path aMof = Files.writeString(aDir.resolve("t.mof"),
            "Qualifier Key : boolean = false, Scope(property, reference), Flavor(DisableOverride);\n"
            + "Qualifier Description : string = null, Scope(any), Flavor(Translatable);\n"
            + "[Description(\"Rooms & halls\")] class Html_Room { [Key] string Number; uint8 Seats = 4; };\n"
            + "class Html_Hall : Html_Room { string Doors[]; uint32 Open(string Why); };\n");
        Path aOut = aDir.resolve("out");
        ByteArrayOutputStream aErr = new ByteArrayOutputStream();
        int aStatus = Main.run(new String[] {"-m", "HTML", "-f", "ws", "-o", aOut.toString(), "-DTitle=Campus",
                                             "-Dq", aMof.toString()},
                               new PrintStream(new ByteArrayOutputStream()), new PrintStream(aErr, true));
        assertEquals(0, aStatus, aErr.toString());
        String aHtml = Files.readString(aOut.resolve("mof.html"));
        // The subclass heading links to its superclass's anchor. Property rows give type, name,
        // qualifiers and default, arrays get [], and a method row lists its parameters.
        for (String aPart : new String[] {"<title>Campus Classes</title>", "Class Html_Room", "Rooms &amp; halls",
                                          "Class Html_Hall : <a href=\"#Html_Room\">Html_Room</a>",
                                          "<td>string</td><td>Number</td><td>Key</td>",
                                          "<td>uint8</td><td>Seats</td><td></td><td>4</td>",
                                          "<td>string[]</td><td>Doors</td>", "<td>Open</td><td>string Why</td>"})
            assertTrue(aHtml.contains(aPart), aPart + "\n" + aHtml);
        String aIndex = Files.readString(aOut.resolve("index.html"));
        // Each index entry links to mof.html#<class> and is followed by " : " and its superclass.
        assertTrue(aIndex.contains("<title>Campus Class Index</title>") && aIndex.contains("<a href=\"mof.html#Html_Hall\">Html_Hall</a> : Html_Room"), aIndex);
    }
}
