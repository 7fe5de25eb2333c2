package com.ws.cim.codegen.cmpi;

import com.ws.cim.codegen.java.JavaCodeWriterConstants;
import com.ws.cim.codegen.jsr48.CodeGeneratorConstants;
import com.ws.cim.codegen.jsr48.MethodCodeGenerator;

import java.util.ArrayList;

import javax.cim.CIMClass;
import javax.cim.CIMMethod;
import javax.cim.CIMParameter;

/**
 * Generates the C source code functions of a CMPI method provider.
 */
class MethodMIGenerator {

    private CIMClass mCIMClass;

    // this is the list of functions standard for Method provider
    private ArrayList<CFunction> mFunctionList;

    // this is the list of functions having one to one correspondence with the CIM class defined
    // functions
    private ArrayList<CFunction> mCIMClassFunctionList;

    /**
     * Constructor
     * 
     * @param aCIMClass CIMClass representation which will be used to create generic, class
     *            independent methods
     */
    public MethodMIGenerator(CIMClass aCIMClass) {
        mCIMClass = aCIMClass;
        mFunctionList = new ArrayList<CFunction>();
        mCIMClassFunctionList = new ArrayList<CFunction>();
        // All functions are generated once, here. Later changes to the CIMClass are not reflected
        // in the lists.
        setFunctions();
    }

    /**
     * This method sets the different types of functions that are going to get added to the source file
     */
    private void setFunctions() {
        // The class method functions are built into their own list. invokeMethod and methodCleanup
        // are appended to mFunctionList in that order.
        addCIMClassFunctions();
        addInvokeFunction();
        addCleanup();
    }

    /**
     * This method returns the list of functions for this provider
     * 
     * @return the standard method provider functions
     */
    public ArrayList<CFunction> getFunctions() {
        // Returns the internal list itself, so changes made by the caller affect this generator.
        return mFunctionList;
    }

    /**
     * This method returns the list of functions for this provider which correspond to the functions
     * defined in the CIM class
     * 
     * @return the functions corresponding to the CIM class methods
     */
    public ArrayList<CFunction> getCIMClassFunctions() {
        return mCIMClassFunctionList;
    }

    /**
     * Creates the factory function of the method provider.
     * 
     * @return the _Create_MethodMI function
     */
    protected CFunction createMethodMI() {

        // The result is only returned, never added to either list, so the caller must place it in
        // the source.
        ArrayList<CArgument> args = new ArrayList<CArgument>();
        ArrayList<String> lines = new ArrayList<String>();
        args.add(new CArgument(false, "*pBrk", "CMPIBroker"));
        args.add(new CArgument(false, "*pCtx", "CMPIContext"));
        args.add(new CArgument(false, "*pStatus", "CMPIStatus"));

        lines.add("/* The provider factory - Method provider must have this. */");
        lines.add("static CMPIMethodMIFT methodMIFT = {");
        lines.add("CMPIVersion100,");
        lines.add("CMPIVersion100,");
        // The class name is embedded in the function table. methodCleanup and invokeMethod must
        // match the names given in addCleanup and addInvokeFunction.
        lines.add("\"" + mCIMClass.getName() + "\",");
        lines.add("methodCleanup,");
        lines.add("invokeMethod");
        lines.add("};");
        lines.add("");
        lines.add("static CMPIMethodMI methodMI = {NULL, &methodMIFT};");
        lines.add("CMPIStatus status = {CMPI_RC_OK, NULL};");
        lines.add("CMPIMethodMI* ret = NULL;");
        lines.add("");
        lines.add("/* perform any one time initialization code here */ ");

        lines.add("");
        lines.add("/* if initialization succeeds  set ret */ ");
        lines.add("ret = &methodMI; ");
        lines.add("");
        lines.add("/* if pStatus isn't NULL we need to update it with a success/failure value */ ");
        lines.add("if (pStatus != NULL) { ");
        lines.add("pStatus->rc = status.rc;");
        lines.add("pStatus->msg = status.msg;");
        lines.add("} ");
        lines.add("return ret;");

        CFunctionBody body = new CFunctionBody(null, lines);
        String doc = "The "
                + mCIMClass.getName()
                + "_Create_MethodMI() functions shall perform any necessary initialization operations of this MI group.";

        CFunction function = new CFunction(doc, false, "CMPIMethodMI *", mCIMClass.getName()
                + "_Create_MethodMI", args, body.toString());

        return function;

    }

