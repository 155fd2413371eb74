/*
 * Checks that a VerifyUpdateSequence read from the upgrade definition follows its rules. It walks
 * the sequence's steps once and runs five checks on each step. Two pieces of state carry over from
 * one step to the next. A HashSet holds the labels already seen, in upper case. An int counts the
 * steps that hold a VerifyUP, and it is handed back from the counting check on each pass. Failures
 * are reported through the error helpers inherited from Validator, and every check here is
 * declared to throw ValidateException.
 */
package se.elnolia.cello.sudom.parser.dom.verifyupdatesequence;

import java.util.HashSet;
import java.util.Iterator;

import org.xml.sax.Locator;

import se.elnolia.cello.mao.UpgradeTrace;
import se.elnolia.cello.sudom.parser.dom.installsequence.SoftJvmUpgrade;
import se.elnolia.cello.sudom.parser.dom.upgradesequence.Trigger;
import se.elnolia.cello.sudom.parser.dom.upgradesequence.TriggerAttributeName;
import se.elnolia.cello.sudom.parser.dom.upgradesequence.TriggerSubSpecValue;
import se.elnolia.cello.sudom.parser.dom.validators.Validator;
import se.elnolia.cello.sudom.parser.dom.verifysequence.VerifyUP;
import se.elnolia.cello.sudom.parser.exceptions.ValidateException;

/**
 * This class is responsible for validating that a
 * VerifyUpdateSequence that has been read from the SW Upgrade
 * Definition file complies with the specification of the
 * VerifyUpdateSequence.
 */
