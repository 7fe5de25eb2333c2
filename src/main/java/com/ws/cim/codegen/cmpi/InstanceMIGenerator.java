/*
 * Builds the C source of a CMPI instance provider for one CIM class as CFunction objects: eight
 * instance entry points collected by the constructor, and a factory produced on demand by
 * createInstanceMI. Each builder assembles a fixed argument list and a list of C lines, wraps the
 * lines in a CFunctionBody, renders it to text and appends a CFunction carrying a descriptive
 * comment. The bodies are of three kinds. enumInstanceNames, enumInstances and getInstance get a
 * stub that reports CMPI_RC_ERR_FAILED. createInstance, modifyInstance, deleteInstance and
 * execQuery report CMPI_RC_ERR_NOT_SUPPORTED after closing the result. Cleanup gets a success
 * return. The factory's function table refers to the entry points by their C names, so renaming
 * one means changing both places.
 */
package com.ws.cim.codegen.cmpi;

import java.util.ArrayList;

import javax.cim.CIMClass;

/**
 * Package-private, unlike IndicationMIGenerator, so it can only be used from within
 * com.ws.cim.codegen.cmpi.
 */
class InstanceMIGenerator {
	/**
	 * Filled once by setFunctions: after construction it holds all eight entry points,
	 * enumInstanceNames first and instanceCleanup last.
	 */
	private ArrayList<CFunction> mFunctionList;
	/**
	 * Read only by createInstanceMI, for the provider name and the factory name.
	 */
	private CIMClass mCIMClass;
	public InstanceMIGenerator(CIMClass cimClass) {
		mCIMClass = cimClass;
		mFunctionList = new ArrayList<CFunction>();
		setFunctions();
	}
	/**
	 * Returns the list itself, not a copy, so changes a caller makes show up in later calls.
	 */
	public ArrayList<CFunction> getFunctions() { return mFunctionList; }
	
