package se.elnolia.cello.configurationversion.robustreconfiguration.control;

import java.util.EventObject;
import java.util.Vector;

import se.elnolia.cello.configurationversion.control.CV_Controller;
import se.elnolia.cello.configurationversion.main.ConfigurationVersionMoExtension;
import se.elnolia.cello.configurationversion.main.ConfigurationVersionMoImpl;
import se.elnolia.cello.configurationversion.main.event.actionresult.UnspecifiedErrorInformation;
import se.elnolia.cello.configurationversion.main.event.detailedactivity.ActivateRobustReconfigurationRequestedEvent;
import se.elnolia.cello.configurationversion.main.event.detailedactivity.ConfigurationCountdownActivatedDetailedEvent;
import se.elnolia.cello.configurationversion.main.event.detailedactivity.ExecutionFailedEvent;
import se.elnolia.cello.configurationversion.main.event.detailedactivity.IdleEvent;
import se.elnolia.cello.configurationversion.main.event.detailedactivity.SavingRollbackCVEvent;
import se.elnolia.cello.configurationversion.main.event.mainactivity.ConfigurationCountdownActivatedEvent;
import se.elnolia.cello.configurationversion.main.event.mainactivity.MainIdleEvent;
import se.elnolia.cello.configurationversion.main.exception.ConfigurationVersionException;
import se.elnolia.cello.configurationversion.robustreconfiguration.event.ActivateRobustReconfigurationRequestEvent;
import se.elnolia.cello.configurationversion.util.additionalinfo.AdditionalInformationCreator;
import se.elnolia.cello.configurationversion.util.progresshandler.NotifyingConfigurationVersionPropertyName;
import se.elnolia.cello.moframework.MoAccessException;
import se.elnolia.cello.support.thread.BlockingQueue;
import se.elnolia.cello.transaction.Control;
import se.elnolia.cello.upgradepackage.trace.Trace;
import se.elnolia.cello.upgradepackage.trace.datacontainer.TraceError;
import se.elnolia.cello.upgradepackage.util.transaction.Transaction;

/**
 * See description of RobustReconfigurationInstance class.
 */
