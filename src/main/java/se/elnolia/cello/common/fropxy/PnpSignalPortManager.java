package se.elnolia.cello.common.fropxy;

import enea.ose.system.InSignal;

import java.util.Collections;
import java.util.Enumeration;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

import se.elnolia.cello.support.debug.MessageLog;
import se.elnolia.cello.support.sigutil.PortManager;
import se.elnolia.cello.support.sigutil.SignalObserver;
import se.elnolia.cello.support.sigutil.SignalPort;
import se.elnolia.cello.support.thread.BlockingQueue;

/**
 * Signals from the port are queued and delivered to observers one at a time on a single dedicated
 * thread.
 */
public final class PnpSignalPortManager implements PnpSignalPort, SignalObserver, Runnable {

	// Fields
	private static PnpSignalPortManager pm = new PnpSignalPortManager();
	private ObserverList ol;
	// Keep track on the spawned thread
	private Thread myThread;
	// the blocking queue where the signals arrive
	private BlockingQueue myQueue;
	// Keep track on the waiting threads
	private int waitingThreads = 0;
	// Set for storing threads locking Signal Port
	private Set lockedBy = Collections.synchronizedSet(new HashSet());
	// Keep track on the sigport manager
	private SignalPort signalPort = PortManager.instance();

	// Constants
	private final static String CMA_PNP_SIGNALPORT_NAME = "CmaPnpSignalPortManagerThread";
	// Size for the signal queue
	private static final int MAX_SIGNAL_QUEUE_SIZE = 500;

	/**
	 * Returns the singleton instance
	 */
	public static PnpSignalPort instance() {
		return pm;
	}

	/**
	 * add SignalObserver
	 */	
	public void addSignalObserver(SignalObserver o, Class signalType) {
		MessageLog.trace(5, this.getClass(), "addSignalObserver() , adding observer: "+ o + " on signal: " + signalType);
		
		ol.add(o, signalType);
		// get register for signal from signal port
		signalPort.addSignalObserver(this, signalType);
	}

	public void addInternalSignalObserver(SignalObserver o, Class signalType) {
		MessageLog.trace(5, this.getClass(), "addInternalSignalObserver() , adding observer: "+ o + " on signal: " + signalType);
		
		ol.add(o, signalType);
	}

	/**
	 * remove SignalObserver
	 */	
	public void removeSignalObserver(SignalObserver o, Class signalType) {
		ol.remove(o, signalType);
		// The port registration is dropped even if other observers still listen for this signal
		// type.
		signalPort.removeSignalObserver(this, signalType);
	}

	public void removeInternalSignalObserver(SignalObserver o, Class signalType) {
		ol.remove(o, signalType);
	}

	public void addSignalToQueue(InSignal signal) {
		MessageLog.trace(5, this.getClass(), "addToSignalQueue(), thread: " + Thread.currentThread() + " adding signal: " + signal + " to queue.");
		
		// Enqueue the message
		boolean enqueueSuccess = myQueue.enqueue((InSignal) signal);

		// On overflow the whole queue is discarded, not just the new signal.
		if (!enqueueSuccess) {
			MessageLog.traceError(this.getClass(), "addToSignalQueue() to many incomming signals!. The queue is full and signals are dropped.");
			myQueue.clear();
		}
	}

	/**
	 * Implements the isIdle method.
	 */
	public boolean isIdle() {
		// True when a thread is blocked waiting on the queue, meaning it is empty and the delivery
		// thread is idle.
		if (myQueue.getNoOfWaitingThreads() > 0) {
			return true;
		} else {
			return false;
		}
	}

	/*
	 * Implements SignalObserver and the signalReceived method.
	 */
	public void signalReceived(InSignal signal) {
		MessageLog.trace(5, this.getClass(), "signalReceived(), received signal: " + signal + " from sender PID " + Integer.toHexString(signal.getSender().getPID()));
		
		// Enqueue the message
		boolean enqueueSuccess = myQueue.enqueue((InSignal) signal);

		if (!enqueueSuccess) {
			MessageLog.traceError(this.getClass(), "signalReceived() to many incomming signals!. The queue is full and signals are dropped.");
			myQueue.clear();
		}
	}

	/*
	 * Implements Runnable and the run method for notifying subscribers.
	 */
	public void run() {
		// Never exits; a Throwable from one signal is traced so delivery continues with the next.
		while (true) {
			try {
				notifySubscribers((InSignal) myQueue.dequeue());

			} catch (Throwable a) {
				// just in case of exception, need to catch them in order to keep our signal thread alive 
				// and not let exception cause the thread to exit
				MessageLog.traceError(this.getClass(),"run() ", a);
			}
		}
	}

