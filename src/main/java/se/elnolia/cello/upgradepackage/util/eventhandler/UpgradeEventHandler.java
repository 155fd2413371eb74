package se.elnolia.cello.upgradepackage.util.eventhandler;

import java.util.Enumeration;
import java.util.Vector;

import se.elnolia.cello.faultmanagement.AdditionalInfo;
import se.elnolia.cello.faultmanagement.AlarmManager;
import se.elnolia.cello.moframework.MoAccessException;
import se.elnolia.cello.property.PropertyChangeEvent;
import se.elnolia.cello.property.PropertyChangeListener;
import se.elnolia.cello.su.extsuif.upgradepackage.util.enumer.NotifyingUpgradePackagePropertyName;
import se.elnolia.cello.su.extsuif.upgradepackage.util.time.Timer;
import se.elnolia.cello.su.extsuif.upgradepackage.util.time.TimerEvent;
import se.elnolia.cello.su.extsuif.upgradepackage.util.time.TimerListener;
import se.elnolia.cello.upgradepackage.main.UpgradePackageMoImpl;
import se.elnolia.cello.upgradepackage.main.event.UpgradePackageProperty;
import se.elnolia.cello.upgradepackage.main.event.progresstotal.ProgressTotalEvent;
import se.elnolia.cello.upgradepackage.trace.Trace;
import se.elnolia.cello.upgradepackage.trace.datacontainer.TraceData;
import se.elnolia.cello.upgradepackage.trace.datacontainer.TraceError;
import se.elnolia.cello.upgradepackage.trace.datacontainer.TraceWarning;
import se.elnolia.cello.upgradepackage.util.datacontainer.AueInfo;
import se.elnolia.cello.upgradepackage.util.datacontainer.CreatingA_FinalConfigurationVersion;
import se.elnolia.cello.upgradepackage.util.datacontainer.CreatingA_RollbackConfigurationVersion;
import se.elnolia.cello.upgradepackage.util.datacontainer.CreatingA_SystemUpgradeConfigurationVersion;
import se.elnolia.cello.upgradepackage.util.datacontainer.CreationOfFinalConfigurationVersionFailed;
import se.elnolia.cello.upgradepackage.util.datacontainer.EnteringNormalModeInformation;
import se.elnolia.cello.upgradepackage.util.datacontainer.EnteringUpgradeModeInformation;
import se.elnolia.cello.upgradepackage.util.datacontainer.JVM_RestartRequestInformation;
import se.elnolia.cello.upgradepackage.util.datacontainer.NodeRestartReqInformation;
import se.elnolia.cello.upgradepackage.util.datacontainer.NodeUpgradeRequestInformation;
import se.elnolia.cello.upgradepackage.util.datacontainer.PIU_UpgradeRequestInformation;
import se.elnolia.cello.upgradepackage.util.datacontainer.PreUpgradeSU_Information;
import se.elnolia.cello.upgradepackage.util.datacontainer.ProgramAdditionRemovalInformation;
import se.elnolia.cello.upgradepackage.util.datacontainer.ProgressCount;
import se.elnolia.cello.upgradepackage.util.datacontainer.ProgressHeaderInformationInterface;
import se.elnolia.cello.upgradepackage.util.datacontainer.ReconfiguringMOsInformation;
import se.elnolia.cello.upgradepackage.util.datacontainer.SoftJvmUpgradeInformation;
import se.elnolia.cello.upgradepackage.util.datacontainer.SoftPIU_UpgradeRequestInformation;
import se.elnolia.cello.upgradepackage.util.datacontainer.StepLabel;
import se.elnolia.cello.upgradepackage.util.datacontainer.SuAueConfirmedWithWarningInfo;
import se.elnolia.cello.upgradepackage.util.datacontainer.SuAueFailureInformation;
import se.elnolia.cello.upgradepackage.util.datacontainer.TriggerInformation;
import se.elnolia.cello.upgradepackage.util.datacontainer.UpgradeExecutedInformation;
import se.elnolia.cello.upgradepackage.util.datacontainer.UpgradeExecutionFailedInformation;
import se.elnolia.cello.upgradepackage.util.datacontainer.UpgradeRequestedInformation;
import se.elnolia.cello.upgradepackage.util.datacontainer.VerificationInformation;
import se.elnolia.cello.upgradepackage.util.datacontainer.VerifyUP_Started;
import se.elnolia.cello.upgradepackage.util.datacontainer.WaitingForConfirmUpgrade;
import se.elnolia.cello.upgradepackage.util.datacontainer.WaitingForResumeUpgrade;
import se.elnolia.cello.upgradepackage.util.enumer.NotifyingTracePropertyName;
import se.elnolia.cello.upgradepackage.util.event.EventInformationInterface;
import se.elnolia.cello.upgradepackage.util.library.SuLib;

public class UpgradeEventHandler implements PropertyChangeListener, TimerListener {
	
	/*	*************************************************************************************************************************************
		* Event generation
		* Event generation is done in the following manner 
		* 	progress information is received where the event id is included in the progress information
		*  	event id is requested from the progress information and an event is sent using that event id.
		*
		*/
	
	//	Class attributes
	private UpgradePackageMoImpl myUpgradePackage = null;
	private EventClientInterface myAdditionalEventClientInterface = null;
	private String myCurrentStepLabel = ""; 
	private int myCurrentStepCounter = 0;
	private int myCurrentTaskCounter = 0;
	private int myPreImplicitNumberOfTasks = 2;
	private int myPostImplicitNumberOfTasks = 2;
	private String myStepLabelWhenSendingLastEvent = "";
	private int myTotalTasks = 0;
	private Vector myTraceErrors = new Vector();
	private Timer myTimer = null;
	private ProgressHeaderInformationInterface myLatestUpgradeProgressInformation = null;
	private int myPreUpgradeState = -1;
	
	
	public UpgradeEventHandler(UpgradePackageMoImpl anUpgradePackage, 
			int aCurrentUpgradePackageState, 
			String aCurrentStepLabel,
			int aTotalSteps, 
			int aCurrentStepCounter, 
			int aPreUpgradeState) {
		
		super();
		
		if (Trace.valid(getClass(), 20)) {
			Trace.debug(getClass(), 20, 
					"UpgradeEventHandler(UpgradePackageMoImpl anUpgradePackage, " +
						"EventClientInterface anActionUpdateHandler, " +
						"int aCurrentUpgradePackageState, " +
						"String aCurrentStepLabel, " +
						"int aTotalSteps, " +
						"int aCurrentStepCounter, " +
						"int aPreUpgradeState)", 
					new StringBuffer()
						.append("anUpgradePackage: ").append(anUpgradePackage)
						.append("\n\taCurrentUpgradePackageState: ").append(aCurrentUpgradePackageState)
						.append("\n\taCurrentStepLabel: ").append(aCurrentStepLabel)
						.append("\n\taTotalSteps: ").append(aTotalSteps)
						.append("\n\taCurrentStepCounter: ").append(aCurrentStepCounter)
						.append("\n\taPreUpgradeState: ").append(aPreUpgradeState)
						.toString());			
		}
		
		// Set class attributes.
		myUpgradePackage = anUpgradePackage;
		myCurrentStepLabel = aCurrentStepLabel;
		myCurrentStepCounter = aCurrentStepCounter;
		myPreUpgradeState = aPreUpgradeState;
		
		// At a step count of zero the counters start at 0 and are built up only from later
		// progress events.
		if (myCurrentStepCounter > 0) {

			// Restarting part way through an upgrade rebuilds the total from the given step count
			// plus the implicit tasks. Example: 10 steps gives 14.
			myTotalTasks = aTotalSteps + myPreImplicitNumberOfTasks + myPostImplicitNumberOfTasks;
			myCurrentTaskCounter = myCurrentStepCounter;
			
			// State 9 is the rollback package state.
			if (aCurrentUpgradePackageState != 9) {
				
				// Upgrade operation is in progress.
				myCurrentTaskCounter = myCurrentStepCounter + myPreImplicitNumberOfTasks;
				
			} else {
				
				// In state 9 the counter is the step count, plus one when the earlier state was 1.
				if (myPreUpgradeState == 1) {
					
					// HWM has executed before as a response to send an alarm confirm message to an activation fault.
					// Thus, one task has been added to myCurrentTaskCounter.
					myCurrentTaskCounter++;
					
				} else {
					
					// Task counter is already set. Do nothing!
				}				
			}
		}
		
		// Add the instance as listener.
        addAsListenerDefault();
        		
	}

