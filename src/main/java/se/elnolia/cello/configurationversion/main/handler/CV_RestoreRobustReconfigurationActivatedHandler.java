package se.elnolia.cello.configurationversion.main.handler;

import se.elnolia.cello.configurationversion.control.CV_Controller;
import se.elnolia.cello.configurationversion.main.ConfigurationVersionMoExtension;
import se.elnolia.cello.configurationversion.main.event.detailedactivity.ConfigurationCountdownActivatedDetailedEvent;
import se.elnolia.cello.configurationversion.main.event.mainactivity.ConfigurationCountdownActivatedEvent;
import se.elnolia.cello.configurationversion.main.exception.FunctionBusyException;
import se.elnolia.cello.configurationversion.main.interfaces.CV_ActionProgressInterface;
import se.elnolia.cello.su.extsuif.configurationversion.service.ServiceSubType;
import se.elnolia.cello.upgradepackage.trace.Trace;

/** This handler checks if Robust Reconfiguration is Activated and if so
    it restores the stored configuration data. It is used at recovery.
 */
public class CV_RestoreRobustReconfigurationActivatedHandler extends CV_ActionHandler implements Runnable {
    
    /**
     * Constructing the handler starts the recovery thread right away, so run() may begin before
     * the caller's next statement executes.
     */
    public CV_RestoreRobustReconfigurationActivatedHandler(CV_ActionProgressInterface aCV_ActionProgressInterface) {
	super(aCV_ActionProgressInterface);
	
	if (Trace.valid(this.getClass(), 20)) {
	    Trace.debug(this.getClass(), 20,
			"CV_RestoreRobustReconfigurationActivatedHandler(CV_ActionProgressInterface aCV_ActionProgressInterface)",
			"aCV_ActionProgressInterface: " + aCV_ActionProgressInterface);
	}
	
 	/** Start a new thread doing the restore if Robust Reconfiguration was activated. */
 	try {
 	    (new Thread(this,"CMA_RobustReconfigRecovery_Thread")).start();
 	} catch (Throwable aThrowable) {
 	    // A failure to start the thread is only logged; no restore happens and the constructor
 	    // still returns normally.
 	    Trace.error(this.getClass(),
 			"CV_RestoreRobustReconfigurationActivatedHandler(CV_ActionProgressInterface aCV_ActionProgressInterface)",
 			"Failed to start thread handling restoration of data if robust reconfiguration is active at recovery.",
			aThrowable);
 	}
    }
    
    /** The thread main method, run in a separate thread. */
    public void run() {
	if (Trace.valid(this.getClass(), 20)) {
	    Trace.debug(this.getClass(), 20,
			"run( )");
	}
	
	if (Trace.valid(this.getClass(), 22)) {
	    Trace.debug(this.getClass(), 22,
			"run( )",
			"New thread handling restoration of data if robust reconfiguration is active at recovery has been started.");
	}
	
	// Records whether the activated check passed, so the generic catch can tell a failed check
	// from a failed restore and free the busy mark only in the latter case.
	boolean myRobustReconfigActivated = false;

	try {
	    /** Read the value of attribute 'configurationCountdownActivated'
		to check if robust reconfiguration is activated. */
	    if (((ConfigurationVersionMoExtension.instance()).getConfigCountdownActivated(null))) {
		// Set before busyMark so that any later Throwable leads to the busy mark being released.
		myRobustReconfigActivated = true;
		  
		/** Try to mark Configuration Version due to restore with active Robust Reconfiguration. */
		busyMark(ServiceSubType.robustReconfiguration);
		      
		/** Call the Controller to restore configuration data due to Robust Reconfiguration. */
		(CV_Controller.instance()).restoreRobustReconfigurationActivated(this);
		
		/** Set current action to 'ConfigurationCountdownActivatedEvent' */
		setCurrentMainActivity(new ConfigurationCountdownActivatedEvent(this));
		      
		/** Set current action to 'ConfigurationCountdownActivatedDetailedEvent' */
		setCurrentDetailedActivity(new ConfigurationCountdownActivatedDetailedEvent(this));
		      
		/** Clear busy marking when the action is ready. */
		freeMarkIfNeeded(ServiceSubType.robustReconfiguration,true); 
	    }
	} catch (FunctionBusyException me) {
	    // A FunctionBusyException means the busy mark was not obtained, so nothing is freed here.
	    Trace.error(this.getClass(),
			"run( )",
			"FuctionBusyException caugth when trying to restore data due to robust reconfiguration is activated at recovery.",
			me);
	} catch (Throwable aThrowable) {
	    // Before activation was confirmed no busy mark exists, so only an error is traced.
	    if (!myRobustReconfigActivated) {
		Trace.error(this.getClass(),
			    "run( )",
			    "Throwable caugth when trying to check if robust reconfiguration is activated at recovery.",
			    aThrowable);   
	    } else {
		Trace.error(this.getClass(),
			    "run( )",
			    "Throwable caugth when trying to restore data due to robust reconfiguration is activated at recovery.",
			    aThrowable);
		  
		/** Remove busy marking when an exception has occured. */
		freeMarkIfNeeded(ServiceSubType.robustReconfiguration,false);
	    }
	}
	
	if (Trace.valid(this.getClass(), 22)) {
	    Trace.debug(this.getClass(), 22,
			"run( )",
			"Thread handling restoration of data if robust reconfiguration is active at recovery is now stopped.");
	}
	  
	// Flushed at the end because the thread stops here and recovery traces should reach the file.
	Trace.flushToTraceFile();
    }
}
