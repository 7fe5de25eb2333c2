package com.ws.cim;

import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.Locale;
import java.util.Properties;
import java.util.PropertyResourceBundle;
import java.util.ResourceBundle;

import javax.wbem.WBEMException;

/**
 * Class that provides methods for obtaining the CIM Mapping tools.  This
 * factory class provides for extensibility in the addition of new mapping
 * types as the CIMMapping class is defined in one and only one list of
 * properties.
 */
public class CIMMappingFactory
{
    private static final String FILE_NAME = "com.ws.cim.CIMMappingFactory";
    private static final String NAME_KEY = "mappings";
    private static final String FORMAT_KEY = "formats";

    /**
     * Returns a CIM mapping object based on a given mapping name.
     *
     * @param aMapping    - The mapping name passed in from the command prompt.
     * @return the CIM mapping tool
     * @throws WBEMException - If the class cannot be instantiated.
     */
    public static CIMMapping getMapping(final String aMapping) throws WBEMException
    {
        /*
         * Perform validation on the mapping name we are given
         */
        if (aMapping == null)
        {
            throw new IllegalArgumentException("CIMMappingFactory: The mapping can not be null!");
        }

        // The bundle is read again on every call.
        final Properties aProps = loadProperties(FILE_NAME);
        // The key is "mappings." plus the lowercased name, so "Java" looks up "mappings.java"; its
        // value must equal the given name, ignoring case.
        final String aMappingName = aProps.getProperty(NAME_KEY + "." + aMapping.toLowerCase());

        if (aMappingName == null || !aMappingName.equalsIgnoreCase(aMapping))
        {
            // An unknown name fails with a message from the bundle, as an IllegalArgumentException
            // rather than a WBEMException.
            throw new IllegalArgumentException(aProps.getProperty("ERROR_MAPPING_NOT_SUPPORTED"));
        }

        /*
         * We must have a good mapping so try to load the class
         */
        final String aClassName = aProps.getProperty(aMappingName.toLowerCase() + "." + NAME_KEY + ".class");
        Class<?> aClass = null;
        try
        {
            // The class name comes from "<mapping>.mappings.class", e.g. "java.mappings.class"; a
            // missing entry or an unloadable class ends as CIM_ERR_FAILED.
            aClass = Class.forName(aClassName);
        }
        catch (final Exception aEx)
        {
            throw new WBEMException(WBEMException.CIM_ERR_FAILED,
                                    aProps.getProperty("ERROR_MAPPING_CLASS_LOAD_FAILED"));
        }

        try
        {
            /*
             * We have the class so let's get the constructor
             */
            final Class[] aConArgs = new Class[0];
            // Mapping classes need a public no-argument constructor; getConstructor finds only
            // public ones.
            final Object[] aConInit = new Object[0];

            /*
             * Now we have the constructor that takes no parameters so we can create the Mapping object
             */
            return (CIMMapping)aClass.getConstructor(aConArgs).newInstance(aConInit);
        }
        catch (final InvocationTargetException aEx)
        {
            // A WBEMException thrown by the constructor reaches the caller unchanged; any other
            // cause is wrapped.
            final Throwable aCause = aEx.getTargetException();
            if (aCause instanceof WBEMException)
            {
                /*
                 * It is one of ours (hopefully)
                 */
                throw(WBEMException)aCause;
            }
            else
            {
                throw new WBEMException(WBEMException.CIM_ERR_FAILED,
                                        aProps.getProperty("ERROR_MAPPING_CLASS_LOAD_FAILED"), null, aCause);
            }
        }
        catch (final Exception aEx)
        {
            // This also covers a class that is not a CIMMapping, since the cast happens inside
            // this try.
            throw new WBEMException(WBEMException.CIM_ERR_FAILED,
                                    aProps.getProperty("ERROR_MAPPING_CLASS_LOAD_FAILED"), null, aEx);
        }
    }

    /**
     * This method is used to get an array of the CIM mapping names together
     * with their supported formats.
     *
     * @return An array of all CIM mapping names.
     */
    public static String[] getSupportedMappings()
    {
        final ArrayList<String> aList = new ArrayList<String>();
        try
        {
            final Properties aProps = loadProperties(FILE_NAME);
            // Properties keys come in hash order, so the result has no fixed order.
            final Enumeration aKeys = aProps.keys();
            while (aKeys.hasMoreElements())
            {
                final String aKey = (String)aKeys.nextElement();
                if (aKey.startsWith(NAME_KEY))
                {
                    final String aMappingName = aProps.getProperty(aKey);
                    // Formats come from "<mapping>.formats"; a missing entry shows as "null" in
                    // the text.
                    final String aFormats = aProps.getProperty(aMappingName.toLowerCase() + "." + FORMAT_KEY);
                    aList.add(aMappingName + " - " + aFormats);
                }
            }
        }
        catch (final Exception aEx)
        {
        }
        // Any failure returns what was collected so far, possibly an empty array; this method
        // never throws.
        return aList.toArray(new String[aList.size()]);
    }

    /**
     * Copying into Properties lets callers use getProperty, which yields null for a missing key
     * where the bundle would throw MissingResourceException.
     */
    private static Properties loadProperties(String aBundleName)
    {
        /*
         * Create our object to load the properties into
         */
        Properties aProperties = new Properties();
        
        /*
         * Copy every entry of the resource bundle into the properties
         */
        PropertyResourceBundle aBundle = (PropertyResourceBundle)ResourceBundle.getBundle(aBundleName, new Locale("",""));
        if (aBundle != null)
        {
            Enumeration aKeys = aBundle.getKeys();
            while (aKeys.hasMoreElements()) 
            {
                String aKey = (String)aKeys.nextElement();
                if (aKey != null) 
                {
                    try
                    {
                        aProperties.setProperty(aKey, aBundle.getString(aKey));
                    }
                    catch (Exception aEx)
                    {}
                }
            }
        }
        
        return aProperties;
    }

    /**
     * We should not be instantiated!
     */
    private CIMMappingFactory()
    {
    }
}
