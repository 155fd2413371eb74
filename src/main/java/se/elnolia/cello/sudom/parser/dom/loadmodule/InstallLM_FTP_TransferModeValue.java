package se.elnolia.cello.sudom.parser.dom.loadmodule;

import se.elnolia.cello.sudom.parser.dom.AttributeValue;

/**
 * The xs:string type should contain only 'bin' or 'ascii'.<br>
 * Purpose: The FTP transfer mode used for the file.  It can be 'bin' or 'ascii'.<br>
 *
 */
public class InstallLM_FTP_TransferModeValue extends AttributeValue {

    /**
     * These are the only two accepted transfer modes.
     */
    public static final String BIN = "bin";
    public static final String ASCII = "ascii";


    /**
     * This default is available for callers, but InstallLM.getFTP_TransferMode() does not use it
     * and returns null when the mode is unset.
     */
    public static String getDefaultValue() {
        return BIN;
    }


    /**
     * Get the valid values for FTP_TransferMode.
     *
     * @return bin, ascii
     */
    public static String[] getValues() {
        return new String[] { BIN, ASCII };
    }


    /**
     * Checks the value against the valid values.
     *
     * @param aValue aValue
     * @return true if the value fits.
     */
    public static boolean validate(final String aValue) {
        return validate(aValue, getValues());
    }
}
