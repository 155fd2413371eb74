package se.elnolia.cello.sudom.parser.dom.explicitreplacement;

import org.xml.sax.Locator;

import se.elnolia.cello.sudom.parser.dom.AttributeValue;
import se.elnolia.cello.sudom.parser.exceptions.ValidateException;

/**
 * Class which define the attribute value for the RpuCreateOnlyIfNotExisting
 *
 */
public class NewRpuCreateOnlyIfNotExistingValue extends AttributeValue {
    /**
     * Valid alternativs for attribute value
     */
    public static final String Yes = "yes";

    /**
     * Constructor of the createOnlyIfNotExisting attribute value
     *
     */
    public NewRpuCreateOnlyIfNotExistingValue() {
        // Holds no state; the checks are done by the static methods.
        super();
    }

    /**
     * getValues - List of the valid attribute values
     *
     * @return String array
     */
    public static String[] getValues() {
        // "yes" is the only accepted value, so writing "no" is rejected; to mean no, the attribute
        // has to be left out.
        return new String[] {Yes};
    }

    /**
     * validate
     *
     * @param aValue - The attribute value
     * @param aLocator - Represents the position in the XML file.
     * @param aValidationBehaviour - Is the attribute mandatory or optional
     * @exception ValidateException - Thrown if validate failed.
     */
    public static void validate(String aValue, Locator aLocator,
            boolean aValidationBehaviour)
            throws ValidateException {

        // The value is matched against the allowed list. The behaviour flag is handed on to the
        // error report, which decides how a mismatch is treated.
        if (!validate (aValue, getValues())) {
            errorIllegalAttributeValue(
                NewRpuCreateOnlyIfNotExistingValue.class,
                "validate(String aValue, Locator aLocator)",
                RpuAdditionSubElementName.NewRpu.getValue(),
                NewRpuAttributeName.CreateOnlyIfNotExisting.getValue(),
                aValue, aLocator, aValidationBehaviour);
        }
    }
}
