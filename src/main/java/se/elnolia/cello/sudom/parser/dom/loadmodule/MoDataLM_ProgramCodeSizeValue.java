package se.elnolia.cello.sudom.parser.dom.loadmodule;

import org.xml.sax.Locator;

import se.elnolia.cello.sudom.parser.dom.AttributeValue;
import se.elnolia.cello.sudom.parser.dom.AttributeValueValidator;
import se.elnolia.cello.sudom.parser.exceptions.ValidateException;

/**
 * The value range allowed for program code size 
 */
public class MoDataLM_ProgramCodeSizeValue extends AttributeValue {

    /**
     * @param aValue
     * @param aLocator
     * @throws ValidateException
     */
    public static void validate(final String aValue, final Locator aLocator)
            throws ValidateException {
        // Greater than or equal zero
        AttributeValueValidator.validateEqualsToOrGreaterThanZero(
                MoDataLM_ProgramCodeSizeValue.class,
                "validate(String aValue, Locator aLocator)",
                LoadModuleSubElementName.MoDataLM.getValue(),
                MoDataLM_AttributeName.ProgramCodeSize.getValue(), aValue,
                aLocator);
    }
}
