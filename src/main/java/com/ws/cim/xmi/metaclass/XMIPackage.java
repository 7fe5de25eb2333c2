/*
 * A node in a package tree that holds class metadata and sub-packages. toString renders the node
 * through a bundle template and recurses into sub-packages and classes. Each level is indented one
 * tab deeper than its parent. Name lookups are case-insensitive linear scans over the direct
 * sub-packages only.
 */
package com.ws.cim.xmi.metaclass;

import com.ws.utilities.Resources;

import java.util.ArrayList;

//Modeled as uml:Package
public class XMIPackage
{
    private static final String BUNDLE = "com.ws.cim.xmi.XMIGenerator";

    private String                  mName;

    /**
     * Class entries are kept and rendered in the order they were added.
     */
    private ArrayList<ClassMetaClass> mXMIClassInfo;

    private ArrayList<XMIPackage>   mXMISubPackageList;

    private Resources               mResourceHandle;

    public XMIPackage(String sName)
    {
        mName = sName;
        mResourceHandle = new Resources(BUNDLE);
        mXMIClassInfo = new ArrayList<ClassMetaClass>();
        mXMISubPackageList = new ArrayList<XMIPackage>();
    }

    public String getName()
    {
        return mName;
    }

    public ArrayList<XMIPackage> getPackages()
    {
        return mXMISubPackageList;
    }

    /**
     * Searches only direct sub-packages, not deeper levels. Returns the first case-insensitive
     * match, or null if there is none.
     */
    public XMIPackage getPackage(String sPkgName)
    {
        for (XMIPackage pkg : mXMISubPackageList)
        {
            if (pkg.getName().equalsIgnoreCase(sPkgName))
            {
                return pkg;
            }
        }
        return null;
    }

    public void addClass(ClassMetaClass xmiClass)
    {
        mXMIClassInfo.add(xmiClass);
    }

    /**
     * Does not check for an existing name, so two sub-packages differing only in case can coexist.
     */
    public void addSubPackage(XMIPackage xmiPkg)
    {
        mXMISubPackageList.add(xmiPkg);
    }

    public boolean isSubPackageExist(String sPkgName)
    {
        for (XMIPackage xmiPkg : mXMISubPackageList)
        {
            if (xmiPkg.getName().equalsIgnoreCase(sPkgName))
            {
                return true;
            }
        }
        // If we reach here, means that nothing found
        return false;
    }

    // tab-based indentation
    public String toString(String indentSpaces)
    {
        // The sub-package and class text is built before formatting. {0} is the indent, {1} the
        // name, {2} the sub-packages and {3} the classes.
        return java.text.MessageFormat.format(mResourceHandle.loadString("PACKAGE"), indentSpaces, mName,
                getSubPackagesStr(indentSpaces), getClassInfo(indentSpaces));
    }

    private String getSubPackagesStr(String indentSpaces)
    {
        StringBuilder xmlPackagesStrBuilder = new StringBuilder();

        for (XMIPackage xmiPkg : mXMISubPackageList)
        {
            // This recursion adds one tab per level. For example, a package rendered at "\n\t\t"
            // renders its children at "\n\t\t\t".
            xmlPackagesStrBuilder.append(xmiPkg.toString(indentSpaces + "\t"));
        }

        return xmlPackagesStrBuilder.toString();
    }

    private String getClassInfo(String indentSpaces)
    {
        StringBuilder xmlClassStrBuilder = new StringBuilder();

        for (ClassMetaClass xmiClass : mXMIClassInfo)
        {
            // Classes are indented one tab deeper than their package, the same depth as its
            // sub-packages.
            xmlClassStrBuilder.append(xmiClass.toString(indentSpaces + "\t"));
        }

        return xmlClassStrBuilder.toString();
    }
}
