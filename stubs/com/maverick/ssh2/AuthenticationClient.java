/*
 * Stand-in for the Maverick SSH library (com.maverick.*, com.sshtools.sftp), which no registry
 * here serves. It hands the real SSH work on to Apache MINA SSHD (org.apache.sshd).
 */
package com.maverick.ssh2;

import com.maverick.ssh.SshAuthentication;
import com.maverick.ssh.SshException;

/**
 * An authentication method that builds its own requests.
 */
public interface AuthenticationClient extends SshAuthentication {

    void authenticate(AuthenticationProtocol authentication, String serviceToStart)
            throws SshException, AuthenticationResult;
}
