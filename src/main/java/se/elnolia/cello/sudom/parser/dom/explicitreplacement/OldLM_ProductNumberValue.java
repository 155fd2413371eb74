package se.elnolia.cello.sudom.parser.dom.explicitreplacement;

import org.xml.sax.Locator;

import se.elnolia.cello.sudom.parser.dom.AttributeValue;
import se.elnolia.cello.sudom.parser.dom.AttributeValueValidator;
import se.elnolia.cello.sudom.parser.exceptions.ValidateException;

/**
 * Validates the value of the <b>productNumber</b> attribute within &lt;OldLM&gt; elements
 */
public class OldLM_ProductNumberValue extends AttributeValue {


    /**
     * <br>
     * Checks that the value of the <b> productNumber</b> attribute within &lt;OldLM&gt;
     * elements are a <b>String</b> between 8 and 24 characters long<br>
     *
     * @param aValue              The attribute value to check
     * @param aLocator            The current Locator
     */

    public static void validate(String aValue, Locator aLocator) throws ValidateException {
        // Accepts product numbers of 8 to 24 characters, so a value of 7 or of 25 characters fails
        // validation. The error is reported against the productNumber attribute of OldLM.
        AttributeValueValidator.validateLength(
                OldLM_ProductNumberValue.class,
                "validate(String aValue, Locator aLocator)",
                LoadModuleReplacementSubElementName.OldLM.getValue(),
                OldLM_AttributeName.ProductNumber.getValue(),
                aValue,
                aLocator,
                8,
                24
        );
    }
}
