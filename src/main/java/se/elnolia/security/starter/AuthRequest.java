package se.elnolia.security.starter;

import java.io.Serializable;

/**
 * A Starter's request to be authenticated by the Server, naming the user and the local port.
 */
public class AuthRequest implements Serializable {

    /**
     * Must be the same on both ends, or deserialization fails.
     */
    private static final long serialVersionUID = 1L;

    /**
     * The only serialized state of the request.
     */
    private final String requester;

    public AuthRequest(final String requester) {
        this.requester = requester;
    }
}
