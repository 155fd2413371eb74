package se.elnolia.security.starter;

import java.io.Serializable;

/**
 * The secret a Starter read from the file the Server wrote, proving it runs as the same user.
 */
public class AuthSecret implements Serializable {

    private static final long serialVersionUID = 1L;

    private final byte[] secret;

    public AuthSecret(final byte[] secret) {
        // Copied in and out, so no caller can change the held bytes; a null secret throws.
        this.secret = secret.clone();
    }

    public byte[] getSecret() {
        return secret.clone();
    }
}
