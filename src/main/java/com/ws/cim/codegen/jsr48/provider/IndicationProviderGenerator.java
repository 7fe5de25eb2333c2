/*
 * Builds the source text for three public void methods of a generated indication provider:
 * activateFilter, authorizeFilter and deActivateFilter. Each takes six parameters and declares
 * WBEMException. The constructor fills imports and then methods, and each add method assembles an
 * exception list, an argument list, body fragments and a Javadoc string into a JavaMethod, which
 * it appends to the inherited mMethods list. The emitted bodies are stubs: they run an access
 * check and then always throw CIM_ERR_NOT_SUPPORTED, so a provider built from them rejects every
 * filter request until the bodies are replaced.
 */
package com.ws.cim.codegen.jsr48.provider;

import com.ws.cim.codegen.java.JavaCodeWriterConstants;
import com.ws.cim.codegen.java.JavaMethod;
import com.ws.cim.codegen.java.JavaMethodBody;
import com.ws.cim.codegen.jsr48.AbstractCodeGenerator;
import com.ws.cim.codegen.jsr48.JavaArgument;

import java.util.ArrayList;

class IndicationProviderGenerator extends AbstractCodeGenerator {

    /**
     * Registers imports before methods, and both calls dispatch to this class's overrides.
     * setDataMembers and setConstants are not called here, and their overrides add nothing in any
     * case.
     */
    public IndicationProviderGenerator() {
        setImports();
        setMethods();
    }

    @Override
    public void setImports() {
        // Passes the single import to the inherited setImports overload, for the CIMInstance type
        // used by the first three parameters of every generated method.
        setImports("javax.cim.CIMInstance");
    }

    @Override
    public void setMethods() {
        // The call order sets the order in which the three methods are appended to mMethods.
        addActivateFilterMethod();
        addAuthorizeFilterMethod();
        addDeActivateFilterMethod();
    }

    /**
     * Adds nothing, although the generated bodies refer to mProviderHandle and checkAccess; this
     * generator emits neither, so the class receiving these methods has to supply them.
     */
    @Override
    public void setDataMembers() {
    }

    @Override
    public void setConstants() {
    }
    
    /**
     * Describes activateFilter. Its parameters, in order, are three CIMInstance values for filter,
     * destination and subscription, then String[] sub-filters, CIMObjectPath[] class paths and
     * String[] event types. Type names are stored as plain text and are not resolved here.
     */
    private void addActivateFilterMethod() {
        ArrayList<String> methodExceptions = new ArrayList<String>();
        methodExceptions.add("WBEMException");

        ArrayList<JavaArgument> methodArgs = new ArrayList<JavaArgument>();
        methodArgs.add(new JavaArgument(false, "pFilter", "CIMInstance"));
        methodArgs.add(new JavaArgument(false, "pDestination", "CIMInstance"));
        methodArgs.add(new JavaArgument(false, "pSubscription", "CIMInstance"));
        methodArgs.add(new JavaArgument(false, "pSubFilters", "String[]"));
        methodArgs.add(new JavaArgument(false, "pClassPath", "CIMObjectPath[]"));
        methodArgs.add(new JavaArgument(false, "pEventType", "String[]"));

        // Each fragment carries its own leading newline and tab run, which puts it on its own line
        // at method-body indentation in the emitted source.
        ArrayList<String> methodBodyList = new ArrayList<String>();
        methodBodyList.add("\n\t\ttry{");
        // The access check is emitted before the unsupported error, so any exception it throws
        // reaches the caller instead of CIM_ERR_NOT_SUPPORTED.
        methodBodyList.add("\n\t\t\tcheckAccess(mProviderHandle);");
        methodBodyList.add(
                "\n\t\t\tthrow new WBEMException(WBEMException.CIM_ERR_NOT_SUPPORTED);");
        // A WBEMException, including the NOT_SUPPORTED one thrown just above, is rethrown
        // unchanged. Any other Throwable is replaced by a new CIM_ERR_FAILED exception, so callers
        // of the generated method only ever see WBEMException.
        methodBodyList.add("\n\t\t} catch(WBEMException e){");
        methodBodyList.add("\n\t\t\tthrow e;");
        methodBodyList.add("\n\t\t} catch(Throwable t){");
        methodBodyList.add("\n\t\t\tthrow new WBEMException(WBEMException.CIM_ERR_FAILED);");
        methodBodyList.add("\n\t\t}");
        JavaMethodBody methodBody = new JavaMethodBody(null, methodBodyList);

        // The Javadoc is built by concatenation; the tab runs indent each description under its
        // @param or @throws tag, and the status codes are listed in the order the text calls
        // ordered.
        String comment = "Invoked to ask the Provider to check for events. \n \n" + "@param "
                + "pFilter" + " \n" + "\t\t\tThe CIM_IndicationFilter instance being " + "subscribed"
                + " to. \n" + "@param " + "pDestination" + " \n"
                + "\t\t\tThe CIM_ListenerDestination instance " + "that is the destination of the"
                + " \n" + "\t\t\tindication. \n" + "@param " + "pSubscription" + " \n"
                + "\t\t\tThe subscription instance associating "
                + "the filter and listener. \n" + "@param " + "pSubFilters" + " \n"
                + "\t\t\tSee description for IndicationProvider above. \n" + "@param " + "pClassPath"
                + " \n" + "\t\t\tSee description for IndicationProvider " + "above. \n" + "@param "
                + "pEventType" + " \n" + "\t\t\tSee description for IndicationProvider "
                + "above. \n" + "@throws " + "WBEMException"
                + " \n\t\t\tIf unsuccessful, one of the following status "
                + "codes may be returned. \n" + "\t\t\tThe ORDERED list is: \n"
                + "\t\t\t<ul> \n\t\t\t\t<li>CIM_ERR_ACCESS_DENIED \n"
                + "\t\t\t\t<li>CIM_ERR_NOT_SUPPORTED (provider does not "
                + "support this method) \n"
                + "\t\t\t\t<li>CIM_ERR_INVALID_PARAMETER (for this method) \n"
                + "\t\t\t\t<li>CIM_ERR_FAILED (Provider could not activate the "
                + "filter) \n\t\t\t</ul>";

        // The return type and the two positional flags are the same for all three methods. Only
        // the comment, name, arguments and body differ, and the body goes in as the rendered
        // string of methodBody.
        JavaMethod activateFilter = new JavaMethod(comment, JavaCodeWriterConstants.TYPE.PUBLIC,
                false, "void", "activateFilter", methodArgs, methodExceptions,
                methodBody.toString());

        // Appending to the inherited mMethods list is this method's only output.
        mMethods.add(activateFilter);
    }

