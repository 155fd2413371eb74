package se.elnolia.cello.sudom.parser.dom.upgradesequence;

import java.util.HashSet;
import java.util.Iterator;

import org.xml.sax.Locator;

import se.elnolia.cello.mao.UpgradeTrace;
import se.elnolia.cello.sudom.parser.IllegalAttributeValueException;
import se.elnolia.cello.sudom.parser.RootElementName;
import se.elnolia.cello.sudom.parser.UnexpectedAttributeException;
import se.elnolia.cello.sudom.parser.dom.CommonDocumentObjectInformation;
import se.elnolia.cello.sudom.parser.dom.validators.Validator;
import se.elnolia.cello.sudom.parser.exceptions.ValidateException;

/**
 * UpgradeSequenceValidator class. This is the class that
 * validates an UpgradeSequence.
 */
public class UpgradeSequenceValidator extends Validator
{

   /**
    * validates the specified UpgradeSequence.
    * @param anUpgradeSequence the UpgradeSequence to be validated.
    * @param aLocator the Locator of the UpgradeSequence element.
    * @throws ValidateException thrown when the UpgradeSequence doesn't
    * pass the validation.
    */
   public static void validate(UpgradeSequence anUpgradeSequence,
                               Locator aLocator) throws ValidateException
   {

      // Trace output is built only when tracing is enabled at level 25, so the string
      // concatenation below costs nothing otherwise.
      if (UpgradeTrace.valid(UpgradeSequenceValidator.class, 
                     25))
      {
         UpgradeTrace.debug(UpgradeSequenceValidator.class, 
                        25, 
                        "validate(UpgradeSequence anUpgradeSequence,"
            + " Locator aLocator)", 
            "anUpgradeSequence: " + anUpgradeSequence 
            + "\n\taLocator: " + aLocator);
      }

      // If we don't accept unexpected attributes then we need to validate
      // these attributes.
      if (!CommonDocumentObjectInformation.getInstance().
          getIgnoreUnknownAttributes())
      {
         
         validateNotExpectedAttributes(anUpgradeSequence, aLocator);
      }
      
      // One pass over the steps runs both per-step checks, so a step can fail on its label before
      // its triggers are looked at.
      Iterator anIterator = anUpgradeSequence.getSteps().iterator();
      
      Step               aStep   = null;
      
      // Holds every label seen so far, upper-cased, and lives for this one validate call only. A
      // new set per sequence means labels only need to be unique within a single UpgradeSequence.
      HashSet anAlreadyUsedLabels = new HashSet();
      
      while (anIterator.hasNext())
      {
         aStep = (Step)anIterator.next();

         // Fail if two steps in the UpgradeSequence share a label
         // (compared case-insensitively).
         validateThatLabelInAllStepsIsUnique(aStep, anAlreadyUsedLabels);
         
         // Trigger SubSpec values predefined for other sequence types are
         // not allowed in an UpgradeSequence.
         valdateThatTriggerInStepContainsAllowedSubSpecValue(aStep);
      }
   }
   
   /**
    * Validates that this object doesn't exist any of 
    * NOT_EXPECTED_ATTRIBUTES.
    * @param anUpgradeSequence the UpgradeSequence to 
    * be validated.
    * @param aLocator the Locator of this element.
    * @throws UnexpectedAttributeException thrown when 
    * there is an unexpected attribute.
    */
   private static void validateNotExpectedAttributes(
         UpgradeSequence anUpgradeSequence,
         Locator aLocator) throws UnexpectedAttributeException
   {
      if (UpgradeTrace.valid(UpgradeSequenceValidator.class, 
                     25))
      {
         UpgradeTrace.debug(UpgradeSequenceValidator.class, 
                        25, 
                        "validateNotExpectedAttributes(UpgradeSequence "
         + "anUpgradeSequence, "
         + "Locator aLocator)", 
         "anUpgradeSequence: " + anUpgradeSequence 
         + "\n\taLocator: " + aLocator);
      }

      // ErrorEscalation is the only attribute treated as unexpected here. Any non-null value, even
      // an empty one, is reported.
      if (anUpgradeSequence.getErrorEscalation() != null)
      {

         String anUnexpectedAttributeName[] = 
         {
            UpgradeSequenceAttributeName.ErrorEscalation.getValue()
         };

         // The sequence label goes into the error text so the user can tell which UpgradeSequence
         // holds the attribute.
         String anExtraInformation = "\n\tThe label attribute of the upgrade sequence is: \n\tLabel : "
                               + anUpgradeSequence.getLabel();

         UpgradeSequenceValidator.errorUnexpectedAttribute(
                        UpgradeSequenceValidator.class, 
                        "validateNotExpectedAttributes(UpgradeSequence anUpgradeSequence,"
                        + " Locator aLocator)", 
                        RootElementName.UpgradePackage.getValue(), 
                        "UpgradeSequence", 
                        anUnexpectedAttributeName, 
                        anExtraInformation, 
                        aLocator);
      }
      
   }
   
