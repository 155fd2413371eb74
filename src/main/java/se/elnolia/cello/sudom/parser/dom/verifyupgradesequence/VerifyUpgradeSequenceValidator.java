package se.elnolia.cello.sudom.parser.dom.verifyupgradesequence;

import java.util.HashSet;
import java.util.Iterator;

import org.xml.sax.Locator;

import se.elnolia.cello.mao.UpgradeTrace;
import se.elnolia.cello.sudom.parser.dom.installsequence.SoftJvmUpgrade;
import se.elnolia.cello.sudom.parser.dom.upgradesequence.Trigger;
import se.elnolia.cello.sudom.parser.dom.upgradesequence.TriggerAttributeName;
import se.elnolia.cello.sudom.parser.dom.upgradesequence.TriggerSubSpecValue;
import se.elnolia.cello.sudom.parser.dom.validators.Validator;
import se.elnolia.cello.sudom.parser.dom.verifysequence.VerifyStep;
import se.elnolia.cello.sudom.parser.dom.verifysequence.VerifyStepAttributeName;
import se.elnolia.cello.sudom.parser.dom.verifysequence.VerifyStepSubElementName;
import se.elnolia.cello.sudom.parser.exceptions.ValidateException;

/**
 * This class consists of static methods that can be used to validate that the
 * values of (the attributes of) a VerifyUpgradeSequence object is valid.
 *
 */
public class VerifyUpgradeSequenceValidator extends Validator {

    /**
     * Class handed to every trace and error call, so that output from this validator is attributed
     * to it.
     */
    private static final Class UOM_CLASS = VerifyUpgradeSequenceValidator.class;