	public UpgradeEventHandler(UpgradePackageMoImpl anUpgradePackage, 
			EventClientInterface anAdditionalEventClientInterface, 
			int aCurrentUpgradePackageState, 
			String aCurrentStepLabel,
			int aTotalSteps, 
			int aCurrentStepCounter) {
		
		super();
		
		if (Trace.valid(getClass(), 20)) {
			Trace.debug(getClass(), 20, 
					"UpgradeEventHandler(UpgradePackageMoImpl anUpgradePackage, " +
						"EventClientInterface anAdditionalEventClientInterface, " +
						"int aCurrentUpgradePackageState, " +
						"String aCurrentStepLabel, " +
						"int aTotalSteps, " +
						"int aCurrentStepCounter)", 
					new StringBuffer()
						.append("anUpgradePackage: ").append(anUpgradePackage)
						.append("\n\tanAdditionalEventClientInterface: ").append(anAdditionalEventClientInterface)
						.append("\n\taCurrentUpgradePackageState: ").append(aCurrentUpgradePackageState)
						.append("\n\taCurrentStepLabel: ").append(aCurrentStepLabel)
						.append("\n\taTotalSteps: ").append(aTotalSteps)
						.append("\n\taCurrentStepCounter: ").append(aCurrentStepCounter)
						.toString());			
		}
		
		// Set class attributes.
		myUpgradePackage = anUpgradePackage;
		myAdditionalEventClientInterface = anAdditionalEventClientInterface;
		myCurrentStepLabel = aCurrentStepLabel;
		myCurrentStepCounter = aCurrentStepCounter;
		// This constructor uses one implicit task before and one after the steps instead of two
		// each. Its task counter starts at 0, and it keeps myPreUpgradeState at -1, so the state 1
		// branch in the EnteringUpgradeMode handler never applies.
		myPreImplicitNumberOfTasks = 1;
		myPostImplicitNumberOfTasks = 1;
		
		// Add the instance as listener.
        addAsListenerDefault();
        
        // Add the instance as listeners to additional (non NBI client).
        addAsListenerAdditional();
		
	}
	/**
	 * propertyChange -
	 * This method is executed when a listened property is changed by the notifying MO.
     *
     * @param	aPropertyChangeEvent	An event related to the property change.
     *    
     */	
    public void propertyChange(PropertyChangeEvent aPropertyChangeEvent) {
		
		if (Trace.valid(getClass(), 20)) {
			Trace.debug(getClass(), 20, 
					"propertyChange(PropertyChangeEvent aPropertyChangeEvent)", 
					new StringBuffer()
						.append("aPropertyChangeEvent: ").append(aPropertyChangeEvent)
						.toString());			
		}
		
		try {			
			// The new value decides the handling, not the property name; any value of an
			// unexpected type is traced at info level and dropped.
			if (aPropertyChangeEvent.getNewValue() instanceof ProgressHeaderInformationInterface) {

				// ProgressInformation
				ProgressHeaderInformationInterface theProgressHeader = (ProgressHeaderInformationInterface)aPropertyChangeEvent.getNewValue();
				
				// The first progress information is always handled, because there is nothing yet
				// to compare it with.
				if (myLatestUpgradeProgressInformation == null) {
					
					// Latest sent event is null.
					invokeHandleUpgradeProgressPropertyChange(theProgressHeader, false);
					
					// Set administrative data
					myStepLabelWhenSendingLastEvent = myCurrentStepLabel;
					myLatestUpgradeProgressInformation = theProgressHeader;
					
				} else if (myStepLabelWhenSendingLastEvent.equals(myCurrentStepLabel) && myLatestUpgradeProgressInformation.getClass().getName().equals( theProgressHeader.getClass().getName()) ) {
					
					// NOT GOOD - SAME TYPE OF PROGRESS INFORMATION RECEIVED WITHIN SAME STEP!!!
					if (Trace.valid(getClass(), 22)) {
						Trace.debug(getClass(), 22, 
								"propertyChange(PropertyChangeEvent aPropertyChangeEvent)",
								 new StringBuffer()
								 	.append("Same type of progress information received twice within same step (IGNORED)")
									.append("\n\taPropertyChangeEvent: ").append(aPropertyChangeEvent)
									.append("\n\tNewValue: ").append(aPropertyChangeEvent.getNewValue())									
									.toString());
					}
					
				} else {
					
					invokeHandleUpgradeProgressPropertyChange(theProgressHeader, false);
					
					// Set administrative data
					myStepLabelWhenSendingLastEvent = myCurrentStepLabel;
					myLatestUpgradeProgressInformation = theProgressHeader;					
				}						
				
			} else if (aPropertyChangeEvent.getNewValue() instanceof UpgradePackageProperty) {
				
				// UpgradePackageMO attribute
				invokeHandleUpgradePackagePropertyChange((UpgradePackageProperty)aPropertyChangeEvent.getNewValue());
				
			} else if (aPropertyChangeEvent.getNewValue() instanceof TraceData) {
				
				// Trace data
				invokeHandleTraceDataPropertyChange((TraceData)aPropertyChangeEvent.getNewValue());
				
			} else {
				
				// Unexpected information.
				Trace.info(getClass(), 
						"propertyChange(PropertyChangeEvent aPropertyChangeEvent)",
						 new StringBuffer()
						 	.append("Unexpected property type received (ignored)")
							.append("\n\taPropertyChangeEvent: ").append(aPropertyChangeEvent)
							.append("\n\tNewValue: ").append(aPropertyChangeEvent.getNewValue())									
							.toString());				
			}
			
		} catch (Throwable e) {

			Trace.error(getClass(), 
					"propertyChange(PropertyChangeEvent aPropertyChangeEvent)",
					(new StringBuffer()
						.append("Throwable caught.")
						.append("\n\tThrowable data: ").append(e.toString())
						.toString()), e, false);
		}
		
    }	
		
	public void setAdditionalEventClientInterface(EventClientInterface anAdditionalEventClientInterface) {
		
		if (Trace.valid(getClass(), 20)) {
			Trace.debug(getClass(), 20, 
					"setAdditionalEventClientInterface(EventClientInterface anAdditionalEventClientInterface)", 
							new StringBuffer()
								.append("anAdditionalEventClientInterface: ").append(anAdditionalEventClientInterface)
								.toString());
		}
				
		// Only the first non-null client is registered; later calls are ignored, so the handler is
		// never registered twice for VerifyUP_Started.
		if (myAdditionalEventClientInterface == null) {
			
			myAdditionalEventClientInterface = anAdditionalEventClientInterface;

			// Add the instance as listeners to additional (non NBI client).
			addAsListenerAdditional();
			
		}
	}
	
	/**
	 *  stop -
	 *  This method is called when UpgradeEventHandler not will used more.
	 */
	public void stop() {
		
		if (Trace.valid(getClass(), 20)) {
			Trace.debug(getClass(), 20, 
					"stop()"); 
		}
		
		// Remove the instance as listener.
		removeAsListener();
		
		// Reset class attributes.
		myUpgradePackage = null;
		myAdditionalEventClientInterface = null;
		myCurrentStepLabel = "";
		myCurrentStepCounter = 0;
		myCurrentTaskCounter = 0;
		myTotalTasks = 0;		

		// Trace of the stop!
		if (Trace.valid(getClass(), 40)) {
			Trace.debug(getClass(), 40, 
					"stop( )",
					"The UpgradeEventHandler has been deactivated.");
		}
		
	}		
		
	/**
	 * timerAction - 
	 * 
	 * The automatic sending of event because of event time outs.
	 * @param	- aTimerEvent, Time event parameter
	 */
	public void timerAction(TimerEvent aTimerEvent) {
		
		if (Trace.valid(getClass(), 20)) {
			Trace.debug(getClass(), 20, "timerAction(TimerEvent aTimerEvent)", 
					new StringBuffer()
						.append("aTimerEvent: ").append(aTimerEvent)
						.toString());
		}
		
		try {
			// A resend passes true so that the handlers that count tasks do not count the same
			// task again.
			if (myLatestUpgradeProgressInformation != null) {
				
				invokeHandleUpgradeProgressPropertyChange(myLatestUpgradeProgressInformation, true);
				
			} else {
				
				Trace.info(getClass(), "timerAction ( TimerEvent aTimerEvent)", 
						new StringBuffer()
							.append("Time out between events and latest sent event is null. Should never happen (ignored).")
							.append("\n\taTimerEvent: ").append(aTimerEvent)
							.toString());
			}
			
		} catch (Throwable e) {
			
			Trace.info(getClass(), "timerAction(TimerEvent aTimerEvent)", 
					new StringBuffer()
						.append("Throwable caught when receiving a time out indication at event handling (IGNORED).")
						.append("\n\tThrowable data: ").append(e.toString())
						.toString());
		}
	}
		
	/**
	 * addAsListenerAdditional - 
	 * Registrates the instance as listener to the additional event client interface for property changes
	 */
	private void addAsListenerAdditional() {
		
		if (Trace.valid(getClass(), 20)) {
			Trace.debug(getClass(), 20, "addAsListenerAdditional( )");
		}
		
		// Callers must set myAdditionalEventClientInterface before calling; it is dereferenced
		// without a null check.
		myAdditionalEventClientInterface.addPropertyChangeListener(NotifyingUpgradePackagePropertyName.VerifyUP_Started, this);
	}

	/**
	 * addAsListenerDefault - 
	 * Registrates the instance as listener default to the UpgradePakage MO for property changes  
	 */
	private void addAsListenerDefault() {
		
		if (Trace.valid(getClass(), 20)) {
			Trace.debug(getClass(), 20, "addAsListenerDefault( )");
		}
		
		// These registrations must stay matched one for one with removeAsListener, or a stopped
		// handler keeps receiving notifications.
		myUpgradePackage.addPropertyChangeListener(NotifyingUpgradePackagePropertyName.ProgressCount, this);
		myUpgradePackage.addPropertyChangeListener(NotifyingUpgradePackagePropertyName.ProgressInformation, this);
		myUpgradePackage.addPropertyChangeListener(NotifyingUpgradePackagePropertyName.ProgressTotal, this);
		myUpgradePackage.addPropertyChangeListener(NotifyingUpgradePackagePropertyName.StepLabel, this);
		
		// Trace listeners are registered on the Trace class itself, so this handler receives
		// warnings and errors traced anywhere until stop removes it.
		Trace.addPropertyChangeListener(NotifyingTracePropertyName.Warning, this);
		Trace.addPropertyChangeListener(NotifyingTracePropertyName.Error, this);
	}	
	
