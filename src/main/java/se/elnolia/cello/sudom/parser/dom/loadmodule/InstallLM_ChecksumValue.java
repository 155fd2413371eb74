package se.elnolia.cello.sudom.parser.dom.loadmodule;

import org.xml.sax.Locator;

import se.elnolia.cello.sudom.parser.dom.AttributeValue;
import se.elnolia.cello.sudom.parser.dom.AttributeValueValidator;
import se.elnolia.cello.sudom.parser.exceptions.ValidateException;

/**
 * The xs:string type should contain the calculated checksum for the file.<br>
 * The checksum is made up of 32 hexadecimal digits.<br>
 *
 */
public class InstallLM_ChecksumValue extends AttributeValue {

    /**
     * The default is the four-letter text "null", not a null reference, so getChecksum() never
     * returns null.
     */
    public static String getDefaultValue() {
        return "null";
    }


    /**
     * Checks that the value is 32 characters long and that it consists of
     * 8 groups of 4 hexadecimal digits.
     *
     * @param aValue aValue
     * @param aLocator aLocator
     * @throws ValidateException if needed
     */
    public static void validate(final String aValue, final Locator aLocator)
    throws ValidateException {
        // The length is checked first, which guarantees that the eight substrings below stay
        // within bounds: 8 groups × 4 characters = 32.
        AttributeValueValidator.validateLength(InstallLM_FileSizeValue.class, "validate(String aValue, Locator aLocator)",
                LoadModuleSubElementName.InstallLM.getValue(),
                InstallLM_AttributeName.Checksum.getValue(),
                aValue,
                aLocator,
                32, 32);

        int indexBeforeInt = 0;
        int totalBytes = 8;
        int indexAfterInt = 0;
        String validationString = null;
        int intToCheck = indexBeforeInt;

        try {
            // Each 4-character slice is parsed as base 16. The most a slice can hold is "ffff" =
            // 65535, so it always fits in an int, and any non-hex character throws
            // NumberFormatException.
            for (int j = 0; j < totalBytes; j++) {
                validationString = aValue.substring(
                        indexBeforeInt, indexBeforeInt + 4);
                Integer.parseInt(validationString, 16);
                indexBeforeInt = indexBeforeInt + 4;
            }
        } catch (NumberFormatException e) {
            errorIllegalAttributeValue(
                    InstallLM_ChecksumValue.class,
                    "validate(String aValue, Locator aLocator)",
                    LoadModuleSubElementName.InstallLM.getValue(),
                    InstallLM_AttributeName.Checksum.getValue(),
                    aValue,
                    "The value must be a hexadecimal number.",
                    aLocator);
        }
    }

}
