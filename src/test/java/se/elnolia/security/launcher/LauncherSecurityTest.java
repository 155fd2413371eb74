/*
 * Starts an application whose descriptor turns CORBA security on and checks that sign-in has
 * happened by the time Starter.main returns. It writes a node web folder, derives secure.xml from
 * demoapp.xml, and creates a user key pair with keytool. It points the login properties at that
 * key pair, then serves the folder on a free port. It ends by expecting one running application
 * and the signed-in certificate to carry CN=user.
 */
package se.elnolia.security.launcher;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import se.elnolia.security.login.LoginServicesFactory;
import se.elnolia.security.nodeweb.NodeWebFolder;
import se.elnolia.security.nodeweb.NodeWebServer;
import se.elnolia.security.starter.Starter;

class LauncherSecurityTest {

    @Test
    void corbaSecurityOnSignsInBeforeTheApplicationStarts(@TempDir final Path tmp) throws Exception {
        final Path em = NodeWebFolder.write(tmp.resolve("web").toFile()).toPath().resolve("em/demo");
        Files.writeString(em.resolve("secure.xml"), Files.readString(em.resolve("demoapp.xml"))
                .replace("corbaSecurity=\"OFF\"", "corbaSecurity=\"ON\""));
        // The user's key and certificate, which the sign-in stand-in reads.
        final String keyStore = tmp.resolve("user.p12").toString();
        // keytool is taken from the running JDK's java.home, so it does not need to be on the
        // PATH; exit code 0 means the keystore was written.
        assertEquals(0, new ProcessBuilder(System.getProperty("java.home") + "/bin/keytool", "-genkeypair",
                "-keystore", keyStore, "-storetype", "PKCS12", "-storepass", "secret", "-alias", "user",
                "-dname", "CN=user", "-keyalg", "RSA").inheritIO().start().waitFor());
        System.setProperty("se.elnolia.security.login.keystore", keyStore);
        System.setProperty("se.elnolia.security.login.password", "secret");
        // Port 0 lets the server pick a free port, which getPort then reports for the hostname
        // argument.
        final NodeWebServer web = new NodeWebServer(tmp.resolve("web").toFile(), 0);
        System.setProperty("se.elnolia.security.launcher.noExitOnError", "true");
        System.setProperty("launchertest.silent", "true");
        // The launcher's directory and its cache are kept inside the temporary folder, away from
        // any real one.
        System.setProperty("se.elnolia.security.launcher.launcherdir", tmp.resolve("home").toString());
        System.setProperty("se.elnolia.security.launcher.cachedirname", tmp.resolve("cache").toString());
        try {
            Starter.main(new String[] { "hostname=http://localhost:" + web.getPort(), "applPath=/em/demo/secure.xml" });

            assertEquals(1, MetaLauncher.getDelegate().getLauncher(null).getRunningApplications().size());
            // The first certificate in the chain comes from the keystore created above, so its
            // subject is the CN=user given to keytool.
            assertEquals("CN=user", ((java.security.cert.X509Certificate) LoginServicesFactory.getLoginServices()
                    .getCredentials().getCertificateChain()[0]).getSubjectX500Principal().getName());
        } finally {
            // Stopping the server in finally frees its port even when an assertion fails.
            web.stop();
        }
    }
}
