/*
 * Generates an XML Schema document for one CIM class and writes it to a .xsd file. The constructor
 * builds a namespace-aware DOM document and passes it to createXSD. createXSD emits a top-level
 * element for each property and an _INPUT/_OUTPUT element pair for each method, then a class
 * element and its _Type complex type, which references the properties. mapProperty, mapMethod and
 * mapParameter each create an element and then call addRestricitions, which turns length, value
 * and ValueMap qualifiers into facets, including gap ranges for a bare ".." ValueMap entry. When
 * the "iq" property is set, addQualifiers also writes qualifier annotations, and writeFile
 * serializes the finished document.
 */
package com.ws.cim.ws;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStreamWriter;
import java.math.BigInteger;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;

import javax.cim.CIMClass;
import javax.cim.CIMClassProperty;
import javax.cim.CIMDataType;
import javax.cim.CIMElement;
import javax.cim.CIMMethod;
import javax.cim.CIMParameter;
import javax.cim.CIMQualifiedElementInterface;
import javax.cim.CIMQualifier;
import javax.cim.UnsignedInteger32;
import javax.cim.UnsignedInteger64;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

public class WSCIMXSDMapping {
	/**
	 * Directory the schema file is written into; writeFile joins it with the element name and
	 * ".xsd".
	 */
	private final String mOutdir;
	/**
	 * Settings read during generation. The presence of key "iq" turns on qualifier annotations,
	 * and a key equal to a class-name prefix supplies that prefix's namespace base.
	 */
	private final Properties mProps;

	private final static String ANNOTATION = "annotation";
	private final static String APPINFO = "appinfo";
	private final static String CIM_ANY_SIMPLE_TYPE = "cimAnySimpleType";
	/**
	 * Range marker inside ValueMap entries: "X..Y" is a closed range, "..Y" and "X.." are open on
	 * one side, and ".." alone stands for every value the other entries leave out.
	 */
	private final static String DOTDOT = "..";
	/**
	 * Suffix of the class complex type's name, so a class Foo gets the type Foo_Type, which the
	 * class element refers to as class:Foo_Type.
	 */
	private final static String _TYPE = "_Type";
	private final static String BASE = "base";
	private final static String CIM_BASE64BINARY = "cimBase64Binary";
	private final static String CIM_HEX_BINARY = "cimHexBinary";
	private final static String CLASS = "Class";
	private final static String CLASSORIGIN = "Classorigin";
	private final static String COLON = ":", COMPLEXTYPE = "complexType",
			DEFAULTVALUE = "Defaultvalue";
	private final static String ELEMENT = "element";
	private final static String ENUMERATION = "enumeration";
	/**
	 * Suffix of a method's input element; with OUTPUT, a method Reset yields the elements
	 * Reset_INPUT and Reset_OUTPUT.
	 */
	private final static String INPUT = "_INPUT";
	private final static String LAX = "lax";
	private final static String MAXINCLUSIVE = "maxInclusive";
	private final static String MAXLENGTH = "maxLength",
			MAXOCCURS = "maxOccurs";
	private final static String MININCLUSIVE = "minInclusive";
	private final static String MINLENGTH = "minLength",
			MINOCCURS = "minOccurs";
	private final static String NAME = "name", NAMESPACE = "namespace",
			NILLABLE = "nillable";
	private final static String OUTPUT = "_OUTPUT";
	private final static String PROCESSCONTENTS = "processContents";
	private final static String QUALIFIER = "Qualifier";
	private final static String QUALIFIER_EMBEDDEDINSTANCE = "EmbeddedInstance";
	private final static String QUALIFIER_EMBEDDEDOBJECT = "EmbeddedObject";
	private final static String QUALIFIER_IN = "IN";
	private final static String QUALIFIER_MAXLEN = "MaxLen";
	private final static String QUALIFIER_MAXVALUE = "MaxValue";
	private final static String QUALIFIER_MINLEN = "MinLen";
	private final static String QUALIFIER_MINVALUE = "MinValue";
	private final static String QUALIFIER_OCTETSTRING = "OctetString";
	private final static String QUALIFIER_OUT = "OUT";
	private final static String QUALIFIER_REQUIRED = "Required";
	private final static String QUALIFIER_VALUEMAP = "ValueMap";
	private final static String RESTRICTION = "restriction";
	private final static String RETURNVALUE = "ReturnValue";
	private final static String SEQUENCE = "sequence";
	private final static String SIMPLECONTENT = "simpleContent";
	private final static String SIMPLETYPE = "simpleType";
	private final static String SOURCE = "source";
	private final static String SUPERCLASS = "superclass";
	private final static String TYPE = "type";
	private final static String UNBOUNDED = "unbounded";
	private final static String UNION = "union";
	private final static String VALUE = "value";
	private final static String VALUEMAP = "valuemap";

	/**
	 * Tells addQualifiers whether it annotates a class (class name and superclass) or a property
	 * (class origin and default value).
	 */
	private enum ETYPE {
		CLASS, PROPERTY
	}

	/**
	 * Sets no output directory and empty properties, so annotations stay off and no
	 * prefix-to-namespace mapping applies. Such an instance can still build schema content through
	 * the public createXSD and map methods into a caller's document.
	 */
	public WSCIMXSDMapping() {
		this.mOutdir = null;
		mProps = new Properties();
	}

	/**
	 * Only a CIMClass produces output; any other element kind leaves the object constructed with
	 * nothing written. Exceptions from parser setup, generation or file writing reach the caller
	 * unchanged.
	 */
	public WSCIMXSDMapping(CIMElement inElement, String inOutdir,
			Properties inProps) throws Exception {
		mProps = inProps;
		mOutdir = inOutdir;

		try {
			if (inElement instanceof CIMClass) {
				final CIMClass cimClass = (CIMClass) inElement;
				final DocumentBuilderFactory docFactory = DocumentBuilderFactory
						.newInstance();
				// Namespace awareness matches the createElementNS calls used for every element
				// that follows.
				docFactory.setNamespaceAware(true);
				final Document xmlDocument = docFactory.newDocumentBuilder()
						.newDocument();
				// A null parent makes the schema element the document root; the file is then named
				// after the class.
				createXSD(cimClass, xmlDocument, null);
				writeFile(xmlDocument, inElement.getName());
			}
		} catch (final Exception e) {
			throw e;
		}
	}

