/*
 * Acts as the one gate through which clients start Configuration Version functions and through
 * which results are passed back to them. A client first calls busyMark, which reserves the
 * ConfigurationVersion service type in ServiceController and records the client. It then calls one
 * function method such as create, export or restore, which checks the busy flag, the client
 * identity and the restore-confirmation flag before it builds a new worker and forwards the
 * request. Response methods such as exportResponse and restoreResponse pass a result to the stored
 * client through finished, and freeMark ends the sequence by clearing the busy state and releasing
 * the service type. A restore runs in stages: continueRestoreResponse sets the
 * waiting-for-confirmation flag, and while it is set the only function methods that can proceed
 * are confirmRestore, cancelRestore and changeRestoreConfirmationTimeout.
 */
package se.elnolia.cello.configurationversion.control;

import se.elnolia.cello.configurationversion.base.IllegalInputDataException;
import se.elnolia.cello.configurationversion.cancelrestore.RestoreCanceller;
import se.elnolia.cello.configurationversion.changerestoreconfirmationtimeout.ChangeRestoreConfirmationTimeout;
import se.elnolia.cello.configurationversion.changerestoreconfirmationtimeout.ChangeRestoreConfirmationTimeoutException;
import se.elnolia.cello.configurationversion.configcountdown.ConfigCountdownActivatedController;
import se.elnolia.cello.configurationversion.create.CV_Creator;
import se.elnolia.cello.configurationversion.delete.Remover;
import se.elnolia.cello.configurationversion.export.control.Exporter;
import se.elnolia.cello.configurationversion.importer.Importer;
import se.elnolia.cello.configurationversion.main.event.actionresult.CV_ActionResultDataTypeOfInvokedActionValue;
import se.elnolia.cello.configurationversion.main.event.actionresult.InvokedActionActivateRobustReconfigurationInformation;
import se.elnolia.cello.configurationversion.main.event.actionresult.InvokedActionCancelRestoreInformation;
import se.elnolia.cello.configurationversion.main.event.actionresult.InvokedActionChangeRestoreConfirmationTimeoutInformation;
import se.elnolia.cello.configurationversion.main.event.actionresult.InvokedActionConfirmRestoreInformation;
import se.elnolia.cello.configurationversion.main.event.actionresult.InvokedActionCreateInformation;
import se.elnolia.cello.configurationversion.main.event.actionresult.InvokedActionDeactivateRobustReconfigurationInformation;
import se.elnolia.cello.configurationversion.main.event.actionresult.InvokedActionDeleteInformation;
import se.elnolia.cello.configurationversion.main.event.actionresult.InvokedActionGetFromFTP_ServerInformation;
import se.elnolia.cello.configurationversion.main.event.actionresult.InvokedActionPutToFTP_ServerInformation;
import se.elnolia.cello.configurationversion.main.event.actionresult.InvokedActionRemoveFromRollbackListInformation;
import se.elnolia.cello.configurationversion.main.event.actionresult.InvokedActionRestoreInformation;
import se.elnolia.cello.configurationversion.main.event.actionresult.InvokedActionSetFirstRollbackListInformation;
import se.elnolia.cello.configurationversion.main.event.actionresult.InvokedActionSetStartableInformation;
import se.elnolia.cello.configurationversion.main.event.actionresult.InvokedActionVerifyRestoreInformation;
import se.elnolia.cello.configurationversion.main.event.actionresult.InvokedCountdownActivatedInformation;
import se.elnolia.cello.configurationversion.main.event.actionresult.InvokedEmergencyRestoreInformation;
import se.elnolia.cello.configurationversion.main.event.actionresult.RobustReconfigurationActiveAfterRecoveryInformation;
import se.elnolia.cello.configurationversion.main.event.actionresult.RobustReconfigurationActiveInformation;
import se.elnolia.cello.configurationversion.main.exception.ActionNotAllowedException;
import se.elnolia.cello.configurationversion.main.exception.ConfigurationVersionException;
import se.elnolia.cello.configurationversion.main.exception.FunctionBusyException;
import se.elnolia.cello.configurationversion.restore.ConfirmRestorer;
import se.elnolia.cello.configurationversion.restore.ContinueRestorer;
import se.elnolia.cello.configurationversion.restore.EmergencyRestorer;
import se.elnolia.cello.configurationversion.restore.Restorer;
import se.elnolia.cello.configurationversion.robustreconfiguration.control.RobustReconfigurationActivator;
import se.elnolia.cello.configurationversion.robustreconfiguration.control.RobustReconfigurationDeactivator;
import se.elnolia.cello.configurationversion.rollbacklist.RollbackListContentsController;
import se.elnolia.cello.configurationversion.service.ServiceController;
import se.elnolia.cello.configurationversion.service.ServiceTypeInformation;
import se.elnolia.cello.configurationversion.startable.SetStartableController;
import se.elnolia.cello.configurationversion.verify.control.RestoreVerifier;
import se.elnolia.cello.su.extsuif.configurationversion.service.ServiceSubType;
import se.elnolia.cello.su.extsuif.configurationversion.service.ServiceType;
import se.elnolia.cello.upgradepackage.main.interfaces.UpgradePackageMo;
import se.elnolia.cello.upgradepackage.trace.Trace;

/**
 * Lazily created singleton reached through instance(); all state lives in instance fields. The
 * state is one reservation (myIsBusy plus myClient), one description of the running function
 * (myExecutingFunction), the restore-confirmation flag and the most recent worker of each kind.
 */
public class CV_Controller {

	/**
	 * True between a successful busyMark and the matching freeMark. Every function method except
	 * cancelRestore refuses to run while it is false, and busyMark refuses a second reservation
	 * while it is true.
	 */
	private boolean myIsBusy = false;
	/**
	 * Describes the function currently running. Each function method sets it when it accepts a
	 * request, activateRobustReconfigurationResponse and cancelRestore may replace it, and only
	 * freeMark sets it back to null. busyMark and busyMarkClientOnly read it for their checks and
	 * messages, and cancelRestore compares its identifier with the restore identifier.
	 */
	private CV_ActionResultDataTypeOfInvokedActionValue myExecutingFunction = null;

	/**
	 * Stays null until the first call of instance(), which creates the single controller.
	 */
	private static CV_Controller myInstance = null;
	/**
	 * This variable holds a reference to the client that called a CV function.
	 * This reference must be the same when calling a CV function if its data is to be updated (busy mark is not called in that case).
	 */
	private CV_ControllerClientInterface myClient = null;

	/**
	 * Set to true by continueRestoreResponse when a continued restore reports back, and set back
	 * to false only by confirmRestore. While it is true, every function method other than
	 * confirmRestore, cancelRestore and changeRestoreConfirmationTimeout is refused. freeMark does
	 * not touch it, so a pending confirmation survives the release of the reservation.
	 */
	private boolean isWaitingForConfirmationOfRestore = false;

	/**
	 * Workers for the individual functions. Each accepted request stores a new instance in the
	 * matching field, so a field refers to the worker of the latest call of that kind and stays
	 * null until that kind of call is first accepted.
	 */
	private Exporter myExporter = null;
	private CV_Creator myCV_Creator = null;
	private Importer myImporter = null;
	private RollbackListContentsController myRollbackListContentsController = null;
	private SetStartableController mySetStartableController = null;
	private Remover myRemover = null;
	private RestoreVerifier myRestoreVerifier = null;
	/**
	 * Read by cancelRestore to pick the refusal text when neither a restorer nor a continue
	 * restorer exists, and returned by getMyConfirmRestorer.
	 */
	private ConfirmRestorer myConfirmRestorer = null;
	/**
	 * cancelRestore looks at myRestorer first and at this field second to decide which restore run
	 * the RestoreCanceller is built around.
	 */
	private ContinueRestorer myContinueRestorer = null;
	private Restorer myRestorer = null;
	private RestoreCanceller myRestoreCanceller = null;
	private ChangeRestoreConfirmationTimeout myChangeRestoreConfirmationTimeoutController = null;
	private EmergencyRestorer myEmergencyRestorer = null;
	

	/**
	 * This is a private constructor to prevent construction from outside. 
	 *
	 */
	private CV_Controller() {
		if (Trace.valid(this.getClass(), 20)) {
			Trace.debug(this.getClass(), 20, "CV_Controller()");
		}		
	}

	/**
	 * Returns the Exporter created by the latest accepted export call, or null if no export has
	 * been accepted on this instance yet.
	 */
	public Exporter getMyExporter() {
		return myExporter;
	}


	/**
	 * Returns the ConfirmRestorer created by the latest accepted confirmRestore call, or null
	 * before the first one.
	 */
	public ConfirmRestorer getMyConfirmRestorer() {
		return myConfirmRestorer;
	}

	/**
	 * This method is used for busy marking the CV function. 
	 * 
	 * @param aClient
	 * @param aServiceSubType
	 * @throws FunctionBusyException
	 */
	public synchronized void busyMark(CV_ControllerClientInterface aClient, ServiceSubType aServiceSubType) throws FunctionBusyException {
		if (Trace.valid(this.getClass(), 20)) {
			Trace.debug(this.getClass(), 20, "busyMark(Object aClient, ServiceSubType aServiceSubType)", "aClient: " + getStringOfCV_ControllerClient(aClient) + "\n\taServiceSubType: " + aServiceSubType);
		}
		// A null client is refused at once. A null myClient would make the ownership checks fail
		// for every caller and would make the response methods trace warnings instead of reporting
		// to anyone.
		if (aClient != null) {
			// Only an idle controller can be reserved. The global ServiceController reservation is
			// tried only after this local check passes, so a request refused here never takes the
			// global mark.
			if (myIsBusy == false) {
				// ServiceController.busyMark returns false when an interacting service holds the
				// mark. myIsBusy and myClient are assigned only when it returns true, so a refusal
				// leaves this controller idle and lets the caller retry later.
				if (ServiceController.instance().busyMark(ServiceType.ConfigurationVersion, aServiceSubType)) {
					myIsBusy = true;
					myClient = aClient;
				} else {
					// Builds the busy message from whichever service holds the global mark right
					// now.
					ServiceTypeInformation serviceTypeInformation = ServiceController.instance().getExecutingServiceTypeInformation();
					String informationText = "\n\texecuting service: " + serviceTypeInformation.getServiceType().getValue();
					// The function line is added only when the holder's subtype differs from none.
					// For example, a holder whose subtype is none gives a message with the
					// executing service line only.
					if (serviceTypeInformation.getServiceSubType().getValue().equals(ServiceSubType.none.getValue()) == false ) {
						informationText += "\n\texecuting function: " + serviceTypeInformation.getServiceSubType().getValue();
					}
					throw new FunctionBusyException("An interacting service is executing and this prevents the requested CV function from being executed," + informationText);
				}
			} else {
				// Reached when this controller is already reserved. The message names the running
				// function and its client once a function has started, and falls back to a generic
				// text when only busyMark has run so far.
				if (myExecutingFunction != null) {
					throw new FunctionBusyException("The Configuration Version service is already busy with function - \n\t" + myExecutingFunction.getName() + "\n\tfor client: - \n\t" + getStringOfCV_ControllerClient(myClient));
				} else {
					throw new FunctionBusyException("The Configuration Version service is already busy with an other function.");
				}
			}
		} else {
			// Thrown for a null client before any state is read or changed.
			throw new FunctionBusyException("Invalid input data when attemting to busy mark the CV function.\n\taClient: " + getStringOfCV_ControllerClient(aClient));
		}
	}

