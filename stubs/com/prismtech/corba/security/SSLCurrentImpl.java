/*
 * Stand-in for the SSL plug-in of the CORBA security product (com.prismtech.corba.security), which
 * is not to be had here: keeps the SSL settings.
 */
package com.prismtech.corba.security;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.security.SecureRandom;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.X509TrustManager;

import org.omg.CORBA.LocalObject;

/**
 * One side's SSL settings: the key store is opened when it is set, through the key store plug-in
 * when one is set, and its key checked against the key password at once.
 */
public class SSLCurrentImpl extends LocalObject implements SSLClientCurrent, SSLServerCurrent {

    private static final long serialVersionUID = 1L;

    private SecureRandom random;
    private KeyStore keyStore;
    private X509TrustManager[] trustManagers;
    private KeyStorePlugin plugin;

    public synchronized void setSecureRandom(final SecureRandom random) {
        this.random = random;
    }

    public synchronized void setPKCS12Keystore(final byte[] data, final char[] keyPassword,
            final char[] storePassword) throws GeneralSecurityException {
        KeyStore ks;
        if (plugin != null) {
            ks = plugin.getKeyStore(data, storePassword, "PKCS12", null);
            if (ks == null) {
                throw new java.security.KeyStoreException("The key store plug-in could not open the key store");
            }
        } else {
            ks = KeyStore.getInstance("PKCS12");
            try {
                ks.load(new ByteArrayInputStream(data), storePassword);
            } catch (IOException e) {
                throw new java.security.KeyStoreException("Could not read the PKCS12 key store: " + e.getMessage(), e);
            }
        }
        final KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(ks, keyPassword);
        keyStore = ks;
    }

    public synchronized void setTrustManagers(final X509TrustManager[] trustManagers) {
        this.trustManagers = trustManagers.clone();
    }

    public synchronized void setKeyStorePlugin(final KeyStorePlugin plugin) {
        this.plugin = plugin;
    }

    public synchronized KeyStore getKeyStore() {
        return keyStore;
    }
}
