package se.elnolia.cello.sudom.parser.dom.loadmodule;

import se.elnolia.cello.sudom.parser.dom.AttributeValue;

/**
 * The Values allowed for file format in MoDataLM.
 * 
 */
public class MoDataLM_FileFormatValue extends AttributeValue {

    /**
     * Values are case sensitive; note "Other" is capitalised, unlike the rest.
     */
    public static final String RpdOut = "rpdout";

    public static final String SpElf = "spElf";

    public static final String SpFpga = "spFpga";
    
    public static final String Jar = "jar";
    
    public static final String Html = "html";
    
    public static final String Other = "Other";

    /**
     * @return The allowed values.
     */
    public static String[] getValues() {
        // A new array on each call, so callers may change it without effect here.
        return new String[] { RpdOut, SpElf, SpFpga, Jar, Html,
                Other };
    }

    /**
     * Validates the value.
     * 
     * @param value
     *            as input.
     * 
     * @return true if the String is a correct file format value.
     */
    public static boolean validate(final String value) {
        // Checks only membership in getValues.
        return validate(value, getValues());
    }
}