	/**
	 * The call order here sets the order of getFunctions; the C function table in createInstanceMI
	 * lists the same functions in a different order, with cleanup first.
	 */
	private void setFunctions() {

		addEnumInstanceNames();
		addEnumInstances();
		addGetInstance();
		addCreateInstance();
		addModifyInstance();
		addDeleteInstance();
		addExecQuery();
		addCleanup();
	}
	private void addEnumInstanceNames() {

		ArrayList<CArgument> args = new ArrayList<CArgument>();
		ArrayList<String> body = new ArrayList<String>();
		args.add(new CArgument(false,"*pMI","CMPIInstanceMI"));
		args.add(new CArgument(true,"*pCtx","CMPIContext"));
		args.add(new CArgument(true,"*pRslt","CMPIResult"));
		args.add(new CArgument(true,"*pPath","CMPIObjectPath"));	
		
		// Uses the shared stub. enumInstances and getInstance write the same lines inline with an
		// extra leading comment, so a change to the stub text has to be made in three places.
		commonBodyText(body);
		CFunctionBody cfb = new CFunctionBody(null,body);
		CFunction cf = new CFunction("Enumerate the names of the instances for a "
				+ "specified class. The names of all subclass instances "
				+ "are returned.",
				true,"CMPIStatus","enumInstanceNames",args,cfb.toString());
		mFunctionList.add(cf);
	}
	private void addEnumInstances() {

		ArrayList<CArgument> args = new ArrayList<CArgument>();
		ArrayList<String> body = new ArrayList<String>();
		args.add(new CArgument(false,"*pMI","CMPIInstanceMI"));
		args.add(new CArgument(true,"*pCtx","CMPIContext"));
		args.add(new CArgument(true,"*pRslt","CMPIResult"));
		args.add(new CArgument(true,"*pPath","CMPIObjectPath"));	
		// The property-list argument is the only difference from the enumInstanceNames signature.
		args.add(new CArgument(true,"**pPropList","char"));	
		
		body.add("/* return status */");
		body.add("CMPIStatus ret = {CMPI_RC_ERR_FAILED,NULL};");
		body.add("/*");
		body.add("TODO - IMPLEMENT FUNCTION");
		body.add("*/");
		body.add("return ret;");
		CFunctionBody cfb = new CFunctionBody(null,body);
		CFunction cf = new CFunction("Enumerate the instances of a class."
				+ " The instances of all subclasses are also returned.",
				true,"CMPIStatus","enumInstances",args,cfb.toString());
		mFunctionList.add(cf);
	}
	private void addGetInstance() {
		ArrayList<CArgument> args = new ArrayList<CArgument>();
		ArrayList<String> body = new ArrayList<String>();
		args.add(new CArgument(false,"*pMI","CMPIInstanceMI"));
		args.add(new CArgument(true,"*pCtx","CMPIContext"));
		args.add(new CArgument(true,"*pRslt","CMPIResult"));
		args.add(new CArgument(true,"*pPath","CMPIObjectPath"));	
		args.add(new CArgument(true,"**pPropList","char"));	
		body.add("/* return status */");
		body.add("CMPIStatus ret = {CMPI_RC_ERR_FAILED,NULL};");
		body.add("/*");
		body.add("TODO - IMPLEMENT FUNCTION");
		body.add("*/");
		body.add("return ret;");
		CFunctionBody cfb = new CFunctionBody(null,body);
		
		
		CFunction cf = new CFunction("Get the instance specififed by the opbject path pPath.",
				true,"CMPIStatus","getInstance",args,cfb.toString());
		mFunctionList.add(cf);
	}
	private void addCreateInstance() {
		ArrayList<CArgument> args = new ArrayList<CArgument>();
		ArrayList<String> body = new ArrayList<String>();
		args.add(new CArgument(false,"*pMI","CMPIInstanceMI"));
		args.add(new CArgument(true,"*pCtx","CMPIContext"));
		args.add(new CArgument(true,"*pRslt","CMPIResult"));
		args.add(new CArgument(true,"*pPath","CMPIObjectPath"));	
		args.add(new CArgument(true,"*pInst","CMPIInstance"));	

		body.add("/* not supported */");
		body.add("CMPIStatus ret = {CMPI_RC_ERR_NOT_SUPPORTED,NULL};");
		// The generated code calls returnDone through pRslt's function table before returning
		// NOT_SUPPORTED, so the result is closed even though no instance is produced. The
		// generated function therefore dereferences pRslt.
		body.add("pRslt->ft->returnDone(pRslt);");
		body.add("return ret;");
		CFunctionBody cfb = new CFunctionBody(null,body);
		CFunction cf = new CFunction("Create the specified instance.",
				true,"CMPIStatus","createInstance",args,cfb.toString());
		mFunctionList.add(cf);
	}
	private void addModifyInstance() {
		ArrayList<CArgument> args = new ArrayList<CArgument>();
		ArrayList<String> body = new ArrayList<String>();
		args.add(new CArgument(false,"*pMI","CMPIInstanceMI"));
		args.add(new CArgument(true,"*pCtx","CMPIContext"));
		args.add(new CArgument(true,"*pRslt","CMPIResult"));
		args.add(new CArgument(true,"*pPath","CMPIObjectPath"));	
		args.add(new CArgument(true,"*pInst","CMPIInstance"));	
		args.add(new CArgument(true,"**pPropList","char"));	

		body.add("/* not supported */");
		body.add("CMPIStatus ret = {CMPI_RC_ERR_NOT_SUPPORTED,NULL};");
		// Same not-supported pattern as createInstance; the extra pPropList argument is part of
		// the signature only and is not used by the body.
		body.add("pRslt->ft->returnDone(pRslt);");
		body.add("return ret;");
		CFunctionBody cfb = new CFunctionBody(null,body);
		CFunction cf = new CFunction("Modifies the specified instance.",
				true,"CMPIStatus","modifyInstance",args,cfb.toString());
		mFunctionList.add(cf);
	}
	private void addDeleteInstance() {
		ArrayList<CArgument> args = new ArrayList<CArgument>();
		ArrayList<String> body = new ArrayList<String>();
		args.add(new CArgument(false,"*pMI","CMPIInstanceMI"));
		args.add(new CArgument(true,"*pCtx","CMPIContext"));
		args.add(new CArgument(true,"*pRslt","CMPIResult"));
		args.add(new CArgument(true,"*pPath","CMPIObjectPath"));	

		body.add("/* not supported */");
		body.add("CMPIStatus ret = {CMPI_RC_ERR_NOT_SUPPORTED,NULL};");
		body.add("pRslt->ft->returnDone(pRslt);");
		body.add("return ret;");
		
		CFunctionBody cfb = new CFunctionBody(null,body);		
		CFunction cf = new CFunction("Delete the instance specified.",
				true,"CMPIStatus","deleteInstance",args,cfb.toString());
		mFunctionList.add(cf);
	}
	private void addExecQuery() {
		ArrayList<CArgument> args = new ArrayList<CArgument>();
		ArrayList<String> body = new ArrayList<String>();
		args.add(new CArgument(false,"*pMI","CMPIInstanceMI"));
		args.add(new CArgument(true,"*pCtx","CMPIContext"));
		args.add(new CArgument(true,"*pRslt","CMPIResult"));
		args.add(new CArgument(true,"*pPath","CMPIObjectPath"));	
		args.add(new CArgument(true,"*pQry","char"));	
		args.add(new CArgument(true,"*pLang","char"));	
		
		body.add("/* not supported */");
		body.add("CMPIStatus ret = {CMPI_RC_ERR_NOT_SUPPORTED,NULL};");
		body.add("pRslt->ft->returnDone(pRslt);");
		body.add("return ret;");
		CFunctionBody cfb = new CFunctionBody(null,body);		
		// The five strings are concatenated with no separator. The spacer strings L2 and L4, each
		// made of spaces and two line breaks, give the blank-line paragraph breaks in the
		// generated comment.
		String L1= "This method enumerates all instances of the class specified by the CIMObjectpath argument that satisfy the conditions defined by the query expression (query) in query language type (ql). The entire instances are returned, not just the object paths to them. NOTE: This method operates as if localOnly is false and propertyList is NULL; all local and inherited properties with the class origin attributes of each instance are returned."; 
		String L2 = "  \n \n";
		String L3 = "Typically, a provider parses the query string, enumerates the instances in the class (op), and then filters those instances to match the query string (query) expressed using the specified query language (ql). The provider then returns an array containing the instances that match the query string. ";
		String L4 = " \n \n";
		String L5 = "Providers with access to an entity that handles indexing can pass the query string to that entity for parsing. For those providers who do not have any indexing/query filtering capabilites, the provider may ask the CIM object manager to handle the filtering. A return array of all CIMInstance which have a possibility of matching the filter may be returned (this can be the same result as an enumerate instances call), but with the first element of the array set to NULL. This NULL value indicates to the CIM object manager that it needs to handle the filtering. The filter is applied by the object manager and the filtered result is returned to the client.";
		
		CFunction cf = new CFunction(L1+L2+L3+L4+L5,
				true,"CMPIStatus","execQuery",args,cfb.toString());
		mFunctionList.add(cf);
	}
	private void addCleanup() {
		ArrayList<CArgument> args = new ArrayList<CArgument>();
		args.add(new CArgument(false,"*pMI","CMPIInstanceMI"));
		args.add(new CArgument(true,"*pCtx","CMPIContext"));
		// The third argument is a plain CMPIBoolean value rather than a pointer; the generated
		// body ignores it and returns CMPI_RC_OK.
		args.add(new CArgument(false, "pBool", "CMPIBoolean"));
		ArrayList<String> body = new ArrayList<String>();
		body.add("CMPIStatus ret = {CMPI_RC_OK,NULL};");
		body.add("return ret;");
		CFunctionBody cfb = new CFunctionBody(null,body);
		CFunction cf = new CFunction("Perform cleanup prior to unloading the "
				+ "Instance provider.",
				true,"CMPIStatus","instanceCleanup",args,
				cfb.toString());
		mFunctionList.add(cf);
	}
	
