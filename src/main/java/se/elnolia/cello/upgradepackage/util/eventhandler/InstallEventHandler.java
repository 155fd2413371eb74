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
import se.elnolia.cello.upgradepackage.trace.Trace;
import se.elnolia.cello.upgradepackage.util.datacontainer.CalculationOfLMsToBeInstalled;
import se.elnolia.cello.upgradepackage.util.datacontainer.CurrentStepNumberInSequence;
import se.elnolia.cello.upgradepackage.util.datacontainer.InstallExecutedInformation;
import se.elnolia.cello.upgradepackage.util.datacontainer.InstallFailedInformation;
import se.elnolia.cello.upgradepackage.util.datacontainer.InstallRequestedInformation;
import se.elnolia.cello.upgradepackage.util.datacontainer.PreUpgradeSU_Information;
import se.elnolia.cello.upgradepackage.util.datacontainer.ProgressHeaderInformationInterface;
import se.elnolia.cello.upgradepackage.util.datacontainer.SoftJvmUpgradeInformation;
import se.elnolia.cello.upgradepackage.util.datacontainer.TotalNumberOfStepsInSequence;
import se.elnolia.cello.upgradepackage.util.datacontainer.TriggerInformation;
import se.elnolia.cello.upgradepackage.util.event.EventInformationInterface;

/**
 * This class is responsible for handling the "install progress information"
 * of an UpgradePackage MO instance and sending it as events.
 * Supervision of times between events is also handled by an instance of this class
 * (for one install sequence).
 */
public class InstallEventHandler implements PropertyChangeListener, TimerListener {

	/**
	 * The UpgradePackage MO instance that the InstallEventHandler is connected to
	 * (normally registered as a listener).
	 */
	private EventClientInterface myUpgradePackage = null;
	
	/**
	 * The max time between installation events in milliseconds.
	 */
	private int myMaxTimeBetweenInstallEvents = 0;

	/**
	 * The total number of steps for the currently executing install command.
	 */
	private int myTotalSteps = 0;

	/**
	 * The current executing step number (index).
	 */
	private int myCurrentStepCounter = 0;

	/**
	 * The latest sent "install progress information". Will be resent if a time out has occurred
	 * between events.
	 */
	private UpgradePackageProperty myLastSentInstallProgressInformation = null;
	
	/**
	 * Timer for supervision of periods between events.
	 */
	private Timer myTimer = null;
		
	/**
	 * Class constructor.
	 * 
	 * @param anUpgradePackage UpgradePackage MO instance.
	 * @param aMaxTimeBetweenEvents Max time between events in minutes.
	 * @param aTotalSteps Total number of steps (tasks) for the ongoing install sequence.
	 * @param aCurrentStepCounter The index for the current executing task.
	 */
	public InstallEventHandler(EventClientInterface anUpgradePackage,
                               int aMaxTimeBetweenEvents,
                               int aTotalSteps, 
                               int aCurrentStepCounter){
		
		if(Trace.valid(this.getClass(), 20))
		{
	        Trace.debug(getClass(),
				            20,   	
				            "InstallEventHandler(EventClientInterface anUpgradePackage, boolean anIsEventsToBeSent, int aMaxTimeBetweenEvents, int aTotalSteps, int aCurrentStepCounter)",
				            "anUpgradePackage: " + anUpgradePackage + "\n\taMaxTimeBetweenEvents: " + aMaxTimeBetweenEvents + "\n\taTotalSteps: "
				              + aTotalSteps + "\n\taCurrentStepCounter: " + aCurrentStepCounter);
		}

		myUpgradePackage = anUpgradePackage;
		// The constructor takes minutes but the timer works in milliseconds, so 2 minutes becomes
		// 2 * 60 * 1000 = 120000. The int product overflows for values above 35791 minutes.
		myMaxTimeBetweenInstallEvents = aMaxTimeBetweenEvents * 60 * 1000;
		myTotalSteps = aTotalSteps;
		myCurrentStepCounter = aCurrentStepCounter;
		// Registration comes last so that no event can reach this handler before its fields are
		// set.
		addAsListener();
	}
	
