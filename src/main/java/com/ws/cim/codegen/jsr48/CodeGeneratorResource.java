/*
 * Fixed text used by the generators: fragments for building constant comments, the message for an
 * invalid class argument, and the documentation text for a generated invoke method.
 */
package com.ws.cim.codegen.jsr48;

public class CodeGeneratorResource
{
    /**
     * Joined around a value, START + x + END reads A string constant that contains x value., so
     * START keeps its trailing space and END its leading one.
     */
    public static final String COMMENT_CIMMETHOD_START = "A string constant that contains ";
    public static final String COMMENT_CIMMETHOD_END = " value.";
    
    /**
     * Message text for rejecting a class that is abstract or an indication.
     */
    public static final String MSG_ILLEGALARGUMENTEXCEPTION = "Invalid argument: Class cannot be Abstract nor be Indication!";
    public static final String COMMENT_INVOKE = "This method is invoked in order to perform the Extrinsic Method " +
    "Invocation operation as defined by the CIM operations over HTTP spec at  " +
    "<a href =\"http://www.dmtf.org\">www.dmtf.org</a>. The CIMOM calls this " +
    "method when the extrinsic method specified is to be invoked. \n " +
    "\n" +
    "@param pOp \n" +
    "\t\t\tContains the path to the instance or class(if static) whose method \n" +
    "\t\t\tmust be invoked \n" +
    "@param pMethodName \n" +
    "\t\t\tThe name of the extrinsic method even if only one extrinsic method \n" +
    "\t\t\tis supported. \n" +
    "@param pInArgs \n" +
    "\t\t\tAn array of CIMArgument which are the input parameters for methodName. \n" +
    "\t\t\tIf methodName has no input parameters then pInArgs will be a zero- \n" +
    "\t\t\tlength array. \n" +
    "@param pOutArgs \n" +
    "\t\t\tAn array of CIMArgument which are the output values for methodName \n" +
    "\t\t\treturned bythe Provider. If methodName has no output parameters then \n" +
    "\t\t\tit is assumed that the client has allocated a zero-length array that \n" +
    "\t\t\tthe Provider need not modify. \n" +
    " \n" +
    "@return The return value of the method. \n" +
    " \n" +
    "@throws WBEMException \n" +
    "\t\t\tIf unsuccessful, one of the following status codes may be returned. \n" +
    "\t\t\tThe ORDERED list is: \n" +
    "\t\t\t<ul> \n" +
    "\t\t\t\t<li>CIM_ERR_ACCESS_DENIED \n" +
    "\t\t\t\t<li>CIM_ERR_INVALID_PARAMETER(for this method) \n" +
    "\t\t\t\t<li>CIM_ERR_NOT_FOUND(if instance does not exist) \n" +
    "\t\t\t\t<li>CIM_ERR_METHOD_NOT_FOUND \n" +
    "\t\t\t\t<li>CIM_ERR_METHOD_NOT_AVAILABLE(The Provider does not support \n" +
    "\t\t\t\tthe method) \n" +
    "\t\t\t\t<li>CIM_ERR_FAILED(some other unspecified error occurred) \n" +
    "\t\t\t</ul>";
}
