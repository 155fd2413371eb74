/*
 * Starts an Apache MINA SSHD server on a free local port and points an SshSftpProvider at it. The
 * server serves SFTP from a temp folder, runs a local process shell, and takes either a password
 * login for emuser/secret or an X509 public key check. TheFactory's stub suppliers give the
 * provider its credentials: the first throws, and the second builds a LoginModel from the mutable
 * password field. The server and provider are shared by every test. Tests that swap the shell
 * factory, the suppliers or the password put them back in finally.
 */
package se.elnolia.cello.emt.sshsftpservice;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.lang.reflect.Proxy;
import java.security.Signature;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Properties;

import org.apache.sshd.common.file.virtualfs.VirtualFileSystemFactory;
import org.apache.sshd.common.util.buffer.Buffer;
import org.apache.sshd.common.util.buffer.ByteArrayBuffer;
import org.apache.sshd.server.SshServer;
import org.apache.sshd.server.auth.AbstractUserAuth;
import org.apache.sshd.server.auth.AbstractUserAuthFactory;
import org.apache.sshd.server.auth.UserAuth;
import org.apache.sshd.server.auth.password.UserAuthPasswordFactory;
import org.apache.sshd.server.session.ServerSession;
import org.apache.sshd.server.keyprovider.SimpleGeneratorHostKeyProvider;
import org.apache.sshd.server.shell.InteractiveProcessShellFactory;
import org.apache.sshd.server.shell.ProcessShellFactory;
import org.apache.sshd.sftp.server.SftpSubsystemFactory;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.Timeout;
import org.junit.jupiter.api.io.TempDir;

import se.elnolia.cello.emt.sshsftpservice.credential.impl.LoginModel;
import se.elnolia.cello.emt.sshsftpservice.exception.EmSshLoginException;
import se.elnolia.cello.emt.sshsftpservice.exception.EmSshTimeoutException;
import se.elnolia.cello.emt.sshsftpservice.factory.impl.TheFactory;
import se.elnolia.security.launcher.LauncherInterface;

/**
 * SFTP and SSH commands through the provider against an SSH server on this machine; central sign-in is not
 * available, so the node password is used.
 */
class SshSftpProviderTest {

    @TempDir
    static Path serverRoot;
    @TempDir
    static Path local;

    private static SshServer server;
    private static SshSftpProvider provider;
    /**
     * The supplier reads this at each login, so a test can change the password the provider sends.
     */
    private static String password = "secret";

    @BeforeAll
    static void startServerAndProvider() throws Exception {
        server = SshServer.setUpDefaultServer();
        server.setPort(0);
        server.setKeyPairProvider(new SimpleGeneratorHostKeyProvider());
        // Compares with the literal "secret", not the field, so changing the field makes the
        // server refuse.
        server.setPasswordAuthenticator((user, pw, session) -> "emuser".equals(user) && "secret".equals(pw));
        // Password and "publickey" logins are offered; X509AuthFactory handles the second.
        server.setUserAuthFactories(Arrays.asList(UserAuthPasswordFactory.INSTANCE, new X509AuthFactory()));
        server.setSubsystemFactories(Collections.singletonList(new SftpSubsystemFactory()));
        server.setFileSystemFactory(new VirtualFileSystemFactory(serverRoot));
        // The line-ending test swaps in a pseudo-terminal shell and puts this one back.
        server.setShellFactory(InteractiveProcessShellFactory.INSTANCE);
        server.start();

        // The first supplier throws EmSshLoginException; the second returns the current value of
        // password each time it is called.
        TheFactory.setStubCredentialsSuppliers(title -> {
            throw new EmSshLoginException("No central sign-in");
        }, title -> new LoginModel("emuser", password.toCharArray()));
        Properties props = new Properties();
        props.setProperty("address", "localhost");
        props.setProperty("SSH_PORT", String.valueOf(server.getPort()));
        // The provider is given a launcher, but every call on this proxy returns null.
        LauncherInterface launcher = (LauncherInterface) Proxy.newProxyInstance(
            LauncherInterface.class.getClassLoader(), new Class<?>[] {LauncherInterface.class }, (p, m, a) -> null);
        provider = new SshSftpProvider();
        // The provider gets the server's host and SSH_PORT through props.
        provider.run("localhost", props, launcher, null);
    }

