package se.elnolia.cello.pmapp;

import se.elnolia.cello.moframework.ManagedObject;

/**
 * Fetches the values of a fixed set of attributes from managed objects.
 * 
 */
public class MiAttributeHandler {

    private String[] attributes;

    /**
     * Constructor
     * 
     * @param attributes
     *            Array of attribute names to use.
     */    
    public MiAttributeHandler(String[] attributes) {
        this.attributes = attributes;
    }

    /**
     * Method to get the attribute name this class is managing.
     * 
     * @return The attribute names
     */
    public String[] getAttributeNames() {
        return this.attributes;
    }

    /**
     * Fetches the attribute values from a ManagedObject.
     * 
     * @param mo
     *            ManagedObject to fetch values from.
     * @return Array of values, one for each attribute; all -1 if the fetch
     *         fails.
     */
    public Object[] getAttributeValues(ManagedObject mo) {
        // Sized by attributes so the fallback loop below can fill every slot.
        Object[] retVal = new Object[this.attributes.length];
        try {
            // On success the returned array replaces the prepared one.
            retVal = mo.getAttributes(this.attributes, null);
        }
        catch (Exception e) {
            // Any failure reports -1 for every attribute instead of propagating.
            for (int i = 0; i < this.attributes.length; i++) {
                retVal[i] = new Integer(-1);
            }
        }
        return retVal;
    }
}
