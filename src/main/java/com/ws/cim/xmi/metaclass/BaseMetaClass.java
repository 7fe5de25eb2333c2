/*
 * Shared base for the XMI renderers, holding the element name, a visibility that defaults to
 * "public", the qualifier names that subclasses look up, and a string loader on the generator
 * bundle. Its comment builder reads the Description qualifier from a class, method, property or
 * parameter. It escapes ampersands, strips quotes, angle brackets and newlines, and splits the
 * text into chunks before filling the COMMENT_METACLASS template.
 */
package com.ws.cim.xmi.metaclass;

import com.ws.utilities.Resources;

import java.text.MessageFormat;

import javax.cim.CIMClass;
import javax.cim.CIMClassProperty;
import javax.cim.CIMMethod;
import javax.cim.CIMParameter;

public abstract class BaseMetaClass {
	final private static String BUNDLE = "com.ws.cim.xmi.XMIGenerator";

	protected final static String ABSTRACT_QUALIFIER = "Abstract";
	protected final static String TERMINAL_QUALIFIER = "Terminal";
	protected final static String DESCRIPTION_QUALIFIER = "Description";
	/**
	 * One indentation level; each nested element adds one more.
	 */
	protected final static String TAB = "\t";

	protected String mName;
	protected String mVisibility = "public";

	protected Resources mResourceHandle;
	
	protected BaseMetaClass() {
		super();
		mResourceHandle = new Resources(BUNDLE);
	}
	
	protected final Resources getBaseResourceHandle() {
		return this.mResourceHandle;
	}

	@SuppressWarnings({ "unchecked", "hiding" })
	protected String generateOwnedComment(final Object object, final String tab) {
		String comment = "";

		if (null != object) {
			if (object instanceof CIMClass) {
				CIMClass cimClass = (CIMClass) object;
				comment = (String) cimClass.getQualifierValue(DESCRIPTION_QUALIFIER);
			} else if (object instanceof CIMMethod) {
				CIMMethod<Object> cimMethod = (CIMMethod<Object>) object;
				comment = (String) cimMethod.getQualifierValue(DESCRIPTION_QUALIFIER);
			} else if (object instanceof CIMClassProperty) {
				CIMClassProperty<Object> cimProperty = (CIMClassProperty<Object>) object;
				comment = (String) cimProperty.getQualifierValue(DESCRIPTION_QUALIFIER);
			} else if (object instanceof CIMParameter) {
				CIMParameter<Object> cimParameter = (CIMParameter<Object>) object;
				comment = (String) cimParameter.getQualifierValue(DESCRIPTION_QUALIFIER);
			}
		}

		// Hides existing &apos; behind a marker so escaping & does not yield &amp;apos;; every
		// other & becomes &amp;.
		if (null != comment) {
			comment = comment.replaceAll("&apos;", "XXXapos;");
			comment = comment.replaceAll("&", "&amp;");
			comment = comment.replaceAll("XXXapos;", "&apos;");
		}

		return MessageFormat.format(mResourceHandle.loadString("COMMENT_METACLASS"), tab, arrangeString(tab, comment));
	}

	/**
	 * Each word is re-joined with one trailing space. When the current chunk's length plus the
	 * next word reaches 80, the chunk is appended and a new one starts with tab plus one more tab,
	 * and no line break is written. With 76 characters buffered, a 4-letter word gives 80, so it
	 * opens the next chunk.
	 */
	private String arrangeString(final String tab, final String doc) {
		final StringBuffer buffer = new StringBuffer();

		if (null != doc) {
			// These characters are removed after escaping, so none of them reach the template as
			// markup.
			String document = doc.replaceAll("\n", "");
			document = document.replaceAll("\"", "");
			document = document.replaceAll("<", "");
			document = document.replaceAll(">", "");

			// Splitting on single spaces yields empty words for runs of spaces, and each of those
			// adds back one space.
			String[] docItem = document.split(" ");
			StringBuffer oneLineBuffer = new StringBuffer();

			for (String word : docItem) {
				if (oneLineBuffer.length() + word.length() >= 80) {
					buffer.append(oneLineBuffer.toString());

					oneLineBuffer = new StringBuffer();
					oneLineBuffer.append(tab + "\t");
					oneLineBuffer.append(word + " ");
				} else {
					oneLineBuffer.append(word + " ");
				}
			}

			buffer.append(oneLineBuffer.toString());
		}

		return buffer.toString();
	}
}
