/*
 * Declares the two attribute names a VerifyUpdateSequence accepts, as fixed instances: label is
 * mandatory and information is built without the mandatory flag. validate() reports a missing
 * mandatory value and also applies the label format check when the instance is Label.
 * verifyNames() compares a parsed attribute list against just these two names.
 */
package se.elnolia.cello.sudom.parser.dom.verifyupdatesequence;

import org.xml.sax.AttributeList;
import org.xml.sax.Locator;

import se.elnolia.cello.mao.UpgradeTrace;
import se.elnolia.cello.sudom.parser.dom.AttributeProperty;
import se.elnolia.cello.sudom.parser.dom.upgradesequence.UpgradeSequenceLabelValue;
import se.elnolia.cello.sudom.parser.exceptions.ValidateException;

public class VerifyUpdateSequenceAttributeName extends AttributeProperty {

   /**
    * Label passes true for the mandatory flag; Information uses the one-argument constructor.
    */
   public static final VerifyUpdateSequenceAttributeName Label = 
      new VerifyUpdateSequenceAttributeName("label",true);
   public static final VerifyUpdateSequenceAttributeName Information = 
      new VerifyUpdateSequenceAttributeName("information");

   private VerifyUpdateSequenceAttributeName(String aValue) {
      super(aValue);
   }

   private VerifyUpdateSequenceAttributeName(String aValue, boolean aIsMandatory) {
      super(aValue, aIsMandatory);
   }
 
   public void validate(String aValue, Locator aLocatorData) throws ValidateException {
      if (UpgradeTrace.valid(this.getClass(), 25)) {
         UpgradeTrace.debug(this.getClass(), 25,
           "validate(String aValue, Locator aLocator) ",
           "aValue: " + aValue
           + "aLocator: " + aLocatorData
         );
      }

      // isMandatory is inherited and is set by the two-argument constructor, so this missing-value
      // error can come only from Label.
      if (aValue == null && isMandatory) {
         super.errorAttributeMissing(
               VerifyUpdateSequenceAttributeName.class,
               "validate(String aValue, Locator aLocator)", 
               "VerifyUpdateSequence", this.getValue( ), aLocatorData
            );
      }

      // Comparing names makes the label format check apply to the Label instance and never to
      // Information.
      if ((this.getValue().equals(Label.getValue()))) {
         UpgradeSequenceLabelValue.validate(
            aValue, "VerifyUpdateSequence", aLocatorData);
      }
   }

   /**
    * Delegates to the inherited overload with the whitelist of two names. The caller treats a null
    * or non-empty result as unexpected attributes.
    */
   static public String[] verifyNames(AttributeList anAttributeList) {
      return verifyNames(
         anAttributeList, 
         new String[] { 
            Label.getValue(), 
            Information.getValue() 
         }
         );
   }
}
