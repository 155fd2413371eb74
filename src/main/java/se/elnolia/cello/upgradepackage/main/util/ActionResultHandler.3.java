package se.elnolia.cello.upgradepackage.main.util;

import java.util.Collection;
import java.util.Iterator;
import java.util.Vector;
import se.elnolia.cello.su.extsuif.upgradepackage.util.enumer.TypeOfUpgrade;
import se.elnolia.cello.sudom.extsuif.util.datacontainer.sequence.ValidSequencesInformation;
import se.elnolia.cello.upgradepackage.trace.Trace;
import se.elnolia.cello.upgradepackage.util.datacontainer.ActionResultDataContainer;
import se.elnolia.cello.upgradepackage.util.enumer.ActionResultDataInfoValue;
import se.elnolia.cello.upgradepackage.util.enumer.ActionResultDataTypeOfInvokedActionValue;
import se.elnolia.cello.upgradepackage.util.enumer.VerifyInfoValue;
import se.elnolia.cello.upgradepackage.verify.VerifyClientInterface;
import se.elnolia.cello.upgradepackage.verify.event.BlockingVerifyInformationRejectedEvent;
import se.elnolia.cello.upgradepackage.verify.event.VerifyInformationRejectedEvent;
import se.elnolia.cello.upgradepackage.verify.event.VerifyUpdateFailed;

// Records the results of a verification or an invoked action, and logs them.
public class ActionResultHandler {

