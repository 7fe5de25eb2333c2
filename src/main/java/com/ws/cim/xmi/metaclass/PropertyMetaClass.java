package com.ws.cim.xmi.metaclass;

import com.ws.utilities.Resources;

import javax.cim.CIMClassProperty;
import javax.cim.CIMDataType;

/**
 * 
 * This class defines the meta information of a property
 * 
 * 
 */
public class PropertyMetaClass extends BaseMetaClass
{
    /**
     * Every pattern formatted below is looked up by key in this bundle, so the argument order at
     * each call must match that pattern's placeholder indices.
     */
    private static final String BUNDLE              = "com.ws.cim.xmi.XMIGenerator";

    // CIMProperty qualifiers
    private final String        WRITE_QUALIFIER     = "Write";

    private final String        STATIC_QUALIFIER    = "Static";

    private final String        ARRAYTYPE_QUALIFIER = "ArrayType";

    // Reference qualifiers
    private final String        MIN_QUALIFIER       = "Min";

    private final String        MAX_QUALIFIER       = "Max";

    private final String        AGGREGATION_QUALIFIER   = "Aggregation";

    private final String        AGGREGATE_QUALIFIER     = "Aggregate";

    private final String        COMPOSITION_QUALIFIER   = "Composition";

    private final String        V_ARRAYTYPE             = "Ordered";

    private final String        LITERAL_NULL            = "uml:LiteralNull";

    private final String        NONE                    = "none";

    private CIMClassProperty<?> mClassProperty;

    private final String        mClassName;

    private final boolean       mIsAssociationClass;

    private Resources           mLocalResourceHandle;

    /**
     * classProperty must be non-null, since its name is read here straight away.
     */
    public PropertyMetaClass(CIMClassProperty<?> classProperty, String className, boolean isAssociationClass)
    {
        mClassName = className;
        mIsAssociationClass = isAssociationClass;

        mClassProperty = classProperty;
        mName = classProperty.getName();
        mLocalResourceHandle = new Resources(BUNDLE);
        // all properties are treated as public
        mVisibility = "public";
    }

    /**
     * In an association class, a reference property becomes an association end (memberEnd plus
     * ownedEnd). Every other property becomes a property element, including references in ordinary
     * classes. Example: property Antecedent of class CIM_Dep gives the end id CIM_Dep.Antecedent.
     */
    public String toString(String indentSpaces)
    {
        StringBuffer data = new StringBuffer("");
        
        boolean isAbstract = false;
        boolean isNavigable = true;

        String indentSpacesPlusOne = indentSpaces + "\t";
        
        String propertyReferenceText = generateOwnedComment(mClassProperty, indentSpacesPlusOne);
        if (mIsAssociationClass && CIMDataType.REFERENCE == mClassProperty.getDataType().getType())
        {
            // This is not a regular UML class
            // Output a memberEnd and an ownedEnd since this property is used to
            // define the end of an association in a regular UML diagram
            data.append(java.text.MessageFormat.format(mLocalResourceHandle.loadString("MEMBER_END"), indentSpaces,
                    mClassName + "." + mClassProperty.getName()));

            // OWNED_END placeholders: {0} indent, {1} end id, {2} owning class, {3} referenced
            // class, {4} comment text.
            data.append(java.text.MessageFormat.format(mLocalResourceHandle.loadString("OWNED_END"), indentSpaces,
                    mClassName + "." + mClassProperty.getName(), mClassName,
                    mClassProperty.getDataType().getRefClassName(), propertyReferenceText));

        }
        else
        {
            // Nested elements are indented one tab deeper than the property element itself.
            String literalType = generateType(indentSpaces + "\t");
            String defaultValue = generateDefaultValue(indentSpaces + "\t");
            String lowerValue = generateLowerValue(indentSpaces + "\t");
            String upperValue = generateUpperValue(indentSpaces + "\t");
            String aggregation = generateAggregation();

            // Arguments fill PROPERTY_METACLASS placeholders {0} to {13} in this order.
            // isReadOnly, isStatic and aggregation can be empty strings and are inserted verbatim.
            data.append(java.text.MessageFormat.format(mLocalResourceHandle.loadString("PROPERTY_METACLASS"),
                    indentSpaces, mName, mVisibility, Boolean.valueOf(isAbstract), isReadOnly(), isStatic(),
                    Boolean.valueOf(isOrdered()), Boolean.valueOf(isNavigable), aggregation, literalType, defaultValue,
                    lowerValue, upperValue, propertyReferenceText));
        }
        return data.toString();
    }

