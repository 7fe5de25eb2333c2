/* Stand-in for the JSR 48 (javax.cim) API, which no package registry serves: only the members this program calls, written from its callers. */
package javax.cim;

import java.io.Serializable;

/** A CIM type code (0-17), array or not; toString gives the bare MOF type name, or a REF's class name. */
public class CIMDataType implements Serializable {

	private static final long serialVersionUID = 1L;

	public static final int UINT8 = 0;
	public static final int SINT8 = 1;
	public static final int UINT16 = 2;
	public static final int SINT16 = 3;
	public static final int UINT32 = 4;
	public static final int SINT32 = 5;
	public static final int UINT64 = 6;
	public static final int SINT64 = 7;
	public static final int STRING = 8;
	public static final int BOOLEAN = 9;
	public static final int REAL32 = 10;
	public static final int REAL64 = 11;
	public static final int DATETIME = 12;
	public static final int CHAR16 = 13;
	public static final int REFERENCE = 14;
	public static final int OBJECT = 15;
	public static final int NULL = 16;
	public static final int CLASS = 17;

	private static final String[] NAMES = { "uint8", "sint8", "uint16", "sint16", "uint32", "sint32", "uint64",
			"sint64", "string", "boolean", "real32", "real64", "datetime", "char16", "ref", "object", "null",
			"class" };

	/** The size of an array type: 0 for an unbounded array; scalars have -1. */
	private static final int SCALAR = -1;

	public static final CIMDataType UINT8_T = new CIMDataType(UINT8, SCALAR);
	public static final CIMDataType SINT8_T = new CIMDataType(SINT8, SCALAR);
	public static final CIMDataType UINT16_T = new CIMDataType(UINT16, SCALAR);
	public static final CIMDataType SINT16_T = new CIMDataType(SINT16, SCALAR);
	public static final CIMDataType UINT32_T = new CIMDataType(UINT32, SCALAR);
	public static final CIMDataType SINT32_T = new CIMDataType(SINT32, SCALAR);
	public static final CIMDataType UINT64_T = new CIMDataType(UINT64, SCALAR);
	public static final CIMDataType SINT64_T = new CIMDataType(SINT64, SCALAR);
	public static final CIMDataType STRING_T = new CIMDataType(STRING, SCALAR);
	public static final CIMDataType BOOLEAN_T = new CIMDataType(BOOLEAN, SCALAR);
	public static final CIMDataType REAL32_T = new CIMDataType(REAL32, SCALAR);
	public static final CIMDataType REAL64_T = new CIMDataType(REAL64, SCALAR);
	public static final CIMDataType DATETIME_T = new CIMDataType(DATETIME, SCALAR);
	public static final CIMDataType CHAR16_T = new CIMDataType(CHAR16, SCALAR);

	private final int mType;

	private final int mSize;

	private final String mRefClassName;

	/** A type by code; size -1 gives a scalar, 0 an unbounded array, more a bounded one. */
	public CIMDataType(int type, int size) {
		if (type < UINT8 || type > CLASS) {
			throw new IllegalArgumentException("Invalid CIM type code: " + type);
		}
		mType = type;
		mSize = size < SCALAR ? SCALAR : size;
		mRefClassName = null;
	}

	/** A scalar reference to the named class. */
	public CIMDataType(String refClassName) {
		this(refClassName, SCALAR);
	}

	/** A reference to the named class, an array when size is 0 or more. */
	public CIMDataType(String refClassName, int size) {
		mType = REFERENCE;
		mSize = size < SCALAR ? SCALAR : size;
		mRefClassName = refClassName;
	}

	public int getType() {
		return mType;
	}

	public boolean isArray() {
		return mSize != SCALAR;
	}

	public int getSize() {
		return mSize;
	}

	public String getRefClassName() {
		return mRefClassName;
	}

	public boolean isReference() {
		return mType == REFERENCE;
	}

	@Override
	public boolean equals(Object other) {
		if (!(other instanceof CIMDataType)) {
			return false;
		}
		CIMDataType that = (CIMDataType) other;
		return mType == that.mType && mSize == that.mSize
				&& String.valueOf(mRefClassName).equalsIgnoreCase(String.valueOf(that.mRefClassName));
	}

	@Override
	public int hashCode() {
		return mType * 31 + mSize;
	}

	@Override
	public String toString() {
		return mType == REFERENCE ? mRefClassName : NAMES[mType];
	}
}
