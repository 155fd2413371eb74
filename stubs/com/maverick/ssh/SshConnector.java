/*
 * Stand-in for the Maverick SSH library (com.maverick.*, com.sshtools.sftp), which no registry
 * here serves. It hands the real SSH work on to Apache MINA SSHD (org.apache.sshd).
 */
package com.maverick.ssh;

import java.util.concurrent.TimeUnit;

import org.apache.sshd.client.session.ClientSession;
import org.apache.sshd.common.keyprovider.KeyIdentityProvider;

/**
 * Opens SSH connections.
 */
public class SshConnector {

    static final long TIMEOUT_SECONDS = 30;

    public static SshConnector createInstance() throws SshException {
        return new SshConnector();
    }

    /**
     * Connects and exchanges keys; the client must then authenticate.
     */
    public SshClient connect(final SshTransport transport, final String username) throws SshException {
        final org.apache.sshd.client.SshClient client = org.apache.sshd.client.SshClient.setUpDefaultClient();
        // Only the identities handed to SshClient.authenticate are used, not the user's own keys.
        client.setKeyIdentityProvider(KeyIdentityProvider.EMPTY_KEYS_PROVIDER);
        client.setUserAuthFactories(SshClient.USER_AUTH_FACTORIES);
        client.start();
        try {
            final ClientSession session = client.connect(username, transport.getHost(), transport.getPort())
                    .verify(TIMEOUT_SECONDS, TimeUnit.SECONDS).getSession();
            return new SshClient(client, session);
        } catch (Exception e) {
            client.stop();
            throw new SshException("Could not connect to " + transport.getHost() + ":" + transport.getPort() + ": "
                    + e.getMessage(), SshException.CONNECT_FAILED, e);
        }
    }
}
