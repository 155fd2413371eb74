/*
 * Checks the length of an UnloadJavaLM productNumber value by passing it to
 * AttributeValueValidator.validateLength with the limits 8 and 24, together with this class, the
 * element name and the attribute name so that a failure is reported against them.
 */
package se.elnolia.cello.sudom.parser.dom.installsequence;

import org.xml.sax.Locator;

import se.elnolia.cello.sudom.parser.dom.AttributeValue;
import se.elnolia.cello.sudom.parser.dom.AttributeValueValidator;
import se.elnolia.cello.sudom.parser.exceptions.ValidateException;

/**
 * Reached from UnloadJavaLM_AttributeName.validate only when the value is non-null.
 */
public class UnloadJavaLM_ProductNumberValue extends AttributeValue {

    /**
     * Validates the ProductNumber of a UnloadJavaLM.
     */
    public static void validate(String value, Locator aLocator) throws ValidateException {
          // Check the length of ProductNumber
        AttributeValueValidator
              .validateLength(UnloadJavaLM_ProductNumberValue.class,
                              "validate(String aValue, Locator aLocator)",
                              SoftJvmUpgradeSubElementName.UnloadJavaLM.getValue(),
                              UnloadJavaLM_AttributeName.ProductNumber.getValue(),
                              value,
                              aLocator, 8, 24);
    }
}