	/**
	 * Upon receiving creates appropriate "upgrade package" events.
	 * 
	 * @param aPropertyChangeEvent The change event.
	 */
	public void propertyChange(final PropertyChangeEvent aPropertyChangeEvent) 
	{
		if(Trace.valid(this.getClass(), 20))
		{	
	        Trace.debug(getClass(),
                            20,
						    "propertyChange(PropertyChangeEvent aPropertyChangeEvent)",
						    "aPropertyChangeEvent: " + aPropertyChangeEvent);
		}
        
		// Every Throwable is caught and traced so that a failure in event handling never
		// propagates back into the notifying MO.
		try
		{
			// The specific types must be tested before the final
			// ProgressHeaderInformationInterface branch, because that branch only traces and sends
			// nothing; any type checked after it would be silently ignored.
			if(aPropertyChangeEvent.getNewValue() instanceof TotalNumberOfStepsInSequence)
			{
				// Step counters only update state used in later event texts; they send no event
				// and do not restart the timer.
				handleInstallProgressPropertyChange((TotalNumberOfStepsInSequence)aPropertyChangeEvent.getNewValue());
			}
			else if(aPropertyChangeEvent.getNewValue() instanceof CurrentStepNumberInSequence)
			{
				handleInstallProgressPropertyChange((CurrentStepNumberInSequence)aPropertyChangeEvent.getNewValue());
			}
			else if(aPropertyChangeEvent.getNewValue() instanceof PreUpgradeSU_Information)
			{
				handleInstallProgressPropertyChange((ProgressHeaderInformationInterface)aPropertyChangeEvent.getNewValue());
			}
			else if(aPropertyChangeEvent.getNewValue() instanceof CalculationOfLMsToBeInstalled)
			{
				handleInstallProgressPropertyChange((ProgressHeaderInformationInterface)aPropertyChangeEvent.getNewValue());
			}
			else if(aPropertyChangeEvent.getNewValue() instanceof SoftJvmUpgradeInformation)
			{
				handleInstallProgressPropertyChange((ProgressHeaderInformationInterface)aPropertyChangeEvent.getNewValue());
			}
			else if(aPropertyChangeEvent.getNewValue() instanceof TriggerInformation)
			{
				handleInstallProgressPropertyChange((ProgressHeaderInformationInterface)aPropertyChangeEvent.getNewValue());
			}
			else if(aPropertyChangeEvent.getNewValue() instanceof InstallRequestedInformation)
			{
				// These types are routed to the UpgradePackageProperty overload, which sends an
				// empty additional text instead of the task number.
				handleInstallProgressPropertyChange((UpgradePackageProperty)aPropertyChangeEvent.getNewValue());
			}
			else if(aPropertyChangeEvent.getNewValue() instanceof InstallExecutedInformation)
			{
				handleInstallProgressPropertyChange((UpgradePackageProperty)aPropertyChangeEvent.getNewValue());
			}
			else if(aPropertyChangeEvent.getNewValue() instanceof InstallFailedInformation)
			{
				handleInstallProgressPropertyChange((UpgradePackageProperty)aPropertyChangeEvent.getNewValue());
			}
			else if(aPropertyChangeEvent.getNewValue() instanceof ProgressHeaderInformationInterface)
			{
				if(Trace.valid(this.getClass(), 22))
				{
					Trace.debug(getClass(),
                                22,
			                    "propertyChange(PropertyChangeEvent aPropertyChangeEvent)",
			                    "Received property type is ignored,"
			                      + "\n\taPropertyChangeEvent: " + aPropertyChangeEvent
			                      + "\n\tNewValue: " + aPropertyChangeEvent.getNewValue());
				}
			}
			else
			{
				Trace.info(getClass(),
                           "propertyChange(PropertyChangeEvent aPropertyChangeEvent)",
                           "Unexpected property type received (ignored),"
                             + "\n\taPropertyChangeEvent: " + aPropertyChangeEvent
                             + "\n\tNewValue: " + aPropertyChangeEvent.getNewValue());
			}
		}
		catch(Throwable throwable)
		{
            Trace.error(getClass(),
                        "propertyChange(PropertyChangeEvent aPropertyChangeEvent)",
                        "Throwable caught.\n\tThrowable data: " + throwable.toString(),
                        throwable);
		}
	}

