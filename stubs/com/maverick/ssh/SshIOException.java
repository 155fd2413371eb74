/*
 * Stand-in for the Maverick SSH library (com.maverick.*, com.sshtools.sftp), which no registry
 * here serves. It hands the real SSH work on to Apache MINA SSHD (org.apache.sshd).
 */
package com.maverick.ssh;

import java.io.IOException;

/**
 * An SshException carried as an IOException.
 */
public class SshIOException extends IOException {

    private static final long serialVersionUID = 1L;

    public SshIOException(final SshException cause) {
        super(cause.getMessage(), cause);
    }
}