	/**
	 * getExecutingTaskNumber - 
	 * Retuns the actual task number of total tasks.
	 * @return	an informative string with the executing task number and the total tasks
	 */
	private String getExecutingTaskNumber() {
 
		if (Trace.valid(getClass(), 20)) {
			Trace.debug(getClass(), 20, "getExecutingTaskNumber()");
		}
		
		// A total of zero is shown as "x" instead of 0.
		if (myTotalTasks != 0) {
			return "Executing task number " + myCurrentTaskCounter + " of " + myTotalTasks;
		}
		else {
			return "Executing task number " + myCurrentTaskCounter + " of x";
		}
	}

	/**
	 * handleTraceDataPropertyChange - 
	 * Handles when a TraceError is received by the instance.
	 * @param	aTraceError	the TraceError parameter
	 */
	private void handleTraceDataPropertyChange(TraceError aTraceError) {
		
		if (Trace.valid(getClass(), 20)) {
			Trace.debug(getClass(), 20, "handleTraceDataPropertyChange(TraceError aTraceError)",
					new StringBuffer()
						.append("aTraceError: ").append(aTraceError)					    
						.toString());
		}
		
		// Errors are only collected; they are reported as extra information when
		// UpgradeExecutionFailedInformation arrives, and the list is never cleared here.
		myTraceErrors.add(aTraceError);

	}

	/**
	 * handleTraceDataPropertyChange - 
	 * Handles when a TraceWarning is received by the instance and reports it as an event.
	 * @param	aTraceWarning	the TraceWarning parameter
	 */
	private void handleTraceDataPropertyChange(TraceWarning aTraceWarning) {
		
		if (Trace.valid(getClass(), 20)) {
			Trace.debug(getClass(), 20, "handleTraceDataPropertyChange(TraceWarning aTraceWarning)", 
					new StringBuffer()
					    .append("aTraceWarning: ").append(aTraceWarning)					    
					    .toString());
		}
        
		AdditionalInfo[] theAdditionalInformations = {
			new AdditionalInfo("currentStepLabel", myCurrentStepLabel),
			new AdditionalInfo("TimeStamp", aTraceWarning.getTimeStamp()),
			new AdditionalInfo("Version", aTraceWarning.getVersion()),
			new AdditionalInfo("Slogan", aTraceWarning.getSlogan()),
			new AdditionalInfo("Class name", aTraceWarning.getClassName()),
			new AdditionalInfo("Method", aTraceWarning.getMethod())
		};

		// Warnings are reported at once, bypassing sendEvent, so there is no task text, no check
		// of getSendEvents and no timer restart.
		int theEventId = 72;
		// Without a reporter the warning is dropped quietly.
		if (AlarmManager.getReporter() != null) {
			AlarmManager.getReporter().reportEvent(theEventId, myUpgradePackage, null, "", theAdditionalInformations);
		}
	}

	/**
	 * handleTraceDataPropertyChange - 
	 * Handles a TraceData property that is neither an error nor a warning.
	 * @param	aTraceData	the TraceData parameter
	 */
	private void handleTraceDataPropertyChange(TraceData aTraceData) {

		if (Trace.valid(getClass(), 20)) {
			Trace.debug(getClass(), 20, "handleTraceDataPropertyChange(TraceData aTraceData)", 
					new StringBuffer()
						.append("aTraceData: ").append(aTraceData)
						.toString());			
		}
		
	}
	
	/**
	 * handleUpgradePackagePropertyChange - 
	 * Handles when a ProgressCount property is received by the instance. 
	 * @param aProgressCount
	 */
	private void handleUpgradePackagePropertyChange(ProgressCount aProgressCount) {

		if (Trace.valid(getClass(), 20)) {
			Trace.debug(getClass(), 20, "handleUpgradePackagePropertyChange(ProgressCount aProgressCount)", 
					new StringBuffer()
						.append("aProgressCount: ").append(aProgressCount)
						.toString());			
		}
		
		// A count of zero is ignored, so the counters never fall back to zero.
		if (aProgressCount.getValue() != 0) {
			// Moves the task counter by the change in step count, not by one, so skipped or
			// repeated counts stay consistent. Example: task 5 at step 3, new count 6, gives task
			// 8 and step 6.
			myCurrentTaskCounter = myCurrentTaskCounter + ( aProgressCount.getValue() - myCurrentStepCounter);
			myCurrentStepCounter = aProgressCount.getValue();
		}
	}	
		
	/**
	 * handleUpgradePackagePropertyChange - 
	 * Handles when a ProgressTotalEvent property is received by the instance. 
	 * @param aProgressTotalEvent
	 */
	private void handleUpgradePackagePropertyChange(ProgressTotalEvent aProgressTotalEvent) {
		
		if (Trace.valid(getClass(), 20)) {
			Trace.debug(getClass(), 20, "handleUpgradePackagePropertyChange(ProgressTotalEvent aProgressTotalEvent)", 
					new StringBuffer()
						.append("aProgressTotalEvent: ").append(aProgressTotalEvent)
						.toString());			
		}
		
		// A total of zero keeps the earlier total, which leaves "of x" in the text while nothing
		// is known.
		if (aProgressTotalEvent.totalSteps != 0) {
			// The total adds the implicit tasks before and after the steps. Example: 10 steps with
			// 2 and 2 gives 14; with the second constructor's 1 and 1 it gives 12.
			myTotalTasks = myPreImplicitNumberOfTasks + aProgressTotalEvent.totalSteps + myPostImplicitNumberOfTasks;
		}
		
	}
	
	/**
	 * handleUpgradePackagePropertyChange
	 * Handles when a StepLabel property is received by the instance. 
	 * @param aStepLabel
	 */
	private void handleUpgradePackagePropertyChange(StepLabel aStepLabel) {

		if (Trace.valid(getClass(), 20)) {
			Trace.debug(getClass(), 20, "handleUpgradePackagePropertyChange(StepLabel aStepLabel)",
					new StringBuffer()
						.append("aStepLabel: ").append(aStepLabel)
						.toString());			
		}
		
		// Set current step label
		myCurrentStepLabel = aStepLabel.getValue(); 
		
	}
	
	/**
	 * handleUpgradePackagePropertyChange
	 *  
	 * @param anUpgradePackageProperty
	 */
	private void handleUpgradePackagePropertyChange(UpgradePackageProperty anUpgradePackageProperty) {
		
		if (Trace.valid(getClass(), 20)) {
			Trace.debug(getClass(), 20, 
					"handleUpgradePackagePropertyChange(UpgradePackageProperty anUpgradePackageProperty)", 
					new StringBuffer()
						.append("anUpgradePackageProperty: ").append(anUpgradePackageProperty)
						.toString());
		}		

		// Do nothing.		
	}

	/**
	 * handleUpgradeProgressPropertyChange -
	 * Handles the aVerifyUP_Started property.
	 * @param   aVerifyUP_Started, the VerifyUP_Started parameter
	 */
	private void handleUpgradeProgressPropertyChange(VerifyUP_Started aVerifyUP_Started) {
		
		if (Trace.valid(getClass(), 20)) {
			Trace.debug(getClass(), 20, 
					"handleUpgradeProgressPropertyChange(VerifyUP_Started aVerifyUP_Started)", 
							new StringBuffer()
								.append("aVerifyUP_Started: ").append(aVerifyUP_Started)
								.toString());
		}
		
		sendEvent(aVerifyUP_Started);

	}
	/**
	 * handleUpgradeProgressPropertyChange - 
	 * Handles when a PreUpgradeSU_Information property is received by the instance.
	 * @param aPreUpgradeSU_Information the PreUpgradeSU_Information parameter 
	 */
	private void handleUpgradeProgressPropertyChange(PreUpgradeSU_Information aPreUpgradeSU_Information) {
		
		if (Trace.valid(getClass(), 20)) {
			Trace.debug(getClass(), 20, 
					"handleUpgradeProgressPropertyChange(PreUpgradeSU_Information aPreUpgradeSU_Information)", 
					new StringBuffer()
						.append("aPreUpgradeSU_Information: ").append(aPreUpgradeSU_Information)
						.toString());
		}
		
		sendEvent(aPreUpgradeSU_Information);
		
	}
	
	/**
	 * handleUpgradeProgressPropertyChange - 
	 * Handles when a SoftJvmUpgradeInformation property is received by the instance.
	 * @param aSoftJvmUpgradeInformation 
	 */
	private void handleUpgradeProgressPropertyChange(SoftJvmUpgradeInformation aSoftJvmUpgradeInformation) {
		
		if (Trace.valid(getClass(), 20)) {
			Trace.debug(getClass(), 20, 
					"handleUpgradeProgressPropertyChange(SoftJvmUpgradeInformation aSoftJvmUpgradeInformation)", 
					new StringBuffer()
						.append("aSoftJvmUpgradeInformation: ").append(aSoftJvmUpgradeInformation)
						.toString());
		}
		
		sendEvent(aSoftJvmUpgradeInformation);
	}

	/** 
	 * handleUpgradeProgressPropertyChange - 
	 * Verification information is received; no event is sent.  
	 * @param anVerificationInformation
	 */	
	private void handleUpgradeProgressPropertyChange(VerificationInformation anVerificationInformation) {
		
		if (Trace.valid(getClass(), 20)) {
			Trace.debug(getClass(), 20, 
					"handleUpgradeProgressPropertyChange(VerificationInformation anVerificationInformation)", 
					new StringBuffer()
						.append("anVerificationInformation: ").append(anVerificationInformation)
						.toString());
		}
		
		// Do nothing. Do not generate event or alarm. 
	}
	
