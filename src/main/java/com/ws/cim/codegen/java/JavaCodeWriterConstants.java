package com.ws.cim.codegen.java;

import java.text.BreakIterator;
import java.util.ArrayList;
import java.util.Iterator;

/**
 * The constants class contains all generallly used strings used in generating the java code. This also contains breaklines utility
 */
public class JavaCodeWriterConstants {
	/**
	 * Base name of the properties bundle holding the packageLine, importLine, extendsLine,
	 * implementsLine and classLine templates.
	 */
	public final static String BUNDLE = "com.ws.cim.codegen.java.JavaCodeWriter";
	public final static String TAB = "\t";
	public final static String SPACE = " ";
	public final static String SEMICOLON = ";";
	public final static String COMMA = ",";
	public final static String DOT = ".";
	public final static String EQUAL = "=";
	public final static String OPEN_PAREN = "(";
	public final static String CLOSE_PAREN = ")";
	public final static String OPEN_CURLYBRACE = "{";
	public final static String CLOSE_CURLYBRACE = "}";
	public final static String OPEN_SQUAREBRACE = "[";
	public final static String CLOSE_SQUAREBRACE = "]";
	public final static String CLASS = "class";
	public final static String INTERFACE = "interface";
	public final static String IMPORT = "import";
	public final static String THROWS = "throws";
	public final static String PUBLIC = "public";
	public final static String PRIVATE = "private";
	public final static String PROTECTED = "protected";
	/**
	 * Empty so that package-private members and methods get no access keyword.
	 */
	public final static String DEFAULT = "";
	public final static String STATIC = "static";
	public final static String FINAL = "final";

	/**
	 * Breaks a line longer than 80 characters at the last dot, else the last space, within its
	 * first 80, then recurses on the rest behind four tabs. For example, a 100-character line
	 * whose last dot is at index 60 becomes 60 characters, a newline, four tabs and the other 40.
	 * If neither rule applies, the line is returned whole.
	 */
	public static String lineBreak(final String line) {
		StringBuffer breakString = new StringBuffer();
		int firstBreak = line.length();
		int offset = 0;
		int maxTextLength = 80;

		if (firstBreak > maxTextLength) {
			String str = line.substring(offset, maxTextLength);
			// A dot or space at index 0 is skipped, since the rest after a break starts with it.
			if (str.lastIndexOf(".") > 0) {
				firstBreak = str.lastIndexOf(".");
			} else if (str.lastIndexOf(" ") > 0) {
				firstBreak = str.lastIndexOf(" ");
			}
			breakString.append(line.substring(offset, firstBreak));
			if (firstBreak < line.length()) {
				String remainingStr = line.substring(firstBreak, line.length());
				if (remainingStr != "") {
					breakString.append(System.getProperty("line.separator")
					        + TAB + TAB + TAB + TAB + lineBreak(remainingStr));
				}
			}
		} else {
			breakString.append(line);
		}

		return breakString.toString();
	}

	/**
	 * Breaks before a segment would bring the buffer to columns characters. Tabs and the " * "
	 * prefix count toward that, so with one tab in Javadoc mode, 4 of the columns are used before
	 * any word. str must be non-null.
	 */
	public static Iterator<String> getLineIterator(final String str, final int columns, final int tabCount, final boolean isJavaDoc) {
		String text = str;
		if (isJavaDoc) {
			// First, replace all double-"\n" characters with a single "\n". This would be done to
			// make sure that we respect the intent of that input string
			text = text.replaceAll("\n\n", "\n");
		}

		// Create a string containing the specified number of tab spaces
		String lineTabs = "";
		for (int i = 0; i < tabCount; i++) {
			lineTabs += TAB;
		}

		final ArrayList<String> list = new ArrayList<String>();
		if (isJavaDoc) {
			list.add(lineTabs + "/**\n");
		}

		int startIndex = 0, endIndex = 0;
		boolean forceLineBreak = false;
		BreakIterator bi = BreakIterator.getWordInstance();
		StringBuffer buf = new StringBuffer();

		if (isJavaDoc) {
			buf.append(lineTabs + " * ");
		}

		bi.setText(text);
		startIndex = bi.first();
		endIndex = bi.next();

		while (endIndex != BreakIterator.DONE) {
			String word = text.substring(startIndex, endIndex);

			// an "&&" pair forces a line break; the lookahead leaves the break iterator where it is
			if (word.equals("&") && text.startsWith("&", endIndex)) {
				// The current "&" is appended after the flush, so it starts the new line.
				forceLineBreak = true;
			}

			if (word.equals(" \n") || buf.length() + word.length() >= columns
			        || forceLineBreak) {
				// reset the forceLine flag for the next iteration
				forceLineBreak = false;
				String line = "";

				if (isJavaDoc) {
					// trim strips the leading tabs along with the space, so lineTabs and a space
					// are added back to give "<tabs> * text".
					line = lineTabs + " " + buf.toString().trim()
					        + System.getProperty("line.separator");
				} else {
					// If the special character " \n" is detected, don't add
					// an extra newline. Just add the buffer value as-is
					if (word.equals(" \n")) {
						line = buf.toString().trim() + TAB;
					} else {
						line = lineTabs + buf.toString().trim()
						        + (tabCount != 0 ? "\n\t\t" : "\n\t");
					}
				}

				list.add(line);

				buf.delete(0, buf.length());
				if (isJavaDoc) {
					buf.append(lineTabs + " * ");
				}
				if (word.equals(" \n")) {
					word = "";
				}
			}
			buf.append(word);
			startIndex = endIndex;
			endIndex = bi.next();
		}
		if (isJavaDoc) {
			list.add(lineTabs + " " + buf.toString().trim()
					+ System.getProperty("line.separator"));
			list.add(lineTabs + " */\n");
		} else {
			list.add(lineTabs + buf.toString().trim()
					+ System.getProperty("line.separator"));
		}
		return list.iterator();
	}

	public static String getCommaSeparatedLine(ArrayList<?> listItems) {
		StringBuffer buffer = new StringBuffer();
 		for (int i = 0; i < listItems.size(); i++) {
			buffer.append(listItems.get(i));
			if (i != (listItems.size() - 1)) {
				buffer.append(", ");
			}
		}
		return buffer.toString();
 	}

	/**
	 * Enumeration of supported access modifiers
	 */
	public enum TYPE {
		PRIVATE, PUBLIC, PROTECTED, DEFAULT
	};
}
