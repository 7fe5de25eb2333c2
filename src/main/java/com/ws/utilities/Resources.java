package com.ws.utilities;

import java.util.Locale;
import java.util.ResourceBundle;

/**
 * Loads the strings of a resource bundle, named as a class is (for example
 * "com.ws.cim.codegen.CMapping" for com/ws/cim/codegen/CMapping.properties).
 */
public class Resources
{
    private final ResourceBundle mBundle;

    public Resources(String aBundleName)
    {
        mBundle = ResourceBundle.getBundle(aBundleName, Locale.ROOT);
    }

    /**
     * Returns the string stored under the key.
     *
     * @throws java.util.MissingResourceException - If the bundle has no such key
     */
    public String loadString(String aKey)
    {
        return mBundle.getString(aKey);
    }
}
