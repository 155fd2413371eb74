/*
 * Stand-in for the Maverick SSH library (com.maverick.*, com.sshtools.sftp), which no registry
 * here serves. It hands the real SSH work on to Apache MINA SSHD (org.apache.sshd).
 */
package com.maverick.ssh2;

import com.maverick.ssh.SshException;

/**
 * The user authentication protocol as an authentication method sees it.
 */
public interface AuthenticationProtocol {

    byte[] getSessionIdentifier();

    /** Sends SSH_MSG_USERAUTH_REQUEST with the method's own data after the method name. */
    void sendRequest(String username, String serviceName, String methodName, byte[] requestData)
            throws SshException;
}