	/**
	 * Appends one cim:Qualifier child, named and typed after the qualifier, with inObject as its
	 * text. addQualifiers calls it once for each non-null element of an array qualifier and once
	 * with the value of a scalar one.
	 */
	void addQualifier(Document inDocument, Element inElement,
			CIMQualifier<?> inQualifier, Object inObject) {
		final Element out = inDocument.createElementNS(
				WSCIMNamespaceConstants.getNamespace("cim"),
				"cim" + COLON + QUALIFIER);

		out.setAttribute(NAME, inQualifier.getName());
		out.setAttribute(TYPE,
				WSCIMDataType.getType(inQualifier.getDataType().getType()));

		// A boolean qualifier with no value is written as "true"; any other qualifier with no
		// value gets no text.
		if (null == inObject
				&& inQualifier.getDataType() == CIMDataType.BOOLEAN_T) {
			out.setTextContent("true");
		} else if (null != inObject) {
			out.setTextContent(inObject.toString());
		}

		inElement.appendChild(out);

	}

	/**
	 * Builds an xs:annotation/xs:appinfo block on inElement that describes CIM qualifiers. For a
	 * class, inOrigin is the class name and inObject the superclass name. For a property, inOrigin
	 * is the origin class and inObject the default value, whose type is read from inDataType, so
	 * inDataType may be null only when inObject is null or inType is CLASS. ValueMap and Values
	 * are held back from the main loop and emitted afterwards as paired entries.
	 */
	private void addQualifiers(Element inElement,
			CIMQualifier<?>[] inQualifiers, Document inDoc, ETYPE inType,
			String inOrigin, Object inObject, CIMDataType inDataType) {
		final Element annotation = inDoc.createElementNS(
				WSCIMNamespaceConstants.getNamespace("xs"),
				"xs" + ":" + ANNOTATION);
		final Element appinfo = inDoc.createElementNS(
				WSCIMNamespaceConstants.getNamespace("xs"),
				"xs" + ":" + APPINFO);
		appinfo.setAttribute(SOURCE, WSCIMNamespaceConstants.getNamespace("cim"));

		if (inType == ETYPE.CLASS) {
			Element cimClass = inDoc.createElementNS(
					WSCIMNamespaceConstants.getNamespace("cim"),
					"cim" + COLON + CLASS);
			cimClass.setAttribute(NAME, inOrigin);
			if (null != inObject) {
				cimClass.setAttribute(SUPERCLASS, inObject.toString());
			}
			appinfo.appendChild(cimClass);
		}

		// look for a valuemap qualifier that is an array, if so we'll need a bunch of
		// Values.
		boolean handleValuesArray = false;
		CIMQualifier<?> valuesqualifier = null;
		CIMQualifier<?> valuemapqualifier = null;

		// Each qualifier other than ValueMap and Values is written straight away; a null array
		// value and null array elements produce nothing.
		for (final CIMQualifier<?> qualifier : inQualifiers) {
			if (QUALIFIER_VALUEMAP.equalsIgnoreCase(qualifier.getName())) {
				valuemapqualifier = qualifier;
				handleValuesArray = true;
			} else if ("Values".equalsIgnoreCase(qualifier.getName())) {
				valuesqualifier = qualifier;
				handleValuesArray = true;
			}

			else {
				if (qualifier.getDataType().isArray()) {
					if (null != qualifier.getValue()) {
						for (final Object element : (Object[]) qualifier.getValue()) {
							if (null != element) {
								addQualifier(inDoc, appinfo, qualifier, element);
							}
						}
					}
				} else {
					addQualifier(inDoc, appinfo, qualifier, qualifier.getValue());
				}
			}
		}

		// handle the values array
		if (handleValuesArray && (null != valuesqualifier || null != valuemapqualifier)) {
			Object[] valueMapEntries = null;
			int cnt = 0;

			if (null != valuemapqualifier) {
				valueMapEntries = (Object[]) (valuemapqualifier).getValue();
			}

			if (null != valuesqualifier) {
				for (Object element : (Object[]) (valuesqualifier).getValue()) {
					Element out = inDoc.createElementNS(
							WSCIMNamespaceConstants.getNamespace("cim"),
							"cim" + COLON + QUALIFIER);
					out.setAttribute(NAME, "Values");
					out.setAttribute(TYPE, WSCIMDataType.getType(CIMDataType.STRING));

					if (null != valueMapEntries && null != valueMapEntries[cnt]) {
						out.setAttribute(VALUEMAP, valueMapEntries[cnt].toString());
					}
					if (null != element)
						out.setTextContent(element.toString());
					appinfo.appendChild(out);
					cnt++;
				}
			} else { // missing values creating if there is a valuemap
				for (Object element : valueMapEntries) {
					Element out = inDoc.createElementNS(
							WSCIMNamespaceConstants.getNamespace("cim"),
							"cim" + COLON + QUALIFIER);
					out.setAttribute(NAME, "Values");
					out.setAttribute(TYPE, WSCIMDataType.getType(CIMDataType.STRING));
					if (null != element)
						out.setAttribute(VALUEMAP, element.toString());
					out.setAttribute("xsi" + COLON + "nil", "true");
					appinfo.appendChild(out);
				}

			}
		}

		// Class origin and default value are appended after all qualifier entries, so they end the
		// appinfo block.
		if (ETYPE.PROPERTY == inType) {
			Element cimClassOrigin = inDoc.createElementNS(
					WSCIMNamespaceConstants.getNamespace("cim"),
					"cim" + COLON + CLASSORIGIN);
			cimClassOrigin.setAttribute(NAME, inOrigin);
			appinfo.appendChild(cimClassOrigin);

			if (null != inObject) {
				Element defaultValue = inDoc.createElementNS(
						WSCIMNamespaceConstants.getNamespace("cim"),
						"cim" + COLON
								+ DEFAULTVALUE);
				defaultValue.setAttribute(TYPE,
						WSCIMDataType.getType(inDataType.getType()));
				defaultValue.setTextContent(inObject.toString());
				appinfo.appendChild(defaultValue);
			}
		}

		annotation.appendChild(appinfo);
		inElement.appendChild(annotation);
	}

