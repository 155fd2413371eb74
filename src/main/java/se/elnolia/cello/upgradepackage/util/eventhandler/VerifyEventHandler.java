/*
 * Relays verification progress from an upgrade package and a verify handler to the alarm manager
 * as events, and re-sends the latest event whenever no new one arrives within a configured
 * interval. The constructor registers this object as a listener on both sources. propertyChange
 * dispatches on the runtime type of each new value: step counts and totals only update the
 * counters, while requested, finished and selected header types send an event and are remembered.
 * Every send replaces the supervision timer, and a timeout replays the remembered property through
 * the same handlers, which sends again and restarts the timer. stop must be called to unregister
 * from both sources and cancel the timer.
 */
package se.elnolia.cello.upgradepackage.util.eventhandler;

import se.elnolia.cello.faultmanagement.AdditionalInfo;
import se.elnolia.cello.faultmanagement.AlarmManager;
import se.elnolia.cello.moframework.ManagedObject;
import se.elnolia.cello.property.PropertyChangeEvent;
import se.elnolia.cello.property.PropertyChangeListener;
import se.elnolia.cello.su.extsuif.upgradepackage.util.enumer.NotifyingUpgradePackagePropertyName;
import se.elnolia.cello.su.extsuif.upgradepackage.util.time.Timer;
import se.elnolia.cello.su.extsuif.upgradepackage.util.time.TimerEvent;
import se.elnolia.cello.su.extsuif.upgradepackage.util.time.TimerListener;
import se.elnolia.cello.upgradepackage.main.event.UpgradePackageProperty;
import se.elnolia.cello.upgradepackage.main.event.progresstotal.ProgressTotalEvent;
import se.elnolia.cello.upgradepackage.trace.Trace;
import se.elnolia.cello.upgradepackage.util.datacontainer.PreUpgradeSU_Information;
import se.elnolia.cello.upgradepackage.util.datacontainer.ProgressCount;
import se.elnolia.cello.upgradepackage.util.datacontainer.ProgressHeaderInformationInterface;
import se.elnolia.cello.upgradepackage.util.datacontainer.SoftJvmUpgradeInformation;
import se.elnolia.cello.upgradepackage.util.datacontainer.TriggerInformation;
import se.elnolia.cello.upgradepackage.util.datacontainer.VerificationFinishedInformation;
import se.elnolia.cello.upgradepackage.util.datacontainer.VerificationRequestedInformation;
import se.elnolia.cello.upgradepackage.util.datacontainer.VerifyUP_Started;
import se.elnolia.cello.upgradepackage.util.event.EventInformationInterface;

/**
 * The class VerifyEventHandler is responsible to send events associated with
 * the interface between the UpgradePackage and VerifyUpgradeHandler classes.
 * However, this VerifyEventHandler is also responsible to supervise the time
 * between each received property events. If the time between the events
 * exceeds the configured maximum time, a repeat of the latest sent event will
 * be sent.
 */
public class VerifyEventHandler implements PropertyChangeListener, TimerListener {
	/**
	 * Source of the ProgressCount, ProgressInformation and ProgressTotal properties; sendEvent
	 * also casts it to ManagedObject as the object each event is reported against, so it must
	 * implement ManagedObject.
	 */
	private EventClientInterface myUpgradePackage = null;
	/**
	 * Source of the VerificationRequested and VerifyUP_Started properties.
	 */
	private EventClientInterface myVerifyUpgradeHandler = null;
	/**
	 * Supervision interval in milliseconds; the minute value passed in must be at most 35791 so
	 * that minutes * 60000 fits in an int.
	 */
	private int myMaxTimeBetweenVerifyEvents = 0;
	/**
	 * Total number of steps; zero means not yet known and is shown as "x" in the event text.
	 */
	private int myTotalSteps = 0;
	private int myCurrentStepCounter = 0;
	/**
	 * Property behind the most recent sent event, replayed on timeout; null until the first send
	 * and again after stop.
	 */
	private UpgradePackageProperty myLastSentVerifyProgressInformation = null;
	/**
	 * Current supervision timer, replaced on every send.
	 */
	private Timer myTimer = null;

