/*
 * Checks that an upgrade package's explicit repertoire replacement rules agree across every valid
 * upgrade sequence. The verify method parses selected UCF main elements and works out the current
 * package identity. It then gets the valid sequence labels and builds one replacement-aware case
 * reference per label. Cases without replacements are collected as undefined, and the rest are
 * compared by the private helper. Both steps append details to the shared theAdditionalInformation
 * field, which becomes the error text of a failed result.
 */
package se.elnolia.cello.su.uci.verify.repertoirereplacementcheck;

import java.util.Collection;
import java.util.Iterator;
import java.util.Vector;

import se.elnolia.cello.su.extsuif.upgradepackage.util.enumer.TypeOfUpgrade;
import se.elnolia.cello.su.uci.control.SequenceToBeExecutedInformationEvent;
import se.elnolia.cello.su.uci.verify.VerificationResult;
import se.elnolia.cello.sudom.proxy.DocumentObjectProxyInterface;
import se.elnolia.cello.sudom.proxy.UCF_ParserFacade;
import se.elnolia.cello.sudom.proxy.explicitreplacement.RepertoireReplacementsProxyInterface;
import se.elnolia.cello.sudom.proxy.explicitreplacement.UpgradeCaseRefWithRepertoireReplacements;
import se.elnolia.cello.upgradepackage.main.util.ActionResultData;
import se.elnolia.cello.upgradepackage.main.util.ActionResultInformationEnum;
import se.elnolia.cello.upgradepackage.trace.Trace;
import se.elnolia.cello.upgradepackage.util.mohandler.configurationversion.ConfigurationVersionMO_HandlerInterface;
import se.elnolia.cello.upgradepackage.util.servicefinder.ServiceFinder;
import se.elnolia.cello.upgradepackage.verify.VerifyUpgradeException;

/**
 * The same repertoire replacement rules must apply for all valid
 * UpgradeSequences.
 * 
 * In case the ExplicitReplacement element in the UpgradeCaseFile is used,
 * only identical repertoire replacement rules are allowed for different valid
 * UpgradeSequences within the same actual UP. If this rule is not fulfilled
 * an error result is returned.
 */
public class RepertoireReplacementCheckController {

	/**
	 * Starting text of the failure message. The verify method and the comparison helper append
	 * case details to it, and nothing resets it, so a second call on the same instance also
	 * carries the details from earlier calls.
	 */
	private String theAdditionalInformation =
	"Repertoire replacement  definitions in ExplicitReplacment UCF are NOT consistent"
	+ " i.e. depending on selected upgrade action.";

	/**
	 * Set only by the constructor; the install request event inside it supplies the document
	 * number, revision and UCF path used below.
	 */
	private SequenceToBeExecutedInformationEvent mySequenceToBeExecutedInformationEvent = null;

	public RepertoireReplacementCheckController(
			SequenceToBeExecutedInformationEvent aSequenceToBeExecutedInformationEvent) {
		if (Trace.valid(this.getClass(), 20)) {
			Trace.debug(this.getClass(), 20,
					"RepertoireReplacementCheckController(SequenceToBeExecutedInformationEvent aSequenceToBeExecutedInformationEvent)",
					"aSequenceToBeExecutedInformationEvent: "
							+ aSequenceToBeExecutedInformationEvent);
		}
		mySequenceToBeExecutedInformationEvent = aSequenceToBeExecutedInformationEvent;

	}

