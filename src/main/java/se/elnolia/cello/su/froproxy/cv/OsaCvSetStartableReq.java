/*
 * Sends a CV name to be marked startable. The caller supplies the name as an int array, which
 * initSend writes unchanged as an unsigned 8-bit array, so its length sets the field width.
 */
package se.elnolia.cello.su.froproxy.cv;

import enea.ose.io.SignalOutputStream;
import enea.ose.system.UnlinkedSignal;

import java.io.IOException;

public class OsaCvSetStartableReq extends UnlinkedSignal {

    public static final int SIGNO = 0x10405; // 66565;

    private int[] name;

    public OsaCvSetStartableReq() {
        super(SIGNO);
    }

    public OsaCvSetStartableReq(final int[] name) {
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
            // Any IOException is caught with no action taken.
            out.writeU8Array(name);
        } catch (final IOException e) {
        }
    }
}
