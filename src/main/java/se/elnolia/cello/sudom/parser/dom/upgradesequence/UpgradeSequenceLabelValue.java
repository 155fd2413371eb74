/*
 * Passes a label value to AttributeValueValidator's no-whitespace check. One overload always
 * reports the element as UpgradeSequence; the other lets the caller name the element.
 */
package se.elnolia.cello.sudom.parser.dom.upgradesequence;

import org.xml.sax.Locator;

import se.elnolia.cello.sudom.parser.dom.AttributeValue;
import se.elnolia.cello.sudom.parser.dom.AttributeValueValidator;
import se.elnolia.cello.sudom.parser.exceptions.ValidateException;

public class UpgradeSequenceLabelValue extends AttributeValue {

	public static void validate(String aValue, Locator aLocator)
			throws ValidateException {

		AttributeValueValidator.validateNoWhiteSpaceCharacter(
				UpgradeSequenceLabelValue.class,
				"validate(String aValue, Locator aLocator)", "UpgradeSequence",
				UpgradeSequenceAttributeName.Label.getValue(), aValue, aLocator);
	}

	/**
	 * The caller supplies the element name used in the report, but the method-name text still
	 * gives the two-argument signature.
	 */
	public static void validate(String aValue, String aDocumentObjectName,
			Locator aLocator) throws ValidateException {

		AttributeValueValidator.validateNoWhiteSpaceCharacter(
				UpgradeSequenceLabelValue.class,
				"validate(String aValue, Locator aLocator)",
				aDocumentObjectName, UpgradeSequenceAttributeName.Label
						.getValue(), aValue, aLocator);
	}
}
