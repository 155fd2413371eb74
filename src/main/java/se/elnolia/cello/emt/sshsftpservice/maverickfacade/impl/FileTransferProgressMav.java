package se.elnolia.cello.emt.sshsftpservice.maverickfacade.impl;

import se.elnolia.cello.emt.sshsftpservice.FileTransferProgress;

/**
 * Reports the progress of a transfer of the SSH library to a FileTransferProgress. The library
 * tells the bytes transferred so far; the listener is told the bytes since its last call.
 */
public class FileTransferProgressMav implements com.maverick.sftp.FileTransferProgress {

    private final FileTransferProgress emProgress;
    private long reported = 0L;

    public FileTransferProgressMav(FileTransferProgress emProgress) {
        this.emProgress = emProgress;
    }

    public void started(long bytesTotal, String remoteFile) {
        // Reset so that a reused adapter reports the first chunk of a new transfer in full.
        reported = 0L;
        emProgress.started(bytesTotal, remoteFile);
    }

    public boolean isCancelled() {
        return emProgress.isCancelled();
    }

    public void progressed(long bytesSoFar) {
        // Turns cumulative counts into deltas. For example, 100 then 250 bytes so far are reported
        // as 100, then 150.
        emProgress.progressed(bytesSoFar - reported);
        reported = bytesSoFar;
    }

    public void completed() {
        emProgress.completed();
    }
}
