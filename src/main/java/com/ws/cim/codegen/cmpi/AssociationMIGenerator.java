/*
 * Builds, as text, the C source of a CMPI association provider for one CIM class. The constructor
 * fills a function list with five static stub functions: associatorNames, associators,
 * referenceNames, references and associationCleanup. Each stub is made from a list of CArgument
 * parameters and body lines that CFunctionBody joins into one string. createAssociationMI builds
 * the separate factory function, whose function table names those five stubs and holds the class
 * name, and returns it to the caller instead of adding it to the list. The CIMClass is read only
 * for its name.
 */
package com.ws.cim.codegen.cmpi;

import java.util.ArrayList;

import javax.cim.CIMClass;

/** This class is used to generate the Association MI wrapper functions.
 */
class AssociationMIGenerator {

    /**
     * Filled once by the constructor, in the order set in setFunctions. getFunctions hands out
     * this same list, not a copy, so any change a caller makes is seen here too.
     */
    private ArrayList<CFunction> mFunctionList;
    
    // The CIMClass
    private CIMClass mCIMClass;

    public AssociationMIGenerator(CIMClass clazz) {
        mCIMClass = clazz;
        // The list must exist before setFunctions runs, since every add method appends to it;
        // swapping these lines would throw a NullPointerException.
        mFunctionList = new ArrayList<CFunction>();
        this.setFunctions();
    }
    
    /** Adds all the Association MI functions to the function list.
     */
    private void setFunctions() {
        // The order here is the order of the returned list: associatorNames, associators,
        // referenceNames, references, associationCleanup.
        this.addAssociatorNames();
        this.addAssociators();
        this.addReferenceNames();
        this.addReferences();
        this.addCleanup();
    }

    public ArrayList<CFunction> getFunctions() {
        return mFunctionList;
    }

    /**
     * Unlike the add methods, the result is not stored in mFunctionList. It is built non-static
     * (false), so the factory symbol is visible outside its C file. The table it builds points to
     * the static stubs, which C requires to be declared earlier in the same file.
     */
    protected CFunction createAssociationMI() {
        ArrayList<CArgument> args = new ArrayList<CArgument>();
        ArrayList<String> functionBody = new ArrayList<String>();

        // Here every parameter is non-const, while in the stubs only pMI is. CArgument prints as
        // "[const ]type name", so the star kept in the name gives "CMPIBroker *pBrk".
        CArgument arg = new CArgument(false, "*pBrk", "CMPIBroker");
        args.add(arg);
        arg = new CArgument(false, "*pCtx", "CMPIContext");
        args.add(arg);
        arg = new CArgument(false, "*pStatus", "CMPIStatus");
        args.add(arg);
        
        functionBody.add("/* The provider factory - Association provider must have this. */");
        // Entry order follows the C struct layout: two version fields, the provider name, then
        // cleanup, associators, associatorNames, references, referenceNames. These names must
        // match the names given to the stubs; for example, addCleanup names its function
        // associationCleanup.
        functionBody.add("static CMPIAssociationMIFT associationMIFT = {");
        functionBody.add("CMPIVersion100,");
        functionBody.add("CMPIVersion100,");
        // For a class named CIM_Foo this emits "CIM_Foo" inside C quotes, followed by a comma.
        functionBody.add("\"" + mCIMClass.getName() + "\",");
        functionBody.add("associationCleanup,");
        functionBody.add("associators,");
        functionBody.add("associatorNames,");
        functionBody.add("references,");
        functionBody.add("referenceNames");
        functionBody.add("};");
        // Empty strings become blank lines. CFunctionBody calls contains before charAt, so an
        // empty line never changes the indent and never reaches charAt(0).
        functionBody.add("");
        // This line holds both braces, but it neither starts with '}' nor ends with '{', so
        // CFunctionBody keeps the indent. The table line above ends with '{' and indents the
        // entries by one level, and the '};' line, starting with '}', brings it back.
        functionBody.add("static CMPIAssociationMI associationMI = {NULL, &associationMIFT};");
        // The trailing space is trimmed by CFunctionBody, so the last character it checks is ';'
        // and the indent stays the same.
        functionBody.add("CMPIStatus status = {CMPI_RC_OK, NULL}; ");
        functionBody.add("CMPIAssociationMI* ret = NULL;");
        functionBody.add("");
        functionBody.add("/* perform any one time initialization code here */ ");
        functionBody.add("");
        functionBody.add("/* if initialization succeeds  set ret */ ");
        functionBody.add("ret = &associationMI;");
        functionBody.add("");
        functionBody.add("/* if pStatus isn't NULL we need to update it with a success/failure value */ ");
        // The '{' at the end indents the two assignments below one level, and the following "}"
        // line drops back before it is written.
        functionBody.add("if (pStatus != NULL) {");
        functionBody.add("pStatus->rc = status.rc;");
        functionBody.add("pStatus->msg = status.msg;");
        functionBody.add("}");
        functionBody.add("return ret;");

        // The body is rendered to a string right away, so later changes to functionBody would not
        // reach the function.
        CFunctionBody body = new CFunctionBody(null, functionBody);
        String comment = "The " + mCIMClass.getName()
                + "_Create_AssociationMI() functions shall perform any necessary"
                + " initialization operations of this MI group.";

        // The leading '*' in the name prints as "CMPIAssociationMI *<class>_Create_AssociationMI",
        // since CFunction puts a space between the return type and the name.
        CFunction method = new CFunction(comment, false, "CMPIAssociationMI", "*"
                + mCIMClass.getName() + "_Create_AssociationMI", args, body
                .toString());
        return method;
    }
    