	/**
	 * Add the supported upgrade sequence information to the invoked action
	 * result attribute.
	 * 
	 * @param aVerifyInformationRejectedEvent
	 *            information about supported upgrade sequences shall be
	 *            reported to aVerifyClient
	 * @param aVerifyClient
	 *            the VerifyClient instance is used as the handle to the
	 *            variable for the result of the invoked action
	 */
	public static void setActionResult(ActionResultDataTypeOfInvokedActionValue anActionResultDataTypeOfInvokedActionValue,
			Collection anAdditionalResultDatas, VerifyClientInterface aVerifyClient,
			VerifyInformationRejectedEvent aVerifyInformationRejectedEvent) {
		final String methodName = "setActionResult(ActionResultDataTypeOfInvokedActionValue anActionResultDataTypeOfInvokedActionValue, Collection anAdditionalResultDatas, VerifyClientInterface aVerifyClient, VerifyInformationRejectedEvent aVerifyInformationRejectedEvent)";
		// Trace
		if (Trace.valid(ActionResultHandler.class, 20)) {
			Trace.debug(ActionResultHandler.class, 20, methodName, "anActionResultDataTypeOfInvokedActionValue: "
					+ anActionResultDataTypeOfInvokedActionValue + "\n\tanAdditionalResultDatas: "
					+ anAdditionalResultDatas + "\n\taVerifyClient: " + aVerifyClient
					+ "\n\taVerifyInformationRejectedEvent " + aVerifyInformationRejectedEvent);
		}

		// Every Throwable is caught and only logged, so callers never learn whether the action
		// result was stored; a null client, event or collection ends up here too.
		try {
			int actionID = aVerifyClient.getActionID(anActionResultDataTypeOfInvokedActionValue);
			Vector result = new Vector(1);

			// This header element is always first, even when upgrade variants are supported; it is
			// flagged true, as the verdict elements below are, while the additional result
			// elements use the shorter constructor without the flag.
			result.addElement(new ActionResultDataContainer(actionID, anActionResultDataTypeOfInvokedActionValue,
					ActionResultDataInfoValue.Executed, "Not possible to upgrade", true));
			ValidSequencesInformation validSequencesInformation = aVerifyInformationRejectedEvent.validSequencesInformation;
			// Only supported variants are listed, so when nothing is supported detailInfo stays
			// empty and the message ends right after "Detailed info:".
			String detailInfo = "";
			if (validSequencesInformation.getSupportedSequenceInformation(TypeOfUpgrade.RebootNodeUpgrade).isSupported()) {
				detailInfo += "\n\tAction rebootNodeUpgrade supported: Yes";
			}
			if (validSequencesInformation.getSupportedSequenceInformation(TypeOfUpgrade.Upgrade).isSupported()) {
				detailInfo += "\n\tAction upgrade supported: Yes";
			}

			if (validSequencesInformation.getSupportedSequenceInformation(TypeOfUpgrade.Update).isSupported()) {
				detailInfo += "\n\tAction update supported: Yes";
			}

			// Exactly one of the two verdict elements is always added after the "Executed" header,
			// so the result list from this overload has at least two elements before the
			// additional data is appended.
			if (false == validSequencesInformation.isAnyUpgradeVariantSupported()) {
				result.addElement(new ActionResultDataContainer(actionID, anActionResultDataTypeOfInvokedActionValue,
						VerifyInfoValue.UpgradeFromCurrentUpgradePackageNotAllowed,
						"Current version is not supported as from version.\n\tDetailed info:" + detailInfo, true));
			} else {
				result.addElement(new ActionResultDataContainer(actionID, anActionResultDataTypeOfInvokedActionValue,
						VerifyInfoValue.Unspecified, "Current version is supported as from version.\n\tDetailed info:" + detailInfo,
						true));

			}

			// Every element of the collection is cast to AdditionalResultData; an element of any
			// other type throws ClassCastException, which is caught below, and then nothing is
			// passed to addActionResult because that call has not been reached.
			for (Iterator additionalResults = anAdditionalResultDatas.iterator(); additionalResults.hasNext();) {
				AdditionalResultData additionalResultData = (AdditionalResultData) additionalResults.next();
				result.addElement(new ActionResultDataContainer(actionID, anActionResultDataTypeOfInvokedActionValue,
						translateReasonToVerifyInfoValue(additionalResultData.getInfoID()), additionalResultData.getAddInfo()));
			}

			// handleActionResult returns the list to use from here on, so result must be
			// reassigned; elements added before this call are passed in and expected back, and
			// anything appended after it would be left out of its processing.
			result = ActionResultHandler.handleActionResult(actionID, anActionResultDataTypeOfInvokedActionValue, result,
					aVerifyInformationRejectedEvent.subracksNotSupportedInformation, aVerifyInformationRejectedEvent.verifyCVsToBeCreatedResult,
					aVerifyInformationRejectedEvent.failedLoadModulesChecksumErrorInformation,
					aVerifyInformationRejectedEvent.origFailedUCFChecksumErrorInformation,
					aVerifyInformationRejectedEvent.currentFailedUCFChecksumErrorInformation,
					aVerifyInformationRejectedEvent.nonSupportedPIUs, aVerifyInformationRejectedEvent.nonOperationalPIUs,
					aVerifyInformationRejectedEvent.faultyMainMPs, aVerifyInformationRejectedEvent.reportedPgms,
					aVerifyInformationRejectedEvent.nonSupportedPIUsWithPgmAndInitialConfig,
					aVerifyInformationRejectedEvent.notInstalledLMsInformation, aVerifyInformationRejectedEvent.notConnectedPIUs,
					aVerifyInformationRejectedEvent.notAllowedLM_TypesInSWA_Connections,
					aVerifyInformationRejectedEvent.inconsistentPiuTypeLoadListsInformation,
					aVerifyInformationRejectedEvent.piuTypeConfigOverlappInformation,
					aVerifyInformationRejectedEvent.programInstancesConsistencyInformations,
					aVerifyInformationRejectedEvent.heapSizeConsistentInformations,
					aVerifyInformationRejectedEvent.poolSizeConsistentInformations,
					aVerifyInformationRejectedEvent.restartCounterLimitConsistentInformations,
					aVerifyInformationRejectedEvent.restartTimerConsistentInformations,
					aVerifyInformationRejectedEvent.mandatoryLoaderDataConsistencyInformations,
					aVerifyInformationRejectedEvent.deviceLoaderInformationDataConsistencyInformations,
					aVerifyInformationRejectedEvent.loaderNameNotAllowedForProgramParentInformations,
					aVerifyInformationRejectedEvent.c_AUE_InconsistencyInformationsContainer,
					aVerifyInformationRejectedEvent.coreMPsFTC_StatusInformation,
					aVerifyInformationRejectedEvent.sswValidationInformation,
					aVerifyInformationRejectedEvent.maoLayerNotSupportingUCF_Datas,
					aVerifyInformationRejectedEvent.connectedC_AUE_Repertoires,
					aVerifyInformationRejectedEvent.programsWithRefToMissingLMInfos,
					aVerifyInformationRejectedEvent.jvmRestartWillBeExecutedInfos);

			// Add all result elements in the attribute of ActionResult of the
			// invoked action
			aVerifyClient.addActionResult(result);

			// This is never empty here since the header element is always added first, but the
			// guard keeps the log quiet if that ever changes.
			if (false == result.isEmpty()) {
				Trace.info(ActionResultHandler.class, methodName, "The verification phase detected following information (see next message):");

				// Results are numbered from 1 in the log so they can be matched to their position
				// in the ActionResult attribute.
				int resNo = 1;
				for (Iterator theResults = result.iterator(); theResults.hasNext();) {
					ActionResultDataContainer theContainer = (ActionResultDataContainer) theResults.next();

					Trace.info(ActionResultHandler.class, methodName, "Information " + resNo + " of the invoked action:" + "\n\t"
							+ theContainer);
					resNo++;
				}
			}

		} catch (Throwable theThrowable) {
			Trace.error(
					ActionResultHandler.class,
					methodName,
					"Throwable caught when attempting to set the attribute 'ActionResult'."
							+ "aVerifyUpdateRejected: " + aVerifyInformationRejectedEvent + "\n\tThrowable information: "
							+ theThrowable.toString(), theThrowable);
		}
	}

