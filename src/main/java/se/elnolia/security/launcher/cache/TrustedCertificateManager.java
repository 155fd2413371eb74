/*
 * Collects the X.509 certificates that signed the code containing this class, read from its
 * protection domain's code source, for use as trust anchors. Each certificate must be X.509 and
 * within its validity period now, or the whole call fails with a LauncherException. Unsigned code
 * yields an empty array, and JarFileVerifier skips entry checks when its trusted array is empty.
 */
package se.elnolia.security.launcher.cache;

import java.security.CodeSource;
import java.security.cert.Certificate;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;

import se.elnolia.security.launcher.LauncherException;
import se.elnolia.security.utils.EmLogger;

class TrustedCertificateManager {

    private static final EmLogger LOG = EmLogger.LAUNCHER;

    /**
     * Overwritten on each call that finds certificates; holds the array most recently built by
     * getTrustedcerts.
     */
    private X509Certificate[] trustedCerts;

    /**
     * Get trusted certificates that launcher jar has been signed with.
     * 
     * @return X509Certificate[] list of trusted certificates
     * @throws LauncherException
     *             if there was an error retrieving certificates
     */
    X509Certificate[] getTrustedcerts() throws LauncherException {
        CodeSource thisCodeSource = this.getClass().getProtectionDomain().getCodeSource();

        LOG.finest("Trying to get the certificate from launcher jar-file");
        Certificate[] certificates = thisCodeSource.getCertificates();
        // Unsigned code gets an empty array instead of null, so callers can test the length.
        if (certificates == null) {
            LOG.warning("No trusted certificate found.");
            return new X509Certificate[] {};
        }

        LOG.finest("Got trusted certificates: " + certificates.toString() + " from launcher jar-file.\n");

        trustedCerts = new X509Certificate[certificates.length];
        for (int i = 0; i < certificates.length; i++) {
            if (certificates[i] instanceof X509Certificate) {
                X509Certificate x509Cert = (X509Certificate) certificates[i];
                try {
                    // Throws for both expired and not-yet-valid certificates, because both
                    // exceptions extend CertificateException. Unlike
                    // JarFileVerifier.validateChain, which only logs expiry, expiry here is fatal.
                    x509Cert.checkValidity();
                    trustedCerts[i] = x509Cert;
                    LOG.fine("Added trusted certificate with SubjectDN: " + x509Cert.getSubjectDN() + "\n");
                } catch (CertificateException ce) {
                    LOG.severe("Certificate with SubjectDN=" + x509Cert.getSubjectDN() + " is not valid");

                    throw new LauncherException("Certificate with SubjectDN=" + x509Cert.getSubjectDN()
                            + " is not valid", ce);
                }
            } else {

                LOG.severe("Trusted Certificate is not X509. Type= " + certificates[i].getType());

                throw new LauncherException("Trusted Certificate is not X509. Type= "
                        + certificates[i].getType());
            }
        }
        return trustedCerts;
    }

}
