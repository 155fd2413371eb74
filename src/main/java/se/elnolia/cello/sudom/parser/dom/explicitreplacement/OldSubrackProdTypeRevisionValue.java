/*
 * Checks the length of an OldSubrackProdType revision value by calling
 * AttributeValueValidator.validateLength with the limits 1 and 7, this class, the element and
 * attribute names, and the locator. OldSubrackProdTypeAttributeName reaches it only for a non-null
 * revision value.
 */
package se.elnolia.cello.sudom.parser.dom.explicitreplacement;

import org.xml.sax.Locator;

import se.elnolia.cello.sudom.parser.dom.AttributeValue;
import se.elnolia.cello.sudom.parser.dom.AttributeValueValidator;
import se.elnolia.cello.sudom.parser.exceptions.ValidateException;

public class OldSubrackProdTypeRevisionValue extends AttributeValue {

  public static void validate(String aValue, Locator aLocator) throws ValidateException {

    // The same validator as the product number check, but with much tighter limits and the
    // revision attribute name in the error context.
    AttributeValueValidator.validateLength(OldSubrackProdTypeRevisionValue.class,
                                           "validate(String aValue, Locator aLocator)",
                                           SubrackProdTypeReplacementSubElementName.OldSubrackProdType.getValue(),
                                           OldSubrackProdTypeAttributeName.Revision.getValue(),
                                           aValue,
                                           aLocator,
                                           1,
                                           7);

  }
}
