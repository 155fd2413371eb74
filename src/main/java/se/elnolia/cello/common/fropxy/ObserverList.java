package se.elnolia.cello.common.fropxy;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

import se.elnolia.cello.support.sigutil.SignalObserver;
import se.elnolia.cello.support.thread.ReadWriteLock;

/**
 * Helper class that stores and organizes a list of signalObservers
 * 
 */

class ObserverList {
	
	/**
	 * Writers and readers of observerTable take this lock and always release it in finally blocks.
	 */
	private ReadWriteLock lock = new ReadWriteLock();
	
	private Hashtable observerTable; // The values are Vectors
													// of signal
													// observers
	/**
	 * Constructor
	 * 
	 */
	ObserverList() {
		observerTable = new Hashtable();
	}

	/**
	 * add
	 * @param o
	 * @param signalType
	 */
	void add(SignalObserver o, Class signalType) {
		// Duplicates are not checked, so adding the same observer twice notifies it twice.
		try {
			lock.requestWrite();
			if (observerTable.containsKey(signalType)) {
				Vector observers = (Vector)observerTable.get(signalType) ;
				observers.addElement(o);
			} else {
				Vector observers = new Vector();
				observers.addElement(o);
				observerTable.put(signalType, observers);
			}
			
		} finally {
			lock.writeAccomplished();
		}
	}


	/**
	 * Remove
	 * @param o
	 * @param signalType
	 */
	void remove(SignalObserver o, Class signalType) {
		try {
			lock.requestWrite();
			if (!observerTable.containsKey(signalType)) {
				return;
			} 
			Vector observers = (Vector)observerTable.get(signalType) ;
			if (!observers.removeElement(o)) {
				return ;
			}

			if (!observers.isEmpty()) { 
				return; 
			}
			 
			// An empty observer Vector is never kept, so containsKey means at least one observer
			// exists.
			observerTable.remove(signalType);
		} finally {
			lock.writeAccomplished();
		}
	}

	/**
	 * Get EnumeratedObserver
	 * @param signalType
	 * @return Enumerated Observer
	 */
	Enumeration getEnumeratedObservers(Class signalType) {
		try {
			lock.requestRead();
			if (!observerTable.containsKey(signalType)) { 
				// Callers must handle null for signal types with no observers.
				return null;
			}

			Vector observers =(Vector)observerTable.get(signalType) ;
			// Notification walks this copy outside the lock, so observers added or removed
			// meanwhile do not affect a delivery in progress.
			Vector clone = (Vector) observers.clone(); // To reduce blocking, we clone the actual vector,
													  // as we return asynchronously,
													  // if we stay synchrounous we increase the risk of multiple blocks
													  // However this could be blocked by the cloning, but only if this signal is
													  // sent at same time as it is removed or added to the list.

			Enumeration observerList =  clone.elements();
			
			return observerList;
		} finally {
			lock.readAccomplished();
		}

	}
}
