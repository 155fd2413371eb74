package se.elnolia.security.launcher.cache;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.net.URL;
import java.security.GeneralSecurityException;
import java.security.cert.CertPath;
import java.security.cert.Certificate;
import java.security.cert.CertificateException;
import java.security.cert.CertificateExpiredException;
import java.security.cert.X509Certificate;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.Vector;
import java.util.jar.Attributes;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;
import java.util.jar.JarInputStream;
import java.util.jar.Manifest;

import se.elnolia.security.utils.EmLogger;

public class JarFileVerifier {

    private static final EmLogger LOG = EmLogger.LAUNCHER;
    private X509Certificate[] trustedCerts = null;
    private X509Certificate lastValidatedLeafCert = null;
    private VerifyListener listener;

    JarFileVerifier(X509Certificate[] trustedCerts, VerifyListener verifyListener) {
        this.trustedCerts = trustedCerts;
        this.listener = verifyListener;
    }

    /**
     * Verifies that a file is signed correctly and within validity period. It also check that
     * the file is signed by one of the certificates the launcher jarfile is signed with.
     * 
     * @param tempfile
     * @param url
     * @throws VerifyException
     */
    void verifyJarFile(File tempfile, URL url) throws VerifyException {
        LOG.fine("Validating file " + tempfile);
        FileInputStream fis = null;
        JarInputStream jarIs = null;
        int progress = 0;
        int read = 0;

        // First check that the file has none of its entries removed after it was signed
        byte[] buffer = new byte[8192];
        try {
            JarFile jarFile = new JarFile(tempfile);
            // JarInputStream only checks entries that are present. An entry listed in the manifest
            // and then deleted from the archive would go unnoticed, so this check runs before
            // streaming.
            if (hasMissingEntries(jarFile)) {
                listener.verificationFailed(url.getFile());
                throw new VerifyException("Failed to verify " + url + ". Jarfile has been tampered with");

            }

            fis = new FileInputStream(tempfile);
            // Passing true makes the stream check each entry's digest while it is read. A mismatch
            // surfaces as a SecurityException, which is handled below.
            jarIs = new JarInputStream(fis, true);
            listener.verifying(url, tempfile, progress, fis.available());
            JarEntry je = jarIs.getNextJarEntry();
            // Cancelling ends the loop quietly. The method returns without an exception and the
            // remaining entries are not checked.
            while ((je != null && !listener.isCancelled())) {

                // The entry must be read to its end before its signers are known and before its
                // digest is checked. The data itself is discarded.
                do {
                    read = jarIs.read(buffer, 0, buffer.length);
                    if (read != -1) {
                        progress += read;
                    }
                } while (read != -1);

                if (!je.isDirectory()) {
                    verifyJarEntry(je);
                    // Progress counts uncompressed bytes read so far. The total passed on is that
                    // count plus the bytes still unread in the file.
                    listener.verifying(url, tempfile, progress, progress + fis.available());
                }

                je = jarIs.getNextJarEntry();
            }
            buffer = null;
        } catch (VerifyException ve) {
            LOG.warning("Could not verify file: " + url);
            throw ve;
        } catch (SecurityException securityException) {
            listener.verificationFailed("SecurityException " + url.getFile());
            throw new VerifyException("Failed to verify " + url, securityException);
        } catch (IOException ie) {
            listener.verificationFailed("IOException " + url.getFile());
            throw new VerifyException("Failed to verify " + url, ie);
        } finally {
            if (fis != null) {
                try {
                    fis.close();
                } catch (IOException ioe) {
                    // ignore
                    LOG.severe("Failed to close fileinputstream " + tempfile + ioe.toString());
                } finally {
                    fis = null;
                }
            }

            if (jarIs != null) {
                try {
                    jarIs.close();
                } catch (IOException ioe) {
                    // ignore
                    LOG.fine("Failed to close jarinputstream " + tempfile + ioe.toString());
                } finally {
                    jarIs = null;
                }
            }
        }
    }

