/*
 * Handles a request to read which configuration versions refer to an upgrade package, and reports
 * the outcome through the progress information handler. The request's document number and revision
 * are passed to a ReferringCVsInformationHandler. Its collection of infos is published as a
 * confirmed action result, while a failure becomes a failure progress message followed by a
 * rejected action result. An initiated progress notice is fired first, and an idle notice plus a
 * response to the upgrade coordinator are sent last. The class keeps no state between calls apart
 * from one constant.
 */
package se.elnolia.cello.upgradepackage.information;

import java.util.Collection;

import se.elnolia.cello.su.extsuif.upgradepackage.util.progresshandler.NotifyingSystemUpgradePropertyName;
import se.elnolia.cello.su.extsuif.upgradepackage.util.progresshandler.ProgressInformationHandler;
import se.elnolia.cello.upgradepackage.control.UpgradeCoordinator;
import se.elnolia.cello.upgradepackage.information.event.ReadRefCV_InfoConfirmedEvent;
import se.elnolia.cello.upgradepackage.information.event.ReadRefCV_InfoRejectedEvent;
import se.elnolia.cello.upgradepackage.information.event.ReadRefCV_InfoRequestEvent;
import se.elnolia.cello.upgradepackage.trace.Trace;
import se.elnolia.cello.upgradepackage.util.datacontainer.IdleProgressInformation;

/**
 * The purpose of the ReferringConfigurationVersionsController is to respond to
 * ReadRefCV_InfoRequestEvent events by reading the information about the
 * ConfigurationVersions referring to an UpgradePackage and reporting the
 * result, either confirmed or rejected.
 */
public class ReferringConfigurationVersionsController {

	/**
	 * Shall be used instead of having String.EMPTY.
	 */
	private static final String EMPTY_STRING = "";

	/**
	 * Handles the ReadRefCV_InfoRequestEvent event.
	 * 
	 * @param anReadRefCV_InfoRequestEvent
	 *            The ReadRefCV_InfoRequestEvent to respond to.
	 */
	public void readReadReferringCvInformation(
			ReadRefCV_InfoRequestEvent anReadRefCV_InfoRequestEvent) {
		// The Trace.valid check at level 20 skips building the debug string whenever that trace
		// level is off; the same pattern guards every trace call here.
		if (Trace.valid(getClass(), 20)) {
			Trace
					.debug(
							getClass(),
							20,
							"readReadReferringCvInformation(ReadRefCV_InfoRequestEvent aReadRefCV_InfoRequestEvent)",
							new StringBuffer().append(
									"aReadRefCV_InfoRequestEvent: ").append(
									anReadRefCV_InfoRequestEvent).toString());
		}

		// Let everyone now that the execution has been initiated.
		ProgressInformationHandler.instance().firePropertyChange(
				NotifyingSystemUpgradePropertyName.ProgressInformation,
				new ReadReferringCvInformationInitiatedInformation(this));

		// Created before the try block, so an exception thrown by this constructor leaves the
		// method before the finally block is entered, and neither the idle notice nor the
		// coordinator response is then sent.
		ReferringCVsInformationHandler aReferringCVsInformationHandler = new ReferringCVsInformationHandler(
				anReadRefCV_InfoRequestEvent.getUpgradePackageDocumentNumber(),
				anReadRefCV_InfoRequestEvent.getUpgradePackageDocumentRevision());

		try {
			Collection theReferringConfigurationVersions = aReferringCVsInformationHandler
					.getReferringConfigurationVersionInfos();

			// Reached only when the read succeeded; the collection goes unchanged into the
			// confirmed event fired as the ActionResult.
			ProgressInformationHandler.instance().firePropertyChange(
					NotifyingSystemUpgradePropertyName.ActionResult,
					new ReadRefCV_InfoConfirmedEvent(this,
							theReferringConfigurationVersions));

		} catch (UpgradePackageInformationException e) {
			if (Trace.valid(getClass(), 22)) {
				Trace
						.debug(
								getClass(),
								22,
								"readReadReferringCvInformation(ReadRefCV_InfoRequestEvent aReadRefCV_InfoRequestEvent)",
								"UpgradePackageInformationException caught.");
			}
			// An expected read failure maps to FailedToGetUP_Data with empty additional
			// information; the exception's own text is not passed on to listeners.
			rejectReadReferringCvInformation(ReadRefCV_InfoRejectReasonEnum.FailedToGetUP_Data);

		} catch (Throwable e) {
			// Any other Throwable is traced here, including one raised while firing the confirmed
			// event, so a rejection can follow a confirmed event whose firing failed.
			Trace
					.error(
							getClass(),
							"readReadReferringCvInformation(ReadRefCV_InfoRequestEvent aReadRefCV_InfoRequestEvent)",
							new StringBuffer()
									.append("Throwable caught.").append(
											"\n\taReadRefCV_InfoRequestEvent: ")
									.append(anReadRefCV_InfoRequestEvent)
									.toString(), e);

			// Rejected as Unspecified, with the throwable's toString appended after a fixed prefix
			// as the additional text.
			rejectReadReferringCvInformation(
					ReadRefCV_InfoRejectReasonEnum.Unspecified,
					new StringBuffer().append(
							"Unexpected failure with reason: ").append(e)
							.toString());

		} finally {
			// Let everyone know that the execution has finished.
			ProgressInformationHandler.instance().firePropertyChange(
					NotifyingSystemUpgradePropertyName.ProgressInformation,
					new IdleProgressInformation(this));

			// Runs after success and after either caught failure, following the idle notice, so
			// the coordinator hears back only once the result event has been fired.
			UpgradeCoordinator.instance()
					.readReferringCvInformationResponse();
		}
	}

