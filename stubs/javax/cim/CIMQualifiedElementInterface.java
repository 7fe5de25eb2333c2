/* Stand-in for the JSR 48 (javax.cim) API, which no package registry serves: only the members this program calls, written from its callers. */
package javax.cim;

/** Qualifier look-ups shared by classes, properties, methods and parameters; names match ignoring case. */
public interface CIMQualifiedElementInterface {

	CIMQualifier<?>[] getQualifiers();

	default int getQualifierCount() {
		return getQualifiers().length;
	}

	default CIMQualifier<?> getQualifier(int index) {
		return getQualifiers()[index];
	}

	default CIMQualifier<?> getQualifier(String name) {
		for (CIMQualifier<?> q : getQualifiers()) {
			if (q.getName().equalsIgnoreCase(name)) {
				return q;
			}
		}
		return null;
	}

	default Object getQualifierValue(String name) {
		CIMQualifier<?> q = getQualifier(name);
		return q == null ? null : q.getValue();
	}

	default boolean hasQualifier(String name) {
		return getQualifier(name) != null;
	}

	default boolean hasQualifierValue(String name, Object value) {
		CIMQualifier<?> q = getQualifier(name);
		return q != null && java.util.Objects.deepEquals(q.getValue(), value);
	}
}
