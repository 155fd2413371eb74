/*
 * Static helpers for SSH authentication with X.509 material: packing a certificate chain into one
 * byte blob, signing data with SHA-1 and RSA, and taking the RSA public key out of a certificate.
 */
package se.elnolia.cello.emt.sshsftpservice.utils.impl;

import java.security.GeneralSecurityException;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.Signature;
import java.security.cert.CertificateEncodingException;
import java.security.cert.X509Certificate;
import java.security.interfaces.RSAPublicKey;
import java.util.ArrayList;

public class SshUtils {
    public static final byte SSH_MSG_USERAUTH_REQUEST = 50;

    /**
     * The blob holds the chain size as a uint32, then each certificate's DER bytes written with
     * putString in list order, then a uint32 zero; an empty list gives two zero counts.
     */
    public static byte[] certArray2pkblob(ArrayList<X509Certificate> x509CertificateChain) throws CertificateEncodingException {
        SshBuf blob = new SshBuf();

        blob.putUint32(x509CertificateChain.size());

        for (X509Certificate certificate : x509CertificateChain) {
            blob.putString(certificate.getEncoded());
        }

        blob.putUint32(0);

        return blob.getBytes();
    }

    /**
     * A non-RSA or unusable key makes initSign throw, which reaches the caller as a
     * GeneralSecurityException.
     */
    public static byte[] rsaSha1Sign(byte[] data, PrivateKey key) throws GeneralSecurityException {
        java.security.Signature signer = java.security.Signature.getInstance("SHA1withRSA");
        signer.initSign(key);
        signer.update(data);
        return signer.sign();
    }

    public static RSAPublicKey getPublicKey(X509Certificate x509Certificate) {
        if (x509Certificate == null)
            return null;

        PublicKey key = x509Certificate.getPublicKey();

        // A non-RSA key, such as EC or DSA, gives null, the same as a null certificate.
        if (!(key instanceof RSAPublicKey)) {
            return null;
        }

        RSAPublicKey pk = (RSAPublicKey) key;
        return pk;
    }
}
