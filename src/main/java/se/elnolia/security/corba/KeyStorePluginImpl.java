package se.elnolia.security.corba;

import com.prismtech.corba.security.KeyStorePlugin;

import java.io.ByteArrayInputStream;
import java.security.KeyStore;
import java.security.cert.CertificateExpiredException;
import java.security.cert.CertificateNotYetValidException;
import java.security.cert.X509Certificate;

import se.elnolia.security.corba.interceptor.TraceErrorLogger;

/** 
 * Implements the interface com.prismtech.corba.security.KeyStorePlugin,
 * creating KeyStore objects from keystore data held in byte arrays.
 */ 
 
public class KeyStorePluginImpl implements KeyStorePlugin {
	
    // Threshold compared against the current time before checking certificate validity.
    private final long GRACE_PERIOD_MILLIS = 3599000;   
    protected static TraceErrorLogger logger = new TraceErrorLogger();


    public KeyStorePluginImpl() {
    }


    /**
     * Creates a PKCS12 KeyStore object from a keystore data in a byte array and a pass phrase. 
     */
    public KeyStore getKeyStore(byte[] keyStoreData, char[] password) {
        logger.trace(1, getClass(), "getKeyStore");
        KeyStore ks = null;
        // Any failure returns null rather than throwing. This covers a null or corrupt byte array,
        // a wrong password and a missing provider. Callers must test the result for null.
        try {
             ks = CertificateUtil.getPKCS12KeyStore();
             ks.load(new ByteArrayInputStream(keyStoreData), password);
             logger.trace(1, getClass(), "Returning keystore with size " +
                      ks.size());
        } catch (Throwable exc) {
             logger.trace(1, getClass(), "getKeyStore failed: " + exc.getMessage());
             // getInstance may succeed before load fails, so the half-initialised keystore is
             // dropped here.
             ks = null;
        }
        return ks;
    }
    

    /**
      *  Creates a KeyStore object of the given type, loads the keystore data into 
      *  the new KeyStore from the byte array data stream, using the given pass phrase. 
      * 
      *  @param keyStoreData the bytes containing the data of the keystore from which to 
      *      read the key
      *  @param password the password used to unlock the keystore
      *  @param keyStoreType the keystore type
      *  @param provider the keystore provider
      */ 
    public KeyStore getKeyStore(byte[] keyStoreData, char[] password, String keyStoreType, String provider) {
        
        KeyStore ks = null;
        logger.trace(1, getClass(), 
             "getKeyStore " + keyStoreType + " " + provider);
        try {
             // A null provider means the first registered provider supporting keyStoreType is
             // used. A named provider that is not registered throws, which is caught below and
             // yields null.
             if (provider == null) {
                 logger.trace(1, getClass(), 
                          "No provider given using default");
                 ks = KeyStore.getInstance(keyStoreType);
             } else {
                 ks = KeyStore.getInstance(keyStoreType, provider);
             }
             ks.load(new ByteArrayInputStream(keyStoreData), password);
             logger.trace(1, getClass(), "Returning keystore with size " + 
                      ks.size());
        } catch (Throwable exc) {
             logger.trace(1, getClass(), 
                     "getKeyStore failed: " + exc.getMessage());
             ks = null;
        }
        return ks;
    }
    
    public void validate(X509Certificate certificate) {
        
       // Validity problems are ignored
       long now =  System.currentTimeMillis();
       if (now > GRACE_PERIOD_MILLIS) {
           try {
               certificate.checkValidity();
           } catch (CertificateExpiredException e) {
           } catch (CertificateNotYetValidException e) {
           }
       }
    }
}
