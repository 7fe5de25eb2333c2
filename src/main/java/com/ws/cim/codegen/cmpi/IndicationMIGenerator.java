/*
 * Builds, for one CIM class, the C source of a CMPI indication provider as CFunction objects:
 * seven indication entry points, plus a factory function made on request. The constructor fills
 * the list at once through setFunctions, so getFunctions can be read right after construction.
 * createIndicationMI is not part of that list and must be called on its own to get the factory.
 * Each entry-point builder pairs a fixed argument list with a generated body: either the shared
 * stub from commonBodyText or, for cleanup, a success return. The factory's function table names
 * the entry points by their C names, so those names and the table must stay in step.
 */
package com.ws.cim.codegen.cmpi;

import java.util.ArrayList;

import javax.cim.CIMClass;

public class IndicationMIGenerator {
	
	/**
	 * Holds the entry points in the order setFunctions adds them, activateFilter first and
	 * indicationCleanup last; this is not the order of the C function table built in
	 * createIndicationMI.
	 */
	private ArrayList<CFunction> mFunctionList;
	/**
	 * Source class; only createIndicationMI reads it, for the provider name and the factory's C
	 * name.
	 */
	private CIMClass mCIMClass;
	
	public IndicationMIGenerator(CIMClass cimClass) {
		mCIMClass = cimClass;
		mFunctionList = new ArrayList<CFunction>();
		// Runs after both fields are set; once it returns, the list holds all seven entry points.
		setFunctions();
	}
	/**
	 * Returns the list itself, not a copy, so changes a caller makes show up in later calls.
	 */
	public ArrayList<CFunction> getFunctions() { return mFunctionList; }
	
