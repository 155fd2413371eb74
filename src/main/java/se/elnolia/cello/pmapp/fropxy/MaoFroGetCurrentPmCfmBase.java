/*
 * Decodes a current-PM confirm whose signal number the subclass chooses. The layout is a result
 * code, a result text in a 64-byte area, a record count, then one CelloMaoFroPmDataStruct per
 * record. Passing this signal to each record lets it pick S32 or S64 counters from the number.
 */
package se.elnolia.cello.pmapp.fropxy;

import enea.ose.io.SignalInputStream;
import enea.ose.system.UnlinkedSignal;

import java.io.IOException;

import se.elnolia.cello.support.debug.MessageLog;

public class MaoFroGetCurrentPmCfmBase extends UnlinkedSignal {

    private int result;
    private String resultText;
    private int noOfAttributes;
    private CelloMaoFroPmDataStruct[] pmAttrsPerFroArray;

    public MaoFroGetCurrentPmCfmBase(int signo) {
        super(signo);
    }

    public void initReceive() {

        SignalInputStream sis = getSignalInputStream();
        try {

            result = (int) sis.readU32();
            resultText = sis.readString();
            // With text "no pm" the skip is 64 - 5 - 1 = 58 bytes, treating the text plus one byte
            // as consumed.
            sis.skip(64 - resultText.length() - 1);
            noOfAttributes = (int) sis.readU32();
            pmAttrsPerFroArray = new CelloMaoFroPmDataStruct[noOfAttributes];

            for (int i = 0; i < noOfAttributes; i++) {
                pmAttrsPerFroArray[i] = new CelloMaoFroPmDataStruct(sis, this);
            }

        } catch (IOException e) {
            // Errors are logged, not thrown, so after a short signal getters may return null or an
            // array with null entries.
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
