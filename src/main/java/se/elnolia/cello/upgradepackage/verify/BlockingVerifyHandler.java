/*
 * Runs one blocking upgrade-package verification and relays what the verifier reports to a
 * VerifyClientInterface client. verifyRequest registers this object on the shared
 * ProgressInformationHandler for eleven progress properties, runs a Verifier, and removes the
 * registrations again in a finally block. While the Verifier runs, propertyChange sorts each
 * incoming value by property name or runtime type, stores failure and warning texts as tmp action
 * result data on the client, and updates header, count and label values. Verify result events go
 * to handleVerifyResult, which sets the boolean flag that verifyRequest finally returns.
 * VerifyUP_Started values are the only ones passed on to this object's own listeners.
 */
package se.elnolia.cello.upgradepackage.verify;

import java.util.LinkedList;
import java.util.Vector;

import se.elnolia.cello.property.PropertyChangeEvent;
import se.elnolia.cello.property.PropertyChangeListener;
import se.elnolia.cello.property.PropertyChangeSupport;
import se.elnolia.cello.su.extsuif.upgradepackage.util.datacontainer.UpgradeProgressInformation;
import se.elnolia.cello.su.extsuif.upgradepackage.util.enumer.NotifyingUpgradePackagePropertyName;
import se.elnolia.cello.su.extsuif.upgradepackage.util.progresshandler.NotifyingSystemUpgradePropertyName;
import se.elnolia.cello.su.extsuif.upgradepackage.util.progresshandler.ProgressInformationHandler;
import se.elnolia.cello.upgradepackage.main.event.UpgradePackageProperty;
import se.elnolia.cello.upgradepackage.main.event.steplabel.StepLabelEvent;
import se.elnolia.cello.upgradepackage.main.util.ActionResultData;
import se.elnolia.cello.upgradepackage.main.util.ActionResultHandler;
import se.elnolia.cello.upgradepackage.trace.Trace;
import se.elnolia.cello.upgradepackage.util.datacontainer.ActionResultDataContainer;
import se.elnolia.cello.upgradepackage.util.datacontainer.AueCfmWithWarningInfo;
import se.elnolia.cello.upgradepackage.util.datacontainer.AueFailureInfo;
import se.elnolia.cello.upgradepackage.util.datacontainer.CurrentProgressCount;
import se.elnolia.cello.upgradepackage.util.datacontainer.OngoingActionID_Information;
import se.elnolia.cello.upgradepackage.util.datacontainer.PreUpgradeExecutingPhaseInformation;
import se.elnolia.cello.upgradepackage.util.datacontainer.PreUpgradeStateInformation;
import se.elnolia.cello.upgradepackage.util.datacontainer.PreviousJavaHeapSizeInformation;
import se.elnolia.cello.upgradepackage.util.datacontainer.ProgressHeaderInformationInterface;
import se.elnolia.cello.upgradepackage.util.datacontainer.RemovedJavaLMsAtPreUpgradeInformation;
import se.elnolia.cello.upgradepackage.util.datacontainer.SequenceLabel;
import se.elnolia.cello.upgradepackage.util.datacontainer.SuAueConfirmedWithWarningInfo;
import se.elnolia.cello.upgradepackage.util.datacontainer.SuAueFailureInformation;
import se.elnolia.cello.upgradepackage.util.datacontainer.VerifyUP_Started;
import se.elnolia.cello.upgradepackage.util.enumer.ActionResultDataTypeOfInvokedActionValue;
import se.elnolia.cello.upgradepackage.util.enumer.AueInfoValue;
import se.elnolia.cello.upgradepackage.util.enumer.VerifyInfoValue;
import se.elnolia.cello.upgradepackage.util.eventhandler.EventClientInterface;
import se.elnolia.cello.upgradepackage.util.library.SuLib;
import se.elnolia.cello.upgradepackage.util.mohandler.configurationversion.VerifyCVsToBeCreatedResult;
import se.elnolia.cello.upgradepackage.verify.event.BlockingVerifyInformationConfirmedEvent;
import se.elnolia.cello.upgradepackage.verify.event.BlockingVerifyInformationRejectedEvent;
import se.elnolia.cello.upgradepackage.verify.event.BlockingVerifyRequestEvent;
import se.elnolia.cello.upgradepackage.verify.event.VerifyConfirmedEvent;
import se.elnolia.cello.upgradepackage.verify.event.VerifyRejectedEvent;

/**
 * Verify handler responsible for the verify processing for the blocking version of the
 * upgrade main flow. This means that the complete verification is executed and the requests
 * for operator confirmation (waiting stopping of traffic and/or waiting renegotiation) is
 * handled by one verify request.<br>
 * By calling the method
 * boolean verifyRequest({@link BlockingVerifyRequestEvent} aBlockingVerifyRequestEvent) the
 * complete verification and UCI action execution will be executed. <br>
 * At the end of the execution true will be returned in case the upgrade package seems to be
 * possible to run in the node (no considerations of the client requested phase stop or not).<br>
 * <br>
 * In case any problems detected (except the traffic/renegotiation requests) the verify will be
 * rejected and false will be returned.
 */
