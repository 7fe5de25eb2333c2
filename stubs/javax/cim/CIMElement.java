/* Stand-in for the JSR 48 (javax.cim) API, which no package registry serves: only the members this program calls, written from its callers. */
package javax.cim;

import java.io.Serializable;

/** An element known by its name; CIM names compare ignoring case. */
public abstract class CIMElement implements Serializable, Comparable<CIMElement> {

	private static final long serialVersionUID = 1L;

	private final String mName;

	public CIMElement(String name) {
		mName = name;
	}

	public String getName() {
		return mName;
	}

	@Override
	public int compareTo(CIMElement other) {
		return String.CASE_INSENSITIVE_ORDER.compare(String.valueOf(mName), String.valueOf(other.mName));
	}

	@Override
	public boolean equals(Object other) {
		return other != null && other.getClass() == getClass() && compareTo((CIMElement) other) == 0;
	}

	@Override
	public int hashCode() {
		return String.valueOf(mName).toLowerCase().hashCode();
	}

	@Override
	public String toString() {
		return mName;
	}
}