    /** Add 'associatorNames' function.<br>
     */
    private void addAssociatorNames() {
        ArrayList<CArgument> args = new ArrayList<CArgument>();
        ArrayList<String> functionBody = new ArrayList<String>();

        // pMI is the only non-const parameter; the rest print with a leading const, for example
        // "const char *pRole".
        CArgument arg = new CArgument(false, "*pMI", "CMPIAssociationMI");
        args.add(arg);
        arg = new CArgument(true, "*pCtx", "CMPIContext");
        args.add(arg);
        arg = new CArgument(true, "*pRslt", "CMPIResult");
        args.add(arg);
        arg = new CArgument(true, "*pPath", "CMPIObjectPath");
        args.add(arg);
        arg = new CArgument(true, "*pAssocClass", "char");
        args.add(arg);
        arg = new CArgument(true, "*pResultClass", "char");
        args.add(arg);
        arg = new CArgument(true, "*pRole", "char");
        args.add(arg);
        arg = new CArgument(true, "*pResultRole", "char");
        args.add(arg);
        
        // Every lookup stub has this same body: it closes the result with returnDone and then
        // returns CMPI_RC_ERR_NOT_SUPPORTED, so the caller gets a finished result with no data.
        functionBody.add("/* not supported */");
        functionBody.add("CMPIStatus ret = {CMPI_RC_ERR_NOT_SUPPORTED,NULL};");
        functionBody.add("pRslt->ft->returnDone(pRslt);");
        functionBody.add("return ret;");

        CFunctionBody body = new CFunctionBody(null, functionBody);
        String comment =
                "Enumerate ObjectPaths of Instances associated with an Instance.";

        // true makes the stub static, so it is reached only through the table built in
        // createAssociationMI.
        CFunction method = new CFunction(comment, true, "CMPIStatus",
                "associatorNames", args, body.toString());
        mFunctionList.add(method);
    }

    /** Add the 'associators' function.<br>
     */
    private void addAssociators() {
        ArrayList<CArgument> args = new ArrayList<CArgument>();
        ArrayList<String> functionBody = new ArrayList<String>();

        CArgument arg = new CArgument(false, "*pMI", "CMPIAssociationMI");
        args.add(arg);
        arg = new CArgument(true, "*pCtx", "CMPIContext");
        args.add(arg);
        arg = new CArgument(true, "*pRslt", "CMPIResult");
        args.add(arg);
        arg = new CArgument(true, "*pObjName", "CMPIObjectPath");
        args.add(arg);
        arg = new CArgument(true, "*pAssocClass", "char");
        args.add(arg);
        arg = new CArgument(true, "*pResultClass", "char");
        args.add(arg);
        arg = new CArgument(true, "*pRole", "char");
        args.add(arg);
        arg = new CArgument(true, "*pResultRole", "char");
        args.add(arg);
        // The double star in the name produces the parameter "const char **pPropList".
        arg = new CArgument(true, "**pPropList", "char");
        args.add(arg);
        
        functionBody.add("/* not supported */");
        functionBody.add("CMPIStatus ret = {CMPI_RC_ERR_NOT_SUPPORTED,NULL};");
        functionBody.add("pRslt->ft->returnDone(pRslt);");
        functionBody.add("return ret;");

        CFunctionBody body = new CFunctionBody(null, functionBody);
        String comment = "Enumerate Instances associated with an Instance.";

        CFunction method = new CFunction(comment, true, "CMPIStatus",
                "associators", args, body.toString());
        mFunctionList.add(method);
    }

