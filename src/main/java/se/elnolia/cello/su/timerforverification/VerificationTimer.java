package se.elnolia.cello.su.timerforverification;

import java.util.Collection;
import java.util.LinkedList;

import se.elnolia.cello.su.extsuif.upgradepackage.util.time.Timer;
import se.elnolia.cello.su.extsuif.upgradepackage.util.time.TimerEvent;
import se.elnolia.cello.su.extsuif.upgradepackage.util.time.TimerListener;
import se.elnolia.cello.upgradepackage.trace.Trace;

/**
 * Holds one timer for a verification run plus the load modules already checksummed during it; the
 * run is only started once startTimer() has been called.
 */
public class VerificationTimer implements TimerListener {
	
	private Collection myLoadModulesThatHaveBeenChecksumed = null;

	private Timer myTimer = null;
	
	private boolean myVerifyUpgrade = false; 
	
	private boolean myStartedTimer = false;
	
	/**
	 * Creates a <em>VerificationTimer</em> for Verification of Upgrade Package with given duration time.<br>
	 * 
	 * @param aDurationTimeInMs - duration time in MS.
	 * @param aVerifyUpgrade - If Verification of Upgrade Package is made.
	 * 
	 */
	public VerificationTimer( int aDurationTimeInMs, boolean aVerifyUpgrade ) {
		//Create a timer
		myTimer = new Timer(aDurationTimeInMs);
		
		// Starts with an empty list so that later addAll calls have something to add to.
		myLoadModulesThatHaveBeenChecksumed = new LinkedList();
		
		myVerifyUpgrade = aVerifyUpgrade;
	}
	
	/**
	 * Creates a <em>VerificationTimer</em> for Verification of Load Modules with given duration time.<br>
	 * 
	 * @param aDurationTimeInMs - duration time in MS.
	 * @param loadModulesThatHaveBeenChecksumed - The Load Modules that shall be verified.
	 * @param aVerifyUpgrade - Verification of Upgrade Package is made.
	 * 
	 */
	public VerificationTimer( int aDurationTimeInMs, Collection loadModulesThatHaveBeenChecksumed, boolean aVerifyUpgrade ) {
		//Create a timer
		myTimer = new Timer(aDurationTimeInMs);
		
		// The given collection is kept as it is, not copied, so later additions through this
		// object also change the caller's collection.
		myLoadModulesThatHaveBeenChecksumed = loadModulesThatHaveBeenChecksumed;
		
		myVerifyUpgrade = aVerifyUpgrade;
	}
			
	/**
	 * Returns the Load Modules that have been checksumed.
	 * 
	 */
	public Collection getLoadModulesThatHaveBeenChecksumed(){
		return myLoadModulesThatHaveBeenChecksumed; 
	}
	
	/**
	 * Adds the given Load Modules to the Load Modules that have been checksumed.
	 * 
	 */
	public void setLoadModulesThatHaveBeenChecksumed(Collection aLoadModulesThatHaveBeenChecksumed){
		
		// Appends to the current list; after stopTimer() the list is null and this call fails.
		myLoadModulesThatHaveBeenChecksumed.addAll(aLoadModulesThatHaveBeenChecksumed);
		
	}
	
	/**
	 * Returns if the Upgrade Package shall be verified.
	 *	 
	 */
	public boolean isVerifyUpgrade(){
		return myVerifyUpgrade;
	}
	
	/**
	 * Set if the Upgrade Package shall be verified.
	 * 
	 */
	public void setVerifyUpgrade(boolean aVerifyUpgrade){		
		myVerifyUpgrade = aVerifyUpgrade;		
	}
	
	/**
	 * Starts the timer.
	 * 
	 * @see <Timer.java> <em>startTimer()</em>.<br>
	 * 
	 */
	public void startTimer(){
		if (Trace.valid(getClass(), 20)) {
			Trace.debug(getClass(), 20, "startTimer()");
		}
		//Add listener to the timer
		myTimer.addListener(this);
		
		//Start the timer
		myTimer.startTimer();
		
		// Set only after the listener is added and the timer is started, so isStartedTimer()
		// reports a running timer.
		myStartedTimer = true;
	}
	
	/**
	 * Stops the timer.
	 * 
	 * @see <Timer.java> <em>stopTimer()</em>.<br>
	 * 
	 */
	public void stopTimer(){
		if (Trace.valid(getClass(), 20)) {
			Trace.debug(getClass(), 20, "stopTimer()");
		}
		//Remove timer and remove listener
		if( myTimer != null ){
		
			myTimer.stopTimer();
			
			myTimer.removeListener(this);
			
			myTimer = null;
			
			// Stopping also discards the checksummed list, so its getter returns null from then
			// on.
			myLoadModulesThatHaveBeenChecksumed = null;
			
			myStartedTimer = false;			
		}
	}
	
	/**
	 * Returns if the timer is started.
	 * 
	 * @return True if the timer is started. False if the timer is stopped.
	 * 
	 */
	public boolean isStartedTimer( ){
		return myStartedTimer;
	}
	
	
	/**
	 * Updates the duration time of the timer with given data.
	 * 
	 * @param aDurationTimeInMs - duration time in MS.
	 * @param aVerifyUpgrade - If Verification of Upgrade Package is made.
	 * 
	 */
	public void updateTimerDuration( int aDurationTimeInMs, boolean aVerifyUpgrade ){		
		// Fails after stopTimer(), because the timer has been discarded.
		myTimer.updateDurationTime(aDurationTimeInMs);
		
		myVerifyUpgrade = aVerifyUpgrade;
		
		// A new upgrade verification starts from an empty list; when verification is off, the
		// existing list is kept.
		if( aVerifyUpgrade ){
			// Initialize the list again, no lm:s have been tested 
			myLoadModulesThatHaveBeenChecksumed = new LinkedList();
		}
	}

	/**
	 * 
	 * See superclass description.<br><br>
	 * 
	 */
	public void timerAction(TimerEvent e) {
		//Tell the controller that timer is fired.
		if (Trace.valid(getClass(), 20)) {
			Trace.debug(getClass(), 20, "timerAction(TimerEvent e)" + "\n\tTimerEvent: " + e);
		}
		
		// On expiry the timer only asks the controller to remove it, and does not stop itself
		// here.
		VerificationTimerController.instance().removeTimer(this);
	}
		
}
