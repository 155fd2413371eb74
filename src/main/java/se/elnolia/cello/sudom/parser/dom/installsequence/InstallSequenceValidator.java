/*
 * Checks the install steps of a parsed InstallSequence in one pass, running the same checks on
 * each step in a fixed order. Every step needs a known sub element, and a SoftJvmUpgrade must list
 * Java LMs to load or unload. Exactly one step may carry InstallLMs and at most one may carry
 * PreUpgradeSu. Labels must be unique ignoring case, and a Trigger's SubSpec must not be a value
 * reserved for another kind of sequence. Two counters are passed back through the loop as returned
 * ints, a set of upper-cased labels is shared across steps, and failures go to error helpers
 * inherited from Validator.
 */
package se.elnolia.cello.sudom.parser.dom.installsequence;

import java.util.HashSet;
import java.util.Iterator;

import org.xml.sax.Locator;

import se.elnolia.cello.mao.UpgradeTrace;
import se.elnolia.cello.sudom.parser.dom.upgradesequence.Trigger;
import se.elnolia.cello.sudom.parser.dom.upgradesequence.TriggerAttributeName;
import se.elnolia.cello.sudom.parser.dom.upgradesequence.TriggerSubSpecValue;
import se.elnolia.cello.sudom.parser.dom.validators.Validator;
import se.elnolia.cello.sudom.parser.exceptions.ValidateException;

/**
 * This validator validates the element contents of the <InstallSequence> element.
 */
public class InstallSequenceValidator extends Validator
{
	// Trace level used for the debug output of this validator.
	private static final int DEBUG = 25;

	/**
	 * Uses the validation method specific for this sequence element with the Locator stored at parse
	 * time to validate the instance.
	 * 
	 * @param anInstallSequence
	 *        The object to validate.
	 * @param aLocator
	 *        The XML parser Locator, pointing to the parsed element.
	 */
	public static void validate(final InstallSequence anInstallSequence, final Locator aLocator) throws ValidateException
	{
		// The trace text is only built when valid returns true for this class and level, so the
		// string concatenation is skipped otherwise.
		if (UpgradeTrace.valid(InstallSequenceValidator.class, DEBUG))
		{
			UpgradeTrace
					.debug(InstallSequenceValidator.class, DEBUG,
						"validate(InstallSequence anInstallSequence, Locator aLocator)",
						"anInstallSequence: " + anInstallSequence +
						"\n\taLocator: " + aLocator);
		}

		// Despite its name, this holds the number of steps seen so far that contain an InstallLMs
		// element, as returned by the InstallLMs check.
		int noOfSuSpecificLabelsInInstallStep = 0;
		// Despite its name, this holds the number of steps seen so far that contain a PreUpgradeSu
		// element, as returned by the PreUpgradeSu check.
		int noOfLmSpecificLabelsInInstallStep = 0;

		// This HashSet will be used for detecting whether duplicated labels are found or not.
		final HashSet seenLabels = new HashSet();

		// The iterator is kept by name because its hasNext result, read after next, tells the
		// InstallLMs check whether the current step is the last one.
		for (final Iterator actualInstallSteps = anInstallSequence.getInstallSteps().iterator(); actualInstallSteps.hasNext();)
		{
			final InstallStep actualInstallStep = (InstallStep) actualInstallSteps.next();

			// Fails a step that has none of PreUpgradeSu, InstallLMs, SoftJvmUpgrade, Trigger or
			// RebootProgramUpgrade.
			validateThatInstallStepContainsA_KnownSubElement(actualInstallStep);

			// Checks only the contents of a SoftJvmUpgrade; whether one is present at all was
			// settled by the check above.
			validateThatSoftJvmUpgradeInInstallStepContainsA_KnownSubElement(actualInstallStep);

			// The count is fed back in on every step so that a second InstallLMs can be caught,
			// and the last step can report that none was found.
			noOfSuSpecificLabelsInInstallStep =
					validateThatOneAndOnlyOneInstallStepContainsAnInstallLMs(actualInstallStep, aLocator,
							noOfSuSpecificLabelsInInstallStep, actualInstallSteps.hasNext());

			// Same threading as above: the returned count carries over to the next step.
			noOfLmSpecificLabelsInInstallStep =
					validateThatNoneOrOnlyOneInstallStepContainsA_PreUpgradeSu(
						actualInstallStep, noOfLmSpecificLabelsInInstallStep);

			// The shared set grows by one upper-cased label per step, so the check compares
			// against all earlier steps.
			validateThatLabelIsUniqueForAllInstallSteps(actualInstallStep, seenLabels);

			// Runs last, after the structural and label checks for the same step.
			valdateThatTriggerInInstallStepContainsAllowedSubSpecValue(actualInstallStep);
		}
	}

