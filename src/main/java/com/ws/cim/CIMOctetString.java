/*
 * Converts text to and from the length-prefixed octet-string forms used with CIM: an
 * UnsignedInteger8 array whose first four entries hold the total length, or a String array of
 * "0x%08x" hex words whose first entry holds it. Both encoders count four prefix bytes in that
 * length, and both decoders skip the prefix without reading it. main prints sample conversions
 * each way.
 */
package com.ws.cim;

import java.util.ArrayList;
import java.util.Arrays;

import javax.cim.UnsignedInteger32;
import javax.cim.UnsignedInteger8;

public class CIMOctetString
{
	public static UnsignedInteger8[] getCIMUint8(String aText)
	{
		UnsignedInteger8[] aUintByteArray = new UnsignedInteger8[aText.length()+4];

		//put the array length in the first 4 entries
		UnsignedInteger32 aLen32 = new UnsignedInteger32(aText.length()+4);
		// Formatting the length as eight hex digits and parsing each pair gives its four bytes,
		// most significant first; for "ab" the length is 6, so "00000006" yields 0, 0, 0, 6.
		String aHexLength = String.format("%08x", aLen32.intValue());
		for(int i=0; i<4; i++)
			aUintByteArray[i] = new UnsignedInteger8(Short.parseShort(aHexLength.substring(i*2, (i*2)+2), 16));

		//promote each char onto the byte array
		int index = 0;
		// Each char is stored by its numeric value after the prefix, so "ab" ends as 0, 0, 0, 6,
		// 97, 98.
		for (char c : aText.toCharArray())
			aUintByteArray[index++ + 4] = new UnsignedInteger8((short)c); 

		return aUintByteArray;
	}
	
	public static String[] getCIMString(String aText)
	{
		// The length still counts four prefix bytes although the prefix here is one entry; "ab"
		// gives "0x00000006", "0x00000061", "0x00000062".
		UnsignedInteger32 aLen32 = new UnsignedInteger32(4 + aText.length());
		//pad the hex length to 4 bytes
		String aHexLength = String.format("0x%08x", aLen32.intValue());
		ArrayList <String> aCIMString = new ArrayList <String>();
		aCIMString.add(aHexLength);

		//promote each char onto the string array
		for (char c : aText.toCharArray())
			aCIMString.add(String.format("0x%08x", (int)c));
		
		return aCIMString.toArray(new String[aCIMString.size()]);
	}

	public static String getString(UnsignedInteger8[] aBytes)
	{
		int aIndex = 0;
		String aString = "";
		for(UnsignedInteger8 aByte : aBytes)
		{
			aIndex++;
			if(aIndex > 4)
				aString += (char)Short.parseShort(aByte.toString());
		}
		return aString;
	}

	public static String getString(String[] aBytes)
	{
		int aIndex = 0;
		String aString = "";
		for(String aByte : aBytes)
		{
			aIndex++;
			// substring(3) drops "0x" and one leading digit, so "0x00000061" parses as hex
			// "0000061", which is 97.
			if(aIndex > 1)
				aString += (char)Integer.parseInt((aByte.substring(3, aByte.length())), 16);
		}
		return aString;
	}
	
	public static void main(String[] args)
	{
		String aTestStr = "jserveradmin";
		System.out.println(getString(new String[] {"0x00000034", "0x0000006a", "0x00000073", "0x00000065", "0x00000072", "0x00000076", "0x00000065", "0x00000072", "0x00000061", "0x00000064", "0x0000006d", "0x00000069", "0x0000006e"}));
		System.out.println(Arrays.toString(getCIMString(aTestStr)));
		UnsignedInteger8[] aTestBytes = new UnsignedInteger8[] { new UnsignedInteger8((short)0), new UnsignedInteger8((short)0), new UnsignedInteger8((short)0), new UnsignedInteger8((short)16), new UnsignedInteger8((short)106), new UnsignedInteger8((short)115), new UnsignedInteger8((short)101), new UnsignedInteger8((short)114), new UnsignedInteger8((short)118), new UnsignedInteger8((short)101), new UnsignedInteger8((short)114), new UnsignedInteger8((short)97), new UnsignedInteger8((short)100), new UnsignedInteger8((short)109), new UnsignedInteger8((short)105), new UnsignedInteger8((short)110)};
		System.out.println(getString(aTestBytes));
		System.out.println(Arrays.toString(getCIMUint8(aTestStr)));
	}

}
