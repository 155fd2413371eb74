/*
 * Decodes a received PM indication signal (number 721103) into header counters and an array of
 * CelloMaoFroPmDataStruct entries. initReceive reads five unsigned 32-bit words in a fixed order,
 * then as many structs as the fifth word says, all from one stream. The getters then expose the
 * result, and initSend writes nothing.
 */
package se.elnolia.cello.pmapp.fropxy;

import enea.ose.io.SignalInputStream;
import enea.ose.system.UnlinkedSignal;

import se.elnolia.cello.support.debug.MessageLog;

/**
 * <code>FroPmIndSplitInd</code>
 * 
 */
public class MaoFroPmAgentSplitInd extends UnlinkedSignal {
	private int noOfAttributes;
	private int seqNo;
	private int totalNoOfSplitSignals;
	private int splitSignalSeqNo;
	private int totalNoOfCounters;
	private CelloMaoFroPmDataStruct[] pmAttrsPerFroArray;

	private static final int SIGNO = 721103;

	/**
	 * Constructor.
	 */
	public MaoFroPmAgentSplitInd() {
		super(SIGNO);
	}

	/**
	 * Called when the signal is received.
	 */
	public void initReceive() {
		SignalInputStream input = getSignalInputStream();
		try {
			seqNo = (int) input.readU32();
			splitSignalSeqNo = (int) input.readU32();
			totalNoOfSplitSignals = (int) input.readU32();
			totalNoOfCounters = (int) input.readU32();
			noOfAttributes = (int) input.readU32();
			// The array length comes straight from the stream: a count of 0 gives an empty array
			// and skips the loop, while a negative count throws NegativeArraySizeException, which
			// the IOException handler does not catch.
			pmAttrsPerFroArray = new CelloMaoFroPmDataStruct[noOfAttributes];
			for ( int i = 0 ; i < noOfAttributes; i++) {
				// Each struct consumes its own bytes from the shared stream, so entries must be
				// read one after another in this order.
				pmAttrsPerFroArray[i] = new CelloMaoFroPmDataStruct(input, this);
			}

		} catch (java.io.IOException e) {
			// After a read failure the error is only logged. Fields not yet read stay 0 or null,
			// and the array may be only partly filled.
			MessageLog.traceError(this.getClass(), "Reading failed", e);
		}
	}

	/**
	 * Called when the signal is sent.
	 */
	public void initSend() {
}

	/** Attributes of the signal. */
	public CelloMaoFroPmDataStruct[] getPmAttrsPerFroArray() {
		return pmAttrsPerFroArray;
	}

	/** Sets the attribute 'pmAttrsPerFroArray'.
		@param pmAttrsPerFroArray The new value for the attribute 'pmAttrsPerFroArray'. */
	void setPmAttrsPerFroArray(CelloMaoFroPmDataStruct[] pmAttrsPerFroArray) {
		this.pmAttrsPerFroArray = pmAttrsPerFroArray;
	}

	public int getSplitSignalSeqNo() {
		return splitSignalSeqNo;
	}

	public int getTotalNoOfSplitSignals() {
		return totalNoOfSplitSignals;
	}

	public int getTotalNoOfCounters() {
		return totalNoOfCounters;
	}
}
