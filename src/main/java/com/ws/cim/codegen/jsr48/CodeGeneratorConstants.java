/*
 * Shared constants for the jsr48 generators: fully qualified import names without the import
 * keyword or semicolon, matching what ImportManager.addImport(String) expects, three parallel
 * type-name tables, and the comment placed at the top of generated files. DATATYPE, indexed by
 * data type number, gives the class name that AbstractCodeGenerator appends after javax.cim. It
 * has 18 entries, so a number above 17 throws ArrayIndexOutOfBoundsException, and both positions
 * 14 and 17 hold CIMObjectPath.
 */
package com.ws.cim.codegen.jsr48;

public class CodeGeneratorConstants
{
    /* The following imports will be required for these methods */
    public static final String IMPORT_JAVAXCIMARGUMENT = "javax.cim.CIMArgument";
    /**
     * ImportManager.addImport(int) maps CIMDataType.CLASS to this name and CIMDataType.OBJECT to
     * the instance name below it.
     */
    public static final String IMPORT_JAVAXCIMCLASS = "javax.cim.CIMClass";
    public static final String IMPORT_JAVAXCIMINSTANCE = "javax.cim.CIMInstance";
    
    public static final String IMPORT_JAVAX_CIM_CIMPROPERTY = "javax.cim.CIMProperty";
    /**
     * ImportManager.addImport(int) uses this for CIMDataType.REFERENCE.
     */
    public static final String IMPORT_JAVAX_CIM_CIMOBJECTPATH = "javax.cim.CIMObjectPath";

    /**
     * These are the same strings ImportManager.addImport(int) picks for the four unsigned types,
     * so adding one by type and again by name still gives a single list entry.
     */
    public static final String IMPORT_JAVAX_CIM_UINT8 = "javax.cim.UnsignedInteger8";
    public static final String IMPORT_JAVAX_CIM_UINT16 = "javax.cim.UnsignedInteger16";
    public static final String IMPORT_JAVAX_CIM_UINT32 = "javax.cim.UnsignedInteger32";
    public static final String IMPORT_JAVAX_CIM_UINT64 = "javax.cim.UnsignedInteger64";

    /**
     * CloseableImplCodeGenerator writes these two names as literal strings rather than through
     * these constants, so changing a value here does not change its imports.
     */
    public static final String IMPORT_JAVAX_WBEM_WBEMEXCEPTION = "javax.wbem.WBEMException";
    public static final String IMPORT_JAVAX_WBEM_CLOSEABLEITERATOR = "javax.wbem.CloseableIterator";
    public static final String IMPORT_JAVAX_WBEM_PROVIDER_PROVIDERHANDLE = "javax.wbem.provider.ProviderHandle";
    public static final String IMPORT_JAVAX_WBEM_PROVIDER_METHODPROVIDER = "javax.wbem.provider.MethodProvider";
    public static final String IMPORT_JAVAX_WBEM_PROVIDER_INSTANCEPROVIDER = "javax.wbem.provider.InstanceProvider";
    public static final String IMPORT_JAVAX_WBEM_PROVIDER_AUTHORIZABLE = "javax.wbem.provider.Authorizable";
    public static final String IMPORT_JAVAX_WBEM_PROVIDER_ASSOCIATORPROVIDER = "javax.wbem.provider.AssociatorProvider";
    public static final String IMPORT_JAVAX_WBEM_PROVIDER_INDICATIONPROVIDER = "javax.wbem.provider.IndicationProvider";
    /**
     * ImportManager.addImport(int) uses this for CIMDataType.DATETIME; the interval and absolute
     * names beside it can be added only by name.
     */
    public static final String IMPORT_JAVAX_CIM_CIMDATETIME = "javax.cim.CIMDateTime";
    public static final String IMPORT_JAVAX_CIM_CIMDATETIMEINTERVAL = "javax.cim.CIMDateTimeInterval";
    public static final String IMPORT_JAVAX_CIM_CIMDATATYPE = "javax.cim.CIMDataType";
    public static final String IMPORT_JAVAX_CIM_CIMDATETIMEABSOLUTE = "javax.cim.CIMDateTimeAbsolute";
    public static final String IMPORT_JAVAX_WBEM_CLIENT_WBEMCLIENT = "javax.wbem.client.WBEMClient";
    
