package se.elnolia.cello.emt.sshsftpservice.credential.ifc;

import se.elnolia.cello.emt.sshsftpservice.exception.EmSshLoginException;
import se.elnolia.security.login.creds.Credentials;

/**
 * The interface is used for supplying credentials.
 * The application can get credentials from elsewhere than SLS (e.g. some GUI) by providing an implementation.
 */
public interface SlsCredentialsSupplier {

    /**
     * @param applicationTitle of the caller. should not be NULL
     * @return user name and password of the SLS.
     * @throws EmSshLoginException
     *             is thrown if the credentials cannot be obtained.
     */
	public Credentials getCredentials(String applicationTitle) throws EmSshLoginException;

}
