/*
 * Decodes the rollback reply. initReceive reads a 41-element CV name and then an unsigned 32-bit
 * result. The result is kept as a long, so values up to 4294967295 stay positive. getName returns
 * the stored array itself, not a copy.
 */
package se.elnolia.cello.su.froproxy.cv;

import enea.ose.io.SignalInputStream;
import enea.ose.system.UnlinkedSignal;

import java.io.IOException;

public class OsaCvSetRollbackRsp extends UnlinkedSignal {
    public static final int SIGNO = 0x1040C; // 66572;

    private static final int CELLO_CV_MAX_TEXT_LENGTH = 41;

    /**
     * This field starts as 41 zeros and is replaced by the array that readU8Array returns.
     */
    private int[] name = new int[CELLO_CV_MAX_TEXT_LENGTH];
    private long result;

    public OsaCvSetRollbackRsp() {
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
            // The name is read before the result, the opposite order from OsaCvRestoreBackupRsp.
            name = in.readU8Array(CELLO_CV_MAX_TEXT_LENGTH);
            result = in.readU32();
        } catch (final IOException e) {
        }
    }

    public void initSend() {
    }
}