    /**
     * Checks one entry that has already been read to its end. Entries under META-INF/ may be
     * unsigned, since the signature files are not covered by a signature. Every other entry needs
     * signer certificates that chain to a trusted root.
     */
    private void verifyJarEntry(JarEntry je) throws VerifyException {
        Certificate[] codeCerts = null;
        // An empty trusted set turns entry checking off, so each entry logs a warning and passes.
        // TrustedCertificateManager returns such a set when the launcher's code source has no
        // certificates.
        if (trustedCerts.length == 0) {
            LOG.warning("Verification of jar file skipped because no trusted certificate was found. Is launcher.jar" +
                    " signed?");
            return;
        }
        try {
            codeCerts = getCodeSigners(je);

            if (codeCerts == null || codeCerts.length == 0) {
                if (!je.getName().startsWith("META-INF/")) {
                    listener.verificationFailed("Unsigned jar file");
                    throw new VerifyException("Unsigned jar entry :" + je.getName());
                }
            } else {
                // Validate the cert chain
                checkCodeCerts(codeCerts);
            }

        } catch (VerifyException ve) {
            listener.verificationFailed("failed to verify");
            // Every failure, including an unsigned entry, is reported to the listener again here
            // and rewrapped with the entry name.
            VerifyException e = new VerifyException("Failed to verify entry " + je.getName(), ve);
            throw e;
        }
    }

    /**
     * Returns the certificate(s) for the given jar entry iff the jar entry was
     * signed. The entry must have been read completely before the certificates
     * are available.
     * 
     * @param je
     * @return the certificate chain of the signer, or null if the entry is unsigned
     * @throws VerifyException
     */
    private Certificate[] getCodeSigners(JarEntry je) throws VerifyException {
        // getCodeSigners is reached through reflection so this class still loads on runtimes
        // without it. On those runtimes getCertificates returns the certificates of all signers in
        // one array, and checkCodeCerts splits that array at the roots.
        if (this.isRunningJava5()) {
            LOG.finer("Java 5 detected.");
            try {
                Method getCodeSigners = je.getClass().getMethod("getCodeSigners");
                Object[] signers = (Object[]) getCodeSigners.invoke(je);
                if (signers == null || signers.length == 0) {
                    return null;
                }
                // An entry with more than one signer is rejected on this path rather than one
                // signer being picked.
                if (signers.length != 1) {
                    throw new VerifyException("Ambigously signed entry: " + je.getName());
                }
                Method getSignerCertPath = signers[0].getClass().getMethod("getSignerCertPath");
                CertPath certPath = (CertPath) getSignerCertPath.invoke(signers[0]);
                List<? extends Certificate> certs = certPath.getCertificates();
                Certificate[] codeCerts = new Certificate[certs.size()];
                certs.toArray(codeCerts);
                return codeCerts;
            } catch (SecurityException e) {
                throw new VerifyException("Unable to perform verification", e);
            } catch (NoSuchMethodException e) {
                throw new VerifyException("Unable to perform verification", e);
            } catch (IllegalArgumentException e) {
                throw new VerifyException("Unable to perform verification", e);
            } catch (IllegalAccessException e) {
                throw new VerifyException("Unable to perform verification", e);
            } catch (InvocationTargetException e) {
                throw new VerifyException("Unable to perform verification, InvocationTargetException:", e.getCause());
            }
        } else {
            return je.getCertificates();
        }

    }

    private boolean isRunningJava5() {
        try {
            JarEntry.class.getMethod("getCodeSigners");
            return true;
        } catch (SecurityException e) {
            LOG.fine("Cannot determine if running Java 5.");
            return false;
        } catch (NoSuchMethodException e) {
            return false;
        }
    }

