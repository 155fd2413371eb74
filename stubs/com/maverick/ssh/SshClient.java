/*
 * Stand-in for the Maverick SSH library (com.maverick.*, com.sshtools.sftp), which no registry
 * here serves. It hands the real SSH work on to Apache MINA SSHD (org.apache.sshd).
 */
package com.maverick.ssh;

import java.io.IOException;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.apache.sshd.client.auth.AbstractUserAuth;
import org.apache.sshd.client.auth.AbstractUserAuthFactory;
import org.apache.sshd.client.auth.UserAuth;
import org.apache.sshd.client.auth.UserAuthFactory;
import org.apache.sshd.client.auth.password.UserAuthPasswordFactory;
import org.apache.sshd.client.future.AuthFuture;
import org.apache.sshd.client.session.ClientSession;
import org.apache.sshd.common.AttributeRepository;
import org.apache.sshd.common.SshConstants;
import org.apache.sshd.common.util.buffer.Buffer;

import com.maverick.ssh2.AuthenticationClient;
import com.maverick.ssh2.AuthenticationProtocol;
import com.maverick.ssh2.AuthenticationResult;

/**
 * A connected SSH client: authenticates and opens session channels.
 */
public class SshClient {

    private static final String PUBLICKEY = "publickey";
    private static final AttributeRepository.AttributeKey<AuthenticationClient> AUTHENTICATION_CLIENT =
            new AttributeRepository.AttributeKey<AuthenticationClient>();

    /**
     * The user authentication methods of a connection: an AuthenticationClient handed to
     * authenticate, else the password handed to it.
     */
    static final List<UserAuthFactory> USER_AUTH_FACTORIES = Arrays.<UserAuthFactory>asList(
            new ClientMethodFactory(), UserAuthPasswordFactory.INSTANCE);

    private final org.apache.sshd.client.SshClient client;
    private final ClientSession session;

    SshClient(final org.apache.sshd.client.SshClient client, final ClientSession session) {
        this.client = client;
        this.session = session;
    }

    /** The session of the SSH library doing the work. */
    public ClientSession getSession() {
        return session;
    }

    /**
     * @return SshAuthentication.COMPLETE or FAILED
     */
    public int authenticate(final SshAuthentication auth) throws SshException {
        // The stub accepts only a PasswordAuthentication, or an AuthenticationClient whose method
        // is "publickey", and throws BAD_API_USAGE for anything else. The library also has other
        // kinds, such as keyboard-interactive. A wait that runs past TIMEOUT_SECONDS without
        // success answers FAILED.
        if (auth instanceof PasswordAuthentication) {
            session.addPasswordIdentity(((PasswordAuthentication) auth).getPassword());
        } else if (auth instanceof AuthenticationClient && PUBLICKEY.equals(auth.getMethod())) {
            session.setAttribute(AUTHENTICATION_CLIENT, (AuthenticationClient) auth);
        } else {
            throw new SshException("Unsupported authentication method " + auth.getMethod(), SshException.BAD_API_USAGE);
        }
        try {
            final AuthFuture future = session.auth();
            future.await(SshConnector.TIMEOUT_SECONDS, TimeUnit.SECONDS);
            return future.isSuccess() ? SshAuthentication.COMPLETE : SshAuthentication.FAILED;
        } catch (IOException e) {
            throw new SshException("Authentication failed: " + e.getMessage(), SshException.UNEXPECTED_TERMINATION, e);
        }
    }

    public boolean isAuthenticated() {
        return session.isAuthenticated();
    }

    public SshSession openSessionChannel() throws SshException, ChannelOpenException {
        if (!session.isOpen()) {
            throw new SshException("The connection is closed", SshException.REMOTE_HOST_DISCONNECTED);
        }
        return new SshSession(session);
    }

    /** Closes the connection and releases its threads. */
    public void disconnect() {
        session.close(false);
        client.stop();
    }

    /** Same as disconnect. */
    public void exit() {
        disconnect();
    }

    /** Runs the session's AuthenticationClient as a user authentication method of the SSH library. */
    private static final class ClientMethodFactory extends AbstractUserAuthFactory {

        ClientMethodFactory() {
            super(PUBLICKEY);
        }

        @Override
        public UserAuth createUserAuth(final ClientSession clientSession) {
            return new AbstractUserAuth(PUBLICKEY) {
                private boolean sent = false;

                @Override
                protected boolean sendAuthDataRequest(final ClientSession s, final String service) throws Exception {
                    final AuthenticationClient method = s.getAttribute(AUTHENTICATION_CLIENT);
                    if (sent || method == null) {
                        return false;
                    }
                    sent = true;
                    try {
                        // The AuthenticationResult thrown by the method decides success here.
                        // Returning normally counts as a request sent.
                        method.authenticate(new Protocol(s), service);
                    } catch (AuthenticationResult r) {
                        return r.getResult() == SshAuthentication.COMPLETE;
                    }
                    return true;
                }

                @Override
                protected boolean processAuthDataRequest(final ClientSession s, final String service, final Buffer buffer) {
                    return false;
                }
            };
        }
    }

    /** Sends the method's requests on the session. */
    private static final class Protocol implements AuthenticationProtocol {
        private final ClientSession session;

        Protocol(final ClientSession session) {
            this.session = session;
        }

        public byte[] getSessionIdentifier() {
            return session.getSessionId();
        }

        public void sendRequest(final String user, final String service, final String methodName, final byte[] data)
                throws SshException {
            final Buffer buffer = session.createBuffer(SshConstants.SSH_MSG_USERAUTH_REQUEST);
            buffer.putString(user);
            buffer.putString(service);
            buffer.putString(methodName);
            if (data != null) {
                buffer.putRawBytes(data);
            }
            try {
                session.writePacket(buffer);
            } catch (IOException e) {
                throw new SshException("Could not send the authentication request: " + e.getMessage(),
                        SshException.UNEXPECTED_TERMINATION, e);
            }
        }
    }
}