	/**
	 * 
	 * Primary contructor.
	 * 
	 * @param anUpgradePackage
	 * @param aVerifyUpgradeHandler
	 * @param aMaxTimeBetweenEvents
	 * @param aTotalSteps
	 * @param aCurrentStepCounter
	 */
	public VerifyEventHandler(final EventClientInterface anUpgradePackage, final EventClientInterface aVerifyUpgradeHandler, final int aMaxTimeBetweenEvents, final int aTotalSteps, final int aCurrentStepCounter) {
		if (Trace.valid(this.getClass(), 20)) { Trace.debug(this.getClass(), 20, "VerifyEventHandler(EventClientInterface anUpgradePackage, EventClientInterface aVerifyUpgradeHandler, boolean anIsEventsToBeSent, int aMaxTimeBetweenEvents, int aTotalSteps, int aCurrentStepCounter)", "anUpgradePackage: " + anUpgradePackage + "\n\taVerifyUpgradeHandler: " + aVerifyUpgradeHandler + "\n\taMaxTimeBetweenEvents: " + aMaxTimeBetweenEvents + "\n\taTotalSteps: " + aTotalSteps + "\n\taCurrentStepCounter: " + aCurrentStepCounter ); }
			this.myUpgradePackage = anUpgradePackage;
			this.myVerifyUpgradeHandler = aVerifyUpgradeHandler;
			// For example, 5 minutes gives 5 * 60 * 1000 = 300000 ms.
			this.myMaxTimeBetweenVerifyEvents = aMaxTimeBetweenEvents * 60 * 1000; //The property is configured in minutes, must be translated to milli-seconds.
			this.myTotalSteps = aTotalSteps;
			this.myCurrentStepCounter = aCurrentStepCounter;
			// Registration comes after every field is assigned, so callbacks see initialised
			// state; the timer is not started here but only on the first sent event.
			this.addAsListener();
	}

	/**
	 * 
	 * The callback method for the propertyChange received from the UpgradePackage
	 * and VerifyUpgradeHandler classes.
	 * 
	 * @param aPropertyChangeEvent
	 */
	@Override
	public void propertyChange(final PropertyChangeEvent aPropertyChangeEvent) {
		if (Trace.valid(this.getClass(), 20)) { Trace.debug(this.getClass(), 20, "propertyChange(PropertyChangeEvent aPropertyChangeEvent)", "aPropertyChangeEvent: " + aPropertyChangeEvent); }
		try {
			// Specific types are tested before the general ProgressHeaderInformationInterface
			// branch, so only the four listed header types produce events; moving that branch
			// earlier would silence them.
			if (aPropertyChangeEvent.getNewValue() instanceof ProgressCount) {
				// Count and total updates send nothing and leave the timer running; they only
				// change the text of later header events.
				this.handleVerifyProgressPropertyChange((ProgressCount)aPropertyChangeEvent.getNewValue());
				
			} else if (aPropertyChangeEvent.getNewValue() instanceof ProgressTotalEvent) {
				this.handleVerifyProgressPropertyChange((ProgressTotalEvent)aPropertyChangeEvent.getNewValue());

			} else if (aPropertyChangeEvent.getNewValue() instanceof VerificationFinishedInformation) {
				this.handleVerifyProgressPropertyChange((VerificationFinishedInformation)aPropertyChangeEvent.getNewValue());
				
			} else if (aPropertyChangeEvent.getNewValue() instanceof VerificationRequestedInformation) {
				this.handleVerifyProgressPropertyChange((VerificationRequestedInformation)aPropertyChangeEvent.getNewValue());
				
			} else if (aPropertyChangeEvent.getNewValue() instanceof PreUpgradeSU_Information) {
				// The cast selects the header overload, so these four types are reported with the
				// executing task text rather than empty text.
				this.handleVerifyProgressPropertyChange((ProgressHeaderInformationInterface)aPropertyChangeEvent.getNewValue());
				
			} else if (aPropertyChangeEvent.getNewValue() instanceof SoftJvmUpgradeInformation) {
				this.handleVerifyProgressPropertyChange((ProgressHeaderInformationInterface)aPropertyChangeEvent.getNewValue());
				
			} else if (aPropertyChangeEvent.getNewValue() instanceof TriggerInformation) {
				this.handleVerifyProgressPropertyChange((ProgressHeaderInformationInterface)aPropertyChangeEvent.getNewValue());
				
			} else if (aPropertyChangeEvent.getNewValue() instanceof VerifyUP_Started) {
				this.handleVerifyProgressPropertyChange((ProgressHeaderInformationInterface)aPropertyChangeEvent.getNewValue());
							
			} else if (aPropertyChangeEvent.getNewValue() instanceof ProgressHeaderInformationInterface) {
				// Other header types are only traced at level 22: no event is sent and the timer
				// is not restarted.
				if (Trace.valid(this.getClass(), 22)) { Trace.debug(this.getClass(), 22, "propertyChange(PropertyChangeEvent aPropertyChangeEvent)", "Received property type is ignored,\n\taPropertyChangeEvent: " + aPropertyChangeEvent + "\n\tNewValue: " + aPropertyChangeEvent.getNewValue()); }
				
			} else {
				Trace.info(this.getClass(), "propertyChange(PropertyChangeEvent aPropertyChangeEvent)", "Unexpected property type received (ignored),\n\taPropertyChangeEvent: " + aPropertyChangeEvent + "\n\tNewValue: " + aPropertyChangeEvent.getNewValue());			
			}
		} catch (final Throwable aThrowable) {
			// Any Throwable is logged here, so a failure in handling never propagates back into
			// the notifying source.
			Trace.error(this.getClass(), "propertyChange(PropertyChangeEvent aPropertyChangeEvent)", "Throwable caught.\n\tThrowable data: " + aThrowable.toString(), aThrowable);
		} //try - catch
	} //method propertyChange

