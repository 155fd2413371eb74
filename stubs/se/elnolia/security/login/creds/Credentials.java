/*
 * Stand-in for the single sign-on (sign-in) service se.elnolia.security.login, which is not part
 * of this project.
 */
package se.elnolia.security.login.creds;

import java.security.KeyStore;
import java.security.PrivateKey;
import java.security.cert.Certificate;

/**
 * The credentials of a logged-in user: a key entry of a key store.
 */
public class Credentials {

    private final KeyStore keyStore;
    private final String alias;
    private final char[] keyPassword;

    public Credentials(final KeyStore keyStore, final String alias, final char[] keyPassword) {
        this.keyStore = keyStore;
        this.alias = alias;
        this.keyPassword = keyPassword.clone();
    }

    public Certificate[] getCertificateChain() {
        try {
            return keyStore.getCertificateChain(alias);
        } catch (Exception e) {
            throw new IllegalStateException("No certificate chain for " + alias, e);
        }
    }

    public PrivateKey getPrivateKey() {
        try {
            return (PrivateKey) keyStore.getKey(alias, keyPassword);
        } catch (Exception e) {
            throw new IllegalStateException("No private key for " + alias, e);
        }
    }
}