public class VerifyUpdateSequenceValidator
    extends Validator {
    
    /**
     * Entry point; aLocator points at the sequence element itself and is used only when no single
     * child element can be blamed. With no steps the loop body never runs, so none of the checks
     * fire, not even the one requiring a VerifyUP.
     */
    public static void validate( final VerifyUpdateSequence aVerifyUpdateSequence , final Locator aLocator )
        throws ValidateException {
        String l_methodName = "validate(VerifyUpdateSequence aVerifyUpdateSequence, Locator aLocator)";
        // Guarding with valid at level 25 skips building the debug string when tracing at that
        // level is off; every method here repeats this pattern.
        if ( UpgradeTrace.valid( VerifyUpdateSequenceValidator.class , 25 ) ) {
            UpgradeTrace.debug( VerifyUpdateSequenceValidator.class , 25 , l_methodName , "aVerifyUpdateSequence: " + aVerifyUpdateSequence + "\n" + "\taLocator: " + aLocator );
        }
        Iterator l_verifyUpdateStepIterator = aVerifyUpdateSequence.getVerifyUpdateSteps().iterator();
        // Shared across all iterations so that a label in a later step can collide with one in an
        // earlier step.
        HashSet l_labels = new HashSet();
        VerifyUpdateStep l_verifyUpdateStep = null;
        // Running count of steps holding a VerifyUP, updated from the return value of the counting
        // check on each pass.
        int l_numberOfVerifyUpdateSteps = 0;
        while ( l_verifyUpdateStepIterator.hasNext() ) {
            l_verifyUpdateStep = ( VerifyUpdateStep )l_verifyUpdateStepIterator.next();
            // Runs first, so a step with none of VerifyUP, SoftJvmUpgrade or Trigger is reported
            // before the later checks look at its parts.
            validateThatVerifyUpdateStepContainsA_KnownSubElement( l_verifyUpdateStep );
            validateThatSoftJvmUpgradeInVerifyUpdateStepContainsA_KnownSubElement( l_verifyUpdateStep );
            // hasNext() is called after next(), so it is false only for the final step; that is
            // when a missing VerifyUP can finally be reported. Example: steps A (no VerifyUP) and
            // B (with one) give 0 after A with no error because more steps follow, then 1 after B.
            l_numberOfVerifyUpdateSteps = validateThatOneAndOnlyOneVerifyUpdateStepContainsA_VerifyUP( l_verifyUpdateStep , aLocator , l_numberOfVerifyUpdateSteps , l_verifyUpdateStepIterator.hasNext() );
            validateThatLabelIsUniqueForAllVerifyUpdateSteps( l_verifyUpdateStep , l_labels );
            valdateThatTriggerInVerifyUpdateStepContainsAllowedSubSpecValue( l_verifyUpdateStep );
        }
    }

    /**
     * A step passes if at least one of its VerifyUP, SoftJvmUpgrade or Trigger is non-null. The
     * error is located at the step's own locator string.
     */
    private static void validateThatVerifyUpdateStepContainsA_KnownSubElement( final VerifyUpdateStep aVerifyUpdateStep )
        throws ValidateException {
        String l_methodName = "validateThatVerifyUpdateStepContainsA_KnownSubElement(VerifyUpdateStep aVerifyUpdateStep)";
        if ( UpgradeTrace.valid( VerifyUpdateSequenceValidator.class , 25 ) ) {
            UpgradeTrace.debug( VerifyUpdateSequenceValidator.class , 25 , l_methodName , "aVerifyUpdateStep: " + aVerifyUpdateStep );
        }
        if ( ( aVerifyUpdateStep.getVerifyUP() == null ) && ( aVerifyUpdateStep.getSoftJvmUpgrade() == null ) && ( aVerifyUpdateStep.getTrigger() == null ) ) {
            String l_errorMessage = "\n" + "\tA " + VerifyUpdateSequenceSubElementName.VerifyUpdateStep.getValue() + " element must contain at least one sub element of known type.";
            errorElementIsMissingNoSubElementWithLocatorString( VerifyUpdateSequenceValidator.class , l_methodName , "VerifyUpdateSequence" , VerifyUpdateSequenceSubElementName.VerifyUpdateStep.getValue() , l_errorMessage , aVerifyUpdateStep.getLocatorString() );
        }
    }

    /**
     * Labels are compared case-insensitively by storing them upper-cased, so "step1" and "STEP1"
     * collide. HashSet.add returns false when an equal value is already present, which is what
     * flags the duplicate.
     */
    private static void validateThatLabelIsUniqueForAllVerifyUpdateSteps( final VerifyUpdateStep aVerifyUpdateStep , final HashSet aLabels )
        throws ValidateException {
        String l_methodName = "validateThatLabelIsUniqueForAllVerifyUpdateSteps(VerifyUpdateStep aVerifyUpdateStep, HashSet aLabels)";
        if ( UpgradeTrace.valid( VerifyUpdateSequenceValidator.class , 25 ) ) {
            UpgradeTrace.debug( VerifyUpdateSequenceValidator.class , 25 , l_methodName , "aVerifyUpdateStep: " + aVerifyUpdateStep + "\n" + "\taLabels: " + aLabels );
        }
        if ( !aLabels.add( aVerifyUpdateStep.getLabel().toUpperCase() ) ) {
            // The reported value is the label as written, not the upper-cased form kept in the
            // set.
            String l_errorMessage = "\n" + "\tThe value of this attribute must be unique among all " + VerifyUpdateSequenceSubElementName.VerifyUpdateStep.getValue() + " elements in this " + "VerifyUpdateSequence" + ".";
            errorIllegalAttributeValueWithLocatorString( VerifyUpdateSequenceValidator.class , "validateThatLabelIsUniqueForAllVerifyUpdateSteps(VerifyUpdateStep aVerifyUpdateStep, Locator aLocator)" , VerifyUpdateSequenceSubElementName.VerifyUpdateStep.getValue() , VerifyUpdateStepAttributeName.Label.getValue() , aVerifyUpdateStep.getLabel() , l_errorMessage , aVerifyUpdateStep.getLocatorString() );
        }
    }

    /**
     * Takes the count so far and returns the updated count, so the caller must feed each result
     * back into the next call. A second VerifyUP is reported at that VerifyUP's locator. A missing
     * one can only be detected on the last step, and it is reported at the sequence's Locator
     * because there is no element to point at.
     */
    private static int validateThatOneAndOnlyOneVerifyUpdateStepContainsA_VerifyUP( final VerifyUpdateStep aVerifyUpdateStep , final Locator aLocator , final int aNumberOfVerifyUpdateStepsContainingA_VerifyUP , final boolean anIsVerifyUpdateSequenceContainingMoreVerifyUpdateSteps )
        throws ValidateException {
        String l_methodName = "validateThatOneAndOnlyOneVerifyUpdateStepContainsA_VerifyUP(VerifyUpdateStep aVerifyUpdateStep, Locator aLocator, int aNumberOfVerifyUpdateStepsContainingA_VerifyUP, boolean anIsVerifyUpdateSequenceContainingMoreVerifyUpdateSteps)";
        if ( UpgradeTrace.valid( VerifyUpdateSequenceValidator.class , 25 ) ) {
            UpgradeTrace.debug( VerifyUpdateSequenceValidator.class , 25 , l_methodName , "aVerifyUpdateStep: " + aVerifyUpdateStep + "\n" + "\taLocator: " + aLocator + "\n" + "\taNumberOfVerifyUpdateStepsContainingA_VerifyUP: " + aNumberOfVerifyUpdateStepsContainingA_VerifyUP + "\n" + "\tanIsVerifyUpdateSequenceContainingMoreVerifyUpdateSteps: " + anIsVerifyUpdateSequenceContainingMoreVerifyUpdateSteps );
        }
        // Copied into a local because the parameter is final and the count may need incrementing.
        int l_numberOfVerifyUpdateStepsContainingA_VerifyUP = aNumberOfVerifyUpdateStepsContainingA_VerifyUP;
        VerifyUP l_verifyUP = aVerifyUpdateStep.getVerifyUP();
        if ( l_verifyUP != null ) {
            l_numberOfVerifyUpdateStepsContainingA_VerifyUP++;
            // Fires on the second VerifyUP and again on any later one, as long as the error helper
            // lets processing continue.
            if ( l_numberOfVerifyUpdateStepsContainingA_VerifyUP > 1 ) {
                String l_errorMessage = "\n" + "\tA VerifyUpdateSequence element is only allowed to contain one " + VerifyUpdateSequenceSubElementName.VerifyUpdateStep.getValue() + " element that contains a " + VerifyUpdateStepSubElementName.VerifyUP.getValue() + " element.";
                errorUnexpectedElementWithLocatorString( VerifyUpdateSequenceValidator.class , l_methodName , "VerifyUpdateSequence" , VerifyUpdateSequenceSubElementName.VerifyUpdateStep.getValue() , VerifyUpdateStepSubElementName.VerifyUP.getValue() , l_errorMessage , l_verifyUP.getLocatorString() );
            }
        } else if ( ( anIsVerifyUpdateSequenceContainingMoreVerifyUpdateSteps == false ) && ( l_numberOfVerifyUpdateStepsContainingA_VerifyUP == 0 ) ) {
            String l_errorMessage = "\n" + "\tA VerifyUpdateSequence element must contain one " + VerifyUpdateSequenceSubElementName.VerifyUpdateStep.getValue() + " element that contains a " + VerifyUpdateStepSubElementName.VerifyUP.getValue() + " element.";
            errorElementIsMissingOneElement( VerifyUpdateSequenceValidator.class , l_methodName , "VerifyUpdateSequence" , VerifyUpdateSequenceSubElementName.VerifyUpdateStep.getValue() , VerifyUpdateStepSubElementName.VerifyUP.getValue() , l_errorMessage , aLocator );
        }
        return l_numberOfVerifyUpdateStepsContainingA_VerifyUP;
    }

    /**
     * A SoftJvmUpgrade is optional, but if present it must have at least one entry in its load
     * list or its unload list. Both lists being empty is the error.
     */
    private static void validateThatSoftJvmUpgradeInVerifyUpdateStepContainsA_KnownSubElement( final VerifyUpdateStep aVerifyUpdateStep )
        throws ValidateException {
        String l_methodName = "validateThatSoftJvmUpgradeInVerifyUpdateStepContainsA_KnownSubElement(VerifyUpdateStep aVerifyUpdateStep, Locator aLocator)";
        if ( UpgradeTrace.valid( VerifyUpdateSequenceValidator.class , 25 ) ) {
            UpgradeTrace.debug( VerifyUpdateSequenceValidator.class , 25 , l_methodName , "aVerifyUpdateStep: " + aVerifyUpdateStep );
        }
        SoftJvmUpgrade l_softJvmUpgrade = aVerifyUpdateStep.getSoftJvmUpgrade();
        if ( ( l_softJvmUpgrade != null ) && ( l_softJvmUpgrade.getLoadJavaLMs().isEmpty() == true ) && ( l_softJvmUpgrade.getUnloadJavaLMs().isEmpty() == true ) ) {
            String l_errorMessage = "\n" + "\tA " + VerifyUpdateStepSubElementName.SoftJvmUpgrade.getValue() + " element must contain at least one sub element of known type.";
            errorElementIsMissingNoSubElementWithLocatorString( VerifyUpdateSequenceValidator.class , "validateThatSoftJvmUpgradeInVerifyUpdateStepContainsA_KnownSubElement(VerifyUpdateStep aVerifyUpdateStep)" , VerifyUpdateSequenceSubElementName.VerifyUpdateStep.getValue() , VerifyUpdateStepSubElementName.SoftJvmUpgrade.getValue() , l_errorMessage , l_softJvmUpgrade.getLocatorString() );
        }
    }

    /**
     * Values predefined for a VerifyUpdateSequence pass at once. Any other value is rejected if it
     * is in the precheck group or the UpgradeSequence group. A value found in no predefined group
     * is not rejected here. A step without a Trigger is skipped.
     */
    private static void valdateThatTriggerInVerifyUpdateStepContainsAllowedSubSpecValue( final VerifyUpdateStep aVerifyUpdateStep )
        throws ValidateException {
        String l_methodName = "valdateThatTriggerInVerifyUpdateStepContainsAllowedSubSpecValue(VerifyUpdateStep aVerifyUpdateStep)";
        if ( UpgradeTrace.valid( VerifyUpdateSequenceValidator.class , 25 ) ) {
            UpgradeTrace.debug( VerifyUpdateSequenceValidator.class , 25 , l_methodName , "aVerifyUpdateStep: " + aVerifyUpdateStep );
        }
        Trigger l_trigger = aVerifyUpdateStep.getTrigger();
        if ( l_trigger != null ) {
            String l_subSpec = l_trigger.getSubSpec();
            // The precheck group is tested before the UpgradeSequence group, so a value in both
            // gets the precheck message.
            if ( TriggerSubSpecValue.isValuePreDefinedForVerifyUpdateSequence( l_subSpec ) == false ) {
                if ( TriggerSubSpecValue.isValuePreDefinedForPreCheckSequence( l_subSpec ) == true ) {
                    String l_errorMessage = "\n\tThe requested value is one of the values that is predefined for a VerifyUpgradeSequence,";
                    // Install is tested before verify, so a value predefined for both gets the
                    // InstallSequence wording. A value in neither keeps the generic wording set
                    // just above.
                    if ( TriggerSubSpecValue.isValuePreDefinedForInstallSequence( l_subSpec ) == true ) {
                        l_errorMessage = "\n\tThe requested value is the value that is predefined for an InstallSequence,";
                    } else if ( TriggerSubSpecValue.isValuePreDefinedForVerifySequence( l_subSpec ) == true ) {
                        l_errorMessage = "\n\tThe requested value is the value that is predefined for a VerifySequence,";
                    }
                    // The shared second sentence is appended after whichever first sentence was
                    // chosen.
                    l_errorMessage = l_errorMessage + "\n" + "\tthis value is not allowed in a VerifyUpdateSequence.";
                    // The error names the step, the Trigger element and its SubSpec attribute, and
                    // is located at the Trigger's own locator string.
                    errorIllegalAttributeValueWithLocatorString( VerifyUpdateSequenceValidator.class , l_methodName , VerifyUpdateSequenceSubElementName.VerifyUpdateStep.getValue() , VerifyUpdateStepSubElementName.Trigger.getValue() , TriggerAttributeName.SubSpec.getValue() , l_subSpec , l_errorMessage , l_trigger.getLocatorString() );
                } else if ( TriggerSubSpecValue.isValuePreDefinedForUpgradeSequence( l_subSpec ) == true ) {
                    String l_errorMessage = "\n" + "\tThe requested value is one of the values that is predefined for an UpgradeSequence," + "\n" + "\tthis value is not allowed in a VerifyUpdateSequence.";
                    errorIllegalAttributeValueWithLocatorString( VerifyUpdateSequenceValidator.class , l_methodName , VerifyUpdateSequenceSubElementName.VerifyUpdateStep.getValue() , VerifyUpdateStepSubElementName.Trigger.getValue() , TriggerAttributeName.SubSpec.getValue() , l_subSpec , l_errorMessage , l_trigger.getLocatorString() );
                }
            }
        }
    }
}
