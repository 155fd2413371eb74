/*
 * Decodes the reply to the backup restore request. initReceive reads an unsigned 32-bit result and
 * a 41-element unsigned 8-bit array holding a CV name, then traces both at level 20. getResult
 * returns the result and getCV_Name returns the name converted to a String. Nothing is written on
 * send.
 */
package se.elnolia.cello.su.froproxy.cv;

import enea.ose.io.SignalInputStream;
import enea.ose.system.UnlinkedSignal;

import java.io.IOException;

import se.elnolia.cello.mao.MaoFroTypeConverter;
import se.elnolia.cello.upgradepackage.trace.Trace;

public class OsaCvRestoreBackupRsp extends UnlinkedSignal {
    public static final int SIGNO               = 0x10839; // 67641;

    private int result;
    private int[] cvName;

    public OsaCvRestoreBackupRsp() {
        super(SIGNO);
    }

    public int getResult() {
        return result;
    }

    public String getCV_Name() {
        return MaoFroTypeConverter.intArray2String(cvName);
    }

    public void initReceive() {
        final SignalInputStream in = getSignalInputStream();

        try {
            // The unsigned value is cast to int here, so results above Integer.MAX_VALUE appear
            // negative.
            result = (int)in.readU32();
            // This width of 41 matches CELLO_CV_MAX_TEXT_LENGTH in the rollback and startable
            // responses.
            cvName = in.readU8Array(41);

            if (Trace.valid(getClass(), 20)) {
                final StringBuffer debugstr = new StringBuffer();

                debugstr.append("result: ").append(result);
                debugstr.append("\n\tcvName: ").append(MaoFroTypeConverter.intArray2String(cvName));

                Trace.debug(getClass(), 20, "initSend()", debugstr.toString());
            }
        } catch (final IOException e) {
            // If the first read fails, result is still 0. If only the name read fails, result
            // holds the value read and cvName stays null.
            Trace.error(getClass(),
                        "initReceive()",
                        new StringBuffer().append("Reading FRO response failed\n\tresult: ").append(result).toString(),
                        e);
        }
    }

    public void initSend() {
    }
}