	/**
	 * Deactivates the event handler: unregisters it as a listener, clears its state
	 * and stops the time supervision between events.
	 */
	public void stop()
	{
		if(Trace.valid(this.getClass(), 20))
		{
            Trace.debug(getClass(), 20, "stop( )");
		}
		
		// Listeners must be removed while myUpgradePackage is still set, since removeAsListener
		// dereferences it; calling stop twice throws a NullPointerException here.
		removeAsListener();
		
		myUpgradePackage = null;
		myMaxTimeBetweenInstallEvents = 0;
		myTotalSteps = 0;
		myCurrentStepCounter = 0;
		myLastSentInstallProgressInformation = null;
		// The timer is stopped so that no resend can fire after the handler is cleared; a timeout
		// arriving afterwards would find a null last event and only trace it.
		stopTimer();
		myTimer = null;
		
        if(Trace.valid(this.getClass(), 40))
        {
            Trace.debug(getClass(),
            		            40,
			                    "stop( )",
			                    "The InstallEventHandler has been deactivated.");
        }		
	}

	/**
	 * Action upon that a period between events has timed out.
	 * Latest sent event (if existing/initialized) is re-sent.
	 * 
	 * @param aTimerEvent Indication that a period between events has timed out.
	 */
	public void timerAction(TimerEvent aTimerEvent) {
		
		if(Trace.valid(this.getClass(), 20))
		{
            Trace.debug(getClass(),
					    20,
					    "timerAction(TimerEvent aTimerEvent)",
					    "aTimerEvent: " + aTimerEvent);
		}
		
		try
		{
			if(myLastSentInstallProgressInformation !=null)
				{
				// A timeout resends the last event, and since sendEvent restarts the timer,
				// resends repeat once per period until a new event arrives or stop is called.
				invokeHandleInstallProgressPropertyChange(myLastSentInstallProgressInformation);
				}
			else
				{
				Trace.info(getClass(), 
						   "timerAction(TimerEvent aTimerEvent)", 
						   "Time out between events and latest sent event is null. Should never happen (ignored)." 
						     	+ "\n\taTimerEvent: " + aTimerEvent);
				}
		}
		catch(Throwable t)
		{
	        // Failures here are traced at info level and not rethrown, so the timer thread is not
	        // disturbed.
	        Trace.info(getClass(),
	                   "timerAction(TimerEvent aTimerEvent)",
	                   "Throwable caught when receiving a time out indication at event handling (IGNORED)." 
	                     + "\n\tThrowable data: " + t.toString());	
		}
	}

	/**
	 * Registers the event handler as a listener of the UpgradePackage MO instance,
	 * i.e. it subscribes to the install progress information for the MO it is connected to.
	 */
	private void addAsListener()
	{
		if(Trace.valid(this.getClass(), 20))
		{
            Trace.debug(getClass(), 20, "addAsListener( )");
		}
		
		myUpgradePackage.addPropertyChangeListener(NotifyingUpgradePackagePropertyName.CurrentStepNumberInSequence, this);
		myUpgradePackage.addPropertyChangeListener(NotifyingUpgradePackagePropertyName.InstallProgressInformation, this);
		myUpgradePackage.addPropertyChangeListener(NotifyingUpgradePackagePropertyName.ProgressInformation, this);
		myUpgradePackage.addPropertyChangeListener(NotifyingUpgradePackagePropertyName.TotalNumberofStepsInSequence, this);
	}

	/**
	 * Used at creation of event text if the "currently executing task number"
	 * shall be a field of the event.
	 *
	 * @return The current executing task number.
	 */
	private String getExecutingTaskNumber()
	{
		if(Trace.valid(this.getClass(), 20))
		{
			Trace.debug(getClass(), 20, "getExecutingTaskNumber( )");
		}	
		
		// A total of 0 means the sequence length is not yet known, so "x" is shown, for example
		// "Executing task number 3 of x".
		if(myTotalSteps != 0)
		{
			return "Executing task number " + myCurrentStepCounter + " of " + myTotalSteps;
		}	
		else
		{
			return "Executing task number " + myCurrentStepCounter + " of x";
		}	
	}

	/**
	 * Set the index of the current executing task (the number which)
	 * will be provided as part of the text in events until changed again.
	 * 
	 * @param aCurrentStepNumberInSequence The index for the currently executing task.
	 */
	private void handleInstallProgressPropertyChange(CurrentStepNumberInSequence aCurrentStepNumberInSequence)
	{
		if(Trace.valid(this.getClass(), 20))
		{
			Trace.debug(getClass(),
                        20,
					    "handleInstallProgressPropertyChange(CurrentStepNumberInSequence aCurrentStepNumberInSequence)",
					    "aCurrentStepNumberInSequence: " + aCurrentStepNumberInSequence);
		}
	
		myCurrentStepCounter = aCurrentStepNumberInSequence.getValue();
	}

