/*
 * Checks a parsed verify sequence against structural rules by walking its verify steps once, in
 * order, and running every per-step check on each one. Most checks look at a single step, but two
 * counters and one label set carry state from step to step: the counters track how many steps hold
 * a VerifyUP or a PreUpgradeSu element, and the set collects labels already seen. Each check
 * reports a broken rule through an error helper inherited from Validator, passing the location of
 * the offending element. Trigger steps are also checked so that their sub-spec value belongs to
 * this kind of sequence.
 */
package se.elnolia.cello.sudom.parser.dom.verifysequence;

import java.util.HashSet;
import java.util.Iterator;

import org.xml.sax.Locator;

import se.elnolia.cello.mao.UpgradeTrace;
import se.elnolia.cello.sudom.parser.dom.installsequence.InstallSequenceValidator;
import se.elnolia.cello.sudom.parser.dom.installsequence.SoftJvmUpgrade;
import se.elnolia.cello.sudom.parser.dom.upgradesequence.Trigger;
import se.elnolia.cello.sudom.parser.dom.upgradesequence.TriggerAttributeName;
import se.elnolia.cello.sudom.parser.dom.upgradesequence.TriggerSubSpecValue;
import se.elnolia.cello.sudom.parser.dom.validators.Validator;
import se.elnolia.cello.sudom.parser.exceptions.ValidateException;

/**
 * Stateless validator: every check is a static method, so all cross-step state lives in local
 * variables of validate and is passed in and returned explicitly.
 */
public class VerifySequenceValidator extends Validator {

    public VerifySequenceValidator() {
    }

    /**
     * Runs all checks on each step before moving to the next step. The two counters are returned
     * by their check methods and reassigned here; dropping the reassignment would make every step
     * look like the first. The locator argument points at the sequence itself and is used only
     * when the required VerifyUP is absent, since then no step element exists to point at.
     */
    public static void validate(final VerifySequence aVerifySequence, final Locator aLocator) throws ValidateException {
        // The guard avoids building the concatenated debug string unless tracing is enabled for
        // this class and level.
        if (UpgradeTrace.valid(VerifySequenceValidator.class, 25)) {
            UpgradeTrace.debug(VerifySequenceValidator.class, 25, "validate(VerifySequence aVerifySequence, Locator aLocator)", "aVerifySequence: " + aVerifySequence + "\n\taLocator: " + aLocator);
        }
        int numberOfVerifyStepsContainingA_VerifyUP = 0;
        int numberOfVerifyStepsContainingA_PreUpgradeSu = 0;
        Iterator verifyStepsIterator = aVerifySequence.getVerifySteps().iterator();
        HashSet existingLabels = new HashSet();
        while (verifyStepsIterator.hasNext()) {
            VerifyStep verifyStep = (VerifyStep) verifyStepsIterator.next();
            validateThatVerifyStepContainsA_KnownSubElement(verifyStep);
            validateThatSoftJvmUpgradeInVerifyStepContainsA_KnownSubElement(verifyStep);
            // hasNext() is read after next(), so it is false exactly while the last step is being
            // checked; that is how the VerifyUP check knows when it can finally report that none
            // was found.
            numberOfVerifyStepsContainingA_VerifyUP = validateThatOneAndOnlyOneVerifyStepContainsA_VerifyUP(verifyStep, aLocator, numberOfVerifyStepsContainingA_VerifyUP, verifyStepsIterator.hasNext());
            numberOfVerifyStepsContainingA_PreUpgradeSu = validateThatNoneOrOnlyOneVerifyStepContainsA_PreUpgradeSu(verifyStep, numberOfVerifyStepsContainingA_PreUpgradeSu);
            validateThatLabelIsUniqueForAllVerifySteps(verifyStep, existingLabels);
            valdateThatTriggerInVerifyStepContainsAllowedSubSpecValue(verifyStep);
        }
    }