	/**
	 * Returns success when the UCF has no repertoire replacements, when there are no valid
	 * sequences, or when no sequence has replacement data. Otherwise it fails if any sequence is
	 * undefined or if the replacement sets of neighbouring sequences differ. Any Throwable,
	 * including a null dereference on the event, is logged and rethrown as VerifyUpgradeException
	 * carrying only its string form.
	 */
	public VerificationResult verifyRepertoireReplacementCheckController()
			throws VerifyUpgradeException {
		final String methodName = "verifyRepertoireReplacementCheckController ( )";
		if (Trace.valid(this.getClass(), 20)) {
			Trace.debug(this.getClass(), 20, methodName);
		}

		try {
			// Stays true only while every sequence's replacement data is empty; a single sequence
			// with data turns on the error checks after the loop.
			boolean lv_allRepertoireReplacementDataEmpty = true;
			VerificationResult theVerificationResult = new VerificationResult(
					true);

			// upgradeCaseRefs with repertoireReplacements
			Vector upgradeCaseRefs = null;

			// Upgrade cases without repertoireReplacements
			Vector undefinedRepertoireReplacementCases = null;

			// Collect the required main elements
			String[] mainElements = new String[] {
					"ExplicitReplacement",
					"UpgradeWindow",
					"UpCompatibilityIndex",
					"UpgradeSequence",
					"UpdateSequence" };

			// Only the five listed main elements are requested; the later calls read the explicit
			// replacement, upgrade window, compatibility index and sequence parts of the result.
			DocumentObjectProxyInterface documentObjectProxy_ = UCF_ParserFacade
					.parseMainElements(
							mySequenceToBeExecutedInformationEvent.initUP_Information
									.getUP_InstallRequestEvent().upgradePackageDocumentNumber,
							mySequenceToBeExecutedInformationEvent.initUP_Information
									.getUP_InstallRequestEvent().upgradePackageDocumentRevision,
							mySequenceToBeExecutedInformationEvent.initUP_Information
									.getUP_InstallRequestEvent().upgradePackageUCF_Path,
							mainElements);

			// With no repertoire replacements in the UCF there is nothing to compare, so the
			// initial success result is returned unchanged.
			if (documentObjectProxy_
					.getExplicitReplacementsProxyInterface()
					.getRepertoireReplacements().isEmpty()) {
				return theVerificationResult;
			}

			Collection theActionTypes = new Vector();

			theActionTypes.add(TypeOfUpgrade.RebootNodeUpgrade);
			theActionTypes.add(TypeOfUpgrade.Upgrade);
			theActionTypes.add(TypeOfUpgrade.Update);

			documentObjectProxy_.getUpgradeWindowProxyInterface();

			String currentCompatibilityIndex__ = null;
			String currentUpgradeID__ = null;
			String currentRevision__ = null;
			// Take the UP_CompatibilityIndex value from the UPI Configuration MO
			ConfigurationVersionMO_HandlerInterface configurationVersionMO_HandlerInterface = ServiceFinder
					.getConfigurationVersionMO_HandlerInterface();
			// If the configuration MO reports a current upgrade package, that package's
			// compatibility index, document number and revision are used. Otherwise the index
			// comes from the UCF and the number and revision come from the install request.
			// getCurrentUpgradePackage(null) is called again for each value rather than stored.
			if (configurationVersionMO_HandlerInterface
					.getCurrentUpgradePackage(null) != null) {
				currentCompatibilityIndex__ = configurationVersionMO_HandlerInterface
						.getCurrentUpgradePackage(null).getUP_CompatibilityIndex(
								null);
				currentUpgradeID__ = configurationVersionMO_HandlerInterface
						.getCurrentUpgradePackage(null).getDocumentNumber(null);
				currentRevision__ = configurationVersionMO_HandlerInterface
						.getCurrentUpgradePackage(null).getDocumentRevision(null);
			} else {
				// Take the UP_CompatibilityIndex value from the UCF
				currentCompatibilityIndex__ = documentObjectProxy_
						.getUP_CompatibilityIndexProxyInterface().getIndex();
				currentUpgradeID__ = mySequenceToBeExecutedInformationEvent.initUP_Information
						.getUP_InstallRequestEvent().upgradePackageDocumentNumber;
				currentRevision__ = mySequenceToBeExecutedInformationEvent.initUP_Information
						.getUP_InstallRequestEvent().upgradePackageDocumentRevision;
			}
			// These three values select the valid sequences whose labels drive the loop; an empty
			// list returns success.
			Vector theSequenceLabels = documentObjectProxy_.getValidSequences(
					currentUpgradeID__, currentRevision__,
					currentCompatibilityIndex__)
					.getAllFirstSupportedSequenceInformationLabels();

			if (theSequenceLabels.isEmpty()) {
				return theVerificationResult;
			}

			Iterator sequenceLableIterator = theSequenceLabels.iterator();
			undefinedRepertoireReplacementCases = new Vector();

			UpgradeCaseRefWithRepertoireReplacements upgradeCaseRefWithRepertoireReplacements = null;
			upgradeCaseRefs = new Vector();

			// Fetched once and handed to every case reference built in the loop.
			Collection lv_allRepertoires = ServiceFinder
					.getSwAllocationMO_HandlerInterface()
					.getAllRepertoireNamesReferencedBySwAllocations();

			while (sequenceLableIterator.hasNext()) {
				String theSequenceLabel = (String) sequenceLableIterator.next();
				RepertoireReplacementsProxyInterface lv_repReplacements_i = documentObjectProxy_
						.getExplicitReplacementsProxyInterface()
						.getRepertoireReplacementsProxyInterface(
								theSequenceLabel);
				upgradeCaseRefWithRepertoireReplacements = new UpgradeCaseRefWithRepertoireReplacements(
						theSequenceLabel, lv_repReplacements_i,
						lv_allRepertoires);
				// if at least one RepertoireReplacemetData is defined then
				// the repertoireReplacements must be at least matched with
				// the other sequences, since They would be checked and
				// reported OK for the previous sequences. This step is done
				// at the following steps
				if (!lv_repReplacements_i.getRepertoireReplacementsData()
						.isEmpty()) {
					lv_allRepertoireReplacementDataEmpty = false;
				}
				// A reference with no replacements is recorded as undefined and named in the
				// message; every other reference joins the list compared after the loop, in label
				// order.
				if (!upgradeCaseRefWithRepertoireReplacements
						.getRepertoireReplacements().isEmpty()) {

					upgradeCaseRefs.add(upgradeCaseRefWithRepertoireReplacements);
				} else {
					undefinedRepertoireReplacementCases
							.add(upgradeCaseRefWithRepertoireReplacements
									.getCase());
					theAdditionalInformation = theAdditionalInformation
							+ "\n this UpgradeCase is not defined in Explicit Replacement : "
							+ upgradeCaseRefWithRepertoireReplacements.getCase();

				}

			}

			// if All upgrade cases are RepertoireReplacemetData empty then
			// we should not report any error to user
			if (lv_allRepertoireReplacementDataEmpty) {
				return theVerificationResult;
			}

			// Both checks can fail; the second result then replaces the first, but they share one
			// message, so the text contains details from both. Example: sequences A and C with
			// replacement x and B with none: B is undefined, A and C match, and the result fails
			// naming B.
			if (!undefinedRepertoireReplacementCases.isEmpty()) {
				ActionResultData verificationData = new ActionResultData(
						ActionResultInformationEnum.REPERTOIRE_REPLACEMENT_ERROR_DETECTED,
						theAdditionalInformation);
				theVerificationResult = new VerificationResult(false, false,
						verificationData);

			}
			if (!compareElementOfRepertoireReplacementsToEachOthers(upgradeCaseRefs)) {
				ActionResultData verificationData = new ActionResultData(
						ActionResultInformationEnum.REPERTOIRE_REPLACEMENT_ERROR_DETECTED,
						theAdditionalInformation);
				theVerificationResult = new VerificationResult(false, false,
						verificationData);

			}
			return theVerificationResult;
		} catch (Throwable aThrowable) {
			Trace.error(this.getClass(), methodName, "Throwable caught.",
					aThrowable);
			throw new VerifyUpgradeException("Class name: " + this.getClass()
					+ "\n\t" + methodName + "\n\t" + "Throwable caught." + "\n\t"
					+ "Original Throwable: " + aThrowable);
		}
	}

