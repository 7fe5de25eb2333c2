/*
 * Renders a CIM method as an XMI operation through the OPERATION_METACLASS template, with one
 * fragment per parameter and the method's Description as its comment. Query and abstract are fixed
 * false, and static follows the Static qualifier.
 */
package com.ws.cim.xmi.metaclass;

import com.ws.utilities.Resources;

import java.text.MessageFormat;

import javax.cim.CIMMethod;
import javax.cim.CIMParameter;

public class OperationMetaClass extends BaseMetaClass {
	final private static String BUNDLE = "com.ws.cim.xmi.XMIGenerator";
	final private String STATIC_QUALIFIER = "Static";

	private CIMMethod<?> mMethod;
	private Resources mLocalResourceHandle;

	@SuppressWarnings("hiding")
	public OperationMetaClass(final CIMMethod<?> cimMethod) {
		super();
		mMethod = cimMethod;
		mName = mMethod.getName();
		mLocalResourceHandle = new Resources(BUNDLE);
	}

	@SuppressWarnings("hiding")
	public String toString(final String tab) {
		final boolean isQuery = false;
		final boolean isAbstract = false;


		final String childTab = tab + TAB;
		final String ownedParameter = generateOwnedParameter(childTab);
		final String ownedComment = generateOwnedComment(mMethod, childTab);

		return MessageFormat.format(
				mLocalResourceHandle.loadString("OPERATION_METACLASS"), tab,
				mName, isQuery, isStatic(), isAbstract, mVisibility, ownedParameter, ownedComment);
	}

	/**
	 * True only when the Static qualifier is present with the value true.
	 */
	private boolean isStatic() {
		return mMethod.hasQualifierValue(STATIC_QUALIFIER, true);
	}

	private String generateOwnedParameter(final String tab) {
		final StringBuffer buffer = new StringBuffer();
		CIMParameter[] parameters = mMethod.getParameters();

		if (null != parameters && parameters.length > 0) {
			for (CIMParameter parameter : parameters) {
				ParameterMetaClass parameterMetaClass = new ParameterMetaClass(parameter);
				// Parameters take the child tab unchanged, one level below the operation, whereas
				// class attributes are indented one level further.
				buffer.append(parameterMetaClass.toString(tab));
			}
		}

		return buffer.toString();
	}
}
