/*
 * Starts an asynchronous shrink of an upgrade package for one client, then relays its outcome.
 * shrink() runs access control, claims the client's executing flag and a coordinator busy mark,
 * creates an action id, subscribes to the progress handler and hands the request to the
 * coordinator, returning the id at once. Later events reach propertyChange: shrink responses are
 * recorded as action results under that id, and progress headers are forwarded to the client.
 * Cleanup happens through finished() or through a failure inside shrink(). Either path
 * unsubscribes, releases both marks and drops the client reference.
 */
package se.elnolia.cello.upgradepackage.main.handler.actionhandler;

import se.elnolia.cello.moframework.AccessControlHelper;
import se.elnolia.cello.moframework.NoPermissionException;
import se.elnolia.cello.property.PropertyChangeEvent;
import se.elnolia.cello.property.PropertyChangeListener;
import se.elnolia.cello.su.extsuif.configurationversion.service.ServiceSubType;
import se.elnolia.cello.su.extsuif.upgradepackage.util.progresshandler.NotifyingSystemUpgradePropertyName;
import se.elnolia.cello.su.extsuif.upgradepackage.util.progresshandler.ProgressInformationHandler;
import se.elnolia.cello.upgradepackage.control.UpgradeCoordinator;
import se.elnolia.cello.upgradepackage.main.exception.ActionNotAllowedException;
import se.elnolia.cello.upgradepackage.main.util.ActionResultHandler;
import se.elnolia.cello.upgradepackage.shrink.ShrinkClientInterface;
import se.elnolia.cello.upgradepackage.shrink.ShrinkConfirmedEvent;
import se.elnolia.cello.upgradepackage.shrink.ShrinkException;
import se.elnolia.cello.upgradepackage.shrink.ShrinkRejectedEvent;
import se.elnolia.cello.upgradepackage.shrink.ShrinkRequestEvent;
import se.elnolia.cello.upgradepackage.shrink.ShrinkResponseEvent;
import se.elnolia.cello.upgradepackage.trace.Trace;
import se.elnolia.cello.upgradepackage.util.datacontainer.ProgressHeaderInformationInterface;
import se.elnolia.cello.upgradepackage.util.enumer.ActionResultDataTypeOfInvokedActionValue;
import se.elnolia.cello.upgradepackage.util.time.TimeHandler;

/**
 * Class:
 * 		ActionShrinkHandler
 * 		
 * Description:
 * 		Invoking of a shrink of an Upgrade Package.
 *
 */
public class ActionShrinkHandler extends ActionHandler implements PropertyChangeListener, ControllerClientInterface {

	/**
	 * Id of the invoked shrink action. 
	 */
	private int myActionId = 0;
	/**
	 * The client whose executing flag this handler claims and which receives progress headers and
	 * action results; finished() and handleExecutionFinished() set it to null.
	 */
	private ShrinkClientInterface myShrinkClient = null;
	/**
	 * Becomes true only after setShrinkIsExecuting() has succeeded, so the
	 * ActionNotAllowedException path in shrink() can tell whether this handler owns the flag;
	 * nothing shown resets it to false.
	 */
	private boolean myClientIsMarked = false;

	/**
	 * 
	 * Constructor
	 * 
	 * Parameters:
	 * 		aShrinkClientInterface -
	 * 			The client that the shrink is executed for.
	 * 
	 */
	public ActionShrinkHandler(ShrinkClientInterface aShrinkClientInterface) {
		if ( Trace.valid(getClass(), 20)) {
			Trace.debug(getClass(), 20, "ActionShrinkHandler(ShrinkClientInterface aShrinkClientInterface) ", "aShrinkClientInterface: " + aShrinkClientInterface);
		}
		myShrinkClient = aShrinkClientInterface;
	}

	/**
	 * 
	 * Free the shrink handler
	 * 
	 */
	@Override
	public void finished() {
		if ( Trace.valid(getClass(), 20)) {
			Trace.debug(getClass(), 20, "finished()");
		}
		// Unsubscribes before releasing the marks, so no further result or progress event is
		// handled while the flag and coordinator mark are being freed.
		removeAsListener();
		freeMark();
		myShrinkClient = null;
	}

	/**
	 * 
	 * Handle change of properties
	 * 
	 * Parameters:
	 * 		anEvent -
	 * 			Information about the change.
	 */
	@Override
	public void propertyChange(PropertyChangeEvent anEvent) {
		if ( Trace.valid(getClass(), 20)) {
			Trace.debug(getClass(), 20, "propertyChange(PropertyChangeEvent evt)", "evt: " + anEvent);
		}

		// Both subscribed properties deliver here, so the event is routed on the runtime type of
		// its new value rather than on the property name.
		if ( anEvent.getNewValue() instanceof ShrinkResponseEvent) {
			handlePropertyChange((ShrinkResponseEvent)anEvent.getNewValue());
		}
		else if ( anEvent.getNewValue() instanceof ProgressHeaderInformationInterface) {
			handlePropertyChange((ProgressHeaderInformationInterface)anEvent.getNewValue());
		}
		else {
			// Values of any other type are only traced at info level and dropped.
			Trace.info(getClass(), "propertyChange(PropertyChangeEvent evt)", "Unexpected type of property change value received (ignored)." + "evt: " + anEvent);
		}
	}

