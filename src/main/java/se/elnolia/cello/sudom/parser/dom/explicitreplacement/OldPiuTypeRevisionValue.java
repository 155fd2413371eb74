package se.elnolia.cello.sudom.parser.dom.explicitreplacement;

import org.xml.sax.Locator;

import se.elnolia.cello.sudom.parser.dom.AttributeValue;
import se.elnolia.cello.sudom.parser.dom.AttributeValueValidator;
import se.elnolia.cello.sudom.parser.exceptions.ValidateException;

/**
 * Validates the value of the <b>revision</b> attribute within &lt;oldPiuType&gt; elements
 */
public class OldPiuTypeRevisionValue extends AttributeValue
{
 
    /**
     * <br>
     * Checks that the value of the <b>revision</b> attribute within &lt;oldPiuType&gt;
     * elements is a <b>String</b> between 1 and 7 characters long<br>
     * @param aValue              The attribute value to check
     * @param aLocator            The current Locator
     */
	 
     public static void validate(String aValue, Locator aLocator) throws ValidateException
    {
		// Revisions must be 1 to 7 characters long, so both an empty string and an 8-character
		// value fail. Errors cite oldPiuType and revision.
		AttributeValueValidator.validateLength(
										 OldPiuTypeRevisionValue.class, 
										 "validate(String aValue, Locator aLocator)",
										 PiuTypeReplacementSubElementName.OldPiuType.getValue(),
                                         OldPiuTypeAttributeName.Revision.getValue(), 
                                         aValue,
			                             aLocator, 
			                             1,
			                             7);
    }  
}
