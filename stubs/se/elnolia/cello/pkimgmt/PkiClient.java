/*
 * Stand-in for the node's PKI management client (se.elnolia.cello.pkimgmt), part of the node
 * platform, which is not rebuilt here.
 */
package se.elnolia.cello.pkimgmt;

import java.security.GeneralSecurityException;
import java.security.cert.X509Certificate;

/**
 * Answers certificate revocation queries (0 OK, 1 revoked, 2 trusted certificate revoked). The
 * node's revocation lists are not here: this stand-in answers 0 for a chain issued by the trusted
 * certificate and still valid, 1 for an expired one; a chain not issued by the trusted
 * certificate cannot be judged and throws.
 */
public class PkiClient {

    /**
     * @param recheck 1 to ask again, 0 for the first question; both are answered alike here
     */
    public int getRevocStatus(final X509Certificate[] certs, final X509Certificate trustedCert, final int recheck)
            throws PkiClientException {
        if (certs == null || certs.length == 0 || trustedCert == null) {
            throw new PkiClientException("No certificate to check");
        }
        final X509Certificate last = certs[certs.length - 1];
        try {
            last.verify(trustedCert.getPublicKey());
        } catch (GeneralSecurityException e) {
            if (!last.equals(trustedCert)) {
                throw new PkiClientException("The chain is not issued by " + trustedCert.getSubjectX500Principal());
            }
        }
        for (X509Certificate cert : certs) {
            try {
                cert.checkValidity();
            } catch (java.security.cert.CertificateException e) {
                return 1;
            }
        }
        return 0;
    }
}
