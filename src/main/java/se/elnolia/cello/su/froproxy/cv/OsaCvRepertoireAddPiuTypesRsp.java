/*
 * Decodes the reply to the PIU type request. initReceive reads a load list reference, a result
 * code and a 128-byte error cause, and the getters return them as int and String. Nothing is
 * written on send.
 */
package se.elnolia.cello.su.froproxy.cv;

import enea.ose.io.SignalInputStream;
import enea.ose.system.UnlinkedSignal;

import java.io.IOException;

import se.elnolia.cello.mao.MaoFroTypeConverter;
import se.elnolia.cello.upgradepackage.trace.Trace;

public class OsaCvRepertoireAddPiuTypesRsp extends UnlinkedSignal {
    public static final int SIGNO =   0x10BB5; // 68533

    /**
     * These are longs because readU32 yields unsigned values. The getters cast them to int, so
     * 4294967295 comes back as -1.
     */
    private long myLoadListRef = -1;
    private long myResult = -1;
    /**
     * This field is preallocated so that getErrorCause has an array to convert even when
     * initReceive has not run, or fails before reaching this field.
     */
    private byte[] myErrorCause = new byte[128];

    public OsaCvRepertoireAddPiuTypesRsp() {
        super(SIGNO);
    }

    public int getSignalNumber() {
        return SIGNO;
    }

    public int getLoadListRef() {
        return (int)myLoadListRef;
    }

    public int getResult() {
        return (int) myResult;
    }

    public String getErrorCause() {
        return MaoFroTypeConverter.byteArray2String(myErrorCause);
    }

    protected void initReceive() {
        SignalInputStream in = getSignalInputStream();

        try {
            myLoadListRef = in.readU32();
            myResult = in.readU32();
            myErrorCause = in.readS8Array(128);
        } catch (final IOException e) {
            Trace.error(getClass(), "initReceive()", "Reading from fro failed", e);
        }
    }

    protected void initSend() {
    }
}