	/**
	 * Set the total number of steps that are to be excecuted in the ongoing
	 * install sequence. Will be provided as part of the text in events.
	 * 
	 * @param aTotalNumberOfStepsInSequence The max step index value.
	 */
	private void handleInstallProgressPropertyChange(TotalNumberOfStepsInSequence aTotalNumberOfStepsInSequence)
	{
		if(Trace.valid(this.getClass(), 20))
		{
			Trace.debug(getClass(),
					    20,
					    "handleInstallProgressPropertyChange(TotalNumberOfStepsInSequence aTotalNumberOfStepsInSequence)",
					    "aTotalNumberOfStepsInSequence: " + aTotalNumberOfStepsInSequence);
		}
		
		myTotalSteps = aTotalNumberOfStepsInSequence.getValue();
	}

	/**
	 * Takes care of event handling for objects with "install progress information" 
	 * (e.g. objects with incorporated object type ProgressHeaderInformation) that is 
	 * to be sent as events.
	 * 
	 * @param aProgressHeaderInformationInterface Progress header information that is to be sent.
	 */
	private void handleInstallProgressPropertyChange(ProgressHeaderInformationInterface aProgressHeaderInformationInterface)
	{
		if(Trace.valid(this.getClass(), 20))
		{
			Trace.debug(getClass(),
					    20,
					    "handleInstallProgressPropertyChange(ProgressHeaderInformationInterface aProgressHeaderInformationInterface)",
					    "aProgressHeaderInformationInterface: " + aProgressHeaderInformationInterface);
		}
		
		// The cast assumes every ProgressHeaderInformationInterface passed in also implements
		// EventInformationInterface; otherwise a ClassCastException is thrown and caught by the
		// caller.
		sendEvent(((EventInformationInterface)aProgressHeaderInformationInterface).getEventId(),
				  getExecutingTaskNumber());
		// Stored only after sendEvent, so a timeout resends exactly what was last attempted, even
		// if reporting failed.
		myLastSentInstallProgressInformation = aProgressHeaderInformationInterface;
	}

	/**
	 * Handles upgrade package properties that can be an argument at sending of MO events. 
	 * 
	 * @param anUpgradePackageProperty An upgrade package property.
	 */
	private void handleInstallProgressPropertyChange(UpgradePackageProperty anUpgradePackageProperty)
	{
		if(Trace.valid(this.getClass(), 20))
		{
			Trace.debug(getClass(),
	                    20,
					    "handleInstallProgressPropertyChange(UpgradePackageProperty anUpgradePackageProperty)",
					    "anUpgradePackageProperty: " + anUpgradePackageProperty);
		}
		
		sendEvent(((EventInformationInterface)anUpgradePackageProperty).getEventId(),"");
		myLastSentInstallProgressInformation = anUpgradePackageProperty;
	}

	/**
	 * Invokes appropriate method for "upgrade package property" arguments.
	 * 
	 * @param anUpgradePackageProperty An upgrade package property.
	 */
	private void invokeHandleInstallProgressPropertyChange(UpgradePackageProperty anUpgradePackageProperty)
	{
		if(Trace.valid(this.getClass(), 20))
		{
            Trace.debug(getClass(),
            		            20,   		
					            "invokeHandleInstallProgressPropertyChange(UpgradePackageProperty anUpgradePackageProperty)",
					            "anUpgradePackageProperty: " + anUpgradePackageProperty);
		}
		
		
		// The resend is routed by runtime type so it keeps the task-number text for progress
		// header objects and the empty text for the others.
		if(anUpgradePackageProperty instanceof ProgressHeaderInformationInterface)
		{
			handleInstallProgressPropertyChange((ProgressHeaderInformationInterface)anUpgradePackageProperty);
		}
		else
		{
			handleInstallProgressPropertyChange(anUpgradePackageProperty);
		}
	}
	
