/*
 * Fault indication whose primaryInd is a single unsigned byte: the body is froId and
 * specificProblem (32 bits each), primaryInd (8) and the event id count (32), then that many
 * 32-bit ids.
 */
package se.elnolia.cello.common.fropxy;

import enea.ose.io.SignalInputStream;

import java.io.IOException;

import se.elnolia.cello.support.debug.MessageLog;

public abstract class FroFaultInd5 extends FroFaultInd
		implements FroSignalInterface {

	public FroFaultInd5(int signalNumber) {
		super(signalNumber);
	}

	public void initReceive() {
		SignalInputStream signalInputStream = getSignalInputStream();
		try {
			froId = (int) signalInputStream.readU32();
			specificProblem = (int) signalInputStream.readU32();
			// Any nonzero byte, such as 1 or 255, makes isPrimary true; only 0 makes the fault
			// secondary.
			primaryInd = (int) signalInputStream.readU8();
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