    public static final String IMPORT_JAVA_UTIL_ARRAYS= "java.util.Arrays";
    public static final String IMPORT_JAVA_UTIL_LIST= "java.util.List";
    /**
     * CloseableImplCodeGenerator also adds java.util.ArrayList and java.util.Iterator as literals,
     * not through these constants.
     */
    public static final String IMPORT_JAVA_UTIL_ARRAYLIST= "java.util.ArrayList";
    public static final String IMPORT_JAVA_UTIL_LISTITERATOR= "java.util.ListIterator";
    public static final String IMPORT_JAVA_UTIL_ITERATOR= "java.util.Iterator";
    public static final String IMPORT_JAVA_UTIL_VECTOR = "java.util.Vector";
    
    public static final String IMPORT_IO_SERIALIZABLE = "java.io.Serializable";
    public static final String IMPORT_JAVA_IO_BYTEARRAYINPUTSTREAM = "java.io.ByteArrayInputStream";
    
    /**
     * Like every entry here these are plain strings, so nothing checks that the classes exist
     * until the generated code is compiled.
     */
    public static final String IMPORT_ORG_WBEMSERVICES_WBEM_QUERY_SELECTEXP = "org.wbemservices.wbem.query.SelectExp";
    public static final String IMPORT_ORG_WBEMSERVICES_WBEM_QUERY_QUERYEXP = "org.wbemservices.wbem.query.QueryExp";
    public static final String IMPORT_ORG_WBEMSERVICES_WBEM_QUERY_SELECTLIST = "org.wbemservices.wbem.query.SelectList";
    public static final String IMPORT_ORG_WBEMSERVICES_WBEM_QUERY_WQLPARSER = "org.wbemservices.wbem.query.WQLParser";
    public static final String IMPORT_ORG_WBEMSERVICES_WBEM_CLOSEABLEITERATORIMPL = "org.wbemservices.wbem.CloseableIteratorImpl";

    /* The following members will be required to list out the data members */
    public static final String HANDLE = "mProviderHandle";
    
    // These strings are indexed by data type number
    public static final String[] DATATYPE = {"UnsignedInteger8",
                                        "Byte",
                                        "UnsignedInteger16",
                                        "Short",
                                        "UnsignedInteger32",
                                        "Integer",
                                        "UnsignedInteger64",
                                        "Long",
                                        "String",
                                        "Boolean",
                                        "Float",
                                        "Double",
                                        "CIMDateTime",
                                        "Character",
                                        "CIMObjectPath",
                                        "Object",
                                        "void",
                                        "CIMObjectPath"
                                        };
    
    /**
     * C type names for the same type numbers as DATATYPE. With 15 entries it stops at index 14
     * (CMPIObjectPath*), and positions must stay aligned with DATATYPE and CMPITYPE because one
     * type number indexes all three.
     */
    public static final String[] CDATATYPE = {"unsigned byte",
                                           "byte",
                                           "unsigned short",
                                           "short",
                                           "unsigned int",
                                           "int",
                                           "unsigned long",
                                           "long",
                                           "char*",
                                           "unsigned char",
                                           "float",
                                           "double",
                                           "ULONGLONG",
                                           "unsigned short",
                                           "CMPIObjectPath*"
    };
    /**
     * CMPI type names, also 15 entries: index 4 gives CMPIUint32, lining up with UnsignedInteger32
     * in DATATYPE and unsigned int in CDATATYPE.
     */
    public static final String[] CMPITYPE = {"CMPIUint8",
                                             "CMPISint8",
                                             "CMPIUint16",
                                             "CMPISint16",
                                             "CMPIUint32",
                                             "CMPISint32",
                                             "CMPIUint64",
                                             "CMPISint64",
                                             "CMPIString*",
                                             "CMPIBoolean",
                                             "CMPIReal32",
                                             "CMPIReal64",
                                             "CMPIDateTime",
                                             "CMPIChar16",
                                             "CMPIObjectPath"
    };
    
    /**
     * CloseableImplCodeGenerator passes this to its writer as the file comment of the file it
     * writes.
     */
    public final static String CODE_COMMENT = "This code was generated by Example Code Generator";
}
