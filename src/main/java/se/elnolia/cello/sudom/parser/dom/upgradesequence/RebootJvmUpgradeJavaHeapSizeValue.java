package se.elnolia.cello.sudom.parser.dom.upgradesequence;

import org.xml.sax.Locator;

import se.elnolia.cello.sudom.parser.dom.AttributeValue;
import se.elnolia.cello.sudom.parser.dom.AttributeValueValidator;
import se.elnolia.cello.sudom.parser.exceptions.ValidateException;

/**
 * Range check for javaHeapSize. The value must be zero or greater, for example "0" and "512" are
 * accepted.
 */
public class RebootJvmUpgradeJavaHeapSizeValue extends AttributeValue
{
  /**
   * Validate that the value is equal to or greater than zero.
   *
   * @exception ValidateException The value is not valid.
   */
  public static void validate(String aValue, Locator aLocator) throws ValidateException
  {
    // Errors are raised by the shared validator and carry this element's name and attribute name.
    // The Int format check in RebootJvmUpgradeAttributeName runs before this one.
    AttributeValueValidator.validateEqualsToOrGreaterThanZero
      (
       RebootJvmUpgradeJavaHeapSizeValue.class,
       "validate(String aValue, Locator aLocator)",
       StepSubElementName.RebootJvmUpgrade.getValue(),
       RebootJvmUpgradeAttributeName.JavaHeapSize.getValue(),
       aValue,
       aLocator
       );
  }
}
