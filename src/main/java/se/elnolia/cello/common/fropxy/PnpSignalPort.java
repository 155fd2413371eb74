package se.elnolia.cello.common.fropxy;

import enea.ose.system.InSignal;

import se.elnolia.cello.support.sigutil.SignalObserver;

public interface PnpSignalPort extends CmaSignalPort {

	public boolean isIdle();
	
	public void unlock();

	public void lock();

	/**
	 * @return true if locked, else false
	 * 
	 */
	public boolean isLocked();
	
	/**
	 * @return true if locked by Thread.currentThread()
	 */
	public boolean isLockedByThread();

	public void addSignalToQueue(InSignal signal);

	
	public void addInternalSignalObserver(SignalObserver o, Class signalType);
	
	public void removeInternalSignalObserver(SignalObserver o, Class signalType);
}
