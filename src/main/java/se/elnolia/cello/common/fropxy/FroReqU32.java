/*
 * Sends one U32 value as the signal body: the constructor keeps the signal number and the value,
 * and initSend writes the value to the signal's output stream. The signal has nothing to read, so
 * initReceive is empty.
 */
package se.elnolia.cello.common.fropxy;

import enea.ose.io.SignalOutputStream;
import enea.ose.system.UnlinkedSignal;

import java.io.IOException;

import se.elnolia.cello.support.debug.MessageLog;

/**
 * Request signal whose body is one U32 value.
 */
public class FroReqU32 extends UnlinkedSignal {

	protected int SIGNO = 0;

	protected int value;

	public FroReqU32(int signalNumber, int value) {
		super(signalNumber);
		this.SIGNO = signalNumber;
		this.value = value;
	}

	public int getSignalNumber() {
		return SIGNO;
	}

	public void initSend() {
		SignalOutputStream signalOutputStream = getSignalOutputStream();
		try {
			signalOutputStream.writeU32(value);
		} catch (IOException e) {
			// The failure is only traced and not rethrown, so initSend still returns normally.
			MessageLog.traceError(getClass(), "Writing request failed", e);
		}
	}

	public void initReceive() {
	}
}