	/**
	 * Turns MinLen, MaxLen, MinValue, MaxValue and ValueMap qualifiers into an inline type on
	 * inElement; inType is a CIMDataType type code. The values are cast to UnsignedInteger32, Long
	 * and String[], so a qualifier holding another type throws ClassCastException. With none of
	 * the five present, the element keeps its plain type attribute.
	 */
	private void addRestricitions(CIMQualifiedElementInterface inItem, int inType,
			Document inDoc, Element inElement) {
		final UnsignedInteger32 minLen = (UnsignedInteger32) inItem
				.getQualifierValue(QUALIFIER_MINLEN);
		final UnsignedInteger32 maxLen = (UnsignedInteger32) inItem
				.getQualifierValue(QUALIFIER_MAXLEN);
		final Long minVal = (Long) inItem.getQualifierValue(QUALIFIER_MINVALUE);
		final Long maxVal = (Long) inItem.getQualifierValue(QUALIFIER_MAXVALUE);
		final String[] valueMap = (String[]) inItem
				.getQualifierValue(QUALIFIER_VALUEMAP);

		if (maxLen == null && minLen == null && valueMap == null && minVal == null
				&& maxVal == null) {
			return;
		}

		// The named type is dropped because the element now carries an anonymous complexType whose
		// simpleContent restricts a base type.
		inElement.removeAttribute(TYPE);
		final Element complexType = inDoc.createElementNS(
				WSCIMNamespaceConstants.getNamespace("xs"),
				"xs" + COLON + COMPLEXTYPE);
		inElement.appendChild(complexType);

		final Element simpleContent = inDoc.createElementNS(
				WSCIMNamespaceConstants.getNamespace("xs"),
				"xs" + COLON + SIMPLECONTENT);
		complexType.appendChild(simpleContent);

		// isUnion is set when any ValueMap entry uses "..", and multipleRanges only when an entry
		// is exactly "..". For example, {"1","3..5"} is a union with no gap computation, while
		// {"1","3..5",".."} also needs the gaps.
		boolean isUnion = false, multipleRanges = false;
		if (valueMap != null) {
			for (String entry : valueMap) {
				if (entry.contains(DOTDOT)) {
					isUnion = true;
					if (entry.equals(DOTDOT)) {
						multipleRanges = true;
					}
				}
			}
		}

		final Element restriction = inDoc.createElementNS(
				WSCIMNamespaceConstants.getNamespace("xs"),
				"xs" + COLON + RESTRICTION);
		// OctetString changes the base to a binary type. Only uint8 and string get a base in
		// this branch.
		if (inItem.hasQualifierValue(QUALIFIER_OCTETSTRING, true)) {
			if (inType == CIMDataType.UINT8) {
				restriction.setAttribute(BASE,
						"cim" + COLON
								+ CIM_BASE64BINARY);
			} else if (inType == CIMDataType.STRING) {
				restriction.setAttribute(BASE,
						"cim" + COLON
								+ CIM_HEX_BINARY);
			}
		} else {
			// A range cannot be written as an enumeration, so union cases restrict
			// cimAnySimpleType and put the real base type on the inner restrictions.
			if (isUnion) {
				restriction.setAttribute(BASE, "cim"
						+ COLON + CIM_ANY_SIMPLE_TYPE);
			} else {
				restriction.setAttribute(BASE, WSCIMDataType.getType(inType));
			}
		}
		simpleContent.appendChild(restriction);

		// Facets are appended in the order maxLength, maxInclusive, minLength, minInclusive;
		// MinValue and MaxValue come straight from the qualifiers, independent of any ValueMap.
		if (maxLen != null) {
			final Element maxLength = inDoc.createElementNS(
					WSCIMNamespaceConstants.getNamespace("xs"),
					"xs" + COLON + MAXLENGTH);
			maxLength.setAttribute(VALUE, maxLen.toString());
			restriction.appendChild(maxLength);
		}

		if (maxVal != null) {
			final Element maxInclusive = inDoc.createElementNS(
					WSCIMNamespaceConstants.getNamespace("xs"),
					"xs" + COLON + MAXINCLUSIVE);
			maxInclusive.setAttribute(VALUE, maxVal.toString());
			restriction.appendChild(maxInclusive);
		}

		if (minLen != null) {
			final Element minLength = inDoc.createElementNS(
					WSCIMNamespaceConstants.getNamespace("xs"),
					"xs" + COLON + MINLENGTH);
			minLength.setAttribute(VALUE, minLen.toString());
			restriction.appendChild(minLength);
		}

		if (minVal != null) {
			final Element minInclusive = inDoc.createElementNS(
					WSCIMNamespaceConstants.getNamespace("xs"),
					"xs" + COLON + MININCLUSIVE);
			minInclusive.setAttribute(VALUE, minVal.toString());
			restriction.appendChild(minInclusive);
		}

		// Without a ValueMap the restriction holds only the facets above, closed by anyAttribute.
		if (valueMap == null) {
			final Element anyAttr = inDoc.createElementNS(
					WSCIMNamespaceConstants.getNamespace("xs"),
					"xs" + COLON + "anyAttribute");
			anyAttr.setAttribute(NAMESPACE, "##any");
			anyAttr.setAttribute(PROCESSCONTENTS, LAX);
			restriction.appendChild(anyAttr);
			return;
		}

		// The outer union gets one member for each run of plain entries or each range entry. A
		// bare ".." entry becomes a member wrapping rangeUnion, which lists the values no other
		// entry covers.
		if (isUnion) {
			final Element simpleOuter = inDoc.createElementNS(
					WSCIMNamespaceConstants.getNamespace("xs"),
					"xs" + COLON + SIMPLETYPE);
			restriction.appendChild(simpleOuter);
			// union of the values not covered by the ValueMap, used for ".."
			final Element rangeUnion = inDoc.createElementNS(
					WSCIMNamespaceConstants.getNamespace("xs"),
					"xs" + COLON + UNION);

			// Records the start of every entry in rangeList and, for range entries, start mapped
			// to end in rangeMap. "..Y" starts at the type's minimum, so uint8 "..5" maps 0 to 5,
			// "X.." is stored with end 0, and plain values have no rangeMap entry.
			if (multipleRanges) {
				final Map<BigInteger, BigInteger> rangeMap = new HashMap<BigInteger, BigInteger>();
				final List<BigInteger> rangeList = new ArrayList<BigInteger>();
				for (String entry : valueMap) {
					if (!entry.equals(DOTDOT)) {
						if (entry.startsWith(DOTDOT)) {
							BigInteger value = getMinValue(inType);
							rangeMap.put(value,
									getValuemapInteger(entry.substring(2)));
							rangeList.add(value);
						} else if (entry.endsWith(DOTDOT)) {
							BigInteger value = getValuemapInteger(entry.substring(0,
									entry.indexOf(DOTDOT)));
							rangeMap.put(value, BigInteger.valueOf(0));
							rangeList.add(value);
						} else if (entry.contains(DOTDOT)) {
							BigInteger max = getValuemapInteger(entry.substring(
									entry.indexOf(DOTDOT) + 2, entry.length()));
							BigInteger min = getValuemapInteger(entry.substring(0,
									entry.indexOf(DOTDOT)));
							rangeMap.put(min, max);
							rangeList.add(min);
						} else {
							rangeList.add(getValuemapInteger(entry));
						}
					}
				}

				// sort the list
				final BigInteger[] vals = rangeList.toArray(new BigInteger[rangeList
				                                                           .size()]);
				Arrays.sort(vals);
				// Each pass starts a fresh simpleType/restriction pair; a branch that adds its
				// pair to rangeUnion and may still need another member creates a new pair.
				for (int i = 0; i < vals.length; i++) {
					Element innerSimpleType = inDoc.createElementNS(
							WSCIMNamespaceConstants.getNamespace("xs"),
							"xs" + COLON + SIMPLETYPE);
					Element restr = inDoc.createElementNS(
							WSCIMNamespaceConstants.getNamespace("xs"),
							"xs" + COLON + RESTRICTION);
					restr.setAttribute(BASE, WSCIMDataType.getXSType(inType));

					// Last sorted value: this computes the gap above the highest listed value; the
					// gap below a single value follows, as for any first value. If
					// the final ValueMap entry is open-ended ("X.."), nothing lies above it, so no
					// trailing gap is emitted. Example, uint16 with ValueMap
					// {"0","1","4..6",".."}: the last value is 4, its range ends at 6, and 6 is
					// not 65535, so minInclusive 7 is added.
					if (i == vals.length - 1) {
						// With an open-ended last entry, only a single-value list whose first
						// entry is ".." still emits its lower gap here, and the continue skips the
						// first-value check below. Example, uint8 with {"..","5.."}: vals is [5],
						// so maxInclusive 4 is emitted; with "1.." instead, the gap is just 0,
						// written as an enumeration.
						if (valueMap[valueMap.length - 1].endsWith(DOTDOT)
								&& !valueMap[valueMap.length - 1].equals(DOTDOT)) {
							if (0 == i && DOTDOT.equals(valueMap[0])) {
								// set value to the first in the sequence
								if (vals[i].compareTo(getMinValue(inType).add(
										BigInteger.valueOf(1))) == 0) {
									Element enumm = inDoc.createElementNS(
											WSCIMNamespaceConstants.getNamespace("xs"),
											"xs" + COLON
													+ ENUMERATION);
									enumm.setAttribute(VALUE, getMinValue(inType)
											.toString());
									restr.appendChild(enumm);
									innerSimpleType.appendChild(restr);
									rangeUnion.appendChild(innerSimpleType);
									restr = inDoc.createElementNS(WSCIMNamespaceConstants
											.getNamespace("xs"),

											"xs" + COLON
													+ RESTRICTION);
									restr.setAttribute(BASE,
											WSCIMDataType.getXSType(inType));
								} else {
									BigInteger max = vals[i].subtract(BigInteger
											.valueOf(1));
									Element maxincl = inDoc.createElementNS(
											WSCIMNamespaceConstants.getNamespace("xs"),
											"xs" + COLON
													+ MAXINCLUSIVE);
									maxincl.setAttribute(VALUE, max.toString());
									restr.appendChild(maxincl);
									innerSimpleType.appendChild(restr);
									rangeUnion.appendChild(innerSimpleType);
									restr = inDoc.createElementNS(WSCIMNamespaceConstants
											.getNamespace("xs"),

											"xs" + COLON
													+ RESTRICTION);
									restr.setAttribute(BASE,
											WSCIMDataType.getXSType(inType));
								}
							}
							continue;
						}
						// The start of a closed range is replaced by its end, so the upper gap
						// begins after the whole range.
						BigInteger lastEnum = vals[vals.length - 1];
						if (rangeMap.get(lastEnum) != null) {
							lastEnum = rangeMap.get(lastEnum);
						}
						if (lastEnum.compareTo(getMaxValue(inType)) != 0) {
							BigInteger min = lastEnum.add(BigInteger.valueOf(1));
							Element minincl = inDoc.createElementNS(
									WSCIMNamespaceConstants.getNamespace("xs"),
									"xs" + COLON
											+ MININCLUSIVE);
							minincl.setAttribute(VALUE, min.toString());
							restr.appendChild(minincl);
							innerSimpleType.appendChild(restr);
							rangeUnion.appendChild(innerSimpleType);

							innerSimpleType = inDoc.createElementNS(
									WSCIMNamespaceConstants.getNamespace("xs"),
									"xs" + COLON
											+ SIMPLETYPE);
							restr = inDoc.createElementNS(
									WSCIMNamespaceConstants.getNamespace("xs"),
									"xs" + COLON
											+ RESTRICTION);
							restr.setAttribute(BASE,
									WSCIMDataType.getXSType(inType));
						}
					}
					// First sorted value: the gap below it, also when it is the only value.
					if ((i == 0
							&& vals[i].compareTo(getMinValue(inType)) != 0 && !valueMap[0]
							                                                            .startsWith(DOTDOT))
							||
							(i == 0
									&& vals[i].compareTo(getMinValue(inType)) != 0 && valueMap[0]
									                                                           .equals(DOTDOT))) {
						// set value to the first in the sequence
						if (vals[i].compareTo(getMinValue(inType).add(
								BigInteger.valueOf(1))) == 0) {
							Element enumm = inDoc.createElementNS(
									WSCIMNamespaceConstants.getNamespace("xs"),
									"xs" + COLON
											+ ENUMERATION);
							enumm.setAttribute(VALUE, getMinValue(inType).toString());
							restr.appendChild(enumm);
							innerSimpleType.appendChild(restr);
							rangeUnion.appendChild(innerSimpleType);

							innerSimpleType = inDoc.createElementNS(
									WSCIMNamespaceConstants.getNamespace("xs"),
									"xs" + COLON
											+ SIMPLETYPE);
							restr = inDoc.createElementNS(
									WSCIMNamespaceConstants.getNamespace("xs"),
									"xs" + COLON
											+ RESTRICTION);
							restr.setAttribute(BASE,
									WSCIMDataType.getXSType(inType));
						} else {
							// A gap of more than one value runs from the base type's own lower
							// bound up to one below the first value, so only maxInclusive is
							// needed; sint8 starting at 10 gives maxInclusive 9.
							BigInteger max = vals[i]
									.subtract(BigInteger.valueOf(1));
							Element maxincl = inDoc.createElementNS(
									WSCIMNamespaceConstants.getNamespace("xs"),
									"xs" + COLON
											+ MAXINCLUSIVE);
							maxincl.setAttribute(VALUE, max.toString());
							restr.appendChild(maxincl);
							innerSimpleType.appendChild(restr);
							rangeUnion.appendChild(innerSimpleType);

							innerSimpleType = inDoc.createElementNS(
									WSCIMNamespaceConstants.getNamespace("xs"),
									"xs" + COLON
											+ SIMPLETYPE);
							restr = inDoc.createElementNS(
									WSCIMNamespaceConstants.getNamespace("xs"),
									"xs" + COLON
											+ RESTRICTION);
							restr.setAttribute(BASE,
									WSCIMDataType.getXSType(inType));
						}
					}
					// The last value's upper gap was handled above, and past this point vals[i +
					// 1] would not exist.
					if (i == vals.length - 1) {
						continue;
					}
					// After a range, the gap runs from its end plus one to one below the next
					// start: "4..6" followed by "10" gives minInclusive 7 and maxInclusive 9. A
					// range that ends just below the next start, such as "4..6" then "7", adds
					// nothing.
					if (rangeMap.get(vals[i]) != null) {
						BigInteger max = rangeMap.get(vals[i]);
						if (vals.length > i + 1
								&& max.compareTo(vals[i + 1]
										.subtract(BigInteger.valueOf(1))) != 0) {
							BigInteger min = max.add(BigInteger.valueOf(1));
							max = vals[i + 1].subtract(BigInteger.valueOf(1));
							Element minincl = inDoc.createElementNS(
									WSCIMNamespaceConstants.getNamespace("xs"),
									"xs" + COLON
											+ MININCLUSIVE);
							minincl.setAttribute(VALUE, min.toString());
							restr.appendChild(minincl);
							Element maxincl = inDoc.createElementNS(
									WSCIMNamespaceConstants.getNamespace("xs"),
									"xs" + COLON
											+ MAXINCLUSIVE);
							maxincl.setAttribute(VALUE, max.toString());
							restr.appendChild(maxincl);
							innerSimpleType.appendChild(restr);
							rangeUnion.appendChild(innerSimpleType);
						}
					} else {
						// After a single value, a gap of exactly one value becomes an enumeration
						// (1 then 3 gives 2), and a longer gap becomes a min/max pair (1 then 5
						// gives 2 through 4). Adjacent values add nothing.
						if (vals[i].compareTo(vals[i + 1].subtract(BigInteger
								.valueOf(1))) != 0) {
							if (vals[i + 1].subtract(vals[i]).compareTo(
									BigInteger.valueOf(2)) == 0) {
								Element enumm = inDoc.createElementNS(
										WSCIMNamespaceConstants
												.getNamespace("xs"),
										"xs"
												+ COLON + ENUMERATION);
								enumm.setAttribute(
										VALUE,
										vals[i].add(BigInteger.valueOf(1))
												.toString());
								restr.appendChild(enumm);
								innerSimpleType.appendChild(restr);
								rangeUnion.appendChild(innerSimpleType);
							} else {
								BigInteger min = vals[i]
										.add(BigInteger.valueOf(1));
								BigInteger max = vals[i + 1]
										.subtract(BigInteger.valueOf(1));
								Element minincl = inDoc.createElementNS(
										WSCIMNamespaceConstants
												.getNamespace("xs"),
										"xs"
												+ COLON + MININCLUSIVE);
								minincl.setAttribute(VALUE, min.toString());
								restr.appendChild(minincl);
								Element maxincl = inDoc.createElementNS(
										WSCIMNamespaceConstants
												.getNamespace("xs"),
										"xs"
												+ COLON + MAXINCLUSIVE);
								maxincl.setAttribute(VALUE, max.toString());
								restr.appendChild(maxincl);
								innerSimpleType.appendChild(restr);
								rangeUnion.appendChild(innerSimpleType);
							}
						}
					}

				}
			}

			final Element unionOuter = inDoc.createElementNS(
					WSCIMNamespaceConstants.getNamespace("xs"),
					"xs" + COLON + UNION);
			simpleOuter.appendChild(unionOuter);

			// Walks the ValueMap in its original order. Consecutive plain entries share one
			// restriction with an enumeration each, because the inner while advances i; the for
			// loop's own increment then moves past the run's last entry.
			for (int i = 0; i < valueMap.length; i++) {
				final Element simpleInner = inDoc.createElementNS(
						WSCIMNamespaceConstants.getNamespace("xs"),
						"xs" + COLON + SIMPLETYPE);
				unionOuter.appendChild(simpleInner);

				Element restrInner = inDoc.createElementNS(
						WSCIMNamespaceConstants.getNamespace("xs"),
						"xs" + COLON + RESTRICTION);
				restrInner.setAttribute(BASE, WSCIMDataType.getXSType(inType));

				// A bare ".." gets no restriction of its own; its simpleType wraps the gap union
				// computed above instead.
				if (!valueMap[i].equals(DOTDOT)) {
					simpleInner.appendChild(restrInner);
				}

				if (!valueMap[i].contains(DOTDOT)) {
					while (!valueMap[i].contains(DOTDOT)) {
						final Element enumm = inDoc.createElementNS(
								WSCIMNamespaceConstants.getNamespace("xs"),
								"xs" + COLON
										+ ENUMERATION);
						enumm.setAttribute(VALUE, valueMap[i]);
						restrInner.appendChild(enumm);

						if (valueMap.length <= i + 1 || valueMap[i + 1].contains(DOTDOT)) {
							break;
						}
						i++;
					}
				} else {
					// See if a min value is specified
					if (!valueMap[i].startsWith(DOTDOT)) {
						final Element minIncl = inDoc.createElementNS(
								WSCIMNamespaceConstants.getNamespace("xs"),
								"xs" + COLON
										+ MININCLUSIVE);
						final String minText = valueMap[i].substring(0,
								valueMap[i].indexOf(DOTDOT));
						minIncl.setAttribute(VALUE,
								getValuemapInteger(minText).toString());
						restrInner.appendChild(minIncl);
					}
					// See if a max value is specified
					if (!valueMap[i].endsWith(DOTDOT)) {
						final Element maxIncl = inDoc.createElementNS(
								WSCIMNamespaceConstants.getNamespace("xs"),
								"xs" + COLON
										+ MAXINCLUSIVE);
						final String maxText = valueMap[i].substring(
								valueMap[i].indexOf(DOTDOT) + 2, valueMap[i].length());
						maxIncl.setAttribute(VALUE,
								getValuemapInteger(maxText).toString());
						restrInner.appendChild(maxIncl);
					}
					if (valueMap[i].equals(DOTDOT)) {
						simpleInner.appendChild(rangeUnion);
					}
				}
			}
		} else {
			// Without ranges, every ValueMap entry becomes an enumeration facet directly on the
			// outer restriction, kept as written without numeric parsing.
			for (String entry : valueMap) {
				Element enumm = inDoc
						.createElementNS(WSCIMNamespaceConstants.getNamespace("xs"),
								"xs"
										+ COLON + ENUMERATION);
				enumm.setAttribute(VALUE, entry);
				restriction.appendChild(enumm);
			}
		}

		// anyAttribute is appended last, after all facets and the union, as attribute wildcards
		// follow the facets in a restriction.
		final Element anyAttr = inDoc.createElementNS(
				WSCIMNamespaceConstants.getNamespace("xs"),
				"xs" + COLON + "anyAttribute");
		anyAttr.setAttribute(NAMESPACE, "##any");
		anyAttr.setAttribute(PROCESSCONTENTS, LAX);
		restriction.appendChild(anyAttr);
	}