    /**
     * Creates the factory function of the method provider.
     * 
     * @return the _Create_MethodMI function
     */
    public CFunction addCreateMethodMI() {

        // The result is only returned, never added to either list, so the caller must place it in
        // the source.
        ArrayList<CArgument> args = new ArrayList<CArgument>();
        ArrayList<String> lines = new ArrayList<String>();
        args.add(new CArgument(false, "*pBrk", "CMPIBroker"));
        args.add(new CArgument(false, "*pCtx", "CMPIContext"));
        args.add(new CArgument(false, "*pStatus", "CMPIStatus"));

        lines.add("/* The provider factory - Method provider must have this. */");
        lines.add("static CMPIMethodMIFT methodMIFT = {");
        lines.add("CMPIVersion100,");
        lines.add("CMPIVersion100,");
        // The class name is embedded in the function table. methodCleanup and invokeMethod must
        // match the names given in addCleanup and addInvokeFunction.
        lines.add("\"" + mCIMClass.getName() + "\",");
        lines.add("methodCleanup,");
        lines.add("invokeMethod");
        lines.add("};");
        lines.add("");
        lines.add("static CMPIMethodMI methodMI = {NULL, &methodMIFT};");
        lines.add("CMPIStatus status = {CMPI_RC_OK, NULL};");
        lines.add("CMPIMethodMI* ret = NULL;");
        lines.add("");
        lines.add("/* perform any one time initialization code here */ ");

        lines.add("");
        lines.add("/* if initialization succeeds  set ret */ ");
        lines.add("ret = &methodMI; ");
        lines.add("");
        lines.add("/* if pStatus isn't NULL we need to update it with a success/failure value */ ");
        lines.add("if (pStatus != NULL) { ");
        lines.add("pStatus->rc = status.rc;");
        lines.add("pStatus->msg = status.msg;");
        lines.add("} ");
        lines.add("return ret;");

        CFunctionBody body = new CFunctionBody(null, lines);
        String doc = "The "
                + mCIMClass.getName()
                + "_Create_MethodMI() functions shall perform any necessary initialization operations of this MI group.";

        CFunction function = new CFunction(doc, false, "CMPIMethodMI *", mCIMClass.getName()
                + "_Create_MethodMI", args, body.toString());

        return function;

    }

