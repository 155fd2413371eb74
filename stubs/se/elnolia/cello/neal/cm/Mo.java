/*
 * Stand-in for the client-side node access library se.elnolia.cello.neal (NEAL), which is not
 * part of this project and not served by any registry. It reaches the node over HTTP at its
 * host (the node web server stand-in) and reads the node's MO attribute values from the file
 * cello/cm/attributes.txt there.
 */
package se.elnolia.cello.neal.cm;

import java.util.Map;

/**
 * A managed object of the node.
 */
public class Mo {

    private final CmService cmService;
    private final String ldn;

    Mo(final CmService cmService, final String ldn) {
        this.cmService = cmService;
        this.ldn = ldn;
    }

    /**
     * @param attrNames the attributes to read
     * @param transaction the transaction to read in, or null
     * @return the node's values in the order of the names; an unset attribute has a null value
     */
    public NameValue[] getAttributes(final String[] attrNames, final Object transaction) {
        final Map<String, String> attributes = cmService.readAttributes(ldn);
        final NameValue[] result = new NameValue[attrNames.length];
        for (int i = 0; i < attrNames.length; i++) {
            result[i] = new NameValue(attributes.get(attrNames[i]));
        }
        return result;
    }
}
