/*
 * Checks the length of a LoadJavaLM revision value with the shared validator;
 * LoadJavaLM_AttributeName.validate calls it only for non-null values, so a missing attribute is
 * reported there instead.
 */
package se.elnolia.cello.sudom.parser.dom.installsequence;

import org.xml.sax.Locator;

import se.elnolia.cello.sudom.parser.dom.AttributeValue;
import se.elnolia.cello.sudom.parser.dom.AttributeValueValidator;
import se.elnolia.cello.sudom.parser.exceptions.ValidateException;

/**
 * This class handles the <i>LoadJavaLM</i> <i>revision</i> value.  <p>
 */
public class LoadJavaLM_RevisionValue extends AttributeValue {

	/**
	 * Validates the <i>LoadJavaLM</i> <i>revision</i> value (length 1 to 7).
	 */
	public static void validate(String aValue, Locator aLocator) throws ValidateException {

		// Same call shape as the productNumber check; only the attribute name and the bounds 1 and
		// 7 differ.
		AttributeValueValidator.validateLength(LoadJavaLM_RevisionValue.class, "validate(String aValue, Locator aLocator)",
					SoftJvmUpgradeSubElementName.LoadJavaLM.getValue(), LoadJavaLM_AttributeName.Revision.getValue(), 
					aValue, aLocator, 1, 7);
	}
}
