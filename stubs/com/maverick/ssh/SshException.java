/*
 * Stand-in for the Maverick SSH library (com.maverick.*, com.sshtools.sftp), which no registry
 * here serves. It hands the real SSH work on to Apache MINA SSHD (org.apache.sshd).
 */
package com.maverick.ssh;

/**
 * An SSH failure; the callers' reason codes are not kept, as nothing reads them.
 */
public class SshException extends Exception {

    private static final long serialVersionUID = 1L;

    public static final int UNEXPECTED_TERMINATION = 1;
    public static final int REMOTE_HOST_DISCONNECTED = 2;
    public static final int BAD_API_USAGE = 4;
    public static final int CONNECT_FAILED = 10;
    public static final int CHANNEL_FAILURE = 13;

    public SshException(final String msg, final int reason) {
        super(msg);
    }

    public SshException(final String msg, final int reason, final Throwable cause) {
        super(msg, cause);
    }
}
