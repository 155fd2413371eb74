/*
 * Checks the javaHeapSize attribute of RebootPiuUpgrade by delegating to
 * AttributeValueValidator.validateEqualsToOrGreaterThanZero. It passes this class, the method
 * signature text, the element name and the attribute name for the error report. Nothing is
 * returned; failures surface as ValidateException.
 */
package se.elnolia.cello.sudom.parser.dom.upgradesequence;

import org.xml.sax.Locator;

import se.elnolia.cello.sudom.parser.dom.AttributeValue;
import se.elnolia.cello.sudom.parser.dom.AttributeValueValidator;
import se.elnolia.cello.sudom.parser.exceptions.ValidateException;

public class RebootPiuUpgradeJavaHeapSizeValue extends AttributeValue {

	public static void validate(String aValue, Locator aLocator) throws ValidateException {
		AttributeValueValidator.validateEqualsToOrGreaterThanZero(RebootPiuUpgradeJavaHeapSizeValue.class,
				"validate(String aValue, Locator aLocator)", StepSubElementName.RebootPiuUpgrade.getValue(),
				RebootPiuUpgradeAttributeName.JavaHeapSize.getValue(), aValue, aLocator);
	}
}