	/**
	 * 
	 * This method must be initated prior object deletion in order to avoid a
	 * memory leak.
	 */
	public void stop() {
		if (Trace.valid(this.getClass(), 20)) { Trace.debug(this.getClass(), 20, "stop( )"); }
		// Listener removal needs both client references, so it runs before they are cleared;
		// because myUpgradePackage is left null, stop must be called at most once.
		this.removeAsListener( );
		this.myUpgradePackage = null;
		this.myMaxTimeBetweenVerifyEvents = 0;
		this.myTotalSteps = 0;
		this.myCurrentStepCounter = 0;
		this.myLastSentVerifyProgressInformation = null;
		// Stopping the timer also unregisters this handler from it before the reference is
		// dropped.
		this.stopTimer();
		this.myTimer = null;
		if (Trace.valid(this.getClass(), 40)) { Trace.debug(this.getClass(), 40, "stop( )", "The VerifyEventHandler has been deactivated." ); }
	} //stop

	/**
	 * 
	 * The call back method from the timer
	 * 
	 * @param aTimerEvent
	 */
	@Override
	public void timerAction(final TimerEvent aTimerEvent) {
		if (Trace.valid(this.getClass(), 20)) { Trace.debug(this.getClass(), 20, "timerAction(TimerEvent aTimerEvent)", "aTimerEvent: " + aTimerEvent); }
		try {
			// A replay sends the event again and restarts the timer, so the same event repeats
			// once per interval until a new event arrives or stop is called.
			if (this.myLastSentVerifyProgressInformation != null) {
				this.invokeHandleVerifyProgressPropertyChange(this.myLastSentVerifyProgressInformation);
				
			} else {
				// The field is assigned only after sendEvent has already started the timer, so
				// null here means the timer fired in that gap or after stop cleared it.
				Trace.info(this.getClass(), "timerAction(TimerEvent aTimerEvent)", "Time out between events and latest sent event is null. Should never happen (ignored).\n\taTimerEvent: " + aTimerEvent);
			} //if-else
			
		} catch (Throwable aThrowable) {
			// Failures during a replay are only logged, so nothing propagates back into the timer.
			Trace.info(this.getClass(), "timerAction(TimerEvent aTimerEvent)", "Throwable caught when receiving a time out indication at event handling (IGNORED).\n\tThrowable data: " + aThrowable.toString());
		} //try-catch
	} //method timerAction