	/**
	 * This method is used for busy marking only the client when the CV function already is busy. 
	 * 
	 * @param aClient
	 * @throws FunctionBusyException
	 */
	public synchronized void busyMarkClientOnly(CV_ControllerClientInterface aClient) throws FunctionBusyException {
		if (Trace.valid(this.getClass(), 20)) {
			Trace.debug(this.getClass(), 20, "busyMarkClientOnly(CV_ControllerClientInterface aClient)", "aClient: " + getStringOfCV_ControllerClient(aClient));
		}
		if (aClient != null) {
			// Attaches a client to a function that is already running without one, for example
			// after freeMarkClientOnly detached the earlier client. The global ServiceController
			// mark and myIsBusy are not touched.
			if (myIsBusy == true) {
				// A reservation alone is not enough: a function method must already have set
				// myExecutingFunction. A controller that has only been through busyMark is refused
				// here.
				if (myExecutingFunction != null) {
					// Only an empty client slot can be filled. A second client is refused even
					// when it equals the attached one, so attaching twice in a row throws.
					if (myClient == null) {
						myClient = aClient;
					} else {
						throw new FunctionBusyException("The Configuration Version function is already connected to a client when attempting to busy mark the client only.\n\taClient: " + getStringOfCV_ControllerClient(aClient) + "\n\tmyClient: " + getStringOfCV_ControllerClient(myClient));
					}
				} else {
					throw new FunctionBusyException("No Configuration Version function is executing when attempting to busy mark the client only.\n\taClient: " + getStringOfCV_ControllerClient(aClient));
				}
			} else {
				throw new FunctionBusyException("The Configuration Version function is not busy when attempting to busy mark the client only.\n\taClient: " + getStringOfCV_ControllerClient(aClient));
			}
		} else {
			throw new FunctionBusyException("Invalid input data when attempting to busy mark the client only.\n\taClient: " + getStringOfCV_ControllerClient(aClient));
		}
	}

	/**
	 * This method is used by the clients that calls different functions in the Configuration Version service
	 * in order to cancel an ongoing restore.
	 * 
	 * @param aClient the client that canceled the restore
	 * @throws ConfigurationVersionException
	 */
	public void cancelRestore(CV_ControllerClientInterface aClient) throws ConfigurationVersionException {
		if (Trace.valid(this.getClass(), 20)) {
			Trace.debug(this.getClass(), 20, "cancelRestore(CV_ControllerClientInterface aClient)", "aClient: " + getStringOfCV_ControllerClient(aClient));
		}
		// Created first so its name and slogan can go into the refusal texts, and so it can
		// replace myExecutingFunction once the cancel is accepted. The first branch compares the
		// clients by identity (!=), not with equals as the other methods do.
		CV_ActionResultDataTypeOfInvokedActionValue actionResultDataTypeOfInvokedActionValue = new InvokedActionCancelRestoreInformation();
		// The cancel request comes from another client than the one that started the restore.
		if ((isBusy()) && (aClient != null) && (aClient != myClient)) {
			// A new InvokedActionRestoreInformation supplies the restore identifier. Both
			// restore() and continueRestore() store that type in myExecutingFunction, so either
			// run qualifies. Once a cancel has been accepted, myExecutingFunction holds the cancel
			// information, so a second cancel from another client gets the not-in-progress
			// refusal.
			CV_ActionResultDataTypeOfInvokedActionValue restoreInformation = new InvokedActionRestoreInformation();
			if ((myExecutingFunction != null) && (myExecutingFunction.getIdentifier() == restoreInformation.getIdentifier())) {
				// myRestorer is checked before myContinueRestorer, so when both are set the
				// restorer made by restore() is the one given to the RestoreCanceller.
				// myExecutingFunction is switched to the cancel information before
				// cancelRestoreRequest runs, so it already reads as cancel if that call throws.
				if (myRestorer != null) {
					myRestoreCanceller = new RestoreCanceller(myRestorer);
					myExecutingFunction = actionResultDataTypeOfInvokedActionValue;
					myRestoreCanceller.cancelRestoreRequest();
				} else if (myContinueRestorer != null) {
					myRestoreCanceller = new RestoreCanceller(myContinueRestorer);
					myExecutingFunction = actionResultDataTypeOfInvokedActionValue;
					myRestoreCanceller.cancelRestoreRequest();
				} else {
					// Not allowed to cancel of restore after confirm restore has been finished, i.e. ConfirmRestorer.
					if (myConfirmRestorer != null) {
						// The existence of a ConfirmRestorer only chooses between the two refusal
						// texts; both branches throw ActionNotAllowedException.
						throw new ActionNotAllowedException("Class name: " + this.getClass().getName() + "\n\tcancelRestore(CV_ControllerClientInterface aClient)" + "Not allowed to request for cancel of restore after the restore has been confirmed.");
					} else {
						throw new ActionNotAllowedException("Class name: " + this.getClass().getName() + "\n\tcancelRestore(CV_ControllerClientInterface aClient)" + "\n\tCancel of restore is not allowed." + "\n\tmyExecutingFunction: " + myExecutingFunction);
					}
				}
			} else {
				throw new ActionNotAllowedException("Class name: " + this.getClass().getName() + "\n\tcancelRestore(CV_ControllerClientInterface aClient)" + "\n\tCancel of restore is not allowed (restore is not in progress)." + "\n\tmyExecutingFunction: " + myExecutingFunction);
			}
		} else {
			// Reached for the owning client, for a null client, or when the controller is not
			// busy. Any of these is accepted while a restore waits for confirmation, and then a
			// RestoreCanceller built without a restorer is used. For example, an idle controller
			// whose flag is still true from an earlier continued restore accepts the cancel.
			if (isWaitingForConfirmationOfRestore) {
				myRestoreCanceller = new RestoreCanceller();
				myExecutingFunction = actionResultDataTypeOfInvokedActionValue;
				myRestoreCanceller.cancelRestoreRequest();
			} else {
				if (Trace.valid(this.getClass(), 20)) {
					Trace.debug(this.getClass(), 20, "cancelRestore(CV_ControllerClientInterface aClient)", "Attempting to execute function - " + actionResultDataTypeOfInvokedActionValue.getName() + "\n\t(" + actionResultDataTypeOfInvokedActionValue.getSlogan() + ") " + "\n\twhen not allowed (see status information below)." + "\n\tisBusy: " + isBusy() + "\n\tisWaitingForConfirmationOfRestore: " + isWaitingForConfirmationOfRestore + "\n\taClient: " + getStringOfCV_ControllerClient(aClient) + "\n\tmyClient: " + getStringOfCV_ControllerClient(myClient));
				}

				throw new ActionNotAllowedException("Class name: " + this.getClass().getName() + "\n\tcancelRestore(CV_ControllerClientInterface aClient)" + "\n\tAttempting to execute function - " + actionResultDataTypeOfInvokedActionValue.getName() + "\n\t(" + actionResultDataTypeOfInvokedActionValue.getSlogan() + ") " + "\n\twhen not allowed (see status information below)." + "\n\tisBusy: " + isBusy() + "\n\taClient: " + getStringOfCV_ControllerClient(aClient) + "\n\tisWaitingForConfirmationOfRestore: " + isWaitingForConfirmationOfRestore + "\n\tmyExecutingFunction: " + myExecutingFunction + "\n\tmyClient: " + getStringOfCV_ControllerClient(myClient));
			}
		}
	}


	/**
	 * Accepted only for the owning client, compared with equals, while a restore is waiting for
	 * confirmation. The timer value goes on unchanged in minutes, with no range check in this
	 * method. myExecutingFunction is updated only after the change returns, so a refused or
	 * failing change leaves the previous executing function in place.
	 */
	public void changeRestoreConfirmationTimeout(CV_ControllerClientInterface aClient, int aTimerValueInMinutes) throws ActionNotAllowedException, IllegalInputDataException, ChangeRestoreConfirmationTimeoutException {
		if (Trace.valid(this.getClass(), 20)) {
			Trace.debug(this.getClass(), 20, "setRestoreConfirmationDeadline(CV_ControllerClientInterface aClient, int aTimerValueInMinutes)", "\n\taClient: " + getStringOfCV_ControllerClient(aClient) + "aTimerValueInMinutes: " + aTimerValueInMinutes);
		}
		CV_ActionResultDataTypeOfInvokedActionValue actionResultDataTypeOfInvokedActionValue = new InvokedActionChangeRestoreConfirmationTimeoutInformation();
		if ((isBusy()) && (aClient != null) && (aClient.equals(myClient)) && (isWaitingForConfirmationOfRestore)) {
			myChangeRestoreConfirmationTimeoutController = new ChangeRestoreConfirmationTimeout();
			// IllegalInputDataException and ChangeRestoreConfirmationTimeoutException, both
			// declared by this method, can come only from this worker call. This method itself
			// throws only ActionNotAllowedException.
			myChangeRestoreConfirmationTimeoutController.changeRestoreConfirmationTimeout(aTimerValueInMinutes);
			myExecutingFunction = actionResultDataTypeOfInvokedActionValue;
		} else {
			if (Trace.valid(this.getClass(), 20)) {
				Trace.debug(this.getClass(), 20, "setStartable(CV_ControllerClientInterface aClient, String aCV_Name)", "Attempting to execute function - " + actionResultDataTypeOfInvokedActionValue.getName() + "\n\t(" + actionResultDataTypeOfInvokedActionValue.getSlogan() + ") " + "\n\twhen not allowed (see status information below)." + "\n\tisBusy: " + isBusy() + "\n\taClient: " + getStringOfCV_ControllerClient(aClient) + "\n\tisWaitingForConfirmationOfRestore: " + isWaitingForConfirmationOfRestore + "\n\tmyClient: " + getStringOfCV_ControllerClient(myClient));
			}
			throw new ActionNotAllowedException("Attempting to execute function - " + actionResultDataTypeOfInvokedActionValue.getName() +
					"\n\twhen not allowed (see status information below)." + "\n\t(" + actionResultDataTypeOfInvokedActionValue.getSlogan() + ") " + "\n\tisBusy: " + isBusy() + "\n\taClient: " + getStringOfCV_ControllerClient(aClient) + "\n\tisWaitingForConfirmationOfRestore: " + isWaitingForConfirmationOfRestore + "\n\tmyClient: " + getStringOfCV_ControllerClient(myClient));
		}
	}


