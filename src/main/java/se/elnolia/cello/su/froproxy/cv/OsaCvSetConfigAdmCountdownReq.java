/*
 * Sends a configuration countdown value as a single unsigned 32-bit field. initSend writes it and
 * logs any IOException through MessageLog. The no-argument constructor leaves the value at 0, and
 * nothing is read on receive.
 */
package se.elnolia.cello.su.froproxy.cv;

import enea.ose.io.SignalOutputStream;
import enea.ose.system.UnlinkedSignal;

import java.io.IOException;

import se.elnolia.cello.support.debug.MessageLog;

public class OsaCvSetConfigAdmCountdownReq extends UnlinkedSignal {

    private int configAdmCountdown;

    private static final int SIGNO = 0x10a71;


    public OsaCvSetConfigAdmCountdownReq() {
        super(SIGNO);
    }

    public OsaCvSetConfigAdmCountdownReq(final int configAdmCountdown) {
        super(SIGNO);
        this.configAdmCountdown = configAdmCountdown;
    }

    public int getSignalNumber() {
        return SIGNO;
    }

    public void initReceive() {
    }

    public void initSend() {
        final SignalOutputStream out = getSignalOutputStream();

        try {
            // The int is written as an unsigned 32-bit value, so a negative count reaches the
            // receiver as a large unsigned number.
            out.writeU32(configAdmCountdown);
        } catch (final IOException ioException) {
            MessageLog.traceError(this.getClass(), "Not able to write signal to stream", ioException);
        }
    }

}