    /**
     * Same shape as addActivateFilterMethod, except that the second parameter is named pListener
     * and the Javadoc describes an authorization test. The emitted body is identical, so
     * authorization is also refused with CIM_ERR_NOT_SUPPORTED once the access check has run.
     */
    private void addAuthorizeFilterMethod() {
        ArrayList<String> methodExceptions = new ArrayList<String>();
        methodExceptions.add("WBEMException");

        ArrayList<JavaArgument> methodArgs = new ArrayList<JavaArgument>();
        methodArgs.add(new JavaArgument(false, "pFilter", "CIMInstance"));
        methodArgs.add(new JavaArgument(false, "pListener", "CIMInstance"));
        methodArgs.add(new JavaArgument(false, "pSubscription", "CIMInstance"));
        methodArgs.add(new JavaArgument(false, "pSubFilters", "String[]"));
        methodArgs.add(new JavaArgument(false, "pClassPath", "CIMObjectPath[]"));
        methodArgs.add(new JavaArgument(false, "pEventType", "String[]"));

        ArrayList<String> methodBodyList = new ArrayList<String>();
        methodBodyList.add("\n\t\ttry{");
        methodBodyList.add("\n\t\t\tcheckAccess(mProviderHandle);");
        methodBodyList.add(
                "\n\t\t\tthrow new WBEMException(WBEMException.CIM_ERR_NOT_SUPPORTED);");
        methodBodyList.add("\n\t\t} catch(WBEMException e){");
        methodBodyList.add("\n\t\t\tthrow e;");
        methodBodyList.add("\n\t\t} catch(Throwable t){");
        methodBodyList.add("\n\t\t\tthrow new WBEMException(WBEMException.CIM_ERR_FAILED);");
        methodBodyList.add("\n\t\t}");
        JavaMethodBody methodBody = new JavaMethodBody(null, methodBodyList);

        String comment = "Invoked to test if the given subscription is allowed. " + "\n \n"
                + "@param " + "pFilter" + " \n" + "\t\t\tThe CIM_IndicationFilter instance being "
                + "subscribed" + " to. \n" + "@param " + "pListener" + " \n"
                + "\t\t\tThe CIM_LisstenerDestination instance " + "that is the destination of the"
                + " \n" + "\t\t\tindication. \n" + "@param " + "pSubscription" + " \n"
                + "\t\t\tThe subscription instance associating the filter and " + "destination. \n"
                + "@param " + "pSubFilters" + " \n"
                + "\t\t\tSee description for IndicationProvider above. \n" + "@param " + "pClassPath"
                + " \n" + "\t\t\tSee description for IndicationProvider " + "above. \n" + "@param "
                + "pEventType" + " \n" + "\t\t\tSee description for IndicationProvider "
                + "above. \n" + "@throws " + "WBEMException"
                + " \n\t\t\tIf unsuccessful, one of the following status "
                + "codes may be returned. \n" + "\t\t\tThe ORDERED list is: \n"
                + "\t\t\t<ul> \n\t\t\t\t<li>CIM_ERR_ACCESS_DENIED \n"
                + "\t\t\t\t<li>CIM_ERR_NOT_SUPPORTED (provider does not "
                + "support this method) \n"
                + "\t\t\t\t<li>CIM_ERR_INVALID_PARAMETER (for this method) \n"
                + "\t\t\t\t<li>CIM_ERR_FAILED (some other unspecified error " + "occurred) \n"
                + "\t\t\t</ul>";

        JavaMethod authorizeFilter = new JavaMethod(comment, JavaCodeWriterConstants.TYPE.PUBLIC,
                false, "void", "authorizeFilter", methodArgs, methodExceptions,
                methodBody.toString());

        mMethods.add(authorizeFilter);
    }

