/*
 * Checks the length of an UnloadJavaLM revision value through
 * AttributeValueValidator.validateLength, passing the element and attribute names for error
 * reporting.
 */
package se.elnolia.cello.sudom.parser.dom.installsequence;

import org.xml.sax.Locator;

import se.elnolia.cello.sudom.parser.dom.AttributeValue;
import se.elnolia.cello.sudom.parser.dom.AttributeValueValidator;
import se.elnolia.cello.sudom.parser.exceptions.ValidateException;

/**
 * Reached only for a non-null revision; a missing one is reported by
 * UnloadJavaLM_AttributeName.validate.
 */
public class UnloadJavaLM_RevisionValue extends AttributeValue {

    /**
     * Validates the Revision attribute of a UnloadJavaLM.
     */
    public static void validate(String value, Locator aLocator) throws ValidateException {

        // The limits 1 and 7 differ from the productNumber limits of 8 and 24.
        AttributeValueValidator
              .validateLength(UnloadJavaLM_RevisionValue.class,
                              "validate(String aValue, Locator aLocator)",
                              SoftJvmUpgradeSubElementName.UnloadJavaLM.getValue(),
                              UnloadJavaLM_AttributeName.Revision.getValue(),
                              value, aLocator, 1, 7);
    }
}