	/**
	 * Checks only the busy flag and the waiting flag; the client argument appears only in trace
	 * and refusal text, so any caller, a null one included, can confirm a waiting restore.
	 */
	public void confirmRestore(CV_ControllerClientInterface aClient, UpgradePackageMo aCurrentUpgradePackage, String aMissingCurrentUP_Information) throws ConfigurationVersionException {		
		if (Trace.valid(this.getClass(), 20)) {
			Trace.debug(this.getClass(), 20, "confirmRestore(CV_ControllerClientInterface aClient, UpgradePackageMo aCurrentUpgradePackage, String aMissingCurrentUP_Information)", "aClient: " + getStringOfCV_ControllerClient(aClient) + "\n\taCurrentUpgradePackage: " + aCurrentUpgradePackage + "\n\taMissingCurrentUP_Information: " + aMissingCurrentUP_Information);
		}
		CV_ActionResultDataTypeOfInvokedActionValue actionResultDataTypeOfInvokedActionValue = new InvokedActionConfirmRestoreInformation();
		if ((isBusy()) && (isWaitingForConfirmationOfRestore)) {
			// The waiting flag is cleared only after confirmRestoreRequest returns. If that call
			// throws, the restore stays waiting, so confirmRestore or cancelRestore can still be
			// accepted afterwards.
			myConfirmRestorer = new ConfirmRestorer();
			myConfirmRestorer.confirmRestoreRequest(aCurrentUpgradePackage, aMissingCurrentUP_Information);
			myExecutingFunction = actionResultDataTypeOfInvokedActionValue;
			isWaitingForConfirmationOfRestore = false;
		} else {
			if (Trace.valid(this.getClass(), 20)) {
				Trace.debug(this.getClass(), 20, "confirmRestore(CV_ControllerClientInterface aClient, UpgradePackageMo aCurrentUpgradePackage, String aMissingCurrentUP_Information)", "Attempting to execute function - " + actionResultDataTypeOfInvokedActionValue.getName() + "\n\t(" + actionResultDataTypeOfInvokedActionValue.getSlogan() + ") " + "\n\twhen not allowed (see status information below)." + "\n\tisBusy: " + isBusy() + "\n\tisWaitingForConfirmationOfRestore: " + isWaitingForConfirmationOfRestore + "\n\taClient: " + getStringOfCV_ControllerClient(aClient) + "\n\taCurrentUpgradePackage: " + aCurrentUpgradePackage + "\n\taMissingCurrentUP_Information: " + aMissingCurrentUP_Information + "\n\tmyClient: " + getStringOfCV_ControllerClient(myClient));
			}
			throw new ActionNotAllowedException("Class name: " + this.getClass().getName() + "\n\tconfirmRestore(CV_ControllerClientInterface aClient, UpgradePackageMo aCurrentUpgradePackage, String aMissingCurrentUP_Information)" + "\n\tAttempting to execute function - " + actionResultDataTypeOfInvokedActionValue.getName() + "\n\t(" + actionResultDataTypeOfInvokedActionValue.getSlogan() + ") " + "\n\twhen not allowed (see status information below)." + "\n\taClient: " + getStringOfCV_ControllerClient(aClient) + "\n\taCurrentUpgradePackage: " + aCurrentUpgradePackage + "\n\taMissingCurrentUP_Information: " + aMissingCurrentUP_Information + "\n\tisBusy: " + isBusy() + "\n\tisWaitingForConfirmationOfRestore: " + isWaitingForConfirmationOfRestore + "\n\tmyClient: " + getStringOfCV_ControllerClient(myClient));
		}
	}


	/**
	 * Reports a finished confirm to the attached client under the restore subtype, using the
	 * one-argument finished. The stored client must implement
	 * CV_ControllerNonBlockingClientInterface or the cast throws ClassCastException. When no
	 * client is attached, for example after freeMarkClientOnly, only a warning is traced.
	 */
	public void confirmRestoreResponse() {
		if (Trace.valid(this.getClass(), 20)) {
			Trace.debug(this.getClass(), 20, "continueRestoreResponse()");
		}
		if (myClient != null) {
			((CV_ControllerNonBlockingClientInterface) myClient).finished(ServiceSubType.restore);
		} else {
			Trace.warning(this.getClass(), "continueRestoreResponse()", "A confirm restore response event was received when no client is expecting it.\n\tmyExecutingFunction: " + myExecutingFunction + "\n\tisBusy: " + isBusy());
		}		
	}

	/**
	 * Resumes a restore for the owning client while no confirmation is pending. It stores
	 * InvokedActionRestoreInformation, the same type restore() uses, which lets cancelRestore from
	 * another client reach the continued run through myContinueRestorer when myRestorer is unset.
	 */
	public void continueRestore(CV_ControllerClientInterface aClient) throws ConfigurationVersionException {		
		if (Trace.valid(this.getClass(), 20)) {
			Trace.debug(this.getClass(), 20, "continueRestore(CV_ControllerClientInterface aClient", "aClient: " + getStringOfCV_ControllerClient(aClient));
		}
		CV_ActionResultDataTypeOfInvokedActionValue actionResultDataTypeOfInvokedActionValue = new InvokedActionRestoreInformation();
		if ((isBusy()) && (aClient != null) && (aClient.equals(myClient)) && (!isWaitingForConfirmationOfRestore)) {
			myContinueRestorer = new ContinueRestorer();
			myContinueRestorer.continueRestoreRequest();
			myExecutingFunction = actionResultDataTypeOfInvokedActionValue;
		} else {
			if (Trace.valid(this.getClass(), 20)) {
				Trace.debug(this.getClass(), 20, "continueRestore(CV_ControllerClientInterface aClient)", "Attempting to execute function - " + actionResultDataTypeOfInvokedActionValue.getName() + "\n\t(" + actionResultDataTypeOfInvokedActionValue.getSlogan() + ") " + "\n\twhen not allowed (see status information below)." + "\n\tisBusy: " + isBusy() + "\n\tisWaitingForConfirmationOfRestore: " + isWaitingForConfirmationOfRestore + "\n\taClient: "
						+ getStringOfCV_ControllerClient(aClient) + "\n\tmyClient: " + getStringOfCV_ControllerClient(myClient));
			}
			throw new ActionNotAllowedException("Class name: " + this.getClass().getName() + "\n\tcontinueRestore(CV_ControllerClientInterface aClient)" 
					+ "\n\tAttempting to execute function - " + actionResultDataTypeOfInvokedActionValue.getName() + "\n\t(" + actionResultDataTypeOfInvokedActionValue.getSlogan() + ") " + "\n\twhen not allowed (see status information below)." 
					+ "\n\taClient: " + getStringOfCV_ControllerClient(aClient) + "\n\tisBusy: " + isBusy() + "\n\tisWaitingForConfirmationOfRestore: " + isWaitingForConfirmationOfRestore + 
					"\n\tmyClient: " + getStringOfCV_ControllerClient(myClient));
		}
	}

	public void continueRestoreResponse() {
		if (Trace.valid(this.getClass(), 20)) {
			Trace.debug(this.getClass(), 20, "continueRestoreResponse()");
		}
		// Reports success (true) to the client and then sets the waiting flag, which moves the
		// controller into the confirmation stage. When no client is attached the flag stays
		// unchanged, so the restore does not enter that stage through this call.
		if (myClient != null) {
			((CV_ControllerNonBlockingClientInterface) myClient).finished(ServiceSubType.restore, true);
			isWaitingForConfirmationOfRestore = true;
		} else {
			Trace.warning(this.getClass(), "continueRestoreResponse()", "A restore response event was received when no client is expecting it.\n\tmyExecutingFunction: " + myExecutingFunction + "\n\tisBusy: " + isBusy());
		}
	}	

	/**
	 * This method is responsible for receiving the request to create a CV. The parameter the method receives is passed to the CV creator
	 * which is responsible for creating the CV. 
	 * @param aClient
	 * @param aCurrentUpgradePackageMo
	 * @param aCV_Name
	 * @param anIdentity
	 * @param aType
	 * @param anUpgradePackageDocumentId
	 * @param anOperatorName
	 * @param aComment
	 * @param anIsLongCreationTimeoutValueToBeUsed the parameter indicates if the long creation timeout value should be used.
	 * @throws ConfigurationVersionException
	 */
	public void create(CV_ControllerClientInterface aClient, UpgradePackageMo aCurrentUpgradePackageMo, String aCV_Name,  String anIdentity, int aType, String anUpgradePackageDocumentId, String anOperatorName, String aComment, boolean anIsLongCreationTimeoutValueToBeUsed) throws ConfigurationVersionException {
		if (Trace.valid(this.getClass(), 20)) {
			Trace.debug(this.getClass(), 20, "create(CV_ControllerClientInterface aClient, UpgradePackageMo aCurrentUpgradePackageMo, String aConfigurationVersionName, String anIdentity, int aType, String anUpgradePackageDocumentId, String anOperatorName, String aComment)", "aClient: " + getStringOfCV_ControllerClient(aClient) + "\n" + "\taCurrentUpgradePackageMo: " + aCurrentUpgradePackageMo + "\n\taConfigurationVersionName: " + aCV_Name + "\n\tanIdentity: " + anIdentity + "\n\taType: " + aType + "\n\tanUpgradePackageDocumentId: " + anUpgradePackageDocumentId + "\n\tanOperatorName: " + anOperatorName + "\n\taComment: " + aComment + "\n\tanIsLongCreationTimeoutValueToBeUsed: " + anIsLongCreationTimeoutValueToBeUsed);
		}
		CV_ActionResultDataTypeOfInvokedActionValue actionResultDataTypeOfInvokedActionValue = new InvokedActionCreateInformation();
		// A request passes only for the owning client, compared with equals, of a busy controller
		// with no restore confirmation pending; most function methods use this same rule.
		// myExecutingFunction is set before CV_Creator.create runs, so if create throws, create
		// stays recorded as the executing function until freeMark.
		if ((isBusy()) && (aClient != null) && (aClient.equals(myClient)) && (!isWaitingForConfirmationOfRestore)) {
			myCV_Creator = new CV_Creator();
			myExecutingFunction = actionResultDataTypeOfInvokedActionValue;
			myCV_Creator.create(aCurrentUpgradePackageMo, aCV_Name, anIdentity, aType, anUpgradePackageDocumentId, anOperatorName, aComment, anIsLongCreationTimeoutValueToBeUsed);
		} else {
			if (Trace.valid(this.getClass(), 20)) {
				Trace.debug(this.getClass(), 20, "create(UpgradePackageMo aCurrentUpgradePackageMo, String aConfigurationVersionName, String anIdentity, int aType, String anUpgradePackageDocumentId, String anOperatorName, String aComment)", "Attempting to execute function - " + actionResultDataTypeOfInvokedActionValue.getName() + "\n\t(" + actionResultDataTypeOfInvokedActionValue.getSlogan() + ") " + "\n\twhen not allowed (see status information below)." + "\n\taCurrentUpgradePackageMo: " + aCurrentUpgradePackageMo + "\n\taConfigurationVersionName: " + aCV_Name + "\n\tanIdentity: " + anIdentity + 
						"\n\taType: " + aType + "\n\tanUpgradePackageDocumentId: " + anUpgradePackageDocumentId + "\n\tanOperatorName: " + anOperatorName + "\n\taComment: " + aComment + "\n\tisBusy: " + isBusy() + "\n\tisWaitingForConfirmationOfRestore: " + isWaitingForConfirmationOfRestore + "\n\taClient: " + getStringOfCV_ControllerClient(aClient) + "\n\tmyClient: " + getStringOfCV_ControllerClient(myClient));
			}
			throw new ActionNotAllowedException("Attempting to execute function - " + actionResultDataTypeOfInvokedActionValue.getName() + "\n\t(" + actionResultDataTypeOfInvokedActionValue.getSlogan() + ") " + "\n\twhen not allowed (see status information below)." + "\n\taCurrentUpgradePackageMo: " + aCurrentUpgradePackageMo + "\n\taConfigurationVersionName: " + aCV_Name + "\n\tanIdentity: " + anIdentity + 
					"\n\taType: " + aType + "\n\tanUpgradePackageDocumentId: " + anUpgradePackageDocumentId + "\n\tanOperatorName: " + anOperatorName + "\n\taComment: " + aComment + "\n\tisBusy: " + isBusy() + "\n\tisWaitingForConfirmationOfRestore: " + isWaitingForConfirmationOfRestore + "\n\taClient: " + getStringOfCV_ControllerClient(aClient) + "\n\tmyClient: " + getStringOfCV_ControllerClient(myClient));
		}
	}