	/**
	 * Set the failing information to the first element of the invoked action
	 * result attribute.
	 * 
	 * @param anActionID
	 *            the actionID for the invoked action on the VerifyClient
	 *            interface
	 * @param anAdditionalResultDatas
	 *            result from the invoked action which is transferred from the
	 *            implemented action on the API.
	 * @param aVerifyClient
	 *            the VerifyClient instance is used as the handle to the
	 *            variable for the result of the invoked action
	 * @param aVerifyUpdateFailed
	 *            failure information shall be reported to aVerifyClient
	 */
	@SuppressWarnings("unchecked")
	public static void setActionResult(int anActionID, Collection anAdditionalResultDatas, VerifyClientInterface aVerifyClient,
			VerifyUpdateFailed aVerifyUpdateFailed) {
		// Trace
		if (Trace.valid(ActionResultHandler.class, 20)) {
			Trace.debug(ActionResultHandler.class, 20,
					"setActionResult(int anActionID, Collection anAdditionalResultDatas, VerifyClientInterface aVerifyClient, VerifyUpdateFailed aVerifyUpdateFailed)",
					"anActionID: " + anActionID + "\n\tanAdditionalResultDatas: " + anAdditionalResultDatas + "\n\taVerifyClient: "
							+ aVerifyClient + "\n\taVerifyUpdateFailed: " + aVerifyUpdateFailed);
		}

		try {
			Vector result = new Vector(1);

			// This overload always reports against the Upgrade action type and marks the header
			// ExecutionFailed, unlike the rejected-event overloads, which use the caller's action
			// type and Executed.
			result.addElement(new ActionResultDataContainer(anActionID, ActionResultDataTypeOfInvokedActionValue.Upgrade,
					ActionResultDataInfoValue.ExecutionFailed, "Not possible to upgrade", true));

			// The null check must come first because equals on a null message would throw; a blank
			// message is skipped so no empty Unspecified element is reported.
			if ((null != aVerifyUpdateFailed.getThrowableMessage()) && (!aVerifyUpdateFailed.getThrowableMessage().equals(""))) {
				result.addElement(new ActionResultDataContainer(anActionID, ActionResultDataTypeOfInvokedActionValue.Upgrade,
						VerifyInfoValue.Unspecified, aVerifyUpdateFailed.getThrowableMessage()));
			}

			// The cast rules of the rejected-event overload apply here too: a wrong element type
			// or a null collection ends in the catch block before any result reaches the client.
			for (Iterator additionalResults = anAdditionalResultDatas.iterator(); additionalResults.hasNext();) {

				AdditionalResultData additionalResultData = (AdditionalResultData) additionalResults.next();

				// Result appended to the invoked action result variable
				result.addElement(new ActionResultDataContainer(anActionID, ActionResultDataTypeOfInvokedActionValue.Upgrade,
						translateReasonToVerifyInfoValue(additionalResultData.getInfoID()), additionalResultData.getAddInfo()));

			}

			// Add all result elements in the attribute of ActionResult of the
			// invoked action
			aVerifyClient.addActionResult(result);

			if (false == result.isEmpty()) {
				// The method name passed here names the blocking overload, so these lines appear
				// under that signature in the trace output.
				Trace.info(ActionResultHandler.class,
						"setActionResult ( BlockingVerifyInformationRejectedEvent aBlockingVerifyInformationRejectedEvent )",
						"The verification phase detected following problems:");
				// Info-flagged elements are logged at info level and all others at warning level,
				// so reasons supplied as additional data stand out in the log.
				int resNo = 1;
				for (Iterator theResults = result.iterator(); theResults.hasNext();) {
					ActionResultDataContainer theContainer = (ActionResultDataContainer) theResults.next();

					// Do all info message activities...
					if (theContainer.isInfoMessage()) {
						Trace.info(ActionResultHandler.class,
								"setActionResult(int anActionID, Collection anAdditionalResultDatas, VerifyClientInterface aVerifyClient, VerifyUpdateFailed aVerifyUpdateFailed)",
								"Result " + resNo + " of invoked action:" + "\n\t" + theContainer);
					} else {
						Trace.warning(ActionResultHandler.class,
								"setActionResult(int anActionID, Collection anAdditionalResultDatas, VerifyClientInterface aVerifyClient, VerifyUpdateFailed aVerifyUpdateFailed)",
								"Result " + resNo + " of invoked action:" + "\n\t" + theContainer);
					}
					resNo++;
				}
			}

		} catch (Throwable theThrowable) {
			Trace.error(
					ActionResultHandler.class,
					"setActionResult(int anActionID, Collection anAdditionalResultDatas, VerifyClientInterface aVerifyClient, VerifyUpdateFailed aVerifyUpdateFailed)",
					theThrowable.getClass().getName() + " caught when attempting to set the attribute 'ActionResult'."
							+ "aVerifyUpdateFailed: " + aVerifyUpdateFailed + "\n\tThrowable information: " + theThrowable.toString(),
					theThrowable);
		}
	}