    /*
     * Generate partial xml representation of the readonly qualifier for uml
     * Note that Xml fragment is attribute-only eg: isReadOnly="true"
     * This means that the element must already have been started.
     * @return the partial xml representation
     */
    private String isReadOnly()
    {
        // The attribute is emitted unless Write is explicitly true. Write true gives an empty
        // string.
        String xml = "";

        // need to check qualifiers that aren't set but based on the property
        // would not have a default of false
        if (!mClassProperty.hasQualifierValue(WRITE_QUALIFIER, true))
        {
            xml = " isReadOnly=\"true\"";
        }

        return xml;
    }

    /*
     * Generate partial xml representation of the static qualifier for uml
     * Note that Xml fragment is attribute-only eg: isStatic="true"
     * This means that the element must already have been started.
     * @return the partial xml representation (or empty string when static is not set)
     */
    private String isStatic()
    {
        String xml = "";

        // need to check qualifiers that aren't static or based on the property
        // would not have a default of false
        // static doesn't apply to reference properties
        if (CIMDataType.REFERENCE != mClassProperty.getDataType().getType())
        {
            // Only an explicit Static=true emits the attribute. Absent or false gives an empty
            // string.
            if (mClassProperty.hasQualifierValue(STATIC_QUALIFIER, true))
            {
                xml = " isStatic=\"true\"";
            }
        }

        return xml;
    }

    /*
     * Determine the ordered qualifier for uml
     * @return true if the property is an ordered array
     */
    private boolean isOrdered()
    {
        boolean ordering = false;

        // ordered doesn't apply to reference properties
        if (CIMDataType.REFERENCE != mClassProperty.getDataType().getType())
        {
            // True only when ArrayType has the value Ordered. An absent qualifier or any other
            // value gives false.
            ordering = mClassProperty.hasQualifierValue(ARRAYTYPE_QUALIFIER, V_ARRAYTYPE);
        }

        return ordering;
    }

    /*
     * Generate cim property type for uml
     * @param indentSpaces the indentation prefix
     * @return the xml representation
     */
    private String generateType(String indentSpaces)
    {
        // For a reference type, getLiteralType returns an empty string, so only the indentation is
        // returned.
        return indentSpaces + getLiteralType(mClassProperty.getDataType());
    }