	/**
	 * Returns true when all references in the vector have the same replacement set, and false
	 * after appending details of the first mismatching neighbour pair to the shared message.
	 */
	private boolean compareElementOfRepertoireReplacementsToEachOthers(
			Vector anUpgradeCaseRefs) {
		if (Trace.valid(this.getClass(), 20)) {
			Trace
					.debug(
							this.getClass(),
							20,
							"compareElementOfRepertoireReplacementsToEachOthers(Vector anUpgradeCaseRefs)",
							" anUpgradeCaseRefs : " + anUpgradeCaseRefs);
		}

		UpgradeCaseRefWithRepertoireReplacements lv_i = null;

		UpgradeCaseRefWithRepertoireReplacements lv_j = null;

		// Only neighbouring pairs are compared, in both directions: each entry must contain
		// all replacements of the next one and vice versa. With fewer than two entries the loop never runs and
		// the result is true.
		for (int lv_counter = 0; lv_counter < anUpgradeCaseRefs.size() - 1; lv_counter++) {

			lv_i = (UpgradeCaseRefWithRepertoireReplacements) anUpgradeCaseRefs
					.get(lv_counter);
			lv_j = (UpgradeCaseRefWithRepertoireReplacements) anUpgradeCaseRefs
					.get(lv_counter + 1);

			// The two containsAll calls test equality as sets, ignoring order and duplicates: [x,
			// y] against [y, x, x] passes, [x] against [x, y] fails. Because mutual containment
			// carries through a chain, matching every neighbouring pair means all entries match.
			if (!lv_i.getRepertoireReplacements().containsAll(
					lv_j.getRepertoireReplacements())
					|| !lv_j.getRepertoireReplacements().containsAll(
							lv_i.getRepertoireReplacements())) {
				// The loop stops at the first mismatch, so later mismatching pairs are not added
				// to the message.
				theAdditionalInformation = theAdditionalInformation
						+ "\n\t UpgradeCaseRef of " + lv_i.getCase() + " "
						+ "is not matched the RepertoireReplacements with "
						+ "UpgradeCaseRef of  " + lv_j.getCase()
						+ "\n\t see the detalis in the "
						+ "below message :" + " \n\t  For " + lv_i.getCase()
						+ " : " + lv_i.getRepertoireReplacementsToString()
						+ " \n\t  For " + lv_j.getCase() + " : "
						+ lv_j.getRepertoireReplacementsToString();

				return false;

			}

		}

		return true;
	}
}
