/*
 * Decodes the 32-bit current-PM confirm: a result code, a result text in a fixed-size area, a
 * record count and per-FRO records. It overrides initReceive and the getters with its own fields,
 * repeating the base layout. Since 721094 is not in CelloMaoFroPmDataStruct's 64-bit list,
 * counters read as S32.
 */
package se.elnolia.cello.pmapp.fropxy;

import enea.ose.io.SignalInputStream;

import java.io.IOException;

import se.elnolia.cello.support.debug.MessageLog;

public class MaoFroGetCurrentPmCfm extends MaoFroGetCurrentPmCfmBase {

    private int result;
    private String resultText;
    private int noOfAttributes;
    private CelloMaoFroPmDataStruct[] pmAttrsPerFroArray;

    private static final int SIGNO = 721094;

    public MaoFroGetCurrentPmCfm() {
        super(SIGNO);
    }

    public void initReceive() {

        SignalInputStream sis = getSignalInputStream();
        try {

            result = (int) sis.readU32();
            resultText = sis.readString();
            // Moves past the rest of a 64-byte text area, counting the text plus one byte as
            // already read; for "OK" it skips 61.
            sis.skip(64 - resultText.length() - 1);
            noOfAttributes = (int) sis.readU32();
            pmAttrsPerFroArray = new CelloMaoFroPmDataStruct[noOfAttributes];

            for (int i = 0; i < noOfAttributes; i++) {
                pmAttrsPerFroArray[i] = new CelloMaoFroPmDataStruct(sis, this);
            }

        } catch (IOException e) {
            // A read failure is only logged; fields keep what was read and later array slots stay
            // null.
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
     * @return Returns the result.
     */
    public int getResult() {
        return result;
    }

    /**
     * @return Returns the resultText.
     */
    public String getResultText() {
        return resultText;
    }

}