    /**
     * Use the static methods in this class to validate that the values of (the
     * attributes of) a VerifyUpgradeSequence object is valid. This method
     * invokes each static method in this class in the following order:
     *
     * <ul>
     * <li>validateThatVerifyStepContainsA_KnownSubElement</li>
     * <li>validateThatSoftJvmUpgradeInVerifyStepContainsA_KnownSubElement</li>
     * <li>validateThatOneAndOnlyOneVerifyStepContainsA_VerifyUP</li>
     * <li>validateThatNoneOrOnlyOneVerifyStepContainsA_PreUpgradeSu</li>
     * <li>validateThatLabelIsUniqueForAllVerifySteps</li>
     * <li>valdateThatTriggerInVerifyStepContainsAllowedSubSpecValue</li>
     * </ul>
     *
     *
     * @param aVerifyUpgradeSequence The VerifyUpgradeSequence object whose
     *        values will be validated.
     * @param aLocator The current position in the parsed file.
     *
     * @throws ValidateException This exception is thrown if at least one of
     *         the following rules are fulfilled:
     *         <ul>
     *         <li>a VerifyStep or SoftJvmUpgrade element is missing a
     *         sub-element of known type</li>
     *         <li>no VerifyStep element contains a VerifyUP element</li>
     *         <li>more than one VerifyStep element contains a VerifyUP or a
     *         PreUpgradeSu element</li>
     *         <li>an illegal attribute value is specified for the label</li>
     *         <li>an illegal attribute value is specified for the subSpec</li>
     *         </ul>
     */
    public static void validate(VerifyUpgradeSequence aVerifyUpgradeSequence,
            Locator aLocator) throws ValidateException {

        // Trace.
        if (UpgradeTrace.valid(UOM_CLASS, 25)) {
            // Building the trace text concatenates the whole sequence, so it is done only when
            // tracing level 25 is enabled for this class.
            UpgradeTrace.debug(UOM_CLASS, 25,
                    "validate(VerifyUpgradeSequence aVerifyUpgradeSequence, Locator aLocator)",
                    "aVerifyUpgradeSequence: " + aVerifyUpgradeSequence +
                            "\n\taLocator: " + aLocator);
        }

        // The counters live here and are passed into the checks and returned from them, because
        // Java passes ints by value. Each check reports the updated count, and the loop must store
        // it back or the next step would start from a stale total.
        int _NumberOfVerifyStepsContainingVerifyUP = 0;
        int _NumberOfVerifyStepsContainingPreUpgradeSu = 0;
        VerifyStep _VerifyStep = null;
        // Holds the upper-cased label of every step checked so far, so a duplicate is detected
        // against all earlier steps in document order.
        HashSet<String> _Labels = new HashSet<String>();

        // Fetch all VerifyStep objects contained in this
        // VerifyUpgradeSequence.
        Iterator<VerifyStep> _Iterator = aVerifyUpgradeSequence.getVerifySteps().iterator();
        // Look-ahead flag that is true while steps remain after the current one. It lets the
        // VerifyUP check raise "missing" only once, on the last step. With an empty step list the
        // loop body never runs, so none of the checks are made.
        boolean _IsContainingMoreVerifySteps = false;

        // Iterate through all VerifyStep objects in this
        // VerifyUpgradeSequence.
        while (_Iterator.hasNext()) {

            // The checks below run in a fixed order for each step, so a step with no known sub
            // element is reported before any count or label rule is applied to it.
            _VerifyStep = (VerifyStep) _Iterator.next();
            // Must be read right after next(), before the checks, so that it describes the steps
            // following this one.
            _IsContainingMoreVerifySteps = _Iterator.hasNext();

            // Perform the checks on the current VerifyStep object.

            // Validate that a VerifyStep element contain at least one sub
            // element of known type.
            validateThatVerifyStepContainsA_KnownSubElement(_VerifyStep);

            // Validate that a SoftJvmUpgrade element in a VerifyStep element
            // contain at least one sub element of known type.
            validateThatSoftJvmUpgradeInVerifyStepContainsA_KnownSubElement(_VerifyStep);

            // Validate that one and only one VerifyStep element contain a
            // VerifyUP element.
            _NumberOfVerifyStepsContainingVerifyUP = validateThatOneAndOnlyOneVerifyStepContainsA_VerifyUP(
                    _VerifyStep, aLocator, _NumberOfVerifyStepsContainingVerifyUP,
                    _IsContainingMoreVerifySteps);

            // Validate that either none or only one VerifyStep element contain
            // a PreUpgradeSu element.
            _NumberOfVerifyStepsContainingPreUpgradeSu = validateThatNoneOrOnlyOneVerifyStepContainsA_PreUpgradeSu(
                    _VerifyStep, _NumberOfVerifyStepsContainingPreUpgradeSu);

            // Verify that the value of the label-attribute is unique all
            // VerifyStep elements.
            validateThatLabelIsUniqueForAllVerifySteps(_VerifyStep, _Labels);

            // Verify that a Trigger element contained by a VerifyStep element
            // specifies an allowed value in its subSpec-attribute.
            valdateThatTriggerInVerifyStepContainsAllowedSubSpecValue(_VerifyStep);
        }
    }

