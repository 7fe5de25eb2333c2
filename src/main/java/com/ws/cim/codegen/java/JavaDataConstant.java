package com.ws.cim.codegen.java;

import com.ws.cim.codegen.java.JavaCodeWriterConstants.TYPE;

/**
 * This is just a wrapper around JavaDataMember so in case additional information in needed in constant , it could be done in this
 * class.
 */
public class JavaDataConstant extends JavaDataMember {

	/**
	 * Forwards to super class
	 */
	public JavaDataConstant(final String comment, final TYPE type, final boolean isFinal, final boolean isStatic,
	        final String dataTypeName, final String name, final Object value) {
		// Adds no state. JavaCodeWriter keeps constants in their own list, written before data
		// members.
		super(comment, type, isFinal, isStatic, dataTypeName, name, value);
	}
}