	/**
	 * Writes the same five lines as its counterpart in IndicationMIGenerator; lines are appended,
	 * so callers pass a fresh list.
	 */
	private void commonBodyText(ArrayList<String> body) {
		body.add("CMPIStatus ret = {CMPI_RC_ERR_FAILED,NULL};");
		body.add("/*");
		body.add("TODO - IMPLEMENT FUNCTION");
		body.add("*/");
		body.add("return ret;");		
	}
	/**
	 * The factory is built anew on each call and never stored, so it is absent from getFunctions
	 * and each call yields a separate CFunction.
	 */
	protected CFunction createInstanceMI() {
		ArrayList<CArgument> args = new ArrayList<CArgument>();
		ArrayList<String> body = new ArrayList<String>();
		args.add(new CArgument(false,"*pBrk","CMPIBroker"));
		args.add(new CArgument(false,"*pCtx","CMPIContext"));
		args.add(new CArgument(false,"*pStatus","CMPIStatus"));
		
		body.add("/* The provider factory - Instance provider must have this. */");	
		// Entries fill the CMPIInstanceMIFT fields by position: two version values, the provider
		// name, then cleanup, enumInstanceNames, enumInstances, getInstance, createInstance,
		// modifyInstance, deleteInstance and execQuery. Reordering them, or renaming a generated
		// function without updating this list, breaks the table.
		body.add("static CMPIInstanceMIFT instanceMIFT = {");
		body.add("CMPIVersion100,");
		body.add("CMPIVersion100,");
		// For a class named Foo this emits "Foo", as the name entry of the table.
		body.add("\""+mCIMClass.getName()+"\",");
		body.add("instanceCleanup,");
		body.add("enumInstanceNames,");
		body.add("enumInstances,");
		body.add("getInstance,");
		body.add("createInstance,");
		body.add("modifyInstance,");
		body.add("deleteInstance,");
		body.add("execQuery");
		body.add("};");
		body.add("");	
		// The table and the MI are both static, so the address returned below stays valid after
		// the factory returns.
		body.add("static CMPIInstanceMI instanceMI = {NULL, &instanceMIFT};");	
		body.add("CMPIStatus status = {CMPI_RC_OK, NULL}; ");
		body.add("CMPIInstanceMI* ret = NULL; ");
		body.add("");
		body.add("/* perform any one time initialization code here */ ");
		body.add("");
		body.add("/* if initialization succeeds  set ret */ ");
		// As generated, ret is always set and status is always OK, so the factory always returns
		// the MI; any failure path has to be added to the generated C by hand.
		body.add("ret = &instanceMI; ");
		body.add("");
		body.add("/* if pStatus isn't NULL we need to update it with a success/failure value */ ");
		// pStatus may be NULL, so the generated code checks it before copying rc and msg.
		body.add("if (pStatus != NULL) { ");
		body.add("pStatus->rc = status.rc;");
		body.add("pStatus->msg = status.msg; ");
		body.add("} ");
		body.add("return ret;");		
				
		CFunctionBody body_text = new CFunctionBody(null,body);
		// For class Foo this gives the name Foo_Create_InstanceMI, matching the comment text built
		// here.
		String comment = "The "+mCIMClass.getName()+"_Create_InstanceMI() functions shall perform any necessary initialization operations of this MI group.";
		return new CFunction(comment,false,"CMPIInstanceMI *",
				mCIMClass.getName()+"_Create_InstanceMI",args,
				body_text.toString());
	}

}