    /*
     * Generate cim literal type for uml
     * @param dataType the cim data type to convert to uml
     * @return the xml representation
     */
    private String getLiteralType(CIMDataType dataType)
    {
        String literalType = "";

        // Arrays map to idrefs with a double-underscore suffix: a uint32 array gives <type
        // xmi:idref="_uint32__"/>, a scalar uint32 gives _uint32. An xmi:idref must resolve to an
        // xmi:id in the same document, so these names must match the ids of the defined types.
        int type = dataType.getType();
        String href = "";
        String umlType = "uml:PrimitiveType";
        String umlRef = "";
        String xmiRef = "xmi:idref";
        String refId = "";

        if (dataType.isArray())
        {
            switch (type)
            {
                case CIMDataType.UINT8:
                    refId = "uint8__";
                    break;
                case CIMDataType.SINT8:
                    refId = "sint8__";
                    break;
                case CIMDataType.UINT16:
                    refId = "uint16__";
                    break;
                case CIMDataType.SINT16:
                    refId = "sint16__";
                    break;
                case CIMDataType.UINT32:
                    refId = "uint32__";
                    break;
                case CIMDataType.SINT32:
                    refId = "sint32__";
                    break;
                case CIMDataType.UINT64:
                    refId = "uint64__";
                    break;
                case CIMDataType.SINT64:
                    refId = "sint64__";
                    break;
                case CIMDataType.STRING:
                    refId = "string__";
                    break;
                case CIMDataType.BOOLEAN:
                    refId = "boolean__";
                    break;
                case CIMDataType.REAL32:
                    refId = "real32__";
                    break;
                case CIMDataType.REAL64:
                    refId = "real64__";
                    break;
                case CIMDataType.DATETIME:
                    refId = "datetime__";
                    break;
                case CIMDataType.CHAR16:
                    refId = "char__";
                    break;
                case CIMDataType.REFERENCE:
                    refId = "";
                    break;
                case CIMDataType.OBJECT:
                    refId = "string__";
                    break;
                case CIMDataType.CLASS:
                    refId = "string__";
                    break;
                // Any type code without its own case falls back to the string id.
                default:
                    // Default all other types to a string
                    refId = "string__";
                    break;
            }

            if (type == CIMDataType.REFERENCE)
            {
                // Reference types are not generated as types
                literalType = "";
            }
            else
            {
                literalType = "<type " + xmiRef + "=\"_" + refId + "\"/>";
            }
        }
        else
        {
            switch (type)
            {
                case CIMDataType.UINT8:
                    refId = "uint8";
                    break;
                case CIMDataType.SINT8:
                    refId = "sint8";
                    break;
                case CIMDataType.UINT16:
                    refId = "uint16";
                    break;
                case CIMDataType.SINT16:
                    refId = "sint16";
                    break;
                case CIMDataType.UINT32:
                    refId = "uint32";
                    break;
                case CIMDataType.SINT32:
                    refId = "sint32";
                    break;
                case CIMDataType.UINT64:
                    refId = "uint64";
                    break;
                case CIMDataType.SINT64:
                    refId = "sint64";
                    break;
                case CIMDataType.STRING:
                    refId = "String";
                    // Scalar string and boolean types point into the UML primitive library by href
                    // instead of a local idref, e.g. href ending in #String.
                    href = "http://schema.omg.org/spec/UML/2.1/uml.xml";
                    break;
                case CIMDataType.BOOLEAN:
                    refId = "Boolean";
                    href = "http://schema.omg.org/spec/UML/2.1/uml.xml";
                    break;
                case CIMDataType.REAL32:
                    refId = "real32";
                    break;
                case CIMDataType.REAL64:
                    refId = "real64";
                    break;
                case CIMDataType.DATETIME:
                    refId = "datetime";
                    break;
                case CIMDataType.CHAR16:
                    refId = "char16";
                    break;
                case CIMDataType.REFERENCE:
                    refId = "";
                    break;
                case CIMDataType.OBJECT:
                    refId = "String";
                    href = "http://schema.omg.org/spec/UML/2.1/uml.xml";
                    break;
                case CIMDataType.CLASS:
                default:
                    // Default all other types to a string
                    refId = "String";
                    href = "http://schema.omg.org/spec/UML/2.1/uml.xml";
                    break;
            }

            // A non-empty href marks a UML library primitive. All other ids refer to types defined
            // in this document.
            if (href.length() > 0)
            {
                // these are represented as primitive types in the uml.xml file
                umlRef = "<type xmi:type=\"" + umlType + "\" href=\"" + href + "#" + refId + "\"/>";
                literalType = umlRef;
            }
            else if (type == CIMDataType.REFERENCE)
            {
                // Reference types are not generated as types
                literalType = "";
            }
            else
            {
                literalType = "<type " + xmiRef + "=\"_" + refId + "\"/>";
            }
        }

        return literalType;
    }

    /*
     * Generate partial xml representation of the cim property default value for uml
     * @param indentSpaces the indentation prefix
     * @return the xml representation
     */
    private String generateDefaultValue(String indentSpaces)
    {
        StringBuffer defaultValueDocument = new StringBuffer("");
        
        String value = "";

        Object oVal = null;
        // only generate the default value if one actually exists.
        oVal = mClassProperty.getValue();
        // A property with no value returns an empty string, so no default-value element is written
        // at all.
        if (null != oVal)
        {
            String defaultValueType = LITERAL_NULL;
            defaultValueType = getLiteralType(mClassProperty.getDataType());
            value = oVal instanceof Object[] ? java.util.Arrays.toString((Object[]) oVal) : oVal.toString();
            // Double quotes are stripped, & and < escaped, as the text lands inside value="...";
            // e.g. a"b becomes ab.
            value = value.replaceAll("\"", "").replace("&", "&amp;").replace("<", "&lt;");
            
            String valueText = "";
            // add value=" to the beginning of the value
            if (! defaultValueType.equalsIgnoreCase(LITERAL_NULL))
            {
                valueText = " value=\"" + value + "\"";
            }

            // DEFAULT_VALUE placeholders: {0} indent, {1} type element, {2} value attribute or an
            // empty string.
            defaultValueDocument.append(java.text.MessageFormat.format(
                    mLocalResourceHandle.loadString("DEFAULT_VALUE"), indentSpaces, defaultValueType, valueText));
        }
        return defaultValueDocument.toString();
    }