	/**
	 * This method is responsible for receiving the delete request. 
	 * The specific data is passed to the remover which is responsible of deleting the data. 
	 * @param aClient
	 * @param aCV_Name
	 * @throws ConfigurationVersionException
	 */
	public void delete(CV_ControllerClientInterface aClient, String aCV_Name) throws ConfigurationVersionException {		
		if (Trace.valid(this.getClass(), 20)) {
			Trace.debug(this.getClass(), 20, "delete(CV_ControllerClientInterface aClient, String aCV_Name)", "aClient: " + getStringOfCV_ControllerClient(aClient) + "\n\taCV_Name: " + aCV_Name);
		}
		CV_ActionResultDataTypeOfInvokedActionValue actionResultDataTypeOfInvokedActionValue = new InvokedActionDeleteInformation();
		// Uses the same acceptance rule as create. The CV name goes to a new Remover unchanged,
		// with no null or empty check here, and the executing function is recorded before the
		// removal starts.
		if ((isBusy()) && (aClient != null) && (aClient.equals(myClient)) && (!isWaitingForConfirmationOfRestore)) {
			myRemover = new Remover();
			myExecutingFunction = actionResultDataTypeOfInvokedActionValue;
			myRemover.remove(aCV_Name);
		} else {
			if (Trace.valid(this.getClass(), 20)) {
				Trace.debug(this.getClass(), 20, "delete(CV_ControllerClientInterface aClient, String aCV_Name)", "Attempting to execute function - " + actionResultDataTypeOfInvokedActionValue.getName() + "\n\t(" + actionResultDataTypeOfInvokedActionValue.getSlogan() + ") " + "\n\twhen not allowed (see status information below)." + "\n\taCV_Name: " + aCV_Name + 
						"\n\tisBusy: " + isBusy() + "\n\tisWaitingForConfirmationOfRestore: " + isWaitingForConfirmationOfRestore + "\n\taClient: " + getStringOfCV_ControllerClient(aClient) + "\n\tmyClient: " + getStringOfCV_ControllerClient(myClient));
			}
			throw new ActionNotAllowedException("Attempting to execute function - " + actionResultDataTypeOfInvokedActionValue.getName() + "\n\twhen not allowed (see status information below)." + "\n\t(" + actionResultDataTypeOfInvokedActionValue.getSlogan() + ") " + "\n\taCV_Name: " + aCV_Name + "\n\tisBusy: " + isBusy() + "\n\tisWaitingForConfirmationOfRestore: " + isWaitingForConfirmationOfRestore + "\n\taClient: " + getStringOfCV_ControllerClient(aClient) + "\n\tmyClient: " + getStringOfCV_ControllerClient(myClient));
		}
	}

	/**
	 * Starts an emergency restore through a new EmergencyRestorer, passing the two file-existence
	 * flags and the current upgrade package information. The worker is kept only in
	 * myEmergencyRestorer, which cancelRestore does not read when it chooses what to cancel.
	 */
	public void emergencyRestore(CV_ControllerClientInterface aClient, boolean anAutoConfigFileExists, boolean anIP_NetworkConfigFileExists, UpgradePackageMo aCurrentUpgradePackage, String aMissingCurrentUP_Information) throws ConfigurationVersionException {		
		if (Trace.valid(this.getClass(), 20)) {
			Trace.debug(this.getClass(), 20, "emergencyRestore(CV_ControllerClientInterface aClient, boolean anAutoConfigFileExists, boolean anIP_NetworkConfigFileExists, UpgradePackageMo aCurrentUpgradePackage, String aMissingCurrentUP_Information)", "aClient: " + getStringOfCV_ControllerClient(aClient) + "\n\tanAutoConfigFileExists: " + anAutoConfigFileExists + "\n\tanIP_NetworkConfigFileExists: " + anIP_NetworkConfigFileExists + "\n\taCurrentUpgradePackage: " + aCurrentUpgradePackage + "\n\taMissingCurrentUP_Information: " + aMissingCurrentUP_Information);
		}
		CV_ActionResultDataTypeOfInvokedActionValue actionResultDataTypeOfInvokedActionValue = new InvokedEmergencyRestoreInformation();
		if ((isBusy()) && (aClient != null) && (aClient.equals(myClient)) && (!isWaitingForConfirmationOfRestore)) {
			myEmergencyRestorer = new EmergencyRestorer();
			myExecutingFunction = actionResultDataTypeOfInvokedActionValue;
			myEmergencyRestorer.emergencyRestoreRequest(anAutoConfigFileExists, anIP_NetworkConfigFileExists, aCurrentUpgradePackage, aMissingCurrentUP_Information);
		} else {
			if (Trace.valid(this.getClass(), 20)) {
				Trace.debug(this.getClass(), 20, "emergencyRestore(CV_ControllerClientInterface aClient, boolean anAutoConfigFileExists, boolean anIP_NetworkConfigFileExists, UpgradePackageMo aCurrentUpgradePackage, String aMissingCurrentUP_Information)", "Attempting to execute function - " + actionResultDataTypeOfInvokedActionValue.getName() + "\n\t(" + actionResultDataTypeOfInvokedActionValue.getSlogan() + ") " + "\n\twhen not allowed (see status information below)." + "\n\taClient: " + getStringOfCV_ControllerClient(aClient) + 
						"\n\tanAutoConfigFileExists: " + anAutoConfigFileExists + "\n\tanIP_NetworkConfigFileExists: " + anIP_NetworkConfigFileExists + "\n\taCurrentUpgradePackage: " + aCurrentUpgradePackage + "\n\taMissingCurrentUP_Information: " + aMissingCurrentUP_Information + "\n\tisBusy: " + isBusy() + "\n\tisWaitingForConfirmationOfRestore: " + isWaitingForConfirmationOfRestore + "\n\tmyClient: " + getStringOfCV_ControllerClient(myClient));
			}
			throw new ActionNotAllowedException("Attempting to execute function - " + actionResultDataTypeOfInvokedActionValue.getName() + "\n\twhen not allowed (see status information below)." + "\n\t(" + actionResultDataTypeOfInvokedActionValue.getSlogan() + ") " + "\n\taClient: " + getStringOfCV_ControllerClient(aClient) + 
					"\n\tanAutoConfigFileExists: " + anAutoConfigFileExists + "\n\tanIP_NetworkConfigFileExists: " + anIP_NetworkConfigFileExists + "\n\taCurrentUpgradePackage: " + aCurrentUpgradePackage + "\n\taMissingCurrentUP_Information: " + aMissingCurrentUP_Information + "\n\tisBusy: " + isBusy() + "\n\tisWaitingForConfirmationOfRestore: " + isWaitingForConfirmationOfRestore + "\n\tmyClient: " + getStringOfCV_ControllerClient(myClient));
		}
	}

