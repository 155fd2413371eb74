/*
 * Performs SSH public-key user authentication with an X.509 certificate chain taken from
 * Credentials. authenticate reads the chain and, unless a valid name was set earlier, takes the
 * user name from the subject CN of the first certificate. It then encodes the chain as the
 * public-key blob. When doAuth is set, it signs the request data with the RSA private key before
 * sending; otherwise it sends the same request with a false flag and no signature. Missing or
 * unusable credentials end in an SshException.
 */
package se.elnolia.cello.emt.sshsftpservice.maverickfacade.impl;

import com.maverick.ssh.SshException;
import com.maverick.ssh2.AuthenticationClient;
import com.maverick.ssh2.AuthenticationProtocol;
import com.maverick.ssh2.AuthenticationResult;

import java.security.GeneralSecurityException;
import java.security.PrivateKey;
import java.security.cert.Certificate;
import java.security.cert.X509Certificate;
import java.security.interfaces.RSAPrivateKey;
import java.util.ArrayList;

import se.elnolia.cello.emt.sshsftpservice.utils.impl.SshBuf;
import se.elnolia.cello.emt.sshsftpservice.utils.impl.SshUtils;
import se.elnolia.security.login.creds.Credentials;
import se.elnolia.security.utils.EmLogger;

public class X509AuthenticationClient implements AuthenticationClient {

    private static final EmLogger LOG = EmLogger.SSH_SFTP_SERVICE;

    private static final String PROBLEM_CREATING_AUTHENTICATION_PACKET = "Problem creating authentication packet.";
    private static final String AUTHENTICATION_REQUIREMENT = "%s is required for X509 authentication.";
    private static final String RSA_PRIVATE_KEY = "An RSA private key";
    private static final String USERNAME = "A user name";
    private static final String CERTIFICATE_CHAIN = "At least one X509 certificate";

    private Credentials credentials;
    /**
     * When true, the request carries a signature. When false, the request, as in standard SSH
     * public-key authentication, only asks whether the key would be accepted.
     */
    private boolean doAuth;

    /**
     * Cached user name; once it is set, extractUserName leaves it unchanged.
     */
    private String userName = null;

    public X509AuthenticationClient(Credentials credentials, boolean doAuth) {
        this.credentials = credentials;
        this.doAuth = doAuth;
    }

    @Override
    public String getMethod() {
        return "publickey";
    }

    @Override
    public String getUsername() {
        try {
            // Fills userName from the certificate only while it is still null. A failure is
            // logged, and the current value, possibly null, is returned.
            extractUserName(getX509Certificates().get(0));
        } catch (SshException e) {
            LOG.severe("User name cannot be extracted");
        }
        return userName;
    }

    @Override
    public void setUsername(String username) {
        // Null or empty names are ignored, leaving any earlier name in place.
        if (isValidName(username)) {
            this.userName = username;
        }
    }

    @Override
    public void authenticate(AuthenticationProtocol authentication, String serviceToStart)
            throws SshException, AuthenticationResult {
        ArrayList<X509Certificate> x509Certificates = getX509Certificates();
        // The name comes from the first X.509 certificate left after non-X.509 entries are
        // dropped.
        extractUserName(x509Certificates.get(0));

        byte[] signature = null;
        String algorithm = "x509v3-sign";
        try {
            byte[] pkblob = SshUtils.certArray2pkblob(x509Certificates);

            if (doAuth) {
                // Builds the data the signature covers: the session identifier, message number,
                // user, service, method, TRUE, algorithm and blob, in the layout that SSH
                // public-key authentication signs.
                SshBuf toSign = new SshBuf();
                toSign.putString(authentication.getSessionIdentifier());
                // SSH_MSG_USERAUTH_REQUEST
                toSign.putByte((byte) 50);
                toSign.putString(userName);
                toSign.putString(serviceToStart);
                toSign.putString(getMethod());
                toSign.putBoolean(true);
                toSign.putString(algorithm);
                toSign.putString(pkblob);
                // Signs with RSA over SHA-1 using the credentials' key; a key that is not RSA
                // makes getRsaPrivateKey throw here.
                signature = SshUtils.rsaSha1Sign(toSign.getBytes(), getRsaPrivateKey());
            }

            SshBuf requestdata = new SshBuf();
            // The flag in the request tells the server whether a signature follows the blob.
            requestdata.putBoolean(doAuth);
            requestdata.putString(algorithm);
            requestdata.putString(pkblob);
            if (doAuth) {
                requestdata.putString(signature);
            }

            authentication.sendRequest(userName, serviceToStart, getMethod(),
                    requestdata.getBytes());
        } catch (GeneralSecurityException e) {
            String msg = PROBLEM_CREATING_AUTHENTICATION_PACKET;
            LOG.severe(msg);
            throw new SshException(msg, 4);
        }
    }

    private RSAPrivateKey getRsaPrivateKey() throws SshException {
        PrivateKey tmpPrivateKey = credentials.getPrivateKey();
        // Only an RSA key passes; any other key type, or null, falls through to the error.
        if (tmpPrivateKey instanceof RSAPrivateKey) {
            return (RSAPrivateKey) tmpPrivateKey;
        }

        String msg = String.format(AUTHENTICATION_REQUIREMENT, RSA_PRIVATE_KEY);
        LOG.severe(msg);
        throw new SshException(msg, 4);
    }

    private ArrayList<X509Certificate> getX509Certificates() throws SshException {
        Certificate[] certChain = credentials.getCertificateChain();

        if (certChain == null || certChain.length == 0) {
            String msg = String.format(AUTHENTICATION_REQUIREMENT, CERTIFICATE_CHAIN);
            LOG.severe(msg);
            throw new SshException(msg, 4);
        }

        ArrayList<X509Certificate> x509CertificateChain = new ArrayList<X509Certificate>();

        // Keeps only the X509Certificate entries, in chain order. If none remain, the check below
        // fails.
        for (int i = 0; i < certChain.length; i++) {
            if (certChain[i] instanceof X509Certificate) {
                x509CertificateChain.add((X509Certificate) certChain[i]);
            }
        }

        if (x509CertificateChain.isEmpty()) {
            String msg = String.format(AUTHENTICATION_REQUIREMENT, CERTIFICATE_CHAIN);
            LOG.severe(msg);
            throw new SshException(msg, 4);
        }

        return x509CertificateChain;
    }

    private void extractUserName(X509Certificate x509Certificate) throws SshException {
        if (userName == null) {
            String name = getUserNameFromSubjectDn(x509Certificate.getSubjectDN().getName());
            // A missing or empty CN stops authentication with an error.
            if (!isValidName(name)) {
                String msg = String.format(AUTHENTICATION_REQUIREMENT, USERNAME);
                LOG.severe(msg);
                throw new SshException(msg, 4);
            }
            userName = name;
        }
    }

    private String getUserNameFromSubjectDn(String subDN) {
        final String uidSubDNToken = "CN=";
        String tmp = subDN;
        // Splits on commas and returns the text after '=' in the first part that starts exactly
        // with CN=; for example, "CN=alice,O=org" gives "alice". It returns null when no part
        // matches.
        String[] dnSplit = tmp.split(",");
        for (int i = 0; i < dnSplit.length; i++) {
            String token = dnSplit[i];
            if (token.startsWith(uidSubDNToken)) {
                return token.substring(token.indexOf('=') + 1);
            }
        }
        return null;
    }

    private boolean isValidName(String name) {
        return name != null && name.length() > 0;
    }

}
