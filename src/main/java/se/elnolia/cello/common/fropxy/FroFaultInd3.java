/*
 * Fault indication with no primaryInd field: the body is froId, specificProblem and the event id
 * count, all unsigned 32-bit, then that many 32-bit event ids.
 */
package se.elnolia.cello.common.fropxy;

import enea.ose.io.SignalInputStream;

import java.io.IOException;

import se.elnolia.cello.support.debug.MessageLog;

public abstract class FroFaultInd3 extends FroFaultInd
		implements FroSignalInterface {

	public FroFaultInd3(int signalNumber) {
		super(signalNumber);
	}

	/**
	 * Because primaryInd is never read, it stays at its default of 1, so isPrimary is true; no
	 * additional info is read.
	 */
	public void initReceive() {
		SignalInputStream signalInputStream = getSignalInputStream();
		try {
			froId = (int) signalInputStream.readU32();
			specificProblem = (int) signalInputStream.readU32();
			noOfEventId = (int) signalInputStream.readU32();
			if (noOfEventId < 0 || noOfEventId > signalInputStream.available()) {
				throw new IOException("Invalid number of event ids: " + noOfEventId);
			}
			eventId = new int[noOfEventId];
			for (int i = 0; i < eventId.length; i++) {
				eventId[i] = (int) signalInputStream.readU32();
			}
		} catch (IOException e) {
			MessageLog.traceError(getClass(), "Reading faultInd failed", e);
		}
	}
}