	/**
	 * This method is responsible for receiving the export of CV request. 
	 * The CV data is passed further to the exporter which is responsible for exporting the CV.
	 * @param aClient
	 * @param aCV_Name
	 * @param aPathOnFTP_Server
	 * @param aCV_BackupNameOnFTP_Server
	 * @param anFTP_ServerIP_Address
	 * @param anFTP_ServerUserID
	 * @param anFTP_ServerPassword
	 */
	public void export(CV_ControllerClientInterface aClient, String aCV_Name, String aPathOnFTP_Server, String aCV_BackupNameOnFTP_Server, String anFTP_ServerIP_Address, String anFTP_ServerUserID, String anFTP_ServerPassword) throws ActionNotAllowedException {		
		// The FTP password is replaced by a fixed mask in this trace and in the refusal texts
		// below, so this method puts it in no log or exception message.
		if (Trace.valid(this.getClass(), 20)) {
			Trace.debug(this.getClass(), 20, "export(Object aClient, String aCV_Name, String aPathOnFTP_Server, String aCV_BackupNameOnFTP_Server, String anFTP_ServerIP_Address, String anFTP_ServerUserID, String anFTP_ServerPassword)", "aClient: " + getStringOfCV_ControllerClient(aClient) + "\n\taCV_Name: " + aCV_Name + "\n\taPathOnFTP_Server: " + aPathOnFTP_Server + "\n\taCV_BackupNameOnFTP_Server: " + aCV_BackupNameOnFTP_Server + "\n\tanFTP_ServerIP_Address: " + anFTP_ServerIP_Address + "\n\tanFTP_ServerUserID: " + anFTP_ServerUserID + "\n\tanFTP_ServerPassword: " + "****");
		}
		CV_ActionResultDataTypeOfInvokedActionValue actionResultDataTypeOfInvokedActionValue = new InvokedActionPutToFTP_ServerInformation();
		// The Exporter is stored in its field before exportRequest runs, so getMyExporter returns
		// the current export while the request is under way. The executing function is recorded
		// only after the request returns.
		if ((isBusy()) && (aClient != null) && (aClient.equals(myClient)) && (!isWaitingForConfirmationOfRestore)) {
			myExporter = new Exporter();
			myExporter.exportRequest(aCV_Name, aPathOnFTP_Server, aCV_BackupNameOnFTP_Server, anFTP_ServerIP_Address, anFTP_ServerUserID, anFTP_ServerPassword);
			myExecutingFunction = actionResultDataTypeOfInvokedActionValue;
		} else {
			if (Trace.valid(this.getClass(), 20)) {
				Trace.debug(this.getClass(), 20, "exportRequest(String aCV_Name, String aPathOnFTP_Server, String aCV_BackupNameOnFTP_Server, String anFTP_ServerIP_Address, String anFTP_ServerUserID, String anFTP_ServerPassword)", "Attempting to execute function - " + actionResultDataTypeOfInvokedActionValue.getName() + "\n\t(" + actionResultDataTypeOfInvokedActionValue.getSlogan() + ") " + "\n\twhen not allowed (see status information below)." + "\n\taCV_Name: " + aCV_Name + 
						"\n\taPathOnFTP_Server: " + aPathOnFTP_Server + "\n\taCV_BackupNameOnFTP_Server: " + aCV_BackupNameOnFTP_Server + "\n\tanFTP_ServerIP_Address: " + anFTP_ServerIP_Address + "\n\tanFTP_ServerUserID: " + anFTP_ServerUserID + "\n\tanFTP_ServerPassword: " + "****" + "\n\tisBusy: " + isBusy() + "\n\tisWaitingForConfirmationOfRestore: " + isWaitingForConfirmationOfRestore + "\n\taClient: " + getStringOfCV_ControllerClient(aClient) +
						"\n\tmyClient: " + getStringOfCV_ControllerClient(myClient));
			}
			throw new ActionNotAllowedException("Attempting to execute function - " + actionResultDataTypeOfInvokedActionValue.getName() + "\n\t(" + actionResultDataTypeOfInvokedActionValue.getSlogan() + ") " + "\n\twhen not allowed (see status information below)." + "\n\taCV_Name: " + aCV_Name + "\n\taPathOnFTP_Server: " + aPathOnFTP_Server + "\n\taCV_BackupNameOnFTP_Server: " + aCV_BackupNameOnFTP_Server + 
					"\n\tanFTP_ServerIP_Address: " + anFTP_ServerIP_Address + "\n\tanFTP_ServerUserID: " + anFTP_ServerUserID + "\n\tanFTP_ServerPassword: " + "****" + "\n\tisBusy: " + isBusy() + "\n\tisWaitingForConfirmationOfRestore: " + isWaitingForConfirmationOfRestore + "\n\taClient: " + getStringOfCV_ControllerClient(aClient) + "\n\tmyClient: " + getStringOfCV_ControllerClient(myClient));		}
	}


	/**
	 * This method sends the export of CV response back to the client.
	 *    
	 */
	public void exportResponse() {
		if (Trace.valid(this.getClass(), 20)) {
			Trace.debug(this.getClass(), 20, "exportResponse()");
		}
		// Reports completion under the exportCV subtype. The cast needs the non-blocking client
		// interface; with no client attached, the event is only traced as a warning.
		if (myClient != null) {
			((CV_ControllerNonBlockingClientInterface) myClient).finished(ServiceSubType.exportCV);
		} else {
			Trace.warning(this.getClass(), "exportResponse()", "An export response event was received when no client is expecting it.\n\tmyExecutingFunction: " + myExecutingFunction + "\n\tisBusy: " + isBusy());
		}		
	}

	/**
	 * This method is used for free marking the CV function.
	 * 
	 * @param aCV_ControllerClientInterface
	 * @param aServiceSubType
	 */
	public synchronized void freeMark(CV_ControllerClientInterface aCV_ControllerClientInterface, ServiceSubType aServiceSubType) {
		if (Trace.valid(this.getClass(), 20)) {
			Trace.debug(this.getClass(), 20, "freeMark(CV_ControllerClientInterface aCV_ControllerClientInterface, ServiceSubType aServiceSubType)", "aCV_ControllerClientInterface: " + aCV_ControllerClientInterface.toString() + "\n\taServiceSubType: " + aServiceSubType);
		}
		// Only the client that holds the reservation can release it. The client, the busy flag and
		// the executing function are cleared together, and the ServiceController mark is released
		// with the given subtype.
		if (myIsBusy == true) {
			if ((myClient != null) && (myClient.equals(aCV_ControllerClientInterface) == true)) {
				myIsBusy = false;
				myClient = null;
				myExecutingFunction = null;
				ServiceController.instance().freeMark(ServiceType.ConfigurationVersion, aServiceSubType);
			} else {
				// A call from another client, or a call while no client is attached after
				// freeMarkClientOnly, only traces a warning. The controller then stays busy and
				// the global mark stays taken.
				Trace.warning(this.getClass(), "freeMark(CV_ControllerClientInterface aCV_ControllerClientInterface, ServiceSubType aServiceSubType)", "An attempt to free mark the CV function when it was busy (from an other client).");
			}
		} else {
			// Freeing an idle controller has no effect beyond this trace.
			if (Trace.valid(this.getClass(), 22)) {
				Trace.debug(this.getClass(), 22, "freeMark(CV_ControllerClientInterface aCV_ControllerClientInterface, ServiceSubType aServiceSubType)", "An attempt to free mark the CV function when it already was idle.");
			}
		}
	}

	/**
	 * This method is used for free marking only the client when the CV function already is busy. 
	 * 
	 * @param aCV_ControllerClientInterface
	 */
	public synchronized void freeMarkClientOnly(CV_ControllerClientInterface aCV_ControllerClientInterface) {
		if (Trace.valid(this.getClass(), 20)) {
			Trace.debug(this.getClass(), 20, "freeMarkClientOnly(CV_ControllerClientInterface aCV_ControllerClientInterface)", "aCV_ControllerClientInterface: " + aCV_ControllerClientInterface.toString());
		}
		// Detaches the owning client while the function keeps running: myIsBusy,
		// myExecutingFunction and the global mark are kept. Until busyMarkClientOnly attaches a
		// client again, the response methods only trace warnings and freeMark cannot succeed,
		// because myClient is null.
		if (myIsBusy == true) {
			if ((myClient != null) && (myClient.equals(aCV_ControllerClientInterface) == true)) {
				myClient = null;
			} else {
				Trace.warning(this.getClass(), "freeMarkClientOnly(CV_ControllerClientInterface aCV_ControllerClientInterface)", "An attempt to free mark the client only when it was busy marked (by an other client) or 'null'.");
			}
		} else {
			if (Trace.valid(this.getClass(), 22)) {
				Trace.debug(this.getClass(), 22, "freeMarkClientOnly(CV_ControllerClientInterface aCV_ControllerClientInterface)", "An attempt to free mark the client only when the CV function was idle.");
			}
		}
	}

	/**
	 * Fetches a CV backup from an FTP server through a new Importer, under the same acceptance
	 * rule as create. The password is masked in every text built here, and the executing function
	 * is recorded only after importRequest returns.
	 */
	public void importCV(CV_ControllerClientInterface aClient, String aFilePathAndCvBackupZipName, String anFTP_ServerIP_Address, String anFTP_ServerUserID, String anFTP_ServerPassword) throws ConfigurationVersionException {		
		if (Trace.valid(this.getClass(), 20)) {
			Trace.debug(this.getClass(), 20, "importCV(CV_ControllerClientInterface aClient, String aFilePathAndCvBackupZipName, String anFTP_ServerIP_Address, String anFTP_ServerUserID, String anFTP_ServerPassword)", "aClient: " + getStringOfCV_ControllerClient(aClient) + "\n\taFilePathAndCvBackupZipName: " + aFilePathAndCvBackupZipName + "\n\tanFTP_ServerIP_Address: " + anFTP_ServerIP_Address + "\n\tanFTP_ServerUserID: " + anFTP_ServerUserID + "\n\tanFTP_ServerPassword: " + "****");
		}
		CV_ActionResultDataTypeOfInvokedActionValue actionResultDataTypeOfInvokedActionValue = new InvokedActionGetFromFTP_ServerInformation();
		if ((isBusy()) && (aClient != null) && (aClient.equals(myClient)) && (!isWaitingForConfirmationOfRestore)) {
			myImporter = new Importer();
			myImporter.importRequest(aFilePathAndCvBackupZipName, anFTP_ServerIP_Address, anFTP_ServerUserID, anFTP_ServerPassword);
			myExecutingFunction = actionResultDataTypeOfInvokedActionValue;
		} else {
			if (Trace.valid(this.getClass(), 20)) {
				Trace.debug(this.getClass(), 20, "importCV(CV_ControllerClientInterface aClient, String aFilePathAndCvBackupZipName, String anFTP_ServerIP_Address, String anFTP_ServerUserID, String anFTP_ServerPassword)", "Attempting to execute function - " + actionResultDataTypeOfInvokedActionValue.getName() + "\n\t(" + actionResultDataTypeOfInvokedActionValue.getSlogan()+ ") " + "\n\twhen not allowed (see status information below)." + "\n\taFilePathAndCvBackupZipName: " + aFilePathAndCvBackupZipName + "\n\tanFTP_ServerIP_Address: " + anFTP_ServerIP_Address + "\n\tanFTP_ServerUserID: " + anFTP_ServerUserID + 
						"\n\tanFTP_ServerPassword: " + "****" + "\n\tisBusy: " + isBusy() + "\n\tisWaitingForConfirmationOfRestore: " + isWaitingForConfirmationOfRestore + "\n\taClient: " + getStringOfCV_ControllerClient(aClient) + "\n\tmyClient: " + getStringOfCV_ControllerClient(myClient));
			}
			throw new ActionNotAllowedException("Attempting to execute function - " + actionResultDataTypeOfInvokedActionValue.getName() + "\n\twhen not allowed (see status information below)." + "\n\t(" + actionResultDataTypeOfInvokedActionValue.getSlogan()+ ") " + "\n\taFilePathAndCvBackupZipName: " + aFilePathAndCvBackupZipName + "\n\tanFTP_ServerIP_Address: " + anFTP_ServerIP_Address + "\n\tanFTP_ServerUserID: " + anFTP_ServerUserID + 
					"\n\tanFTP_ServerPassword: " + "****" + "\n\tisBusy: " + isBusy() + "\n\tisWaitingForConfirmationOfRestore: " + isWaitingForConfirmationOfRestore + "\n\taClient: " + getStringOfCV_ControllerClient(aClient) + "\n\tmyClient: " + getStringOfCV_ControllerClient(myClient));
		}
	}

