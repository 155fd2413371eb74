package se.elnolia.cello.common.fropxy;

import enea.ose.system.UnlinkedSignal;

/**
 * Implemented by objects routed FroEventInd signals; they are cast to this type without a check.
 */
public interface MoEventable {

	/**
	 * Receive Event. Objects receiving EventInd's can handle those unspecific
	 * events. They can be received from other sources than the subscribed FRO,
	 * by other MO sending UnlinkedEvents.
	 * @param eventInd
	 * @param callerClass
	 */
	public void eventRaised(UnlinkedSignal eventInd, String callerClass);
}