    private static void validateThatVerifyStepContainsA_KnownSubElement(final VerifyStep aVerifyStep) throws ValidateException {
        if (UpgradeTrace.valid(VerifySequenceValidator.class, 25)) {
            UpgradeTrace.debug(VerifySequenceValidator.class, 25, "validateThatVerifyStepContainsA_KnownSubElement(VerifyStep aVerifyStep)", "aVerifyStep: " + aVerifyStep);
        }
        // A step counts as empty only when all four known children are absent; any one of
        // PreUpgradeSu, VerifyUP, SoftJvmUpgrade or Trigger satisfies the rule.
        if (aVerifyStep.getPreUpgradeSu() == null && aVerifyStep.getVerifyUP() == null && aVerifyStep.getSoftJvmUpgrade() == null && aVerifyStep.getTrigger() == null) {
            String reason = "\n\tA " + VerifySequenceSubElementName.VerifyStep.getValue() + " element must contain at least one sub element of known type.";
            errorElementIsMissingNoSubElementWithLocatorString(VerifySequenceValidator.class, "validateThatVerifyStepContainsA_KnownSubElement(VerifyStep aVerifyStep)", "VerifySequence", VerifySequenceSubElementName.VerifyStep.getValue(), reason, aVerifyStep.getLocatorString());
        }
    }

    /**
     * Enforces unique step labels across the sequence using the shared set, which holds labels
     * already seen in earlier steps.
     */
    private static void validateThatLabelIsUniqueForAllVerifySteps(final VerifyStep aVerifyStep, final HashSet aLabels) throws ValidateException {
        if (UpgradeTrace.valid(VerifySequenceValidator.class, 25)) {
            UpgradeTrace.debug(VerifySequenceValidator.class, 25, "validateThatLabelIsUniqueForAllVerifySteps(VerifyStep aVerifyStep, HashSet aLabels)", "aVerifyStep: " + aVerifyStep + "\n\taLabels: " + aLabels);
        }
        // Labels are upper-cased before insertion, so the comparison ignores case: "Check" and
        // "CHECK" collide. HashSet.add returns false when the value is already present, which is
        // the duplicate case; the message still shows the label as written.
        if (!aLabels.add(aVerifyStep.getLabel().toUpperCase())) {
            String reason = "\n\tThe value of this attribute must be unique among all " + VerifySequenceSubElementName.VerifyStep.getValue() + " elements in this " + "VerifySequence" + ".";
            errorIllegalAttributeValueWithLocatorString(VerifySequenceValidator.class, "validateThatLabelIsUniqueForAllVerifySteps(VerifyStep aVerifyStep, Locator aLocator)", VerifySequenceSubElementName.VerifyStep.getValue(), VerifyStepAttributeName.Label.getValue(), aVerifyStep.getLabel(), reason, aVerifyStep.getLocatorString());
        }
    }

    /**
     * Threads the running count of steps holding a PreUpgradeSu. Zero or one such step is allowed.
     * The error is raised at the second occurrence and points at that step's PreUpgradeSu element
     * rather than the step.
     */
    private static int validateThatNoneOrOnlyOneVerifyStepContainsA_PreUpgradeSu(final VerifyStep aVerifyStep, final int aNumberOfVerifyStepsContainingA_PreUpgradeSu) throws ValidateException {
        if (UpgradeTrace.valid(VerifySequenceValidator.class, 25)) {
            UpgradeTrace.debug(VerifySequenceValidator.class, 25, "validateThatNoneOrOnlyOneVerifyStepContainsA_PreUpgradeSu(VerifyStep aVerifyStep, int aNumberOfVerifyStepsContainingA_PreUpgradeSu)", "aVerifyStep: " + aVerifyStep + "\n\taNumberOfVerifyStepsContainingA_PreUpgradeSu: " + aNumberOfVerifyStepsContainingA_PreUpgradeSu);
        }
        int returnValue = aNumberOfVerifyStepsContainingA_PreUpgradeSu;
        if (aVerifyStep.getPreUpgradeSu() != null) {
            ++returnValue;
            if (returnValue > 1) {
                String reason = "\n\tA VerifySequence element is only allowed to contain one " + VerifySequenceSubElementName.VerifyStep.getValue() + " element that contains a " + VerifyStepSubElementName.PreUpgradeSu.getValue() + " element.";
                errorUnexpectedElementWithLocatorString(VerifySequenceValidator.class, "validateThatNoneOrOnlyOneVerifyStepContainsA_PreUpgradeSu(VerifyStep aVerifyStep, int aNumberOfVerifyStepsContainingA_PreUpgradeSu)", "VerifySequence", VerifySequenceSubElementName.VerifyStep.getValue(), VerifyStepSubElementName.PreUpgradeSu.getValue(), reason, aVerifyStep.getPreUpgradeSu().getLocatorString());
            }
        }
        return returnValue;
    }