    @AfterAll
    static void stopServer() throws Exception {
        // Resets the stub suppliers once every test is done.
        TheFactory.setStubCredentialsSuppliers(null, null);
        server.stop();
    }

    @Test
    void putAndGet() throws Exception {
        Path file = Files.write(local.resolve("report.txt"), "node report".getBytes(StandardCharsets.UTF_8));
        Path back = Files.createDirectory(local.resolve("back"));
        // Collects each byte count the get reports; their sum must be 11, the length of "node
        // report".
        List<Long> progressed = new ArrayList<Long>();
        FileTransferProgress progress = new FileTransferProgress() {
            public void started(long fileSize, String fullPath) {
            }

            public void progressed(long bytesTransferred) {
                progressed.add(bytesTransferred);
            }

            public void completed() {
            }

            public boolean isCancelled() {
                return false;
            }
        };

        EmSftp sftp = provider.getSftp("Test");
        try {
            // The folder and the upload path are relative to the SFTP root, that is serverRoot.
            sftp.mkdir("up");
            sftp.put(file.toString(), "up", null);
            assertEquals("node report", new String(Files.readAllBytes(serverRoot.resolve("up/report.txt")),
                StandardCharsets.UTF_8));

            sftp.cd("up");
            // After cd, the pattern "report.*" is matched in "up", and the attributes of each
            // fetched file come back.
            Collection<FileAttributes> got = sftp.get("report.*", back.toString(), progress);
            assertEquals(1, got.size());
            assertEquals("report.txt", got.iterator().next().getName());
            assertEquals("node report", new String(Files.readAllBytes(back.resolve("report.txt")),
                StandardCharsets.UTF_8));
            assertEquals(11L, progressed.stream().mapToLong(Long::longValue).sum());
            assertTrue(sftp.isOpen());
        } finally {
            sftp.exit();
        }
    }

    @Test
    @Timeout(20)
    void sshCommandRunsAndOneOutlastingItsTimeoutFails() throws Exception {
        EmSsh ssh = provider.getSsh("Test");
        try {
            // The command's output keeps its trailing line separator, written as this system's.
            assertEquals("node up" + System.lineSeparator(), ssh.send("echo node up", 20000));
        } finally {
            ssh.exit();
        }
        EmSsh slow = provider.getSsh("Test");
        try {
            // sleep 30 outlasts the 500 ms limit and must throw. @Timeout(20) bounds the test if
            // it does not.
            assertThrows(EmSshTimeoutException.class, () -> slow.send("sleep 30", 500));
        } finally {
            slow.exit();
        }
    }

    @Test
    @Timeout(20)
    void sshCommandOutputLineEndingLikeTheCommandIsKept() throws Exception {
        // The second line ends with the same text as the command "cat <path>", the way a terminal
        // echo would look. The expected output keeps both lines.
        Path listed = Files.write(local.resolve("listed.txt"), ("first\nsay cat " + local.resolve("listed.txt") + "\n")
            .getBytes(StandardCharsets.UTF_8));
        // A shell on a pseudo terminal, as on a node: the terminal echoes the command before its output.
        server.setShellFactory(new ProcessShellFactory("script -qfc 'PS1= sh' /dev/null",
            "script", "-qfc", "PS1= sh", "/dev/null"));
        EmSsh ssh = provider.getSsh("Test");
        try {
            assertEquals("first" + System.lineSeparator() + "say cat " + listed + System.lineSeparator(),
                ssh.send("cat " + listed, 20000));
        } finally {
            ssh.exit();
            // The default shell factory comes back even when the assertion fails.
            server.setShellFactory(InteractiveProcessShellFactory.INSTANCE);
        }
    }