	/**
	 * @param signal
	 *            the received signal. Waits while someone holds the lock on
	 *            the signal port, then notifies the subscribers.
	 */
	private synchronized void notifySubscribers(InSignal signal) {
		MessageLog.trace(5, this.getClass(), "enter notifySubscribers()");

		// check if locked by someone that is still alive
		if (isLocked()) {
			// Delivery waits while any thread holds the lock; waking every 5 seconds lets locks
			// held by dead threads be cleared.
			while (isLocked()) {
				MessageLog.trace(5, this.getClass(), "locked by: "
						+ printLockedByContent() 
						+ ", thread " 
						+ Thread.currentThread().getName() + " is blocked and waiting to execute in notifySubscribers()");
				try {
					this.wait(5000);
				} catch (InterruptedException e) {
					MessageLog.trace(5, this.getClass(), "notifySubscribers(), exception: " + e);
				}
				// remove threads that are locking PnpSignalPort but not alive anymore!
				removeDeadThreads();
			}
		}

		// get enumeration of subscribers for this signal

		Enumeration e = ol.getEnumeratedObservers(signal.getClass());

		// If the signal is not known no action is taken
		if (e != null) {
			// loop and notify subscribers 
			while (e.hasMoreElements()) {
				SignalObserver o = (SignalObserver) e.nextElement();
				MessageLog.trace(5, this.getClass(), " calling observer: " + o + " with signal: " + signal);
				// Observers run on the delivery thread while this monitor is held, so an observer
				// calling lock or unlock on another thread must wait for it to return.
				o.signalReceived(signal);
			}
		}
		
		MessageLog.trace(5, this.getClass(), "return notifySubscribers()");
	}

	/**
	 * Unlock signalPort
	 */
	public synchronized void unlock() {
		
		// check that the thread can unlock the signal port
		// if this thread is not a lockedBy threads nothing is done even though the thread is blocked
		Thread currentThread = Thread.currentThread();
		// Only the locking thread can release its own lock; others are just traced.
		if (lockedBy.contains(currentThread)){
			lockedBy.remove(currentThread);
			MessageLog.trace(5, this.getClass(), "unlock(), requested by thread " + currentThread.getName()); 
		} else {
			MessageLog.trace(5, this.getClass(), "unlock(), requested thread " 
					+ currentThread.getName()
					+ " requested unlocked but the signalPort was never locked by this thread");
		}
		// wake up a waiting thread
		this.notify();
	}

	/**
	 * Remove threads that has locked SignalPort but are not alive anymore
	 */
	private synchronized void removeDeadThreads() {

		MessageLog.trace(5, this.getClass(), "removeDeadThreads()");

		// A thread that dies holding the lock would otherwise block delivery forever.
		for (Iterator it = lockedBy.iterator(); it.hasNext();) {
			Thread locker = (Thread) it.next();
			if (!locker.isAlive()) {
				MessageLog.info(this.getClass(), "removeDeadThreads() thread: " 
						+ locker.getName() 
						+ " has died while holding the lock"
						+ " and will be removed from queue.");
				it.remove();
			}
		}
	}

	/**
	 * Check locked via the set that stores every thread holding the lock.
	 */
	public synchronized boolean isLocked() {

		MessageLog.trace(5, this.getClass(), "isLocked() " + !lockedBy.isEmpty());
		return !lockedBy.isEmpty();
	}

	/**
	 * @return true if locked by Thread.currentThread()
	 */
	public boolean isLockedByThread() {
	
		Thread currentThread = Thread.currentThread();
		MessageLog.trace(5, this.getClass(), "isLockedBy(),  thread " 
				 + currentThread.getName() 
				 + " owner of a lock :" 
				 + lockedBy.contains(currentThread));
		
		return lockedBy.contains(currentThread) ;
	}

	/**
	 * Lock signalport
	 */
	public synchronized void lock () {
		
		// get the current thread to be stored in the lockedBy list
		Thread thread = Thread.currentThread();

		// If the current thread is not in the locked list it is added to that
		// list and lock can be executed
		if (!lockedBy.contains(thread)) {

			lockedBy.add(thread);

			// Add to Trace Log **
			MessageLog.trace(5, this.getClass(), "lock(), requested by thread: " + thread.getName());
		} else {
			// Sync call causing emty lock
			// The thread is already on the list that holds the threads who are locking the SP.
			MessageLog.trace(5, this.getClass(), "lock(), requested but the signalPort"
					+ " was already locked by user: "
					+ thread.getName());
		}
	}
	
	private String printLockedByContent(){

		StringBuffer result = new StringBuffer();
		
		for (Iterator it = lockedBy.iterator(); it.hasNext();) {
			Thread locker = (Thread) it.next();
			result.append(": " + locker.getName());
		}
		
		return result.toString();
	}
	
	/**
	 * Private constructor
	 */
	private PnpSignalPortManager() {
		ol = new ObserverList();
		// build Signal Queue
		myQueue = new BlockingQueue(MAX_SIGNAL_QUEUE_SIZE);
		// start PnP signal port thread and save it as last
		myThread = new Thread(this, CMA_PNP_SIGNALPORT_NAME);
		// The thread is started last so ol and myQueue are set before run can use them.
		myThread.start();
	}

}
