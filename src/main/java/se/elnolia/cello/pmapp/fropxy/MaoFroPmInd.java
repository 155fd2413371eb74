package se.elnolia.cello.pmapp.fropxy;

import enea.ose.io.SignalInputStream;
import enea.ose.system.UnlinkedSignal;

import java.io.IOException;

import se.elnolia.cello.support.debug.MessageLog;

/**
 * PM indication that is not acknowledged: the number of FRO records followed by the records, with
 * S32 counters.
 */
public class MaoFroPmInd extends UnlinkedSignal {

    private int noOfAttributes;
    private CelloMaoFroPmDataStruct[] pmAttrsPerFroArray;

    // The code base gives no number for this signal: 721095, the free number after
    // MaoFroGetCurrentPmCfm, is this project's own choice, as is the body layout above.
    private static final int SIGNO = 721095;

    public MaoFroPmInd() {
        super(SIGNO);
    }

    public void initReceive() {

        SignalInputStream sis = getSignalInputStream();
        try {

            // The count sizes the array and the loop, with one record read per entry.
            noOfAttributes = (int) sis.readU32();
            pmAttrsPerFroArray = new CelloMaoFroPmDataStruct[noOfAttributes];

            for (int i = 0; i < noOfAttributes; i++) {
                // Each record reads its own fields from the same stream, so records are read
                // strictly in order.
                pmAttrsPerFroArray[i] = new CelloMaoFroPmDataStruct(sis, this);
            }

        } catch (IOException e) {
            // After a read failure, getPmAttrsPerFroArray returns null if the count was not read.
            // Otherwise it holds nulls after the last record read.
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
}
