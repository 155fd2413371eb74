/*
 * Checks the text of a NewPiuType revision attribute with AttributeValueValidator.validateLength,
 * using 1 and 7 as the limits. It passes the class, method, element and attribute names so that
 * the resulting error identifies its source.
 */
package se.elnolia.cello.sudom.parser.dom.explicitreplacement;

import org.xml.sax.Locator;

import se.elnolia.cello.sudom.parser.dom.AttributeValue;
import se.elnolia.cello.sudom.parser.dom.AttributeValueValidator;
import se.elnolia.cello.sudom.parser.exceptions.ValidateException;

public class NewPiuTypeRevisionValue extends AttributeValue
{
    
    
    public static void validate(String aValue, Locator aLocator)
    throws ValidateException
    {
        AttributeValueValidator.validateLength(NewPiuTypeRevisionValue.class, "validate(String aValue, Locator aLocator)", PiuTypeReplacementSubElementName.NewPiuType.getValue(), NewPiuTypeAttributeName.Revision.getValue(), aValue, aLocator, 1, 7);
    }

}
