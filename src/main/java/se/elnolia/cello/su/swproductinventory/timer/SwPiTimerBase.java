package se.elnolia.cello.su.swproductinventory.timer;

import se.elnolia.cello.su.extsuif.upgradepackage.util.time.Timer;
import se.elnolia.cello.su.extsuif.upgradepackage.util.time.TimerListener;
import se.elnolia.cello.upgradepackage.trace.Trace;

/**
 * This object aggregates a <Timer.java> and starts/stops the timer and updates its duration.<br><br>
 * 
 *
 */
public abstract class SwPiTimerBase implements TimerListener{

	private Timer myTimer = null;

	/**
	 * Class constructor that creates the Timer.
	 * 
	 */
	public SwPiTimerBase(int aDurationTimeInMs) {
		//Create a timer
		myTimer = new Timer(aDurationTimeInMs);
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
		// The listener is registered on each start, so timerAction is only called after
		// startTimer().
		myTimer.addListener(this);
		myTimer.startTimer();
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
		// After one stop the timer reference is dropped, so further stops do nothing and a later
		// start or duration update finds no timer.
		if( myTimer != null ){
			myTimer.stopTimer();
			myTimer.removeListener(this);
			myTimer = null;
		}
	}
	/**
	 * Updates the duration time of the timer.
	 * 
	 * @param timeInMs - duration time in MS.
	 * 
	 */
	public void updateTimerDuration( int timeInMs ){		
		// Works only before stopTimer(), since stopping discards the timer.
		myTimer.updateDurationTime(timeInMs);
	}

}
