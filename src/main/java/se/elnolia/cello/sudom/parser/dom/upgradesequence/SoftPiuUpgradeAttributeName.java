package se.elnolia.cello.sudom.parser.dom.upgradesequence;

import org.xml.sax.AttributeList;
import org.xml.sax.Locator;

import se.elnolia.cello.su.extsuif.upgradepackage.util.enumer.Type;
import se.elnolia.cello.sudom.parser.dom.AttributeProperty;
import se.elnolia.cello.sudom.parser.dom.AttributeValidationInterface;
import se.elnolia.cello.sudom.parser.exceptions.ValidateException;

/**
 * <code>SoftPiuUpgradeAttributeName</code> is the class representing the possible predefined
 * attribute names of the <code>SoftPiuUpgrade</code> element.
 **/

public class SoftPiuUpgradeAttributeName extends AttributeProperty
      implements AttributeValidationInterface
{
   /**
    * The attribute name "softStartupDelay"
    */
   public final static SoftPiuUpgradeAttributeName SoftStartupDelay =
         new SoftPiuUpgradeAttributeName("softStartupDelay", true, Type.Int);

   /**
    * The attribute name "unreliableProgramSelect"
    */
   public final static SoftPiuUpgradeAttributeName UnreliableProgramSelect =
         new SoftPiuUpgradeAttributeName("unreliableProgramSelect", true);

   /**
    * Defaults to Type.String, so attributes built with the two-argument constructor (such as
    * unreliableProgramSelect) pass the format check for any value.
    */
   private Type typeOfValue = Type.String;

   private SoftPiuUpgradeAttributeName(final String aName, final boolean isMandatory,
         final Type aType)
   {
      super(aName, isMandatory);
      // Replaces the String default so validate checks the value format against this type before
      // the per-attribute rules run.
      typeOfValue = aType;
   }

   private SoftPiuUpgradeAttributeName(final String aName, final boolean isMandatory)
   {
      super(aName, isMandatory);
   }

   /**
    * Validate the attribute value
    * 
    * @param aValue Value of the attribute.
    * @param aLocator a locator.
    * @param aBoolean passed on when reporting an illegal value.
    * 
    * @exception ValidateException
    * 
    */
   public void validate(final String aValue, final Locator aLocator, final boolean aBoolean)
         throws ValidateException
   {
      // A missing optional attribute is accepted silently; only a mandatory one is reported.
      if (null == aValue)
      {
         if (isMandatory)
         {
            super.errorAttributeMissing(getClass(), "validate(String aValue, Locator aLocator)",
                  StepSubElementName.SoftPiuUpgrade.getValue(), super.getValue(), aLocator);
         }
      }
      else
      {
         // The format check runs for every present value, then the name-specific check runs too,
         // so one value can be reported twice.
         if (!typeOfValue.isValid(aValue))
         {
            super.errorUnexpectedAttributeFormat(getClass(),
                  "validate(String aValue, Locator aLocator)",
                  StepSubElementName.SoftPiuUpgrade.getValue(), super.getValue(), aValue,
                  typeOfValue.getValue(), aLocator);
         }

         // Dispatch is by name string, not by identity, so any instance carrying the same name
         // gets the same rule.
         if (getValue().equals(SoftStartupDelay.getValue()))
         {
            SoftPiuUpgradeSoftStartupDelayValue.validate(aValue, aLocator);
         }
         else if (getValue().equals(UnreliableProgramSelect.getValue()))
         {
            // The value check here only returns a boolean, so the error is raised at this point
            // and aBoolean is passed along with it.
            if (!SoftPiuUpgradeUnreliableProgramSelectValue.validate(aValue, aLocator))
            {
               super.errorIllegalAttributeValue(getClass(),
                     "validate(String aValue, Locator aLocator)",
                     StepSubElementName.SoftPiuUpgrade.getValue(), super.getValue(), aValue,
                     aLocator, aBoolean);
            }
         }
      }
   }

   /**
    * Method which provide validated attribute names.
    * 
    * @param anAttributeList the list of attribute names.
    * 
    * @return the list of unverified attribute names if any, <code>null</code> otherwise.
    */
   public static String[] verifyNames(final AttributeList anAttributeList)
   {
      // The array is rebuilt on every call; adding a new constant also means adding it here, or
      // verifyNames reports it as unexpected.
      final String[] allowedAttributeNames =
            new String[] { SoftStartupDelay.getValue(), UnreliableProgramSelect.getValue() };

      return verifyNames(anAttributeList, allowedAttributeNames);
   }
}
