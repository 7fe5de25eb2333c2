package com.ws.cim.mof.compiler;

/**
 * The base of the mutable elements that keep the MOF comments written before them.
 */
public abstract class CIMMutableElement {

	/**
	 * Starts empty and only grows, because addComment appends to it.
	 */
	private String mComment = "";

	public void addComment(String comment) {
		// A null comment is ignored instead of appending the text "null".
		if (comment != null) {
			mComment += comment;
		}
	}

	public String getComment() {
		return mComment;
	}
}