    /**
     * <p>
     * A VerifyStep element must always be uniquely labeled. The value of the
     * label-attribute must always be unique (ignoring case) among all
     * VerifyStep elements in this VerifyUpgradeSequence element.
     * </p>
     * 
     * @param aVerifyStep The VerifyStep object whose label-attribute must be
     *        unique compared to all VerifyStep elements.
     * @param aLabels All previously parsed labels.
     */
    private static void validateThatLabelIsUniqueForAllVerifySteps(VerifyStep aVerifyStep,
            HashSet<String> aLabels) throws ValidateException {

        // Trace.
        if (UpgradeTrace.valid(UOM_CLASS, 25)) {

            // Prints the full label set, which grows by one entry per step.
            UpgradeTrace.debug(
                    UOM_CLASS,
                    25,
                    "validateThatLabelIsUniqueForAllVerifySteps(VerifyStep aVerifyStep, HashSet aLabels)",
                    "aVerifyStep: " + aVerifyStep + "\n\taLabels: " + aLabels);
        }

        // Fetch the label of current VerifyStep.
        String _Label = aVerifyStep.getLabel();

        // Attempt to store the label of the current VerifyStep object. This
        // will only succeed if the label is not stored previously.
        if (!aLabels.add(_Label.toUpperCase())) {

            // If the attempt to store the label failed, throw an exception
            // as the label of the VerifyStep object is not unique among
            // all VerifyStep elements.

            String _ErrorMessage = "\n\tThe value of this attribute must be unique among all " +
                    VerifyUpgradeSequenceSubElementName.VerifyStep.getValue() +
                    " elements in this " +
                    "VerifyUpgradeSequence" +
                    ".";

            // The label is reported as written, while the uniqueness test above compares the
            // upper-cased form. For example, "Step1" after "STEP1" is rejected and the message
            // shows "Step1". The upper-casing follows the default locale.
            errorIllegalAttributeValueWithLocatorString(UOM_CLASS,
                    "validateThatLabelIsUniqueForAllVerifySteps(VerifyStep aVerifyStep, HashSet aLabels)",
                    VerifyUpgradeSequenceSubElementName.VerifyStep.getValue(),
                    VerifyStepAttributeName.Label.getValue(),
                    aVerifyStep.getLabel(), _ErrorMessage,
                    aVerifyStep.getLocatorString());
        }
    }

    /**
     * <p>
     * A VerifyUpgradeSequence element can only contain one VerifyStep element
     * that contains a PreUpgradeSu element.
     * </p>
     * 
     * @param aVerifyStep The VerifyStep object which possible contains a
     *        PreUpgradeSu element.
     * @param aNumberOfVerifyStepsContainingA_PreUpgradeSu The
     *        number of previously parsed VerifyStep elements containing a
     *        PreUpgradeSu element.
     * 
     * @return The updated number of parsed VerifyStepelements containing a
     *         PreUpgradeSu element.
     */
    private static int validateThatNoneOrOnlyOneVerifyStepContainsA_PreUpgradeSu(
            VerifyStep aVerifyStep, int aNumberOfVerifyStepsContainingA_PreUpgradeSu)
                    throws ValidateException {

        // Trace.
        if (UpgradeTrace.valid(UOM_CLASS, 25)) {

            // Trace of the incoming count, before this step is added to it.
            UpgradeTrace.debug(
                    UOM_CLASS,
                    25,
                    "validateThatNoneOrOnlyOneVerifyStepContainsA_PreUpgradeSu(VerifyStep aVerifyStep, int aNumberOfVerifyStepsContainingA_PreUpgradeSu)",
                    "aVerifyStep: " + aVerifyStep +
                            "\n\taNumberOfVerifyStepsContainingA_PreUpgradeSu: " +
                            aNumberOfVerifyStepsContainingA_PreUpgradeSu);
        }

        // Check if the current VerifyStep object defines a PreUpgradeSu element.
        if (aVerifyStep.getPreUpgradeSu() != null) {

            // Increase number of PreUpgradeSu elements recognized so far.
            ++aNumberOfVerifyStepsContainingA_PreUpgradeSu;

            // If more than one PreUpgradeSu element has been recognized, throw
            // an exception as a VerifyUpgradeSequence element can only contain
            // one VerifyStep element containing a PreUpgradeSu element.
            if (aNumberOfVerifyStepsContainingA_PreUpgradeSu > 1) {

                // The error is raised on the second step that holds a PreUpgradeSu, so a sequence
                // with none, or with exactly one, passes.
                String _ErrorMessage = "\n\tA VerifyUpgradeSequence element is only allowed to contain one " +
                        VerifyUpgradeSequenceSubElementName.VerifyStep.getValue() +
                        " element that contains a " +
                        VerifyStepSubElementName.PreUpgradeSu.getValue() + " element.";

                // Points at the offending PreUpgradeSu element itself, which is the second
                // occurrence found in document order.
                errorUnexpectedElementWithLocatorString(UOM_CLASS,
                        "validateThatNoneOrOnlyOneVerifyStepContainsA_PreUpgradeSu(VerifyStep aVerifyStep, int aNumberOfVerifyStepsContainingA_PreUpgradeSu)",
                        "VerifyUpgradeSequence",
                        VerifyUpgradeSequenceSubElementName.VerifyStep.getValue(), 
                        VerifyStepSubElementName.PreUpgradeSu.getValue(), _ErrorMessage,
                        aVerifyStep.getPreUpgradeSu().getLocatorString());
            }
        }

        // Returned even when unchanged, because the caller replaces its own counter with this
        // value.
        return aNumberOfVerifyStepsContainingA_PreUpgradeSu;
    }