    /**
     * Same counting idea as the PreUpgradeSu check, but exactly one VerifyUP is required. Example
     * with three steps where only step two has one: the count goes 0, 1, 1 and nothing is
     * reported. With none at all, the count is still 0 when the last step is checked, so the
     * missing-element error fires there. That error points at the sequence's locator.
     */
    private static int validateThatOneAndOnlyOneVerifyStepContainsA_VerifyUP(final VerifyStep aVerifyStep, final Locator aLocator, final int aNumberOfVerifyStepsContainingA_VerifyUP, final boolean anIsVerifySequenceContainingMoreVerifySteps) throws ValidateException {
        if (UpgradeTrace.valid(VerifySequenceValidator.class, 25)) {
            UpgradeTrace.debug(VerifySequenceValidator.class, 25, "validateThatOneAndOnlyOneVerifyStepContainsA_VerifyUP(VerifyStep aVerifyStep, Locator aLocator, int aNumberOfVerifyStepsContainingA_VerifyUP, boolean anIsVerifySequenceContainingMoreVerifySteps)", "aVerifyStep: " + aVerifyStep + "\n\taLocator: " + aLocator + "\n\taNumberOfVerifyStepsContainingA_VerifyUP: " + aNumberOfVerifyStepsContainingA_VerifyUP + "\n\tanIsVerifySequenceContainingMoreVerifySteps: " + anIsVerifySequenceContainingMoreVerifySteps);
        }
        int returnValue = aNumberOfVerifyStepsContainingA_VerifyUP;
        if (aVerifyStep.getVerifyUP() != null) {
            ++returnValue;
            if (returnValue > 1) {
                String reason = "\n\tA VerifySequence element is only allowed to contain one " + VerifySequenceSubElementName.VerifyStep.getValue() + " element that contains a " + VerifyStepSubElementName.VerifyUP.getValue() + " element.";
                errorUnexpectedElementWithLocatorString(VerifySequenceValidator.class, "validateThatOneAndOnlyOneVerifyStepContainsA_VerifyUP(VerifyStep aVerifyStep, Locator aLocator, int aNumberOfVerifyStepsContainingA_VerifyUP, boolean anIsVerifySequenceContainingMoreVerifySteps)", "VerifySequence", VerifySequenceSubElementName.VerifyStep.getValue(), VerifyStepSubElementName.VerifyUP.getValue(), reason, aVerifyStep.getVerifyUP().getLocatorString());
            }
        } else if (!anIsVerifySequenceContainingMoreVerifySteps && aNumberOfVerifyStepsContainingA_VerifyUP == 0) {
            String reason = "\n\tA VerifySequence element must contain one " + VerifySequenceSubElementName.VerifyStep.getValue() + " element that contains a " + VerifyStepSubElementName.VerifyUP.getValue() + " element.";
            errorElementIsMissingOneElement(VerifySequenceValidator.class, "validateThatOneAndOnlyOneVerifyStepContainsA_VerifyUP(VerifyStep aVerifyStep, Locator aLocator, int aNumberOfVerifyStepsContainingA_VerifyUP, boolean anIsVerifySequenceContainingMoreVerifySteps)", "VerifySequence", VerifySequenceSubElementName.VerifyStep.getValue(), VerifyStepSubElementName.VerifyUP.getValue(), reason, aLocator);
        }
        return returnValue;
    }

