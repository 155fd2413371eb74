/*
 * Stand-in for the SSL plug-in of the CORBA security product (com.prismtech.corba.security), which
 * is not to be had here: the key store hook the SSL currents use.
 */
package com.prismtech.corba.security;

import java.security.KeyStore;
import java.security.cert.X509Certificate;

/**
 * Opens the key stores the SSL currents are given and checks certificates.
 */
public interface KeyStorePlugin {

    KeyStore getKeyStore(byte[] keyStoreData, char[] password);

    KeyStore getKeyStore(byte[] keyStoreData, char[] password, String keyStoreType, String provider);

    void validate(X509Certificate certificate);
}
