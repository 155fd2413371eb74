/*
 * Checks an identity value by passing it to AttributeValueValidator twice. The first call checks
 * the length against MinLength 1 and MaxLength 40, and the second rejects any value that contains
 * the comma separator. For example, a,b fails the second check, and a 41-character value is
 * outside the length bounds.
 */
package se.elnolia.cello.sudom.parser.dom.loadmodule;

import org.xml.sax.Locator;

import se.elnolia.cello.sudom.parser.dom.AttributeValue;
import se.elnolia.cello.sudom.parser.dom.AttributeValueValidator;
import se.elnolia.cello.sudom.parser.exceptions.ValidateException;

public class DistributedFunctionalityIdentityValue extends AttributeValue {
	public final static String Separator = ",";
	public final static int MinLength = 1;
	public final static int MaxLength = 40;

	public static void validate(String aValue, Locator aLocator)
			throws ValidateException {
		AttributeValueValidator.validateLength(
				DistributedFunctionalityIdentityValue.class,
				"validate(String aValue, Locator aLocator)",
				MoDataLM_SubElementName.DistributedFunctionality.getValue(),
				DistributedFunctionalityAttributeName.Identity.getValue(),
				aValue, aLocator, MinLength, MaxLength);
		// The comma is listed as a forbidden character, presumably because it is used as the
		// Separator between identities; a value such as a,b is reported here.
		String[] notContainChars = { Separator };
		AttributeValueValidator.validateNotContainsCharacters(
				DistributedFunctionalityIdentityValue.class,
				"validate(String aValue, Locator aLocator)",
				MoDataLM_SubElementName.DistributedFunctionality.getValue(),
				DistributedFunctionalityAttributeName.Identity.getValue(),
				aValue, notContainChars, aLocator);

	}
}
