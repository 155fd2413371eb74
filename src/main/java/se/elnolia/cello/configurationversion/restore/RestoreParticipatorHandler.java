package se.elnolia.cello.configurationversion.restore;

import java.util.HashSet;
import java.util.Iterator;

import se.elnolia.cello.su.extsuif.upgradepackage.util.time.Timer;
import se.elnolia.cello.su.extsuif.upgradepackage.util.time.TimerEvent;
import se.elnolia.cello.su.extsuif.upgradepackage.util.time.TimerListener;
import se.elnolia.cello.support.servloc.ServiceLocatorFacade;
import se.elnolia.cello.upgradepackage.main.interfaces.RestoreParticipator;
import se.elnolia.cello.upgradepackage.main.interfaces.RestoreResponse;
import se.elnolia.cello.upgradepackage.main.interfaces.RestoreSubscription;
import se.elnolia.cello.upgradepackage.trace.Trace;

/**
 * Supervises one round of restore: sends nodeStartedIndication to every subscribed participator,
 * then blocks the calling thread until all have answered, one has rejected, or the supervision
 * timer expires.
 */
public class RestoreParticipatorHandler implements RestoreResponse, TimerListener {

	private HashSet myRestoreParticipatorsNotResponded = new HashSet(); //A set containing RestoreParticipators that have not yet responded.
	private boolean hasAnyRestoreParticipatorReportedFailure = false;
	private Timer mySupervisionTimer = null;
	/**
	 * The name does not match the value: 7200000 milliseconds is two hours, not two minutes, if
	 * Timer counts in milliseconds.
	 */
	private final static int TwoMinutes = 7200000;

	public RestoreParticipatorHandler() {
		if (Trace.valid(getClass(), 20))
			Trace.debug(getClass(), 20, "RestoreParticipatorHandler()");
	}
	

	public void nodeStartedIndication() throws RestoreParticipatorException {
		if (Trace.valid(getClass(), 20))
			Trace.debug(getClass(), 20, "nodeStartedIndication()");
			
		//Get all RestoreParticipators to supervise indications for
		HashSet	restoreParticipators = ((RestoreSubscriptionExtendeed)ServiceLocatorFacade.getRepository().getService(RestoreSubscription.class)).getRestoreParticipators();

		//Supervise all responses from RestoreParticipators if there are any
		if(restoreParticipators.isEmpty() == false) {
			// No timer is created when there are no participators, so the null check before
			// stopTimer in the wait method is needed.
			mySupervisionTimer = new Timer(TwoMinutes);
			mySupervisionTimer.addListener(this);
			mySupervisionTimer.startTimer();
		}

		//Trigger all RestoreParticipators to perform their specific restore part
		myRestoreParticipatorsNotResponded = (HashSet)restoreParticipators.clone();
		RestoreParticipator aRestoreParticipator = null;
		for (Iterator i = restoreParticipators.iterator(); i.hasNext(); ) {
			aRestoreParticipator = (RestoreParticipator)i.next();
			aRestoreParticipator.nodeStartedIndication(this);

			   if (Trace.valid(getClass(), 22))
				Trace.debug(getClass(), 22, "nodeStartedIndication()",
					"Restore indication sent to Restore Participator: "+ aRestoreParticipator +
					"Retore participator name: "+aRestoreParticipator.getName()); 
		} //End: for-loop

		// Blocks here; this is reached only after every participator has been triggered.
		waitForResponseFromAllRestoreParticipators(restoreParticipators);
	} //End: nodeStartedIndication()