	/**
	 * Maps embedded objects and instances to xs:anyType and leaves every other element at
	 * inBaseType. EmbeddedObject counts only when its value is true, while an EmbeddedInstance
	 * qualifier counts whenever it is present, whatever its value.
	 */
	private String checkType(CIMQualifiedElementInterface inQualified,
			String inBaseType) {
		String out = inBaseType;

		if (inQualified.hasQualifierValue(QUALIFIER_EMBEDDEDOBJECT, true)
				|| inQualified.hasQualifier(QUALIFIER_EMBEDDEDINSTANCE)) {
			out = "xs" + COLON + "anyType";
		}

		return out;
	}

	/**
	 * Writes the schema for inClass into inDoc, as the document root when inParent is null or as a
	 * child of inParent otherwise. Properties become top-level elements first, then methods, then
	 * the class element, its optional annotation and its _Type complex type.
	 */
	public void createXSD(CIMClass inClass, Document inDoc, Element inParent) {
		String classname = inClass.getName();
		String prefix = "CIM";
		// Set the namespace
		String namespace = WSCIMNamespaceConstants.getNamespace("class");
		// The prefix is the text before the first underscore, so "XYZ_Disk" gives "XYZ". A name
		// without an underscore makes substring throw, which keeps the default namespace. CIM and
		// PRS, in any letter case, always use the default, and any other prefix uses mProps only
		// when it has a matching key.
		try {
			prefix = classname.substring(0, classname.indexOf('_'));
			if (!prefix.equalsIgnoreCase("CIM")
					&& !prefix.equalsIgnoreCase("PRS")
					&& mProps.containsKey(prefix)) {
				namespace = mProps.getProperty(prefix);
			}
		} catch (Exception e) {
			// Nothing to do use default
		}

		// The generator comment node is added to the document only when the schema is nested under
		// a parent element.
		if (null != inParent) {
			inDoc.appendChild(inDoc
					.createComment("Generated by Example Vendor SDKPro 3"));
		}

		final Element schema = inDoc.createElementNS(
				WSCIMNamespaceConstants.getNamespace("xs"),
				"xs" + COLON + "schema");
		// The target namespace is the namespace base plus the class name, and the class prefix is
		// bound to it, so refs such as class:Name resolve to this schema's own top-level property
		// elements.
		schema.setAttribute("targetNamespace", namespace + inClass.getName());
		schema.setAttribute("xmlns:class", namespace + inClass.getName());
		schema.setAttribute("xmlns:cim",
				WSCIMNamespaceConstants.getNamespace("cim"));
		schema.setAttribute("xmlns:xs",
				WSCIMNamespaceConstants.getNamespace("xs"));
		schema.setAttribute("xmlns:xsi",
				WSCIMNamespaceConstants.getNamespace("xsi"));
		schema.setAttribute("elementFormDefault", "qualified");
		if (null == inParent) {
			inDoc.appendChild(schema);
		} else {
			inParent.appendChild(schema);
		}

		// Imports the shared common schema by its fixed namespace and location.
		final Element importElement = inDoc.createElementNS(
				WSCIMNamespaceConstants.getNamespace("xs"),
				"xs" + COLON + "import");
		importElement.setAttribute("namespace",
				"http://schemas.dmtf.org/wbem/wscim/1/common");
		importElement.setAttribute("schemaLocation",
				"http://schemas.dmtf.org/wbem/wscim/1/common.xsd");
		schema.appendChild(importElement);

		final CIMClassProperty[] classProperties = inClass.getProperties();
		for (CIMClassProperty item : classProperties) {
			mapProperty(item, schema, inDoc);
		}

		final CIMMethod[] methods = inClass.getMethods();
		for (CIMMethod item : methods) {
			mapMethod(item, schema, inDoc);
		}

		final Element element = inDoc.createElementNS(
				WSCIMNamespaceConstants.getNamespace("xs"),
				"xs" + COLON + ELEMENT);
		element.setAttribute(NAME, inClass.getName());
		element.setAttribute(TYPE,
				"class:" + inClass.getName() + _TYPE);
		schema.appendChild(element);

		// The annotation is added before any other child of the class element, since XML Schema
		// requires xs:annotation to come first.
		if (null != mProps.getProperty("iq")) {
			addQualifiers(element, inClass.getQualifiers(), inDoc, ETYPE.CLASS,
					inClass.getName(), inClass.getSuperClassName(), null);
		}

		final Element complexType = inDoc.createElementNS(
				WSCIMNamespaceConstants.getNamespace("xs"),
				"xs" + COLON + COMPLEXTYPE);
		complexType.setAttribute(NAME, inClass.getName() + _TYPE);
		schema.appendChild(complexType);

		final Element sequence = inDoc.createElementNS(
				WSCIMNamespaceConstants.getNamespace("xs"),
				"xs" + COLON + SEQUENCE);
		complexType.appendChild(sequence);

		// The sort runs only after the top-level elements were emitted, so those keep the
		// getProperties order while the ref sequence follows the sorted order. The sort rearranges
		// classProperties in place.
		Arrays.sort(classProperties);
		for (CIMClassProperty item : classProperties) {
			Element subelement = inDoc.createElementNS(
					WSCIMNamespaceConstants.getNamespace("xs"),
					"xs" + COLON + ELEMENT);
			subelement.setAttribute("ref", "class:" + item.getName());
			// A property ref may be omitted unless the property is a non-array key or a non-array
			// Required property.
			if (item.getDataType().isArray()
					|| (!item.isKey() && !item.hasQualifierValue(
							QUALIFIER_REQUIRED, true))) {
				subelement.setAttribute(MINOCCURS, "0");
			}
			// An array size of 0 means unbounded; a fixed-size array of 4 gets maxOccurs 4.
			if (item.getDataType().isArray()) {
				int arraysize = item.getDataType().getSize();
				subelement.setAttribute(MAXOCCURS,
						arraysize == 0 ? UNBOUNDED : Integer
								.toString(arraysize));
			}
			sequence.appendChild(subelement);
		}

		// The trailing xs:any with ##other and the anyAttribute let instances carry extra content
		// from other namespaces without failing validation.
		Element lastAnyElement = inDoc.createElementNS(
				WSCIMNamespaceConstants.getNamespace("xs"),
				"xs" + COLON + "any");
		lastAnyElement.setAttribute(NAMESPACE, "##other");
		lastAnyElement.setAttribute(PROCESSCONTENTS, LAX);
		lastAnyElement.setAttribute(MINOCCURS, "0");
		lastAnyElement.setAttribute(MAXOCCURS, UNBOUNDED);
		sequence.appendChild(lastAnyElement);

		Element anyAttrElement = inDoc.createElementNS(
				WSCIMNamespaceConstants.getNamespace("xs"),
				"xs" + COLON
						+ "anyAttribute");
		anyAttrElement.setAttribute(NAMESPACE, "##any");
		anyAttrElement.setAttribute(PROCESSCONTENTS, LAX);
		complexType.appendChild(anyAttrElement);
	}