	/**
	 * Requires at least one of the five sub elements known to this validator; the error points at
	 * the step's own locator string.
	 */
	private static void validateThatInstallStepContainsA_KnownSubElement(
			final InstallStep anInstallStep)
			throws ValidateException
	{
		if (UpgradeTrace.valid(InstallSequenceValidator.class, DEBUG))
		{
			UpgradeTrace
					.debug(InstallSequenceValidator.class, DEBUG,
						"validateThatInstallStepContainsA_KnownSubElement(InstallStep anInstallStep)",
						"anInstallStep: " + anInstallStep);
		}

		if (anInstallStep.getPreUpgradeSu() == null &&
			anInstallStep.getInstallLMs() == null &&
			anInstallStep.getSoftJvmUpgrade() == null &&
			anInstallStep.getTrigger() == null &&
			anInstallStep.getRebootProgramUpgrade() == null)
		{
			final String additionalInformation =
					"\n\tAn " +
						InstallSequenceSubElementName.InstallStep.getValue() +
						" element must contain at least one sub element of known type.";

			// Reports the empty step via the inherited helper, naming InstallSequence as the
			// parent and InstallStep as the element lacking content.
			errorElementIsMissingNoSubElementWithLocatorString(
				InstallSequenceValidator.class,
				"validateThatInstallStepContainsA_KnownSubElement(InstallStep anInstallStep)",
				"InstallSequence",
				InstallSequenceSubElementName.InstallStep.getValue(),
				additionalInformation,
				anInstallStep.getLocatorString());
		}
	}

	/**
	 * Uses the caller's set as the record of labels seen so far; the set is changed as a side
	 * effect.
	 */
	private static void validateThatLabelIsUniqueForAllInstallSteps(
								final InstallStep anInstallStep,
								final HashSet aLabels)
								throws ValidateException
	{
		if (UpgradeTrace.valid(InstallSequenceValidator.class, DEBUG))
		{
			UpgradeTrace
					.debug(InstallSequenceValidator.class, DEBUG,
						"validateThatLabelIsUniqueForAllInstallSteps(InstallStep anInstallStep, HashSet aLabels)",
							"anInstallStep: " + anInstallStep +
							"\n\taLabels: " + aLabels);
		}

		//
		// The label is not unique if it is already in the set (compared case-insensitively).
		//
		if (!aLabels.add(anInstallStep.getLabel().toUpperCase()))
		{
			final String additionalInformation =
					"\n\tThe value of this attribute must be unique among all " +
						InstallSequenceSubElementName.InstallStep.getValue() +
						" elements in this " +
						"InstallSequence" +
						".";

			errorIllegalAttributeValueWithLocatorString(
				InstallSequenceValidator.class,
				"validateThatLabelIsUniqueForAllInstallSteps(InstallStep anInstallStep, HashSet aLabels)",
				InstallSequenceSubElementName.InstallStep.getValue(),
				InstallStepAttributeName.Label.getValue(),
				anInstallStep.getLabel(),
				additionalInformation,
				anInstallStep.getLocatorString());
		}
	}

