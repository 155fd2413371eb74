/*
 * Checks the length of the ProductNumber attribute of a NewSubrackProdType element through
 * AttributeValueValidator.validateLength, with 8 and 24 as the bounds.
 */
package se.elnolia.cello.sudom.parser.dom.explicitreplacement;

import se.elnolia.cello.sudom.parser.dom.AttributeValue;
import se.elnolia.cello.sudom.parser.dom.AttributeValueValidator;

/**
 * Value is a product number with a length of 8 to 24 characters.
 */
public class NewSubrackProdTypeProductNumberValue extends AttributeValue {

    public static void validate(String aValue, org.xml.sax.Locator aLocator) throws se.elnolia.cello.sudom.parser.exceptions.ValidateException {
        // NewSubrackProdTypeAttributeName calls this only with a non-null value and reports a
        // missing one itself.
        AttributeValueValidator.validateLength(NewSubrackProdTypeProductNumberValue.class, "validate(String aValue, Locator aLocator)", SubrackProdTypeReplacementSubElementName.NewSubrackProdType.getValue(), NewSubrackProdTypeAttributeName.ProductNumber.getValue(), aValue, aLocator, 8, 24);
    }

}