	/** 
	 * handleUpgradeProgressPropertyChange - 
	 * Rollback information is received when creating rollback configuration version.  
	 * @param aCreatingA_RollbackConfigurationVersion
	 * @param anIsResendingAtTimeout
	 */	
	private void handleUpgradeProgressPropertyChange(CreatingA_RollbackConfigurationVersion aCreatingA_RollbackConfigurationVersion, boolean anIsResendingAtTimeout) {
		
		if (Trace.valid(getClass(), 20)) {
			Trace.debug(getClass(), 20, 
					"handleUpgradeProgressPropertyChange(CreatingA_RollbackConfigurationVersion aCreatingA_RollbackConfigurationVersion, boolean anIsResendingAtTimeout)", 
					new StringBuffer()
						.append("aCreatingA_RollbackConfigurationVersion: ").append(aCreatingA_RollbackConfigurationVersion)
						.append("\n\tanIsResendingAtTimeout: ").append(anIsResendingAtTimeout)
						.toString());
		}
				
		// Only configuration version names starting with "Rb" count a task and send an event; any
		// other name is ignored completely.
		if (aCreatingA_RollbackConfigurationVersion.getCV_Name().startsWith("Rb")) {
			
			// Update task counter.
			if (anIsResendingAtTimeout) {
				// Do nothing
			} else {
				// Increase task counter by one.
				myCurrentTaskCounter++;				
			}

			// Send event
			AdditionalInfo[] theAdditionalInformations = {
				new AdditionalInfo(
					"CV_Name",
					aCreatingA_RollbackConfigurationVersion.getCV_Name()),
				new AdditionalInfo(
					"CV_Type",
					aCreatingA_RollbackConfigurationVersion.getCV_Type())
			};
			sendEvent(aCreatingA_RollbackConfigurationVersion, theAdditionalInformations);
			
		} else {
			
			// Do nothing
		}
	}
	/**
	 * handleUpgradeProgressPropertyChange -
	 * Handles the anEnteringUpgradeModeInformation.
	 * @param   anEnteringUpgradeModeInformation, the EnteringUpgradeModeInformation parameter
	 * @param	anIsResendingAtTimeout
	 */
	private void handleUpgradeProgressPropertyChange(EnteringUpgradeModeInformation anEnteringUpgradeModeInformation, boolean anIsResendingAtTimeout) {
		
		if (Trace.valid(getClass(), 20)) {
			Trace.debug(getClass(), 20, 
					"handleUpgradeProgressPropertyChange(EnteringUpgradeModeInformation anEnteringUpgradeModeInformation, boolean anIsResendingAtTimeout)", 
							new StringBuffer()
								.append("anEnteringUpgradeModeInformation: ").append(anEnteringUpgradeModeInformation)
								.append("anIsResendingAtTimeout: ").append(anIsResendingAtTimeout)
								.toString());
		}
		
		// A timeout resend always sends again without counting. A first report counts a task only
		// when it follows rollback configuration version creation or when the earlier state was 1;
		// otherwise nothing is sent.
		if (anIsResendingAtTimeout) {
			
			sendEvent(anEnteringUpgradeModeInformation);
			
		} else if (myLatestUpgradeProgressInformation instanceof CreatingA_RollbackConfigurationVersion) {
			
			// Update task counter.
			myCurrentTaskCounter++;	
			
			// Send event
			sendEvent(anEnteringUpgradeModeInformation);
			
		} else if (myPreUpgradeState == 1) {

			// Update task counter.
			myCurrentTaskCounter++;	
			
			// Send event
			sendEvent(anEnteringUpgradeModeInformation);
			
		} else {
			
			// Do nothing.			
		}
	}
	
	/**
	 * handleUpgradeProgressPropertyChange
	 * This method is called when progress infromation occurs. 
	 * An alarm is generated to notify progress. 
	 * @param aReconfiguringMOsInformation
	 */
	private void handleUpgradeProgressPropertyChange(ReconfiguringMOsInformation aReconfiguringMOsInformation) {
		
		if (Trace.valid(getClass(), 20)) {
			Trace.debug(getClass(), 20, 
					"handleUpgradeProgressPropertyChange(ReconfiguringMOsInformation aReconfiguringMOsInformation)", 
					new StringBuffer()
						.append("aReconfiguringMOsInformation: ").append(aReconfiguringMOsInformation)
						.toString());
		}
		
		sendEvent(aReconfiguringMOsInformation, new AdditionalInfo[] {
			new AdditionalInfo(
				"currentStepLabel",
				myCurrentStepLabel)
			});
	}
	
	/**
	 * handleUpgradeProgressPropertyChange
	 * This method is called when progress information occurs. 
	 * An alarm is generated to notify progress. 
	 * @param aJVM_RestartRequestInformation
	 */
	private void handleUpgradeProgressPropertyChange(JVM_RestartRequestInformation aJVM_RestartRequestInformation) {
		
		if (Trace.valid(getClass(), 20)) {
			Trace.debug(getClass(), 20, 
					"handleUpgradeProgressPropertyChange( JVM_RestartRequestInformation aJVM_RestartRequestInformation )", 
					new StringBuffer()
						.append("aJVM_RestartRequestInformation: ").append(aJVM_RestartRequestInformation)
						.toString());
		}
		
		sendEvent(aJVM_RestartRequestInformation, new AdditionalInfo[] {
			new AdditionalInfo(
				"currentStepLabel",
				myCurrentStepLabel)
			});
	}
	
	/**
	 * handleUpgradeProgressPropertyChange - Handles when a
	 * <code>TriggerInformation</code> property is received by the instance.
	 * <p>
	 * An alarm is generated to notify about this progress.
	 * 
	 * @param aTriggerInformation
	 *            the <code>TriggerInformation</code> parameter
	 */
	private void handleUpgradeProgressPropertyChange(TriggerInformation aTriggerInformation) {
		
		if (Trace.valid(getClass(), 20)) {
			Trace.debug(getClass(), 20, 
					"handleUpgradeProgressPropertyChange( TriggerInformation aTriggerInformation )", 
					new StringBuffer()
						.append("aTriggerInformation: ").append(aTriggerInformation)
						.toString());
		}
		
		sendEvent(aTriggerInformation, new AdditionalInfo[] {
			new AdditionalInfo(
				"currentStepLabel",
				myCurrentStepLabel)
		});
	}
	
	/**
	 * handleUpgradeProgressPropertyChange
	 *    This method is called when node restart is required due to upgrade. 
	 *    An alarm is generated to notify about node restart.  
	 * @param aNodeRestartReqInformation
	 */
	private void handleUpgradeProgressPropertyChange(NodeRestartReqInformation aNodeRestartReqInformation) {
		
		if (Trace.valid(getClass(), 20)) {
			Trace.debug(getClass(), 20, 
					"handleUpgradeProgressPropertyChange(NodeRestartReqInformation aNodeRestartReqInformation, boolean anIsResendingAtTimeout)", 
					new StringBuffer()
						.append("aNodeRestartReqInformation: ").append(aNodeRestartReqInformation)
						.toString());
		}
		
		sendEvent(aNodeRestartReqInformation, new AdditionalInfo[] {
			new AdditionalInfo(
				"currentStepLabel",
				myCurrentStepLabel),
			new AdditionalInfo(
				"reason",
				aNodeRestartReqInformation.getReason())
					});
	}
	
	/**
	 * handleUpgradeProgressPropertyChange
	 *  This method is called when a node upgrade request is sent.
	 *  An alarm is generated to notify about this. 
	 * @param aNodeUpgradeRequestInformation
	 */
	private void handleUpgradeProgressPropertyChange(NodeUpgradeRequestInformation aNodeUpgradeRequestInformation) {
		
		if (Trace.valid(getClass(), 20)) {
			Trace.debug(getClass(), 20, 
					"handleUpgradeProgressPropertyChange( NodeUpgradeRequestInformation aNodeUpgradeRequestInformation )", 
					new StringBuffer()
						.append("aNodeUpgradeRequestInformation: ").append(aNodeUpgradeRequestInformation)
						.toString());
		}
		
		sendEvent(aNodeUpgradeRequestInformation, new AdditionalInfo[] {
			new AdditionalInfo(
				"currentStepLabel",
				myCurrentStepLabel)
			});	
	}
	
	/**
	 * handleUpgradeProgressPropertyChange
	 *  This method is called when a PIU upgrade request is sent. 
	 *  An alarm is generated to notify about this. 
	 * @param aPIU_UpgradeRequestInformation
	 */
	private void handleUpgradeProgressPropertyChange(PIU_UpgradeRequestInformation aPIU_UpgradeRequestInformation) {
		
		if (Trace.valid(getClass(), 20)) {
			Trace.debug(getClass(), 20, 
					"handleUpgradeProgressPropertyChange( PIU_UpgradeRequestInformation aPIU_UpgradeRequestInformation )", 
					new StringBuffer()
						.append("aPIU_UpgradeRequestInformation: ").append(aPIU_UpgradeRequestInformation)
						.toString());
		}
			
		sendEvent( aPIU_UpgradeRequestInformation, new AdditionalInfo[] {
				new AdditionalInfo(
					"currentStepLabel",
					myCurrentStepLabel)
				});
	}

	/**
	 * handleUpgradeProgressPropertyChange
	 *  This method is called when a soft PIU upgrade request is sent. 
	 *  An alarm is generated to notify about this. 
	 * @param aSoftPIU_UpgradeRequestInformation
	 */
	private void handleUpgradeProgressPropertyChange(SoftPIU_UpgradeRequestInformation aSoftPIU_UpgradeRequestInformation) {
		
		if (Trace.valid(getClass(), 20)) {
			Trace.debug(getClass(), 20, 
					"handleUpgradeProgressPropertyChange( SoftPIU_UpgradeRequestInformation aSoftPIU_UpgradeRequestInformation )", 
					new StringBuffer()
						.append("aSoftPIU_UpgradeRequestInformation: ").append(aSoftPIU_UpgradeRequestInformation)
						.toString());
		}
		
		sendEvent(aSoftPIU_UpgradeRequestInformation, new AdditionalInfo[] {
				new AdditionalInfo(
					"currentStepLabel",
					myCurrentStepLabel)
				});
	}

