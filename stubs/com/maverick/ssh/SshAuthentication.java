/*
 * Stand-in for the Maverick SSH library (com.maverick.*, com.sshtools.sftp), which no registry
 * here serves. It hands the real SSH work on to Apache MINA SSHD (org.apache.sshd).
 */
package com.maverick.ssh;

/**
 * An authentication method; SshClient.authenticate answers with one of the result codes.
 */
public interface SshAuthentication {

    int COMPLETE = 1;
    int FAILED = 2;

    String getMethod();

    String getUsername();

    void setUsername(String username);
}