    /**
     * Iterates through the certificate chain and validate the code certs
     * 
     * @param codeCerts
     *            - the certificate chain
     * @throws VerifyException
     */
    private void checkCodeCerts(Certificate[] codeCerts) throws VerifyException {

        // If the leaf certificate used to sign the certificate is the same
        // as the leaf certificate already validated, no need to validate the certificate chain again.
        if (lastValidatedLeafCert != null && codeCerts[0].equals(lastValidatedLeafCert)) {
            // The remembered leaf was already validated against a trusted root, so the whole check
            // is skipped.
            return;
        }

        // Try to split the certificates into chains using the root certificates as delimiter
        int[] rootCertsIndex = getCodeCertsRoots(codeCerts);

        // Each root index closes one chain, and the next chain starts right after the previous
        // root; both branches below give that same start. Example: roots at {2, 4} among five
        // certificates give chains 0 to 2 and 3 to 4. Roots at {2, 3} make the root at 3 a chain
        // on its own.
        int leaf;
        for (int i = 0; i < rootCertsIndex.length; i++) {
            if (i == 0) {
                leaf = 0;
            } else {
                // A root directly following the previous root forms a chain of its own,
                // otherwise the sub chain starts right after the previous root
                if (rootCertsIndex[i] == (rootCertsIndex[i - 1] + 1)) {
                    leaf = rootCertsIndex[i];
                } else {
                    leaf = rootCertsIndex[i - 1] + 1;
                }
            }

            // If the leaf certificate used to sign the certificate is the same
            // as the leaf certificate already validated, no need to validate the certificate chain again.
            if (lastValidatedLeafCert != null && codeCerts[leaf].equals(lastValidatedLeafCert)) {
                return;
            }

            // Test the certificate chain to validate any chain that consists of more
            // than one certificate. If any certificate is found not to be valid, the
            // next chain is used
            if (validateChain(codeCerts, leaf, rootCertsIndex[i])) {
                // A chain is accepted only if it is intact and its root is signed by a trusted
                // certificate. Otherwise the next chain is tried.
                if (isTrusted((X509Certificate) codeCerts[rootCertsIndex[i]])) {
                    // Only one leaf is remembered. Later entries signed by the same leaf skip
                    // chain validation entirely, and a newly accepted leaf replaces the remembered
                    // one.
                    lastValidatedLeafCert = (X509Certificate) codeCerts[leaf];
                    LOG.fine("Last Validated Leaf Cert set to " + lastValidatedLeafCert.getSubjectDN());
                    return;
                }
            }

        }

        // Could not find any certificate validated all the way up to one of the trusted root
        // certificates. Throw verify exception.

        throw new VerifyException("Could not verify code signing certs");
    }

    /**
     * Checks validity for all the certificates in a chain in relation to each other and that
     * the chain is intact.
     * 
     * @param codeCerts
     * @param leafindex
     * @param rootindex
     * @return true if every certificate in the chain is valid and correctly signed
     */
    private boolean validateChain(Certificate[] codeCerts, int leafindex, int rootindex) {
        // check the validity of the certificates in this chain
        for (int i = leafindex; i <= rootindex; i++) {
            X509Certificate cert =
                    (X509Certificate) codeCerts[i];
            try {
                // Expiry alone does not fail the chain; it is only logged. A certificate that is
                // not yet valid does fail it.
                cert.checkValidity();
            } catch (CertificateExpiredException e) {
                LOG.warning("Certificate has expired " + cert + e.toString());
            } catch (CertificateException e) {
                LOG.severe("Certificate not valid " + cert + e.toString());
                return false;
            }

            // Let's verify the signature of the certificate
            try {
                // Each certificate must be signed by the key of the next one. The root, last in
                // the chain, must be self-signed.
                if (i + 1 <= rootindex) {
                    cert.verify(codeCerts[i + 1].getPublicKey());
                } else {// if i == rootindex self-signed
                    cert.verify(codeCerts[i].getPublicKey());
                }

            } catch (CertificateException e) {
                // certificate not valid
                LOG.severe("Certificate not valid " + cert + e.toString());
                return false;
            } catch (GeneralSecurityException e) {
                // Could not verify certificate signature
                StringBuffer sb = new StringBuffer();
                sb.append("Could not verify signature of certificate ");
                sb.append(((X509Certificate) codeCerts[i]).getSubjectDN() + "\n");
                sb.append("Certificate chain consists of: \n");
                for (int j = leafindex; j < rootindex; j++) {
                    sb.append(((X509Certificate) codeCerts[j]).getSubjectDN());
                    sb.append("\n");
                }
                LOG.severe(sb.toString() + e.toString());
                return false;
            }

        }
        return true;
    }