    /**
     * Mirrors addActivateFilterMethod with a different name and Javadoc; parameter names, types
     * and body match it exactly. A change to the shared stub body must therefore be repeated in
     * all three add methods.
     */
    private void addDeActivateFilterMethod() {
        ArrayList<String> methodExceptions = new ArrayList<String>();
        methodExceptions.add("WBEMException");

        ArrayList<JavaArgument> methodArgs = new ArrayList<JavaArgument>();
        methodArgs.add(new JavaArgument(false, "pFilter", "CIMInstance"));
        methodArgs.add(new JavaArgument(false, "pDestination", "CIMInstance"));
        methodArgs.add(new JavaArgument(false, "pSubscription", "CIMInstance"));
        methodArgs.add(new JavaArgument(false, "pSubFilters", "String[]"));
        methodArgs.add(new JavaArgument(false, "pClassPath", "CIMObjectPath[]"));
        methodArgs.add(new JavaArgument(false, "pEventType", "String[]"));

        ArrayList<String> methodBodyList = new ArrayList<String>();
        methodBodyList.add("\n\t\ttry{");
        methodBodyList.add("\n\t\t\tcheckAccess(mProviderHandle);");
        methodBodyList.add(
                "\n\t\t\tthrow new WBEMException(WBEMException.CIM_ERR_NOT_SUPPORTED);");
        methodBodyList.add("\n\t\t} catch(WBEMException e){");
        methodBodyList.add("\n\t\t\tthrow e;");
        methodBodyList.add("\n\t\t} catch(Throwable t){");
        methodBodyList.add("\n\t\t\tthrow new WBEMException(WBEMException.CIM_ERR_FAILED);");
        methodBodyList.add("\n\t\t}");
        JavaMethodBody methodBody = new JavaMethodBody(null, methodBodyList);

        String comment = "Invoked to deactivate an event filter. " + "\n \n" + "@param " + "pFilter"
                + " \n" + "\t\t\tThe CIM_IndicationFilter instance being " + "subscribed" + " to. \n"
                + "@param " + "pDestination" + " \n" + "\t\t\tThe CIM_ListenerDestination instance "
                + "that is the destination of the" + " \n"
                + "\t\t\tindications. \n" + "@param " + "pSubscription" + " \n"
                + "\t\t\tThe subscription instance associating "
                + "the filter and destination. \n" + "@param " + "pSubFilters" + " \n"
                + "\t\t\tSee description for IndicationProvider above. \n" + "@param " + "pClassPath"
                + " \n" + "\t\t\tSee description for IndicationProvider " + "above. \n" + "@param "
                + "pEventType" + " \n" + "\t\t\tSee description for IndicationProvider "
                + "above. \n" + "@throws " + "WBEMException"
                + " \n\t\t\tIf unsuccessful, one of the following status "
                + "codes may be returned. \n" + "\t\t\tThe ORDERED list is: \n"
                + "\t\t\t<ul> \n\t\t\t\t<li>CIM_ERR_ACCESS_DENIED \n"
                + "\t\t\t\t<li>CIM_ERR_NOT_SUPPORTED (provider does not "
                + "support this method) \n"
                + "\t\t\t\t<li>CIM_ERR_INVALID_PARAMETER (for this method) \n"
                + "\t\t\t\t<li>CIM_ERR_FAILED (Provider could not deactivate " + "the filter) \n"
                + "\t\t\t</ul>";

        JavaMethod deActivateFilter = new JavaMethod(comment, JavaCodeWriterConstants.TYPE.PUBLIC,
                false, "void", "deActivateFilter", methodArgs, methodExceptions,
                methodBody.toString());

        mMethods.add(deActivateFilter);
    }

}