    @Test
    void centralSignInLogsInWithTheUsersCertificate() throws Exception {
        File keyStore = local.resolve("user.p12").toFile();
        // keytool from the running JDK writes an RSA key pair with CN=emuser to a PKCS12 store;
        // exit code 0 shows it worked.
        Process keytool = new ProcessBuilder(new File(System.getProperty("java.home"), "bin/keytool").getPath(),
            "-genkeypair", "-alias", "user", "-keyalg", "RSA", "-keysize", "2048", "-dname", "CN=emuser,O=Operator",
            "-validity", "2", "-storetype", "PKCS12", "-keystore", keyStore.getPath(), "-storepass", "changeit",
            "-keypass", "changeit").inheritIO().start();
        assertEquals(0, keytool.waitFor());
        // The properties point the login at the new store. The second supplier throws
        // AssertionError, so any use of the node password fails the test.
        System.setProperty("se.elnolia.security.login.keystore", keyStore.getPath());
        System.setProperty("se.elnolia.security.login.password", "changeit");
        TheFactory.setStubCredentialsSuppliers(null, title -> {
            throw new AssertionError("The node password was asked for");
        });
        try {
            EmSftp sftp = provider.getSftp("Test");
            assertTrue(sftp.isOpen());
            sftp.exit();
        } finally {
            System.clearProperty("se.elnolia.security.login.keystore");
            System.clearProperty("se.elnolia.security.login.password");
            // The suppliers set in startServerAndProvider are put back.
            TheFactory.setStubCredentialsSuppliers(title -> {
                throw new EmSshLoginException("No central sign-in");
            }, title -> new LoginModel("emuser", password.toCharArray()));
        }
    }

    @Test
    void refusedPasswordIsALoginFailure() {
        // The supplier now hands "wrong" to a server that wants "secret", so getSftp must throw
        // EmSshLoginException.
        password = "wrong";
        try {
            assertThrows(EmSshLoginException.class, () -> provider.getSftp("Test"));
        } finally {
            password = "secret";
        }
    }

    /**
     * The node's side of the X509 public key method: the key blob holds the certificate chain and
     * the signature covers the session id and the request.
     */
    static class X509AuthFactory extends AbstractUserAuthFactory {
        X509AuthFactory() {
            // The method name the server offers and matches requests against.
            super("publickey");
        }

        @Override
        public UserAuth createUserAuth(ServerSession session) {
            return new AbstractUserAuth("publickey") {
                @Override
                protected Boolean doAuth(Buffer buffer, boolean init) throws Exception {
                    // The request holds a signature flag, the algorithm name and the key blob. The
                    // blob is read as its own buffer, which skips one leading int and then takes
                    // the next byte string as the DER certificate.
                    boolean hasSignature = buffer.getBoolean();
                    String algorithm = buffer.getString();
                    byte[] blob = buffer.getBytes();
                    Buffer chain = new ByteArrayBuffer(blob);
                    chain.getInt();
                    X509Certificate cert = (X509Certificate) CertificateFactory.getInstance("X.509")
                        .generateCertificate(new ByteArrayInputStream(chain.getBytes()));
                    // A request without a signature, or from any user but emuser, is refused.
                    if (!hasSignature || !"emuser".equals(getUsername())) {
                        return false;
                    }
                    // Rebuilds the signed data of an SSH public key request: session id, message
                    // byte 50, user, service, "publickey", TRUE, algorithm and blob. The next byte
                    // string of the request is then checked as a SHA1withRSA signature under the
                    // certificate's key.
                    Buffer signed = new ByteArrayBuffer();
                    signed.putBytes(getServerSession().getSessionId());
                    signed.putByte((byte) 50);
                    signed.putString(getUsername());
                    signed.putString(getService());
                    signed.putString("publickey");
                    signed.putBoolean(true);
                    signed.putString(algorithm);
                    signed.putBytes(blob);
                    Signature verifier = Signature.getInstance("SHA1withRSA");
                    verifier.initVerify(cert.getPublicKey());
                    verifier.update(signed.getCompactData());
                    return verifier.verify(buffer.getBytes());
                }
            };
        }
    }
}