	/**
	 * Takes the count of earlier steps with a PreUpgradeSu and returns it, incremented by one if
	 * this step has one too.
	 */
	private static int validateThatNoneOrOnlyOneInstallStepContainsA_PreUpgradeSu(
								final InstallStep anInstallStep,
								int aNumberOfInstallStepsContainingA_PreUpgradeSu)
								throws ValidateException
	{
		if (UpgradeTrace.valid(InstallSequenceValidator.class, DEBUG))
		{
			UpgradeTrace
					.debug(InstallSequenceValidator.class, DEBUG,
						"validateThatNoneOrOnlyOneInstallStepContainsA_PreUpgradeSu(" +
							"InstallStep anInstallStep, int aNumberOfInstallStepsContainingA_PreUpgradeSu)",
							"anInstallStep: " + anInstallStep +
							"\n\taNumberOfInstallStepsContainingA_PreUpgradeSu: " + aNumberOfInstallStepsContainingA_PreUpgradeSu);
		}

		// The increment only happens when PreUpgradeSu is present, because of short-circuit
		// evaluation. Example: first such step makes the count 1 and passes, the second makes it 2
		// and fails.
		if (anInstallStep.getPreUpgradeSu() != null &&
			++aNumberOfInstallStepsContainingA_PreUpgradeSu > 1)
		{
			final String additionalInformation =
					"\n\tAn " +
						"InstallSequence" +
						" element is only allowed to contain one " +
						InstallSequenceSubElementName.InstallStep.getValue() +
						" element that contains a " +
						InstallStepSubElementName.PreUpgradeSu.getValue() +
						" element.";

			errorUnexpectedElementWithLocatorString(
				InstallSequenceValidator.class,
				"validateThatNoneOrOnlyOneInstallStepContainsA_PreUpgradeSu(" +
					"InstallStep anInstallStep, int" +
					" aNumberOfInstallStepsContainingA_PreUpgradeSu)",
				"InstallSequence",
				InstallSequenceSubElementName.InstallStep.getValue(),
				InstallStepSubElementName.PreUpgradeSu.getValue(),
				additionalInformation,
				anInstallStep.getPreUpgradeSu().getLocatorString());
		}

		// Returned even when an error was reported, so the caller always gets the updated count.
		return aNumberOfInstallStepsContainingA_PreUpgradeSu;
	}