    /*
     * Generate partial xml representation of the cim property lower value for uml
     * @param indentSpaces the indentation prefix
     * @return the xml representation
     */
    private String generateLowerValue(String indentSpaces)
    {
        String lowerValueStr = "";
        Object value = null;

        // References take the lower bound from Min, defaulting to 0. Other properties get 1, or 0
        // when they are arrays.
        if (mClassProperty.getDataType().getType() == CIMDataType.REFERENCE)
        {
            value = mClassProperty.getQualifierValue(MIN_QUALIFIER);
            if (null == value)
            {
                value = "0";
            }
        }
        else
        {
            // if the property is an array the min is potentially 0
            value = "1";
            if (mClassProperty.getDataType().isArray())
            {
                value = "0";
            }
        }

        lowerValueStr = java.text.MessageFormat.format(mLocalResourceHandle.loadString("LOWER_VALUE"), indentSpaces, value);

        return lowerValueStr;
    }

    /*
     * Generate partial xml representation of the cim property upper value for uml
     * @param indentSpaces the indentation prefix
     * @return the xml representation
     */
    private String generateUpperValue(String indentSpaces)
    {
        String upperValueStr = "";
        Object value = null;

        // References take the upper bound from Max, defaulting to *. Other properties get * for
        // arrays and 1 otherwise. Combined with the lower bound: a scalar is 1..1, an array is
        // 0..*, a reference with neither Min nor Max is 0..*.
        if (mClassProperty.getDataType().getType() == CIMDataType.REFERENCE)
        {
            value = mClassProperty.getQualifierValue(MAX_QUALIFIER);
            if (null == value)
            {
                value = "*";
            }
        }
        else
        {
            value = "1";
            if (mClassProperty.getDataType().isArray())
            {
                value = "*";
            }
        }

        // Arrays and references use the UPPER_VALUE_ARRAY pattern; they are the only cases where *
        // is set here.
        if (mClassProperty.getDataType().isArray() || mClassProperty.getDataType().getType() == CIMDataType.REFERENCE)
        {
            upperValueStr = java.text.MessageFormat.format(mLocalResourceHandle.loadString("UPPER_VALUE_ARRAY"),
                    indentSpaces, value);
        }
        else
        {
            upperValueStr = java.text.MessageFormat.format(mLocalResourceHandle.loadString("UPPER_VALUE"), indentSpaces,
                    value);
        }

        return upperValueStr;
    }

    /*
     * Generate partial xml representation of the cim property aggregation for uml
     * @return the xml representation
     */
    private String generateAggregation()
    {
        String aggregationDoc = "";
        String aggregationType = "";

        // Aggregation is written only for references. Other properties return an empty string
        // and add nothing to the property element.
        if (mClassProperty.getDataType().getType() == CIMDataType.REFERENCE)
        {
            StringBuffer aggregationBuffer = new StringBuffer();
            // Each qualifier that is true appends its own name, checked in the order Aggregation,
            // Aggregate, Composition. If none is set, the value is none.
            boolean aggregationFound = false;
            // Aggregation
            if (mClassProperty.hasQualifierValue(AGGREGATION_QUALIFIER, true))
            {
                aggregationBuffer.append(AGGREGATION_QUALIFIER);
                aggregationFound = true;
            }
            // Aggregate
            if (mClassProperty.hasQualifierValue(AGGREGATE_QUALIFIER, true))
            {
                aggregationBuffer.append(AGGREGATE_QUALIFIER);
                aggregationFound = true;
            }
            // Composition
            if (mClassProperty.hasQualifierValue(COMPOSITION_QUALIFIER, true))
            {
                aggregationBuffer.append(COMPOSITION_QUALIFIER);
                aggregationFound = true;
            }
            // If none were found, set the aggregation attribute to none
            if (!aggregationFound)
            {
                aggregationBuffer.append(NONE);
            }
            aggregationType = aggregationBuffer.toString();
            aggregationDoc = java.text.MessageFormat.format(mLocalResourceHandle.loadString("AGGREGATION"),
                    aggregationType);
        }
        return aggregationDoc;
    }

}
