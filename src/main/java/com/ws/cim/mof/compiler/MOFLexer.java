/*
 * Turns MOF source into a list of tokens that ends with one EOF token. Each call to next skips
 * whitespace and collects comments, counting lines as it goes. It then reads one string, char,
 * alias, number, identifier or punctuation token, which carries the collected comments and the
 * line where it starts. Numbers are converted here to BigInteger or Double, so the parser receives
 * typed values.
 */
package com.ws.cim.mof.compiler;

import java.math.BigInteger;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Splits MOF text into tokens. Comments (// to the end of the line, and /* ... *&#47;) are kept,
 * each followed by a newline, with the token that follows them.
 */
class MOFLexer {

	/** Reals, then hex, binary, octal and decimal integers, each with an optional sign. */
	private static final Pattern NUMBER = Pattern.compile(
			"([+-]?[0-9]*\\.[0-9]+([eE][+-]?[0-9]+)?)|([+-]?0[xX][0-9a-fA-F]+)|([+-]?[01]+[bB])(?![0-9a-zA-Z_])"
					+ "|([+-]?0[0-7]+)(?![0-9])|([+-]?[0-9]+)");

	private static final Pattern IDENTIFIER = Pattern.compile("[A-Za-z_][A-Za-z0-9_]*");

	private final String mText;
	private final String mFile;
	private int mPos = 0;
	/**
	 * Counted from 1 and incremented for each newline skipped, including those inside a block
	 * comment.
	 */
	private int mLine = 1;

	MOFLexer(String text, String file) {
		mText = text;
		mFile = file;
	}

	List<Token> tokens() {
		ArrayList<Token> tokens = new ArrayList<Token>();
		Token token;
		do {
			token = next();
			tokens.add(token);
		} while (!token.is(Token.EOF));
		return tokens;
	}

	private IllegalArgumentException error(String message) {
		return new IllegalArgumentException(mFile + ":" + mLine + ": " + message);
	}

	private Token next() {
		StringBuilder comment = new StringBuilder();
		while (mPos < mText.length()) {
			char c = mText.charAt(mPos);
			if (c == '\n') {
				mLine++;
				mPos++;
			} else if (Character.isWhitespace(c)) {
				mPos++;
			} else if (mText.startsWith("//", mPos)) {
				int end = mText.indexOf('\n', mPos);
				end = end < 0 ? mText.length() : end;
				// Trailing whitespace, a carriage return included, is cut before each comment gets
				// its newline.
				comment.append(mText.substring(mPos, end).replaceAll("\\s+$", "")).append('\n');
				mPos = end;
			} else if (mText.startsWith("/*", mPos)) {
				int end = mText.indexOf("*/", mPos + 2);
				if (end < 0) {
					throw error("comment is not closed");
				}
				String text = mText.substring(mPos, end + 2);
				comment.append(text).append('\n');
				// Newlines inside the comment are counted from the length difference, so a comment
				// holding two newlines adds 2.
				mLine += text.length() - text.replace("\n", "").length();
				mPos = end + 2;
			} else {
				break;
			}
		}
		// Taken after skipping, so a token's line is the line where the token itself starts.
		int line = mLine;
		if (mPos >= mText.length()) {
			return new Token(Token.EOF, "", null, line, comment.toString());
		}
		char c = mText.charAt(mPos);
		if (c == '"' || c == '\'') {
			String value = quoted(c);
			if (c == '\'') {
				// Measured after escapes, so '\x41' is one character and passes.
				if (value.length() != 1) {
					throw error("a char16 value holds one character");
				}
				return new Token(Token.CHAR, value, value.charAt(0), line, comment.toString());
			}
			return new Token(Token.STRING, value, value, line, comment.toString());
		}
		if (c == '$') {
			Matcher m = IDENTIFIER.matcher(mText).region(mPos + 1, mText.length());
			if (!m.lookingAt()) {
				throw error("expected an alias name after $");
			}
			mPos = m.end();
			return new Token(Token.ALIAS, m.group(), null, line, comment.toString());
		}
		Matcher number = NUMBER.matcher(mText).region(mPos, mText.length());
		// A sign or '.' is read as a number only when the pattern matches; otherwise it is not an
		// identifier or punctuation and ends in the unexpected character error.
		if ((Character.isDigit(c) || c == '-' || c == '+' || c == '.') && number.lookingAt()) {
			mPos = number.end();
			String text = number.group();
			// Group 1 is the real alternative; every other match is an integer.
			return new Token(number.group(1) != null ? Token.REAL : Token.INTEGER, text, numberValue(number), line,
					comment.toString());
		}
		Matcher identifier = IDENTIFIER.matcher(mText).region(mPos, mText.length());
		if (identifier.lookingAt()) {
			mPos = identifier.end();
			return new Token(Token.IDENTIFIER, identifier.group(), null, line, comment.toString());
		}
		if ("[](){};:,=#".indexOf(c) >= 0) {
			mPos++;
			return new Token(Token.PUNCTUATION, String.valueOf(c), null, line, comment.toString());
		}
		throw error("unexpected character '" + c + "'");
	}

	private static Object numberValue(Matcher number) {
		if (number.group(1) != null) {
			return Double.valueOf(number.group(1));
		}
		String text = number.group();
		boolean negative = text.startsWith("-");
		// The sign is removed before parsing and applied after: for -0x1F the digits are 0x1F, hex
		// 1F is 31, and the result is -31.
		String digits = text.replaceFirst("^[+-]", "");
		BigInteger value;
		if (number.group(3) != null) {
			value = new BigInteger(digits.substring(2), 16);
		} else if (number.group(4) != null) {
			// Binary drops the b suffix, so 101b gives 5.
			value = new BigInteger(digits.substring(0, digits.length() - 1), 2);
		} else if (number.group(5) != null) {
			// Octal drops the leading 0, so 017 gives 15; a lone 0 does not match the octal group
			// and is read as decimal.
			value = new BigInteger(digits.substring(1), 8);
		} else {
			value = new BigInteger(digits);
		}
		return negative ? value.negate() : value;
	}

	/**
	 * A quoted string or char16 with its escapes: \b \t \n \f \r \" \' \\ and \x or \X with up to
	 * four hex digits.
	 */
	private String quoted(char quote) {
		StringBuilder value = new StringBuilder();
		mPos++;
		while (true) {
			// A string cannot span lines.
			if (mPos >= mText.length() || mText.charAt(mPos) == '\n') {
				throw error("string is not closed");
			}
			char c = mText.charAt(mPos++);
			if (c == quote) {
				return value.toString();
			}
			if (c != '\\') {
				value.append(c);
				continue;
			}
			// A backslash at the very end of the text gives ' ', which is then reported as an
			// unknown escape.
			char e = mPos < mText.length() ? mText.charAt(mPos++) : ' ';
			int simple = "btnfr\"'\\".indexOf(e);
			if (simple >= 0) {
				value.append("\b\t\n\f\r\"'\\".charAt(simple));
			} else if (e == 'x' || e == 'X') {
				int start = mPos;
				// At most four hex digits are read, so \x263A1 reads 263A and leaves '1' as an
				// ordinary character.
				while (mPos < mText.length() && mPos - start < 4 && Character.digit(mText.charAt(mPos), 16) >= 0) {
					mPos++;
				}
				if (start == mPos) {
					throw error("expected hex digits after \\" + e);
				}
				value.append((char) Integer.parseInt(mText.substring(start, mPos), 16));
			} else {
				throw error("unknown escape \\" + e);
			}
		}
	}
}
