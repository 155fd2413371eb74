package se.elnolia.cello.sudom.parser.dom.loadmodule;

import se.elnolia.cello.sudom.parser.dom.AttributeValue;

/**
 * The Values allowed for MoDataLM Preload.
 * 
 */
public class MoDataLM_PreloadValue extends AttributeValue {

    /**
     * Accepted values are "no", "must" and "wish", matched case sensitively.
     */
    public static final String No = "no";

    public static final String Must = "must";
    
    public static final String Wish = "wish";
    
    /**
     * Default when the attribute is absent.
     */
    public static String getDefaultValue() {
        return No;
    }
    
    /**
     * @return The allowed values.
     */
    public static String[] getValues() {
        return new String[] { No, Must, Wish };
    }

    /**
     * Validate a <code>MoDataLM_PreloadValue</code> value.
     * 
     * @param aValue
     *            - The attribute <code>MoDataLM_PreloadValue</code>
     *            value.
     * 
     * @return true If the value is a valid <code>MoDataLM_PreloadValue</code>
     *         value. 
     */
    public static boolean validate(final String aValue) {
        // Checks only membership in getValues.
        return validate(aValue, getValues());
    }
}
