/*
 * Fault-ceased variant whose specificProblem is a 16-bit field, so the body is froId (32 bits) and
 * then specificProblem (16 bits). An unsigned 16-bit value always fits in int without turning
 * negative.
 */
package se.elnolia.cello.common.fropxy;

import enea.ose.io.SignalInputStream;

import java.io.IOException;

import se.elnolia.cello.support.debug.MessageLog;

public abstract class FroFaultCeasedInd2 extends FroFaultCeasedInd
		implements FroSignalInterface {

	public FroFaultCeasedInd2(int signalNumber) {
		super(signalNumber);
	}

	public void initReceive() {
		SignalInputStream signalInputStream = getSignalInputStream();
		try {
			froId = (int) signalInputStream.readU32();
			specificProblem = (int) signalInputStream.readU16();
		} catch (IOException e) {
			MessageLog.traceError(getClass(), "Reading fault ceased ind failed", e);
		}
	}
}
