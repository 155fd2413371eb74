/*
 * Stand-in for the single sign-on (sign-in) service se.elnolia.security.login, which is not part
 * of this project.
 */
package se.elnolia.security.login.creds;

/**
 * Thrown when credentials cannot be read.
 */
public class CredentialsException extends Exception {

    private static final long serialVersionUID = 1L;

    public CredentialsException(final String message, final Throwable cause) {
        super(message, cause);
    }
}
