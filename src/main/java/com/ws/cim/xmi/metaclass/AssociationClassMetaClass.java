package com.ws.cim.xmi.metaclass;

import com.ws.utilities.Resources;

import java.text.MessageFormat;

import javax.cim.CIMClass;

/**
 * Renders an association class through its own template, reusing the class-level fragment
 * generators.
 */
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
		String newTab1 = tab + TAB;
		String generalization = generateGeneralization(newTab1);
		String ownedAttribute = generateOwnedAttributes(newTab1);
		String ownedOperation = generateOwnedOperation(newTab1);
		String ownerComment = generateOwnedComment(mClass, newTab1);
		
		// Unlike CLASS_METACLASS, this pattern also takes isDerived() between isLeaf() and the
		// visibility, so the later arguments shift by one.
		final String result = MessageFormat.format(
				mLocalResourceHandle.loadString("ASSOCIATION_CLASS_METACLASS"),
				tab, mName, isAbstract(), isLeaf(), isDerived(), mVisibility, generalization, ownedAttribute, ownedOperation, ownerComment);
		
		return result;
	}
}
