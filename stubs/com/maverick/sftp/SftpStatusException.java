/*
 * Stand-in for the Maverick SSH library (com.maverick.*, com.sshtools.sftp), which no registry
 * here serves. It hands the real SSH work on to Apache MINA SSHD (org.apache.sshd).
 */
package com.maverick.sftp;

/**
 * An SFTP request failed; the callers' status codes are not kept, as nothing reads them.
 */
public class SftpStatusException extends Exception {

    private static final long serialVersionUID = 1L;

    public static final int SSH_FX_FAILURE = 4;

    public SftpStatusException(final int status, final String msg, final Throwable cause) {
        super(msg, cause);
    }
}