	/**
	 * Each call appends one CFunction per builder, so a second call would duplicate every entry;
	 * the constructor is its only caller.
	 */
	private void setFunctions() {
		addActivateFilter();
		addAuthorizeFilter();
		addDeActivateFilter();
		addMustPoll();
		addEnableIndications();
		addDisableIndications();
		addCleanup();
	}
	private void addActivateFilter() {
		ArrayList<CArgument> args = new ArrayList<CArgument>();
		ArrayList<String> body = new ArrayList<String>();
		args.add(new CArgument(false,"*pMI","CMPIIndicationMI"));
		args.add(new CArgument(true,"*pCtx","CMPIContext"));
		args.add(new CArgument(true,"*pFilter","CMPISelectExp"));
		args.add(new CArgument(true,"*pClassName","char"));
		args.add(new CArgument(true,"*pClassPath","CMPIObjectPath"));
		args.add(new CArgument(false,"pFirstActivation","CMPIBoolean"));		
				
		// Fills the body with the shared stub, so the generated activateFilter reports
		// CMPI_RC_ERR_FAILED until the C is written by hand.
		commonBodyText(body);
		CFunctionBody cfb = new CFunctionBody(null,body);
		CFunction cf = new CFunction("This function shall begin monitoring the resource according"
				+ " to the filter expression only.",
				true,"CMPIStatus","activateFilter",args,cfb.toString());
		mFunctionList.add(cf);
	}
	private void addAuthorizeFilter() {
		ArrayList<CArgument> args = new ArrayList<CArgument>();
		ArrayList<String> body = new ArrayList<String>();
		args.add(new CArgument(false,"*pMI","CMPIIndicationMI"));
		args.add(new CArgument(true,"*pCtx","CMPIContext"));
		args.add(new CArgument(true,"*pFilter","CMPISelectExp"));
		args.add(new CArgument(true,"*pClassName","char"));
		args.add(new CArgument(true,"*pClassPath","CMPIObjectPath"));
		args.add(new CArgument(true,"*pOwner","char"));
				
		commonBodyText(body);
		CFunctionBody cfb = new CFunctionBody(null,body);
		CFunction cf = new CFunction("This function shall verify whether this "
				+ "filter is allowed.",
				true,"CMPIStatus","authorizeFilter",args,cfb.toString());
		mFunctionList.add(cf);		
	}
	private void addDeActivateFilter() {
		ArrayList<CArgument> args = new ArrayList<CArgument>();
		ArrayList<String> body = new ArrayList<String>();
		args.add(new CArgument(false,"*pMI","CMPIIndicationMI"));
		args.add(new CArgument(true,"*pCtx","CMPIContext"));
		args.add(new CArgument(true,"*pFilter","CMPISelectExp"));
		args.add(new CArgument(true,"*pClassName","char"));
		args.add(new CArgument(true,"*pClassPath","CMPIObjectPath"));
		args.add(new CArgument(false,"pLastActivation","CMPIBoolean"));
		
		commonBodyText(body);
		CFunctionBody cfb = new CFunctionBody(null,body);
		CFunction cf = new CFunction("This function invocation mandates the MI "
				+ "to stop monitoring the resource using this filter.",
				true,"CMPIStatus","deActivateFilter",args,cfb.toString());
		mFunctionList.add(cf);			
	}
	private void addMustPoll() {
		ArrayList<CArgument> args = new ArrayList<CArgument>();
		ArrayList<String> body = new ArrayList<String>();
		args.add(new CArgument(false,"*mi","CMPIIndicationMI"));
		args.add(new CArgument(true,"*ctx","CMPIContext"));
		args.add(new CArgument(true,"*filter","CMPISelectExp"));
		args.add(new CArgument(true,"*className","char"));
		args.add(new CArgument(true,"*classPath","CMPIObjectPath"));
		
		commonBodyText(body);
		CFunctionBody cfb = new CFunctionBody(null,body);
		CFunction cf = new CFunction("This function enables very simple MIs to "
				+ "support indications without providing a complete "
				+ "indication support implementation. When true is "
				+ "returned, the MB will enumerate the instances of "
				+ "this MI at regular intervals and apply indication "
				+ "filters.",
				true,"CMPIStatus","mustPoll",args,cfb.toString());
		mFunctionList.add(cf);
	}	
	private void addEnableIndications() {
		ArrayList<CArgument> args = new ArrayList<CArgument>();
		ArrayList<String> body = new ArrayList<String>();
		args.add(new CArgument(false,"*pMI","CMPIIndicationMI"));
		args.add(new CArgument(true,"*pCtx","CMPIContext"));
		
		commonBodyText(body);
		CFunctionBody cfb = new CFunctionBody(null,body);
		CFunction cf = new CFunction("This function is normally called by the MB "
				+ "after having done its initialization and processing "
				+ "of persistent subscription requests.",
				true,"CMPIStatus","enableIndications",args,cfb.toString());
		mFunctionList.add(cf);
	}	
	private void addDisableIndications() {
		ArrayList<CArgument> args = new ArrayList<CArgument>();
		ArrayList<String> body = new ArrayList<String>();
		args.add(new CArgument(false,"*pMI","CMPIIndicationMI"));
		args.add(new CArgument(true,"*pCtx","CMPIContext"));
		
		commonBodyText(body);
		CFunctionBody cfb = new CFunctionBody(null,body);
		CFunction cf = new CFunction("function is normally called when the MB "
				+ "is shutting down indication services either temporarily "
				+ "or permanently.",
				true,"CMPIStatus","disableIndications",args,cfb.toString());
		mFunctionList.add(cf);
	}		
	/**
	 * Unlike the other entry points, cleanup gets a body that returns CMPI_RC_OK, so a generated
	 * provider can be unloaded without error before anything else is written.
	 */
	private void addCleanup() {
		ArrayList<CArgument> args = new ArrayList<CArgument>();
		args.add(new CArgument(false,"*pMI","CMPIIndicationMI"));
		args.add(new CArgument(true,"*pCtx","CMPIContext"));
		args.add(new CArgument(false, "pBool", "CMPIBoolean"));
				
		ArrayList<String> body = new ArrayList<String>();
		body.add("CMPIStatus ret = {CMPI_RC_OK,NULL};");
		body.add("return ret;");
		CFunctionBody cfb = new CFunctionBody(null,body);
		CFunction cf = new CFunction("Perform cleanup prior to unloading the "
				+ "Indication provider.",
				true,"CMPIStatus","indicationCleanup",args,
				cfb.toString());
		mFunctionList.add(cf);
	}
	/**
	 * Appends five lines to the given list: a status set to CMPI_RC_ERR_FAILED, a C comment block
	 * around the marker text, and the return; each caller passes a fresh, empty list.
	 */
	private void commonBodyText(ArrayList<String> body) {
		body.add("CMPIStatus ret = {CMPI_RC_ERR_FAILED,NULL};");
		body.add("/*");
		body.add("TODO - IMPLEMENT FUNCTION");
		body.add("*/");
		body.add("return ret;");		
	}
	/**
	 * The factory is built on each call and kept out of mFunctionList, so it is absent from
	 * getFunctions and must be requested separately.
	 */
	protected CFunction createIndicationMI() {
		ArrayList<CArgument> args = new ArrayList<CArgument>();
		ArrayList<String> body = new ArrayList<String>();
		args.add(new CArgument(false,"*pBrk","CMPIBroker"));
		args.add(new CArgument(false,"*pCtx","CMPIContext"));
		args.add(new CArgument(false,"*pStatus","CMPIStatus"));
		
		body.add("/* The provider factory - Indication provider must have this. */");	
		// A C positional initializer: entries fill the CMPIIndicationMIFT fields by position. The
		// sequence is two version values, the provider name, cleanup, then authorizeFilter,
		// mustPoll, activateFilter, deActivateFilter, enableIndications and disableIndications. It
		// must match that struct, and each name must match a function generated above.
		body.add("static CMPIIndicationMIFT indicationMIFT = {");
		body.add("CMPIVersion100,");
		body.add("CMPIVersion100,");
		// Embeds the class name as a C string literal; for a class named Foo this line reads
		// "Foo",.
		body.add("\""+mCIMClass.getName()+"\",");
		body.add("indicationCleanup,");
		body.add("authorizeFilter,");
		body.add("mustPoll,");
		body.add("activateFilter,");
		body.add("deActivateFilter,");
		body.add("enableIndications,");
		body.add("disableIndications");
		body.add("};");
		body.add("");	
		// The MI and its table are both static, so the address returned later stays valid after
		// the factory returns.
		body.add("static CMPIIndicationMI indicationMI = {NULL, &indicationMIFT};");	
		body.add("CMPIStatus status = {CMPI_RC_OK, NULL}; ");
		body.add("CMPIIndicationMI* ret = NULL; ");
		body.add("");
		body.add("/* perform any one time initialization code here */ ");
		body.add("");
		body.add("/* if initialization succeeds  set ret */ ");
		body.add("ret = &indicationMI; ");
		body.add("");
		body.add("/* if pStatus isn't NULL we need to update it with a success/failure value */ ");
		// The generated code copies the status only when pStatus is non-null; as generated, status
		// is always CMPI_RC_OK.
		body.add("if (pStatus != NULL) { ");
		body.add("pStatus->rc = status.rc;");
		body.add("pStatus->msg = status.msg; ");
		body.add("} ");
		body.add("return ret;");		
				
		CFunctionBody body_text = new CFunctionBody(null,body);
		// For class Foo the name comes out as Foo_Create_IndicationMI. This CFunction passes false
		// and returns a pointer type, while every entry point above passes true and returns
		// CMPIStatus.
		String comment = "The "+mCIMClass.getName()+"_Create_IndicationMI() functions shall perform any necessary initialization operations of this MI group.";
		return new CFunction(comment,false,"CMPIIndicationMI *",
				mCIMClass.getName()+"_Create_IndicationMI",args,
				body_text.toString());
	}
}
