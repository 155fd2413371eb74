/*
 * Fault-ceased variant with a third unsigned 32-bit field, eventId, which is read after froId and
 * specificProblem and exposed by getEventId.
 */
package se.elnolia.cello.common.fropxy;

import enea.ose.io.SignalInputStream;

import java.io.IOException;

import se.elnolia.cello.support.debug.MessageLog;

public abstract class FroFaultCeasedInd3 extends FroFaultCeasedInd
		implements FroSignalInterface {

	private int eventId;

	public FroFaultCeasedInd3(int signalNumber) {
		super(signalNumber);
	}
	
	public int getEventId() {
		return eventId;
	}

	public void initReceive() {
		SignalInputStream signalInputStream = getSignalInputStream();
		try {
			froId = (int) signalInputStream.readU32();
			specificProblem = (int) signalInputStream.readU32();
			eventId = (int) signalInputStream.readU32();
		} catch (IOException e) {
			// On a read error, the fields not yet read keep their earlier values and no exception
			// reaches the caller.
			MessageLog.traceError(getClass(), "Reading fault ceased ind failed", e);
		}
	}
}