	/**
	 * Removes the event handler as a listener of the related UpgradePackage MO instance.
	 */
	private void removeAsListener()
	{
		if(Trace.valid(this.getClass(), 20))
		{
            Trace.debug(getClass(), 20, "removeAsListener( )");
		}
		
		myUpgradePackage.removePropertyChangeListener(NotifyingUpgradePackagePropertyName.CurrentStepNumberInSequence, this);
		myUpgradePackage.removePropertyChangeListener(NotifyingUpgradePackagePropertyName.InstallProgressInformation, this);
		myUpgradePackage.removePropertyChangeListener(NotifyingUpgradePackagePropertyName.ProgressInformation, this);
		myUpgradePackage.removePropertyChangeListener(NotifyingUpgradePackagePropertyName.TotalNumberofStepsInSequence, this);
	}

	/**
	 * Sends an "event" to Fm (alarm manager) for processing and restarts
	 * the time supervision between events.
	 * 
	 * @param anEventId Event that is to be sent.
	 * @param anAdditionalText Additional text for the event.
	 */
	private void sendEvent(int anEventId, String anAdditionalText)
	{
		if(Trace.valid(this.getClass(), 20))
		{
			Trace.debug(getClass(), 
					    20, 
					    "sendEvent(int anEventId, String anAdditionalText)",
					    "anEventId: " + anEventId
					      + "\n\tanAdditionalText: " + anAdditionalText);
		}	
		
		AdditionalInfo[] additionalInfo = new AdditionalInfo[0];
                
        try
        {
            // The MO is passed as a ManagedObject, so the client given to the constructor must
            // also be a ManagedObject or every send fails and is only traced.
            AlarmManager.getReporter().reportEvent(anEventId,
	                                               (ManagedObject)myUpgradePackage,
	                                               null,
	                                               anAdditionalText,
	                                               additionalInfo);
            
            if(Trace.valid(this.getClass(), 40))
            {
                Trace.debug(getClass(),
                		        40,     	   
				                "sendEvent(int anEventId, String anAdditionalText)",
				                "Event has been sent, id="
				                  + anEventId
				                  + ", additional text="
				                  + anAdditionalText);
            }
            
            if(Trace.valid(this.getClass(), 22))
            {
                Trace.debug(getClass(),
                		        22,    
				                "sendEvent(int anEventId, String anAdditionalText)",
				                "Event has been sent."
				                  + "\n\tanEventId: " + anEventId
				                  + "\n\tanAdditionalText: " + anAdditionalText);
            }                
        }
        catch(Throwable throwable)
        {
            Trace.info(getClass(),
                       "sendEvent(int anEventId, String anAdditionalText)",
                       "Failed to send an event due to Throwable was caught (IGNORED)."
                         + "\n\t\tFullDistinguishedName: "
                         + ((ManagedObject)myUpgradePackage).getFullDistinguishedName()
                         + "\n\tType eventId: "
                         + ((ManagedObject)myUpgradePackage).getType()
                         + " "
                         + anEventId
                         + "\n\tanAdditionalText: "
                         + anAdditionalText
                         + "\n\tThrowable data: "
                         + throwable.toString());
        }
 
        // The timer restarts even when reporting failed, so supervision continues and the event
        // will be retried on timeout.
        startTimer();
	}

	/**
	 * Start timer for periods between events.
	 */
	private void startTimer()
	{
		if(Trace.valid(this.getClass(), 20))
		{
			Trace.debug(getClass(), 20, "startTimer( )");
		}
		
		// The old timer is stopped and detached first so only one timer at a time can call
		// timerAction.
		stopTimer();
		// A period of 0 results if the constructor was given 0 minutes; how Timer treats that
		// depends on Timer.
		myTimer = new Timer(myMaxTimeBetweenInstallEvents);
		myTimer.addListener(this);
		myTimer.startTimer();
		
        if(Trace.valid(this.getClass(), 22))
        {
            Trace.debug(getClass(),
     		                22,                	
			                "startTimer( )",
			                "Time supervision between events has been started (or re-started).");
        }
	}

	/**
	 * Stop timer for periods between events.
	 */
	private void stopTimer()
	{
		if(Trace.valid(this.getClass(), 20))
		{
					Trace.debug(getClass(),
							    20,
							    "stopTimer( )");
		}
		
		// myTimer is null until the first event is sent and after stop, so this guard is needed.
		if(myTimer != null)
		{
        	myTimer.removeListener(this);
        	myTimer.stopTimer();
		}
	}
}
