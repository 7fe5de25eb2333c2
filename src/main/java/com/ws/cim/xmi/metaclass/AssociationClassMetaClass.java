/*
 * Renders a CIM association class as an XMI element, reusing the generalization, attribute,
 * operation and comment builders inherited from the class renderer and changing only the template
 * and its arguments.
 */
package com.ws.cim.xmi.metaclass;

import com.ws.utilities.Resources;

import java.text.MessageFormat;

import javax.cim.CIMClass;

public class AssociationClassMetaClass extends ClassMetaClass {
	final private static String BUNDLE = "com.ws.cim.xmi.XMIGenerator";
	private Resources mLocalResourceHandle;

	public AssociationClassMetaClass(final CIMClass cimClass) {
		super(cimClass);
		mLocalResourceHandle = new Resources(BUNDLE);
	}
	
	@SuppressWarnings({ "unchecked", "hiding" })
	@Override
	public String toString(final String tab) {
		String childTab = tab + TAB;
		String generalization = generateGeneralization(childTab);
		String ownedAttribute = generateOwnedAttributes(childTab);
		String ownedOperation = generateOwnedOperation(childTab);
		String ownerComment = generateOwnedComment(mClass, childTab);
		
		// The association template takes one more argument than the class one: isDerived(), the
		// literal "false", sits in slot 4, which moves visibility and the four child fragments to
		// slots 5 through 9.
		return MessageFormat.format(
				mLocalResourceHandle.loadString("ASSOCIATION_CLASS_METACLASS"),
				tab, mName, isAbstract(), isLeaf(), isDerived(), mVisibility, generalization, ownedAttribute, ownedOperation, ownerComment);
	}
}
