/*
 * Keeps an ordered list of trace-status listeners without duplicates and tells each of them
 * whether tracing was switched on or off.
 */
package se.elnolia.cello.emt.logservices;

import java.util.ArrayList;

public class LogListenerHandler {

	ArrayList<LogStatusListener> myListeners;

	public LogListenerHandler() {
		myListeners = new ArrayList<LogStatusListener>();
	}

	public void addListener(final LogStatusListener listener) {
		// contains compares with equals, so a listener already present is not added again and is
		// notified only once per call.
		if (!myListeners.contains(listener)) {
			myListeners.add(listener);
		}
	}

	public void removeListener(final LogStatusListener listener) {
		myListeners.remove(listener);
	}

	public void notifyListeners(final boolean traceEnabled) {
		for (final LogStatusListener listener : myListeners) {
			if (traceEnabled) {
				listener.notifyTraceEnabled();
			} else {
				listener.notifyTraceDisabled();
			}
		}
	}

	public int getNumberOfListeners() {
		final int numberOfListeners = myListeners.size();
		return numberOfListeners;
	}
}
