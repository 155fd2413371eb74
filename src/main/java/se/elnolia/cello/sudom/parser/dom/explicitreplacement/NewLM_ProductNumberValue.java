/*
 * Checks the text of a NewLM productNumber attribute by passing it to
 * AttributeValueValidator.validateLength with 8 and 24 as the limits. It also passes the class,
 * method, element and attribute names so that a failure can show where it arose.
 */
package se.elnolia.cello.sudom.parser.dom.explicitreplacement;

import org.xml.sax.Locator;

import se.elnolia.cello.sudom.parser.dom.AttributeValue;
import se.elnolia.cello.sudom.parser.dom.AttributeValueValidator;
import se.elnolia.cello.sudom.parser.exceptions.ValidateException;

public class NewLM_ProductNumberValue extends AttributeValue
{

    public static void validate(String aValue, Locator aLocator)
    throws ValidateException
    {
        AttributeValueValidator.validateLength(NewLM_ProductNumberValue.class, "validate(String aValue, Locator aLocator)", LoadModuleReplacementSubElementName.NewLM.getValue(), NewLM_AttributeName.ProductNumber.getValue(), aValue, aLocator, 8, 24);
    }

}