	/**
	 * handleUpgradeProgressPropertyChange
	 * This method is called when program addition or removal information occurs.
	 * An alarm is generated to notify about this.  
	 * @param aProgramAdditionRemovalInformation
	 */
	private void handleUpgradeProgressPropertyChange(ProgramAdditionRemovalInformation aProgramAdditionRemovalInformation) {
		
		if (Trace.valid(getClass(), 20)) {
			Trace.debug(getClass(), 20, 
					"handleUpgradeProgressPropertyChange( ProgramAdditionRemovalInformation aProgramAdditionRemovalInformation )", 
					new StringBuffer()
						.append("aProgramAdditionRemovalInformation: ").append(aProgramAdditionRemovalInformation)
						.toString());
		}
		
		sendEvent(aProgramAdditionRemovalInformation, new AdditionalInfo[] {
				new AdditionalInfo(
					"currentStepLabel",
					myCurrentStepLabel)
				});	
	}

	/**
	 * handleUpgradeProgressPropertyChange
	 *  This method is called when NE entering normal mode information occurs.
	 *  An alarm is generated to notify about this.
	 * @param anEnteringNormalModeInformation
	 * @param anIsResendingAtTimeout
	 */
	private void handleUpgradeProgressPropertyChange(EnteringNormalModeInformation anEnteringNormalModeInformation, boolean anIsResendingAtTimeout) {
		
		if (Trace.valid(getClass(), 20)) {
			Trace.debug(getClass(), 20, 
					"handleUpgradeProgressPropertyChange(EnteringNormalModeInformation aEnteringNormalModeInformation, boolean anIsResendingAtTimeout)", 
					new StringBuffer()
						.append("aEnteringNormalModeInformation: ").append(anEnteringNormalModeInformation)
						.append("\n\tanIsResendingAtTimeout: ").append(anIsResendingAtTimeout)
						.toString());
		}
			
		// Update task counter
		if (anIsResendingAtTimeout) {
			// Do not increase the current task counter.
		} else {
			myCurrentTaskCounter++;
		}
		
		// Send event.
		sendEvent(anEnteringNormalModeInformation );
	}
	
	/**
	 * handleUpgradeProgressPropertyChange - 
	 * This method is called when a system upgrade configuration version is being created.
	 * @param aCreatingA_SystemUpgradeConfigurationVersion 
	 */
	private void handleUpgradeProgressPropertyChange(CreatingA_SystemUpgradeConfigurationVersion aCreatingA_SystemUpgradeConfigurationVersion) {
		
		if (Trace.valid(getClass(), 20)) {
			Trace.debug(getClass(), 20, 
					"handleUpgradeProgressPropertyChange(CreatingA_SystemUpgradeConfigurationVersion aCreatingA_SystemUpgradeConfigurationVersion)", 
					new StringBuffer()
						.append("aCreatingA_SystemUpgradeConfigurationVersion: ").append(aCreatingA_SystemUpgradeConfigurationVersion)
						.toString());
		}
		
		AdditionalInfo[] theAdditionalInformations = {
			new AdditionalInfo(
				"currentStepLabel",
				myCurrentStepLabel),
			new AdditionalInfo(
				"CV_Name",
				aCreatingA_SystemUpgradeConfigurationVersion.getCV_Name()),
			new AdditionalInfo(
				"CV_Type",
				aCreatingA_SystemUpgradeConfigurationVersion.getCV_Type())
		};
		sendEvent(aCreatingA_SystemUpgradeConfigurationVersion, 
				theAdditionalInformations);		
	}
	
	/**
	 * handleUpgradeProgressPropertyChange -
	 * This method is called when a final configuration version is being created.
	 * @param aCreatingA_FinalConfigurationVersion
	 * @param anIsResendingAtTimeout
	 */
	private void handleUpgradeProgressPropertyChange(CreatingA_FinalConfigurationVersion aCreatingA_FinalConfigurationVersion, boolean anIsResendingAtTimeout) {
		
		if (Trace.valid(getClass(), 20)) {
			Trace.debug(getClass(), 20, 
					"handleUpgradeProgressPropertyChange(CreatingA_FinalConfigurationVersion aCreatingA_FinalConfigurationVersion, boolean anIsResendingAtTimeout)", 
					new StringBuffer()
						.append("aCreatingA_FinalConfigurationVersion: ").append(aCreatingA_FinalConfigurationVersion)
						.append("\n\tanIsResendingAtTimeout: ").append(anIsResendingAtTimeout)
						.toString());
		}
		
		
		// Only names starting with "Fi" count a task and send an event; other names are ignored.
		if (aCreatingA_FinalConfigurationVersion.getCV_Name().startsWith("Fi")) {
			
			// Update task counter
			if (anIsResendingAtTimeout) {
				// Do not increase!
			} else {
				myCurrentTaskCounter++;
			}			
			
			AdditionalInfo[] theAdditionalInformations = {
				new AdditionalInfo(
					"CV_Name",
					aCreatingA_FinalConfigurationVersion.getCV_Name()),
				new AdditionalInfo(
					"CV_Type",
					aCreatingA_FinalConfigurationVersion.getCV_Type())
			};
			sendEvent(aCreatingA_FinalConfigurationVersion, 
					theAdditionalInformations);
			
		} else {
			// Do nothing
		}		
	}

	/**
	 * handleUpgradeProgressPropertyChange -
	 * This method is called when waiting for confirm upgrade information occurs.
	 * An alarm is generated to notify about this.  
	 * @param aWaitingForConfirmUpgrade 
	 */
	private void handleUpgradeProgressPropertyChange(WaitingForConfirmUpgrade aWaitingForConfirmUpgrade) {
		
		if (Trace.valid(getClass(), 20)) {
			Trace.debug(getClass(), 20, 
					"handleUpgradeProgressPropertyChange( WaitingForConfirmUpgrade aWaitingForConfirmUpgrade )", 
					new StringBuffer()
						.append("aWaitingForConfirmUpgrade: ").append(aWaitingForConfirmUpgrade)
						.toString());
		}

		 sendEvent( aWaitingForConfirmUpgrade, new AdditionalInfo[] {
				new AdditionalInfo(
					"currentStepLabel",
					myCurrentStepLabel)
			});	
	 
	}

	/**
	 * handleUpgradeProgressPropertyChange - 
	 * This method is called when waiting for resume upgrade information occurs.
	 * An alarm is generated to notify about this.   
	 * @param aWaitingForResumeUpgrade 
	 */
	private void handleUpgradeProgressPropertyChange(WaitingForResumeUpgrade aWaitingForResumeUpgrade) {
		
		if (Trace.valid(getClass(), 20)) {
			Trace.debug(getClass(), 20, 
					"handleUpgradeProgressPropertyChange( WaitingForResumeUpgrade aWaitingForResumeUpgrade )", 
					new StringBuffer()
						.append("aWaitingForResumeUpgrade: ").append(aWaitingForResumeUpgrade)
						.toString());
		}
		
		sendEvent(aWaitingForResumeUpgrade, new AdditionalInfo[] {
				new AdditionalInfo(
					"currentStepLabel",
					myCurrentStepLabel)
			});
	}

	/**
	 * handleUpgradeProgressPropertyChange 
	 * This is structured progress information generated when upgrade has been executed.
	 * An alarm is generated to notify about this.   
	 * @param anUpgradeExecutedInformation
	 */
	private void handleUpgradeProgressPropertyChange(UpgradeExecutedInformation anUpgradeExecutedInformation) {
		
		if (Trace.valid(getClass(), 20)) {
			Trace.debug(getClass(), 20, 
					"handleUpgradeProgressPropertyChange( UpgradeExecutedInformation anUpgradeExecutedInformation )", 
					new StringBuffer()
						.append("anUpgradeExecutedInformation: ").append(anUpgradeExecutedInformation)
						.toString());
		}
		
		sendEvent(anUpgradeExecutedInformation);		
	}
	
	/**
	 * handleUpgradeProgressPropertyChange 
	 * This is structured progress information generated when upgrade mode execution failed.
	 * An alarm is generated to notify about this, including the collected trace errors.   
	 * @param anUpgradeExecutionFailedInformation
	 */
	private void handleUpgradeProgressPropertyChange(UpgradeExecutionFailedInformation anUpgradeExecutionFailedInformation) {
		
		if (Trace.valid(getClass(), 20)) {
			Trace.debug(getClass(), 20, 
					"handleUpgradeProgressPropertyChange( UpgradeExecutionFailedInformation anUpgradeExecutionFailedInformation )", 
					new StringBuffer()
						.append("anUpgradeExecutionFailedInformation: ").append(anUpgradeExecutionFailedInformation)
						.toString());
		}
		
		String theExceptionString = "";
		Throwable e = anUpgradeExecutionFailedInformation.getException();
		
		// With no exception the "last exception" entry holds an empty string.
		if (e != null) {
			theExceptionString = e.toString();
		}
		
		// Three fixed entries plus six entries per collected trace error.
		AdditionalInfo[] theAdditionalInformations = new AdditionalInfo[3 + myTraceErrors.size() * 6];
		
		int theAdditionalInformationsCounter = 0;
		
		theAdditionalInformations[theAdditionalInformationsCounter++] = new AdditionalInfo(
				"currentStepLabel",
				myCurrentStepLabel);
		theAdditionalInformations[theAdditionalInformationsCounter++] = new AdditionalInfo(
				"reason",
				anUpgradeExecutionFailedInformation.getReason());
		theAdditionalInformations[theAdditionalInformationsCounter++] = new AdditionalInfo(
				"last exception",
				theExceptionString);
		
		Enumeration theEnumeration = myTraceErrors.elements();
		TraceError theTraceError = null;
		
		while (theEnumeration.hasMoreElements()) {
			
			theTraceError = (TraceError)theEnumeration.nextElement();
			
			theAdditionalInformations[theAdditionalInformationsCounter++] = new AdditionalInfo(
					"TimeStamp",
					theTraceError.getTimeStamp());
			theAdditionalInformations[theAdditionalInformationsCounter++] = new AdditionalInfo(
					"Version",
					theTraceError.getVersion());
			theAdditionalInformations[theAdditionalInformationsCounter++] = new AdditionalInfo(
					"Slogan",
					theTraceError.getSlogan());
			theAdditionalInformations[theAdditionalInformationsCounter++] = new AdditionalInfo(
					"Class name",
					theTraceError.getClassName());
			theAdditionalInformations[theAdditionalInformationsCounter++] = new AdditionalInfo(
					"Method",
					theTraceError.getMethod());
			// A missing exception is shown as "-" so that every error fills all six of its slots.
			if (theTraceError.getException() != null) {
				theAdditionalInformations[theAdditionalInformationsCounter++] = new AdditionalInfo(
						"Exception",
						theTraceError.getException().toString());
			} else {
				theAdditionalInformations[theAdditionalInformationsCounter++] = new AdditionalInfo(
						"Exception",
						"-");				
			}
			
		}
		
		sendEvent(anUpgradeExecutionFailedInformation, theAdditionalInformations);
		
	}

