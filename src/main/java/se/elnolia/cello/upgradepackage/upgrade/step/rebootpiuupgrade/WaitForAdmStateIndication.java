package se.elnolia.cello.upgradepackage.upgrade.step.rebootpiuupgrade;

import java.util.Iterator;
import java.util.Vector;

import se.elnolia.cello.equipment.GenericUpgradeablePlugInUnit;
import se.elnolia.cello.upgradepackage.trace.Trace;
import se.elnolia.cello.upgradepackage.util.time.TimeHandler;

/**
 * Wait for indication signal from the FRO when a requested administrative state change is completed.
 * When the thread is running it will with a specific time interval read the administrative state of the
 * handled plug in units, so that incoming indication signals can be received.
 * <p>
 * Note! It is necessary to call the startRunning() method before the waiting for administrative state is executed.
 * And the stopRunning() method should be called after the admin waiting has been completed.
 */
public class WaitForAdmStateIndication extends Thread {

	private Vector myUpgradeablePlugInUnits = null;
	/**
	 * Not volatile, and stopRunning does not synchronize. Stopping relies on the polling thread
	 * eventually seeing the false value, which it checks once per loop pass after each one-second
	 * sleep.
	 */
	private boolean myContinueLoop = false;

	/**
	 * Creates a new WaitForAdmStateIndication object.
	 * 
	 * @param aUpgradeablePlugInUnits A Vector of UpgradeablePlugInUnits whose administrative state is read.
	 */
	public WaitForAdmStateIndication(Vector aUpgradeablePlugInUnits) {
		// Parent constructor
		super("WaitForAdmStateIndication");

		if (Trace.valid(getClass(), 20)) Trace.debug(getClass(), 20, "WaitForAdmStateIndication ()");

		myUpgradeablePlugInUnits = aUpgradeablePlugInUnits;
		return;
	}

	/**
	 * Start up the thread if it is not already running. Otherwise nothing will happen.
	 */
	public void startRunning() {

		if (Trace.valid(getClass(), 20)) Trace.debug(getClass(), 20, "startRunning ()");

		// Start up the thread, only one time
		//
		if (myContinueLoop == false) {
			myContinueLoop = true;
			start(); // start up the thread

			if (Trace.valid(getClass(), 22)) Trace.debug(getClass(), 22, "startRunning()", "A new thread has been requested to be started to make it possible for indication signals from the FRO possible to be received.");
		} else {
			if (Trace.valid(getClass(), 22)) Trace.debug(getClass(), 22, "startRunning ()", "Not possible to start up the thread since it already is running.");
		}

		return;
	}

	/**
	 * Stop the thread.
	 */
	public void stopRunning() {

		if (Trace.valid(getClass(), 20)) Trace.debug(getClass(), 20, "stopRunning ()");

		if (myContinueLoop == true) {
			// This only clears the flag. The thread can still run up to about one more second of
			// sleep plus one round of reads before it exits.
			myContinueLoop = false;

			if (Trace.valid(getClass(), 22)) Trace.debug(getClass(), 22, "stopRunning()", "The running thread is requested to be stopped.");
		} else {
			if (Trace.valid(getClass(), 22)) Trace.debug(getClass(), 22, "stopRunning()", "No running thread exists that can be stopped.");
		}

		return;
	}

	/**
	 * Use the thread's specific method for the main job.
	 * <p>
	 * It periodically reads the administrative state of the PIUs so that incoming indication signals can be received.
	 */
	public void run() {

		if (Trace.valid(getClass(), 20)) Trace.debug(getClass(), 20, "run ()");

		try {
			if (Trace.valid(getClass(), 22)) Trace.debug(getClass(), 22, "start()", "A new thread has been started (WaitForAdmStateIndication).");

			// Only wait in this thread until it is stopped using the stopRunning method
			//
			while (myContinueLoop == true) {
                                // Sleeps first, so the first state read happens about one second
                                // after the thread starts.
                                TimeHandler.sleep( 1000L ); // sleep short time

                                // Only get the administrative state information for the PIUs. Here it is possible to get the indications
                                // from the FRO into the transaction
				for (Iterator iter = myUpgradeablePlugInUnits.iterator(); iter.hasNext();) {
                                    GenericUpgradeablePlugInUnit currentPIU = null;

                                    currentPIU = (GenericUpgradeablePlugInUnit) iter.next();
                                    // The returned value is thrown away. The call is made only so
                                    // that indications from the FRO get into the transaction.
                                    currentPIU.getAdministrativeState( null );
                                }
			}

			if (Trace.valid(getClass(), 22)) Trace.debug(getClass(), 22, "start()", "The thread has been stopped (WaitForAdmStateIndication).");
		} catch (Exception exc) {
			Trace.error(getClass(), "run ()", "Exception caught when waiting for to be stopped... Only to enable incoming indication signals from the FRO..." + "\n\tmyUpgradeablePlugInUnits: " + myUpgradeablePlugInUnits + "\n\tException data: " + exc.toString(), exc);
		} catch (Error err) {
			Trace.error(getClass(), "run ()", "Error caught when waiting for to be stopped... Only to enable incoming indication signals from the FRO..." + "\n\tmyUpgradeablePlugInUnits: " + myUpgradeablePlugInUnits + "\n\tError data: " + err.toString(), err);
		}

		return;
	}

}