    /**
     * A SoftJvmUpgrade inside a step must list at least one Java LM to load or to unload. A step
     * without a SoftJvmUpgrade passes untouched.
     */
    private static void validateThatSoftJvmUpgradeInVerifyStepContainsA_KnownSubElement(final VerifyStep aVerifyStep) throws ValidateException {
        if (UpgradeTrace.valid(VerifySequenceValidator.class, 25)) {
            UpgradeTrace.debug(VerifySequenceValidator.class, 25, "validateThatSoftJvmUpgradeInVerifyStepContainsA_KnownSubElement(VerifyStep aVerifyStep, Locator aLocator)", "aVerifyStep: " + aVerifyStep);
        }
        SoftJvmUpgrade softJvmUpgrade = aVerifyStep.getSoftJvmUpgrade();
        // The short-circuit on null keeps getLoadJavaLMs from being called when the step has no
        // SoftJvmUpgrade.
        if (softJvmUpgrade != null && softJvmUpgrade.getLoadJavaLMs().isEmpty() && softJvmUpgrade.getUnloadJavaLMs().isEmpty()) {
            String reason = "\n\tA " + VerifyStepSubElementName.SoftJvmUpgrade.getValue() + " element must contain at least one sub element of known type.";
            errorElementIsMissingNoSubElementWithLocatorString(VerifySequenceValidator.class, "validateThatSoftJvmUpgradeInVerifyStepContainsA_KnownSubElement(VerifyStep aVerifyStep)", VerifySequenceSubElementName.VerifyStep.getValue(), VerifyStepSubElementName.SoftJvmUpgrade.getValue(), reason, softJvmUpgrade.getLocatorString());
        }
    }

    /**
     * Only steps with a Trigger are checked. A sub-spec value predefined for verify sequences
     * passes. Otherwise the code looks up which other sequence kind the value is predefined for,
     * so the message can name it. A value predefined for none of the listed kinds produces no
     * error here.
     */
    private static void valdateThatTriggerInVerifyStepContainsAllowedSubSpecValue(final VerifyStep aVerifyStep) throws ValidateException {
        if (UpgradeTrace.valid(VerifySequenceValidator.class, 25)) {
            UpgradeTrace.debug(VerifySequenceValidator.class, 25, "valdateThatTriggerInVerifyStepContainsAllowedSubSpecValue(VerifyStep aVerifyStep)", "aVerifyStep: " + aVerifyStep);
        }
        Trigger trigger = aVerifyStep.getTrigger();
        if (trigger != null) {
            String subSpecValue = trigger.getSubSpec();
            if (!TriggerSubSpecValue.isValuePreDefinedForVerifySequence(subSpecValue)) {
                // The install and verify-update tests sit inside the pre-check branch. They only
                // refine the message for values that are also predefined for a pre-check sequence,
                // replacing the generic wording with a more specific one.
                if (TriggerSubSpecValue.isValuePreDefinedForPreCheckSequence(subSpecValue)) {
                    String specificReason = "\n\tThe requested value is one of the values that is predefined for a VerifyUpgradeSequence,";
                    if (TriggerSubSpecValue.isValuePreDefinedForInstallSequence(subSpecValue)) {
                        specificReason = "\n\tThe requested value is the value that is predefined for an InstallSequence,";
                    } else if (TriggerSubSpecValue.isValuePreDefinedForVerifyUpdateSequence(subSpecValue)) {
                        specificReason = "\n\tThe requested value is the value that is predefined for a VerifyUpdateSequence,";
                    }
                    String reason = specificReason + "\n\tthis value is not allowed in a VerifySequence.";
                    errorIllegalAttributeValueWithLocatorString(InstallSequenceValidator.class, "valdateThatTriggerInVerifyStepContainsAllowedSubSpecValue(InstallStep anInstallStep)", VerifySequenceSubElementName.VerifyStep.getValue(), VerifyStepSubElementName.Trigger.getValue(), TriggerAttributeName.SubSpec.getValue(), subSpecValue, reason, trigger.getLocatorString());
                } else if (TriggerSubSpecValue.isValuePreDefinedForUpgradeSequence(subSpecValue)) {
                    String reason = "\n\tThe requested value is one of the values that is predefined for an UpgradeSequence,\n\tthis value is not allowed in a VerifySequence.";
                    errorIllegalAttributeValueWithLocatorString(InstallSequenceValidator.class, "valdateThatTriggerInVerifyStepContainsAllowedSubSpecValue(InstallStep anInstallStep)", VerifySequenceSubElementName.VerifyStep.getValue(), VerifyStepSubElementName.Trigger.getValue(), TriggerAttributeName.SubSpec.getValue(), subSpecValue, reason, trigger.getLocatorString());
                }
            }
        }
    }
}
