/*
 * Opens an authenticated SSH client to the host and port named in the configuration and tries two
 * logins in turn. It first asks the central supplier for credentials; if they give a certificate
 * user name and the host accepts the certificate, that client is returned. Otherwise it asks the
 * user supplier for a name and password and logs in with those. Each attempt opens its own
 * transport. A client the host refuses is exited before the next step.
 */
package se.elnolia.cello.emt.sshsftpservice.maverickfacade.impl;

import com.maverick.ssh.PasswordAuthentication;
import com.maverick.ssh.SocketTransport;
import com.maverick.ssh.SshAuthentication;
import com.maverick.ssh.SshClient;
import com.maverick.ssh.SshConnector;
import com.maverick.ssh.SshException;

import se.elnolia.cello.emt.sshsftpservice.config.ifc.Configuration;
import se.elnolia.cello.emt.sshsftpservice.credential.ifc.SlsCredentialsSupplier;
import se.elnolia.cello.emt.sshsftpservice.credential.ifc.UserCredentials;
import se.elnolia.cello.emt.sshsftpservice.credential.ifc.UserCredentialsSupplier;
import se.elnolia.cello.emt.sshsftpservice.exception.EmSshLoginException;
import se.elnolia.cello.emt.sshsftpservice.maverickfacade.ifc.Connection;
import se.elnolia.security.login.creds.Credentials;
import se.elnolia.security.utils.EmLogger;

/**
 * Connects to the configured host and logs in: first with the certificate of the central sign-in
 * (X509 public key authentication), and when that is not possible with a user name and the node
 * password.
 */
public class ConnectionImpl implements Connection {

    private static final EmLogger LOG = EmLogger.SSH_SFTP_SERVICE;

    private final Configuration configuration;
    private final String callingApplicationTitle;
    private final SlsCredentialsSupplier slsCredentialsSupplier;
    private final UserCredentialsSupplier userCredentialsSupplier;

    public ConnectionImpl(Configuration configuration, String callingApplicationTitle,
            SlsCredentialsSupplier slsCredentialsSupplier, UserCredentialsSupplier userCredentialsSupplier) {
        this.configuration = configuration;
        this.callingApplicationTitle = callingApplicationTitle;
        this.slsCredentialsSupplier = slsCredentialsSupplier;
        this.userCredentialsSupplier = userCredentialsSupplier;
    }

    public SshClient connect() throws EmSshLoginException, SshException {
        String host = configuration.getHost();
        int port = configuration.getConnectionPort();
        SshConnector connector = SshConnector.createInstance();

        Credentials credentials = null;
        // Missing central credentials are not an error: the failure is logged and the password
        // login follows.
        try {
            credentials = slsCredentialsSupplier.getCredentials(callingApplicationTitle);
        } catch (EmSshLoginException e) {
            LOG.info("No central credentials, the node password is asked for: " + e.getMessage());
        }
        if (credentials != null) {
            X509AuthenticationClient x509 = new X509AuthenticationClient(credentials, true);
            String userName = x509.getUsername();
            // A certificate without a user name cannot start a connection, so it is skipped and
            // the password login follows.
            if (userName != null) {
                SshClient client = connector.connect(new SocketTransport(host, port), userName);
                if (client.authenticate(x509) == SshAuthentication.COMPLETE) {
                    LOG.info("Logged in to " + host + " with the certificate of " + userName);
                    return client;
                }
                // The refused client is closed before a second connection is opened for the
                // password login.
                client.exit();
                LOG.info("Login with the certificate of " + userName + " was refused by " + host);
            }
        }

        // Reached only when the certificate login is unavailable or refused. With the default
        // supplier from TheFactory, the login window is therefore shown only in that case.
        UserCredentials userCredentials = userCredentialsSupplier.getUserCredentials(callingApplicationTitle);
        try {
            String userName = userCredentials.getName().toString();
            SshClient client = connector.connect(new SocketTransport(host, port), userName);
            PasswordAuthentication password = new PasswordAuthentication();
            password.setUsername(userName);
            password.setPassword(new String(userCredentials.getPassword()));
            if (client.authenticate(password) == SshAuthentication.COMPLETE) {
                LOG.info("Logged in to " + host + " as " + userName);
                return client;
            }
            client.exit();
            // No further attempt is made: a refused password ends in EmSshLoginException for the
            // caller.
            throw new EmSshLoginException("Login to " + host + " as " + userName + " was refused.");
        } finally {
            // Runs on success, on refusal and on a connection error alike, so the password array
            // is cleared on every exit from the password login.
            userCredentials.erase();
        }
    }
}
