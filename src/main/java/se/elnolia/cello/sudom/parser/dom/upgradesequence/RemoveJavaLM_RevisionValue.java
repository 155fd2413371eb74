/*
 * Checks the length of a RemoveJavaLM revision value; RemoveJavaLM_AttributeName calls it only
 * after the value is known to be non-null.
 */
package se.elnolia.cello.sudom.parser.dom.upgradesequence;

import org.xml.sax.Locator;

import se.elnolia.cello.sudom.parser.dom.AttributeValue;
import se.elnolia.cello.sudom.parser.dom.AttributeValueValidator;
import se.elnolia.cello.sudom.parser.exceptions.ValidateException;

/**
 * Attribute value type definitions
 * 
 */
public class RemoveJavaLM_RevisionValue extends AttributeValue {
    public static void validate(String aValue, Locator aLocator)
            throws ValidateException {
        // Delegates to the shared length validator with limits 1 and 7, and tags any error with
        // this class and the revision attribute name.
        AttributeValueValidator.validateLength(RemoveJavaLM_RevisionValue.class,
            "validate(String aValue, Locator aLocator)",
            RebootNodeUpgradeSubElementName.RemoveJavaLM.getValue(),
            RemoveJavaLM_AttributeName.Revision.getValue(),
            aValue,
            aLocator,
            1,
            7);
    }
}
