/*
 * Decodes the 32-bit PM indication: a sequence number, a record count, then per-FRO records. Its
 * number 721097 is not in CelloMaoFroPmDataStruct's 64-bit list. Records therefore skip alignment
 * and read S32 counters, which are widened to long.
 */
package se.elnolia.cello.pmapp.fropxy;

import enea.ose.io.SignalInputStream;
import enea.ose.system.UnlinkedSignal;

import java.io.IOException;

import se.elnolia.cello.support.debug.MessageLog;

public class MaoFroPmAgentInd extends UnlinkedSignal {

    private int noOfAttributes;
    private int seqNo;
    private CelloMaoFroPmDataStruct[] pmAttrsPerFroArray;

    private static final int SIGNO = 721097;

    public MaoFroPmAgentInd() {
        super(SIGNO);
    }

    public void initReceive() {

        SignalInputStream sis = getSignalInputStream();
        try {

            seqNo = (int) sis.readU32();
            noOfAttributes = (int) sis.readU32();
            // A count of 0 gives an empty array rather than null.
            pmAttrsPerFroArray = new CelloMaoFroPmDataStruct[noOfAttributes];

            for (int i = 0; i < noOfAttributes; i++) {
                pmAttrsPerFroArray[i] = new CelloMaoFroPmDataStruct(sis, this);
            }

        } catch (IOException e) {
            // Only logged; a partial read leaves null entries in pmAttrsPerFroArray.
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
     * Package-private, so only code in this package can swap in other records.
     */
    void setPmAttrsPerFroArray(CelloMaoFroPmDataStruct[] pmAttrsPerFroArray) {
        this.pmAttrsPerFroArray = pmAttrsPerFroArray;
    }

}
