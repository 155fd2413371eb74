package se.elnolia.cello.sudom.parser.dom.loadmodule;

import se.elnolia.cello.sudom.parser.dom.AttributeValue;

/**
 * The attribute obsoleteEmptyDir takes the value 'yes' or 'no'.<br>
 * Purpose: The obsoleteEmptyDir attribute takes the value "yes"
 * when the content of the destination directory is obsolete.<br>
 *
 */
public class InstallLM_ObsoleteEmptyDirValue extends AttributeValue {

    /**
     * These values are compared exactly, with case mattering, in InstallLM.isObsoleteEmptyDir().
     */
    public static final String Yes = "yes";
    public static final String No = "no";


    /**
     * When the attribute is absent, the directory content is treated as not obsolete.
     */
    public static String getDefaultValue() {
        return No;
    }


    /**
     * Get the valid values for obsoleteEmptyDir.
     *
     * @return no, yes.
     */
    public static String[] getValues() {
        return new String[]{No, Yes};
    }


    /**
     * Checks the value against the valid values.
     *
     * @param aValue aValue
     * @return true if the value fits.
     */
    public static boolean validate(final String aValue) {
        // A value is valid only when it matches one of getValues().
        return validate(aValue, getValues());
    }
}
