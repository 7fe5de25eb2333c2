/*
 * Keeps a named, ordered list of top-level packages and renders the whole model as XML text.
 * Packages are looked up by case-insensitive name with a linear scan. toString fills a template
 * loaded from the shared resource bundle with the model name and the text of every package. Each
 * package builds its own text recursively.
 */
package com.ws.cim.xmi.metaclass;

import com.ws.utilities.Resources;

import java.util.ArrayList;

//Modeled as uml:Model
public class XMIModel
{
    private static final String BUNDLE = "com.ws.cim.xmi.XMIGenerator";

    private String                mName;

    private ArrayList<XMIPackage> mXMIPackageList;

    private Resources             mResourceHandle;

    public XMIModel(String sName)
    {
        mName = sName;
        mResourceHandle = new Resources(BUNDLE);
        mXMIPackageList = new ArrayList<XMIPackage>();
    }

    public String getName()
    {
        return mName;
    }

    public ArrayList<XMIPackage> getPackages()
    {
        return mXMIPackageList;
    }

    /**
     * Returns the first package whose name matches ignoring case. Later duplicates are never
     * reached. Returns null when no name matches.
     */
    public XMIPackage getPackage(String packageName)
    {
        for (XMIPackage xmiPackage : mXMIPackageList)
        {
            if (xmiPackage.getName().equalsIgnoreCase(packageName))
            {
                return xmiPackage;
            }
        }
        
        return null; 
    }

    /**
     * Appends without checking names, so duplicates are kept; isPackageExist can be checked first
     * to avoid them.
     */
    public void addPackage(XMIPackage xmiPackage)
    {
        mXMIPackageList.add(xmiPackage);
    }

    /**
     * Uses the same case-insensitive match as getPackage, so "Core" and "core" count as the same
     * package.
     */
    public boolean isPackageExist(String packageName)
    {
        for (XMIPackage xmiPackage : mXMIPackageList)
        {
            if (xmiPackage.getName().equalsIgnoreCase(packageName))
            {
                return true;
            }
        }
        // If we reach here, means that nothing found
        return false;
    }

    @Override
    public String toString()
    {
        // MessageFormat fills {0} with the model name and {1} with the joined package text.
        return java.text.MessageFormat.format(mResourceHandle.loadString("UML_PACKAGE"), mName, getPackagesStr());
    }

    private String getPackagesStr()
    {
        StringBuilder xmlPackagesStrBuilder = new StringBuilder();

        for (XMIPackage xmiPackage : mXMIPackageList)
        {
            // Top-level packages start at a newline plus two tabs. Nested packages each add one
            // tab from there.
            xmlPackagesStrBuilder.append(xmiPackage.toString("\n\t\t"));
        }

        return xmlPackagesStrBuilder.toString();
    }

}