   /**
    * Validates that all labels in all Steps in the UpgradeSequence are unique.
    * @param aStep the Step that contains the label.
    * @param anAlreadyUsedLabels a list of labels that are already used.
    * @throws IllegalAttributeValueException thrown when the value is not ok.
    */
   private static void validateThatLabelInAllStepsIsUnique(Step aStep,
                                                           HashSet anAlreadyUsedLabels) throws 
                                                              IllegalAttributeValueException
   {
      if (UpgradeTrace.valid(UpgradeSequenceValidator.class, 
                     25))
      {
         UpgradeTrace.debug(UpgradeSequenceValidator.class, 
                        25, 
                        "validateThatLabelInAllStepsIsUnique(Step aStep, HashSet aLabels)", 
            "aStep: " + aStep
              + "\n\taLabels: " + anAlreadyUsedLabels);
      }

      // Labels are upper-cased before being added, so "Step1" and "STEP1" collide. add returns
      // false for a label already seen, which reports the second and later occurrences. A step
      // with a null label would throw here, not report.
      if(!anAlreadyUsedLabels.add(aStep.getLabel().toUpperCase()))
      {
         // The message names the Step element and says the label must be unique within the
         // sequence.
         String extraInformation  = "\n\tThe value of this attribute must be unique among all " + 
         UpgradeSequenceSubElementName.Step.getValue() + " elements in " +
         "this " + "UpgradeSequence" +
         ".";
         
         UpgradeSequenceValidator.errorIllegalAttributeValueWithLocatorString( 
                        UpgradeSequenceValidator.class, 
               "validateThatLabelInAllStepsIsUnique(Step aStep, HashSet aLabels)", 
               UpgradeSequenceSubElementName.Step.getValue(), StepAttributeName.Label.getValue(), 
               aStep.getLabel(), extraInformation, 
               aStep.getLocatorString()); 
      }
   }

   /**
    * Validates that the Trigger elements of this Step contain 
    * an allowed SubSpec value.
    * @param aStep the Step that this Trigger belongs to.
    * @throws ValidateException 
    * thrown when failing to validate.
    */
   private static void valdateThatTriggerInStepContainsAllowedSubSpecValue(Step aStep) throws 
                                    ValidateException
   {
      if (UpgradeTrace.valid(UpgradeSequenceValidator.class, 
                     25))
      {
         UpgradeTrace.debug(UpgradeSequenceValidator.class, 
                        25, 
                        "valdateThatTriggerInStepContainsAllowedSubSpecValue(Step aStep)", 
            "aStep: " + aStep);
      }

      // A step with no triggers passes this check without error.
      Iterator anIterator = aStep.getTrigger().iterator();

      Trigger  aTrigger   = null; 
      String   aSubSpec   = null;
      String   anExtraInformation = null;

      // Validation of the children
      while (anIterator.hasNext())
      {
         aTrigger = (Trigger)anIterator.next(); 
         aSubSpec = aTrigger.getSubSpec();

         // A SubSpec predefined for UpgradeSequence is accepted at once. Anything else is reported
         // only if it is also predefined for a pre-check sequence, so values unknown to every
         // sequence type pass this check.
         if( !TriggerSubSpecValue.isValuePreDefinedForUpgradeSequence(aSubSpec) )
         {
            if( TriggerSubSpecValue.isValuePreDefinedForPreCheckSequence(aSubSpec) )
            {
               // This is the default text. The branches below replace it with a more specific
               // sequence type when one matches, checked in the order Install, Verify,
               // VerifyUpdate.
               anExtraInformation = "\n\tThe requested value is one of the values that is predefined"
                                    + " for a VerifyUpgradeSequence"
                                    + ","; 

               if( TriggerSubSpecValue.isValuePreDefinedForInstallSequence(aSubSpec))
               {
                  anExtraInformation = "\n\tThe requested value is the value that is predefined"
                                    + " for an InstallSequence"
                                    + ","; 
               }
               else if( TriggerSubSpecValue.isValuePreDefinedForVerifySequence(aSubSpec))
               {
                  anExtraInformation = "\n\tThe requested value is the value that is predefined"
                                    + " for a VerifySequence"
                                    + ","; 
               }
               else if( TriggerSubSpecValue.isValuePreDefinedForVerifyUpdateSequence(aSubSpec))
               {
                  anExtraInformation = "\n\tThe requested value is the value that is predefined"
                                    + " for a VerifyUpdateSequence"
                                    + ","; 
               }                    

               // The trailing sentence is appended to whichever text was chosen above, so each
               // variant ends with a comma.
               anExtraInformation += "\n\tthis value is not allowed in an "+ 
                                     "UpgradeSequence" +".";

               // The trigger's own location string is reported, not the step's, so the error
               // points at the offending Trigger element.
               UpgradeSequenceValidator.errorIllegalAttributeValueWithLocatorString(UpgradeSequenceValidator.class, 
                     "valdateThatTriggerInStepContainsAllowedSubSpecValue(Step aStep)", 
                     UpgradeSequenceSubElementName.Step.getValue(), StepSubElementName.Trigger.getValue(), 
                     TriggerAttributeName.SubSpec.getValue(), 
                     aSubSpec, 
                     anExtraInformation, 
                     aTrigger.getLocatorString()); 
            }
         }
      }
   }
}
