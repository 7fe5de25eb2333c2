package com.ws.utilities.wbem;

import java.lang.reflect.Array;
import java.math.BigDecimal;
import java.math.BigInteger;
import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.cim.CIMDataType;
import javax.cim.CIMDateTime;
import javax.cim.CIMObjectPath;
import javax.cim.CIMProperty;
import javax.cim.UnsignedInteger16;
import javax.cim.UnsignedInteger32;
import javax.cim.UnsignedInteger64;
import javax.cim.UnsignedInteger8;

/**
 * Converts values read from MOF (strings, numbers, booleans) to the Java classes that javax.cim
 * uses for each CIM type code.
 */
public class ValueHelper {

	/** The Java class of each type code's values, by code (0 uint8 to 14 reference). */
	private static final Class<?>[] CLASSES = { UnsignedInteger8.class, Byte.class, UnsignedInteger16.class,
			Short.class, UnsignedInteger32.class, Integer.class, UnsignedInteger64.class, Long.class, String.class,
			Boolean.class, Float.class, Double.class, CIMDateTime.class, Character.class, CIMObjectPath.class };

	/** One key of an object path: name=value, the value quoted or not. */
	private static final Pattern KEY = Pattern.compile("\\s*(\\w+)\\s*=\\s*(\"((?:[^\"\\\\]|\\\\.)*)\"|[^,]*)\\s*,?");

	private ValueHelper() {
	}

	/**
	 * An array of the Java class for the type code, holding each value converted to it.
	 *
	 * @throws IllegalArgumentException if a value does not fit the type
	 */
	public static Object[] arrayConvert(int type, ArrayList<Object> values) {
		Class<?> cls = type < CLASSES.length ? CLASSES[type] : Object.class;
		Object[] array = (Object[]) Array.newInstance(cls, values.size());
		for (int i = 0; i < array.length; i++) {
			array[i] = convert(type, values.get(i));
		}
		return array;
	}

	/**
	 * The value converted to the Java class for the type code; null stays null.
	 *
	 * @throws IllegalArgumentException if the value does not fit the type
	 */
	public static Object convert(int type, Object value) {
		if (value == null) {
			return null;
		}
		switch (type) {
		case CIMDataType.UINT8:
			return new UnsignedInteger8(integer(value, 0, 0xFF).shortValue());
		case CIMDataType.SINT8:
			return integer(value, Byte.MIN_VALUE, Byte.MAX_VALUE).byteValue();
		case CIMDataType.UINT16:
			return new UnsignedInteger16(integer(value, 0, 0xFFFF).intValue());
		case CIMDataType.SINT16:
			return integer(value, Short.MIN_VALUE, Short.MAX_VALUE).shortValue();
		case CIMDataType.UINT32:
			return new UnsignedInteger32(integer(value, 0, 0xFFFFFFFFL).longValue());
		case CIMDataType.SINT32:
			return integer(value, Integer.MIN_VALUE, Integer.MAX_VALUE).intValue();
		case CIMDataType.UINT64:
			return new UnsignedInteger64(integer(value, 0, 0));
		case CIMDataType.SINT64:
			return integer(value, Long.MIN_VALUE, Long.MAX_VALUE).longValue();
		case CIMDataType.STRING:
			return value instanceof String ? value : String.valueOf(value);
		case CIMDataType.BOOLEAN:
			if (value instanceof Boolean) {
				return value;
			}
			break;
		case CIMDataType.REAL32:
		case CIMDataType.REAL64:
			if (value instanceof Number && !(value instanceof Character)) {
				double real = new BigDecimal(value.toString()).doubleValue();
				return type == CIMDataType.REAL32 ? (Object) (float) real : (Object) real;
			}
			break;
		case CIMDataType.DATETIME:
			if (value instanceof CIMDateTime) {
				return value;
			}
			if (value instanceof String) {
				return CIMDateTime.valueOf((String) value);
			}
			break;
		case CIMDataType.CHAR16:
			if (value instanceof Character) {
				return value;
			}
			if (value instanceof String && ((String) value).length() == 1) {
				return ((String) value).charAt(0);
			}
			break;
		case CIMDataType.REFERENCE:
			if (value instanceof CIMObjectPath) {
				return value;
			}
			if (value instanceof String) {
				return objectPath((String) value);
			}
			break;
		default:
			return value;
		}
		throw new IllegalArgumentException("Value " + value + " does not fit type " + type);
	}

	/**
	 * A whole number within min and max (both 0: within the unsigned 64-bit range).
	 */
	private static BigInteger integer(Object value, long min, long max) {
		BigInteger number;
		try {
			number = value instanceof Number ? new BigDecimal(value.toString()).toBigIntegerExact() : null;
		} catch (ArithmeticException | NumberFormatException e) {
			number = null;
		}
		BigInteger high = max == 0 ? UnsignedInteger64.MAX_VALUE : BigInteger.valueOf(max);
		if (number == null || number.compareTo(BigInteger.valueOf(min)) < 0 || number.compareTo(high) > 0) {
			throw new IllegalArgumentException("Value " + value + " is out of range");
		}
		return number;
	}

	/**
	 * An object path from its text: [namespace:]Class[.key=value,...], string values quoted.
	 */
	private static CIMObjectPath objectPath(String path) {
		int dot = path.indexOf('.');
		String name = dot < 0 ? path : path.substring(0, dot);
		String namespace = null;
		int colon = name.lastIndexOf(':');
		if (colon >= 0) {
			namespace = name.substring(0, colon);
			name = name.substring(colon + 1);
		}
		ArrayList<CIMProperty<?>> keys = new ArrayList<CIMProperty<?>>();
		if (dot >= 0) {
			Matcher matcher = KEY.matcher(path.substring(dot + 1));
			while (matcher.lookingAt() && matcher.end() > 0) {
				String keyValue = matcher.group(3) != null ? matcher.group(3).replaceAll("\\\\(.)", "$1")
						: matcher.group(2).trim();
				keys.add(new CIMProperty<String>(matcher.group(1), CIMDataType.STRING_T, keyValue, true, false, null));
				matcher.region(matcher.end(), matcher.regionEnd());
			}
		}
		return new CIMObjectPath(name.trim(), namespace, keys.toArray(new CIMProperty<?>[keys.size()]));
	}
}
