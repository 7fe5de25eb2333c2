package com.ws.cim.mof;

/**
 * The comments of a method, with those of its parameters.
 */
public interface MOFCommentsMethod extends MOFComments {

	MOFComments getParameterComments(String parameterName);
}