	/**
	 * Counts InstallLMs across steps. The flag says whether more steps follow, so a total absence
	 * can be reported once, at the last step.
	 */
	private static int validateThatOneAndOnlyOneInstallStepContainsAnInstallLMs(
								final InstallStep anInstallStep,
								final Locator aLocator,
								int aNumberOfInstallStepsContainingAnInstallLMs,
								final boolean anIsInstallSequenceContainingMoreInstallSteps)
								throws ValidateException
	{
		if (UpgradeTrace.valid(InstallSequenceValidator.class, DEBUG))
		{
			UpgradeTrace
					.debug(InstallSequenceValidator.class, DEBUG,
						"validateThatOneAndOnlyOneInstallStepContainsAnInstallLMs(" +
							"InstallStep anInstallStep, Locator aLocator," +
							" int aNumberOfInstallStepsContainingAnInstallLMs," +
							" boolean anIsInstallSequenceContainingMoreInstallSteps)",
							"anInstallStep: " + anInstallStep +
							"\n\taLocator: " + aLocator +
							"\n\taNumberOfInstallStepsContainingAnInstallLMs: " + aNumberOfInstallStepsContainingAnInstallLMs +
							"\n\tanIsInstallSequenceContainingMoreInstallSteps: " + anIsInstallSequenceContainingMoreInstallSteps);
		}

		// A step with InstallLMs always goes into this branch, even when it is the last step, so
		// the missing-element check below can only fire for a last step without one.
		if (anInstallStep.getInstallLMs() != null)
		{
			// The pre-increment counts this step before comparing. The first InstallLMs gives 1
			// and passes; any later one gives 2 or more and fails at that InstallLMs element's
			// location.
			if (++aNumberOfInstallStepsContainingAnInstallLMs > 1)
			{
				final String additionalInformation =
						"\n\tAn " +
							"InstallSequence" +
							" element is only allowed to contain one " +
							InstallSequenceSubElementName.InstallStep.getValue() +
							" element that contains an " +
							InstallStepSubElementName.InstallLMs.getValue() +
							" element.";

				errorUnexpectedElementWithLocatorString(
					InstallSequenceValidator.class,
					"validateThatOneAndOnlyOneInstallStepContainsAnInstallLMs(" +
						"InstallStep anInstallStep, Locator aLocator," +
						" int aNumberOfInstallStepsContainingAnInstallLMs," +
						" boolean anIsInstallSequenceContainingMoreInstallSteps)",
					"InstallSequence",
					InstallSequenceSubElementName.InstallStep.getValue(),
					InstallStepSubElementName.InstallLMs.getValue(),
					additionalInformation,
					anInstallStep.getInstallLMs().getLocatorString());
			}
		}
		//
		// There are no more InstallStep elements and we have not yet found one that
		// contains an InstallLMs. Therefore, raise an exception indicating that this is
		// a required element.
		//
		else if (!anIsInstallSequenceContainingMoreInstallSteps &&
				 aNumberOfInstallStepsContainingAnInstallLMs == 0)
		{
			// Reached only on the last step, with the count still 0. Example: three steps, none
			// with InstallLMs; on the third, hasNext is false and the count is 0.
			final String additionalInformation =
					"\n\tAn " +
						"InstallSequence" +
						" element must contain one " +
						InstallSequenceSubElementName.InstallStep.getValue() +
						" element that contains an " +
						InstallStepSubElementName.InstallLMs.getValue() +
						" element.";

			// Uses the sequence Locator instead of a step's locator string, since the error
			// concerns the whole InstallSequence and not one step.
			errorElementIsMissingOneElement(
				InstallSequenceValidator.class,
				"validateThatOneAndOnlyOneInstallStepContainsAnInstallLMs(" +
					"InstallStep anInstallStep, Locator aLocator," +
					" int aNumberOfInstallStepsContainingAnInstallLMs," +
					" boolean anIsInstallSequenceContainingMoreInstallSteps)",
				"InstallSequence",
				InstallSequenceSubElementName.InstallStep.getValue(),
				InstallStepSubElementName.InstallLMs.getValue(),
				additionalInformation,
				aLocator);
		}

		// The count is unchanged when this step has no InstallLMs.
		return aNumberOfInstallStepsContainingAnInstallLMs;
	}

	/**
	 * A SoftJvmUpgrade needs at least one LoadJavaLMs or UnloadJavaLMs entry; a step without a
	 * SoftJvmUpgrade passes untouched.
	 */
	private static void validateThatSoftJvmUpgradeInInstallStepContainsA_KnownSubElement(
			final InstallStep anInstallStep)
			throws ValidateException
	{
		if (UpgradeTrace.valid(InstallSequenceValidator.class, DEBUG))
		{
			UpgradeTrace
					.debug(InstallSequenceValidator.class, DEBUG,
						"validateThatSoftJvmUpgradeInInstallStepContainsA_KnownSubElement(InstallStep anInstallStep)",
						"anInstallStep: " + anInstallStep);
		}

		final SoftJvmUpgrade softJvmUpgrade =
							 anInstallStep.getSoftJvmUpgrade();

		// Both lists are read through isEmpty, so they are expected to exist whenever the
		// SoftJvmUpgrade does. Failing needs both to be empty; one entry in either list is enough.
		if (   softJvmUpgrade != null &&
				softJvmUpgrade.getLoadJavaLMs().isEmpty() &&
				softJvmUpgrade.getUnloadJavaLMs().isEmpty())
		{
			final String additionalInformation =
					"\n\tA " +
						InstallStepSubElementName.SoftJvmUpgrade.getValue() +
						" element must contain at least one sub element of known type.";

			errorElementIsMissingNoSubElementWithLocatorString(
				InstallSequenceValidator.class,
				"validateThatSoftJvmUpgradeInInstallStepContainsA_KnownSubElement(InstallStep anInstallStep)",
				InstallSequenceSubElementName.InstallStep.getValue(),
				InstallStepSubElementName.SoftJvmUpgrade.getValue(),
				additionalInformation,
				softJvmUpgrade.getLocatorString());
		}
	}