public class BlockingVerifyHandler implements PropertyChangeListener, EventClientInterface {
	// Value set to true for upgrade possible to execute. Set to false in case verification cannot proceed.
	private boolean myIsUpgradePossibleToExecute = true;
	// UAC/User Access Client implementing the interface.
	private VerifyClientInterface myVerifyClientInterface = null;
	// PropertyChangeSupport (to support event handling).
	private PropertyChangeSupport myPropertyChangeSupport = null;




	/**
	 * Creates a BlockingVerifyHandler instance.
	 *
	 * @param aVerifyClientInterface Implementer of the VerifyClientInterface interface.
	 */
	public BlockingVerifyHandler(VerifyClientInterface aVerifyClientInterface) {
		// Trace level 20 is checked before building the message, so the string concatenation costs
		// nothing when that level is off.
		if (Trace.valid(getClass(), 20))
			Trace.debug(getClass(), 20, "BlockingVerifyHandler (VerifyClientInterface aVerifyClientInterface)");

		// The client is kept for the object's whole life; every callback below writes progress,
		// tmp action result data and responses to it, so it must be non-null before any event
		// arrives.
		myVerifyClientInterface = aVerifyClientInterface;
		// The support object uses this handler as the event source and holds the listeners added
		// through addPropertyChangeListener; so far only VerifyUP_Started values are fired through
		// it.
		myPropertyChangeSupport = new PropertyChangeSupport(this);
	}



