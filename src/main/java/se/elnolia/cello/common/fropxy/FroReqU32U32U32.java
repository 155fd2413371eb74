/*
 * Sends three U32 values as the signal body: the constructor keeps the signal number and the
 * values, and initSend writes them one after another to the signal's output stream. The signal has
 * nothing to read, so initReceive is empty.
 */
package se.elnolia.cello.common.fropxy;

import enea.ose.io.SignalOutputStream;
import enea.ose.system.UnlinkedSignal;

import java.io.IOException;

import se.elnolia.cello.support.debug.MessageLog;

/**
 * Request signal whose body is three U32 values, sent in the order given.
 */
public class FroReqU32U32U32 extends UnlinkedSignal {

	protected int SIGNO = 0;

	protected int value1;
	protected int value2;
	protected int value3;

	public FroReqU32U32U32(int signalNumber, int value1, int value2, int value3) {
		super(signalNumber);
		this.SIGNO = signalNumber;
		this.value1 = value1;
		this.value2 = value2;
		this.value3 = value3;
	}

	public int getSignalNumber() {
		return SIGNO;
	}

	public void initSend() {
		SignalOutputStream signalOutputStream = getSignalOutputStream();
		try {
			// The order of these writes fixes the body layout: value1 comes first and value3 last,
			// so swapping two lines changes what the receiver gets.
			signalOutputStream.writeU32(value1);
			signalOutputStream.writeU32(value2);
			signalOutputStream.writeU32(value3);
		} catch (IOException e) {
			MessageLog.traceError(getClass(), "Writing request failed", e);
		}
	}

	public void initReceive() {
	}
}
