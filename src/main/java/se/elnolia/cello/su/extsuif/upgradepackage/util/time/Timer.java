package se.elnolia.cello.su.extsuif.upgradepackage.util.time;

import java.util.Vector;

import se.elnolia.cello.mao.UpgradeTrace;

/**
 *  A contstant timer used for time supervision. The listeners of this timer will be
 *  informed in a timed context.
 *  If not stopped prior to the specified standard sleep time, the listeners will be
 *  informed about the timeout.
 **/
public class Timer 
    implements Runnable
{
	
	/**
	 * Set once by the constructor and used as the starting value of the countdown on each run.
	 */
	private long myDuration = 0;	// Specifies how long standard sleep is for the timer. [ms].
	private long myTimeToSleep = 0;		// Specifies the time to sleep [ms].
	private Vector myListeners = null;

	// Used as semafor to check whether the timer has been stopped.
	private boolean myContinueSleeping = false;
	
	// The timer sleeps on intervals. This associate amount of ms. After each interval it is checked whether it
	// is to be woken up or not depending if we have exceeded over sleep time or active is false. Hence the accuracy
	// corresponds to the inverse value of frequency.
	private int myAccuracy = 1000; // [ms]

	// The working thread of the timer.
	private Thread myThread = null;

	/**
	 *  Timer class constructor. aDuration specifies how much time this Timer will sleep [ms].
	 *  @param aDuration Specifies duration of sleep time [ms].
	 */
	public Timer(int aDuration) {
		// Delegates to the long constructor, so both trace lines are written when this one is
		// used.
		this((long)aDuration);
		if (UpgradeTrace.valid(getClass(),25)) {
			UpgradeTrace.debug(getClass(), 25, "Timer(int aDuration)", 
				"\n\taDuration: " + aDuration);
		}
	}
	
	/**
	 *  Timer class constructor. aDuration specifies how much time this Timer will sleep [ms].
	 *  @param aDuration Specifies duration of sleep time [ms].
	 */
	public Timer(long aDuration) { 
		if (UpgradeTrace.valid(getClass(),25)) {
			UpgradeTrace.debug(getClass(), 25, "Timer(long aDuration)", 
				"\n\taDuration: " + aDuration);
		}
		myDuration = aDuration;
		// No need to create a time supervision thread until the start method is called.
		myListeners = new Vector();
	}


	/**
	 *  Adds a listener to the timer. The listener will be informed when the duration of the requested time 
	 *  sleep and hence when timer has timed out.
	 *  @param aListener A specified TimerListener.
	 */
	public void addListener(TimerListener aListener){
		if (UpgradeTrace.valid(getClass(),25)) {
			UpgradeTrace.debug(getClass(), 25, "addListener(TimerListener aListener)", 
				"\n\taListener: " + aListener);
		}
		myListeners.addElement(aListener);
	}

	/**
	 *  Removes a listener from the timer.
	 *  @param aListener A specified TimerListener.
	 */
	public void removeListener(TimerListener aListener){
		if (UpgradeTrace.valid(getClass(),25)) {
			UpgradeTrace.debug(getClass(), 25, "removeListener(TimerListener aListener)", 
				"\n\taListener: " + aListener);
		}
		myListeners.removeElement(aListener);
	}
	
	/**
	 * Counts the duration down in steps of myAccuracy ms; listeners are notified only when the count
	 * reaches zero, not when stopTimer ends the loop early.
	 */
	public void run() {
		if (UpgradeTrace.valid(getClass(),25)) {
			UpgradeTrace.debug(getClass(), 25, "run ()");
		}
		
		// Initially the duration time is used fro sleep.
		updateDurationTime(myDuration);
		
		if (UpgradeTrace.valid(getClass(),27)) {
			UpgradeTrace.debug(getClass(), 27, "run ()", 
				"Starting a time supervision on " + myTimeToSleep + "ms." +
				"\n\tmyContinueSleeping: " + myContinueSleeping);
		}

		// The flag is read again only after each full interval, so a stop takes effect up to one
		// interval (1000 ms) late.
		while(myContinueSleeping) {
			try {
				// Sleep one interval.
				Thread.sleep(myAccuracy);			
			}
			catch (Throwable aT) {	
				// An interrupted or failed sleep is only traced, and the interval is still
				// subtracted below, so interruption shortens the remaining time rather than ending
				// the timer.
				UpgradeTrace.error(getClass(), "run ()", "Throwable caught when trying to sleep." +
					"\n\tmyDuration: " + myDuration +
					"\n\tmyContinueSleeping: " + myContinueSleeping +
					"\n\tmyTimeToSleep: " + myTimeToSleep, aT);
			}	
			
			// Continue to sleep.
			updateDurationTime(myTimeToSleep - myAccuracy);
			// The duration is rounded up to whole intervals: 2500 ms gives 1500, 500 and then
			// -500, so listeners are notified after about 3000 ms. A duration of 0 or less still
			// sleeps one interval.
			if (myTimeToSleep <= 0) { // Time is out;
				setContinueSleeping(false);
				// Clearing the thread lets startTimer start a new run; after stopTimer it is
				// cleared when the loop ends.
				myThread = null;	// Indicate that thread is no longer alive.
			}
		}
		myThread = null;	// Indicate that thread is no longer alive.
		// Inform the listeners of the timer if it timed out.
		if (myTimeToSleep <= 0) {
			notifyListeners();
		}
		if (UpgradeTrace.valid(getClass(),27)) {
			UpgradeTrace.debug(getClass(), 27, "run ()", "Thread for supervision of SU Events is stopped.");
		}
	}

	// Updates the remaining amount of time that the Timer shall sleep [ms].
	public synchronized void updateDurationTime(long aTimeToSleep){
		myTimeToSleep = aTimeToSleep;	
	}

	
	// Starts the the timer to sleep for the specified duration.
	public void startTimer() {
		if (UpgradeTrace.valid(getClass(),25)) {
			UpgradeTrace.debug(getClass(), 25, "startTimer ()");
		}
		// A second start while a run is active is ignored, so the countdown is not restarted.
		if (myThread == null) {
			// Enable counting of number of sleeps...
			setContinueSleeping(true);
			// The thread runs this object's run method; the name identifies it in thread dumps.
			myThread = new Thread(this, "SUDOM_EventSupervisionTimer");			
			myThread.start();	
		}
	}
	
	// Stops the timer; the sleeping thread ends after its current interval.
	public synchronized void stopTimer() {
		if (UpgradeTrace.valid(getClass(),25)) {
			UpgradeTrace.debug(getClass(), 25, "stopTimer ()");
		}
		// Stop active counting if needed.
		if (myContinueSleeping) {
			// Only the flag is cleared; the sleeping thread is not interrupted, and it does not
			// notify the listeners when it leaves the loop.
			setContinueSleeping(false);
		}
	}
	
	private void notifyListeners() {
	if (UpgradeTrace.valid(getClass(),25)) {
			UpgradeTrace.debug(getClass(), 25, "notifyListeners ()");
		}
		
		// A copy of the listener list is notified, so listeners may be removed while the notification is going on.
		TimerEvent _E = new TimerEvent(this);
		// The clone is taken once, so a listener added during notification is not called in this
		// round.
		Vector _Listeners = (Vector)(myListeners.clone());
		for (int i=0; i<_Listeners.size(); i++) {
			// The same event is passed to every listener; its source is this timer.
			((TimerListener)_Listeners.elementAt(i)).timerAction(_E);
		}
	}	
 	

	/**
	 * Synchronized so the flag written by stopTimer and startTimer is seen by the timer thread.
	 */
	private synchronized void setContinueSleeping(boolean aContinueSleeping) {
		if (UpgradeTrace.valid(getClass(),25)) {
			UpgradeTrace.debug(getClass(), 25, "setContinueSleeping(boolean aContinueSleeping)", 
				"\n\taContinueSleeping: " + aContinueSleeping);
		}
		myContinueSleeping = aContinueSleeping;
	}
	
	/**
	 * Used when you don't have a timer but need to sleep. This interface makes it
	 * possible to catch errors when sleeping.
	 * @param aMilliSeconds Time to sleep [ms].
	 */
	public static void sleep(int aMilliSeconds) {
		try {
			// Any Throwable, including interruption, is logged and swallowed, so the caller may
			// return early without knowing it.
			Thread.sleep(aMilliSeconds);
		} catch (Throwable aT) {
			UpgradeTrace.log1(Timer.class, "sleep(int aMilliSeconds)", "Failed to sleep specified intervall " + aMilliSeconds + " ms.");
		}
	}
}