	// =========================================================================
	// Rejections
	// =========================================================================

	/**
	 * Displays an error message and rejects further execution.
	 * 
	 * @param aReadRefCV_InfoRejectReasonEnum
	 *            The reason for the rejection.
	 */
	private void rejectReadReferringCvInformation(
			ReadRefCV_InfoRejectReasonEnum aReadRefCV_InfoRejectReasonEnum) {
		if (Trace.valid(getClass(), 20)) {
			Trace
					.debug(
							getClass(),
							20,
							"rejectReadReferringCvInformation(ReadRefCV_InfoRejectReasonEnum aReadRefCV_InfoRejectReasonEnum)",
							new StringBuffer().append(
									"aReadRefCV_InfoRejectReasonEnum: ").append(
									aReadRefCV_InfoRejectReasonEnum).toString());
		}

		// Delegates with the empty constant so the rejected event always carries a non-null
		// additional-information string.
		rejectReadReferringCvInformation(aReadRefCV_InfoRejectReasonEnum,
				EMPTY_STRING);

	}

	/**
	 * Displays an error message and rejects further execution.
	 * 
	 * @param aReadRefCV_InfoRejectReasonEnum
	 *            The reason for the rejection.
	 * @param anAdditionalInformation
	 *            Additional information about the rejection.
	 */
	private void rejectReadReferringCvInformation(
			ReadRefCV_InfoRejectReasonEnum aReadRefCV_InfoRejectReasonEnum,
			String anAdditionalInformation) {
		if (Trace.valid(getClass(), 20)) {
			Trace
					.debug(
							getClass(),
							20,
							"rejectReadReferringCvInformation(ReadRefCV_InfoRejectReasonEnum aReadRefCV_InfoRejectReasonEnum, String anAdditionalInformation)",
							new StringBuffer().append(
									"aReadRefCV_InfoRejectReasonEnum: ").append(
									aReadRefCV_InfoRejectReasonEnum).append(
									"\n\tanAdditionalInformation: ").append(
									anAdditionalInformation).toString());
		}

		// The failure progress message, built from the reason's description, is fired before the
		// rejected ActionResult, so listeners receive the failure text first.
		try {
			ProgressInformationHandler
					.instance()
					.firePropertyChange(
							NotifyingSystemUpgradePropertyName.ProgressInformation,
							new ReadReferringCV_FailureInformation(
									this,
									aReadRefCV_InfoRejectReasonEnum
											.getDescription()));

			ProgressInformationHandler.instance().firePropertyChange(
					NotifyingSystemUpgradePropertyName.ActionResult,
					new ReadRefCV_InfoRejectedEvent(this,
							aReadRefCV_InfoRejectReasonEnum,
							anAdditionalInformation));

		} catch (Throwable e) {
			// Failures while reporting are only traced and not rethrown, so they never propagate
			// out of the catch blocks of readReadReferringCvInformation.
			Trace
					.error(
							getClass(),
							"rejectReadReferringCvInformation(ReadRefCV_InfoRejectReasonEnum aReadRefCV_InfoRejectReasonEnum, String anAdditionalInformation)",
							new StringBuffer().append(
									"Throwable caught.").append(
									"\n\taReadRefCV_InfoRejectReasonEnum: ")
									.append(
											aReadRefCV_InfoRejectReasonEnum)
									.append(
											"\n\tanAdditionalInformation: ")
									.append(anAdditionalInformation)
									.toString(), e);
		}
	}
}