	/**
	 * Executes the verify request (as a blocking call that does not return before the verification is ready)
	 *
	 * @param aBlockingVerifyRequestEvent The event containing the required input data for the Verifier
	 *
	 * @exception VerifyRequestException Thrown when the conditions for executing the verify are not fulfilled.
	 *                                   
	 * @return Returns true in case the upgrade is possible to execute (otherwise false)
	 */
	public boolean verifyRequest(BlockingVerifyRequestEvent aBlockingVerifyRequestEvent) throws VerifyRequestException {
		// The result flag is not reset here, so a reused instance starts from the outcome of its
		// previous call until a result event sets it again; a fresh instance starts at true.
		if (Trace.valid(getClass(), 20))
			Trace.debug(getClass(), 20, "verifyRequest(BlockingVerifyRequestEvent aBlockingVerifyRequestEvent)",
					"aBlockingVerifyRequestEvent: " + aBlockingVerifyRequestEvent);

		// The whole verification sits in one try so that any Throwable becomes a rejected verify
		// instead of escaping, and the finally block always drops the listener registrations.
		try {
			// Registration has to come before the Verifier starts, or results and progress
			// reported during the run would not reach propertyChange and the returned flag would
			// keep its earlier value.
			ProgressInformationHandler.instance().addPropertyChangeListener(NotifyingSystemUpgradePropertyName.VerifyResult, this);

			// These registrations match the value types that propertyChange handles; adding a new
			// progress property needs both a registration here and a removal in the finally block.
			ProgressInformationHandler.instance().addPropertyChangeListener(NotifyingSystemUpgradePropertyName.ProgressInformation, this);
			ProgressInformationHandler.instance().addPropertyChangeListener(NotifyingSystemUpgradePropertyName.CurrentProgressCount, this);
			ProgressInformationHandler.instance().addPropertyChangeListener(NotifyingSystemUpgradePropertyName.StepLabel, this);
			ProgressInformationHandler.instance().addPropertyChangeListener(NotifyingSystemUpgradePropertyName.SequenceLabel, this);
			ProgressInformationHandler.instance().addPropertyChangeListener(NotifyingSystemUpgradePropertyName.OngoingActionID, this);
			ProgressInformationHandler.instance().addPropertyChangeListener(NotifyingSystemUpgradePropertyName.PreUpgradeState, this);
			ProgressInformationHandler.instance().addPropertyChangeListener(NotifyingSystemUpgradePropertyName.PreviousJavaHeapSize, this);
			ProgressInformationHandler.instance().addPropertyChangeListener(NotifyingSystemUpgradePropertyName.RemovedJavaLMsAtPreUpgrade, this);
			ProgressInformationHandler.instance().addPropertyChangeListener(NotifyingSystemUpgradePropertyName.PreUpgradeExecutingPhase, this);
			ProgressInformationHandler.instance().addPropertyChangeListener(NotifyingSystemUpgradePropertyName.VerifyUP_Started, this);

			// Pre-upgrade state 1 is moved on to state 2 before the verification starts
			if (aBlockingVerifyRequestEvent.getPreUpgradeState() == 1) {
				// This handler is already registered for PreUpgradeState at this point, so it is
				// among the listeners of this change and passes the value 2 to the client through
				// propertyChange.
				ProgressInformationHandler.instance().firePropertyChange(NotifyingSystemUpgradePropertyName.PreUpgradeState, new PreUpgradeStateInformation(this, 2));
				// The event is updated as well, so the Verifier reads state 2 and not the 1 the
				// caller passed in.
				aBlockingVerifyRequestEvent.setPreUpgradeState(2);
			} else {
				// The MO's stored tmp action result data is cleared only when the state is not 1;
				// on the state 1 path earlier entries stay in place.
				aBlockingVerifyRequestEvent.getUpgradePackageMo().clearTmpActionResultData();
			}

			// A new Verifier is created for each request, so no verifier state is carried between
			// calls; the call is expected to return only when verification is done, and the flag
			// is read after that.
			Verifier verifier = new Verifier();
			verifier.verifyRequest(aBlockingVerifyRequestEvent);
		}
		catch (Throwable th) {
			// Throwable is caught, not just Exception, so errors raised inside the Verifier also
			// end as a rejected verify.
			Trace.error(getClass(), "verifyRequest(BlockingVerifyRequestEvent aBlockingVerifyRequestEvent)",
					"Throwable caught at execution of the verify request." + "\n\tThrowable: " + th.toString(), th);

			// The rejection text includes the Throwable's toString, for example its class name and
			// message, so the stored action result shows the cause.
			VerifyRejectedEvent verifyRejectedEvent = new VerifyRejectedEvent(this, "Throwable caught at execution of the verify request. Throwable info: " + th.toString());
			// The action result is set for the VerifyUpgrade action type, together with the tmp
			// entries already gathered on the client, whereas the result-event branches of
			// handleVerifyResult use the Upgrade type.
			ActionResultHandler.setActionResult(ActionResultDataTypeOfInvokedActionValue.VerifyUpgrade, myVerifyClientInterface.getTmpActionResultDatas(), verifyRejectedEvent, myVerifyClientInterface);
			// Prevent the upgrade what might be caused by any exception in the verify.
			myIsUpgradePossibleToExecute = false;
		} finally {
			// Removal runs on success and on failure alike. Without it the
			// ProgressInformationHandler singleton would keep calling this object during later,
			// unrelated verifications.
			ProgressInformationHandler.instance().removePropertyChangeListener(NotifyingSystemUpgradePropertyName.VerifyResult, this);

			// Every property registered in the try block is removed here; keep the two lists in
			// step when adding or removing a property.
			ProgressInformationHandler.instance().removePropertyChangeListener(NotifyingSystemUpgradePropertyName.ProgressInformation, this);
			ProgressInformationHandler.instance().removePropertyChangeListener(NotifyingSystemUpgradePropertyName.CurrentProgressCount, this);
			ProgressInformationHandler.instance().removePropertyChangeListener(NotifyingSystemUpgradePropertyName.StepLabel, this);
			ProgressInformationHandler.instance().removePropertyChangeListener(NotifyingSystemUpgradePropertyName.SequenceLabel, this);
			ProgressInformationHandler.instance().removePropertyChangeListener(NotifyingSystemUpgradePropertyName.OngoingActionID, this);
			ProgressInformationHandler.instance().removePropertyChangeListener(NotifyingSystemUpgradePropertyName.PreUpgradeState, this);
			ProgressInformationHandler.instance().removePropertyChangeListener(NotifyingSystemUpgradePropertyName.PreviousJavaHeapSize, this);
			ProgressInformationHandler.instance().removePropertyChangeListener(NotifyingSystemUpgradePropertyName.RemovedJavaLMsAtPreUpgrade, this);
			ProgressInformationHandler.instance().removePropertyChangeListener(NotifyingSystemUpgradePropertyName.PreUpgradeExecutingPhase, this);
			ProgressInformationHandler.instance().removePropertyChangeListener(NotifyingSystemUpgradePropertyName.VerifyUP_Started, this);
		}


		// Trace level 21 covers the returned value, so the final flag can be traced on its own.
		if (Trace.valid(getClass(), 21))
			Trace.debug(getClass(), 21, "verifyRequest(BlockingVerifyRequestEvent aBlockingVerifyRequestEvent)",
					"Returning - myIsUpgradePossibleToExecute: " + myIsUpgradePossibleToExecute);

		// The value is whatever the last result event or the catch block set: true after a
		// BlockingVerifyInformationConfirmedEvent, false after either rejected event or a caught
		// Throwable, and the earlier value if none of these happened.
		return myIsUpgradePossibleToExecute;
	}



	/**
	 * For registration of property change listeners.
	 *
	 * @param aNotifyingUpgradePackagePropertyName The event identifier that should be listened to
	 * @param aPropertyChangeListener Listener to be added.
	 */
	public void addPropertyChangeListener(NotifyingUpgradePackagePropertyName aNotifyingUpgradePackagePropertyName, PropertyChangeListener aPropertyChangeListener) {
		// Only logs the call; the registration itself follows.
		if (Trace.valid(getClass(), 20))
			Trace.debug(getClass(), 20,
					"addPropertyChangeListener(NotifyingUpgradePackagePropertyName aNotifyingUpgradePackagePropertyName, PropertyChangeListener aPropertyChangeListener)",
					"\n\taNotifyingUpgradePackagePropertyName: " + aNotifyingUpgradePackagePropertyName + "\n\taPropertyChangeListener: " + aPropertyChangeListener);

		// Listeners are stored under the string value of the enum, so firePropertyChange must use
		// the same getValue() key for them to be called.
		myPropertyChangeSupport.addPropertyChangeListener(aNotifyingUpgradePackagePropertyName.getValue(), aPropertyChangeListener);
	}