	/**
	 * Largest value of each CIM integer type, used to decide whether a gap remains above the
	 * highest ValueMap value; non-integer type codes return 0.
	 */
	private BigInteger getMaxValue(int inValue) {
		switch (inValue) {
		case CIMDataType.UINT8:
			return BigInteger.valueOf(0xFF); // uint8
		case CIMDataType.SINT8:
			return BigInteger.valueOf(0x7F); // sint8
		case CIMDataType.UINT16:
			return BigInteger.valueOf(0xFFFF); // uint16
		case CIMDataType.SINT16:
			return BigInteger.valueOf(0x7FFF); // sint16
		case CIMDataType.UINT32:
			return BigInteger.valueOf(0xFFFFFFFFL); // uint32
		case CIMDataType.SINT32:
			return BigInteger.valueOf(0x7FFFFFFF); // sint32
		case CIMDataType.UINT64:
			return UnsignedInteger64.MAX_VALUE; // uint64
		case CIMDataType.SINT64:
			return BigInteger.valueOf(0x7FFFFFFFFFFFFFFFL); // sint64
		}
		return BigInteger.valueOf(0x0);
	}

	/**
	 * Smallest value of each integer type, used as the start of "..Y" entries and for the gap
	 * below the first value; non-integer type codes return 0.
	 */
	private BigInteger getMinValue(int inValue) {
		switch (inValue) {
		case CIMDataType.UINT8:
			return BigInteger.valueOf(0); // uint8
		case CIMDataType.SINT8:
			return BigInteger.valueOf(-128); // sint8
		case CIMDataType.UINT16:
			return BigInteger.valueOf(0); // uint16
		case CIMDataType.SINT16:
			return BigInteger.valueOf(-(0x8000)); // sint16
		case CIMDataType.UINT32:
			return BigInteger.valueOf(0); // uint32
		case CIMDataType.SINT32:
			return BigInteger.valueOf(-(0x80000000L)); // sint32
		case CIMDataType.UINT64:
			return UnsignedInteger64.MIN_VALUE; // uint64
		case CIMDataType.SINT64:
			return BigInteger.valueOf(-0x8000000000000000L); // sint64
		}
		return BigInteger.valueOf(0x0);
	}

