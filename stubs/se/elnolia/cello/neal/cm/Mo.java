/*
 * Stand-in for the client-side node access library se.elnolia.cello.neal (NEAL), which is not
 * part of this project and not served by any registry. It keeps the node's MOs in memory.
 */
package se.elnolia.cello.neal.cm;

import java.util.HashMap;
import java.util.Map;

/**
 * A managed object of the node with its attribute values.
 */
public class Mo {

    private final Map<String, Object> attributes = new HashMap<String, Object>();

    Mo() {
    }

    /**
     * @param attrNames the attributes to read
     * @param transaction the transaction to read in, or null
     * @return the values in the order of the names; an unset attribute has a null value
     */
    public synchronized NameValue[] getAttributes(final String[] attrNames, final Object transaction) {
        final NameValue[] result = new NameValue[attrNames.length];
        for (int i = 0; i < attrNames.length; i++) {
            result[i] = new NameValue(attributes.get(attrNames[i]));
        }
        return result;
    }

    public synchronized void setAttribute(final String name, final Object value) {
        attributes.put(name, value);
    }
}