    /**
     * Checks if root certificates exist in the certificate chain
     * 
     * @param certs
     * @return an array with the indexes of the certificates in the chain that are root certificates.
     * @throws VerifyException
     */
    private int[] getCodeCertsRoots(Certificate[] certs) throws VerifyException {

        LOG.fine("Certificate chain has length " + certs.length);
        Vector<Integer> result = new Vector<Integer>(1);
        for (int i = 0; i < certs.length; i++) {
            X509Certificate cert = (X509Certificate) certs[i];
            // A certificate whose subject and issuer names match counts as a root. This compares
            // names only; the signature is checked later in validateChain.
            if (cert.getSubjectDN().equals(cert.getIssuerDN())) {
                LOG.fine("Added Root Code Signing CA " + cert.getSubjectDN());
                result.addElement(new Integer(i));
            }
        }
        if (result.size() == 0) {
            StringBuffer sb = new StringBuffer();
            sb.append("No root certificates found among: \n");
            for (int i = 0; i < certs.length; i++) {
                sb.append(((X509Certificate) certs[i]).getSubjectDN() + "\n");
            }
            LOG.severe(sb.toString());

            throw new VerifyException("Incomplete certificate chain. No root certificate found");
        }
        int[] indexarray = new int[result.size()];
        for (int i = 0; i < indexarray.length; i++) {
            indexarray[i] = ((Integer) result.elementAt(i)).intValue();
        }

        return indexarray;
    }

    /**
     * Checks whether the root certificate is trusted, i.e that it is issued and
     * signed by one of the trusted launcher.jar certificates.
     * 
     * @param cert
     *            the root certificate of a chain
     * @return true if the certificate is signed by a trusted certificate from the launcher.jar file
     */
    private boolean isTrusted(X509Certificate cert) {
        for (int i = 0; i < trustedCerts.length; i++) {
            // A root's issuer equals its subject, so this matches a trusted certificate carrying
            // the root's name. The root's signature must then verify with that certificate's key;
            // if it fails, the next trusted certificate is tried.
            if (cert.getIssuerDN().equals(trustedCerts[i].getSubjectDN())) {
                try {
                    cert.verify(trustedCerts[i].getPublicKey());
                    return true;
                } catch (GeneralSecurityException e) {
                    LOG.severe("Failed to verify signature of " + cert.getSubjectDN());
                }
            }
        }
        return false;
    }

    /**
     * This mehod checks the jarfiles integrity against its manifest. It ensures
     * that every file in the manifest also occurs in the jar file.
     * 
     * @param jarFile
     *            the jar file to be verified
     * @return true iff there are missing entries in the jar file
     * @throws IOException
     */
    private boolean hasMissingEntries(JarFile jarFile) throws IOException {
        // A jar without a manifest cannot carry signatures. The IOException raised here ends up as
        // a VerifyException.
        Manifest mf = jarFile.getManifest();
        if (mf == null) {
            throw new IOException("No manifest found for: " + jarFile.getName());
        }
        // Only per-entry sections are checked, because the main attributes have no entry name to
        // look up.
        Set<Map.Entry<String, Attributes>> entries = mf.getEntries().entrySet();
        Iterator<Map.Entry<String, Attributes>> itr = entries.iterator();
        while (itr.hasNext()) {
            Map.Entry<String, Attributes> me = itr.next();
            String name = me.getKey();
            if (jarFile.getEntry(name) == null) {
                LOG.severe(jarFile.getName() + " has been tampered with." +
                        " File " + name + " is missing.");
                return true;
            }
        }
        return false;
    }
}