	/**
	 * Set the failing information to the first element of the invoked action
	 * result attribute.
	 * 
	 * @param aBlockingVerifyInformationRejectedEvent
	 *            rejecting information shall be reported to aVerifyClient
	 * @param aVerifyClient
	 *            the VerifyClient instance is used as the handle to the
	 *            variable for the result of the invoked action
	 * @param anActionResultDataTypeOfInvokedActionValue
	 *            type of invoked action
	 */
	public static void setActionResult(BlockingVerifyInformationRejectedEvent aBlockingVerifyInformationRejectedEvent,
			VerifyClientInterface aVerifyClient,
			ActionResultDataTypeOfInvokedActionValue anActionResultDataTypeOfInvokedActionValue) {
		// The action ID is looked up from the client for the given action type, so this is
		// equivalent to calling the int overload with the ID the client reports for that type.
		setActionResult(aVerifyClient.getActionID(anActionResultDataTypeOfInvokedActionValue),
				aBlockingVerifyInformationRejectedEvent, aVerifyClient, anActionResultDataTypeOfInvokedActionValue);
	}

	/**
	 * Set the failing information to the first element of the invoked action
	 * result attribute.
	 * 
	 * @param anActionID
	 *            the actionID for the invoked action
	 * @param aBlockingVerifyInformationRejectedEvent
	 *            rejecting information shall be reported to aVerifyClient
	 * @param aVerifyClient
	 *            the VerifyClient instance is used as the handle to the
	 *            variable for the result of the invoked action
	 * @param anActionResultDataTypeOfInvokedActionValue
	 *            type of invoked action
	 */
	public static void setActionResult(int anActionID, BlockingVerifyInformationRejectedEvent aBlockingVerifyInformationRejectedEvent,
			VerifyClientInterface aVerifyClient,
			ActionResultDataTypeOfInvokedActionValue anActionResultDataTypeOfInvokedActionValue) {
		// Trace
		if (Trace.valid(ActionResultHandler.class, 20)) {
			Trace.debug(
					ActionResultHandler.class,
					20,
					"setActionResult ( int anActionID, BlockingVerifyInformationRejectedEvent aBlockingVerifyInformationRejectedEvent, VerifyClientInterface aVerifyClientInterface, ActionResultDataTypeOfInvokedActionValue anActionResultDataTypeOfInvokedActionValue )",
					"anActionID: " + anActionID + "\n\taBlockingVerifyInformationRejectedEvent: "
							+ aBlockingVerifyInformationRejectedEvent + "\n\taVerifyClientInterface: " + aVerifyClient
							+ "\n\tanActionResultDataTypeOfInvokedActionValue: " + anActionResultDataTypeOfInvokedActionValue);
		}

		try {
			// The initial capacity of 1 only sizes the vector at first; it grows as elements are
			// added.
			Vector result = new Vector(1);
			result.addElement(new ActionResultDataContainer(anActionID, anActionResultDataTypeOfInvokedActionValue,
					ActionResultDataInfoValue.Executed, "Not possible to upgrade", true));

			// Check supported sequence information
			if ((null == (aBlockingVerifyInformationRejectedEvent.supportedSequenceInformation.getFirstSequenceInformation()))
					|| (null == aBlockingVerifyInformationRejectedEvent.supportedSequenceInformation.getFirstSequenceInformation().label)
					|| (aBlockingVerifyInformationRejectedEvent.supportedSequenceInformation.getFirstSequenceInformation().label.equals(""))) {
				// Empty label for the from version of upgrade
				result.addElement(new ActionResultDataContainer(anActionID, anActionResultDataTypeOfInvokedActionValue,
						VerifyInfoValue.UpgradeFromCurrentUpgradePackageNotAllowed,
						"No valid from version supporting the invoked variant of upgrade action was found.", true));
			}

			result = ActionResultHandler.handleActionResult(anActionID, anActionResultDataTypeOfInvokedActionValue, result,
					aBlockingVerifyInformationRejectedEvent.subracksNotSupportedInformation,
					aBlockingVerifyInformationRejectedEvent.verifyCVsToBeCreatedResult,
					aBlockingVerifyInformationRejectedEvent.failedLoadModulesChecksumErrorInformation,
					aBlockingVerifyInformationRejectedEvent.origFailedUCFChecksumErrorInformation,
					aBlockingVerifyInformationRejectedEvent.currentFailedUCFChecksumErrorInformation,
					aBlockingVerifyInformationRejectedEvent.nonSupportedPIUs, aBlockingVerifyInformationRejectedEvent.nonOperationalPIUs,
					aBlockingVerifyInformationRejectedEvent.faultyMainMPs, aBlockingVerifyInformationRejectedEvent.reportedPgms,
					aBlockingVerifyInformationRejectedEvent.nonSupportedPIUsWithPgmAndInitialConfig,
					aBlockingVerifyInformationRejectedEvent.notInstalledLMsInformation,
					aBlockingVerifyInformationRejectedEvent.notConnectedPIUs,
					aBlockingVerifyInformationRejectedEvent.notAllowedLM_TypesInSWA_Connections,
					aBlockingVerifyInformationRejectedEvent.inconsistentPiuTypeLoadListsInformation,
					aBlockingVerifyInformationRejectedEvent.piuTypeConfigOverlappInformation,
					aBlockingVerifyInformationRejectedEvent.programInstancesConsistencyInformations,
					aBlockingVerifyInformationRejectedEvent.heapSizeConsistentInformations,
					aBlockingVerifyInformationRejectedEvent.poolSizeConsistentInformations,
					aBlockingVerifyInformationRejectedEvent.restartCounterLimitConsistentInformations,
					aBlockingVerifyInformationRejectedEvent.restartTimerConsistentInformations,
					aBlockingVerifyInformationRejectedEvent.mandatoryLoaderDataConsistencyInformations,
					aBlockingVerifyInformationRejectedEvent.deviceLoaderInformationDataConsistencyInformations,
					aBlockingVerifyInformationRejectedEvent.loaderNameNotAllowedForProgramParentInformations,
					aBlockingVerifyInformationRejectedEvent.c_AUE_InconsistencyInformationsContainer,
					aBlockingVerifyInformationRejectedEvent.coreMPsFTC_StatusInformation,
					aBlockingVerifyInformationRejectedEvent.sswValidationInformation,
					aBlockingVerifyInformationRejectedEvent.maoLayerNotSupportingUCF_Datas,
					aBlockingVerifyInformationRejectedEvent.connectedC_AUE_Repertoires,
					aBlockingVerifyInformationRejectedEvent.programsWithRefToMissingLMInfos,
					aBlockingVerifyInformationRejectedEvent.jvmRestartWillBeExecutedInfos);

			// No information => set the information from the event
			if (2 > result.size()) {
				Trace.warning(
						ActionResultHandler.class,
						"setActionResult ( BlockingVerifyInformationRejectedEvent aBlockingVerifyInformationRejectedEvent )",
						"No failure reason has been set to the attribute 'ActionResult' for any reason. It should have..." + "\n\t"
								+ "aBlockingVerifyInformationRejectedEvent: " + aBlockingVerifyInformationRejectedEvent);

				result.addElement(new ActionResultDataContainer(anActionID, anActionResultDataTypeOfInvokedActionValue,
						ActionResultDataInfoValue.Unspecified,
						"The reason for the failure is 'aBlockingVerifyInformationRejectedEvent': "
								+ aBlockingVerifyInformationRejectedEvent));
			}

			// Add all result elements in the attribute of ActionResult of the
			// invoked action
			aVerifyClient.addActionResult(result);

			if (false == result.isEmpty()) {
				Trace.info(ActionResultHandler.class,
						"setActionResult ( BlockingVerifyInformationRejectedEvent aBlockingVerifyInformationRejectedEvent )",
						"The verification phase detected following problems:");
				int resNo = 1;
				for (Iterator theResults = result.iterator(); theResults.hasNext();) {
					ActionResultDataContainer theContainer = (ActionResultDataContainer) theResults.next();

					// Do all info message activities...
					if (theContainer.isInfoMessage()) {
						Trace.info(ActionResultHandler.class,
								"setActionResult ( BlockingVerifyInformationRejectedEvent aBlockingVerifyInformationRejectedEvent )",
								"Result " + resNo + " of invoked action:" + "\n\t" + theContainer);
					} else {
						Trace.warning(ActionResultHandler.class,
								"setActionResult ( BlockingVerifyInformationRejectedEvent aBlockingVerifyInformationRejectedEvent )",
								"Result " + resNo + " of invoked action:" + "\n\t" + theContainer);
					}
					resNo++;
				}
			}

		} catch (Throwable theThrowable) {
			Trace.error(
					ActionResultHandler.class,
					"setActionResult ( BlockingVerifyInformationRejectedEvent aBlockingVerifyInformationRejectedEvent )",
					theThrowable.getClass().getName() + " caught when attempting to set the attribute 'ActionResult'."
							+ "aBlockingVerifyInformationRejectedEvent: " + aBlockingVerifyInformationRejectedEvent
							+ "\n\tException information: " + theThrowable.toString(), theThrowable);
		}
	}
}
