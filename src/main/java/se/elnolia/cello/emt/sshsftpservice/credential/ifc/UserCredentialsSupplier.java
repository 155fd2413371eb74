package se.elnolia.cello.emt.sshsftpservice.credential.ifc;

import se.elnolia.cello.emt.sshsftpservice.exception.EmSshLoginException;

/**
 * The interface is used for supplying user credentials.
 */
public interface UserCredentialsSupplier {

    /**
     * @param applicationTitle of the caller. should not be NULL
     * @return user name and password.
     * @throws EmSshLoginException
     *             is thrown if the credentials cannot be obtained.
     */
	public UserCredentials getUserCredentials(String applicationTitle) throws EmSshLoginException;

}