    /** Add 'referenceNames' function.<br>
     */
    private void addReferenceNames() {
        // Six parameters here: unlike associatorNames, there is no pAssocClass or pResultRole.
        ArrayList<CArgument> args = new ArrayList<CArgument>();
        ArrayList<String> functionBody = new ArrayList<String>();

        CArgument arg = new CArgument(false, "*pMI", "CMPIAssociationMI");
        args.add(arg);
        arg = new CArgument(true, "*pCtx", "CMPIContext");
        args.add(arg);
        arg = new CArgument(true, "*pRslt", "CMPIResult");
        args.add(arg);
        arg = new CArgument(true, "*pPath", "CMPIObjectPath");
        args.add(arg);
        arg = new CArgument(true, "*pResultClass", "char");
        args.add(arg);
        arg = new CArgument(true, "*pRole", "char");
        args.add(arg);
        
        functionBody.add("/* not supported */");
        functionBody.add("CMPIStatus ret = {CMPI_RC_ERR_NOT_SUPPORTED,NULL};");
        functionBody.add("pRslt->ft->returnDone(pRslt);");
        functionBody.add("return ret;");

        CFunctionBody body = new CFunctionBody(null, functionBody);
        String comment =
                "Enumerate the ObjectPaths of Association Instances that" +
                " refer to an Instance.";

        CFunction method = new CFunction(comment, true, "CMPIStatus",
                "referenceNames", args, body.toString());
        mFunctionList.add(method);
    }

    /** Add the 'references' function.<br>
     */
    private void addReferences() {
        // Same parameters as referenceNames plus pPropList, with pObjName in place of pPath.
        ArrayList<CArgument> args = new ArrayList<CArgument>();
        ArrayList<String> functionBody = new ArrayList<String>();

        CArgument arg = new CArgument(false, "*pMI", "CMPIAssociationMI");
        args.add(arg);
        arg = new CArgument(true, "*pCtx", "CMPIContext");
        args.add(arg);
        arg = new CArgument(true, "*pRslt", "CMPIResult");
        args.add(arg);
        arg = new CArgument(true, "*pObjName", "CMPIObjectPath");
        args.add(arg);
        arg = new CArgument(true, "*pResultClass", "char");
        args.add(arg);
        arg = new CArgument(true, "*pRole", "char");
        args.add(arg);
        arg = new CArgument(true, "**pPropList", "char");
        args.add(arg);
        
        functionBody.add("/* not supported */");
        functionBody.add("CMPIStatus ret = {CMPI_RC_ERR_NOT_SUPPORTED,NULL};");
        functionBody.add("pRslt->ft->returnDone(pRslt);");
        functionBody.add("return ret;");

        CFunctionBody body = new CFunctionBody(null, functionBody);
        String comment =
                "Enumerate the Association Instances that refer to an Instance.";

        CFunction method = new CFunction(comment, true, "CMPIStatus",
                "references", args, body.toString());
        mFunctionList.add(method);
    }

    /**
     * Unlike the four lookup stubs, cleanup returns CMPI_RC_OK and has no result to close. pBool
     * is a plain value rather than a pointer and is non-const.
     */
    private void addCleanup() {
        ArrayList<CArgument> args = new ArrayList<CArgument>();
        ArrayList<String> functionBody = new ArrayList<String>();

        CArgument arg = new CArgument(false, "*pMI", "CMPIAssociationMI");
        args.add(arg);
        arg = new CArgument(true, "*pCtx", "CMPIContext");
        args.add(arg);
        arg = new CArgument(false, "pBool", "CMPIBoolean");
        args.add(arg);

        functionBody.add("CMPIStatus ret = {CMPI_RC_OK,NULL};");
        functionBody.add("return ret;");

        CFunctionBody body = new CFunctionBody(null, functionBody);
        String comment = "Perform cleanup prior to unloading the Association provider.";

        CFunction method = new CFunction(comment, true, "CMPIStatus",
                "associationCleanup", args, body.toString());
        mFunctionList.add(method);
    }

}
