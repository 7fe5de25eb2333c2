/*
 * Runs Main with both output streams captured, then checks the help text and the error for an
 * unknown mapping.
 */
package com.ws.cim;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import org.junit.jupiter.api.Test;

class MainHelpTest
{
    /** Runs Main and returns its exit status followed by what it printed on stdout and stderr. */
    static String run(String... args)
    {
        ByteArrayOutputStream aOut = new ByteArrayOutputStream();
        ByteArrayOutputStream aErr = new ByteArrayOutputStream();
        // The status comes first, then stdout, then stderr, so one string comparison covers all
        // three and stderr text always follows stdout text.
        int aStatus = Main.run(args, new PrintStream(aOut, true), new PrintStream(aErr, true));
        return aStatus + "\n" + aOut + aErr;
    }

    @Test
    void helpListsEveryMappingWithItsFormats()
    {
        String aHelp = run("-h");
        assertTrue(aHelp.startsWith("0\nUsage:"), aHelp);
        // Each mapping line is two spaces, the name, " - " and its formats, ending in a newline.
        for (String aMapping : new String[] {"Java - client, provider", "C - CMPI", "HTML - ws", "XMI - xml",
                                             "XMLCIM - XML", "WS - WSDL, XSD"})
            assertTrue(aHelp.contains("  " + aMapping + "\n"), aMapping);
        // A run with no arguments must print exactly what -h prints, with the same status.
        assertEquals(aHelp, run());
    }

    @Test
    void unknownMappingFailsWithTheFactoryMessage()
    {
        String aResult = run("-m", "Nope", "x.mof");
        assertEquals("1\nThe mapping is not supported. Run with -h to list the supported mappings.\n", aResult);
    }
}
