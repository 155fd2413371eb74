package se.elnolia.cello.sudom.parser.dom.loadmodule;

import se.elnolia.cello.sudom.parser.dom.AttributeValue;

/**
 * The Values allowed for MoDataLM Max Execution Instances Node.
 * 
 */
public class MoDataLM_MaxExecInstancesNodeValue extends AttributeValue {

    /**
     * Only "one" and "unlimited" are accepted, matched case sensitively.
     */
    public static final String One = "one";

    public static final String Unlimited = "unlimited";

    /**
     * Default used when the attribute is absent.
     */
    public static String getDefaultValue() {
        return Unlimited;
    }
    
    /**
     * @return The allowed values.
     */
    public static String[] getValues() {
        return new String[] { One, Unlimited };
    }

    /**
     * Validate a <code>MoDataLM_MaxExecInstancesNodeValue</code> value.
     * 
     * @param aValue
     *            - The attribute <code>MoDataLM_MaxExecInstancesNodeValue</code>
     *            value.
     * 
     * @return true If the value is a valid
     *         <code>MoDataLM_MaxExecInstancesNodeValue</code> value.
     */
    public static boolean validate(final String aValue) {
        // Checks only membership in getValues.
        return validate(aValue, getValues());
    }
}
