package se.elnolia.cello.emt.sshsftpservice;

import se.elnolia.cello.emt.sshsftpservice.exception.EmSshException;
import se.elnolia.cello.emt.sshsftpservice.exception.EmSshTimeoutException;

/**
 * The EmSsh is an SSH client. It sends commands to a shell on the remote host and returns their
 * output.
 */
public interface EmSsh {

    /**
     * Sends the command to the remote shell and waits for its output.
     * 
     * @param cmd
     *            the command line to run.
     * @param timeout
     *            the longest time to wait in milliseconds; 0 waits with no limit.
     * @return the output of the command.
     * @throws EmSshTimeoutException
     *             is thrown when the command has not finished within the timeout.
     * @throws EmSshException
     *             is thrown when the command cannot be sent or its output not read.
     */
    String send(String cmd, long timeout) throws EmSshTimeoutException, EmSshException;

    /**
     * Closes the SSH session and releases its resources.
     */
    void exit();

    /**
     * Check if the SSH session is OPEN or CLOSED.
     * 
     * @return true when the SSH session is open. false when it's closed.
     */
    boolean isOpen();
}
