/*
 * Decodes one part of a 64-bit PM indication split over several signals. A header gives the
 * sequence number, this part's position, the number of parts and the counter total over all parts.
 * The record count and records follow. CelloMaoFroPmDataStruct reads these as S64 because 721104
 * is in its list.
 */
package se.elnolia.cello.pmapp.fropxy;

import enea.ose.io.SignalInputStream;
import enea.ose.system.UnlinkedSignal;

import java.io.IOException;

import se.elnolia.cello.support.debug.MessageLog;

public class MaoFroPm64AgentSplitInd extends UnlinkedSignal {

    private int noOfAttributes;
    private int seqNo;
    private int totalNoOfSplitSignals;
    private int splitSignalSeqNo; // Sequence number within a split sequence
    private int totalNoOfCounters; // I.e. the total number over all split
                                   // signals
    private CelloMaoFroPmDataStruct[] pmAttrsPerFroArray;

    private static final int SIGNO = 721104;

    public MaoFroPm64AgentSplitInd() {
	super(SIGNO);
    }

    public void initReceive() {

	SignalInputStream sis = getSignalInputStream();
	try {

	    // Wire order differs from the field declarations: splitSignalSeqNo is read before
	    // totalNoOfSplitSignals.
	    seqNo = (int) sis.readU32();
	    splitSignalSeqNo = (int) sis.readU32();
	    totalNoOfSplitSignals = (int) sis.readU32();
	    totalNoOfCounters = (int) sis.readU32();
	    // Only this count sizes the records array; the totals above are stored as read.
	    noOfAttributes = (int) sis.readU32();
	    pmAttrsPerFroArray = new CelloMaoFroPmDataStruct[noOfAttributes];

	    for (int i = 0; i < noOfAttributes; i++) {
		pmAttrsPerFroArray[i] = new CelloMaoFroPmDataStruct(sis, this);
	    }

	} catch (IOException e) {
	    // A failure leaves later header fields at 0 or later records null, and is only logged.
	    MessageLog.traceError(this.getClass(), "Reading failed", e);
	}

    }

    public void initSend() {
    }

    /**
     * @return Returns the pmAttrsPerFroArray.
     */
    public CelloMaoFroPmDataStruct[] getPmAttrsPerFroArray() {
	return pmAttrsPerFroArray;
    }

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
