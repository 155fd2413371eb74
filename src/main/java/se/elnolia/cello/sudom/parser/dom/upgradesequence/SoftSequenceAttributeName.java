package se.elnolia.cello.sudom.parser.dom.upgradesequence;

import org.xml.sax.AttributeList;
import org.xml.sax.Locator;

import se.elnolia.cello.sudom.parser.dom.AttributeProperty;
import se.elnolia.cello.sudom.parser.dom.AttributeValidationInterface;
import se.elnolia.cello.sudom.parser.exceptions.ValidateException;

/**
 * <code>SoftSequenceAttributeName</code> is the class representing the possible predefined
 * attribute names of the <code>SoftSequence</code> element.
 **/

public class SoftSequenceAttributeName extends AttributeProperty
      implements AttributeValidationInterface
{
   /**
    * The attribute name "type"
    */
   public final static SoftSequenceAttributeName Type = new SoftSequenceAttributeName("type", true);

   /**
    * The attribute name "iterations"
    */
   public final static SoftSequenceAttributeName Iterations =
         new SoftSequenceAttributeName("iterations");

   /**
    * Lazily filled by class$ the first time a missing-attribute error is reported.
    */
   static Class softSequenceAttributeNameClass;

   private SoftSequenceAttributeName(final String aName, final boolean isMandatory)
   {
      // Only type is mandatory; iterations uses the one-argument constructor.
      super(aName, isMandatory);
   }

   private SoftSequenceAttributeName(final String aName)
   {
      super(aName);
   }

   /**
    * Validate the attribute value
    * 
    * @param aValue Value of the attribute.
    * @param aLocator a locator.
    * @param anIsOkToSkipBoolean passed on when reporting an illegal value.
    * 
    * @exception ValidateException
    * 
    */
   public void validate(final String aValue, final Locator aLocator, final boolean anIsOkToSkipBoolean) throws ValidateException
   {
      if (null == aValue)
      {
         if (isMandatory)
         {
            // The class is resolved by name and cached; this has the same effect as getClass() for
            // this final set of instances.
            super.errorAttributeMissing(
                  softSequenceAttributeNameClass == null ? (softSequenceAttributeNameClass = class$("se.elnolia.cello.sudom.parser.dom.upgradesequence.SoftSequenceAttributeName")) : softSequenceAttributeNameClass,
                  "validate(String aValue, Locator aLocator)",
                  SoftPiuUpgradeSubElementName.SoftSequence.getValue(), super.getValue(), aLocator);
         }
      }
      else
      {
         // Type values must come from the predefined list; iterations instead must follow the x or
         // x/y syntax.
         if (getValue().equals(Type.getValue()))
         {
            // This calls SequenceTypeValue, not SoftSequenceTypeValue; the two may hold different
            // value lists.
            if (!SequenceTypeValue.validate(aValue, aLocator))
            {
               super.errorIllegalAttributeValue(getClass(),
                     "validate(String aValue, Locator aLocator)",
                     SoftPiuUpgradeSubElementName.SoftSequence.getValue(), super.getValue(),
                     aValue, aLocator, anIsOkToSkipBoolean);
            }
         }
         else if (getValue().equals(Iterations.getValue()))
         {
            SoftSequenceIterationsValue.validate(aValue, aLocator);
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
      // The allowed names come only from the two constants, so names are matched exactly and
      // case-sensitively.
      final String[] allowedAttributeNames =
            new String[] { Type.getValue(), Iterations.getValue() };

      return verifyNames(anAttributeList, allowedAttributeNames);
   }
   
   
   /**
    * Resolves a class by name, rethrowing a missing class as NoClassDefFoundError with the cause
    * kept.
    */
   static Class class$(String className)
   {
      try
      {
         return Class.forName(className);
      }
      catch (ClassNotFoundException ex)
      {
         throw (NoClassDefFoundError) new NoClassDefFoundError().initCause(ex);
      }
   }
}
