package se.elnolia.cello.sudom.parser.dom.explicitreplacement;

import org.xml.sax.Locator;

import se.elnolia.cello.sudom.parser.dom.AttributeValue;
import se.elnolia.cello.sudom.parser.dom.AttributeValueValidator;
import se.elnolia.cello.sudom.parser.exceptions.ValidateException;

/**
 * Validates the value of the <b>productNumber</b> attribute within &lt;oldPiuType&gt; elements
 */
public class OldPiuTypeProductNumberValue extends AttributeValue
{
 
    /**
     * <br>
     * Checks that the value of the <b> productNumber</b> attribute within &lt;oldPiuType&gt;
     * elements are a <b>String</b> between 8 and 24 characters long<br>
     *
     * @param aValue              The attribute value to check
     * @param aLocator            The current Locator
     */
     
     public static void validate(String aValue, Locator aLocator) throws ValidateException 
    {
		// Product numbers must be 8 to 24 characters long, so a 7-character value fails. Errors
		// cite oldPiuType and productNumber.
		AttributeValueValidator.validateLength(
										 OldPiuTypeProductNumberValue.class, 
										 "validate(String aValue, Locator aLocator)",
										 PiuTypeReplacementSubElementName.OldPiuType.getValue(),
                                         OldPiuTypeAttributeName.ProductNumber.getValue(), 
                                         aValue,
			                             aLocator, 
			                             8,
			                             24);
    }  
}
