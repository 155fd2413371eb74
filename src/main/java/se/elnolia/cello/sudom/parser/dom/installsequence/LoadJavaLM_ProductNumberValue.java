/*
 * Checks the length of a LoadJavaLM productNumber value with the shared validator;
 * LoadJavaLM_AttributeName.validate calls it only for non-null values, so a missing attribute is
 * reported there instead.
 */
package se.elnolia.cello.sudom.parser.dom.installsequence;

import org.xml.sax.Locator;

import se.elnolia.cello.sudom.parser.dom.AttributeValue;
import se.elnolia.cello.sudom.parser.dom.AttributeValueValidator;
import se.elnolia.cello.sudom.parser.exceptions.ValidateException;

/**
 * This class handles the <i>LoadJavaLM</i> <i>productNumber</i> value.  <p>
 */
public class LoadJavaLM_ProductNumberValue extends AttributeValue {

	/**
	 * Validates the <i>LoadJavaLM</i> <i>productNumber</i> value (length 8 to 24).
	 */
	public static void validate(String aValue, Locator aLocator) throws ValidateException {

		// The class, method text and element and attribute names only label any reported failure;
		// 8 and 24 bound the length.
		AttributeValueValidator.validateLength(LoadJavaLM_ProductNumberValue.class, "validate(String aValue, Locator aLocator)",
					SoftJvmUpgradeSubElementName.LoadJavaLM.getValue(), LoadJavaLM_AttributeName.ProductNumber.getValue(), 
					aValue, aLocator, 8, 24);
	}
}
