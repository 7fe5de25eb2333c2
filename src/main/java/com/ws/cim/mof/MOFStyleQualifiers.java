package com.ws.cim.mof;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.cim.CIMQualifier;

/**
 *	MOFStyleQualifiers is responsible for sorting qualifiers in the order that
 *  a parser/compiler would expect.
 * 
 */
class MOFStyleQualifiers {
								 
	private static final String CQN_INDICATION = "Indication";
	private static final String CQN_ASSOCIATION = "Association";

	/**
	 * Qualifiers are emitted in this order, matched ignoring case. Names not listed here follow at
	 * the end in their original relative order.
	 */
	private static final String [] order = {
		CQN_ASSOCIATION,
		CQN_INDICATION,
		"Deprecated",
		"Experimental",
		"Abstract",
		"Terminal",
		"Aggregation",
		"Composition",
		"Version",
		"ClassConstraint",
		"Structure",
		"Exception",
		"UMLPackagePath",
		"Key",
		"Propagated",
		"Required",
		"Aggregate",
		"In",
		"Out",
		"Override",
		"PropertyConstraint",
		"MethodConstraint",
		"Weak",
		"Min",
		"Max",
		"Write",
		"Static",
		"Description",
		"PUnits",
		"Units",
		"Counter",
		"Gauge",
		"ValueMap",
		"Values",
		"BitMap",
		"BitValues",
		"EmbeddedInstance",
		"EmbeddedObject",
		"OctetString",
		"DN",
		"ArrayType",
		"MinValue",
		"MinLen",
		"MaxValue",
		"MaxLen",
		"NullValue",
		"Read",
		"MappingStrings",
		"ModelCorrespondence",
		"DisplayName",
	};

	//__________________________________________________________________________________________________________
	
	protected static CIMQualifier<?>[] sortQualifiers(CIMQualifier<?>[] qualifiers) {
	
		// A null input gives a null result rather than an empty array.
		if (qualifiers == null) {
			return null;
		}
		
		ArrayList <CIMQualifier<?>> sortedQualifiers = new ArrayList <CIMQualifier<?>>();
		// Arrays.asList is fixed-size, so it is copied into an ArrayList to allow the removals
		// below.
		List <CIMQualifier<?>> temp_q = Arrays.asList(qualifiers);

		ArrayList <CIMQualifier<?>> cq =  new ArrayList <CIMQualifier<?>>(temp_q); 
		
		// What is the Qualifier number in the Ordinal order and is it present in the list of qualifiers
		int ord = 0;
		// Loop over qualifiers and tranfer to new list if present
		for (String qName : order) {
			// Each listed name takes at most one qualifier. A second qualifier with the same name
			// stays in cq and is appended at the end.
			ord = findQualifier( qName, cq);
			if (ord != -1) {
				sortedQualifiers.add( cq.get(ord));
				// Removing the match keeps it from being taken again, and leaves cq holding only
				// the unlisted qualifiers.
				cq.remove(ord);
			}
		}
		
		// If a qualifier does not appear in the "Ordinal", add it to the end
		if (sortedQualifiers.size() != temp_q.size()) {
			for (ord = 0; ord < cq.size(); ord++) {
				sortedQualifiers.add( cq.get(ord));
			}
		}
		
		return sortedQualifiers.toArray(new CIMQualifier[sortedQualifiers.size()]);
	}
	
	//__________________________________________________________________________________________________________

	protected static int findQualifier(String qualifierName, ArrayList<CIMQualifier<?>> cq) {
		for (CIMQualifier<?> q : cq) {
			if (qualifierName.equalsIgnoreCase(q.getName())) {
				return cq.indexOf(q);
			}
		}
		return -1;
	}
}
