/*
 * Builds a generator for provider client code: imports, constants, data members and methods are
 * collected in lists inherited from AbstractCodeGenerator, and this class adds a public void
 * initialize(ProviderHandle pHandle) throws WBEMException method. The copying constructor first
 * merges another generator's lists, then adds this class's import and the initialize method. That
 * method's body turns each data member's stored initial value into assignment statements and then
 * clears those values. Copying has to come before setMethods, because the body is built from the
 * copied data members.
 */
package com.ws.cim.codegen.jsr48.client;

import com.ws.cim.codegen.java.JavaCodeWriterConstants;
import com.ws.cim.codegen.java.JavaMethod;
import com.ws.cim.codegen.java.JavaMethodBody;
import com.ws.cim.codegen.jsr48.AbstractCodeGenerator;
import com.ws.cim.codegen.jsr48.JavaArgument;

import java.util.ArrayList;

public class BaseClientGenerator extends AbstractCodeGenerator {
	
	
    /**
     * Only imports and constants are set here; setMethods is not called, so this constructor adds
     * no initialize method.
     */
    public BaseClientGenerator() {
    	
        setImports();
        setConstants();
    }
	
	/**
	 * The four lists are copied before setMethods runs because addInitializeMethod reads the
	 * copied data members; run in the other order, the body would have no assignments.
	 */
	public BaseClientGenerator(AbstractCodeGenerator codeGenerator ) {
		mImports.addAll(codeGenerator.getImports());
    	mDataConstants.addAll(codeGenerator.getConstants());
    	mDataMembers.addAll(codeGenerator.getDataMembers());
    	mMethods.addAll(codeGenerator.getMethods());
		setImports();
		setConstants();
		setMethods();
	}
		
	@Override
	public void setMethods() {

	    addInitializeMethod();
	}

	@Override
	public void setImports() {
	    setImports("javax.cim.CIMInstance");
	}

	@Override
	public void setConstants() {
	}

	@Override
	public void setDataMembers() {

	}
	
	/**
	 * Strips every brace and splits on commas; "{1,2,3}" gives "1", "2", "3", with whitespace kept
	 * in each element. An empty "{}" gives no element.
	 */
	private String[] toArray(String valuesOfArray) {
		String tempString = valuesOfArray.replaceAll("\\{", "");
		tempString = tempString.replaceAll("\\}", "");
		return tempString.trim().isEmpty() ? new String[0] : tempString.split("\\,");
	}
	
	private void addInitializeMethod() {
	
		// sets the exceptions
		ArrayList<String> exceptions = new ArrayList<String>();
		exceptions.add("WBEMException");
		setImports("javax.wbem.WBEMException");
		setImports("javax.wbem.provider.ProviderHandle");
		
		// sets the arguments
		ArrayList<JavaArgument> arguments = new ArrayList<JavaArgument>();
		JavaArgument argument = new JavaArgument(true,"pHandle","ProviderHandle");
		arguments.add(argument);
		
		// sets the method modifier
		JavaCodeWriterConstants.TYPE modifier=JavaCodeWriterConstants.TYPE.PUBLIC;
		// sets the return type
		String returnType = "void";
		
		// method body: initial assignments of the data members
		ArrayList<String> body = new ArrayList<String>();
		// Members whose value is null are skipped, so only members carrying an initial value
		// produce a statement.
		for (int colIx = 0; colIx < mDataMembers.size(); colIx++) {
			
			if ( mDataMembers.get(colIx).getValue() != null ) {
				String previousVar = mDataMembers.get(colIx).getName();
				String newVar = mDataMembers.get(colIx).getName();

				// handle arrays
				if ( mDataMembers.get(colIx).getName().contains("[]") ) {
					String name =  mDataMembers.get(colIx).getName(); 
					// The last two characters are cut off to get the variable name to index, e.g.
					// "codes[]" becomes "codes".
					newVar = name.substring(0, name.length() - 2);
				}
			
				// arrays get one assignment per element, other values a single assignment
				if (  mDataMembers.get(colIx).getName().contains("[]") ) {
				
					String value = mDataMembers.get(colIx).getValue().toString();	
					String[] elements = toArray(value);

					// For value "{1,2}", data type int and name "codes[]", this emits codes = new
					// int[2]; then codes[0] = 1; and codes[1] = 2;, followed by a blank line.
					body.add(System.getProperty("line.separator") + 
					        "\t" + "\t" + newVar + " " + "=" + " "
							+ "new" + " " +
							 mDataMembers.get(colIx).getDataType() + "[" +
							        elements.length + "]" + ";");
					for ( int iy =0; iy <elements.length ; iy++) {
						body.add(System.getProperty("line.separator") + 
						        "\t" + "\t" + newVar + "[" + iy + "]"
										+ " " + "=" + " " + elements[iy]  + ";");
					}	
					body.add(System.getProperty("line.separator"));

				} else {
					String value = mDataMembers.get(colIx).getValue().toString();
							 // These three replacements leave exactly one pair of quotes inside
							 // parentheses: new Foo(bar) becomes new Foo("bar"), new Foo(""bar"")
							 // becomes new Foo("bar"), and new Foo() becomes (") after the first
							 // step and returns to () after the third.
							 value  =value.replaceAll( "\\(\"*", "(\"");
							value  = value.replaceAll("\"*\\)", "\")");
							value  = value.replaceAll("\\(\"\\)", "()");
					body.add(System.getProperty("line.separator") + 
					        "\t" + "\t" + previousVar + " " + "=" + " "+ value + ";");
				} 
				
				// Clearing the value after its statements are emitted means a later call of this
				// method emits nothing more for this member.
				mDataMembers.get(colIx).setValue(null);
				
			}
			
		}
		
		JavaMethodBody methodBody = new JavaMethodBody (null, body);
		
		// Javadoc
	    StringBuffer javadocText = new StringBuffer ("Called by the Provider Object Manager Adapter when the provider is " + " loaded." );	       
	    javadocText.append ("This method will be called only once; i.e. cleanup() must be called before initialize() is called again." + " \n");
	    javadocText.append (" " + "\n");
	    javadocText.append ("@param pHandle" + " \n");
	    javadocText.append ("\t\t\t" + "A handle that can be used to perform operations." + " \n");
	    javadocText.append (" " + "\n");
	    javadocText.append ("@throws WBEMException" + " \n");
	    javadocText.append ("\t\t\t" + "If unsuccessful, one of the following " +
	    		  		        "status codes may be returned." + " \n");
	    javadocText.append ("\t\t\t" + "The ORDERED list is:" + " \n");
	    javadocText.append ("\t\t\t\t" + "CIM_ERR_FAILED (some other unspecified " + "error occurred)");
	     
	    // The new method is appended to mMethods after any methods copied in the constructor.
	    JavaMethod method= new JavaMethod (javadocText.toString(),modifier,
	            false,returnType,"initialize", arguments, exceptions, methodBody.toString());
		
		mMethods.add(method);
		
	}
	

}
