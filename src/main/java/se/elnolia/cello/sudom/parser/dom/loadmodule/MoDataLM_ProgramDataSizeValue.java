package se.elnolia.cello.sudom.parser.dom.loadmodule;

import org.xml.sax.Locator;

import se.elnolia.cello.sudom.parser.dom.AttributeValue;
import se.elnolia.cello.sudom.parser.dom.AttributeValueValidator;
import se.elnolia.cello.sudom.parser.exceptions.ValidateException;

/**
 * The value range allowed for program data size 
 */
public class MoDataLM_ProgramDataSizeValue extends AttributeValue {

    /**
     * @param aValue
     * @param aLocator
     * @throws ValidateException
     */
    public static void validate(final String aValue, final Locator aLocator)
            throws ValidateException {
        // Greater than or equal zero
        AttributeValueValidator.validateEqualsToOrGreaterThanZero(
                MoDataLM_ProgramDataSizeValue.class,
                "validate(String aValue, Locator aLocator)",
                LoadModuleSubElementName.MoDataLM.getValue(),
                MoDataLM_AttributeName.ProgramDataSize.getValue(), aValue,
                aLocator);
    }
}
