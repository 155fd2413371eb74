/*
 * Delegates the confirmWatchdogTimeOut value check to AttributeValueValidator's zero-or-greater
 * check, passing UpgradeSequence and the attribute name for error reports.
 */
package se.elnolia.cello.sudom.parser.dom.upgradesequence;

import org.xml.sax.Locator;

import se.elnolia.cello.sudom.parser.dom.AttributeValue;
import se.elnolia.cello.sudom.parser.dom.AttributeValueValidator;
import se.elnolia.cello.sudom.parser.exceptions.ValidateException;

public class UpgradeSequenceConfirmWatchdogTimeOutValue extends AttributeValue {

	public static void validate(String aValue, Locator aLocator)
			throws ValidateException {

		AttributeValueValidator
				.validateEqualsToOrGreaterThanZero(
						UpgradeSequenceConfirmWatchdogTimeOutValue.class,
						"validate(String aValue, Locator aLocator)",
						"UpgradeSequence",
						UpgradeSequenceAttributeName.ConfirmWatchdogTimeOut
								.getValue(), aValue, aLocator);

	}
}