	/**
	 * For unregistration of property change listeners.
	 *
	 * @param aNotifyingUpgradePackagePropertyName The event identifier that should be listened to
	 * @param aPropertyChangeListener Listener to be removed.
	 */
	public void removePropertyChangeListener(NotifyingUpgradePackagePropertyName aNotifyingUpgradePackagePropertyName, PropertyChangeListener aPropertyChangeListener) {
		// Only logs the call; the removal itself follows.
		if (Trace.valid(getClass(), 20))
			Trace.debug(getClass(), 20,
					"removePropertyChangeListener(NotifyingUpgradePackagePropertyName aNotifyingUpgradePackagePropertyName, PropertyChangeListener aPropertyChangeListener)",
					"\n\taNotifyingUpgradePackagePropertyName: " + aNotifyingUpgradePackagePropertyName + "\n\taPropertyChangeListener: " + aPropertyChangeListener);

		// Removal uses the same getValue() key as registration, so a listener is removed only
		// under the name it was added with.
		myPropertyChangeSupport.removePropertyChangeListener(aNotifyingUpgradePackagePropertyName.getValue(), aPropertyChangeListener);
	}



	/**
	 * Updates the SU GUI and user access interface with new property change event. 
	 *
	 * @param aPropertyChangeEvent The event information.
	 */
	public void propertyChange(PropertyChangeEvent aPropertyChangeEvent) {
		// Trace level 23 is used for per-event tracing, which can be busy during a verification.
		if (Trace.valid(getClass(), 23))
			Trace.debug(getClass(), 23, "propertyChange(PropertyChangeEvent aPropertyChangeEvent)",
					"aPropertyChangeEvent (new value): " + aPropertyChangeEvent.getNewValue() + "\n\taPropertyChangeEvent (propertyName)" + aPropertyChangeEvent.getPropertyName(), false);

		// VerifyResult is picked by property name first; every other value is matched by its
		// runtime type, whatever property carried it, and the first matching branch wins.
		try {
			// Get information from the ongoing verification process
			if (aPropertyChangeEvent.getPropertyName().equals(NotifyingSystemUpgradePropertyName.VerifyResult.getValue())) {
				// Get the verify result
				handleVerifyResult(aPropertyChangeEvent.getNewValue());
			}
			else if (aPropertyChangeEvent.getNewValue() instanceof SuAueFailureInformation) {
				// Store a tmp ActionResultData for the UAC to handle at UNDEFINED result
				SuAueFailureInformation suAueFailureInformation = (SuAueFailureInformation)aPropertyChangeEvent.getNewValue();
				// Each ActionResultData in the failure information becomes one tmp entry on the
				// client under its own information ID.
				ActionResultData[] actionResultDatas = suAueFailureInformation.getActionResultDatas();

				// Example: participator P, AUE type T and two datas with IDs 5 and 7 give two
				// entries, both starting with the text "UCI Participator: P" and "Type of AUE: T",
				// each with its own failure text. An empty array adds no entries, but the header
				// is still set.
				for (int tmp=0; tmp < actionResultDatas.length; tmp++) {
					// The text is built from participator name, AUE type and that data's
					// additional information, separated by newline-tab pairs for display.
					myVerifyClientInterface.addTmpActionResultData(actionResultDatas[tmp].getInformationID(), 
							"UCI Participator: " + suAueFailureInformation.getParticipatorName() + 
							"\n\tType of AUE: " + suAueFailureInformation.getTypeOfAUE() + "\n\tFailure information: " + actionResultDatas[tmp].getAdditionalInformation());
				}

				// The header is set once for the whole failure report, after all entries have been
				// stored.
				myVerifyClientInterface.setProgressHeaderValue(suAueFailureInformation);
			}
			else if (aPropertyChangeEvent.getNewValue() instanceof SuAueConfirmedWithWarningInfo) {
				// Store a tmp ActionResultData for the UAC to handle
				SuAueConfirmedWithWarningInfo suAueConfirmedWithWarningInfo = (SuAueConfirmedWithWarningInfo)aPropertyChangeEvent.getNewValue();
				// Same pattern as the failure branch, but the texts are labelled as warning
				// information instead of failure information.
				ActionResultData[] actionResultDatas = suAueConfirmedWithWarningInfo.getActionResultDatas();

				for (int tmp=0; tmp < actionResultDatas.length; tmp++) {
					// One tmp entry per ActionResultData, keyed by that data's information ID, so
					// several warnings from one participator stay separate.
					myVerifyClientInterface.addTmpActionResultData(actionResultDatas[tmp].getInformationID(), 
							"UCI Participator: " + suAueConfirmedWithWarningInfo.getParticipatorName() + 
							"\n\tType of AUE: " + suAueConfirmedWithWarningInfo.getTypeOfAUE() + "\n\tWarning information: " + actionResultDatas[tmp].getAdditionalInformation());
				}

				// The header update comes after the entries, as in the failure branch.
				myVerifyClientInterface.setProgressHeaderValue(suAueConfirmedWithWarningInfo);
			}
			else if (aPropertyChangeEvent.getNewValue() instanceof AueFailureInfo) {
				// Store a tmp ActionResultData for the UAC to handle at UNDEFINED result
				AueFailureInfo event = (AueFailureInfo)aPropertyChangeEvent.getNewValue();

				// Only one entry is stored, always under the fixed AUE_ReportedFailure ID,
				// whatever the additional info holds; SuLib.toString turns that info into the
				// text.
				myVerifyClientInterface.addTmpActionResultData(
						AueInfoValue.AUE_ReportedFailure.getValue(), "UCI Participator: " + event.getParticipatorName() + 
						"\n\tType of AUE: " + event.getTypeOfAUE() + "\n\tFailure information: " + SuLib.toString(event.getAdditionalInfo()));

				// The new value is cast to ProgressHeaderInformationInterface; if it does not
				// implement that interface, the ClassCastException is caught and logged at the end
				// of this method.
				myVerifyClientInterface.setProgressHeaderValue((ProgressHeaderInformationInterface)aPropertyChangeEvent.getNewValue());
			}
			else if (aPropertyChangeEvent.getNewValue() instanceof AueCfmWithWarningInfo) {
				// Store a tmp ActionResultData for the UAC to handle
				AueCfmWithWarningInfo event = (AueCfmWithWarningInfo)aPropertyChangeEvent.getNewValue();

				// Only one entry is stored, always under the fixed AUE_ConfirmedWithWarning ID.
				myVerifyClientInterface.addTmpActionResultData(
						AueInfoValue.AUE_ConfirmedWithWarning.getValue(), "UCI Participator: " + event.getParticipatorName() + 
						"\n\tType of AUE: " + event.getTypeOfAUE() + "\n\tWarning information: " + SuLib.toString(event.getAdditionalInfo()));

				// The header is updated through the same cast as in the AueFailureInfo branch.
				myVerifyClientInterface.setProgressHeaderValue((ProgressHeaderInformationInterface)aPropertyChangeEvent.getNewValue());
			}
			else if (aPropertyChangeEvent.getNewValue() instanceof VerifyUP_Started) {
				// VerifyUP_Started is the only value passed on to this object's own listeners;
				// nothing is sent to the client for it.
				firePropertyChange(NotifyingUpgradePackagePropertyName.VerifyUP_Started, (VerifyUP_Started)aPropertyChangeEvent.getNewValue());
			}
			else if (aPropertyChangeEvent.getNewValue() instanceof UpgradeProgressInformation) {
				// Handle general UP information
				myVerifyClientInterface.setProgressHeaderValue((ProgressHeaderInformationInterface)aPropertyChangeEvent.getNewValue());
			}
			else if (aPropertyChangeEvent.getNewValue() instanceof OngoingActionID_Information) {
				// Handle information about ongoing ActionID
				OngoingActionID_Information event = (OngoingActionID_Information)aPropertyChangeEvent.getNewValue();
				// Only the ID value is taken from the event and passed to the client.
				myVerifyClientInterface.setOngoingActionID(event.getValue());
			}
			else if (aPropertyChangeEvent.getNewValue() instanceof CurrentProgressCount) {
				// Handle information about current progress count
				CurrentProgressCount event = (CurrentProgressCount)aPropertyChangeEvent.getNewValue();
				// The count value is passed on as it is; no range is checked here.
				myVerifyClientInterface.setProgressCountValue(event.getValue());
			}
			else if (aPropertyChangeEvent.getNewValue() instanceof StepLabelEvent) {
				// Handle information about ongoing StepName
				StepLabelEvent event = (StepLabelEvent)aPropertyChangeEvent.getNewValue();
				// The whole StepLabelEvent is passed on, not only a value taken from it.
				myVerifyClientInterface.setStepLabel(event);
			}
			else if (aPropertyChangeEvent.getNewValue() instanceof SequenceLabel) {
				// Handle information about ongoing SequenceName
				SequenceLabel event = (SequenceLabel)aPropertyChangeEvent.getNewValue();
				// The whole SequenceLabel is passed on, as with step labels.
				myVerifyClientInterface.setSequenceLabel(event);
			}
			else if (aPropertyChangeEvent.getNewValue() instanceof PreUpgradeStateInformation) {
				// Handle information about ongoing PreUpgradeState information
				PreUpgradeStateInformation event = (PreUpgradeStateInformation)aPropertyChangeEvent.getNewValue();
				// This branch also receives the state 2 that verifyRequest fires when the request
				// starts in state 1.
				myVerifyClientInterface.setPreUpgradeState(event.getPreUpgradeState());
			}
			else if (aPropertyChangeEvent.getNewValue() instanceof PreviousJavaHeapSizeInformation) {
				// Handle information about ongoing PreviousJavaHeapSize information
				PreviousJavaHeapSizeInformation event = (PreviousJavaHeapSizeInformation)aPropertyChangeEvent.getNewValue();
				// The earlier heap size value is passed to the client without change.
				myVerifyClientInterface.setPreviousJavaHeapSize(event.getPreviousJavaHeapSize());
			}
			else if (aPropertyChangeEvent.getNewValue() instanceof RemovedJavaLMsAtPreUpgradeInformation) {
				// Handle information about ongoing RemovedJavaLMsAtPreUpgrade information
				RemovedJavaLMsAtPreUpgradeInformation event = (RemovedJavaLMsAtPreUpgradeInformation)aPropertyChangeEvent.getNewValue();
				// The removed LM information is passed to the client as it is.
				myVerifyClientInterface.setRemovedJavaLMsAtPreUpgrade(event.getRemovedJavaLMs());
			}
			else if (aPropertyChangeEvent.getNewValue() instanceof PreUpgradeExecutingPhaseInformation) {
				// Handle information about ongoing PreUpgradeExecutingPhase information
				PreUpgradeExecutingPhaseInformation event = (PreUpgradeExecutingPhaseInformation)aPropertyChangeEvent.getNewValue();
				// The executing-phase value is passed to the client without change.
				myVerifyClientInterface.setPreUpgradeExecutingPhase(event.getPreUpgradeExecutingPhase());
			}
			else {
				// Values of any other type are only logged at info level; the verification
				// continues.
				Trace.info(getClass(), "propertyChange(PropertyChangeEvent aPropertyChangeEvent)",
						"Unknown type of property change value received (ignored)." + "aPropertyChangeEvent: " + aPropertyChangeEvent, false);
			}
		} catch (Throwable th) {
			//Throwables must be caught here to avoid any stopping of the upgrade execution callbacks.
			th.printStackTrace();
			// Any Throwable from a client call or a cast ends up here and is only logged, so one
			// bad event cannot break the delivery of later callbacks.
			Trace.warning(getClass(), "propertyChange(PropertyChangeEvent aPropertyChangeEvent)", "Throwable caught (IGNORED), message: " + th, false);
		}
	}