	/**
	 * handleUpgradeProgressPropertyChange -
	 * This method is called when creation of the final configuration version failed.
	 * @param aCreationOfFinalConfigurationVersionFailed
	 */
	private void handleUpgradeProgressPropertyChange (CreationOfFinalConfigurationVersionFailed aCreationOfFinalConfigurationVersionFailed) {
		
		if (Trace.valid(getClass(), 20)) {
			Trace.debug(getClass(), 20, 
					"handleUpgradeProgressPropertyChange( CreationOfFinalConfigurationVersionFailed aCreationOfFinalConfigurationVersionFailed )", 
					new StringBuffer()
						.append("aCreationOfFinalConfigurationVersionFailed: ").append(aCreationOfFinalConfigurationVersionFailed)
						.toString());
		}
		
		 sendEvent( aCreationOfFinalConfigurationVersionFailed, new AdditionalInfo[] {
				new AdditionalInfo(
					"reason",
					aCreationOfFinalConfigurationVersionFailed.getReason())
			});	
	}
	
	/**
	 * handleUpgradeProgressPropertyChange 
	 * This is structured progress information generated when upgrade has been requested.
	 * An alarm is generated to notify about this.   
	 * @param anUpgradeRequestedInformation
	 */
	private void handleUpgradeProgressPropertyChange(UpgradeRequestedInformation anUpgradeRequestedInformation) {
		
		if (Trace.valid(getClass(), 20)) {
			Trace.debug(getClass(), 20, 
					"handleUpgradeProgressPropertyChange(UpgradeRequestedInformation anUpgradeRequestedInformation)", 
					new StringBuffer()
						.append("anUpgradeRequestedInformation: ").append(anUpgradeRequestedInformation)
						.toString());
		}
		
		sendEvent( anUpgradeRequestedInformation);		
	}
	
	/**
	 * handleUpgradeProgressPropertyChange - 
	 * This method is called when an AUE confirms with warning.
	 * An alarm is generated to notify about this.  
	 * @param aSuAueConfirmedWithWarningInfo
	 */
	private void handleUpgradeProgressPropertyChange(SuAueConfirmedWithWarningInfo aSuAueConfirmedWithWarningInfo) {
		
		if (Trace.valid(getClass(), 20)) {
			Trace.debug(getClass(), 20, 
					"handleUpgradeProgressPropertyChange(SuAueConfirmedWithWarningInfo aSuAueConfirmedWithWarningInfo)", 
					new StringBuffer()
						.append("aSuAueConfirmedWithWarningInfo: ").append(aSuAueConfirmedWithWarningInfo)
						.toString());
		}
	
		StringBuffer theStringBuffer = new StringBuffer();
		theStringBuffer.append("AUE participator name=");
		theStringBuffer.append(aSuAueConfirmedWithWarningInfo.getParticipatorName());
		theStringBuffer.append(aSuAueConfirmedWithWarningInfo.getActionResultDatasToString());
		
		 sendEvent( aSuAueConfirmedWithWarningInfo, new AdditionalInfo[] {
				new AdditionalInfo(
					"reason",
					theStringBuffer.toString())
			});
	}
	
	/**
	 * handleUpgradeProgressPropertyChange -
	 * This method is called when an AUE fails.
	 * An alarm is generated to notify about this.  
	 * @param aSuAueFailureInformation
	 */
	private void handleUpgradeProgressPropertyChange(SuAueFailureInformation aSuAueFailureInformation) {
		
		if (Trace.valid(getClass(), 20)) {
			Trace.debug(getClass(), 20, 
					"handleUpgradeProgressPropertyChange(SuAueFailureInformation aSuAueFailureInformation)", 
					new StringBuffer()
						.append("aSuAueFailureInformation: ").append(aSuAueFailureInformation)
						.toString());
		}

		StringBuffer theStringBuffer = new StringBuffer();
		theStringBuffer.append("AUE participator name=");
		theStringBuffer.append(aSuAueFailureInformation.getParticipatorName());
		theStringBuffer.append(aSuAueFailureInformation.getActionResultDatasToString());

		sendEvent( aSuAueFailureInformation, new AdditionalInfo[] {
				new AdditionalInfo(
					"reason",
					theStringBuffer.toString())
			});
	}
	
	/**
	 * handleUpgradeProgressPropertyChange
	 * This method is called when AUE information is received.
	 * @param anAueInfo
	 */
	private void handleUpgradeProgressPropertyChange(AueInfo anAueInfo) {
		
		if (Trace.valid(getClass(), 20)) {
			Trace.debug(getClass(), 20, 
					"handleUpgradeProgressPropertyChange(AueInfo anAueInfo)", 
					new StringBuffer()
						.append("anAueInfo: ").append(anAueInfo)
						.toString());
		}

		String[] theAdditionalInfo = anAueInfo.getAdditionalInfo();
		StringBuffer theStringBuffer = new StringBuffer();

		// The additional strings are joined with a trailing space before the participator name.
		for (int i = 0; i < theAdditionalInfo.length; i++) {
			theStringBuffer.append(theAdditionalInfo[i] + " ");
		}
		theStringBuffer.append("AUE participator name=");
		theStringBuffer.append(anAueInfo.getParticipatorName());

		sendEvent( anAueInfo, new AdditionalInfo[] {
				new AdditionalInfo(
					"reason",
					theStringBuffer.toString())
			});
	}
	
	/**
	 * handleUpgradeProgressPropertyChange
	 * This method is called for progress information without a specific handler.
	 * @param aProgressHeaderInformationInterface
	 */
	private void handleUpgradeProgressPropertyChange(ProgressHeaderInformationInterface aProgressHeaderInformationInterface) {
		
		if (Trace.valid(getClass(), 20)) {
			Trace.debug(getClass(), 20, 
					"handleUpgradeProgressPropertyChange(ProgressHeaderInformationInterface aProgressHeaderInformationInterface)", 
					new StringBuffer()
						.append("aProgressHeaderInformationInterface: ").append(aProgressHeaderInformationInterface)
						.toString());
		}
		
		// Do nothing. Event will not be sent. 	
		
	}
	
	/**
	 * invokeHandleTraceDataPropertyChange -
	 * Invokes the correct method when received property is a TraceData. 
	 * @param aTraceData the TraceData property change data 
	 */
	private void invokeHandleTraceDataPropertyChange(TraceData aTraceData) {
				
		if (Trace.valid(getClass(), 20)) {
			Trace.debug(getClass(), 20, "invokeHandleTraceDataPropertyChange(TraceData aTraceData)",
					new StringBuffer()
						.append("aTraceData: ").append(aTraceData)					    
						.toString());
		}

		// Errors are stored for a later failure event, warnings are reported at once, and any
		// other trace data is only traced.
		if (aTraceData instanceof TraceError) {
			
			handleTraceDataPropertyChange((TraceError)aTraceData);
			
		} else if (aTraceData instanceof TraceWarning){
			
			handleTraceDataPropertyChange((TraceWarning)aTraceData);
			
		} else {
			
			handleTraceDataPropertyChange(aTraceData);
		}		
	}
	
	/**
	 * invokeHandleUpgradePackagePropertyChange - 
	 * Invokes the correct method when a UpgradePackageProperty is received by the upgrade event handler
	 * @param anUpgradePackageProperty the UpgradePackageProperty property change data
	 */
	private void invokeHandleUpgradePackagePropertyChange(UpgradePackageProperty anUpgradePackageProperty) {
		
		if (Trace.valid(getClass(), 20)) {
			Trace.debug(getClass(), 20, 
					"invokeHandleUpgradePackagePropertyChange(UpgradePackageProperty anUpgradePackageProperty)", 
					new StringBuffer()
						.append("anUpgradePackageProperty: ").append(anUpgradePackageProperty)
						.toString());
		}		
		
		// Step count, total and label change the counters and label; every other MO property is
		// ignored.
		if (anUpgradePackageProperty instanceof ProgressCount) {
			
			handleUpgradePackagePropertyChange((ProgressCount)anUpgradePackageProperty);
			
		} else if (anUpgradePackageProperty instanceof ProgressTotalEvent) {

			handleUpgradePackagePropertyChange((ProgressTotalEvent)anUpgradePackageProperty);
			
		} else if (anUpgradePackageProperty instanceof StepLabel) {
			
			handleUpgradePackagePropertyChange((StepLabel)anUpgradePackageProperty);
			
		} else {

			handleUpgradePackagePropertyChange(anUpgradePackageProperty);
		}		
	}
	