    /**
     * Adds the invokeMethod function, which dispatches to the CIM class method functions by name.
     */
    private void addInvokeFunction() {
        ArrayList<CArgument> args = new ArrayList<CArgument>();
        args.add(new CArgument(false, "*pMI", "CMPIMethodMI"));
        args.add(new CArgument(true, "*pCtx", "CMPIContext"));
        args.add(new CArgument(true, "*pRslt", "CMPIResult"));
        args.add(new CArgument(true, "*pPath", "CMPIObjectPath"));
        args.add(new CArgument(true, "*pMethod", "char"));
        args.add(new CArgument(true, "*pIn", "CMPIArgs"));
        args.add(new CArgument(false, "*pOut", "CMPIArgs"));

        ArrayList<String> lines = new ArrayList<String>();
        lines.add("/* not supported */");
        // ret starts as NOT_SUPPORTED, so a method name that matches no branch returns that
        // status.
        lines.add("CMPIStatus ret = {CMPI_RC_ERR_NOT_SUPPORTED,NULL};");
        lines.add("");

        lines.add("CMPIData data;");
        lines.add("");
        String ifStmt = "";
        for (CIMMethod method : mCIMClass.getMethods()) {
            // Method names are matched case-insensitively against a constant named CMN_ plus the
            // upper-cased method name, e.g. "RequestStateChange" gives CMN_REQUESTSTATECHANGE. The
            // first method gets a plain "if"; every later one is chained with "} else if" through
            // ifStmt.
            lines.add(ifStmt + "if(strcasecmp(pMethod, CMN_"
                    + method.getName().toUpperCase() + ") == 0){");
            ArrayList<String> aParams = new ArrayList<String>();
            for (CIMParameter parameter : method.getParameters()) {
                String cimType = CodeGeneratorConstants.CMPITYPE[parameter.getDataType().getType()];
                String param = MethodCodeGenerator.properCase(parameter.getName());
                String value = "";
                // DateTime and ObjectPath values are pointers and start as NULL. An array adds one
                // more level of pointer, so a DateTime array becomes "CMPIDateTime**".
                if (cimType.equals("CMPIDateTime") || cimType.equals("CMPIObjectPath")) {
                    cimType += "*";
                    value = " = NULL";
                }
                if (parameter.getDataType().isArray()) {
                    cimType += "*";
                    value = " = NULL";
                }
                aParams.add(param);
                lines.add(cimType + " " + param + value + ";");
                // An output array also needs its element count for the conversion to a CMPIArray.
                if (parameter.getDataType().isArray() && parameter.hasQualifierValue("OUT", true))
                    lines.add("size_t " + param + "Count = 0;");
            }

            // Every IN parameter opens an "if( ret.rc == CMPI_RC_OK ) {" block, and every output
            // parameter opens another after CMAddArg. These counters hold how many closing braces
            // are emitted after returnData. Example: A (IN), B (IN, OUT) and C (no IN) give
            // openBraceCount 2 and closingBraceCount 2, so four braces are closed.
            int openBraceCount = 0;
            int closingBraceCount = 0;
            ArrayList<CIMParameter> outParameters = new ArrayList<CIMParameter>();

            // tempData is shared by the IN reads and the OUT writes, so it is declared once per
            // branch, and only when the method has parameters. Without parameters no CMGetArg or
            // CMAddArg sets ret, so the branch sets it to OK itself.
            if (method.getParameters().length > 0)
                lines.add("CMPIData tempData;");
            else
                lines.add("ret.rc = CMPI_RC_OK;");

            for (CIMParameter parameter : method.getParameters()) {

                // A parameter marked both IN and OUT is read from pIn and also written back to
                // pOut, so it adds to both brace counts.
                if (parameter.hasQualifierValue("IN", true)) {

                    if (parameter.hasQualifierValue("OUT", true)) {
                        closingBraceCount++;
                        outParameters.add(parameter);
                    }

                    String param = MethodCodeGenerator.properCase(parameter.getName());
                    String value = C_SourceFileGenerator.getCMPIValue(parameter.getDataType());

                    openBraceCount++;

                    lines.add("/* get the " + parameter.getName() + " parameter*/ ");
                    lines.add("tempData = CMGetArg(pIn, CAN_" + method.getName().toUpperCase() + "_"
                            + parameter.getName().toUpperCase() + ", &ret);");
                    lines.add("/* set the " + parameter.getName() + " param value*/ ");

                    if (parameter.getDataType().isArray()) {

                        // Each array parameter declares its own arraySize. Every later declaration
                        // sits inside the previous parameter's OK block, so each one is in a new
                        // nested scope.
                        lines.add("CMPICount arraySize = CMGetArrayCount(tempData.value.array,&ret);");
                        int typeIndex = parameter.getDataType().getType();
                        // Only "CMPIString*" loses its trailing star, giving
                        // getCMPIArrayAsCMPIStringArray. Every other type is used exactly as it
                        // appears in CMPITYPE.
                        String arrayType = (CodeGeneratorConstants.CMPITYPE[typeIndex].equals("CMPIString*")) ? CodeGeneratorConstants.CMPITYPE[typeIndex]
                                .substring(0,
                                        CodeGeneratorConstants.CMPITYPE[typeIndex].length() - 1)
                                : CodeGeneratorConstants.CMPITYPE[typeIndex];
                        lines.add(param + " = getCMPIArrayAs" + arrayType
                                + "Array(tempData.value.array,arraySize,&ret);");

                    } else {
                        lines.add(param + " = tempData.value." + value + ";");
                    }

                    lines.add("if( ret.rc == CMPI_RC_OK ) {");
                } else {
                    closingBraceCount++;
                    outParameters.add(parameter);
                }

            }

            // The call passes gBroker, &ret and then the parameters in declared order. This matches
            // the pBrk, pStatus, parameter order built in processCimFunctionParam. A method with
            // no parameters is called with no arguments, matching its generated signature.
            String inParam = "";
            if (aParams.size() > 0)
                inParam += "gBroker, &ret, "
                        + JavaCodeWriterConstants.getCommaSeparatedLine(aParams);
            lines.add("data = " + MethodCodeGenerator.properCase(method.getName()) + "(" + inParam
                    + ");");

            for (CIMParameter parameter : outParameters) {
                String value = C_SourceFileGenerator.getCMPIValue(parameter.getDataType());
                String data = C_SourceFileGenerator.getCMPIType(parameter.getDataType());
                String param = MethodCodeGenerator.properCase(parameter.getName());
                if (parameter.getDataType().isArray()) {
                    // Array outputs take an A suffix on the type tag, the same rule
                    // addCIMClassFunctions uses for the return type. Their value is converted from
                    // the local array and its count, declared above, named after the parameter.
                    data += "A";
                    param = "get" + C_SourceFileGenerator.getArrayType(parameter.getDataType())
                            + "AsCMPIArray(" + param + ", " + param + "Count, &ret)";
                }
                lines.add("tempData.value." + value + " = " + param + ";");
                lines.add("ret = CMAddArg(pOut, CAN_"
                        + method.getName().toUpperCase() + "_"
                        + parameter.getName().toUpperCase() + ", &tempData.value, " + "CMPI_"
                        + data + ");");
                lines.add("if(ret.rc == CMPI_RC_OK) {");
            }

            // returnData sits inside every nested OK check, so any failed CMGetArg or CMAddArg
            // skips it.
            lines.add("pRslt->ft->returnData(pRslt,&data.value,data.type);");
            for (int x = 0; x < closingBraceCount; x++)
                lines.add("}");

            // The next method's "if" is prefixed with "} else ", which closes this branch. The
            // last branch is closed once after the loop.
            ifStmt = "} else ";
            for (int i = 0; i < openBraceCount; i++)
                lines.add("}");
        }

        // returnDone and the return are emitted after the whole chain, so they run for matched and
        // unmatched names alike. Without methods there is no chain to close.
        if (mCIMClass.getMethods().length > 0)
            lines.add("}");

        // close the method
        lines.add("pRslt->ft->returnDone(pRslt);");
        lines.add("return ret;");

        CFunctionBody body = new CFunctionBody(null, lines);
        String doc = "Invoke a named, extrinsic method of an Instance defined by an ObjectPath.";
        CFunction function = new CFunction(doc, true, "CMPIStatus", "invokeMethod",
                args, body.toString());
        mFunctionList.add(function);
    }