	/**
	 * Confirmation from an restore participator that it has executed its specific restore part.
	 *
	 * @param aRestoreParticipator The restore participator that reports the confirmation.
	 */
	public synchronized void nodeStartedConfirmed(RestoreParticipator aRestoreParticipator) {
	
		if (Trace.valid(getClass(), 20))
			Trace.debug(getClass(), 20, "nodeStartedConfirmed(RestoreParticipator aRestoreParticipator)", 
				"aRestoreParticipator: "+ aRestoreParticipator);
		// Responses are matched by set membership, so a duplicate response from the same
		// participator takes this branch and is only logged.
		if (myRestoreParticipatorsNotResponded.remove(aRestoreParticipator) == false) { // false: the participator was not in the list
				Trace.warning(getClass(), "nodeStartedConfirmed(RestoreParticipator aRestoreParticipator)", 
					"Unexpected restore participator confirmed (ignored).\n\t"+
					"aRestoreParticipator: "+ aRestoreParticipator + "\n\t"+
					"RestoreParticipator name: "+aRestoreParticipator.getName()+"\n\t"+
					"Waiting for response from participators: "+ myRestoreParticipatorsNotResponded);
		}

		// Called again for each late or duplicate response once the set is empty, which is
		// harmless because notify with no waiter has no effect.
		if (myRestoreParticipatorsNotResponded.isEmpty()) { 
			if (Trace.valid(getClass(), 22))
				Trace.debug(getClass(), 22, "nodeStartedConfirmed(RestoreParticipator aRestoreParticipator)", 
					"All restore participators have confirmed.");
				
			notifyWaitingForResponse();
		}

	} //End: nodeStartedConfirmed()


	/**
	 * Failure indication from a restore participator that it has failed to execute its specific restore part.
	 *
	 * @param aRestoreParticipator The restore participator that reports the confirmation.
	 * @param anErrorMessage The error message describing the reason for the failure. A null-value indicates no reason.
	 */
	public synchronized void nodeStartedRejected(RestoreParticipator aRestoreParticipator, String anErrorMessage) {

		if (Trace.valid(getClass(), 20))
			Trace.debug(getClass(), 20, "nodeStartedRejected(RestoreParticipator aRestoreParticipator)", 
				"aRestoreParticipator: "+ aRestoreParticipator);
				
		// An unexpected rejection is only logged and does not mark the restore as failed.
		if (myRestoreParticipatorsNotResponded.remove(aRestoreParticipator) == false) { // false: the participator was not in the list
				Trace.warning(getClass(), "nodeStartedRejected(RestoreParticipator aRestoreParticipator)", 
					"Unexpected restore participator rejected (ignored).\n\t"+
					"aRestoreParticipator: "+ aRestoreParticipator + "\n\t"+
					"RestoreParticipator name: "+aRestoreParticipator.getName()+"\n\t"+
					"Waiting for response from participators: "+ myRestoreParticipatorsNotResponded);
		}
		else {
			Trace.error(getClass(), "nodeStartedRejected(RestoreParticipator aRestoreParticipator, String anErrorMessage)", 
				"A restore participator has rejected the execution of a restore.\n\t"+
				"Restore participator: "+ aRestoreParticipator + "\n\t"+
				"Restore participator name: "+aRestoreParticipator.getName()+"\n\t"+
				"Reason for rejection: "+anErrorMessage+"\n\t"+
				"Still waiting for response from participators: "+ myRestoreParticipatorsNotResponded);

			// One accepted rejection is enough to fail the whole restore; the waiter is woken at
			// once without waiting for the remaining participators.
			hasAnyRestoreParticipatorReportedFailure = true;		
			notifyWaitingForResponse();
		};
	
	} //End: nodeStartedRejected()




	/**
	 * Warning from a restore participator that an awkward situatation occurred
	 * while executing its specific restore part.
	 * After a warning, no more responses will be expected from the reporting restore participator.
	 *
	 * @param aRestoreParticipator The restore participator that reports the confirmation.
	 * @param aWarningMessage A message describing the situation.
	 */
	public synchronized void nodeStartedWarning(RestoreParticipator aRestoreParticipator, String aWarningMessage) {
		if (Trace.valid(getClass(), 20))
			Trace.debug(getClass(), 20, "nodeStartedWarning(RestoreParticipator aRestoreParticipator)", 
				"aRestoreParticipator: "+ aRestoreParticipator);
		// Unlike a rejection, a warning counts as a completed response and never sets the failure
		// flag.
		if (myRestoreParticipatorsNotResponded.remove(aRestoreParticipator) == false) { // false: the participator was not in the list
				Trace.warning(getClass(), "nodeStartedWarning(RestoreParticipator aRestoreParticipator)", 
					"Unexpected restore participator reported a warning (ignored).\n\t"+
					"aRestoreParticipator: "+ aRestoreParticipator + "\n\t"+
					"RestoreParticipator name: "+aRestoreParticipator.getName()+"\n\t"+
					"Warning message: "+aWarningMessage+"\n\t"+
					"Waiting for response from participators: "+ myRestoreParticipatorsNotResponded);
		}

		Trace.warning(getClass(), "nodeStartedWarning(RestoreParticipator aRestoreParticipator)", 
			"A restore participator has reported a warning message: "+
			"aRestoreParticipator: "+ aRestoreParticipator + "\n\t"+
			"RestoreParticipator name: "+aRestoreParticipator.getName()+"\n\t"+
			"Warning message: "+aWarningMessage);

		if (myRestoreParticipatorsNotResponded.isEmpty()) { 
			if (Trace.valid(getClass(), 22))
				Trace.debug(getClass(), 22, "nodeStartedWarning(RestoreParticipator aRestoreParticipator)", 
					"All restore participators have confirmed.");
				
			notifyWaitingForResponse();
		}


	} //End: nodeStartedWarning()



