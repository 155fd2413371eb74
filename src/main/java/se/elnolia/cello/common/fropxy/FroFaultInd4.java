/*
 * Fault indication whose specificProblem is 16 bits wide: the body is froId (32 bits),
 * specificProblem (16), primaryInd (32) and the event id count (32), then that many 32-bit event
 * ids.
 */
package se.elnolia.cello.common.fropxy;

import enea.ose.io.SignalInputStream;

import java.io.IOException;

import se.elnolia.cello.support.debug.MessageLog;

public abstract class FroFaultInd4 extends FroFaultInd
		implements FroSignalInterface {

	public FroFaultInd4(int signalNumber) {
		super(signalNumber);
	}

	public void initReceive() {
		SignalInputStream signalInputStream = getSignalInputStream();
		try {
			froId = (int) signalInputStream.readU32();
			specificProblem = (int) signalInputStream.readU16();
			primaryInd = (int) signalInputStream.readU32();
			noOfEventId = (int) signalInputStream.readU32();
			// A count that is negative after the cast, or larger than the remaining byte count, is
			// thrown as an IOException and only traced.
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
