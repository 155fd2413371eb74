/*
 * Stand-in for the single sign-on (sign-in) service se.elnolia.security.login, which is not part
 * of this project.
 */
package se.elnolia.security.login;

/**
 * Thrown when a login fails; "Already logged in" when there is a login already.
 */
public class LoginException extends Exception {

    private static final long serialVersionUID = 1L;

    public LoginException(final String message) {
        super(message);
    }
}
