/*
 * Base for fault indication signals. initReceive reads froId, specificProblem, primaryInd and the
 * event id count as unsigned 32-bit values, then calls readEventIds and readAdditionalInfo, which
 * subclasses override. A read error is traced and swallowed, so eventId can stay null.
 */
package se.elnolia.cello.common.fropxy;

import enea.ose.io.SignalInputStream;
import enea.ose.system.UnlinkedSignal;

import java.io.IOException;

import se.elnolia.cello.faultmanagement.AdditionalInfo;
import se.elnolia.cello.support.debug.MessageLog;

public abstract class FroFaultInd extends UnlinkedSignal
		implements FroSignalInterface {

	private int SIGNO = 0;

	protected int froId;
	protected int specificProblem;
	/**
	 * Defaults to 1, so a signal whose body never sets it counts as primary.
	 */
	protected int primaryInd = 1;
	protected int noOfEventId;
	protected int[] eventId;

	public FroFaultInd(int signalNumber) {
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

	/**
	 * Only 0 means secondary; any other value, such as 2, counts as primary.
	 */
	public boolean isPrimary() {
		if (primaryInd == 0)
			return false;
		return true;
	}

	public boolean isSecondary() {
		return !isPrimary();
	}

	public int getNoOfEvent() {
		return noOfEventId;
	}

	public int[] getEventId() {
		return eventId;
	}

	public AdditionalInfo[] getAdditionalInfo() {
		return null; // no additional info by default
	}

	public void initSend() {
	}

	public void initReceive() {
		SignalInputStream signalInputStream = getSignalInputStream();
		try {
			froId = (int) signalInputStream.readU32();
			specificProblem = (int) signalInputStream.readU32();
			primaryInd = (int) signalInputStream.readU32();
			noOfEventId = (int) signalInputStream.readU32();
			// Checked before allocating: a count of 2147483648 or more turns negative in the cast
			// and is rejected, as is one above the bytes still available.
			if (noOfEventId < 0 || noOfEventId > signalInputStream.available()) {
				throw new IOException("Invalid number of event ids: " + noOfEventId);
			}
			eventId = new int[noOfEventId];
			readEventIds(signalInputStream);
			readAdditionalInfo(signalInputStream);
		} catch (IOException e) {
			MessageLog.traceError(getClass(), "Reading faultInd failed", e);
		}
	}

	protected void readEventIds(SignalInputStream signalInputStream)
			throws IOException {
		for (int i = 0; i < eventId.length; i++) {
			// The base format stores each event id as one unsigned byte.
			eventId[i] = (int) signalInputStream.readU8();
		}
	}

	protected void readAdditionalInfo(SignalInputStream signalInputStream)
			throws IOException {
	}
}