    /**
     * <p>
     * A VerifyUpgradeSequence element must always contain only one VerifyStep
     * element that contains a VerifyUP element.
     * </p>
     * 
     * @param aVerifyStep The VerifyStep object which possible contains a
     *        VerifyUP element.
     * @param aLocator The current position in the parsed file (for the
     *        error handler).
     * @param aNumberOfVerifyStepsContainingA_VerifyUP The
     *        number of parsed VerifyStep elements containing a VerifyUP
     *        element.
     * @param anIsVerifyUpgradeSequenceContainingMoreVerifySteps Indicates if
     *        there exist more VerifyStep elements that might contain a VerifyUP
     *        element.
     * 
     * @return The updated number of parsed VerifyStep elements containing
     *         a VerifyUP element.
     */
    private static int validateThatOneAndOnlyOneVerifyStepContainsA_VerifyUP(
            VerifyStep aVerifyStep, Locator aLocator,
            int aNumberOfVerifyStepsContainingA_VerifyUP,
            boolean anIsVerifyUpgradeSequenceContainingMoreVerifySteps)
                    throws ValidateException {

        // Trace.
        if (UpgradeTrace.valid(UOM_CLASS, 25)) {

            // Trace of the count before this step and of the look-ahead flag that decides whether
            // absence can be reported yet.
            UpgradeTrace.debug(
                    UOM_CLASS,
                    25,
                    "validateThatOneAndOnlyOneVerifyStepContainsA_VerifyUP(VerifyStep aVerifyStep, Locator aLocator, int aNumberOfVerifyStepsContainingA_VerifyUP, boolean anIsVerifyUpgradeSequenceContainingMoreVerifySteps)",
                    "aVerifyStep: " +
                            aVerifyStep +
                            "\n\taLocator: " +
                            aLocator +
                            "\n\taNumberOfVerifyStepsContainingA_VerifyUP: " +
                            aNumberOfVerifyStepsContainingA_VerifyUP +
                            "\n\tanIsVerifyUpgradeSequenceContainingMoreVerifySteps: " +
                            anIsVerifyUpgradeSequenceContainingMoreVerifySteps);
        }

        // Shared by both branches, which set it only on the path that raises an error.
        String _ErrorMessage = null;

        // Check if the current VerifyStep object defines a VerifyUP element.
        if (aVerifyStep.getVerifyUP() != null) {

            // Increase number of VerifyUP elements recognized so far.
            ++aNumberOfVerifyStepsContainingA_VerifyUP;

            // If more than one VerifyUP element has been recognized, throw an
            // exception as a VerifyUpgradeSequence element can only contain one
            // VerifyUP element.
            if (aNumberOfVerifyStepsContainingA_VerifyUP > 1) {

                // Too many: the count has just reached 2, so the first step with a VerifyUP was
                // accepted and this one is the duplicate.
                _ErrorMessage = "\n\tA VerifyUpgradeSequence element is only allowed to contain one " +
                        VerifyUpgradeSequenceSubElementName.VerifyStep.getValue() +
                        " element that contains a " +
                        VerifyStepSubElementName.VerifyUP.getValue() + " element.";

                // Reported at the location of the duplicate VerifyUP element.
                errorUnexpectedElementWithLocatorString(UOM_CLASS,
                        "validateThatOneAndOnlyOneVerifyStepContainsA_VerifyUP(VerifyStep aVerifyStep, Locator aLocator, int aNumberOfVerifyStepsContainingA_VerifyUP, boolean anIsVerifyUpgradeSequenceContainingMoreVerifySteps)",
                        "VerifyUpgradeSequence",
                        VerifyUpgradeSequenceSubElementName.VerifyStep.getValue(),
                        VerifyStepSubElementName.VerifyUP.getValue(), _ErrorMessage,
                        aVerifyStep.getVerifyUP().getLocatorString());
            }
        }

        // The current VerifyStep object does not define a VerifyUP element.
        else {

            // Check if this is the last VerifyStep object and no VerifyUP
            // element has been detected in any previous VerifyStep object.
            if (!anIsVerifyUpgradeSequenceContainingMoreVerifySteps &&
                    (aNumberOfVerifyStepsContainingA_VerifyUP == 0)) {

                // No VerifyUP element has been recognized and all VerifyStep
                // elements have been parsed, throw an exception as a
                // VerifyUpgradeSequence element must contain one VerifyUP
                // element.

                _ErrorMessage = "\n\tA VerifyUpgradeSequence element must contain one " +
                        VerifyUpgradeSequenceSubElementName.VerifyStep.getValue() +
                        " element that contains a " +
                        VerifyStepSubElementName.VerifyUP.getValue() + " element.";

                // Too few: no element exists to point at, so the caller's current parse position
                // is used instead of a step locator. This is reached only on the last step, when
                // that step has no VerifyUP and the count is still 0. If the last step does have a
                // VerifyUP, the other branch runs and absence is never raised.
                errorElementIsMissingOneElement(UOM_CLASS,
                        "validateThatOneAndOnlyOneVerifyStepContainsA_VerifyUP(VerifyStep aVerifyStep, Locator aLocator, int aNumberOfVerifyStepsContainingA_VerifyUP, boolean anIsVerifyUpgradeSequenceContainingMoreVerifySteps)",
                        "VerifyUpgradeSequence",
                        VerifyUpgradeSequenceSubElementName.VerifyStep.getValue(),
                        VerifyStepSubElementName.VerifyUP.getValue(), _ErrorMessage,
                        aLocator);
            }
        }

        // Returned so the caller carries the running total into the next step.
        return aNumberOfVerifyStepsContainingA_VerifyUP;
    }

