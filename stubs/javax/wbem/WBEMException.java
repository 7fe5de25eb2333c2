/* Stand-in for the JSR 48 (javax.wbem) API, which no package registry serves: only the members this program calls, written from its callers. */
package javax.wbem;

import javax.cim.CIMInstance;

/** A WBEM failure with its CIM status code. */
public class WBEMException extends Exception {

	private static final long serialVersionUID = 1L;

	public static final int CIM_ERR_FAILED = 1;
	public static final int CIM_ERR_INVALID_PARAMETER = 4;
	public static final int CIM_ERR_NOT_FOUND = 6;
	public static final int CIM_ERR_INVALID_SUPERCLASS = 10;

	private final int mID;

	public WBEMException(int id, String message) {
		this(id, message, null, null);
	}

	public WBEMException(int id, String message, CIMInstance[] errors, Throwable cause) {
		super(message, cause);
		mID = id;
	}

	public int getID() {
		return mID;
	}
}
