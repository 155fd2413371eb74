/*
 * Decodes the startable reply. initReceive reads a 41-element CV name and then an unsigned 32-bit
 * result, which is kept as a long so large codes stay positive. getName hands out the stored array
 * directly.
 */
package se.elnolia.cello.su.froproxy.cv;

import enea.ose.io.SignalInputStream;
import enea.ose.system.UnlinkedSignal;

import java.io.IOException;

public class OsaCvSetStartableRsp extends UnlinkedSignal {

    public static final int SIGNO = 0x10406; // 66566;

    private static final int CELLO_CV_MAX_TEXT_LENGTH = 41;

    /**
     * This field starts as 41 zeros and is replaced by the array that readU8Array returns.
     */
    private int[] name = new int[CELLO_CV_MAX_TEXT_LENGTH];
    private long result;

    public OsaCvSetStartableRsp() {
        super(SIGNO);
    }

    public int getSignalNumber() {
        return SIGNO;
    }

    public int[] getName() {
        return name;
    }

    public long getResult() {
        return result;
    }

    public void initReceive() {
        SignalInputStream in = getSignalInputStream();

        try {
            // The name is read before the result. An IOException is caught with no action.
            name = in.readU8Array(CELLO_CV_MAX_TEXT_LENGTH);
            result = in.readU32();
        } catch (final IOException e) {
        }
    }

    public void initSend() {
    }
}