	public void importResponse() {
		if (Trace.valid(this.getClass(), 20)) {
			Trace.debug(this.getClass(), 20, "importResponse()");
		}
		// Reports completion under the importCV subtype; with no client attached, the event is
		// only traced.
		if (myClient != null) {
			((CV_ControllerNonBlockingClientInterface) myClient).finished(ServiceSubType.importCV);
		} else {
			Trace.warning(this.getClass(), "importResponse()", "An import response event was received when no client is expecting it.\n\tmyExecutingFunction: " + myExecutingFunction + "\n\tisBusy: " + isBusy());
		}		
	}


	/**
	 * Lazy singleton: because this static method is synchronized, the null check and the
	 * construction run as one step, so callers that arrive together on first use all get the same
	 * instance.
	 */
	public static synchronized CV_Controller instance() {
		if (Trace.valid(CV_Controller.class, 20)) {
			Trace.debug(CV_Controller.class, 20, "instance()");
		}
		if (myInstance == null) {
			myInstance = new CV_Controller();
		}
		return myInstance;
	}

	/**
	 * This method is used for checking if the Configuration Version function is busy (CV).
	 * 
	 * @return boolean
	 */
	public boolean isBusy() {
		if (Trace.valid(this.getClass(), 20)) {
			Trace.debug(this.getClass(), 20, "isBusy()");
		}
		return myIsBusy;
	}

	/**
	 * This method forwards the remove from rollback list request to the RollbackListContentsController. 
	 * @param aClient
	 * @param aCV_Name
	 * @throws ConfigurationVersionException
	 */
	public void removeFromRollbackList(CV_ControllerClientInterface aClient, String aCV_Name) throws ConfigurationVersionException {		
		if (Trace.valid(this.getClass(), 20)) {
			Trace.debug(this.getClass(), 20, "removeFromRollbackList(CV_ControllerClientInterface aClient, String aCV_Name)", "aClient: " + getStringOfCV_ControllerClient(aClient) + "\n\taCV_Name: " + aCV_Name);
		}
		CV_ActionResultDataTypeOfInvokedActionValue actionResultDataTypeOfInvokedActionValue = new InvokedActionRemoveFromRollbackListInformation();
		// A new RollbackListContentsController is made for each request. setFirstInRollbackList
		// reuses the same field, so it refers to whichever rollback-list call was accepted last.
		// The executing function is set before the removal starts.
		if ((isBusy()) && (aClient != null) && (aClient.equals(myClient)) && (!isWaitingForConfirmationOfRestore)) {
			myRollbackListContentsController = new RollbackListContentsController();
			myExecutingFunction = actionResultDataTypeOfInvokedActionValue;
			myRollbackListContentsController.removeFromRollbackList(aCV_Name);
		} else {
			if (Trace.valid(this.getClass(), 20)) {
				Trace.debug(this.getClass(), 20, "removeFromRollbackList(CV_ControllerClientInterface aClient, String aCV_Name)", "Attempting to execute function - " + actionResultDataTypeOfInvokedActionValue.getName() + "\n\t(" + actionResultDataTypeOfInvokedActionValue.getSlogan() + ") " + "\n\twhen not allowed (see status information below)." + "\n\taCV_Name: " + aCV_Name + 
						"\n\tisBusy: " + isBusy() + "\n\tisWaitingForConfirmationOfRestore: " + isWaitingForConfirmationOfRestore + "\n\taClient: " + getStringOfCV_ControllerClient(aClient) + "\n\tmyClient: "+ getStringOfCV_ControllerClient(myClient));
			}
			throw new ActionNotAllowedException("Attempting to execute function - " + actionResultDataTypeOfInvokedActionValue.getName() + "\n\twhen not allowed (see status information below)." + "\n\t(" + actionResultDataTypeOfInvokedActionValue.getSlogan() + ") " + "\n\taCV_Name: " + aCV_Name + "\n\tisBusy: " + isBusy() + "\n\tisWaitingForConfirmationOfRestore: " + isWaitingForConfirmationOfRestore + "\n\taClient: " + getStringOfCV_ControllerClient(aClient) + "\n\tmyClient: " + getStringOfCV_ControllerClient(myClient));
	    }
    }


	/**
	 * @param aClient
	 * @param aCV_Name
	 * @param anAutoConfigurationInformation
	 *        SameSW
	 *        has to be a member for the CV that is to be restored
	 *        has to be started at present
	 *        
	 *        SameUP
	 *        has to be a member for the CV that is to be restored
	 *        has to be started at present
	 *        
	 *        Recovery
	 *        has to be a member for the CV that is to be restored if used in auto configuration mode false
	 *        
	 * @param anIsForcedRestoreRequested
	 * @param aCurrentUpgradePackage
	 * @throws ConfigurationVersionException
	 */
	public void restore(CV_ControllerClientInterface aClient, String aCV_Name, int anAutoConfigurationInformation, boolean anIsForcedRestoreRequested, UpgradePackageMo aCurrentUpgradePackage) throws ConfigurationVersionException {
		if (Trace.valid(this.getClass(), 20)) {
			Trace.debug(this.getClass(), 20, "restore(CV_ControllerClientInterface aClient, String aCV_Name, int anAutoConfigurationInformation, boolean anIsForcedRestoreRequested, String aCurrentStartableCV, UpgradePackageMo aCurrentUpgradePackage)", "aClient: " + getStringOfCV_ControllerClient(aClient) + "\n\taCV_Name: " + aCV_Name + "\n\tanAutoConfigurationInformation: " + anAutoConfigurationInformation + "\n\tanIsForcedRestoreRequested: " + anIsForcedRestoreRequested + "\n\taCurrentUpgradePackage: " + aCurrentUpgradePackage);
		}
		CV_ActionResultDataTypeOfInvokedActionValue actionResultDataTypeOfInvokedActionValue = new InvokedActionRestoreInformation();
		// After restoreRequest returns, myExecutingFunction holds the restore information.
		// Together with myRestorer, set just before the request, that lets a cancelRestore from
		// another client reach this Restorer. If restoreRequest throws, the previous executing
		// function is kept.
		if ((isBusy()) && (aClient != null) && (aClient.equals(myClient)) && (!isWaitingForConfirmationOfRestore)) {
			myRestorer = new Restorer();
			myRestorer.restoreRequest(aCV_Name, anAutoConfigurationInformation, anIsForcedRestoreRequested, aCurrentUpgradePackage);
			myExecutingFunction = actionResultDataTypeOfInvokedActionValue;
		} else {
			if (Trace.valid(this.getClass(), 20)) {
				Trace.debug(this.getClass(), 20, "restore(CV_ControllerClientInterface aClient, String aCV_Name, int anAutoConfigurationInformation, boolean anIsForcedRestoreRequested, String aCurrentStartableCV)", "Attempting to execute function - " + actionResultDataTypeOfInvokedActionValue.getName() + "\n\t(" + actionResultDataTypeOfInvokedActionValue.getSlogan() + ") " + "\n\twhen not allowed (see status information below)." + 
						"\n\tisBusy: " + isBusy() + "\n\tisWaitingForConfirmationOfRestore: " + isWaitingForConfirmationOfRestore + "\n\taClient: " + getStringOfCV_ControllerClient(aClient) + "\n\tmyClient: "+ getStringOfCV_ControllerClient(myClient));
			}
			throw new ActionNotAllowedException("Class name: " + this.getClass().getName() + "\n\trestore(CV_ControllerClientInterface aClient, String aCV_Name, int anAutoConfigurationInformation, boolean anIsForcedRestoreRequested, String aCurrentStartableCV)" +
					"\n\tAttempting to execute function - " + actionResultDataTypeOfInvokedActionValue.getName() + "\n\t(" + actionResultDataTypeOfInvokedActionValue.getSlogan() + ") " + "\n\twhen not allowed (see status information below)." +
					"\n\tisBusy: " + isBusy() + "\n\taClient: " + getStringOfCV_ControllerClient(aClient) +"\n\tisWaitingForConfirmationOfRestore: " + isWaitingForConfirmationOfRestore + "\n\tmyClient: " + getStringOfCV_ControllerClient(myClient));
		}
	}



	/**
	 * Passes the restore outcome straight to the client. Unlike continueRestoreResponse it leaves
	 * the waiting flag unchanged, so a run that ends here does not enter the confirmation stage.
	 */
	public void restoreResponse(boolean restoreSuccessful) {
		if (Trace.valid(this.getClass(), 20)) {
			Trace.debug(this.getClass(), 20, "restoreResponse(boolean restoreSuccessful)\n\trestoreSuccessful: " + restoreSuccessful);
		}
		if (myClient != null) {
			((CV_ControllerNonBlockingClientInterface) myClient).finished(ServiceSubType.restore, restoreSuccessful);
		} else {
			Trace.warning(this.getClass(), "restoreResponse(boolean restoreSuccessful)", "A restore response event was received when no client is expecting it.\n\tmyExecutingFunction: " + myExecutingFunction + "\n\tisBusy: " + isBusy());
		}
	}

	/**
	 * This method is responsible for receiving the set as first in rollback list request. 
	 * The CV data is passed further to the RollbackListContentsController which is responsible for managing the rollback list.
	 * @param aClient
	 * @param aCV_Name
	 * @throws ConfigurationVersionException
	 */
	public void setFirstInRollbackList(CV_ControllerClientInterface aClient, String aCV_Name) throws ConfigurationVersionException {		
		if (Trace.valid(this.getClass(), 20)) {
			Trace.debug(this.getClass(), 20, "setFirstInRollbackList(CV_ControllerClientInterface aClient, String aCV_Name)", "aClient: " + getStringOfCV_ControllerClient(aClient) + "\n\taCV_Name: " + aCV_Name);
		}
		CV_ActionResultDataTypeOfInvokedActionValue actionResultDataTypeOfInvokedActionValue = new InvokedActionSetFirstRollbackListInformation();
		// Same acceptance rule as removeFromRollbackList, and it shares that method's controller
		// field. The executing function is recorded before the worker is called, so it stays
		// recorded even if that call throws.
		if ((isBusy()) && (aClient != null) && (aClient.equals(myClient)) && (!isWaitingForConfirmationOfRestore)) {
			myRollbackListContentsController = new RollbackListContentsController();
			myExecutingFunction = actionResultDataTypeOfInvokedActionValue;
			myRollbackListContentsController.setFirstInRollbackList(aCV_Name);
		} else {
			if (Trace.valid(this.getClass(), 20)) {
				Trace.debug(this.getClass(), 20, "setFirstInRollbackList(CV_ControllerClientInterface aClient, String aCV_Name)", "Attempting to execute function - " + actionResultDataTypeOfInvokedActionValue.getName() + "\n\t(" + actionResultDataTypeOfInvokedActionValue.getSlogan() + ") " + "\n\twhen not allowed (see status information below)." + "\n\taCV_Name: " + aCV_Name + 
						"\n\tisBusy: " + isBusy() + "\n\tisWaitingForConfirmationOfRestore: " + isWaitingForConfirmationOfRestore + "\n\taClient: " + getStringOfCV_ControllerClient(aClient) + "\n\tmyClient: " + getStringOfCV_ControllerClient(myClient));
			}
			throw new ActionNotAllowedException("Attempting to execute function - " + actionResultDataTypeOfInvokedActionValue.getName() + "\n\twhen not allowed (see status information below)." + "\n\t(" + actionResultDataTypeOfInvokedActionValue.getSlogan() + ") " + "\n\taCV_Name: " + aCV_Name + "\n\tisBusy: " + isBusy() + "\n\tisWaitingForConfirmationOfRestore: " + isWaitingForConfirmationOfRestore + "\n\taClient: " + getStringOfCV_ControllerClient(aClient) + "\n\tmyClient: " + getStringOfCV_ControllerClient(myClient));
	    }
    }