    /**
     * <p>
     * A VerifyStep element must always contain at least one sub element of
     * known type.
     * </p>
     * 
     * @param aVerifyStep The VerifyStep object that will be checked to ensure
     *        that is defines at least one sub element of known type.
     */
    private static void validateThatVerifyStepContainsA_KnownSubElement(VerifyStep aVerifyStep)
            throws ValidateException {

        // Trace.
        if (UpgradeTrace.valid(UOM_CLASS, 25)) {

            // Trace on entry, before any sub element is inspected.
            UpgradeTrace.debug(
                    UOM_CLASS,
                    25,
                    "validateThatVerifyStepContainsA_KnownSubElement(VerifyStep aVerifyStep)",
                    "aVerifyStep: " + aVerifyStep);
        }

        // Check if all static VerifyStep sub objects are null.
        if ((aVerifyStep.getPreUpgradeSu() == null) &&
                (aVerifyStep.getVerifyUP() == null) &&
                (aVerifyStep.getSoftJvmUpgrade() == null) &&
                (aVerifyStep.getTrigger() == null)) {

            // A step is rejected only when all four of PreUpgradeSu, VerifyUP, SoftJvmUpgrade and
            // Trigger are absent. Any one of them is enough.
            String _ErrorMessage = "\n\tA " +
                    VerifyUpgradeSequenceSubElementName.VerifyStep.getValue() +
                    " element must contain at least one sub element of known type.";

            // Located at the step itself, since it has no sub element to point at.
            errorElementIsMissingNoSubElementWithLocatorString(UOM_CLASS,
                    "validateThatVerifyStepContainsA_KnownSubElement(VerifyStep aVerifyStep)",
                    "VerifyUpgradeSequence",
                    VerifyUpgradeSequenceSubElementName.VerifyStep.getValue(),
                    _ErrorMessage, aVerifyStep.getLocatorString());
        }
    }

