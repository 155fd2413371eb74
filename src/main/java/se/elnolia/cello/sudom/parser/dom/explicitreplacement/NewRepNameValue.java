package se.elnolia.cello.sudom.parser.dom.explicitreplacement;

import org.xml.sax.Locator;

import se.elnolia.cello.sudom.parser.dom.AttributeValue;
import se.elnolia.cello.sudom.parser.dom.AttributeValueValidator;
import se.elnolia.cello.sudom.parser.exceptions.ValidateException;

/**
 * Class which define the attribute name value of a new repertoire.
 *
 */
public class NewRepNameValue extends AttributeValue {
    /**
     * Constructor of the new repertoire attribute name value
     *
     */
    public NewRepNameValue() {
        super();
    }

    /**
     * Rejects any name that contains a whitespace character. The caller only passes values already
     * known to be non-null.
     */
    public static void validate( String aValue, Locator aLocator )
        throws ValidateException {
        // The name must not contain whitespace characters.
        AttributeValueValidator.validateNoWhiteSpaceCharacter(
                NewRepNameValue.class,
                "validate(String aValue, Locator aLocator)",
                RepertoireReplacementSubElementName.NewRep.getValue(),
                NewRepAttributeName.Name.getValue(),
                aValue,
                aLocator );
    }
}
