/*
 * Decodes a lock indication: initReceive reads froId as an unsigned 32-bit value, and the subclass
 * FroLockInd2 also reads a reason.
 */
package se.elnolia.cello.common.fropxy;

import enea.ose.io.SignalInputStream;
import enea.ose.system.UnlinkedSignal;

import java.io.IOException;

import se.elnolia.cello.support.debug.MessageLog;

public class FroLockInd extends UnlinkedSignal implements
		FroSignalInterface {

	protected int SIGNO = 0;

	protected int froId;
	/**
	 * Stays 0 for this class because its initReceive never reads a reason; only FroLockInd2 fills
	 * it.
	 */
	protected int reason = 0;

	public FroLockInd(int signalNumber) {
		super(signalNumber);
		this.SIGNO = signalNumber;
	}

	public int getSignalNumber() {
		return SIGNO;
	}

	public int getFroId() {
		return froId;
	}

	public int getReason() {
		return reason;
	}

	public void initSend() {
	}

	public void initReceive() {
		SignalInputStream signalInputStream = getSignalInputStream();
		try {
			froId = (int) signalInputStream.readU32();
		} catch (IOException e) {
			MessageLog.traceError(getClass(), "Reading lock ind failed", e);
		}
	}
}
