/*
 * Stand-in for the SSL plug-in of the CORBA security product (com.prismtech.corba.security), which
 * is not to be had here: the settings of the SSL connections of an ORB.
 */
package com.prismtech.corba.security;

import java.security.SecureRandom;

import javax.net.ssl.X509TrustManager;

/**
 * The SSL settings of one side (client or server) of an ORB's connections.
 */
public interface SSLCurrent extends org.omg.CORBA.Object {

    void setSecureRandom(SecureRandom random);

    /**
     * Sets the own identity: a PKCS12 key store with the key password and the store password.
     *
     * @throws java.security.GeneralSecurityException if the key store cannot be opened or holds
     *             no usable key
     */
    void setPKCS12Keystore(byte[] keyStore, char[] keyPassword, char[] storePassword)
            throws java.security.GeneralSecurityException;

    void setTrustManagers(X509TrustManager[] trustManagers);

    void setKeyStorePlugin(KeyStorePlugin plugin);
}
