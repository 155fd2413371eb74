/*
 * Fault indication carrying additional info text. Its body has five unsigned 32-bit header fields
 * (froId, specificProblem, primaryInd, the event id count and the text length), then the event ids
 * through readEventIds, and last the text.
 */
package se.elnolia.cello.common.fropxy;

import enea.ose.io.SignalInputStream;

import java.io.IOException;

import se.elnolia.cello.faultmanagement.AdditionalInfo;
import se.elnolia.cello.support.debug.MessageLog;

public abstract class FroFaultInd6 extends FroFaultInd {

	protected int addInfoLength;
	protected AdditionalInfo[] theAddInfo = null;

	public FroFaultInd6(int signalNumber) {
		super(signalNumber);
	}

	public void initReceive() {
		SignalInputStream signalInputStream = getSignalInputStream();
		try {
			froId = (int) signalInputStream.readU32();
			specificProblem = (int) signalInputStream.readU32();
			primaryInd = (int) signalInputStream.readU32();
			noOfEventId = (int) signalInputStream.readU32();
			// The length is read before the event ids but used only in readAdditionalInfo, which
			// runs after them.
			addInfoLength = (int) signalInputStream.readU32();
			if (noOfEventId < 0 || noOfEventId > signalInputStream.available()) {
				throw new IOException("Invalid number of event ids: " + noOfEventId);
			}
			eventId = new int[noOfEventId];
			// A zero count leaves an empty array and only traces at level 5.
			if (noOfEventId <= 0) {
				MessageLog.trace(5, getClass(),
						" eventId ignored");
			} else {
				readEventIds(signalInputStream);
			}
			readAdditionalInfo(signalInputStream);
		} catch (IOException e) {
			MessageLog.traceError(getClass(), "Reading faultInd failed", e);
		}
	}

	protected void readAdditionalInfo(SignalInputStream signalInputStream)
			throws IOException {
		// Always builds exactly one entry, with a fixed title and the text read from the stream
		// using the stored length.
		theAddInfo = new AdditionalInfo[1];
		String theTitle = "The Additional Info:";
		String theText = signalInputStream.readString(addInfoLength);
		theAddInfo[0] = new AdditionalInfo(theTitle, theText);
	}

	public AdditionalInfo[] getAdditionalInfo() {
		return theAddInfo;
	}
}
