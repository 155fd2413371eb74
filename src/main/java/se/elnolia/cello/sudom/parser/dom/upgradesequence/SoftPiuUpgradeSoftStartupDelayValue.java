package se.elnolia.cello.sudom.parser.dom.upgradesequence;

import org.xml.sax.Locator;

import se.elnolia.cello.sudom.parser.dom.AttributeValue;
import se.elnolia.cello.sudom.parser.dom.AttributeValueValidator;
import se.elnolia.cello.sudom.parser.exceptions.ValidateException;

/**
 * <code>SoftPiuUpgradeSoftStartupDelayValue</code> is the class validating the values of the
 * <code>softStartupDelay</code> attribute of the <code>SoftPiuUpgrade</code> element.
 **/
public class SoftPiuUpgradeSoftStartupDelayValue extends AttributeValue
{
   /**
    * Cached on first use so the Class.forName lookup runs at most once per loaded class; it is not
    * synchronized, but a repeated lookup yields the same Class.
    */
   static Class softStartupDelayValueClass;

   /**
    * Validate the attribute value
    * 
    * @param aValue Value of the attribute.
    * @param aLocator a locator.
    * 
    * @exception ValidateException
    * 
    */
   public static void validate(final String aValue, final Locator aLocator)
         throws ValidateException
   {
      if (null == softStartupDelayValueClass)
      {
         softStartupDelayValueClass =
               classForName("se.elnolia.cello.sudom.parser.dom.upgradesequence.SoftPiuUpgradeSoftStartupDelayValue");
      }

      // Delegates the rule that the delay is an integer of zero or more; reporting is left to the
      // validator.
      AttributeValueValidator.validateEqualsToOrGreaterThanZero(
            softStartupDelayValueClass,
            "validate(String aValue, Locator aLocator)",
            StepSubElementName.SoftPiuUpgrade.getValue(),
            SoftPiuUpgradeAttributeName.SoftStartupDelay.getValue(), aValue, aLocator);
   }

   static Class classForName(String className)
   {
      try
      {
         return Class.forName(className);
      }
      catch (ClassNotFoundException ex)
      {
         // Turns the checked exception into an Error and keeps the original as the cause, so
         // callers need no throws clause.
         throw (NoClassDefFoundError) new NoClassDefFoundError().initCause(ex);
      }
   }
}
