package com.ws.cim;

import javax.cim.CIMElement;
import javax.cim.CIMInstance;

/**
 * A mapping turns the compiled CIM elements into output of its own kind. The Main interface class
 * creates it through CIMMappingFactory, initializes it with the output folder, sets the format and
 * the custom properties given on the command line, hands it every qualifier type and class, then
 * every instance, and closes it.
 */
public interface CIMMapping
{
    /**
     * Prepares the mapping to write under the given output folder.
     */
    void initialize(String aOutdir) throws Exception;

    /**
     * Selects one of the mapping's formats.
     *
     * @throws IllegalArgumentException - If the format is not supported
     */
    void setFormat(String aFormat);

    /**
     * Sets a custom property given on the command line as -Dname[=value].
     */
    void setProperty(String aName, String aValue);

    /**
     * Returns the names of the custom properties the format supports, or null.
     */
    String[] getCustomPropertyNames(String aFormat);

    /**
     * Returns the description of a custom property, or null.
     */
    String getCustomPropertyDescription(String aName);

    /**
     * Maps a qualifier type or class.
     */
    void produceMappedElement(CIMElement aElement) throws Exception;

    /**
     * Maps an instance.
     */
    void produceMappedInstance(CIMInstance aInstance) throws Exception;

    /**
     * Finishes the output once every element has been handed on.
     */
    void close() throws Exception;
}
