/*
 * Collects CIM classes into a tree of XMI models and packages, then writes them out as one XMI
 * document. Each class passed to generateXMI is placed by its UmlPackagePath qualifier. That
 * qualifier is a "::"-separated path: the first name picks the model and the remaining names pick
 * nested packages, each created on first use and reused afterwards. The tree lives in
 * mXMIModelList across calls, so classes from many calls share models and packages. Once all
 * classes are in, writeXMIFile renders every model between the XMI open and close tags and writes
 * the result as all_classes.xmi in the output directory.
 */
package com.ws.cim.xmi;

import com.ws.cim.xmi.metaclass.AssociationClassMetaClass;
import com.ws.cim.xmi.metaclass.ClassMetaClass;
import com.ws.cim.xmi.metaclass.XMIModel;
import com.ws.cim.xmi.metaclass.XMIPackage;
import com.ws.utilities.Resources;

import java.util.ArrayList;

import javax.cim.CIMClass;

public class XMIGenerator {

    private static final String BUNDLE = "com.ws.cim.xmi.XMIGenerator";
    private static final String ASSOCIATION_QUALIFIER = "Association";

    private Resources mResourceHandle;
    private String mOutdir;
    private ArrayList<String> mXMIData;
    /**
     * Fixed output name, so each call to writeXMIFile replaces the previous file.
     */
    private final String mFileName = "all_classes.xmi";
    private ArrayList<XMIModel> mXMIModelList;
    private String UMLPACKAGEPATH = "UmlPackagePath";
    /**
     * Path used when a class has no UmlPackagePath value; it yields model CIM holding package
     * Default.
     */
    private String V_UMLPACKAGEPATH = "CIM::Default";

    public XMIGenerator(final String outdir) {
        this.mOutdir = outdir;
        this.mResourceHandle = new Resources(BUNDLE);
        this.mXMIData = new ArrayList<String>();
        this.mXMIModelList = new ArrayList<XMIModel>();
        // The three parts are kept in this order so that writeXMIFile can insert the rendered
        // models at index 2, between the open and close tags.
        this.mXMIData.add(this.mResourceHandle.loadString("XML_HEADER"));
        this.mXMIData.add(this.mResourceHandle.loadString("XMI_OPEN_TAG"));
        this.mXMIData.add(this.mResourceHandle.loadString("XMI_CLOSE_TAG"));
    }


    public void generateXMI(final CIMClass clazz) throws Exception {
        try {
            // The cast assumes the qualifier value, when present, is a String.
            String packagePath = (String) clazz.getQualifierValue(UMLPACKAGEPATH);
            if (packagePath == null) {
                packagePath = this.V_UMLPACKAGEPATH;
            }
            this.generateXMIModel(clazz, this.getPackageInfo(packagePath));
        } catch (Exception e) {
            throw e;
        }
    }

    /**
     * This method will form a packageinfo in array list
     *
     * @param packagePath : String
     * @return ArrayList
     */
    private ArrayList<String> getPackageInfo(final String packagePath) {
        final ArrayList<String> pList = new ArrayList<String>();
        if (null != packagePath) {
            final String[] packageNames = packagePath.split("::");
            for (String pName : packageNames) {
                pList.add(pName);
            }
        }
        return pList;
    }

    private void generateXMIModel(final CIMClass clazz, final ArrayList<String> packageList) {
        // The first path name is the model, and models are matched ignoring case, so "cim" and
        // "CIM" share one model.
        String modelName = packageList.get(0);
        if (!this.isModelExist(modelName)) {
            this.mXMIModelList.add(new XMIModel(modelName));
        }
        final XMIModel model = this.retrieveModel(modelName);
        if (null != model) {
            // Index 1 starts the package walk, because index 0 was used as the model name. A path of
            // one name gives the model a package of the same name.
            this.generateXMIPackage(model, null, clazz, packageList, packageList.size() > 1 ? 1 : 0);
        }
    }

    private void generateXMIPackage(final XMIModel model, XMIPackage xPackage,
                                    final CIMClass clazz, final ArrayList<String> packageList, int index) {
        // Post-increment: pName is read at index, and index then points to the next name. With
        // [CIM, Default] and index 1, pName is Default and index becomes 2, which equals the size,
        // so the class is added to Default.
        String pName = packageList.get(index++);
        XMIPackage tempPackage = new XMIPackage(pName);
        // At the top level, packages hang off the model; deeper levels hang off the parent
        // package, and an existing package of the same name is reused in place of the new one.
        if (null == xPackage) {
            if (!model.isPackageExist(pName)) {
                model.addPackage(tempPackage);
            } else {
                tempPackage = model.getPackage(pName);
            }
        } else {
            if (!xPackage.isSubPackageExist(pName)) {
                xPackage.addSubPackage(tempPackage);
            } else {
                tempPackage = xPackage.getPackage(pName);
            }
        }
        if (index < packageList.size()) {
            this.generateXMIPackage(model, tempPackage, clazz, packageList, index);
        } else {
            tempPackage.addClass(this.generateClassInfo(clazz));
        }
    }

    /**
     * This method will retrieve model object based on given model name
     *
     * @param name : String
     * @return ModelInfo : XMIModel
     */
    private XMIModel retrieveModel(final String name) {
        XMIModel model = null;
        for (XMIModel m : this.mXMIModelList) {
            if (m.getName().equalsIgnoreCase(name)) {
                model = m;
                break;
            }
        }
        return model;
    }


    /**
     * This method will check the existence of model whether it is already available in list or not
     *
     * @param name : String
     * @return boolean
     */
    private boolean isModelExist(final String name) {
        boolean found = false;
        for (XMIModel m : this.mXMIModelList) {
            if (m.getName().equalsIgnoreCase(name)) {
                found = true;
                break;
            }
        }
        return found;
    }

    private ClassMetaClass generateClassInfo(final CIMClass clazz) {
        ClassMetaClass cMeta;
        // Classes carrying the Association qualifier get the association metaclass; the
        // qualifier's value is not checked.
        if (!clazz.hasQualifier(ASSOCIATION_QUALIFIER)) {
            cMeta = new ClassMetaClass(clazz);
        } else {
            cMeta = new AssociationClassMetaClass(clazz);
        }
        return cMeta;
    }

    public void writeXMIFile() throws Exception {
        StringBuilder sb = new StringBuilder();
        for (XMIModel model : this.mXMIModelList) {
            sb.append(model.toString());
        }
        // Copies the base parts so that inserting the models leaves mXMIData unchanged and
        // repeated calls do not pile up content.
        ArrayList<String> xmiData = new ArrayList<String>(this.mXMIData);
        xmiData.add(2, sb.toString());
        XMICodeWriter writer = new XMICodeWriter(this.mOutdir);
        StringBuilder stringBuilder = new StringBuilder();
        for (String string : xmiData) {
            stringBuilder.append(string);
        }
        writer.write(this.mFileName, stringBuilder.toString());
    }
}
