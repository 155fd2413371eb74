/*
 * Base for fault-ceased signals: initReceive reads two unsigned 32-bit fields, froId and then
 * specificProblem, and the getters expose them afterwards. Subclasses change the field widths or
 * add fields.
 */
package se.elnolia.cello.common.fropxy;

import enea.ose.io.SignalInputStream;
import enea.ose.system.UnlinkedSignal;

import java.io.IOException;

import se.elnolia.cello.support.debug.MessageLog;

public abstract class FroFaultCeasedInd extends UnlinkedSignal
		implements FroSignalInterface {

	private int SIGNO = 0;

	protected int froId;
	protected int specificProblem;

	public FroFaultCeasedInd(int signalNumber) {
		super(signalNumber);
		this.SIGNO = signalNumber;
	}

	public int getSignalNumber() {
		return SIGNO;
	}

	public int getFroId() {
		return froId;
	}

	public int getSpecificProblem() {
		return specificProblem;
	}

	public void initSend() {
	}

	public void initReceive() {
		SignalInputStream signalInputStream = getSignalInputStream();
		try {
			// Casting the unsigned value to int turns values above 2147483647 negative; for
			// example, 4294967295 becomes -1.
			froId = (int) signalInputStream.readU32();
			specificProblem = (int) signalInputStream.readU32();
		} catch (IOException e) {
			MessageLog.traceError(getClass(), "Reading fault ceased ind failed", e);
		}
	}
}
