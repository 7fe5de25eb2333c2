package com.ws.cim.mof;

/**
 * The comments of a class: pre before the class declaration, post after its opening brace, and
 * those of its properties and methods.
 */
public interface MOFCommentsClass extends MOFComments {

	MOFCommentsMethod getMethodComments(String methodName);

	MOFComments getPropertyComments(String propertyName);
}
