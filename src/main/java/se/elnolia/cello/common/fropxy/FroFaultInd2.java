/*
 * Fault indication whose event ids are unsigned 32-bit values instead of single bytes; the rest of
 * the base reading order is unchanged.
 */
package se.elnolia.cello.common.fropxy;

import enea.ose.io.SignalInputStream;

import java.io.IOException;

public abstract class FroFaultInd2 extends FroFaultInd
		implements FroSignalInterface {

	public FroFaultInd2(int signalNumber) {
		super(signalNumber);
	}

	protected void readEventIds(SignalInputStream signalInputStream)
			throws IOException {
		for (int i = 0; i < eventId.length; i++) {
			eventId[i] = (int) signalInputStream.readU32();
		}
	}
}
