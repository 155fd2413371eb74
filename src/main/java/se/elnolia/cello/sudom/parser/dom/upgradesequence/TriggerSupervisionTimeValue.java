/*
 * Checks that a present supervisionTime value is zero or greater, using the shared validator and
 * naming the Trigger element and supervisionTime attribute in any error.
 * TriggerAttributeName.validate calls it after the Int format check.
 */
package se.elnolia.cello.sudom.parser.dom.upgradesequence;

import org.xml.sax.Locator;

import se.elnolia.cello.sudom.parser.dom.AttributeValue;
import se.elnolia.cello.sudom.parser.dom.AttributeValueValidator;
import se.elnolia.cello.sudom.parser.exceptions.ValidateException;

public class TriggerSupervisionTimeValue extends AttributeValue
{

    public static void validate(final String aValue, final Locator aLocator) throws ValidateException     
    {
        AttributeValueValidator.validateEqualsToOrGreaterThanZero
        (TriggerSupervisionTimeValue.class, "validate(String aValue, Locator aLocator)", StepSubElementName.Trigger.getValue(), TriggerAttributeName.SupervisionTime.getValue(), aValue, aLocator);
    }
}
