/*
 * Sends a CV name for the rollback operation. The caller supplies the name as an int array, which
 * initSend writes as an unsigned 8-bit array with no conversion or padding. The array length
 * therefore decides the field width.
 */
package se.elnolia.cello.su.froproxy.cv;

import enea.ose.io.SignalOutputStream;
import enea.ose.system.UnlinkedSignal;

import java.io.IOException;

public class OsaCvSetRollbackReq extends UnlinkedSignal {
    public static final int SIGNO = 0x1040B; // 66571;

    private int[] name;

    public OsaCvSetRollbackReq() {
        super(SIGNO);
    }

    public OsaCvSetRollbackReq(final int[] name) {
        super(SIGNO);
        this.name = name;
    }

    public int getSignalNumber() {
        return SIGNO;
    }

    public void initReceive() {
    }

    public void initSend() {
        SignalOutputStream out = getSignalOutputStream();

        try {
            // The matching response reads names as 41 elements. An IOException here is caught with
            // no action.
            out.writeU8Array(name);
        } catch (final IOException e) {
        }
    }
}
