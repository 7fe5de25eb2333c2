/*
 * Renders a CIM class as an XMI element by filling the CLASS_METACLASS template with its name,
 * Abstract and Terminal flags, visibility and four child fragments. The generalization, attributes
 * and operations come from the wrapped CIMClass. Each property and method is handed to its own
 * renderer, and their output is concatenated in array order. A subclass can override toString to
 * use another template built from the same pieces.
 */
package com.ws.cim.xmi.metaclass;

import com.ws.utilities.Resources;

import java.text.MessageFormat;

import javax.cim.CIMClass;
import javax.cim.CIMClassProperty;
import javax.cim.CIMMethod;

public class ClassMetaClass extends BaseMetaClass {
	protected CIMClass mClass;
	private Resources mLocalResourceHandle;

	final private static String BUNDLE = "com.ws.cim.xmi.XMIGenerator";

	@SuppressWarnings("hiding")
	public ClassMetaClass(final CIMClass cimClass) {
		super();
		mClass = cimClass;
		mName = mClass.getName();
		mLocalResourceHandle = new Resources(BUNDLE);
	}

	@SuppressWarnings({ "unchecked", "hiding" })
	public String toString(final String tab) {
		final String childTab = tab + TAB;
		final String generalization = generateGeneralization(childTab);
		final String ownedAttribute = generateOwnedAttributes(childTab);
		final String ownedOperation = generateOwnedOperation(childTab);
		final String ownerComment = generateOwnedComment(mClass, childTab);

		return MessageFormat.format(
				mLocalResourceHandle.loadString("CLASS_METACLASS"), tab, mName,
				isAbstract(), isLeaf(), mVisibility, generalization, ownedAttribute, ownedOperation,
				ownerComment);
	}

	/**
	 * Returns an attribute with a leading space, or an empty string, so it can sit directly in the
	 * element's attribute list; only the presence of the Abstract qualifier is tested, not its
	 * value.
	 */
	protected String isAbstract() {
		if (mClass.hasQualifier(ABSTRACT_QUALIFIER)) {
			return " isAbstract=\"" + "true" + "\"";
		}

		return "";
	}

	protected String isLeaf() {
		if (mClass.hasQualifier(TERMINAL_QUALIFIER)) {
			return " isLeaf=\"" + "true" + "\"";
		}

		return "";
	}

	/**
	 * The class template does not take this value; the association template does.
	 */
	protected String isDerived() {
		return "false";
	}

	protected String generateOwnedAttributes(final String tab) {
		final StringBuffer buffer = new StringBuffer();
		CIMClassProperty[] properties = mClass.getProperties();

		if (null != properties && properties.length > 0) {
			for (CIMClassProperty property : properties) {
				// Each property renderer receives the owning class name and whether the class is
				// an association. It is indented one level below the tab it gets, which is two
				// levels below the class element.
				PropertyMetaClass propertyMetaClass = new PropertyMetaClass(property, mClass.getName(), mClass.isAssociation());
				buffer.append(propertyMetaClass.toString(tab + TAB));
			}
		}

		return buffer.toString();
	}

	protected String generateOwnedOperation(final String tab) {
		final StringBuffer buffer = new StringBuffer();
		CIMMethod[] methods = mClass.getMethods();

		if (null != methods && methods.length > 0) {
			for (CIMMethod method : methods) {
				OperationMetaClass operationMetaClass = new OperationMetaClass(method);
				buffer.append(operationMetaClass.toString(tab + TAB));
			}
		}

		return buffer.toString();
	}

	protected String generateGeneralization(final String tab) {
		String result = "";

		final String superClassName = mClass.getSuperClassName();
		// A class with no superclass gets no generalization; only the single direct superclass is
		// named.
		if (null != superClassName) {
			result = MessageFormat.format(
					mLocalResourceHandle.loadString("GENERALIZATION"), tab, superClassName);

			return result;
		}

		return result;
	}
}
