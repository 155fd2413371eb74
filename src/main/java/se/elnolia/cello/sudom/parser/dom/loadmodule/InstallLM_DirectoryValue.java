package se.elnolia.cello.sudom.parser.dom.loadmodule;

import se.elnolia.cello.sudom.parser.dom.AttributeValue;

/**
 * The attribute directory takes the value 'yes' or 'no'.<br>
 * Purpose: The attribute directory takes the value 'yes' when the destination file
 * path is a directory.
 *
 */
public class InstallLM_DirectoryValue extends AttributeValue {

    /**
     * These values are compared exactly, with case mattering, in InstallLM.isDirectory().
     */
    public static final String Yes = "yes";
    public static final String No = "no";


    /**
     * When the directory attribute is absent, the destination is treated as a file.
     */
    public static String getDefaultValue() {
        return No;
    }


    /**
     * Get the valid values for directory.
     *
     * @return no, yes.
     */
    public static String[] getValues() {
        return new String[] { No, Yes };
    }


    /**
     * Checks the value against the valid values. Called from
     * InstallLM_AttributeName.Directory.validate(aValue, aLocator, anIsTransform).
     *
     * @param aValue aValue
     * @return true if the value fits.
     */
    public static boolean validate(final String aValue) {
        // A value is valid only when it matches one of getValues().
        return validate(aValue, getValues());
    }
}