	/**
	 * 
	 * Method for adding the VerifyEventHandler as propertyChange listener.
	 */
	private void addAsListener( ) {
		if (Trace.valid(this.getClass(), 20)) { Trace.debug(this.getClass(), 20, "addAsListener( )"); }
		// Three properties come from the upgrade package and two from the verify handler;
		// removeAsListener must unregister exactly the same pairs.
		this.myUpgradePackage.addPropertyChangeListener(NotifyingUpgradePackagePropertyName.ProgressCount, this);
		this.myUpgradePackage.addPropertyChangeListener(NotifyingUpgradePackagePropertyName.ProgressInformation, this);
		this.myUpgradePackage.addPropertyChangeListener(NotifyingUpgradePackagePropertyName.ProgressTotal, this);
		this.myVerifyUpgradeHandler.addPropertyChangeListener(NotifyingUpgradePackagePropertyName.VerificationRequested, this);		
		this.myVerifyUpgradeHandler.addPropertyChangeListener(NotifyingUpgradePackagePropertyName.VerifyUP_Started, this);		
	} //addAsListener
	
	/**
	 * 
	 * Method for getting the currently executing task number. The ProgressTotal
	 * is used for x.
	 * 
	 * @return the text describing the currently executing task
	 */
	private String getExecutingTaskNumber( ) {
		if (Trace.valid(this.getClass(), 20)) { Trace.debug(this.getClass(), 20, "getExecutingTaskNumber( )"); }
		// With counter 3 and total 7 this gives "Executing task number 3 of 7"; with total 0 it
		// gives "Executing task number 3 of x".
		if (this.myTotalSteps != 0) {
			return "Executing task number " + this.myCurrentStepCounter + " of " + this.myTotalSteps;
		} else {
			return "Executing task number " + this.myCurrentStepCounter + " of x";
		} //if-else
	} //getExecutingTaskNumber
	
	/**
	 * 
	 * Method for handling progress count type of events.
	 * 
	 * @param aProgressCount
	 */
	private void handleVerifyProgressPropertyChange(final ProgressCount aProgressCount) {
		if (Trace.valid(this.getClass(), 20)) { Trace.debug(this.getClass(), 20, "handleVerifyProgressPropertyChange(ProgressCount aProgressCount)", "aProgressCount: " + aProgressCount); }
			// Only the counter changes; the new value appears in the text of the next header event
			// or timeout replay.
			this.myCurrentStepCounter = aProgressCount.getValue();		
	} //handleVerifyProgressPropertyChange

	/**
	 * 
	 * Method for handling progress total type of events.
	 * 
	 * @param aProgressTotalEvent
	 */
	private void handleVerifyProgressPropertyChange(final ProgressTotalEvent aProgressTotalEvent) {
		if (Trace.valid(this.getClass(), 20)) { Trace.debug(this.getClass(), 20, "handleVerifyProgressPropertyChange(ProgressTotalEvent aProgressTotalEvent)", "aProgressTotalEvent: " + aProgressTotalEvent); }
			// Reads the public totalSteps field directly; a total of zero switches the task text
			// back to "x".
			this.myTotalSteps = aProgressTotalEvent.totalSteps;
	} //handleVerifyProgressPropertyChange
	
	/**
	 * 
	 * Method for handling VerificationFinished type of events.
	 * 
	 * @param aVerificationFinishedInformation
	 */
	private void handleVerifyProgressPropertyChange(final VerificationFinishedInformation aVerificationFinishedInformation) {
		if (Trace.valid(this.getClass(), 20)) { Trace.debug(this.getClass(), 20, "handleVerifyProgressPropertyChange(VerificationFinishedInformation aVerificationFinishedInformation)", "aVerificationFinishedInformation: " + aVerificationFinishedInformation); }
			// Sent with empty additional text; sendEvent restarts the timer before this property
			// is remembered.
			this.sendEvent(aVerificationFinishedInformation.getEventId(), "");
			this.myLastSentVerifyProgressInformation = aVerificationFinishedInformation;
	} //handleVerifyProgressPropertyChange
	
