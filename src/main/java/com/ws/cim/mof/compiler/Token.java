package com.ws.cim.mof.compiler;

/**
 * A token of MOF text, with its line and the comments written before it.
 */
class Token {

	static final int IDENTIFIER = 0;
	static final int INTEGER = 1;
	static final int REAL = 2;
	static final int STRING = 3;
	static final int CHAR = 4;
	static final int ALIAS = 5;
	static final int PUNCTUATION = 6;
	static final int EOF = 7;

	final int mKind;
	final String mText;
	final Object mValue;
	final int mLine;
	private String mComment;

	Token(int kind, String text, Object value, int line, String comment) {
		mKind = kind;
		mText = text;
		mValue = value;
		mLine = line;
		mComment = comment;
	}

	boolean is(int kind) {
		return mKind == kind;
	}

	boolean isPunct(String punctuation) {
		return mKind == PUNCTUATION && mText.equals(punctuation);
	}

	/** True for an identifier equal to the word, ignoring case, as MOF keywords are. */
	boolean isWord(String word) {
		return mKind == IDENTIFIER && mText.equalsIgnoreCase(word);
	}

	/** The comments before this token, which are given to one element only. */
	String takeComment() {
		String comment = mComment;
		mComment = "";
		return comment;
	}

	@Override
	public String toString() {
		return mKind == EOF ? "the end of the file" : "'" + mText + "'";
	}
}