	/**
	 * 
	 * Invoke shrink
	 * 
	 * Parameters:
	 * 		aShrinkRequestEvent -
	 * 			Parameters of the shrink request.
	 * Return value:		Action id - identifies the action.
	 * 
	 * Exceptions:
	 * 		ShrinkException
	 * 			Thrown if the execution of the shrink fails.
	 * 		ActionNotAllowedException
	 * 			Thrown if other interacting action is busy.
	 */

	public int shrink(ShrinkRequestEvent aShrinkRequestEvent) throws ActionNotAllowedException, ShrinkException, NoPermissionException {
		if ( Trace.valid(getClass(), 20)) {
			Trace.debug(getClass(),20,
					"shrink(ShrinkRequestEvent aShrinkRequestEvent)",
					"aShrinkRequestEvent: " + aShrinkRequestEvent);
		}
		Trace.log1(getClass(), "shrink(ShrinkRequestEvent aShrinkRequestEvent)", "Start Action - Shrink" + 
				"\n\tProduct number: " + aShrinkRequestEvent.getUpgradePackageDocumentNumber() + 
				"\n\tRevision: " + aShrinkRequestEvent.getUpgradePackageDocumentRevision());
		// Flushes so the start entry reaches the trace file before the action proceeds.
		Trace.flushToTraceFile();

		try {
			// Runs first, so a NoPermissionException leaves no mark, id or listener behind, and
			// its catch only rethrows.
			AccessControlHelper.performAccessControl();
			// Can throw ActionNotAllowedException before myClientIsMarked is set; the catch below
			// then leaves the client's flag untouched.
			busyMark();
			createActionId();
			// Subscribes before the coordinator is asked, so results published as soon as the
			// request is accepted still reach this handler.
			addAsListener();
			// Passes this handler, a ControllerClientInterface, as the client of the request.
			UpgradeCoordinator.instance().shrinkRequest(this, aShrinkRequestEvent);
			if ( Trace.valid(getClass(), 22)) {
				Trace.debug(getClass(),22,
						"shrink(ShrinkRequestEvent aShrinkRequestEvent)",
						"End Action - Shrink, shrink initiated (Action ID: " + myActionId + ")\n");
			}

			// Returns as soon as the request is handed over; the result arrives later through
			// propertyChange under this same id.
			return myActionId;
		}
		catch (NoPermissionException e) {
			if ( Trace.valid(getClass(), 22)) {
				Trace.debug(
						getClass(),
						22,
						"shrink(ShrinkRequestEvent aShrinkRequestEvent)",
						"NoPermissionException caught when performing access control,"
								+ "NoPermissionException info: " + e);
			}
			throw e;
		}
		catch (ActionNotAllowedException e) {
			if ( Trace.valid(getClass(),22)) {
				Trace.debug(
						getClass(),
						22,
						"shrink(ShrinkRequestEvent aShrinkRequestEvent)",
						"ActionNotAllowedException caught,"
								+ "ActionNotAllowedException info: " + e);
			}
			// Undoes the busy mark and listeners only if this handler took the client's executing
			// flag; otherwise the flag and marks belong to another action.
			if ( myClientIsMarked) {
				handleExecutionFinished();
			}
			throw e;
		}
		
		catch (Throwable e) {
			Trace.error(getClass(),
					"shrink(ShrinkRequestEvent aShrinkRequestEvent)",
					"Throwable caught when trying to execute action shrink.", e);
			// Any other failure, such as a runtime exception from the coordinator, unsubscribes
			// and releases marks, then is rethrown as a ShrinkException carrying the original's
			// text.
			handleExecutionFinished();
			throw new ShrinkException(
					"Excecution of action shrink failed,\n\t"
							+ "Class: " + getClass() +
							"\n\tMethod: shrink(ShrinkRequestEvent aShrinkRequestEvent)" +
							"\n\tReason: " + e);
		}
		finally {
			// Flushes the trace on every exit, including each rethrow.
			Trace.flushToTraceFile();
		}
	}

	/**
	 * 
	 * Make this object listen for updates
	 * 
	 */
	private void addAsListener() {
		if ( Trace.valid(getClass(), 20)) {
			Trace.debug(getClass(), 20, "addAsListener()");
		}
		ProgressInformationHandler progressHandler = ProgressInformationHandler.instance();
		// The same handler is registered under two property names; propertyChange separates them
		// by value type.
		progressHandler.addPropertyChangeListener(NotifyingSystemUpgradePropertyName.ActionResult, this);
		progressHandler.addPropertyChangeListener(NotifyingSystemUpgradePropertyName.ProgressInformation, this);
	}
	