	/**
	 * 
	 * Method for handling VerificationRequested type of events.
	 * 
	 * @param aVerificationRequestedInformation
	 */
	private void handleVerifyProgressPropertyChange(final VerificationRequestedInformation aVerificationRequestedInformation) {
		if (Trace.valid(this.getClass(), 20)) { Trace.debug(this.getClass(), 20, "handleVerifyProgressPropertyChange(VerificationRequestedInformation aVerificationRequestedInformation)", "aVerificationRequestedInformation: " + aVerificationRequestedInformation); }
			// Same pattern as the finished case: empty text, then the property becomes the one
			// replayed on timeout.
			this.sendEvent(aVerificationRequestedInformation.getEventId(), "");
			this.myLastSentVerifyProgressInformation = aVerificationRequestedInformation;
	} //handleVerifyProgressPropertyChange
	
	/**
	 * 
	 * Method for handling all ProgressHeaderInformationInterface type of events
	 * (=information type).
	 * 
	 * @param aProgressHeaderInformationInterface
	 */
	private void handleVerifyProgressPropertyChange(final ProgressHeaderInformationInterface aProgressHeaderInformationInterface) {
		if (Trace.valid(this.getClass(), 20)) { Trace.debug(this.getClass(), 20, "handleVerifyProgressPropertyChange(ProgressHeaderInformationInterface aProgressHeaderInformationInterface)", "aProgressHeaderInformationInterface: " + aProgressHeaderInformationInterface); }
		// The task text is built at send time, so a timeout replay carries the current counters,
		// not those of the first send; the cast requires every header type handled here to also
		// implement EventInformationInterface.
		this.sendEvent(((EventInformationInterface)aProgressHeaderInformationInterface).getEventId(), getExecutingTaskNumber());
		this.myLastSentVerifyProgressInformation =  aProgressHeaderInformationInterface;
	} //handleVerifyProgressPropertyChange
	
	/**
	 * 
	 * Method for the invokation of the property change methods after a timer has
	 * timed out.
	 * 
	 * @param anUpgradePackageProperty
	 */
	private void invokeHandleVerifyProgressPropertyChange(UpgradePackageProperty anUpgradePackageProperty) {
		if (Trace.valid(this.getClass(), 20)) { Trace.debug(this.getClass(), 20, "invokeHandleVerifyProgressPropertyChange(UpgradePackageProperty anUpgradePackageProperty)", "anUpgradePackageProperty: " + anUpgradePackageProperty); }
		// The remembered property is only ever set by the requested, finished or header handlers,
		// so anything that is neither of the first two is handled as header information.
		if (anUpgradePackageProperty instanceof VerificationRequestedInformation) {
			this.handleVerifyProgressPropertyChange((VerificationRequestedInformation)anUpgradePackageProperty);
		} else if (anUpgradePackageProperty instanceof VerificationFinishedInformation) {
			this.handleVerifyProgressPropertyChange((VerificationFinishedInformation)anUpgradePackageProperty);
		} else {
			this.handleVerifyProgressPropertyChange((ProgressHeaderInformationInterface)anUpgradePackageProperty);
		} //if-else 
	} //invokeHandleVerifyProgressPropertyChange
	
	/**
	 * 
	 * Method for removing the VerifyEventHandler as propertyChange listener.
	 */
	private void removeAsListener( ) {
		if (Trace.valid(this.getClass(), 20)) { Trace.debug(this.getClass(), 20, "removeAsListener( )"); }
		// Mirrors addAsListener pair for pair, so no registration is left behind.
		this.myUpgradePackage.removePropertyChangeListener(NotifyingUpgradePackagePropertyName.ProgressCount, this);
		this.myUpgradePackage.removePropertyChangeListener(NotifyingUpgradePackagePropertyName.ProgressInformation, this);
		this.myUpgradePackage.removePropertyChangeListener(NotifyingUpgradePackagePropertyName.ProgressTotal, this);		
		this.myVerifyUpgradeHandler.removePropertyChangeListener(NotifyingUpgradePackagePropertyName.VerificationRequested, this);		
		this.myVerifyUpgradeHandler.removePropertyChangeListener(NotifyingUpgradePackagePropertyName.VerifyUP_Started, this);		
	} //removeAsListener
	