	/**
	 * This method is used for receiving the set start able request from the corresponding client. 
	 * The request is forwarded to the SetStartableController which is responsible for setting the status as start able.
	 * @param aClient
	 * @param aCV_Name
	 * @param anIsLongSetStartableTimeoutValueToBeUsed a parameter that indicates if normal timeout or long timeout value for set startable should be used
	 * @throws ConfigurationVersionException
	 */
	public void setStartable(CV_ControllerClientInterface aClient, String aCV_Name, boolean anIsLongSetStartableTimeoutValueToBeUsed) throws ConfigurationVersionException {		
		if (Trace.valid(this.getClass(), 20)) {
			Trace.debug(this.getClass(), 20, "setStartable(CV_ControllerClientInterface aClient, String aCV_Name, boolean anIsLongSetStartableTimeoutValueToBeUsed)", "aClient: " + getStringOfCV_ControllerClient(aClient) + "\n\taCV_Name: " + aCV_Name + "\n\tanIsLongSetStartableTimeoutValueToBeUsed: " + anIsLongSetStartableTimeoutValueToBeUsed);
		}
		CV_ActionResultDataTypeOfInvokedActionValue actionResultDataTypeOfInvokedActionValue = new InvokedActionSetStartableInformation();
		// The long-timeout choice goes on unchanged to a new SetStartableController. The executing
		// function is recorded before setStartable runs, so it stays recorded even if that call
		// throws.
		if ((isBusy()) && (aClient != null) && (aClient.equals(myClient)) && (!isWaitingForConfirmationOfRestore)) {
			mySetStartableController = new SetStartableController();
			myExecutingFunction = actionResultDataTypeOfInvokedActionValue;
			mySetStartableController.setStartable(aCV_Name, anIsLongSetStartableTimeoutValueToBeUsed);
		} else {
			if (Trace.valid(this.getClass(), 20)) {
				Trace.debug(this.getClass(), 20, "setStartable(CV_ControllerClientInterface aClient, String aCV_Name)", "Attempting to execute function - " + actionResultDataTypeOfInvokedActionValue.getName() + "\n\t(" + actionResultDataTypeOfInvokedActionValue.getSlogan() + ") " + "\n\twhen not allowed (see status information below)." +
						"\n\taCV_Name: " + aCV_Name + "\n\tisBusy: " + isBusy() + "\n\tisWaitingForConfirmationOfRestore: " + isWaitingForConfirmationOfRestore + "\n\taClient: " + getStringOfCV_ControllerClient(aClient) + "\n\tmyClient: " + getStringOfCV_ControllerClient(myClient));
			}
			throw new ActionNotAllowedException("Attempting to execute function - " + actionResultDataTypeOfInvokedActionValue.getName() + "\n\twhen not allowed (see status information below)."
					+ "\n\t(" + actionResultDataTypeOfInvokedActionValue.getSlogan() + ") " + "\n\tisBusy: " + isBusy() + "\n\taCV_Name: " + aCV_Name + "\n\tisWaitingForConfirmationOfRestore: " + isWaitingForConfirmationOfRestore + "\n\taClient: " + getStringOfCV_ControllerClient(aClient) + "\n\tmyClient: " + getStringOfCV_ControllerClient(myClient));
		}
	}


	/**
	 * Verifies a restore of the named CV through a new RestoreVerifier under the usual acceptance
	 * rule. The executing function is recorded only after verifyRestoreRequest returns, and the
	 * result comes back through verifyRestoreResponse.
	 */
	public void verifyRestore(CV_ControllerClientInterface aClient, String aCV_Name) throws ConfigurationVersionException {		
		if (Trace.valid(this.getClass(), 20)) {
			Trace.debug(this.getClass(), 20, "verifyRestore(CV_ControllerClientInterface aClient, String aCV_Name)", "aClient: " + getStringOfCV_ControllerClient(aClient) + "\n\taCV_Name: " + aCV_Name);
		}
		CV_ActionResultDataTypeOfInvokedActionValue actionResultDataTypeOfInvokedActionValue = new InvokedActionVerifyRestoreInformation();
		if ((isBusy()) && (aClient != null) && (aClient.equals(myClient)) && (!isWaitingForConfirmationOfRestore)) {
			myRestoreVerifier = new RestoreVerifier();
			myRestoreVerifier.verifyRestoreRequest(aCV_Name);
			myExecutingFunction = actionResultDataTypeOfInvokedActionValue;
		} else {
			if (Trace.valid(this.getClass(), 20)) {
				Trace.debug(this.getClass(), 20, "setStartable(CV_ControllerClientInterface aClient, String aCV_Name)", "Attempting to execute function - " + actionResultDataTypeOfInvokedActionValue.getName() + "\n\t(" + actionResultDataTypeOfInvokedActionValue.getSlogan() + ") " + "\n\twhen not allowed (see status information below)." + "\n\taCV_Name: " + aCV_Name + "\n\tisBusy: " + isBusy() + "\n\tisWaitingForConfirmationOfRestore: " + isWaitingForConfirmationOfRestore + "\n\taClient: " + getStringOfCV_ControllerClient(aClient)+ "\n\tmyClient: " + getStringOfCV_ControllerClient(myClient));
			}
			throw new ActionNotAllowedException("Attempting to execute function - " + actionResultDataTypeOfInvokedActionValue.getName() + "\n\twhen not allowed (see status information below)." + "\n\t(" + actionResultDataTypeOfInvokedActionValue.getSlogan() + ") " + "\n\taCV_Name: " + aCV_Name + "\n\tisBusy: " + isBusy() + "\n\tisWaitingForConfirmationOfRestore: " + isWaitingForConfirmationOfRestore + 
					"\n\taClient: " + getStringOfCV_ControllerClient(aClient) + "\n\tmyClient: " + getStringOfCV_ControllerClient(myClient));
	    }
    }

	public void verifyRestoreResponse() {
		if (Trace.valid(this.getClass(), 20)) {
			Trace.debug(this.getClass(), 20, "verifyRestoreResponse()");
		}
		// Reports completion under the verifyRestore subtype; with no client attached, only a
		// warning is traced.
		if (myClient != null) {
			((CV_ControllerNonBlockingClientInterface) myClient).finished(ServiceSubType.verifyRestore);
		} else {
			Trace.warning(this.getClass(), "verifyRestoreResponse()", "A verifyRestore response event was received when no client is expecting it.\n\tmyExecutingFunction: " + myExecutingFunction + "\n\tisBusy: " + isBusy());
		}
	}


	/**
	 * No worker object is created here: the shared ConfigCountdownActivatedController singleton is
	 * switched on. The executing-function value is built from a name and a slogan passed in, and a
	 * refusal is thrown with no trace before it.
	 */
	public void activateConfigCountdown(CV_ControllerClientInterface aClient) throws ConfigurationVersionException {		
		if (Trace.valid(this.getClass(), 20)) {
			Trace.debug(this.getClass(), 20, "activateConfigCountdown(CV_ControllerClientInterface aClient)", "client: " + getStringOfCV_ControllerClient(aClient));
		}
		CV_ActionResultDataTypeOfInvokedActionValue actionResultDataTypeOfInvokedActionValue = new InvokedCountdownActivatedInformation("activateConfigCountdown", "Configuration countdown activated");
		if ((isBusy()) && (aClient != null) && (aClient.equals(myClient)) && (!isWaitingForConfirmationOfRestore)) {
			myExecutingFunction = actionResultDataTypeOfInvokedActionValue;
			ConfigCountdownActivatedController.instance().activate();
		} else {
			throw new ActionNotAllowedException("Attempting to execute function activateConfigCountdown " + "\n\twhen not allowed (see status information below)." + "\n\t setConfigCountdownActivated " + "\n\tisBusy: " + isBusy() + "\n\tisWaitingForConfirmationOfRestore: " + isWaitingForConfirmationOfRestore + "\n\taClient: " + getStringOfCV_ControllerClient(aClient) + "\n\tmyClient: " + getStringOfCV_ControllerClient(myClient));
		}
    }

	/**
	 * Mirrors activateConfigCountdown but calls deactivate(). Both store
	 * InvokedCountdownActivatedInformation and differ only in the name and slogan strings. This
	 * class has no response method for either of them.
	 */
	public void deactivateConfigCountdown(CV_ControllerClientInterface aClient) throws ConfigurationVersionException {
		if (Trace.valid(this.getClass(), 20)) {
			Trace.debug(this.getClass(), 20, "deactivateConfigCountdown(CV_ControllerClientInterface aClient)", "client: " + getStringOfCV_ControllerClient(aClient));
		}
		CV_ActionResultDataTypeOfInvokedActionValue actionResultDataTypeOfInvokedActionValue = new InvokedCountdownActivatedInformation("configCountdownActivated", "Configuration countdown deactivated");
		if ((isBusy()) && (aClient != null) && (aClient.equals(myClient)) && (!isWaitingForConfirmationOfRestore)) {
			myExecutingFunction = actionResultDataTypeOfInvokedActionValue;
			ConfigCountdownActivatedController.instance().deactivate();
		} else {
			throw new ActionNotAllowedException("Attempting to execute function deactivateConfigCountdown " + "\n\twhen not allowed (see status information below)." + "\n\t setConfigCountdownActivated " + "\n\tisBusy: " + isBusy() + "\n\tisWaitingForConfirmationOfRestore: " + isWaitingForConfirmationOfRestore + "\n\taClient: " + getStringOfCV_ControllerClient(aClient) + "\n\tmyClient: " + getStringOfCV_ControllerClient(myClient));
		}
	}