	/**
	 * Parses a ValueMap bound. Only a lowercase "0x" prefix selects base 16, so "0x1F" and "31"
	 * both give 31. Text that is not a number in the chosen base makes the BigInteger constructor
	 * throw NumberFormatException.
	 */
	private BigInteger getValuemapInteger(String inValue) {
		// See if this is a hex number
		int radix = 10;
		if (inValue.startsWith("0x")) {
			inValue = inValue.substring(2);
			radix = 16;
		}
		return new BigInteger(inValue, radix);
	}

	/**
	 * Emits the Name_INPUT and Name_OUTPUT elements under inParent. A parameter qualified both IN
	 * and OUT appears in both, and one with neither appears in none.
	 */
	public void mapMethod(CIMMethod<?> inMethod, Element inParent, Document inDoc) {
		final Element in = inDoc.createElementNS(
				WSCIMNamespaceConstants.getNamespace("xs"),
				"xs" + COLON + ELEMENT);
		String methodName = inMethod.getName();
		in.setAttribute(NAME, methodName + INPUT);
		inParent.appendChild(in);

		final Element inComplexType = inDoc.createElementNS(
				WSCIMNamespaceConstants.getNamespace("xs"),
				"xs" + COLON + COMPLEXTYPE);
		in.appendChild(inComplexType);

		final CIMParameter[] parameters = inMethod.getParameters();
		// The input complex type stays empty when the method has no parameters; with parameters
		// but none marked IN, it holds an empty sequence.
		if (parameters.length > 0) {
			final Element inSequence = inDoc.createElementNS(
					WSCIMNamespaceConstants.getNamespace("xs"),
					"xs" + COLON + SEQUENCE);
			inComplexType.appendChild(inSequence);
			for (CIMParameter parameter : parameters) {
				if (parameter.hasQualifierValue(QUALIFIER_IN, true)) {
					mapParameter(parameter, inSequence, inDoc);
				}
			}
		}

		final Element out = inDoc.createElementNS(
				WSCIMNamespaceConstants.getNamespace("xs"),
				"xs" + COLON + ELEMENT);
		out.setAttribute(NAME, methodName + OUTPUT);
		inParent.appendChild(out);

		final Element outComplexType = inDoc.createElementNS(
				WSCIMNamespaceConstants.getNamespace("xs"),
				"xs" + COLON + COMPLEXTYPE);
		out.appendChild(outComplexType);

		// The output sequence is always created because it at least carries ReturnValue.
		final Element outSequence = inDoc.createElementNS(
				WSCIMNamespaceConstants.getNamespace("xs"),
				"xs" + COLON + SEQUENCE);
		outComplexType.appendChild(outSequence);

		for (CIMParameter parameter : inMethod.getParameters()) {
			if (parameter.hasQualifierValue(QUALIFIER_OUT, true)) {
				mapParameter(parameter, outSequence, inDoc);
			}
		}

		// ReturnValue follows every OUT parameter and is nillable. Its restrictions use the
		// method's own qualifiers and may replace its type attribute with an inline complex type.
		Element returnValue = inDoc.createElementNS(
				WSCIMNamespaceConstants.getNamespace("xs"),
				"xs" + COLON + ELEMENT);
		returnValue.setAttribute(NAME, RETURNVALUE);
		returnValue.setAttribute(TYPE,
				WSCIMDataType.getType(inMethod.getDataType().getType()));
		returnValue.setAttribute(NILLABLE, "true");
		outSequence.appendChild(returnValue);
		addRestricitions(inMethod, inMethod.getDataType().getType(), inDoc,
				returnValue);
	}

