/*
 * Builds the request that names a backup zip archive and the directory to unpack it into. The
 * constructor traces both strings at level 20 and stores them. initSend converts each string to an
 * unsigned 8-bit array with a length of 256, archive path first and destination second. It traces
 * the values again, then flushes. initReceive reads nothing, so this signal is only sent.
 */
package se.elnolia.cello.su.froproxy.cv;

import enea.ose.io.SignalOutputStream;
import enea.ose.system.UnlinkedSignal;

import java.io.IOException;

import se.elnolia.cello.mao.MaoFroTypeConverter;
import se.elnolia.cello.upgradepackage.trace.Trace;

public class OsaCvRestoreBackupReq extends UnlinkedSignal {
    public static final int SIGNO = 0x10838; // 67640

    private String myFilePathAndCvBackupZipName = null;
    private String myUnzipDestinationPath = null;

    public OsaCvRestoreBackupReq(final String aFilePathAndCvBackupZipName, final String anUnzipDestinationPath) {
        super(SIGNO);

        if (Trace.valid(getClass(), 20)) {
            final StringBuffer debugstr = new StringBuffer();
            debugstr.append("aFilePathAndCvBackupZipName: ").append(aFilePathAndCvBackupZipName);
            debugstr.append("\n\tanUnzipDestinationPath: ").append(anUnzipDestinationPath);

            Trace.debug(getClass(),
                        20,
                        "OsaCvUnzipCvArchiveFileReq ( String aFilePathAndCvBackupZipName, String anUnzipDestinationPath )",
                        debugstr.toString());
        }
        myFilePathAndCvBackupZipName = aFilePathAndCvBackupZipName;
        myUnzipDestinationPath = anUnzipDestinationPath;
    }

    public int getSignalNumber() {
        return SIGNO;
    }

    public String getFilePathAndCvBackupZipName() {
        return myFilePathAndCvBackupZipName;
    }

    public String getUnzipDestinationPath() {
        return myUnzipDestinationPath;
    }

    public void initReceive() {
    }

    public void initSend() {
        SignalOutputStream out = getSignalOutputStream();

        try {
            // The order of these two writes is the field order of the message. Swapping them would
            // make the receiver take the destination as the archive path.
            out.writeU8Array(MaoFroTypeConverter.string2intArray(myFilePathAndCvBackupZipName,
                                                                 256));
            out.writeU8Array(MaoFroTypeConverter.string2intArray(myUnzipDestinationPath,
                                                                 256));

            // This trace runs after both writes and before the flush. An IOException jumps to the
            // catch, so the trace is logged only when both fields were written.
            if (Trace.valid(getClass(), 20)) {
                final StringBuffer debugstr = new StringBuffer();

                debugstr.append("backupName: ").append(myFilePathAndCvBackupZipName);
                debugstr.append("\n\tdirPath: ").append(myUnzipDestinationPath);

                Trace.debug(getClass(),
                            20,
                            "initSend()",
                            debugstr.toString());
            }
            out.flush();
        } catch (final IOException e) {
            // A failed write or flush is traced as an error and not rethrown.
            Trace.error(getClass(), "initSend()", "Sending FRO req failed", e);
        }
    }

}
