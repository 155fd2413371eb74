package se.elnolia.security.corba;

import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchProviderException;
import java.security.Security;

import se.elnolia.security.corba.interceptor.TraceErrorLogger;

/**
 * Utility class used to wrap BouncyCastle specifics
 */
public class CertificateUtil {

    private static TraceErrorLogger logger = new TraceErrorLogger();
    /**
     * Resolved once when the class loads. If the lookup fails, loading this class fails with
     * NoClassDefFoundError.
     */
    private static final Class thisClass = classForName("se.elnolia.security.corba.CertificateUtil");

    /**
     * Check if the Bouncy Castle Provider is available and if so use specific
     * implementation of KeyStore. If not just use default getInstance behaviour
     * 
     * @return a PKCS12 keystore
     * @throws KeyStoreException
     */
    public static KeyStore getPKCS12KeyStore() throws KeyStoreException {
        KeyStore keyStore = null;
        // "BC" is the name Bouncy Castle registers under. When it is present the PKCS12 keystore
        // must come from it; otherwise the first installed provider offering PKCS12 is used.
        if (Security.getProvider("BC") != null) {
            logger.trace(1, thisClass, "Bouncy Castle registered getting specified Bouncy keystore");
            try {
                keyStore = KeyStore.getInstance("PKCS12", "BC");
            } catch (NoSuchProviderException e) {
                // Callers only need to handle KeyStoreException. Only the message is carried over,
                // not the cause.
                throw new KeyStoreException(e.getMessage());
            }
        } else {
            keyStore = KeyStore.getInstance("PKCS12");
        }

        return keyStore;
    }

    /**
     * A missing class becomes an Error, so it is not caught as an ordinary checked exception.
     */
    static Class classForName(String className) {
        Class rc;
        try {
            rc = Class.forName(className);
        } catch (ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
        }
        return rc;
    }

}
