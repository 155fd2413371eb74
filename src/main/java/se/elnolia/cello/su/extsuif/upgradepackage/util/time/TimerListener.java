package se.elnolia.cello.su.extsuif.upgradepackage.util.time;

import java.util.EventListener;

/**
 * Implementations are called on the timer's own thread, not on the thread that started the timer.
 */
public interface TimerListener extends EventListener
{
	/**
	 *  Invokes the listener generated when the timer has finished.
	 *  The source of the event is the timer generating the event.
	 *  @param aT The event of the timer that has timed out.
	 */
	public void timerAction(TimerEvent aT);
	
}