	/**
	 * The activator is a local variable, not a field, so only the executing-function value remains
	 * once the call returns. The outcome arrives later through
	 * activateRobustReconfigurationResponse.
	 */
	public void activateRobustReconfiguration(CV_ControllerClientInterface aClient, boolean anAutoCreatedCVIsTurnedOn) throws ActionNotAllowedException {
		if (Trace.valid(this.getClass(), 20)) {
			Trace.debug(this.getClass(), 20, "activateRobustReconfiguration(CV_ControllerClientInterface aClient, boolean anAutoCreatedCVIsTurnedOn)", "aClient: " + getStringOfCV_ControllerClient(aClient) + "\n\tanAutoCreatedCVIsTurnedOn: " + anAutoCreatedCVIsTurnedOn);
		}
		CV_ActionResultDataTypeOfInvokedActionValue actionResultDataTypeOfInvokedActionValue = new InvokedActionActivateRobustReconfigurationInformation();
		if ((isBusy()) && (aClient != null) && (aClient.equals(myClient)) && (!isWaitingForConfirmationOfRestore) ) {
			RobustReconfigurationActivator myRobustReconfigurationActivator = new RobustReconfigurationActivator();
			myRobustReconfigurationActivator.activateRobustReconfigurationRequest(anAutoCreatedCVIsTurnedOn);
			myExecutingFunction = actionResultDataTypeOfInvokedActionValue;
		} else {
			if (Trace.valid(this.getClass(), 20)) {
				Trace.debug(this.getClass(), 20, "activateRobustReconfiguration(CV_ControllerClientInterface aClient, boolean anAutoCreatedCVIsTurnedOn)", "Attempting to execute function - " + actionResultDataTypeOfInvokedActionValue.getName() + "\n\t(" + actionResultDataTypeOfInvokedActionValue.getSlogan() + ")" +
						"\n\twhen not allowed (see status information below)." + "\n\tanAutoCreatedCVIsTurnedOn: " + anAutoCreatedCVIsTurnedOn + "\n\tisBusy: " + isBusy() + "\n\tisWaitingForConfirmationOfRestore: " + isWaitingForConfirmationOfRestore + "\n\taClient: " + getStringOfCV_ControllerClient(aClient) + "\n\tmyClient: " + getStringOfCV_ControllerClient(myClient));
			}
			throw new ActionNotAllowedException("Attempting to execute function - " + actionResultDataTypeOfInvokedActionValue.getName() + "\n\t("  + actionResultDataTypeOfInvokedActionValue.getSlogan() + ")" +
					"\n\twhen not allowed (see status information below)." + "\n\tanAutoCreatedCVIsTurnedOn: " + anAutoCreatedCVIsTurnedOn + "\n\tisBusy: " + isBusy() + "\n\tisWaitingForConfirmationOfRestore: " + isWaitingForConfirmationOfRestore + "\n\taClient: " + getStringOfCV_ControllerClient(aClient) + "\n\tmyClient: " + getStringOfCV_ControllerClient(myClient));
		}
	}


	public void activateRobustReconfigurationResponse(boolean anIsActivated) {
		if (Trace.valid(this.getClass(), 20)) {
			Trace.debug(this.getClass(), 20, "activateRobustReconfigurationResponse(boolean anIsActivated)", "anIsActivated: " + anIsActivated);
		}
		// When activation succeeded, myExecutingFunction becomes
		// RobustReconfigurationActiveInformation and keeps that value until freeMark or the next
		// accepted function. The flag given to finished equals anIsActivated: true gives true,
		// false gives false and leaves the executing function unchanged.
		if (myClient != null) {
			boolean isReconfigurationSuccessfullyActivated = true;
			if (anIsActivated) {
				myExecutingFunction = new RobustReconfigurationActiveInformation();
			} else {
				isReconfigurationSuccessfullyActivated = false;
			}
			((CV_ControllerNonBlockingClientInterface) myClient).finished(ServiceSubType.robustReconfiguration, isReconfigurationSuccessfullyActivated);
		} else {
			Trace.warning(this.getClass(), "activateRobustReconfigurationResponse(boolean anIsActivated)", "An activate robust reconfiguration response was received when no client is expecting it.\n\tanIsActivated: " + anIsActivated + "\n\tmyExecutingFunction: " + myExecutingFunction + "\n\tisBusy: " + isBusy());
		}
	}


	/**
	 * Records RobustReconfigurationActiveAfterRecoveryInformation as the executing function
	 * without starting a worker or sending a response. It needs the same acceptance conditions as
	 * create.
	 */
	public void restoreRobustReconfigurationActivated(CV_ControllerClientInterface aClient) throws ActionNotAllowedException {
		if (Trace.valid(this.getClass(), 20)) {
			Trace.debug(this.getClass(), 20, "restoreRobustReconfigurationActivated(CV_ControllerClientInterface aClient)", "aClient: " + getStringOfCV_ControllerClient(aClient));
		}
		if ((isBusy()) && (aClient != null) && (aClient.equals(myClient)) && (!isWaitingForConfirmationOfRestore)) {
			myExecutingFunction = new RobustReconfigurationActiveAfterRecoveryInformation();
		} else {
			if (Trace.valid(this.getClass(), 20)) {
				Trace.debug(this.getClass(), 20, "restoreRobustReconfigurationActivated(CV_ControllerClientInterface aClient)", "Attempting to restore data when function robust reconfiguration is active at recovery" + "\n\twhen not allowed (see status information below)." +
						"\n\tisBusy: " + isBusy() + "\n\tisWaitingForConfirmationOfRestore: " + isWaitingForConfirmationOfRestore + "\n\taClient: " + getStringOfCV_ControllerClient(aClient) + "\n\tmyClient: " + getStringOfCV_ControllerClient(myClient));
			}
			throw new ActionNotAllowedException("Attempting to restore data when function robust reconfiguration is active at recovery" + "\n\twhen not allowed (see status information below)." +
					"\n\tisBusy: " + isBusy() + "\n\tisWaitingForConfirmationOfRestore: " + isWaitingForConfirmationOfRestore + "\n\taClient: " + getStringOfCV_ControllerClient(aClient) + "\n\tmyClient: " + getStringOfCV_ControllerClient(myClient));
	    }
    }

	/**
	 * Uses a local RobustReconfigurationDeactivator, like activation, and records the deactivate
	 * information only after the request returns.
	 */
	public void deactivateRobustReconfiguration(CV_ControllerClientInterface aClient, boolean anAutoCreatedCVIsTurnedOnBackup) throws ActionNotAllowedException {
		if (Trace.valid(this.getClass(), 20)) {
			Trace.debug(this.getClass(), 20, "deactivateRobustReconfiguration(CV_ControllerClientInterface aClient, boolean anAutoCreatedCVIsTurnedOnBackup)", "aClient: " + getStringOfCV_ControllerClient(aClient) + "\n\tanAutoCreatedCVIsTurnedOnBackup: " + anAutoCreatedCVIsTurnedOnBackup);
		}
		CV_ActionResultDataTypeOfInvokedActionValue actionResultDataTypeOfInvokedActionValue = new InvokedActionDeactivateRobustReconfigurationInformation();
		if ((isBusy()) && (aClient != null) && (aClient.equals(myClient)) && (!isWaitingForConfirmationOfRestore)) {
			RobustReconfigurationDeactivator myRobustReconfigurationDeactivator = new RobustReconfigurationDeactivator();
			myRobustReconfigurationDeactivator.deactivateRobustReconfigurationRequest(anAutoCreatedCVIsTurnedOnBackup);
			myExecutingFunction = actionResultDataTypeOfInvokedActionValue;
		} else {
			if (Trace.valid(this.getClass(), 20)) {
				Trace.debug(this.getClass(), 20, "deactivateRobustReconfiguration(CV_ControllerClientInterface aClient, boolean anAutoCreatedCVIsTurnedOnBackup)", "Attempting to execute function - " + actionResultDataTypeOfInvokedActionValue.getName() + "\n\t(" + actionResultDataTypeOfInvokedActionValue.getSlogan() + ")" +
						"\n\twhen not allowed (see status information below)." + "\n\tanAutoCreatedCVIsTurnedOnBackup: " + anAutoCreatedCVIsTurnedOnBackup + "\n\tisBusy: " + isBusy() + "\n\tisWaitingForConfirmationOfRestore: " + isWaitingForConfirmationOfRestore + "\n\taClient: " + getStringOfCV_ControllerClient(aClient) + "\n\tmyClient: " + getStringOfCV_ControllerClient(myClient));
			}
			throw new ActionNotAllowedException("Attempting to execute function - " + actionResultDataTypeOfInvokedActionValue.getName() + "\n\t("  + actionResultDataTypeOfInvokedActionValue.getSlogan() + ")" +
					"\n\twhen not allowed (see status information below)." + "\n\tanAutoCreatedCVIsTurnedOnBackup: " + anAutoCreatedCVIsTurnedOnBackup + "\n\tisBusy: " + isBusy() + "\n\tisWaitingForConfirmationOfRestore: " + isWaitingForConfirmationOfRestore + "\n\taClient: " + getStringOfCV_ControllerClient(aClient) + "\n\tmyClient: " + getStringOfCV_ControllerClient(myClient));
		}
	}


	public void deactivateRobustReconfigurationResponse(boolean anIsDeactivated) {
		if (Trace.valid(this.getClass(), 20)) {
			Trace.debug(this.getClass(), 20, "deactivateRobustReconfigurationResponse(boolean anIsDeactivated)", "anIsDeactivated: " + anIsDeactivated);
		}
		// The flag given to finished is the negation of anIsDeactivated: true yields false, and
		// false yields true. myExecutingFunction is left as it is in both cases.
		if (myClient != null) {
			boolean isReconfigurationSuccessfullyDeactivated = false;
			if (!anIsDeactivated) {
				isReconfigurationSuccessfullyDeactivated = true;
			} 
			((CV_ControllerNonBlockingClientInterface) myClient).finished(ServiceSubType.robustReconfiguration, isReconfigurationSuccessfullyDeactivated);
		} else {
			Trace.warning(this.getClass(), "deactivateRobustReconfigurationResponse(boolean anIsDeactivated)", "A deactivate robust reconfiguration response was received when no client is expecting it.\n\tanIsDeactivated: " + anIsDeactivated + "\n\tmyExecutingFunction: " + myExecutingFunction + "\n\tisBusy: " + isBusy());
		}
	}


	/**
	 * Returns null for a null client so that trace and exception texts can still include it;
	 * string concatenation turns that null into the text null.
	 */
	private String getStringOfCV_ControllerClient(CV_ControllerClientInterface aClient) {
		if (aClient != null) {
			return aClient.toString();	
		} else {
			return null;
		}
	}	

}