	/**
	 * Appends an element for one parameter to inElement. Unless Required is true, it is nillable
	 * and, for arrays, may be absent. addRestricitions runs last because it may replace the type
	 * attribute just set.
	 */
	public void mapParameter(CIMParameter<?> inParameter, Element inElement,
			Document inDoc) {
		String name = inParameter.getName();
		String baseType = WSCIMDataType.getType(inParameter.getDataType()
				.getType());
		String checkedType = checkType(inParameter, baseType);
		final Element parameterElement = inDoc.createElementNS(
				WSCIMNamespaceConstants.getNamespace("xs"),
				"xs" + COLON + ELEMENT);
		parameterElement.setAttribute(NAME, name);
		parameterElement.setAttribute(TYPE, checkedType);

		if (!inParameter.hasQualifierValue(QUALIFIER_REQUIRED, true)) {
			parameterElement.setAttribute(NILLABLE, "true");
		}
		if (inParameter.getDataType().isArray()) {
			if (!inParameter.hasQualifierValue(QUALIFIER_REQUIRED, true)) {
				parameterElement.setAttribute(MINOCCURS, "0");
			}
			int arraysize = inParameter.getDataType().getSize();
			parameterElement.setAttribute(MAXOCCURS,
					arraysize == 0 ? UNBOUNDED : Integer.toString(arraysize));
		}

		inElement.appendChild(parameterElement);
		addRestricitions(inParameter, inParameter.getDataType().getType(),
				inDoc, parameterElement);
	}

