/*
 * Sends a CV name to be marked startable together with a flag for whether a disk check is
 * required. initSend writes the name array unchanged and then the flag as an OS boolean. The
 * no-argument constructor leaves the name null and the flag false.
 */
package se.elnolia.cello.su.froproxy.cv;

import enea.ose.io.SignalOutputStream;
import enea.ose.system.UnlinkedSignal;

import java.io.IOException;

public class OsaCvSetStartableReq2 extends UnlinkedSignal {

    public static final int SIGNO = 0x10D38; // 68920;

    private int[] name;
    private boolean myIsDiskCheckRequired;

    public OsaCvSetStartableReq2() {
        super(SIGNO);
    }

    public OsaCvSetStartableReq2(final int[] name, final boolean isDiskCheckRequired) {
        super(SIGNO);
        this.name = name;
        this.myIsDiskCheckRequired = isDiskCheckRequired;
    }

    public int getSignalNumber() {
        return SIGNO;
    }

    public void initReceive() {
    }

    public void initSend() {
        SignalOutputStream out = getSignalOutputStream();

        try {
            out.writeU8Array(name);
            // The flag follows the name, so the name array's length determines where the receiver
            // finds it.
            out.writeOSBOOLEAN(myIsDiskCheckRequired);
        } catch (final IOException e) {
        }
    }
}