    /**
     * <p>
     * A SoftJvmUpgrade element contained in a VerifyStep element always
     * contains at least one sub element of known type.
     * </p>
     * 
     * @param aVerifyStep The VerifyStep object that will be checked to ensure
     *        that a contained SoftJvmUpgrade element contains at least one sub
     *        element of known type.
     */
    private static void validateThatSoftJvmUpgradeInVerifyStepContainsA_KnownSubElement(
            VerifyStep aVerifyStep) throws ValidateException {

        // Trace.
        if (UpgradeTrace.valid(UOM_CLASS, 25)) {

            // The method name in this trace text lists a Locator parameter that the method does
            // not take.
            UpgradeTrace.debug(
                    UOM_CLASS,
                    25,
                    "validateThatSoftJvmUpgradeInVerifyStepContainsA_KnownSubElement(VerifyStep aVerifyStep, Locator aLocator)",
                    "aVerifyStep: " + aVerifyStep);
        }
        
        // SoftJvmUpgrade is optional in a step. Its absence is handled by the known-sub-element
        // check, not here.
        SoftJvmUpgrade _SoftJvmUpgrade = aVerifyStep.getSoftJvmUpgrade();

        // The empty-content test applies only when the element is present.
        if (_SoftJvmUpgrade != null) {

            // Check if the SoftJvmUpgrade has neither LoadJavaLM nor
            // UnloadJavaLM elements.
            if (_SoftJvmUpgrade.getLoadJavaLMs().isEmpty() && 
                _SoftJvmUpgrade.getUnloadJavaLMs().isEmpty()) {

                // The SoftJvmUpgrade element in this VerifyStep element has
                // no sub elements, throw an exception as it must contain at
                // least one sub element of known type.

                String _ErrorMessage = "\n\tA " +
                        VerifyStepSubElementName.SoftJvmUpgrade.getValue() +
                        " element must contain at least one sub element of known type.";

                // Located at the SoftJvmUpgrade element, because the content it lacks belongs to
                // that element.
                errorElementIsMissingNoSubElementWithLocatorString(UOM_CLASS,
                        "validateThatSoftJvmUpgradeInVerifyStepContainsA_KnownSubElement(VerifyStep aVerifyStep)",
                        VerifyUpgradeSequenceSubElementName.VerifyStep.getValue(),
                        VerifyStepSubElementName.SoftJvmUpgrade.getValue(), _ErrorMessage,
                        _SoftJvmUpgrade.getLocatorString());
            }
        }
    }