    /**
     * This method creates functions for this provider which corresponds to the CIM class defined
     * functions
     */
    private void addCIMClassFunctions() {

        for (CIMMethod method : mCIMClass.getMethods()) {
            CIMParameter[] parameters = method.getParameters();
            ArrayList<CArgument> args = new ArrayList<CArgument>();
            ArrayList<String> lines = new ArrayList<String>();
            // The returned CMPIData starts flagged CMPI_badValue until the implementer fills in a
            // value.
            lines.add("CMPIData ret = { CMPI_"
                    + C_SourceFileGenerator.getCMPIType(method.getDataType())
                    + (method.getDataType().isArray() ? "A" : "")
                    + ", CMPI_badValue, {0} };");

            // if there is at least one argument for the method
            if (parameters.length > 0) {

                args = processCimFunctionParam(parameters, lines);

                // if there are no arguments for the method
            } else {
                lines.add("");
                lines.add("/* TODO IMPLEMENT THE CODE THAT PERFORMS THE FUNCTION HERE. */");
            }

            lines.add("");
            lines.add("/* REPLACE THE VALUE RETURNED WITH AN APPROPRIATE VALUE */");
            lines.add("return ret;");

            CFunctionBody body = new CFunctionBody(null, lines);
            // Uses the Description qualifier when present, otherwise the literal "comment".
            String doc = (method.hasQualifier("Description")) ? method
                    .getQualifierValue("Description").toString()
                    : "comment";

            CFunction function = new CFunction(doc, true, "CMPIData",
                    MethodCodeGenerator.properCase(method.getName()), args, body.toString());
            mCIMClassFunctionList.add(function);
        }
    }

