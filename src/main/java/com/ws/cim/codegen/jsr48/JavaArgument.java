/*
 * Holds one parameter of a generated method and renders it as source text.
 */
package com.ws.cim.codegen.jsr48;

/**
 * Java method arguments.
 */

public class JavaArgument
{
	boolean mIsFinal;
	String mName;
	String mType;

	public JavaArgument(boolean pIsFinal, String pName, String pType)
	{
		mIsFinal = pIsFinal;
		mType = pType;
		mName = pName;
	}

	public String getName()
	{
		return mName;
	}

	public String getDataType()
	{
		return mType;
	}

	public boolean isFinal()
	{
		return mIsFinal;
	}

	/**
	 * Written type first, though the constructor takes the name first: (true, pOp, CIMObjectPath)
	 * gives final CIMObjectPath pOp.
	 */
	public String toString()
	{
		StringBuilder rst = new StringBuilder();

		if (mIsFinal)
		{
			rst.append("final");
			rst.append(" ");
		}

		rst.append(mType);
		rst.append(" ");
		rst.append(mName);

		return rst.toString();

	}

}
