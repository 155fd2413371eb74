/*
 * Stand-in for the Maverick SSH library (com.maverick.*, com.sshtools.sftp), which no registry
 * here serves. It hands the real SSH work on to Apache MINA SSHD (org.apache.sshd).
 */
package com.maverick.ssh2;

/**
 * Thrown by an authentication method to end it with a result code of SshAuthentication.
 */
public class AuthenticationResult extends Throwable {

    private static final long serialVersionUID = 1L;

    private final int result;

    public AuthenticationResult(final int result) {
        this.result = result;
    }

    public int getResult() {
        return result;
    }
}
