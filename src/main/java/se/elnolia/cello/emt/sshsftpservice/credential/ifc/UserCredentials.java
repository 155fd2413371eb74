package se.elnolia.cello.emt.sshsftpservice.credential.ifc;

/**
 * UserCredentials contains references to a user name and password.
 */
public interface UserCredentials {

    /**
     * Get user.
     * 
     * @return the user.
     */
    StringBuilder getName();

    /**
     * Get password
     * 
     * @return the password.
     */
    char[] getPassword();

    /**
     * Method erase the password reference by erasing it and then dereferencing it.
     * 
     */
    void erase();
 
}
