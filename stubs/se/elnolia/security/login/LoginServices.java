/*
 * Stand-in for the single sign-on (sign-in) service se.elnolia.security.login, which is not part
 * of this project. Instead of asking a logon server, login opens the PKCS12 key store named by
 * the system property se.elnolia.security.login.keystore (password in
 * se.elnolia.security.login.password) and takes its first key entry as the user's credentials.
 */
package se.elnolia.security.login;

import java.io.FileInputStream;
import java.io.InputStream;
import java.security.KeyStore;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Map;

import se.elnolia.security.login.creds.Credentials;
import se.elnolia.security.login.creds.CredentialsException;

/**
 * Logs the user in and keeps the credentials, also per application name on an application
 * server.
 */
public class LoginServices {

    private final Map<String, Credentials> credentialsByName = new HashMap<String, Credentials>();
    private Credentials credentials = null;
    private String title = "";

    public synchronized void setTitle(final String title) {
        this.title = title;
    }

    /**
     * @throws LoginException "Already logged in" when logged in, or when the key store cannot be
     *             read
     */
    public synchronized void login() throws LoginException {
        if (credentials != null) {
            throw new LoginException("Already logged in");
        }
        final String path = System.getProperty("se.elnolia.security.login.keystore");
        if (path == null) {
            throw new LoginException("No credentials key store (se.elnolia.security.login.keystore) is set");
        }
        final char[] password = System.getProperty("se.elnolia.security.login.password", "").toCharArray();
        try {
            final KeyStore ks = KeyStore.getInstance("PKCS12");
            final InputStream in = new FileInputStream(path);
            try {
                ks.load(in, password);
            } finally {
                in.close();
            }
            for (Enumeration<String> aliases = ks.aliases(); aliases.hasMoreElements();) {
                final String alias = aliases.nextElement();
                if (ks.isKeyEntry(alias)) {
                    credentials = new Credentials(ks, alias, password);
                    credentialsByName.put(System.getProperty("se.elnolia.security.display_name", ""), credentials);
                    return;
                }
            }
            throw new LoginException("The key store " + path + " has no key entry");
        } catch (LoginException e) {
            throw e;
        } catch (Exception e) {
            throw new LoginException("Could not read the key store " + path + ": " + e);
        }
    }

    /**
     * @throws IllegalStateException when nobody is logged in
     */
    public synchronized Credentials getCredentials() throws CredentialsException {
        if (credentials == null) {
            throw new IllegalStateException("Not logged in");
        }
        return credentials;
    }

    /**
     * @return the credentials of the application of that name, or null
     */
    public synchronized Credentials getCredentials(final String applicationName) {
        return credentialsByName.get(applicationName);
    }

    /** Forgets the credentials of the application of that name. */
    public synchronized void releaseCredentials(final String applicationName) {
        credentialsByName.remove(applicationName);
    }
}
