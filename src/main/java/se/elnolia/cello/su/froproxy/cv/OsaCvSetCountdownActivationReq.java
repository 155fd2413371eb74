/*
 * Sends whether the countdown timer should be active, as one unsigned 8-bit field. initSend
 * converts the flag with boolean2int and writes it, logging any IOException through MessageLog.
 * The no-argument constructor leaves the flag false, so a signal built that way requests
 * deactivation. Nothing is read on receive.
 */
package se.elnolia.cello.su.froproxy.cv;

import enea.ose.io.SignalOutputStream;
import enea.ose.system.UnlinkedSignal;

import java.io.IOException;

import se.elnolia.cello.mao.MaoFroTypeConverter;
import se.elnolia.cello.support.debug.MessageLog;

/**
 * Activation of countdown timer.
 *
 */
public class OsaCvSetCountdownActivationReq extends UnlinkedSignal {

    private boolean configCountdownActivated;
    private static final int SIGNO = 0x10a6f;


    public OsaCvSetCountdownActivationReq() {
        super(SIGNO);
    }

    public OsaCvSetCountdownActivationReq(final boolean configCountdownActivated) {
        super(SIGNO);
        this.configCountdownActivated = configCountdownActivated;
    }

    public int getSignalNumber() {
        return SIGNO;
    }

    public void initReceive() {
    }

    public void initSend() {
        final SignalOutputStream out = getSignalOutputStream();

        try {
            // The flag travels as a plain unsigned byte from boolean2int, not through
            // writeOSBOOLEAN as in OsaCvSetStartableReq2.
            out.writeU8(MaoFroTypeConverter.boolean2int(configCountdownActivated));
        } catch (final IOException ioException) {
            MessageLog.traceError(this.getClass(), "Not able to write signal to stream", ioException);
        }
    }

}
