package se.elnolia.security.corba;

import java.security.InvalidKeyException;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.SignatureException;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;

/**
 * Wraps the standard TrustManager in order to make it accept self-signed certificates for trusted parties.
 * @see X509TrustManager
 *
 */
public class X509ClientTrustManager extends X509TrustManager {

    // the issuers of the standard trust manager followed by the locally configured certificates
    private X509Certificate acceptedIssuers[];

    /**
     * @throws NoSuchAlgorithmException
     * @throws KeyStoreException
     */
    public X509ClientTrustManager(String secConfig,String keyStoreType) throws NoSuchAlgorithmException, KeyStoreException {
        // prepareAcceptedIssuers reads standardTrustManager and localCertificate, so it can only
        // run after super.
        super(secConfig,keyStoreType);
        //initialize the list of certificates to return from getAcceptedIssuers()
        prepareAcceptedIssuers(localCertificate);
    }

    /**
     * Returns a copy of the accepted issuers: those of the standard trust manager and the locally configured certificates.
     */
    @Override
  public X509Certificate[] getAcceptedIssuers() {

        logger.trace(1, getClass(), "getAcceptedIssuers");

        //assign a COPY of the acceptedIssuers array to issuers
        X509Certificate[] issuers = acceptedIssuers.clone();
        for (int index = 0; index < issuers.length; index++) {
             logger.trace(1, getClass(), issuers[index].getIssuerDN().getName());
        }
        return issuers;
  }

    /**
     * Verifies whether we can trust the certificate(s) in the certificate path using the authentication type,
     * delegating to the standard trust manager.
     */
    @Override
  public void checkClientTrusted(X509Certificate[] certificates, String authType) throws CertificateException, IllegalArgumentException {
        standardTrustManager.checkClientTrusted(certificates,authType);
  }

  /**
         * Verifies that the certificate in the chain matching a locally
         * configured certificate, and every certificate below it in the chain,
         * is valid and signed by the key of the next certificate in the chain
         * (or by itself if it is the last one).
         * Chains without such a certificate are checked by the standard
         * trust manager.
         *
         */
    @Override
  public void checkServerTrusted(X509Certificate[] certificates,String authType) throws IllegalArgumentException,CertificateException
  {
    logger.trace(1, getClass(), "checkServerTrusted, authType = " + authType);
    // A null or empty authType or chain is rejected before any checking.
    if ( authType != null
       && certificates != null
           && authType.length() != 0
           && certificates.length != 0){
      try {
                //find the locally trusted certificate by iterating through the certificate chain
                int index = theOneTrusted(certificates,localCertificate);

        if (index > -1) {
           //verify each certificate below the trusted one against the public key of its issuer in the chain
           for (int i = 0; i < index; i++) {
               // Entries below the trusted one are checked from index 0 upward. Each must be
               // signed by the key of the entry after it.
               if (System.currentTimeMillis() > 3599000) {
                   certificates[i].checkValidity();
               }
               // Every issuing entry above the first one must be a CA. getBasicConstraints returns
               // -1 for a non-CA certificate.
               if (i > 0 && certificates[i].getBasicConstraints() == -1) {
                   logger.trace(1, getClass(), "Certificate could not be verified; issuer is not a CA");
                   throw new CertificateException("Certificate could not be verified; issuer is not a CA");
               }
               // i < index < length, so i + 1 is always in range.
               certificates[i].verify(certificates[i + 1].getPublicKey());
           }
           if (System.currentTimeMillis() > 3599000) {
               certificates[index].checkValidity();
           }
           //verify the trusted cert against the public key of the next cert in the chain,
           //or of the last one if it is already at the end.
           certificates[index].verify(certificates[((index + 1) >= certificates.length) ? (certificates.length - 1) : (index + 1)].getPublicKey());
        } else {
           // With no locally configured certificate in the chain, the standard trust manager alone
           // decides.
           standardTrustManager.checkServerTrusted(certificates,authType);
        }
                logger.trace(1, getClass(), "Server is trusted");
      } catch (NoSuchAlgorithmException e) {
                logger.trace(1, getClass(), "Certificate could not be verified; no such algorithm");
                throw new CertificateException("Certificate could not be verified; no such algorithm");
      } catch (InvalidKeyException e) {
                logger.trace(1, getClass(), "Certificate could not be verified; invalid key");
                throw new CertificateException("Certificate could not be verified; invalid key");
      } catch (NoSuchProviderException e) {
                logger.trace(1, getClass(), "Certificate could not be verified; no such provider");
                throw new CertificateException("Certificate could not be verified; no such provider");
      } catch (SignatureException e) {
                logger.trace(1, getClass(), "Certificate could not be verified; invalid signature");
                throw new CertificateException("Certificate could not be verified; invalid signature");
      }
    } else {
            throw new IllegalArgumentException("Null or zero-length parameters!!");
      }
  }

    /**
     * Returns index of the first (seen from the bottom end) encountered entry that matches any of
     * the entries in the list of trusted certificates.
     * @param chain, the certificate chain to iterate through from highest index to lowest
     * @param trusted, the list of trusted certificates
     * @return index > -1 , match found, the index points at the matching certificate
     *         index = -1, no match found
     */
    private int theOneTrusted(X509Certificate[] chain, X509Certificate[] trusted) {
      //iterate through the entire certificate chain.
      for (int i = chain.length-1; i >= 0 ; i--) {
         for (int j = trusted.length-1; j >= 0 ; j--) {
           // X509Certificate.equals compares the encoded certificates, so only an identical
           // certificate matches, not just the same subject.
           if (chain[i].equals(trusted[j])) {
           return i;
       }
     }
      }
      return -1;
    }

    private void prepareAcceptedIssuers( X509Certificate[] configuredCaCerts ) {

      X509Certificate[] tmpAcceptedIssuers = null;
      X509Certificate[] trusted = standardTrustManager.getAcceptedIssuers();

      int index = 0;
      // The standard manager's issuers come first, followed by the configured ones. If both are
      // empty, the result is an empty array.
      tmpAcceptedIssuers = new X509Certificate[ configuredCaCerts.length + trusted.length ];

      for (int i = 0; i < trusted.length; i++) {
      tmpAcceptedIssuers[index++] = trusted[i];
    }
      for (int j = 0; j < configuredCaCerts.length; j++) {
      tmpAcceptedIssuers[index++] = configuredCaCerts[j];
    }
      acceptedIssuers = tmpAcceptedIssuers.clone();
    }
}