	/**
	 * invokeHandleUpgradeProgressPropertyChange
	 * Invokes the correct method when a ProgressInformation is received by the upgrade event handler 
	 * @param aProgressHeaderInformationInterface the ProgressHeaderInformationInterface parameter
	 * @param anIsResendingAtTimeout true when resending at an event timeout
	 */
	private void invokeHandleUpgradeProgressPropertyChange(ProgressHeaderInformationInterface aProgressHeaderInformationInterface, boolean anIsResendingAtTimeout) {
					
		if (Trace.valid(getClass(), 20)) {
			Trace.debug(getClass(), 20, 
					"invokeHandleUpgradeProgressPropertyChange(ProgressHeaderInformationInterface aProgressHeaderInformationInterface)", 
					new StringBuffer()
						.append("aProgressHeaderInformationInterface: ").append(aProgressHeaderInformationInterface)
						.append("\n\tanIsResendingAtTimeout: ").append(anIsResendingAtTimeout)
						.toString());
		}
		
		// The first instanceof that matches wins; a subclass must be tested before its superclass.
		// Anything unmatched falls to the generic handler, which sends nothing.
		if (aProgressHeaderInformationInterface instanceof VerifyUP_Started) {
			
			handleUpgradeProgressPropertyChange((VerifyUP_Started) aProgressHeaderInformationInterface);
			
		} else if (aProgressHeaderInformationInterface instanceof VerificationInformation) {
			
			handleUpgradeProgressPropertyChange((VerificationInformation) aProgressHeaderInformationInterface);
			
		} else if (aProgressHeaderInformationInterface instanceof PreUpgradeSU_Information) {
			
			handleUpgradeProgressPropertyChange((PreUpgradeSU_Information) aProgressHeaderInformationInterface);
		
		} else if (aProgressHeaderInformationInterface instanceof SoftJvmUpgradeInformation) {
			
			handleUpgradeProgressPropertyChange((SoftJvmUpgradeInformation) aProgressHeaderInformationInterface);
			
		} else if (aProgressHeaderInformationInterface instanceof CreatingA_RollbackConfigurationVersion) {
			
			handleUpgradeProgressPropertyChange((CreatingA_RollbackConfigurationVersion) aProgressHeaderInformationInterface, anIsResendingAtTimeout);
			
		} else if (aProgressHeaderInformationInterface instanceof EnteringUpgradeModeInformation) {
			
			handleUpgradeProgressPropertyChange((EnteringUpgradeModeInformation) aProgressHeaderInformationInterface, anIsResendingAtTimeout);

		} else if (aProgressHeaderInformationInterface instanceof ReconfiguringMOsInformation) {
			
			handleUpgradeProgressPropertyChange((ReconfiguringMOsInformation) aProgressHeaderInformationInterface);

		} else if (aProgressHeaderInformationInterface instanceof JVM_RestartRequestInformation) {
			
			handleUpgradeProgressPropertyChange((JVM_RestartRequestInformation) aProgressHeaderInformationInterface);
		
		} else if (aProgressHeaderInformationInterface instanceof TriggerInformation) {
			
			handleUpgradeProgressPropertyChange((TriggerInformation) aProgressHeaderInformationInterface);		
			
		} else if (aProgressHeaderInformationInterface instanceof NodeRestartReqInformation) {

			handleUpgradeProgressPropertyChange((NodeRestartReqInformation) aProgressHeaderInformationInterface);
			
		} else if (aProgressHeaderInformationInterface instanceof NodeUpgradeRequestInformation) {
			
			handleUpgradeProgressPropertyChange((NodeUpgradeRequestInformation) aProgressHeaderInformationInterface);
		
		} else if (aProgressHeaderInformationInterface instanceof PIU_UpgradeRequestInformation) {
			
			handleUpgradeProgressPropertyChange((PIU_UpgradeRequestInformation) aProgressHeaderInformationInterface);
			
		} else if (aProgressHeaderInformationInterface instanceof SoftPIU_UpgradeRequestInformation) {
			
			handleUpgradeProgressPropertyChange((SoftPIU_UpgradeRequestInformation) aProgressHeaderInformationInterface);
			
		} else if (aProgressHeaderInformationInterface instanceof ProgramAdditionRemovalInformation) {
			
			handleUpgradeProgressPropertyChange((ProgramAdditionRemovalInformation) aProgressHeaderInformationInterface);
						
		} else if (aProgressHeaderInformationInterface instanceof EnteringNormalModeInformation) {
			
			handleUpgradeProgressPropertyChange((EnteringNormalModeInformation) aProgressHeaderInformationInterface, anIsResendingAtTimeout);
			
		} else if (aProgressHeaderInformationInterface instanceof CreatingA_SystemUpgradeConfigurationVersion) {
			
			handleUpgradeProgressPropertyChange((CreatingA_SystemUpgradeConfigurationVersion) aProgressHeaderInformationInterface);
			
		} else if (aProgressHeaderInformationInterface instanceof CreatingA_FinalConfigurationVersion) {
			
			handleUpgradeProgressPropertyChange((CreatingA_FinalConfigurationVersion) aProgressHeaderInformationInterface, anIsResendingAtTimeout);
			
		} else if (aProgressHeaderInformationInterface instanceof WaitingForConfirmUpgrade) {
			
			handleUpgradeProgressPropertyChange((WaitingForConfirmUpgrade) aProgressHeaderInformationInterface);

		} else if (aProgressHeaderInformationInterface instanceof WaitingForResumeUpgrade) {
			
			handleUpgradeProgressPropertyChange((WaitingForResumeUpgrade) aProgressHeaderInformationInterface);
			
		} else if (aProgressHeaderInformationInterface instanceof UpgradeExecutedInformation) {

			handleUpgradeProgressPropertyChange((UpgradeExecutedInformation) aProgressHeaderInformationInterface);
			
		} else if (aProgressHeaderInformationInterface instanceof UpgradeExecutionFailedInformation) {
			
			handleUpgradeProgressPropertyChange((UpgradeExecutionFailedInformation) aProgressHeaderInformationInterface);
			
		} else if (aProgressHeaderInformationInterface instanceof CreationOfFinalConfigurationVersionFailed) {
			
			handleUpgradeProgressPropertyChange((CreationOfFinalConfigurationVersionFailed) aProgressHeaderInformationInterface);
					
		} else if (aProgressHeaderInformationInterface instanceof UpgradeRequestedInformation) {
			
			handleUpgradeProgressPropertyChange((UpgradeRequestedInformation) aProgressHeaderInformationInterface);

		} else if (aProgressHeaderInformationInterface instanceof SuAueConfirmedWithWarningInfo) {
			
			handleUpgradeProgressPropertyChange((SuAueConfirmedWithWarningInfo)aProgressHeaderInformationInterface);

		} else if (aProgressHeaderInformationInterface instanceof SuAueFailureInformation) {
			
			handleUpgradeProgressPropertyChange((SuAueFailureInformation)aProgressHeaderInformationInterface);

		} else if (aProgressHeaderInformationInterface instanceof AueInfo) {
			
			handleUpgradeProgressPropertyChange((AueInfo)aProgressHeaderInformationInterface);
		 
		} else {
			
			handleUpgradeProgressPropertyChange(aProgressHeaderInformationInterface);			
		}
		
	}
		
	/**
	 * removeAsListener - 
	 * Removes the instance as listener to the UpgradePakage MO for property changes
	 */
	private void removeAsListener() {
		
		if (Trace.valid(getClass(), 20)) {
			Trace.debug(getClass(), 20, "removeAsListener()");
		}
		
		myUpgradePackage.removePropertyChangeListener(NotifyingUpgradePackagePropertyName.ProgressCount, this);
		myUpgradePackage.removePropertyChangeListener(NotifyingUpgradePackagePropertyName.ProgressInformation, this);
		myUpgradePackage.removePropertyChangeListener(NotifyingUpgradePackagePropertyName.ProgressTotal, this);
		myUpgradePackage.removePropertyChangeListener(NotifyingUpgradePackagePropertyName.StepLabel, this);
		
		// The additional client is optional, so it is removed only when one was set.
		if (myAdditionalEventClientInterface != null) {
			myAdditionalEventClientInterface.removePropertyChangeListener(NotifyingUpgradePackagePropertyName.VerifyUP_Started, this);	
		}
		
		Trace.removePropertyChangeListener(NotifyingTracePropertyName.Warning, this);
		Trace.removePropertyChangeListener(NotifyingTracePropertyName.Error, this);
		
		// Stopping the timer here prevents timerAction from resending after stop.
		if (myTimer != null) {

			myTimer.removeListener(this);
			myTimer.stopTimer();
		}		
	}
		
	/**
	 * sendEvent -
	 * Send the generated UpgradeExecutedInformation event
	 * The additionalText is empty.
	 * @param anUpgradeExecutedInformation  - Information about the generated event
	 * 
	 */
	private void sendEvent(UpgradeExecutedInformation anUpgradeExecutedInformation) {
		
		if (Trace.valid(getClass(), 20)) {
			Trace.debug(getClass(), 20,
					"sendEvent(UpgradeProgressInformation anUpgradeProgressInformation)", 
					new StringBuffer()
						.append("anUpgradeExecutedInformation: ").append(anUpgradeExecutedInformation)
						.toString());
		}
		
		// Executed and requested information are sent with empty text, without the "Executing task
		// number" line.
		sendEvent(anUpgradeExecutedInformation.getEventId(), "", null);
	}
	
