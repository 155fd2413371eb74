package se.elnolia.cello.common.fropxy;

import se.elnolia.cello.support.sigutil.SignalObserver;

/**
 * Port contract returned by the port manager singletons; observers are registered per signal
 * class.
 */
public interface CmaSignalPort {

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