	/**
	 * Adds a top-level element for one property under inParent. It is nillable unless it is a
	 * non-array key or Required property, matching the minOccurs rule in createXSD's ref sequence.
	 */
	private void mapProperty(CIMClassProperty<?> inProperty, Element inParent,
			Document inDoc) {
		final Element propertyElement = inDoc.createElementNS(
				WSCIMNamespaceConstants.getNamespace("xs"),
				"xs" + COLON + ELEMENT);
		String checkedType = checkType(inProperty, WSCIMDataType
				.getType(inProperty.getDataType().getType()));
		propertyElement.setAttribute(NAME, inProperty.getName());
		propertyElement.setAttribute(TYPE, checkedType);
		inParent.appendChild(propertyElement);
		if (inProperty.getDataType().isArray()
				|| (!inProperty.isKey() && !inProperty.hasQualifierValue(
						QUALIFIER_REQUIRED, true))) {
			propertyElement.setAttribute(NILLABLE, "true");
		}
		// The annotation is added before addRestricitions so that it stays the element's first
		// child, ahead of any inline complexType, as XML Schema requires.
		if (null != mProps.getProperty("iq")) {
			addQualifiers(propertyElement, inProperty.getQualifiers(), inDoc,
					ETYPE.PROPERTY, inProperty.getOriginClass(),
					inProperty.getValue(), inProperty.getDataType());
		}

		addRestricitions(inProperty, inProperty.getDataType().getType(), inDoc,
				propertyElement);
	}

	/**
	 * Serializes inDoc as indented UTF-8 XML to mOutdir/inName.xsd, and FileOutputStream truncates
	 * any existing file of that name. The try-with-resources closes the writer even when transform
	 * fails, and a path that cannot be opened throws from the FileOutputStream constructor.
	 */
	private void writeFile(Document inDoc, String inName) throws Exception {
		final TransformerFactory transformerFactory = TransformerFactory
				.newInstance();
		final Transformer transformer = transformerFactory.newTransformer();
		transformer.setOutputProperty(OutputKeys.INDENT, "yes");
		transformer.setOutputProperty(OutputKeys.METHOD, "xml");
		// A four-space indent is requested through a processor-specific property key, alongside
		// the standard INDENT setting.
		transformer.setOutputProperty(
				"{http://xml.apache.org/xslt}indent-amount", "4");

		final String filename = mOutdir + File.separator + inName + ".xsd";
		try (OutputStreamWriter writer = new OutputStreamWriter(
				new FileOutputStream(filename), "utf-8")) {
			transformer.transform(new DOMSource(inDoc), new StreamResult(writer));
		}
	}
}
