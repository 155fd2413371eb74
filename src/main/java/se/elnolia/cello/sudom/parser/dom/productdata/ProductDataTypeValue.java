package se.elnolia.cello.sudom.parser.dom.productdata;

import org.xml.sax.Locator;

import se.elnolia.cello.sudom.parser.dom.AttributeValue;
import se.elnolia.cello.sudom.parser.exceptions.ValidateException;

/**
 * Container for specific attribute value information
 */
public class ProductDataTypeValue extends AttributeValue {
    /**
     * Valid value for attribute.
     */
    public static final String Cpi = "cpi";

    /**
     * Create an array including all valid values
     * 
     * @return Valid values
     */
    public static String[] getValues() {
        // Create array of valid values
        final String[] validValues = { Cpi };

        // Send back result
        return validValues;
    }

    /**
     * Go through ProductDataTypeValue and check for constraints
     * 
     * @param aValue
     *            The value
     * @param aLocatorData
     *            Locator for error reporting
     * @throws ValidateException
     */
    public static void validate(String aValue, Locator aLocatorData, boolean isTransform) throws ValidateException {
        // Check against a valid array.
        if (validate(aValue, getValues()) == false) {
            // ProductDataTypeValue not valid.
            errorIllegalAttributeValue(ProductDataTypeValue.class, "validate(String aValue, Locator aLocator)", "ProductData",
                    ProductDataAttributeName.Type.getValue(), aValue, aLocatorData, isTransform);
        }
    }
}
