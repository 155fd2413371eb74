package se.elnolia.cello.common.fropxy;

import se.elnolia.cello.support.sigutil.SignalObserver;

/**
 * Observer registration keyed by signal class, with the same methods as CmaSignalPort.
 */
public interface CmaSignalObserver {

	/**
	 * Adds an observer for a particular class of signals
	 * 
	 * @param observer
	 * @param class1
	 */
	public void addSignalObserver(SignalObserver observer, Class class1);

	/**
	 * Removes an observer for a particular class of signals
	 * 
	 * @param observer
	 * @param class1
	 */
	public void removeSignalObserver(SignalObserver observer, Class class1);
}
