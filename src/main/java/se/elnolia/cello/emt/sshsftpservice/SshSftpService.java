package se.elnolia.cello.emt.sshsftpservice;

import se.elnolia.cello.emt.sshsftpservice.exception.EmSshException;
import se.elnolia.cello.emt.sshsftpservice.exception.EmSshLoginException;

/**
 * The methods that may be used by other launchables, restricting access to the Launchable
 * interface.
 */
public interface SshSftpService {
    /**
     * @param callingApplicationTitle the app title of the caller.
     * @return
     *         the SFTP object
     * @throws EmSshLoginException
     *             is thrown in case login fails.
     * @throws EmSshException
     *             is thrown for other similar errors.
     */
    EmSftp getSftp(String callingApplicationTitle) throws EmSshLoginException,
        EmSshException;

    
    /**
     * @param callingApplicationTitle the app title of the caller.
     * @return 
     *         the SSH to be give back to the caller
     * @throws EmSshLoginException
     *             is thrown in case login fails.
     * @throws EmSshException
     *             is thrown for other similar errors.
     */
    EmSsh getSsh(String callingApplicationTitle) throws EmSshLoginException,
        EmSshException;
}