	/**
	 * Rejects a Trigger whose SubSpec is not predefined for install sequences but is predefined
	 * for a pre-check or upgrade sequence. A value in none of these sets raises nothing here.
	 */
	private static void valdateThatTriggerInInstallStepContainsAllowedSubSpecValue(
							 final InstallStep anInstallStep)
							 throws ValidateException
	{
		if (UpgradeTrace.valid(InstallSequenceValidator.class, DEBUG))
		{
			UpgradeTrace
					.debug(InstallSequenceValidator.class, DEBUG,
						"valdateThatTriggerInInstallStepContainsAllowedSubSpecValue(InstallStep anInstallStep)",
						"anInstallStep: " + anInstallStep);
		}

		final Trigger trigger = anInstallStep.getTrigger();

		if (trigger != null)
		{
			String additionalInformation;
			// The SubSpec value is passed as is to each lookup, so all the lookups test the same
			// string.
			final String subSpecValue = trigger.getSubSpec();
			
			//
			// See if the SubSpec value is predefined for another kind of sequence.
			//
			if (!TriggerSubSpecValue.isValuePreDefinedForInstallSequence(
					subSpecValue))
			{
				// The pre-check branch starts with a general message, which the verify and
				// verify-update tests below may replace with a more specific one.
				if (TriggerSubSpecValue.isValuePreDefinedForPreCheckSequence(
					subSpecValue))
				{
					additionalInformation =
						"\n\tThe requested value is one of the values that is predefined for a VerifyUpgradeSequence,";

					// The verify test is tried before verify-update, so a value found in both sets
					// gets the VerifySequence wording.
					if (TriggerSubSpecValue.isValuePreDefinedForVerifySequence(
						subSpecValue))
					{
						//
						// Will override the value defined above...
						//
						additionalInformation =
							"\n\tThe requested value is the value that is predefined for a VerifySequence,";
					}
					else if (TriggerSubSpecValue.isValuePreDefinedForVerifyUpdateSequence(
						subSpecValue))
					{
						//
						// Will override the value defined above...
						//
						additionalInformation =
							"\n\tThe requested value is the value that is predefined for a VerifyUpdateSequence,";
					}

					//
					// Add the explanation that is common for the cases above...
					//
					additionalInformation +=
							"\n\tthis value is not allowed in an " +
							"InstallSequence" +
							".";

					// Reports the bad value against the SubSpec attribute of the Trigger inside
					// InstallStep, at the Trigger's own location.
					errorIllegalAttributeValueWithLocatorString(
							InstallSequenceValidator.class,
							"valdateThatTriggerInInstallStepContainsAllowedSubSpecValue(InstallStep anInstallStep)",
							InstallSequenceSubElementName.InstallStep.getValue(),
							InstallStepSubElementName.Trigger.getValue(),
							TriggerAttributeName.SubSpec.getValue(),
							subSpecValue,
							additionalInformation,
							trigger.getLocatorString());
				}
				else if (TriggerSubSpecValue.isValuePreDefinedForUpgradeSequence(
							subSpecValue))
				{
					// A value found in both the pre-check and upgrade sets takes the pre-check
					// branch above; only values outside the pre-check set reach this message.
					additionalInformation =
						"\n\tThe requested value is one of the values that is predefined for an UpgradeSequence,";

					additionalInformation +=
							"\n\tthis value is not allowed in an " +
							"InstallSequence" +
							".";

					errorIllegalAttributeValueWithLocatorString(
							InstallSequenceValidator.class,
							"valdateThatTriggerInInstallStepContainsAllowedSubSpecValue(InstallStep anInstallStep)",
							InstallSequenceSubElementName.InstallStep.getValue(),
							InstallStepSubElementName.Trigger.getValue(),
							TriggerAttributeName.SubSpec.getValue(),
							subSpecValue,
							additionalInformation,
							trigger.getLocatorString());
				}
			}
		}
	}
}
