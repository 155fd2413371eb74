/*
 * Decodes an incoming event signal whose body is one unsigned 32-bit id, read into froId when
 * initReceive runs; sending adds no body.
 */
package se.elnolia.cello.common.fropxy;

import enea.ose.io.SignalInputStream;
import enea.ose.system.UnlinkedSignal;

import java.io.IOException;

import se.elnolia.cello.support.debug.MessageLog;

public class FroEventInd extends UnlinkedSignal
		implements FroSignalInterface {

	protected int SIGNO = 0;

	protected int froId;

	public FroEventInd(int signalNumber) {
		super(signalNumber);
		this.SIGNO = signalNumber;
	}

	public int getSignalNumber() {
		return SIGNO;
	}

	public int getFroId() {
		return froId;
	}

	public void initSend() {
	}

	public void initReceive() {
		SignalInputStream signalInputStream = getSignalInputStream();
		try {
			// If reading fails, the error is traced and froId keeps its previous value, which is
			// zero for a new signal.
			froId = (int) signalInputStream.readU32();
		} catch (IOException e) {
			MessageLog.traceError(getClass(), "Reading event ind failed", e);
		}
	}
}
