/*
 * Lock indication whose body holds froId (unsigned 32 bits) followed by a 16-bit reason, exposed
 * through the inherited getReason.
 */
package se.elnolia.cello.common.fropxy;

import enea.ose.io.SignalInputStream;

import java.io.IOException;

import se.elnolia.cello.support.debug.MessageLog;

public class FroLockInd2 extends FroLockInd implements
		FroSignalInterface {

	public FroLockInd2(int signalNumber) {
		super(signalNumber);
	}

	public void initReceive() {
		SignalInputStream signalInputStream = getSignalInputStream();
		try {
			froId = (int) signalInputStream.readU32();
			reason = signalInputStream.readU16();
		} catch (IOException e) {
			// On a read error, reason keeps its default of 0 if it was not reached.
			MessageLog.traceError(getClass(), "Reading lock ind failed", e);
		}
	}
}
