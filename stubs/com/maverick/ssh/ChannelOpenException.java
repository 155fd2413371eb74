/*
 * Stand-in for the Maverick SSH library (com.maverick.*, com.sshtools.sftp), which no registry
 * here serves. It hands the real SSH work on to Apache MINA SSHD (org.apache.sshd).
 */
package com.maverick.ssh;

/**
 * The server refused to open a channel.
 */
public class ChannelOpenException extends Exception {

    private static final long serialVersionUID = 1L;

    public static final int CONNECT_FAILED = 2;

    public ChannelOpenException(final String msg, final int reason, final Throwable cause) {
        super(msg, cause);
    }
}
