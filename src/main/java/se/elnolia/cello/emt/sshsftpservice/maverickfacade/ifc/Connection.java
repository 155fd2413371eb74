package se.elnolia.cello.emt.sshsftpservice.maverickfacade.ifc;

import com.maverick.ssh.SshClient;
import com.maverick.ssh.SshException;

import se.elnolia.cello.emt.sshsftpservice.exception.EmSshLoginException;

/**
 * Opens an authenticated SSH connection to the configured host.
 */
public interface Connection {

    /**
     * Connects to the host and logs in.
     * 
     * @return the connected and authenticated client.
     * @throws EmSshLoginException
     *             is thrown when no login succeeds.
     * @throws SshException
     *             is thrown when the host cannot be reached.
     */
    SshClient connect() throws EmSshLoginException, SshException;
}
