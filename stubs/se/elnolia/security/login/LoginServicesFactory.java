/*
 * Stand-in for the single sign-on (sign-in) service se.elnolia.security.login, which is not part
 * of this project.
 */
package se.elnolia.security.login;

/**
 * Gives the login services of the process.
 */
public class LoginServicesFactory {

    private static final LoginServices SERVICES = new LoginServices();

    public static LoginServices getLoginServices() {
        return SERVICES;
    }
}
