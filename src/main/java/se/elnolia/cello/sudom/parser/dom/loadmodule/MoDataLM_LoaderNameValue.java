/*
 * Lists the loader names accepted for a MoDataLM loaderName attribute, taking each string from the
 * matching LoaderName constant. A value is validated in two stages: it must be in this list, and
 * then LoaderNameValidator.isAllowed must accept it.
 */
package se.elnolia.cello.sudom.parser.dom.loadmodule;

import se.elnolia.cello.su.extsuif.upgradepackage.util.enumer.LoaderName;
import se.elnolia.cello.sudom.parser.dom.AttributeValue;
import se.elnolia.cello.sudom.parser.dom.validators.LoaderNameValidator;
import se.elnolia.cello.sudom.parser.exceptions.ValidateException;

/**
 * The Values allowed for MoDataLM LoaderName.
 * 
 */
public class MoDataLM_LoaderNameValue extends AttributeValue {

    public static final String OSE_Loader = LoaderName.OSE_Loader.getValue();

    public static final String SPM_Loader = LoaderName.SPM_Loader.getValue();

    public static final String SPM_FPGA_Loader = LoaderName.SPM_FPGA_Loader.getValue();
    
    public static final String JVM = LoaderName.JVM.getValue();
    
    public static final String Webserver = LoaderName.Webserver.getValue();
    
    public static final String Other = LoaderName.Other.getValue();
    
    public static final String XP_Loader = LoaderName.XP_Loader.getValue();
    
    public static final String DeviceLoader = LoaderName.DeviceLoader.getValue();

    /**
     * @return The allowed values.
     */
    public static String[] getValues() {
        return new String[] { OSE_Loader, SPM_Loader, SPM_FPGA_Loader, JVM,
                Webserver, Other, XP_Loader, DeviceLoader };
    }

    /**
     * Validate a <code>MoDataLM_LoaderNameValue</code> value.
     * 
     * @param aValue
     *            - The attribute <code>MoDataLM_LoaderNameValue</code>
     *            value.
     * 
     * @return true If the value is a valid <code>MoDataLM_LoaderNameValue</code>
     *         value.
     * @throws ValidateException 
     */
    public static boolean validate(final String aValue) throws ValidateException {

        // Membership in the eight listed names is checked first; a value outside the list returns
        // false without reaching the validator.
        boolean result = validate(aValue, getValues());
        
        if( result ) {
            // Only a listed name reaches the validator, whose answer becomes the result;
            // ValidateException is declared here and left to the caller.
            result = LoaderNameValidator.isAllowed( aValue );
        }

        return result;
    }
}
