/*
 * Decodes the reply to the countdown activation request. initReceive reads one unsigned 32-bit
 * result and casts it to int for getResult. A read failure is logged and leaves the result at 0.
 * Nothing is sent.
 */
package se.elnolia.cello.su.froproxy.cv;

import enea.ose.io.SignalInputStream;
import enea.ose.system.UnlinkedSignal;

import java.io.IOException;

import se.elnolia.cello.support.debug.MessageLog;

public class OsaCvSetCountdownActivationRsp extends UnlinkedSignal {

    private int result;
    private static final int SIGNO    = 0x10a70;

    public OsaCvSetCountdownActivationRsp() {
        super(SIGNO);
    }

    public int getSignalNumber() {
        return SIGNO;
    }

    public int getResult() {
        return result;
    }

    public void initReceive() {
        final SignalInputStream in = getSignalInputStream();

        try {
            // Values above Integer.MAX_VALUE become negative after this cast.
            result = (int)in.readU32();
        } catch (final IOException ioException) {
            MessageLog.traceError(this.getClass(), "Not able to read signal from stream", ioException);
        }
    }

    public void initSend() {
    }

}