	/**
	 * 
	 * Method sending an event.
	 * 
	 * @param anEventId
	 * @param anAdditionalText
	 */
	private void sendEvent(final int anEventId, final String anAdditionalText) {
		if (Trace.valid(this.getClass(), 20)) { Trace.debug(this.getClass(), 20, "sendEvent(int anEventId, String anAdditionalText)", "anEventId: " + anEventId + "\n\tanAdditionalText: " + anAdditionalText); }
		// No additional info items are attached; only the event id and text carry content.
		final AdditionalInfo[] someAdditionalInfos = new AdditionalInfo[0];
		try {
			// The upgrade package is reported as the managed object for every event, including
			// those triggered by the verify handler.
			AlarmManager.getReporter().reportEvent(anEventId, (ManagedObject)this.myUpgradePackage, null, anAdditionalText, someAdditionalInfos);
			// Two trace levels log the same send: level 40 on one line, level 22 in multi-line
			// form.
			if (Trace.valid(this.getClass(), 40)) { Trace.debug(this.getClass(), 40, "sendEvent(int anEventId, String anAdditionalText)", "Event has been sent, id=" + anEventId + ", additional text=" + anAdditionalText); }
			if (Trace.valid(this.getClass(), 22)) { Trace.debug(this.getClass(), 22, "sendEvent(int anEventId, String anAdditionalText)", "Event has been sent.\n\tanEventId: " + anEventId + "\n\tanAdditionalText: " + anAdditionalText); }
		} catch (Throwable aThrowable) {
			// A failed report is only logged and not retried here; the timer below still starts,
			// so the next timeout retries it.
			Trace.info(this.getClass(), "sendEvent(int anEventId, String anAdditionalText)", "Failed to send an event due to Throwable was caught (IGNORED).\n\t\tFullDistinguishedName: " + ((ManagedObject)this.myUpgradePackage).getFullDistinguishedName() + "\n\tType eventId: " + ((ManagedObject)this.myUpgradePackage).getType() + " " + anEventId + "\n\tanAdditionalText: " + anAdditionalText + "\n\tThrowable data: " + aThrowable.toString());
		} //try-catch
		// The timer restarts after every send attempt, successful or not, so supervision covers
		// the time since the last attempt.
		this.startTimer();
	} //sendEvent
	
	/**
	 * 
	 * Method for starting the time supervision timer between events.
	 */
	private void startTimer( ) {
		if (Trace.valid(this.getClass(), 20)) { Trace.debug(this.getClass(), 20, "startTimer( )"); }
		// The previous timer is stopped and unregistered first, so only one timer at a time can
		// call back into timerAction.
		this.stopTimer();
		// The interval is in milliseconds, as converted in the constructor.
		this.myTimer = new Timer(this.myMaxTimeBetweenVerifyEvents);
		this.myTimer.addListener(this);
		this.myTimer.startTimer();
		if (Trace.valid(this.getClass(), 22)) { Trace.debug(this.getClass(), 22, "startTimer( )", "Time supervision between events has been started (or re-started)." ); }
	} //startTimer
	
	/**
	 * 
	 * Method for stopping the time supervision timer between events.
	 */
	private void stopTimer( ) {
		if (Trace.valid(this.getClass(), 20)) { Trace.debug(this.getClass(), 20, "stopTimer( )"); }
		// The timer is null before the first send and after stop.
		if (this.myTimer != null) {
			this.myTimer.removeListener(this);
			this.myTimer.stopTimer();
		} //if
	} //stopTimer
	
} //class VerifyEventHandler
