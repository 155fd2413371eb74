/*
 * Checks the length of an OldSubrackProdType productNumber value by calling the shared
 * AttributeValueValidator with this class, the element and attribute names, the locator and the
 * limits 8 and 24. OldSubrackProdTypeAttributeName calls it only for non-null values, after the
 * missing-value check.
 */
package se.elnolia.cello.sudom.parser.dom.explicitreplacement;

import org.xml.sax.Locator;

import se.elnolia.cello.sudom.parser.dom.AttributeValue;
import se.elnolia.cello.sudom.parser.dom.AttributeValueValidator;
import se.elnolia.cello.sudom.parser.exceptions.ValidateException;

public class OldSubrackProdTypeProductNumberValue extends AttributeValue {

  public static void validate(String aValue, Locator aLocator) throws ValidateException {

    // The error context passed in names this class, the OldSubrackProdType element and the
    // productNumber attribute, so a failure points at the exact attribute and document position.
    AttributeValueValidator.validateLength(OldSubrackProdTypeProductNumberValue.class,
                                           "validate(String aValue, Locator aLocator)",
                                           SubrackProdTypeReplacementSubElementName.OldSubrackProdType.getValue(),
                                           OldSubrackProdTypeAttributeName.ProductNumber.getValue(),
                                           aValue,
                                           aLocator,
                                           8,
                                           24);

  }
}