	/**
	 * 
	 * Mark busy
	 * 
	 */
	private void busyMark () throws ActionNotAllowedException {
		if ( Trace.valid(getClass(), 20)) {
			Trace.debug(getClass(), 20, "busyMark()");
		}
		// A false return means the client's shrink flag could not be taken, which is reported as
		// another interacting action on the same MO.
		if ( ! myShrinkClient.setShrinkIsExecuting()) {
			if ( Trace.valid(getClass(), 22)) {
				Trace.debug(getClass(), 22, "busyMark()",
						"Action shrink rejected due to that other interacting action " +
				"has been initiated on this UP MO.");
			}
			throw new ActionNotAllowedException(
					"Class: " + getClass() +
					"\n\tMethod: busyMark()" +
					"\n\tAction update rejected due to that other interacting action has been initiated on this UP MO.");
		}
		
		myClientIsMarked = true;
		// Takes the coordinator mark under shrinkUP; freeMark() releases it with the same subtype.
		UpgradeCoordinator.instance().busyMark(this, ServiceSubType.shrinkUP);
	}
	
	/**
	 * 
	 * Create action id
	 * 
	 */
	private void createActionId() {
		if ( Trace.valid(getClass(), 20)) {
			Trace.debug(getClass(), 20, "busyMark()");
		}
		// The id is both the return value of shrink() and the key attached to every action result
		// this handler records.
		myActionId = TimeHandler.createActionId();
	}

	/**
	 * 
	 * Free mark
	 * 
	 */
	private void freeMark() {		if ( Trace.valid(getClass(), 20)) {
			Trace.debug(getClass(), 20, "freeMark()");
		}
		// Releases in reverse order of busyMark(): coordinator mark first, then the client's
		// executing flag.
		UpgradeCoordinator.instance().freeMark(this, ServiceSubType.shrinkUP);
		myShrinkClient.setShrinkIsNotExecuting();
	}

	/**
	 * 
	 * Handle that execution has finished.
	 * 
	 */
	private void handleExecutionFinished() {
		if ( Trace.valid(getClass(), 20)) {
			Trace.debug(getClass(), 20, "handleExecutionFinished()");
		}
		removeAsListener();
		freeMark();
		myShrinkClient = null;
	}

	/**
	 * 
	 * Handle shrink response event 
	 * 
	 * Parameters:
	 * 		aShrinkResponseEvent -
	 * 			Shrink response event
	 */
	private void handlePropertyChange(ShrinkResponseEvent aShrinkResponseEvent) {
		if ( Trace.valid(getClass(), 20)) {
			Trace.debug(getClass(), 20, "handlePropertyChange(ShrinkResponseEvent aShrinkResponseEvent)", "aShrinkResponseEvent: " + aShrinkResponseEvent);
		}
        // A fresh ActionResultHandler is created for each response event.
        ActionResultHandler actionResultHandler = new ActionResultHandler();
		// Confirmed and rejected responses select different setActionResult overloads, but both
		// are tagged Shrink and keyed by myActionId.
		if ( aShrinkResponseEvent instanceof ShrinkConfirmedEvent) {
			actionResultHandler.setActionResult(
					myActionId, 
					(ShrinkConfirmedEvent)aShrinkResponseEvent,
					myShrinkClient, ActionResultDataTypeOfInvokedActionValue.Shrink);
		}
		else if ( aShrinkResponseEvent instanceof ShrinkRejectedEvent) {
			actionResultHandler.setActionResult(
					myActionId, 
					(ShrinkRejectedEvent)aShrinkResponseEvent, 
					myShrinkClient,
					ActionResultDataTypeOfInvokedActionValue.Shrink );
		}
		else {
			// Other ShrinkResponseEvent subtypes record no result and are only traced.
			Trace.info(getClass(), "handlePropertyChange(ShrinkResponseEvent aShrinkResponseEvent)",
					"Unexpected type of aShrinkResponseEvent,\n\t" + 
					"no setting of actionResult will be executed.\n\t" +
					"aShrinkResponseEvent: " + aShrinkResponseEvent);
		}
	}

	/**
	 * 
	 * Handle progress header change
	 * 
	 * Parameters:
	 * 		aProgressHeaderInformationInterface -
	 * 			The header information about the handled progress
	 */
	private void handlePropertyChange(ProgressHeaderInformationInterface aProgressHeaderInformationInterface){
		if ( Trace.valid(getClass(), 20)) {
			Trace.debug(getClass(), 20, "handlePropertyChange(UpgradeProgressInformation anUpgradeProgressInformation)", "aProgressHeaderInformationInterface: " + aProgressHeaderInformationInterface);
		}
		// Forwards the header unchanged to the client.
		myShrinkClient.setProgressHeader(aProgressHeaderInformationInterface);
	}
	
	/**
	 * 
	 * Stop listening for updates related to a running action.
	 * 
	 */
	private void removeAsListener() {
		if ( Trace.valid(getClass(), 20)) {
			Trace.debug(getClass(), 20, "removeAsListener()");
		}
		ProgressInformationHandler progressHandler = ProgressInformationHandler.instance();
		// Removes exactly the two registrations made in addAsListener().
		progressHandler.removePropertyChangeListener(NotifyingSystemUpgradePropertyName.ActionResult, this);
		progressHandler.removePropertyChangeListener(NotifyingSystemUpgradePropertyName.ProgressInformation, this);
	}
}
