package se.elnolia.security.corba;

/**
 * Gives the password of the node credentials keystore. The program that starts the ORB registers
 * an implementation as the initial reference "NodeCredPasswordFetcher".
 */
public interface NodeCredPasswordFetcher extends org.omg.CORBA.Object {

    /**
     * Returns the keystore password, or throws NodeCredPasswdNotAccessibleException with a message
     * saying why it cannot be had.
     */
    String getNodeCredPassword() throws NodeCredPasswdNotAccessibleException;

    /**
     * Thrown when the password cannot be had.
     */
    class NodeCredPasswdNotAccessibleException extends Exception {

        private static final long serialVersionUID = 1L;

        public NodeCredPasswdNotAccessibleException(final String message) {
            super(message);
        }
    }
}