	/**
	 * sendEvent -
	 * Send the generated UpgradeRequestedInformation event
	 * The additionalText is empty since the UpgradeRequestedInformation does not have
	 * a task number (** of **).
	 * @param anUpgradeRequestedInformation  - Information about the generated event
	 * 
	 */
	private void sendEvent(UpgradeRequestedInformation anUpgradeRequestedInformation) {
		
		if (Trace.valid(getClass(), 20)) {
			Trace.debug(getClass(), 20,
					"sendEvent(UpgradeRequestedInformation anUpgradeRequestedInformation)", 
					new StringBuffer()
						.append("anUpgradeRequestedInformation: ").append(anUpgradeRequestedInformation)
						.toString());
		}
		
		sendEvent(anUpgradeRequestedInformation.getEventId(), "", null);
	}
	
	/**
	 * sendEvent -
	 * Send the generated UpgradeProgressInformation event
	 * The additionalText consists of the text: "Executing task number X of Y"
	 * @param anUpgradePackageEventInformation  - Information about the generated event
	 * 
	 */
	private void sendEvent(EventInformationInterface anUpgradePackageEventInformation) {
		
		if (Trace.valid(getClass(), 20)) {
			Trace.debug(getClass(), 20,
					"sendEvent(UpgradePackageEventInformation anUpgradePackageEventInformation)", 
					new StringBuffer()
						.append("anUpgradePackageEventInformation: ").append(anUpgradePackageEventInformation)
						.toString());
		}
				
		// The text carries the task position, e.g. "Executing task number 5 of 14".
		sendEvent(anUpgradePackageEventInformation.getEventId(), getExecutingTaskNumber(), null);
	}

	/**
	 * sendEvent -
	 * Send the generated UpgradeProgressInformation event
	 * The additionalText consists of the text: "Executing task number X of Y \n" followed by the additional information
	 * @param anUpgradePackageEventInformation  - Information about the generated event
	 * @param anAdditionalInformations			- Additional information to be included in the additionalText of the alarm
	 * 				
	 */
	private void sendEvent(EventInformationInterface anUpgradePackageEventInformation, AdditionalInfo[] anAdditionalInformations) {
		
		if (Trace.valid(getClass(), 20)) {
			Trace.debug(getClass(), 20,
					"sendEvent(UpgradePackageEventInformation anUpgradePackageEventInformation, AdditionalInfo[] anAdditionalInformations)", 
					new StringBuffer()
						.append("anUpgradePackageEventInformation: ").append(anUpgradePackageEventInformation).append("\n\tanAdditionalInformations: ").append(SuLib.toString(anAdditionalInformations))
						.toString());
		}
				
		sendEvent(anUpgradePackageEventInformation.getEventId(), getExecutingTaskNumber(), anAdditionalInformations);
		
	}
	
	/**
	 * sendEvent-
	 * Send the generated UpgradeProgressInformation event
	 * 
	 * @param anEventId				-the event Id
	 * @param anAdditionalText		-Additional text to be included in the alarm
	 * @param anAdditionalInformations	 -Additional information to be included in the alarm text
	 */
	private void sendEvent(int anEventId, String anAdditionalText, AdditionalInfo[] anAdditionalInformations) {
		
		if (Trace.valid(getClass(), 20)) {
			Trace.debug(getClass(), 20,
					"sendEvent(int anEventId, String anAdditionalText, AdditionalInfo[] anAdditionalInformations)", 
					new StringBuffer()
						.append("anEventId: ").append(anEventId)
						.append("\n\tanAdditionalText: ").append(anAdditionalText)
						.append("\n\tanAdditionalInformations: ").append(SuLib.toString(anAdditionalInformations))
						.toString());
		}
		
		try {
			
			String theAdditionalText = anAdditionalText;
			
			// The additional information is appended after a newline only when the array is
			// non-empty; a null or empty array leaves the text as given.
			if ((anAdditionalInformations != null) && (anAdditionalInformations.length > 0)) {
				theAdditionalText = theAdditionalText + "\n" + SuLib.toString(anAdditionalInformations);
			}			
        
			// The additional information is carried in the text; an empty array is reported.
			AdditionalInfo[] theAdditionalInformations = new AdditionalInfo[0];
			
			// When the MO is configured not to send events, neither the report nor the timer
			// restart happens, so no timeout resends occur either.
			if (myUpgradePackage.getSendEvents(null)) {

				try {
					
			        if (AlarmManager.getReporter() != null) {
			        	AlarmManager.getReporter().reportEvent(anEventId, myUpgradePackage, null, theAdditionalText, theAdditionalInformations);
			        }
					
        			if (Trace.valid(getClass(), 40)) {
            			Trace.debug(getClass(), 40,
    					"sendEvent(int anEventId, String anAdditionalText)", 
    					new StringBuffer()
    						.append("Event has been sent, id=").append(anEventId)
    						.append(", additional text=").append(anAdditionalText)
    						.toString());        					
        			}
        			
        			if (Trace.valid(getClass(), 22)) {
            			Trace.debug(getClass(), 22,
    					"sendEvent(int anEventId, String anAdditionalText)", 
    					new StringBuffer()
    						.append("Event has been sent, anEventId: ").append(anEventId)
    						.append("\n\tanAdditionalText: ").append(anAdditionalText)					
    						.toString());        					
        			}					
					
				} catch (Throwable e) {
					
					// Builds a text of every name and value pair for the error trace; it stays
					// "null" when no additional information was given.
					String theString = "null";
					
					if (anAdditionalInformations != null) {
						AdditionalInfo theInfo = null;
						theString = (new StringBuffer()
							.append("anAdditionalInformations length: ").append(anAdditionalInformations.length)
							.toString());
						for (int i=0; i < anAdditionalInformations.length; i++) {
							theInfo = anAdditionalInformations[i];
							
		        			if (Trace.valid(getClass(), 22)) {
		            			Trace.debug(getClass(), 22,
		    					"sendEvent(int anEventId, String anAdditionalText)", 
		    					new StringBuffer()
		    						.append("AdditionalInfo[").append(i).append("]: ")
		    						.append("\n\t\ttheAdditionalInfo: ").append(theInfo)
		    						.append("\n\tanAdditionalInformations.length: ").append(anAdditionalInformations.length)					
		    						.toString());        					
		        			}	    										
							
							theString = (new StringBuffer()
								.append(theString)
								.append("\n\tAdditionalInfo[").append(i).append("]: ")
								.append("\n\t\tname: ").append(theInfo.getName())
								.append("\n\t\tvalue: ").append(theInfo.getValue())
								.toString());
						}
					}
					
					Trace.error(getClass(), 
							"sendEvent(int anEventId, String anAdditionalText)",
							new StringBuffer()
								.append("Throwable caught when sending event with following data: ")
								.append("\n\t\tType: ").append(myUpgradePackage.getType())
								.append("\n\t\tFullDistinguishedName: ").append(myUpgradePackage.getFullDistinguishedName())
								.append("\n\tTime: ").append((Object) null)
								.append("\n\tType eventId: ").append(myUpgradePackage.getType()).append(" ").append(anEventId)
								.append("\n\tanAdditionalText: ").append(anAdditionalText)
								.append("\n\tanAdditionalInformations: ").append(theString)
								.toString());
				}

				// Latest message sent time out handling.
				if (Trace.valid(getClass(), 22)) {
        			Trace.debug(getClass(), 22, 
        					"sendEvent(int anEventId, String anAdditionalText)", 
        							"Start time supervision between events.");
				}
				
				// Every sent event restarts supervision, so the timer only fires when no event has
				// been sent for the whole interval; timerAction then resends the latest progress
				// information.
				if ( myTimer == null) {
					
					// The timer shall be activated with the timeout value (minutes converted to milliseconds)
					myTimer = new Timer(myUpgradePackage.getMaxTimeBetweenUpgradeEvents(null) * 60 * 1000);
			        myTimer.addListener(this);
			        myTimer.startTimer();
			        
				} else {
					// The timer shall be removed and restarted with the timeout value.
					myTimer.removeListener(this);
					myTimer.stopTimer();
					myTimer = new Timer(myUpgradePackage.getMaxTimeBetweenUpgradeEvents(null) * 60 * 1000);
			        myTimer.addListener(this);
			        myTimer.startTimer();
				}
				
				if (Trace.valid(getClass(), 22)) {
        			Trace.debug(getClass(), 22, 
        					"sendEvent(int anEventId, String anAdditionalText)", 
        							"Stop time supervision between events.");
				}
				
			} else {
				
				if (Trace.valid(getClass(), 22)) {
        			Trace.debug(getClass(), 22, 
        					"sendEvent(int anEventId, String anAdditionalText)", 
        					new StringBuffer()
        						.append("Event has not been sent since it is configured to NOT be sent.")
        						.append("anEventId: ").append(anEventId)
        						.append("\n\tanAdditionalText: ").append(anAdditionalText)
        						.toString());
				}
				
			}
			
		} catch (MoAccessException e) {
			
			Trace.info(getClass(), 
					"sendEvent(int anEventId, String anAdditionalText)",
					 new StringBuffer()
					 	.append("Failed to send event due to MoAccessException was caught (IGNORED).")
					 	.append("\n\tException data: ").append(e.toString())
					 	.append("\n\tanEventId: ").append(anEventId)
					 	.append("\n\tanAdditionalText: ").append(anAdditionalText)
					 	.append("\n\tanAdditionalInformations: ").append(SuLib.toString(anAdditionalInformations))
					 	.toString());
			
		}
	}
	
}
