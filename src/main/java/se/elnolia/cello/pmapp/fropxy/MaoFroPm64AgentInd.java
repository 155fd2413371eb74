/*
 * Decodes a 64-bit PM indication: a sequence number, a record count, then per-FRO records. Its
 * number 721100 is in CelloMaoFroPmDataStruct's 64-bit list, so each record aligns to 8 bytes and
 * reads S64 counters.
 */
package se.elnolia.cello.pmapp.fropxy;

import enea.ose.io.SignalInputStream;
import enea.ose.system.UnlinkedSignal;

import java.io.IOException;

import se.elnolia.cello.support.debug.MessageLog;

public class MaoFroPm64AgentInd extends UnlinkedSignal {

    private int noOfAttributes;
    private int seqNo;
    private CelloMaoFroPmDataStruct[] pmAttrsPerFroArray;

    private static final int SIGNO = 721100;

    public MaoFroPm64AgentInd() {
        super(SIGNO);
    }

    public void initReceive() {

        SignalInputStream sis = getSignalInputStream();
        try {

            // The sequence number precedes the count; reading them in the other order would
            // misread every record.
            seqNo = (int) sis.readU32();
            noOfAttributes = (int) sis.readU32();
            pmAttrsPerFroArray = new CelloMaoFroPmDataStruct[noOfAttributes];

            for (int i = 0; i < noOfAttributes; i++) {
                pmAttrsPerFroArray[i] = new CelloMaoFroPmDataStruct(sis, this);
            }

        } catch (IOException e) {
            // After a read failure the array stays allocated, with null slots past the last record
            // read.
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

    /**
     * Package-private, so only code in this package can replace the decoded records.
     */
    void setPmAttrsPerFroArray(CelloMaoFroPmDataStruct[] pmAttrsPerFroArray) {
        this.pmAttrsPerFroArray = pmAttrsPerFroArray;
    }

}