	/**
	 * Called when the supervision timer, used by nodeStartedIndication() to wait for responses,
	 * has expired. If not all responses have arrived, the restore is marked as failed.
	 *
	 * @param e The timer timeout event.
	 */
	public synchronized void timerAction(TimerEvent e) {
		// A timeout after every participator has answered is ignored, so a timer that fires late
		// cannot fail a restore that already succeeded.
		if (myRestoreParticipatorsNotResponded.isEmpty() == false) {
			hasAnyRestoreParticipatorReportedFailure = true;	
			Trace.error(getClass(), "timerAction(TimerEvent e)", 
				"The execution of the restore function failed due to no response received "+
				"from restore participator(s) listed below."+
				"\n\t"+"Restore participator(s): "+ myRestoreParticipatorsNotResponded);
			notifyWaitingForResponse();
		}
		else {
			if (Trace.valid(getClass(), 22))
				Trace.debug(getClass(), 22, "timerAction(TimerEvent e)", 
					"Timeout occured while waiting for responses from restore participators."+
					"\n\t"+"Ignored due to not waiting any longer for any repsonse.");
		}
	} //End: timerAction()




	/**
	 * Must be synchronized, since notify requires holding this object's monitor.
	 */
	private synchronized void notifyWaitingForResponse() {  
		if (Trace.valid(getClass(), 20))
			Trace.debug(getClass(), 20, "notifyWaitingForResponse()"); 

		try {
			notify();
		}
		catch (Throwable aThrowable) {
			Trace.error(getClass(), "notifyWaitingForResponse()",
				"Throwable caught when trying to notify the party waiting for response from restore participators.", aThrowable);
		}
	} //End: notifyWaitingForResponse()




	/**
	 * Synchronized so that the emptiness check and wait happen under the same monitor that the
	 * notify calls use.
	 */
	private synchronized void waitForResponseFromAllRestoreParticipators(HashSet aRestoreParticipators) throws RestoreParticipatorException {
		if (Trace.valid(getClass(), 20))
			Trace.debug(getClass(), 20, 
				"waitForResponseFromAllRestoreParticipators(HashSet aRestoreParticipators)",
				"aRestoreParticipators: "+ aRestoreParticipators);

		try {
			// --Wait for response from all event listeners--
			if (myRestoreParticipatorsNotResponded.isEmpty() == false) { // All may have responded before arriving here which would cause wait() never to be notified. 
				wait();
			}
			
			// Stop the timer for responses from restore participators.
			if (mySupervisionTimer != null) {
				// The timer is stopped on every path that leaves the wait, so a later expiry does
				// not call back into this handler.
				mySupervisionTimer.stopTimer();
				mySupervisionTimer.removeListener(this);
			}

			if (hasAnyRestoreParticipatorReportedFailure) {
				throw new RestoreParticipatorException(
					"A restore participator has reported failure."
					+ "\n\t"+ "For reasons, see earlier log messages.");
			};
		}
		catch (RestoreParticipatorException conException) {
			// Rethrown unchanged so the failure message above is not wrapped by the generic
			// handler below.
			throw conException;
		}
		catch (Throwable aThrowable) {
			Trace.error(getClass(), "waitForResponseFromAllRestoreParticipators()",
				"Throwable caught while waiting for response from restore participators."
				+ "\n\t"+ "The restore participators are: "+ aRestoreParticipators,
				aThrowable);
			// Any other throwable, including an interrupted wait, is reported to the caller as a
			// restore failure.
			throw new RestoreParticipatorException(aThrowable.toString());
		}
	} //End: waitForResponseFromAllRestoreParticipators()
} //End: class RestoreParticipatorHandler