public class RobustReconfigurationActivator extends RobustReconfigurationController
	implements Runnable {
	
    /**
     * For handling incoming events.
     */
	private BlockingQueue myQueue =
    	new BlockingQueue();
	
    /**
     * Constructor.
     */
    public RobustReconfigurationActivator() {

        // Each instance starts its own handler thread right here, and that thread handles one
        // request only. Creating an activator therefore commits to exactly one activation, and a
        // second instance is needed for another request.
        if (Trace.valid(getClass(),
        		20)) {
            Trace.debug(getClass(),
            		20,
                    "RobustReconfigurationActivator( )");
        }

        // Starts the thread handler in the run( ) method.
        new Thread(this,
        		"CMA_RobustReconfigActivator_Thread").start();
    } // End of constructor RobustReconfigurationActivator()
	
    /**
     * Called when the OpenCountdownActivationReq signal has arrived
     * (The so called signal backdoor).
     * 
     * @param anAutoCreatedCVIsTurnedOn Indicates if an automatically created
     * CV shall be activated when the currently activated IFA CV is
     * removed. <br>
     * true = Automatically created CV shall be activated.<br>
     * false = Automatically created CV shall not be activated.
     */
    public void activateRobustReconfigurationRequest(final boolean anAutoCreatedCVIsTurnedOn) {
        if (Trace.valid(getClass(),
        		20)) {
            Trace.debug(getClass(),
            		20,
                    "activateRobustReconfigurationRequest(" +
                    "boolean anAutoCreatedCVIsTurnedOn)",
                    "anAutoCreatedCVIsTurnedOn: " + anAutoCreatedCVIsTurnedOn);
        }

        // Create the ActivateRobustReconfigurationRequestEvent and put it to
        // the queue.
        final ActivateRobustReconfigurationRequestEvent activateRobustReconfigurationRequestEvent 
        	= new ActivateRobustReconfigurationRequestEvent(this,
        			anAutoCreatedCVIsTurnedOn);
        
        // The request is only queued and this call returns at once. The outcome is reported later
        // from the handler thread through CV_Controller.activateRobustReconfigurationResponse.
        myQueue.enqueue(activateRobustReconfigurationRequestEvent);
    } // End of method activateRobustReconfigurationRequest()
    

    /**
     * This is the thread handler. It waits for one request event from the
     * queue, handles it and then stops.
     */
    public void run() {

        if (Trace.valid(getClass(),
        		20)) {
            Trace.debug(getClass(),
            		20,
                    "run( )");
        }

        if (Trace.valid(getClass(),
        		22)) {
            Trace.debug(getClass(),
            		22,
                    "run( )",
                    "New thread handling activation of robust reconfiguration " +
            		"has been started.");
        }

        // This is kept outside the try so that the catch block can still log whatever was
        // dequeued. It stays null if dequeue itself threw.
        EventObject theRequestEvent = null;

        // Catch ALL throwables.
        try {
    		// Will block here when waiting for an event/request.
    		theRequestEvent = (EventObject) myQueue.dequeue();

            // Only the first dequeued event is handled. After this one event the method ends and
            // the thread stops, so any later enqueue on this instance is never processed.
            if (Trace.valid(getClass(),
            		22)) {
                Trace.debug(getClass(),
                		22,
                        "run( )",
                        "Received event: " + theRequestEvent.getClass().getName() +
                        "\n\tEventData: " + theRequestEvent);
            }

            // Handle the event.
            if (theRequestEvent instanceof ActivateRobustReconfigurationRequestEvent) {
            	this.handleActivateRobustReconfigurationRequest(
            			(ActivateRobustReconfigurationRequestEvent) theRequestEvent);
            } else {
            	// An unexpected event type is ignored without any response being sent to
            	// CV_Controller, so a caller waiting on the response gets none.
            	Trace.warning(getClass(),
            			"run( )",
                        "Unexpected event received (ignored)" +
                        "\n\tReceived event: " + theRequestEvent.getClass().getName() +
                        "\n\tEventData: " + theRequestEvent);
            }
        } catch (Throwable error) {
            Trace.error(getClass(),
            		"run( )",
                    "Exception caught while waiting for an event." +
                    "theRequestEvent: " + theRequestEvent,
                    error);
            // Reaching this point means the normal response path in
            // handleActivateRobustReconfigurationRequest was not reached or threw. The rejection
            // and the negative response are sent here so the caller always receives an answer.
            setActionRejectedResult(true, new UnspecifiedErrorInformation(), error.toString());
            CV_Controller.instance().activateRobustReconfigurationResponse(false);
        }

        if (Trace.valid(getClass(),
        		22)) {
            Trace.debug(getClass(),
            		22,
                    "run( )",
                    "Thread handling the activation of robust reconfiguration " +
                    "is now stopped.");
        }
        
        Trace.flushToTraceFile();
    } // End of method run()

    /**
     * Creates a rollback CV as a backup when the configuration countdown is
     * activated and sets it as startable.<br>
     * 
     * @throws MoAccessException When a problem appears when communicating with
     * 			the MO model.
     * 
     * @return The name of the CV that has been created.
     */
    private String createBackupCV_AndSetAsStartable()
    	throws MoAccessException {
        if (Trace.valid(getClass(),
        		20)) {
            Trace.debug(getClass(),
            		20,
                    "createBackupCV_AndSetAsStartable( )");
        }
        
    	// A separate creator is used here so that trace errors raised during CV creation can be
    	// turned into the exception message below.
    	final AdditionalInformationCreator aAdditionalInformationCreator =
    					new AdditionalInformationCreator();
        // This starts empty so that the finally block can tell whether a name was ever obtained.
        String theBackupCVName =
        	"";
        
    	try {
            // Monitors the trace queue and stores all messages from this thread.
            aAdditionalInformationCreator.activate();
		
            theBackupCVName =
            	createCV_AndSetAsStartable("CB",
            						"Robust reconfig: auto created backup CV");

    		// An empty name means creation failed without throwing. The first collected trace
    		// error, if there is one, becomes the exception text, for example "Class name: X /
    		// method / slogan".
    		if (theBackupCVName.length() <= 0) {
                // The error has also been written to the trace.
                final Vector theTraceErrors =
                	aAdditionalInformationCreator.getAdditionalInformations().
                			getTraceErrors();

                if (theTraceErrors.isEmpty()) {
                    throw new ConfigurationVersionException(
                    		"Class name: " + this.getClass() +
                            "\n\tcreateBackupCV_AndSetAsStartable( )" +
                            "\n\tAuto creation of backup CV and setting it " +
                            "as startable CV has failed.");
                } else {
                    // The first Trace error is used in the thrown exception.
                    final TraceError theTraceError = 
                    	(TraceError) theTraceErrors.firstElement();

                    final Throwable theThrowable = theTraceError.getException();

                    if (theThrowable == null) {
                        throw new ConfigurationVersionException(
                        		"Class name: " + theTraceError.getClassName() +
                                "\n\t" + theTraceError.getMethod() +
                                "\n\t" + theTraceError.getSlogan());
                    } else {
                        throw new ConfigurationVersionException(
                        		"Class name: " + theTraceError.getClassName() +
                                "\n\t" + theTraceError.getMethod() +
                                "\n\t" + theTraceError.getSlogan() +
                                "Throwable: " + theThrowable);
                    }
                }
            }

            return theBackupCVName;
    	} catch (MoAccessException error) {
    		// MoAccessException is rethrown unchanged so that the caller can route it through its
    		// own MoAccessException branch. Every other throwable is wrapped below.
    		throw error;
    	} catch (Throwable error) {
            Trace.error(getClass(),
            		"createBackupCV_AndSetAsStartable( )",
                    "Throwable caught.",
                    error);

            throw new ConfigurationVersionException(
            		"Class name: " + this.getClass().getName() +
                    "\n\tcreateBackupCV_AndSetAsStartable( )" +
                    "\n\tThrowable caught." +
                    "\n\tThrowable: " + error +
                    "\n\tThrowable data: " + error.toString());
    	} finally {
    		// This will close the MultiTraceSession.
            aAdditionalInformationCreator.deactivate();

            // This runs on both the normal path and the exceptional path. It logs only when no
            // name was obtained, which covers both an empty return and an exception thrown before
            // assignment.
            if (theBackupCVName.length() == 0) {
                Trace.error(getClass(),
                		"createRollbackCV_AndSetAsStartable( )",
                        "Auto creation of backup CV and setting it as " +
                          "startable CV has failed.");
            }
    	}
    } // End of method createBackupCV_AndSetAsStartable(...)
    
    /**
     * Stores the given value as backup of the AutomaticallyCreatedCvIsTurnedOn
     * attribute and, if the value is true, turns the attribute off. Both
     * changes are made in one transaction.<br>
     * (** The transaction must be started in the thread that is handling this
     * call. ** VERY IMPORTANT ** ).<br>
	 * 
	 * @param anAutoCreatedCVIsTurnedOn The value that needs to be backed up.
	 * 
	 * @throws Throwable when a problem appears when communicating with the MO
	 * 					model.
	 * 
	 * @return The value that was backed up.
	 */
    private boolean disableAutoCreatedCvIsTurnedOn(final boolean anAutoCreatedCVIsTurnedOn)
    	throws Throwable {
    	
        if (Trace.valid(getClass(),
        		20)) {
            Trace.debug(getClass(),
            		20,
                    "disableAutoCreatedCvIsTurnedOn(" +
                    "boolean anAutoCreatedCVIsTurnedOn)",
                    "anAutoCreatedCVIsTurnedOn: " +
                    anAutoCreatedCVIsTurnedOn);
        }

        // This starts as null so the catch block can reach it. If Transaction.create itself
        // throws, rollback is called with null.
        Control theTransactionControl =
        	null;
    	
        try {
        	ConfigurationVersionMoExtension theCV_MoExtension =
    			ConfigurationVersionMoImpl.instance();

            // The transaction is created in the calling thread, which is the handler thread, as
            // the method comment requires. The value 180 is passed through as given.
            theTransactionControl = Transaction.create(
                            180);

            // Start the update transaction.
            theCV_MoExtension.setAutoCreatedCVIsTurnedOnBackup(
            		anAutoCreatedCVIsTurnedOn,
            		Transaction.getCoordinator(theTransactionControl));

            // The backup is always written, but the attribute is cleared only when it was on. The
            // returned value therefore also tells the caller whether the attribute was changed.
            if (anAutoCreatedCVIsTurnedOn) {
	            theCV_MoExtension.setAutoCreatedCVIsTurnedOn(
	            		false,
	            		Transaction.getCoordinator(theTransactionControl));
            }
            
            Transaction.commit(theTransactionControl);

            // Return the value that was backed up.
            return anAutoCreatedCVIsTurnedOn;
        } catch (Throwable aThrowable) {
        	Trace.error(getClass(),
        			"disableAutoCreatedCvIsTurnedOn(" +
                    "boolean anAutoCreatedCVIsTurnedOn)",
                    "Throwable caught," +
                    "\n\tanAutoCreatedCVIsTurnedOn: " +
                    anAutoCreatedCVIsTurnedOn,
                    aThrowable);
        	
        	// Both writes are rolled back together, so the backup and the attribute are never left
        	// half-updated. The original throwable is then rethrown to the caller.
        	Transaction.rollback(theTransactionControl);

        	throw aThrowable;
        }
    } // End of method disableAutoCreatedCvIsTurnedOn(...)
    
    /**
     * Handles the activateRobustReconfigurationRequest(...) call. Executed in
     * the thread that has been created and started in this class.<br>
     * <br>
     * Creates a backup CV, disables the automatically created CV attribute if
     * needed and activates the configuration countdown.
     * 
     * @param anActivateRobustReconfigurationRequestEvent The request.
     */
    private void handleActivateRobustReconfigurationRequest(
    		final ActivateRobustReconfigurationRequestEvent anActivateRobustReconfigurationRequestEvent) {
        if (Trace.valid(getClass(),
        		20)) {
            Trace.debug(getClass(),
            		20,
                    "handleActivateRobustReconfigurationRequest(" +
                    "ActivateRobustReconfigurationRequestEvent " +
                    	"anActivateRobustReconfigurationRequestEvent)",
                    "anActivateRobustReconfigurationRequestEvent: " +
                    anActivateRobustReconfigurationRequestEvent);
        }
        
    	final AdditionalInformationCreator aAdditionalInformationCreator =
    					new AdditionalInformationCreator();
        String theBackupCvName =
        	"";
        // These two flags record how far the activation got before a failure. The failure handler
        // uses them to decide what to undo.
        boolean theAutoCreatedCvIsTurnedOnHasBeenChangedFlag =
        	false;
        boolean theRobustReconfigurationHasBeenActivatedFlag =
        	false;
    	
        try {
            // Monitors the trace queue and stores all messages from this
        	// thread.
            aAdditionalInformationCreator.activate();
                
            // Make sure that all clients can see that the CV SP is currently
            // in the process of activating the configuration countdown.
            setMainActivity(NotifyingConfigurationVersionPropertyName.MainActivity,
            		new ConfigurationCountdownActivatedEvent(this));

            // Make sure that all clients can see that the CV SP is in the
            // process of storing backup data for the currently activated CV.
            setDetailedActivity(NotifyingConfigurationVersionPropertyName.DetailedActivity,
            		new ActivateRobustReconfigurationRequestedEvent(this));

            // The order of the steps matters. The backup CV must exist before the auto-created
            // attribute is changed, and both must be done before the countdown is started, so that
            // a failure leaves at most the attribute to restore.
            setDetailedActivity(NotifyingConfigurationVersionPropertyName.DetailedActivity,
            		new SavingRollbackCVEvent(
            				this));

            // Create a backup CV that is used as an initial rollback CV.
            theBackupCvName = this.createBackupCV_AndSetAsStartable();

            // Turn off the automatically created CV is turned on attribute,
            // if needed.
            theAutoCreatedCvIsTurnedOnHasBeenChangedFlag =
            	this.disableAutoCreatedCvIsTurnedOn(anActivateRobustReconfigurationRequestEvent.autoCreatedCVIsTurnedOn);
            
            // Activate the CV configuration countdown.
            this.sendSignalOsaCvSetCountdownActivationReq(true);

            // This is set only after the countdown signal has been sent. From this point on, the
            // failure handler no longer rolls anything back or sends a rejection.
            theRobustReconfigurationHasBeenActivatedFlag =
            	true;

            // Make sure that all clients can see that the CV SP has
            // successfully activated the configuration countdown.
            setDetailedActivity(NotifyingConfigurationVersionPropertyName.DetailedActivity,
            		new ConfigurationCountdownActivatedDetailedEvent(
            				this));

            // The creator is deactivated before the result is set, so that the additional
            // informations it returns are a complete set. The finally block deactivates it a
            // second time.
            this.configCountdownValueChanged(
            		new Boolean(true));
            
            // This will remove the aAdditionalInformationCreator as a
            // listener.
            aAdditionalInformationCreator.deactivate();

            // Send positive response.
            setActionConfirmedResult(true,
            		aAdditionalInformationCreator.getAdditionalInformations(),
            		theBackupCvName);
        } catch (MoAccessException error) {
        	// If the creator is already deactivated here, the failure handler deactivates it again
        	// before reading the collected informations.
        	this.handleFailureAtActivateRobustReconfigurationRequest(
        			aAdditionalInformationCreator,
        			theBackupCvName,
        			theAutoCreatedCvIsTurnedOnHasBeenChangedFlag,
        			theRobustReconfigurationHasBeenActivatedFlag,
        			error.toString());

        	return;
        } catch (Throwable error) {
        	Trace.error(getClass(),
        			"handleActivateRequest( )",
        			"Throwable caugth,",
        			error);

        	this.handleFailureAtActivateRobustReconfigurationRequest(
        			aAdditionalInformationCreator,
        			theBackupCvName,
        			theAutoCreatedCvIsTurnedOnHasBeenChangedFlag,
        			theRobustReconfigurationHasBeenActivatedFlag,
        			error.toString());

        	return;
        } finally {
        	// This will close the MultiTraceSession. 
            aAdditionalInformationCreator.deactivate();

        	// This local variable is never read.
        	final Throwable myMultiTraceThread = null;
            
        	// Writes the traces in the queue to file.
            Trace.flushToTraceFile();

        	// This runs on success and on failure alike, so exactly one response is sent per
        	// handled request. The flag is false unless the countdown signal was sent without
        	// throwing.
        	CV_Controller.instance().
        		activateRobustReconfigurationResponse(theRobustReconfigurationHasBeenActivatedFlag);
        }
    } // End of method handleActivateRobustReconfigurationRequest(...)
    
    /**
     * Performs error handling whenever an exception appears during the
     * activation request handling.
     *       
     * @param anAdditionalInformationCreator Holds a list of the exceptions,
     * 			if any, that have been caught.
     * @param aRollbackCV_Name Contains the designation of the rollback CV.
     * @param anAutoCreatedCvIsTurnedOnHasBeenChangedFlag Indicates if the
     * 			attribute is set to false by this feature.
     * @param aRobustReconfigurationHasBeenActivatedInFro Indicates if the
     * 			countdown has been activated or not.
     * @param anExceptionToString The exceptions text versions conatenated
     * 			that occurred during the handling of the request.
     */
    private void handleFailureAtActivateRobustReconfigurationRequest(
    		final AdditionalInformationCreator anAdditionalInformationCreator,
    		final String aRollbackCV_Name,
    		final boolean anAutoCreatedCvIsTurnedOnHasBeenChangedFlag,
    		final boolean aRobustReconfigurationHasBeenActivatedInFro,
    		final String anExceptionToString) {
    	// Undoing is possible only while the countdown has not been started. Once it has started,
    	// the method does nothing beyond logging.
    	if (Trace.valid(getClass(),
    			20)) {
    		Trace.debug(getClass(),
    				20,
    				"handleFailureAtActivateRobustReconfigurationRequest(" +
    				"AdditionalInformationCreator anAdditionalInformationCreator, " +
    				"boolean anAutoCreatedCvIsTurnedOnHasBeenChanged, " +
   					"boolean aRobustReconfigurationHasBeenActivatedInFro, " +
   					"String anExceptionToString)",
   					"anAdditionalInformationCreator: " +
   					anAdditionalInformationCreator +
   					"\n\taRollbackCV_Name: " +
   					aRollbackCV_Name +
   					"\n\tanAutoCreatedCvIsTurnedOnHasBeenChanged: " +
   					anAutoCreatedCvIsTurnedOnHasBeenChangedFlag +
   					"\n\taRobustReconfigurationHasBeenActivatedInFro: " +
   					aRobustReconfigurationHasBeenActivatedInFro +
   					"\n\tanExceptionToString: " +
   					anExceptionToString);
    	}

    	// Catch all errors that occur in here.
    	try {
    		// If the countdown has not been started, send negative response
    		// and restore the state to before the request arrived.
    		if (!aRobustReconfigurationHasBeenActivatedInFro) {
    	   		// Has the automatically created CV is turned on attribute been
          		// modified?
    	   		if (anAutoCreatedCvIsTurnedOnHasBeenChangedFlag) {
    	   			// The value true is passed because the flag is set only when the original
    	   			// attribute was true and was turned off.
    	   			this.restoreAutoCreatedCvIsTurnedOn(true);
    	   		}
    	   		
                // This deactivates the listener.
    	   		anAdditionalInformationCreator.deactivate();

                // Send negative response.
                this.setActionRejectedResult(true,
                					anAdditionalInformationCreator.
                						getAdditionalInformations(),
                					aRollbackCV_Name,
                					new UnspecifiedErrorInformation(),
                					anExceptionToString);

                // Make sure that all clients can see that the CV SP has
                // failed to activate the configuration countdown.
                setDetailedActivity(NotifyingConfigurationVersionPropertyName.DetailedActivity,
                		new ExecutionFailedEvent(
                				this));

                // The status moves to ExecutionFailed, then to detailed Idle, then to main Idle,
                // leaving both activities idle after a failure.
                setDetailedActivity(NotifyingConfigurationVersionPropertyName.DetailedActivity,
                		new IdleEvent(
                				this));
                
                setMainActivity(NotifyingConfigurationVersionPropertyName.MainActivity,
                		new MainIdleEvent(
                				this));
    		}
    	} catch (Throwable error) {
    		// Errors raised during this cleanup are only logged and never propagated. This lets
    		// the caller's finally block still send the response.
    		Trace.error(getClass(),
    				"handleFailureAtActivateRobustReconfigurationRequest(" +
    				"AdditionalInformationCreator anAdditionalInformationCreator, " +
    				"boolean anAutoCreatedCvIsTurnedOnHasBeenChanged, " +
   					"boolean aRobustReconfigurationHasBeenActivatedInFro, " +
   					"String anExceptionToString)",
   					"Throwable caugth,\n\tanAdditionalInformationCreator: " +
   					anAdditionalInformationCreator +
   					"\n\tanAutoCreatedCvIsTurnedOnHasBeenChanged: " +
   					anAutoCreatedCvIsTurnedOnHasBeenChangedFlag +
   					"\n\taRobustReconfigurationHasBeenActivatedInFro: " +
   					aRobustReconfigurationHasBeenActivatedInFro +
   					"\n\tanExceptionToString: " +
   					anExceptionToString,
   					error);
    	}
    } // End of method handleFailureAtActivateRobustReconfigurationRequest(...)
}
