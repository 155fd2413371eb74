/*
 * Stand-in for the single sign-on (sign-in) service se.elnolia.security.login, which is not part
 * of this project.
 */
package se.elnolia.security.login;

/**
 * The launcher's entry to the sign-in: logs the user in through the login services of the process
 * and releases an application's credentials when it exits.
 */
public class LoginContext {

    private static final LoginContext INSTANCE = new LoginContext();

    public static LoginContext getInstance() {
        return INSTANCE;
    }

    /**
     * @throws LoginException "Already logged in" when logged in, or when the login fails
     */
    public void login() throws LoginException {
        LoginServicesFactory.getLoginServices().login();
    }

    /** Forgets the credentials of the application of that name (on an application server). */
    public void releaseCredentials(final String applicationName) {
        LoginServicesFactory.getLoginServices().releaseCredentials(applicationName);
    }
}
