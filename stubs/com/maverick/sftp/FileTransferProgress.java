/*
 * Stand-in for the Maverick SSH library (com.maverick.*, com.sshtools.sftp), which no registry
 * here serves. It hands the real SSH work on to Apache MINA SSHD (org.apache.sshd).
 */
package com.maverick.sftp;

/**
 * Told of a file transfer's progress; progressed gets the bytes transferred so far.
 */
public interface FileTransferProgress {

    void started(long bytesTotal, String remoteFile);

    boolean isCancelled();

    void progressed(long bytesSoFar);

    void completed();
}
