package com.ws.cim.mof;

/**
 * The comments kept with an element, for printing it as MOF: those before it (pre), those after
 * it (post), and those before each of its qualifiers. Each may be null or empty.
 */
public interface MOFComments {

	String getPreComment();

	String getPostComment();

	String getQualifierComment(String qualifierName);
}