    /**
     * Builds the argument list of a CIM class method function and appends the parameter
     * validation and output parameter comments to its body.
     * 
     * @param parameters the parameters of the CIM method
     * @param lines the body lines of the function
     * @return the arguments of the function
     */
    private ArrayList<CArgument> processCimFunctionParam(CIMParameter<?>[] parameters,
            ArrayList<String> lines) {

        // prepare the parameter list
        ArrayList<CArgument> args = new ArrayList<CArgument>();
        ArrayList<CIMParameter> inputParam = new ArrayList<CIMParameter>();
        ArrayList<CIMParameter> outputParam = new ArrayList<CIMParameter>();
        boolean isConst = false;
        String type = "";
        String param = "";

        args.add(new CArgument(true, "*pBrk", "CMPIBroker"));
        args.add(new CArgument(false, "*pStatus", "CMPIStatus"));
        for (CIMParameter parameter : parameters) {
            isConst = false;

            // Only parameters that are IN and not OUT are const. IN-and-OUT parameters are inputs
            // that can be written, and parameters without IN are outputs.
            if (parameter.hasQualifierValue("IN", true)) {
                inputParam.add(parameter);
                if (!parameter.hasQualifierValue("OUT", true)) {
                    isConst = true;
                }
            } else {
                outputParam.add(parameter);
            }

            type = CodeGeneratorConstants.CMPITYPE[parameter.getDataType().getType()];
            // The argument name is "p" followed by the CIM parameter name, unchanged.
            param = "p" + parameter.getName();
            // ObjectPath and DateTime parameters are passed as pointers, just as invokeMethod
            // declares them.
            if (type.equals("CMPIObjectPath") || type.equals("CMPIDateTime")) {
                type += "*";
            }
            if (parameter.getDataType().isArray()) {
                // For an IN-only array the const goes into the type as "<type> const*". isConst is
                // then cleared so the argument is not marked const a second time.
                if (isConst) {
                    type += " const*";
                    isConst = false;
                } else {
                    type += "*";
                }
            }
            args.add(new CArgument(isConst, param, type));
        }

        ArrayList<String> paramValidations = new ArrayList<String>();
        for (CIMParameter parameter : inputParam) {
            StringBuffer sb = new StringBuffer(parameter.getName());
            sb.setCharAt(0, Character.toLowerCase(sb.charAt(0)));

            // Every NULL check is emitted inside a C block comment, so it stays inactive until
            // uncommented.
            paramValidations.add("/*");
            paramValidations.add("// TODO  THIS ARGUMENT IS NOT LISTED AS REQUIRED");
            paramValidations.add("IF YOUR IMPLEMENTATION REQUIRES IT, UNCOMMENT THE FOLLOWING LINES");
            paramValidations.add("if (p" + parameter.getName()
                    + " == NULL ) " + "{");
            paramValidations.add("");
            paramValidations.add("CMPIStatus tempStatus;");
            paramValidations.add("pStatus->rc = CMPI_RC_ERR_FAILED;");
            paramValidations.add("pStatus->msg = pBrk->newCMPIString(pBrk, \"p"
                    + parameter.getName()
                    + " should not be NULL\", &tempStatus);");
            paramValidations.add("}");
            paramValidations.add("*/");
        }

        ArrayList<String> outParamComments = new ArrayList<String>();
        for (CIMParameter parameter : outputParam) {
            outParamComments.add("/*");
            outParamComments.add("* p" + parameter.getName() + " is an output parameter.");
            outParamComments.add("* Set the Job value before returning");
            outParamComments.add("*/");
        }

        // Body order: the NULL checks for inputs, then the implementation placeholder, then the
        // notes for outputs.
        lines.addAll(paramValidations);
        lines.add("");
        lines.add("/* TODO IMPLEMENT THE CODE THAT PERFORMS THE FUNCTION HERE. */");
        lines.add("");
        lines.addAll(outParamComments);

        return args;
    }

    /**
     * Adds the methodCleanup function of the method provider.
     */
    private void addCleanup() {

        ArrayList<CArgument> args = new ArrayList<CArgument>();
        args.add(new CArgument(false, "*pMI", "CMPIMethodMI"));
        args.add(new CArgument(true, "*pCtx", "CMPIContext"));
        args.add(new CArgument(false, "pBool", "CMPIBoolean"));

        ArrayList<String> lines = new ArrayList<String>();
        // Cleanup always reports success and does no work.
        lines.add("CMPIStatus ret = {CMPI_RC_OK,NULL};");
        lines.add("return ret;");

        CFunctionBody body = new CFunctionBody(null, lines);
        CFunction function = new CFunction("Perform cleanup prior to unloading the Method provider.", true, "CMPIStatus",
                "methodCleanup", args, body.toString());
        mFunctionList.add(function);
    }
}
