/*
 * Checks the length of the Revision attribute of a NewSubrackProdType element through
 * AttributeValueValidator.validateLength, with bounds 1 and 7.
 */
package se.elnolia.cello.sudom.parser.dom.explicitreplacement;

import se.elnolia.cello.sudom.parser.dom.AttributeValue;
import se.elnolia.cello.sudom.parser.dom.AttributeValueValidator;

/**
 * Value is a revision with a length of 1 to 7 characters.
 */
public class NewSubrackProdTypeRevisionValue extends AttributeValue {

    public static void validate(String aValue, org.xml.sax.Locator aLocator) throws se.elnolia.cello.sudom.parser.exceptions.ValidateException {
        // Null never reaches here from NewSubrackProdTypeAttributeName, which reports a missing
        // mandatory revision itself.
        AttributeValueValidator.validateLength(NewSubrackProdTypeRevisionValue.class, "validate(String aValue, Locator aLocator)", SubrackProdTypeReplacementSubElementName.NewSubrackProdType.getValue(), NewSubrackProdTypeAttributeName.Revision.getValue(), aValue, aLocator, 1, 7);
    }

}
