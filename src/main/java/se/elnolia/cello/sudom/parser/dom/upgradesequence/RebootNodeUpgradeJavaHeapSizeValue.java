/*
 * Checks the javaHeapSize value with the shared validator, which accepts values equal to or
 * greater than zero.
 */
package se.elnolia.cello.sudom.parser.dom.upgradesequence;

import org.xml.sax.Locator;

import se.elnolia.cello.sudom.parser.dom.AttributeValue;
import se.elnolia.cello.sudom.parser.dom.AttributeValueValidator;
import se.elnolia.cello.sudom.parser.exceptions.ValidateException;

public class RebootNodeUpgradeJavaHeapSizeValue extends AttributeValue {

	public static void validate(String aValue, Locator aLocator)
			throws ValidateException {
		// Passes along this class, a method label, and the element and attribute names, so a
		// failure can report them in its ValidateException.
		AttributeValueValidator.validateEqualsToOrGreaterThanZero(
				RebootNodeUpgradeJavaHeapSizeValue.class,
				"validate(String aValue, Locator aLocator)",
				StepSubElementName.RebootNodeUpgrade.getValue(),
				RebootNodeUpgradeAttributeName.JavaHeapSize.getValue(),
				aValue, aLocator);
	}

}