	/**
	 * Used to fire events to registered listeners (used when class is handling several events during its execution)
	 */
	private void firePropertyChange(NotifyingUpgradePackagePropertyName aNotifyingUpgradePackagePropertyName, UpgradePackageProperty anUpgradePackageProperty) {
		// Logs at level 20 before firing.
		if (Trace.valid(getClass(), 20))
			Trace.debug(getClass(), 20,
					"firePropertyChange(NotifyingUpgradePackagePropertyName aNotifyingUpgradePackagePropertyName, UpgradePackageProperty anUpgradePackageProperty)",
					"aNotifyingUpgradePackagePropertyName: " + aNotifyingUpgradePackagePropertyName + "\n\tanUpgradePackageProperty: " + anUpgradePackageProperty);

		// The old value is always the empty string, so listeners get the new
		// UpgradePackageProperty and no earlier value.
		myPropertyChangeSupport.firePropertyChange(aNotifyingUpgradePackagePropertyName.getValue(), "", anUpgradePackageProperty);
	}



	/**
	 * Handles the verification result (received via an event)
	 */ 
	@SuppressWarnings("unchecked")
	private void handleVerifyResult(Object anPropertyChangeEventObject) {
		// Level 23 tracing also reads the object's class name.
		if (Trace.valid(getClass(), 23))
			Trace.debug(getClass(), 23, "handleVerifyResult(Object anPropertyChangeEventObject)",
					"anPropertyChangeEventObject class name: " + anPropertyChangeEventObject.getClass().getName() + "\n\tanPropertyChangeEventObject: " + anPropertyChangeEventObject, false);

		// Four result types are handled: the two blocking information events store tmp entries and
		// set the flag, VerifyRejectedEvent sets the final action result, and VerifyConfirmedEvent
		// sets it without changing the flag.
		if (anPropertyChangeEventObject instanceof BlockingVerifyInformationConfirmedEvent) {
			// A confirmed event sets the flag to true even if an earlier rejection set it to
			// false, so the last result event received decides the return value.
			BlockingVerifyInformationConfirmedEvent blockingVerifyInformationConfirmedEvent = (BlockingVerifyInformationConfirmedEvent)anPropertyChangeEventObject;
			if (Trace.valid(getClass(), 23))
				Trace.debug(getClass(), 23, "handleVerifyResult(Object anPropertyChangeEventObject)",
						"BlockingVerifyInformationConfirmedEvent received: " + (BlockingVerifyInformationConfirmedEvent)anPropertyChangeEventObject, false);

			// Information confirmed in the verify event => the upgrade is possible to execute
			myIsUpgradePossibleToExecute = true;

			// The checks use short-circuit ||, so label is read only when the first sequence
			// information is non-null. A missing first sequence, a null label or an empty label
			// adds an entry, but the flag stays true here.
			if (blockingVerifyInformationConfirmedEvent.supportedSequenceInformation.getFirstSequenceInformation() == null || 
					blockingVerifyInformationConfirmedEvent.supportedSequenceInformation.getFirstSequenceInformation().label == null || 
					blockingVerifyInformationConfirmedEvent.supportedSequenceInformation.getFirstSequenceInformation().label.equals("")) {
				// The entry is stored under the UpgradeFromCurrentUpgradePackageNotAllowed ID, so
				// the client can read it with the other tmp entries.
				myVerifyClientInterface.addTmpActionResultData(VerifyInfoValue.UpgradeFromCurrentUpgradePackageNotAllowed.getValue(), "No valid from version supporting the invoked variant of upgrade action was found.");
			}

			// Handle all warnings in the verify event
			Vector<ActionResultDataContainer> actionResultDatas = (Vector<ActionResultDataContainer>) ActionResultHandler.handleActionResult(myVerifyClientInterface.getActionID(ActionResultDataTypeOfInvokedActionValue.Upgrade),
					ActionResultDataTypeOfInvokedActionValue.Upgrade, new Vector(), new Vector(), VerifyCVsToBeCreatedResult.Confirmed, new FailedLoadModulesChecksumErrorInformation(true),
					new FailedUCFChecksumErrorInformation(true), new FailedUCFChecksumErrorInformation(true), blockingVerifyInformationConfirmedEvent.nonSupportedPIUs, blockingVerifyInformationConfirmedEvent.nonOperationalPIUs,
					blockingVerifyInformationConfirmedEvent.faultyMainMPs, blockingVerifyInformationConfirmedEvent.reportedPgms, new Vector(),
					blockingVerifyInformationConfirmedEvent.notInstalledLMsInformation, blockingVerifyInformationConfirmedEvent.notConnectedPIUs, new Vector(), new Vector(), new Vector(), new Vector(),
					blockingVerifyInformationConfirmedEvent.heapSizeConsistentInformations, blockingVerifyInformationConfirmedEvent.poolSizeConsistentInformations,
					blockingVerifyInformationConfirmedEvent.restartCounterLimitConsistentInformations, blockingVerifyInformationConfirmedEvent.restartTimerConsistentInformations,
					new Vector(),
					blockingVerifyInformationConfirmedEvent.deviceLoaderInformationDataConsistencyInformations, new Vector(),
					blockingVerifyInformationConfirmedEvent.c_AUE_InconsistencyInformationsContainer, blockingVerifyInformationConfirmedEvent.coreMPsFTC_StatusInformation,
					blockingVerifyInformationConfirmedEvent.sswValidationInformation, new LinkedList(),
					new LinkedList(), new LinkedList(), blockingVerifyInformationConfirmedEvent.jvmRestartWillBeExecutedInfos);

			// Each container returned by ActionResultHandler becomes one tmp entry keyed by its
			// info value. Inputs the confirmed event has no field for are passed above as new
			// empty collections or fixed values such as VerifyCVsToBeCreatedResult.Confirmed.
			for (ActionResultDataContainer actionResultDataContainer : actionResultDatas) {
				// Handle the warnings
				myVerifyClientInterface.addTmpActionResultData(actionResultDataContainer.getInfo().getValue(), actionResultDataContainer.getAdditionalInfo());
			}

			// The tmp entries are stored before the client gets the response, so they are all
			// present when verifyResponse runs.
			myVerifyClientInterface.verifyResponse(blockingVerifyInformationConfirmedEvent);
		}
		else if (anPropertyChangeEventObject instanceof VerifyConfirmedEvent) {
			// This branch does not change the flag; it relies on the value already set by the
			// confirmed information event or by the initial value.
			if (Trace.valid(getClass(), 23))
				Trace.debug(getClass(), 23, "handleVerifyResult(Object anPropertyChangeEventObject)",
						"VerifyConfirmedEvent received: " + (VerifyConfirmedEvent)anPropertyChangeEventObject, false);

			// Set the UpgradePackageMO ActionResult from the stored action result data.
			ActionResultHandler.setActionResult(ActionResultDataTypeOfInvokedActionValue.Upgrade, myVerifyClientInterface.getTmpActionResultDatas(), myVerifyClientInterface, true);
		}
		else if (anPropertyChangeEventObject instanceof BlockingVerifyInformationRejectedEvent) {
			// This rejection sets the flag to false, but unlike the confirmed branch it does not
			// call verifyResponse; its findings only go into tmp storage on the client.
			BlockingVerifyInformationRejectedEvent blockingVerifyInformationRejectedEvent = (BlockingVerifyInformationRejectedEvent)anPropertyChangeEventObject;
			// Level 23 tracing of the rejected information event.
			if (Trace.valid(getClass(), 23))
				Trace.debug(getClass(), 23, "handleVerifyResult(Object anPropertyChangeEventObject)",
						"BlockingVerifyInformationRejectedEvent received: " + blockingVerifyInformationRejectedEvent, false);

			// Information not confirmed => the upgrade is not possible to execute
			myIsUpgradePossibleToExecute = false;

			// The same three-way check on the first sequence information as in the confirmed
			// branch, with the same short-circuit order.
			if (blockingVerifyInformationRejectedEvent.supportedSequenceInformation.getFirstSequenceInformation() == null || 
					blockingVerifyInformationRejectedEvent.supportedSequenceInformation.getFirstSequenceInformation().label == null || 
					blockingVerifyInformationRejectedEvent.supportedSequenceInformation.getFirstSequenceInformation().label.equals("")) {
				// The same "not allowed" entry as in the confirmed branch, stored here next to the
				// rejection's other findings.
				myVerifyClientInterface.addTmpActionResultData(VerifyInfoValue.UpgradeFromCurrentUpgradePackageNotAllowed.getValue(), "No valid from version supporting the invoked variant of upgrade action was found.");
			}

			// Handle all warnings and errors in the verify event
			Vector<ActionResultDataContainer> actionResultDatas = (Vector<ActionResultDataContainer>) ActionResultHandler.handleActionResult(myVerifyClientInterface.getActionID(ActionResultDataTypeOfInvokedActionValue.Upgrade),
					ActionResultDataTypeOfInvokedActionValue.Upgrade, new Vector(),
					blockingVerifyInformationRejectedEvent.subracksNotSupportedInformation, blockingVerifyInformationRejectedEvent.verifyCVsToBeCreatedResult,
					blockingVerifyInformationRejectedEvent.failedLoadModulesChecksumErrorInformation, blockingVerifyInformationRejectedEvent.origFailedUCFChecksumErrorInformation,
					blockingVerifyInformationRejectedEvent.currentFailedUCFChecksumErrorInformation, blockingVerifyInformationRejectedEvent.nonSupportedPIUs,
					blockingVerifyInformationRejectedEvent.nonOperationalPIUs, blockingVerifyInformationRejectedEvent.faultyMainMPs, blockingVerifyInformationRejectedEvent.reportedPgms,
					blockingVerifyInformationRejectedEvent.nonSupportedPIUsWithPgmAndInitialConfig, blockingVerifyInformationRejectedEvent.notInstalledLMsInformation,
					blockingVerifyInformationRejectedEvent.notConnectedPIUs, blockingVerifyInformationRejectedEvent.notAllowedLM_TypesInSWA_Connections,
					blockingVerifyInformationRejectedEvent.inconsistentPiuTypeLoadListsInformation, blockingVerifyInformationRejectedEvent.piuTypeConfigOverlappInformation,
					blockingVerifyInformationRejectedEvent.programInstancesConsistencyInformations, blockingVerifyInformationRejectedEvent.heapSizeConsistentInformations,
					blockingVerifyInformationRejectedEvent.poolSizeConsistentInformations, blockingVerifyInformationRejectedEvent.restartCounterLimitConsistentInformations,
					blockingVerifyInformationRejectedEvent.restartTimerConsistentInformations, blockingVerifyInformationRejectedEvent.mandatoryLoaderDataConsistencyInformations,
					blockingVerifyInformationRejectedEvent.deviceLoaderInformationDataConsistencyInformations, blockingVerifyInformationRejectedEvent.loaderNameNotAllowedForProgramParentInformations,
					blockingVerifyInformationRejectedEvent.c_AUE_InconsistencyInformationsContainer, blockingVerifyInformationRejectedEvent.coreMPsFTC_StatusInformation,
					blockingVerifyInformationRejectedEvent.sswValidationInformation, blockingVerifyInformationRejectedEvent.maoLayerNotSupportingUCF_Datas,
					blockingVerifyInformationRejectedEvent.connectedC_AUE_Repertoires, blockingVerifyInformationRejectedEvent.programsWithRefToMissingLMInfos, blockingVerifyInformationRejectedEvent.jvmRestartWillBeExecutedInfos);

			// Unlike the confirmed branch, every category comes from the rejected event itself, so
			// error entries as well as warnings can be added here, one per returned container.
			for (ActionResultDataContainer actionResultDataContainer : actionResultDatas) {
				// Handle the warnings and errors
				myVerifyClientInterface.addTmpActionResultData(actionResultDataContainer.getInfo().getValue(), actionResultDataContainer.getAdditionalInfo());
			}
		}
		else if (anPropertyChangeEventObject instanceof VerifyRejectedEvent) {
			// Level 23 tracing of the final rejection.
			if (Trace.valid(getClass(), 23))
				Trace.debug(getClass(), 23, "handleVerifyResult(Object anPropertyChangeEventObject)",
						"VerifyRejectedEvent received: " + (VerifyRejectedEvent)anPropertyChangeEventObject, false);

			// Information not confirmed => the upgrade is not possible to execute
			myIsUpgradePossibleToExecute = false;

			// Set the UpgradePackageMO ActionResult from the stored action result data and the rejected event.
			ActionResultHandler.setActionResult(ActionResultDataTypeOfInvokedActionValue.Upgrade, myVerifyClientInterface.getTmpActionResultDatas(), (VerifyRejectedEvent)anPropertyChangeEventObject, myVerifyClientInterface);
		}
		else {
			// Any other VerifyResult value is logged at info level and ignored, and the flag keeps
			// its current value.
			Trace.info(getClass(), "handleVerifyResult(Object anPropertyChangeEventObject)", "Unexpected type of VerifyResult event object received. (Ignored)", false);
		}
	}

}