    /**
     * <p>
     * A Trigger element in a VerifyStep element must not specify a subSpec
     * value that is predefined for another kind of sequence instead of a
     * VerifyUpgradeSequence.
     * </p>
     * 
     * @param aVerifyStep The VerifyStep object containing a Trigger element
     *        whose subSpec attribute will be verified.
     */
    private static void valdateThatTriggerInVerifyStepContainsAllowedSubSpecValue(VerifyStep aVerifyStep)
            throws ValidateException {

        // Trace.
        if (UpgradeTrace.valid(UOM_CLASS, 25)) {

            // Trace on entry. The Trigger may be absent, and that case is not an error here.
            UpgradeTrace.debug(
                    UOM_CLASS,
                    25,
                    "valdateThatTriggerInVerifyStepContainsAllowedSubSpecValue(VerifyStep aVerifyStep)",
                    "aVerifyStep: " + aVerifyStep);
        }

        // Fetch the Trigger object.
        Trigger _Trigger = aVerifyStep.getTrigger();

        // Starts as null and is set below only on the paths that raise an error.
        String _ErrorMessage = null;

        // A step without a Trigger passes this check.
        if (_Trigger != null) {

            // The subSpec value is tested against the sets of values predefined for each kind of
            // sequence.
            String _SubSpec = _Trigger.getSubSpec();

            // Check if the value of the subSpec-attribute references a
            // predefined value.
            if (!TriggerSubSpecValue.isValuePreDefinedForVerifyUpgradeSequence(_SubSpec)) {

                // Initialize the reference/category of the predefined value.
                _ErrorMessage = "\n\tThe requested value is the value that is predefined for an InstallSequence,";

                // Perform checks on the subSpec-attribute value.
                if (TriggerSubSpecValue.isValuePreDefinedForPreCheckSequence(_SubSpec)) {

                    // The message starts with the InstallSequence wording and is replaced here
                    // only if the value also matches a VerifySequence or a VerifyUpdateSequence
                    // value. Otherwise the InstallSequence wording is kept.
                    if (TriggerSubSpecValue.isValuePreDefinedForVerifySequence(_SubSpec)) {
                        // The VerifySequence test comes first, so a value predefined for both
                        // VerifySequence and VerifyUpdateSequence gets this wording.
                        _ErrorMessage = "\n\tThe requested value is the value that is predefined for a VerifySequence,";
                    } else if (TriggerSubSpecValue.isValuePreDefinedForVerifyUpdateSequence(_SubSpec)) {
                        // Used only when the value is not a VerifySequence value.
                        _ErrorMessage = "\n\tThe requested value is the value that is predefined for a VerifyUpdateSequence,";
                    }

                    // Appended after whichever prefix was chosen, so the message always ends with
                    // the same rejection line.
                    _ErrorMessage += "\n\tthis value is not allowed in a VerifyUpgradeSequence.";

                    // Raised for any value that is not predefined for a VerifyUpgradeSequence but
                    // is predefined for a PreCheckSequence.
                    errorIllegalAttributeValueWithLocatorString(UOM_CLASS,
                            "valdateThatTriggerInVerifyStepContainsAllowedSubSpecValue(VerifyStep aVerifyStep)",
                            VerifyUpgradeSequenceSubElementName.VerifyStep.getValue(),
                            VerifyStepSubElementName.Trigger.getValue(),
                            TriggerAttributeName.SubSpec.getValue(), _SubSpec,
                            _ErrorMessage, _Trigger.getLocatorString());
                }

                else if (TriggerSubSpecValue.isValuePreDefinedForUpgradeSequence(_SubSpec)) {

                    // Reached only when the PreCheckSequence test failed. A value matching neither
                    // that set nor the UpgradeSequence set raises no error in this method.
                    _ErrorMessage = "\n\tThe requested value is one of the values that is predefined for an UpgradeSequence,";

                    // Same closing line as in the PreCheckSequence branch.
                    _ErrorMessage += "\n\tthis value is not allowed in a VerifyUpgradeSequence.";

                    // Reported at the Trigger element, naming the subSpec attribute and its value.
                    errorIllegalAttributeValueWithLocatorString(UOM_CLASS,
                            "valdateThatTriggerInVerifyStepContainsAllowedSubSpecValue(VerifyStep aVerifyStep)",
                            VerifyUpgradeSequenceSubElementName.VerifyStep.getValue(),
                            VerifyStepSubElementName.Trigger.getValue(),
                            TriggerAttributeName.SubSpec.getValue(), _SubSpec,
                            _ErrorMessage, _Trigger.getLocatorString());
                }
            }
        }
    }

}
