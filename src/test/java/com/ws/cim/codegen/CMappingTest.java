/*
 * Runs the C mapping through Main on small MOF models written to a temporary folder, then checks
 * the CMPI header and source files it writes. The first test checks which classes get files, along
 * with a few defines and function names. The second removes all white space before comparing,
 * because the writer wraps lines anywhere. Both tests also check failures: a format name in the
 * wrong case, and an output folder whose parent does not exist.
 */
package com.ws.cim.codegen;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.ws.cim.Main;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class CMappingTest
{
    /**
     * The model has an abstract base, a concrete class with a key, an array and a method, an
     * association and an indication, so the list of files shows which kinds of class are skipped.
     */
    private static final String MOF =
        "Qualifier Abstract : boolean = false, Scope(class, association, indication), Flavor(Restricted);\n"
        + "Qualifier Association : boolean = false, Scope(association), Flavor(DisableOverride);\n"
        + "Qualifier Indication : boolean = false, Scope(class, indication), Flavor(DisableOverride);\n"
        + "[Abstract] class CMPI_Base { string Caption; };\n"
        + "class CMPI_Disk : CMPI_Base {\n"
        + "  [Key] string DeviceID; uint16 Speeds[];\n"
        + "  uint32 SpinDown([In] uint32 Delay, [Out] string Reason); };\n"
        + "[Association] class CMPI_DiskLink { [Key] CMPI_Disk REF Antecedent; [Key] CMPI_Disk REF Dependent; };\n"
        + "[Indication] class CMPI_Alert { string Message; };\n";

    private static String run(String... args)
    {
        ByteArrayOutputStream aErr = new ByteArrayOutputStream();
        // Only stderr is kept, after the status and a space, so "0 " means success with nothing on
        // stderr.
        int aStatus = Main.run(args, new PrintStream(new ByteArrayOutputStream(), true), new PrintStream(aErr, true));
        return aStatus + " " + aErr;
    }

    @Test
    void writesAHeaderAndSourceForEachConcreteNonIndicationClass(@TempDir Path aDir) throws Exception
    {
        Path aMof = Files.writeString(aDir.resolve("cmpi.mof"), MOF);
        Path aOut = aDir.resolve("out");
        assertEquals("0 ", run("-m", "C", "-f", "CMPI", "-o", aOut.toString(), "-Dq", aMof.toString()));

        // The names are sorted because File.list returns them in no fixed order.
        String[] aFiles = aOut.toFile().list();
        Arrays.sort(aFiles);
        // The abstract CMPI_Base and the indication CMPI_Alert get no files, and each of the other
        // two classes gets a .h and a .c.
        assertEquals("[CMPI_Disk.c, CMPI_Disk.h, CMPI_DiskLink.c, CMPI_DiskLink.h]", Arrays.toString(aFiles));
        String aHeader = Files.readString(aOut.resolve("CMPI_Disk.h"));
        for (String aText : new String[] {"#define CPN_CAPTION \"Caption\"", "\tchar* mDeviceID;",
                                          "\tunsigned short* mSpeeds;", "#define CAN_SPINDOWN_REASON \"Reason\""})
            assertTrue(aHeader.contains(aText), aText);
        String aSource = Files.readString(aOut.resolve("CMPI_Disk.c"));
        for (String aText : new String[] {"#include \"CMPI_Disk.h\"", "CMPIInstanceMI * CMPI_Disk_Create_InstanceMI(",
                                          "CMPI_Disk_Create_MethodMI(", "getUINT16ArrayAsCMPIArray(", "CMN_SPINDOWN"})
            assertTrue(aSource.contains(aText), aText);
        String aLink = Files.readString(aOut.resolve("CMPI_DiskLink.c"));
        // The association's source also has a factory for an association MI and passes references
        // as CMPI_ref.
        assertTrue(aLink.contains("CMPI_DiskLink_Create_AssociationMI(") && aLink.contains("CMPI_ref);"), aLink);

        // The format is matched with case: "cmpi" fails with status 1 where "CMPI" succeeded.
        assertEquals("1 Invalid Format\n", run("-m", "C", "-f", "cmpi", "-o", aOut.toString(), aMof.toString()));
    }

    @Test
    void emitsKeysArraysMethodsAndAssociationsAsCMPIExpects(@TempDir Path aDir) throws Exception
    {
        // Adds a method with no parameters, and another whose in and out parameters are both
        // arrays, to cover every branch of argument conversion.
        Path aMof = Files.writeString(aDir.resolve("job.mof"),
            "Qualifier Association : boolean = false, Scope(association), Flavor(DisableOverride);\n"
            + "class CMPI_Job { [Key] uint32 JobID; datetime Runs[];\n"
            + "  uint32 Reset(); uint32 Split([In] uint16 Parts[], [Out] uint16 Sizes[]); };\n"
            + "[Association] class CMPI_JobLink { [Key] CMPI_Job REF Parent; [Key] CMPI_Job REF Child; };\n");
        Path aOut = aDir.resolve("out");
        assertEquals("0 ", run("-m", "C", "-f", "CMPI", "-o", aOut.toString(), aMof.toString()));

        // The writer wraps long lines anywhere, so the C is compared without white space.
        String aSource = Files.readString(aOut.resolve("CMPI_Job.c")).replaceAll("\\s", "");
        // The expected pieces are the key added with its CMPI_uint32 type, a datetime array
        // property, the dispatch on a parameterless method, and the out array Sizes converted back
        // into a CMPIArray.
        for (String aText : new String[] {"CMAddKey(path,CPN_JOBID,(CMPIValue*)&poMA->mJobID,CMPI_uint32);",
                                          "val.array=getDATETIMEArrayAsCMPIArray(poMA->mRuns,",
                                          "CMN_RESET)==0){ret.rc=CMPI_RC_OK;data=reset();",
                                          "getUINT16ArrayAsCMPIArray(sizes,sizesCount,&ret);"})
            assertTrue(aSource.contains(aText), aText);
        String aConverter = "CMPIUint16*getCMPIArrayAsCMPIUint16Array(";
        // The pattern includes the return type, so it matches only the converter's definition, and
        // equal first and last positions mean that definition appears exactly once.
        assertTrue(aSource.contains(aConverter) && aSource.indexOf(aConverter) == aSource.lastIndexOf(aConverter));
        String aLink = Files.readString(aOut.resolve("CMPI_JobLink.c")).replaceAll("\\s", "");
        // The association functions take the result class and role after the path or object name.
        for (String aText : new String[] {"*pPath,constchar*pResultClass,constchar*pRole)",
                                          "*pObjName,constchar*pResultClass,constchar*pRole,"})
            assertTrue(aLink.contains(aText), aText);

        // The parent folder "no" does not exist, so the run must fail with status 1 and name the
        // full output path.
        Path aMissing = aDir.resolve("no").resolve("out");
        assertEquals("1 could not create directory: " + aMissing + "\n",
                     run("-m", "C", "-f", "CMPI", "-o", aMissing.toString(), aMof.toString()));
    }
}
