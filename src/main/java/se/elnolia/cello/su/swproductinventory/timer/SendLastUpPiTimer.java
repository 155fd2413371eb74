package se.elnolia.cello.su.swproductinventory.timer;

import se.elnolia.cello.su.extsuif.upgradepackage.util.time.TimerEvent;
import se.elnolia.cello.su.swproductinventory.control.SW_ProductInventoryController;
import se.elnolia.cello.upgradepackage.trace.Trace;

/**
 * Timer that tells the SW Product Inventory controller when to send the last UP PI change.
 */
public class SendLastUpPiTimer extends SwPiTimerBase {

	/**
	 * Duration is handed to the underlying Timer unchanged; the timer is not started here, only by
	 * startTimer().
	 */
	public SendLastUpPiTimer(int aDurationTimeInMs) {
		super(aDurationTimeInMs);
	}

	public void timerAction(TimerEvent aTimerEvent) {
		if (Trace.valid(getClass(), 20)) {
			Trace.debug(getClass(), 20, "timerAction(TimerEvent aTimerEvent)", "aTimerEvent: " + aTimerEvent);
		}
		// Forwards the event to the controller singleton, which decides what to send.
		SW_ProductInventoryController.instance().sendLastUpPiTimerAction(aTimerEvent);
	}



}
