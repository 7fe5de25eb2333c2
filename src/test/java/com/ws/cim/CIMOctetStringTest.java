/*
 * Checks that CIMOctetString converts text to octet-string form and back, both as bytes and as hex
 * strings.
 */
package com.ws.cim;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

class CIMOctetStringTest
{
    @Test
    void octetStringsRoundTrip()
    {
        assertEquals("jserveradmin", CIMOctetString.getString(CIMOctetString.getCIMUint8("jserveradmin")));
        assertEquals("jserveradmin", CIMOctetString.getString(CIMOctetString.getCIMString("jserveradmin")));
        // Each value has eight hex digits, and the first is a length that counts its own four
        // bytes plus the data: "ab" gives 4 + 2 = 6, and "abc" as bytes gives 4 + 3 = 7.
        assertArrayEquals(new String[] {"0x00000006", "0x00000061", "0x00000062"}, CIMOctetString.getCIMString("ab"));
        assertEquals("[0, 0, 0, 7, 97, 98, 99]", java.util.Arrays.toString(CIMOctetString.getCIMUint8("abc")));
    }
}
