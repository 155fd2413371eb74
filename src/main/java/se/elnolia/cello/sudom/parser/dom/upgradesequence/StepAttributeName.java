package se.elnolia.cello.sudom.parser.dom.upgradesequence;

import org.xml.sax.AttributeList;
import org.xml.sax.Locator;

import se.elnolia.cello.sudom.parser.dom.AttributeProperty;
import se.elnolia.cello.sudom.parser.exceptions.ValidateException;

/**
 * <code>StepAttributeName</code> is the class representing the possible attribute names of
 * the <code>Step</code> element.
 **/

public class StepAttributeName extends AttributeProperty
{

   /**
    * label is the only allowed Step attribute, and it is mandatory.
    */
   public final static StepAttributeName Label = new StepAttributeName("label", true);

   private StepAttributeName(final String aName, final boolean isMandatory)
   {
      super(aName, isMandatory);
   }

   public void validate(final String aValue, final Locator aLocator) throws ValidateException
   {
      // Only presence is checked; any non-null label, empty included, passes.
      if ((null == aValue) && isMandatory)
      {
         errorAttributeMissing(
               stepAttributeNameClass == null ? (stepAttributeNameClass = class$("se.elnolia.cello.sudom.parser.dom.upgradesequence.StepAttributeName")) : stepAttributeNameClass,
               "validate(String aValue, Locator aLocator)",
               UpgradeSequenceSubElementName.Step.getValue(), super.getValue(), aLocator);
      }
   }

   /**
    * Lazily set on the first missing-label report.
    */
   static Class stepAttributeNameClass;

   /**
    * Method which provide validated attribute names.
    * 
    * @param anAttributeList the list of attribute names.
    * 
    * @return the list of unverified attribute names if any, <code>null</code> otherwise.
    */
   public static String[] verifyNames(final AttributeList anAttributeList)
   {
      // Any attribute other than label is returned as unverified.
      final String[] allowedAttributeNames = new String[] { Label.getValue() };

      return verifyNames(anAttributeList, allowedAttributeNames);
   }
   
  
   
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
