/*
 * Generates a provider source file and its companion Impl file for one CIM class from text
 * templates, but only when the class passes the optional schema and class filters. generateCode
 * applies the filters and calls generateProvider. That method picks a template pair by whether the
 * class is an association and whether it declares methods, substitutes the class name through
 * readReplaceContent, and writes the results under mOutdir. The provider file is written with
 * overwrite enabled and the Impl file with it disabled.
 */
package com.ws.cim.codegen.jsr48.provider;

import com.ws.cim.codegen.jsr48.CodeGeneratorUtils;

import java.io.File;
import java.io.InputStream;
import java.util.ArrayList;

import javax.cim.CIMClass;

/**
 * Generates the provider class and its implementation class for a CIM class from templates.
 */
public class ProviderCodeGenerator extends BaseProviderGenerator {

    // provider
    private static final String ASSOC_PROVIDER_TEMPLATE = "AssocProviderTemplate.txt";

    private static final String ASSOC_PROVIDER_TEMPLATE_WITH_METHOD =
            "AssocProviderTemplateWithMethod.txt";

    private static final String PROVIDER_TEMPLATE = "ProviderTemplate.txt";

    private static final String PROVIDER_TEMPLATE_WITH_METHOD =
            "ProviderTemplateWithMethod.txt";

    // impl
    private static final String ASSOC_IMPL_TEMPLATE = "AssocImplTemplate.txt";

    private static final String ASSOC_IMPL_TEMPLATE_WITH_METHOD =
            "AssocImplTemplateWithTemplate.txt";

    private static final String IMPL_TEMPLATE = "ImplTemplate.txt";

    private static final String IMPL_TEMPLATE_WITH_METHOD =
            "ImplTemplateWithMethod.txt";

    public ProviderCodeGenerator(CIMClass cimClass,
            String outDir,
            String company,
            String initiative,
            String packageName,
            String templatesDir,
            ArrayList<String> schema,
            ArrayList<String> classes)
            throws Exception {
        super(cimClass, outDir, company,
                initiative, packageName, templatesDir, schema, classes);
    }

    /**
     * A null or empty list turns that filter off, and when both are off every class is generated.
     * Matching uppercases the class name and the schema name, so list entries must be upper case:
     * for a class CIM_Foo the class list needs CIM_FOO. Each matching list triggers its own
     * generateProvider call, so a class matched by both lists runs it twice.
     */
    public void generateCode() throws Exception {

        boolean isFiltered = false;
        String classname = mCIMClass.getName();
        String schemaname = CodeGeneratorUtils.getSchemaName(classname);

        if (null != mSelectedSchema && !mSelectedSchema.isEmpty()) {
            isFiltered = true;
            if (mSelectedSchema.contains(schemaname.toUpperCase())) {
                generateProvider();
            }
        }

        if (null != mSelectedClasses && !mSelectedClasses.isEmpty()) {
            isFiltered = true;
            if (mSelectedClasses.contains(classname.toUpperCase())) {
                generateProvider();
            }
        }

        if (!isFiltered) {
            generateProvider();
        }
    }
    
    private void generateProvider() throws Exception {

        String className = mCIMClass.getName();
        InputStream inputTemplate;
        String templateFileName = null;
        String templateFileFolderPath = null;

        String implTemplateFileName = null;
        String implTemplateFileFolderPath = null;

        //Template/Class Config
        templateFileName = PROVIDER_TEMPLATE;
        implTemplateFileName = IMPL_TEMPLATE;
        templateFileFolderPath = "com/ws/cim/codegen/jsr48/templates/providers";
        implTemplateFileFolderPath = "com/ws/cim/codegen/jsr48/templates/providers/impl";

        // An association with methods uses the association WITH_METHOD pair, and an association
        // without methods uses the plain association pair. A non-association with methods uses the
        // WITH_METHOD pair, and any other class keeps the defaults set above. For example, an
        // association declaring two methods gets ASSOC_PROVIDER_TEMPLATE_WITH_METHOD and
        // ASSOC_IMPL_TEMPLATE_WITH_METHOD.
        int methodCount = mCIMClass.getMethodCount();
        if (mCIMClass.isAssociation()) {
            if (methodCount > 0) {
                templateFileName = ASSOC_PROVIDER_TEMPLATE_WITH_METHOD;
                implTemplateFileName = ASSOC_IMPL_TEMPLATE_WITH_METHOD;
            } else {
                templateFileName = ASSOC_PROVIDER_TEMPLATE;
                implTemplateFileName = ASSOC_IMPL_TEMPLATE;
            }
        } else {
            if (methodCount > 0) {
                templateFileName = PROVIDER_TEMPLATE_WITH_METHOD;
                implTemplateFileName = IMPL_TEMPLATE_WITH_METHOD;
            }
        }

        inputTemplate = getTemplate(templateFileFolderPath, templateFileName);
        // The path is joined by plain concatenation, so mOutdir must end in a separator for
        // providers to become a subfolder rather than a suffix of the last folder name.
        String outputFileFolder = mOutdir + "providers";

        boolean overwrite = true;
        String fileContent =
                readReplaceContent(inputTemplate, className);
        if (null != fileContent) {
            // The last argument tells writeFile whether to replace an existing file: the provider
            // file is replaced, while an existing impl file is kept.
            writeFile(outputFileFolder, className, fileContent, overwrite);
        }

        // The Impl file goes to providers/impl under mOutdir and is named after the class with an
        // Impl suffix, so CIM_Foo becomes CIM_FooImpl.
        InputStream inputImplTemplate =
                getTemplate(implTemplateFileFolderPath, implTemplateFileName);

        String outputImplFileFolderPath =
                mOutdir + "providers" + File.separator + "impl";

        overwrite = false;
        String implFileContent =
                readReplaceContent(inputImplTemplate, className);
        if (null != implFileContent) {
            writeFile(outputImplFileFolderPath, className + "Impl",
                    implFileContent, overwrite);
        }

    }

}
