/*
 * Holds a name and a ready-made data string for one class; both are set once in the constructor
 * and read back only through the getters.
 */
package com.ws.cim.xmi.metaclass;

// Modeled as uml:Class
public class XMIClass
{
    private String mName;

    private String mData;

    public XMIClass(String sName, String data)
    {
        mName = sName;
        mData = data;
    }

    public String getName()
    {
        return mName;
    }

    public String getData()
    {
        return mData;
    }

    @Override
    public String toString()
    {
        return null;
    }

}
