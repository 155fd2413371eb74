package se.elnolia.security.starter;

import java.io.Serializable;

/**
 * Tells the Server that the Starter closes the connection.
 */
public class CloseConnectionRequest implements Serializable {

    /**
     * Kept at 1 so both ends of the connection read the same serialized form.
     */
    private static final long serialVersionUID = 1L;
}
