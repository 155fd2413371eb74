/*
 * Writes the node web folder and serves it on a free port. It points the launcher's folder
 * properties at temporary folders and turns on silent mode. It then calls Starter.main twice with
 * the same host and expects both applications in the one launcher. The server is stopped in the
 * finally block, even when the assertion fails.
 */
package se.elnolia.security.starter;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import se.elnolia.security.launcher.MetaLauncher;
import se.elnolia.security.nodeweb.NodeWebFolder;
import se.elnolia.security.nodeweb.NodeWebServer;

class SecondStartTest {

    @Test
    void secondStartHandsItsApplicationToTheRunningLauncher(@TempDir final Path tmp) throws Exception {
        // Port 0 lets the server pick a free port, which getPort reports later.
        final NodeWebServer web = new NodeWebServer(NodeWebFolder.write(tmp.resolve("web").toFile()), 0);
        System.setProperty("se.elnolia.security.launcher.noExitOnError", "true");
        System.setProperty("launchertest.silent", "true");
        System.setProperty("se.elnolia.security.launcher.launcherdir", tmp.resolve("home").toString());
        System.setProperty("se.elnolia.security.launcher.cachedirname", tmp.resolve("cache").toString());
        // Taken when the environment has no DISPLAY; its ':' is in the folder's name.
        System.setProperty("DISPLAY", ":99");
        try {
            final String[] args = { "hostname=http://localhost:" + web.getPort() };
            // The first call starts the launcher and the demo application.
            Starter.main(args);
            // The second call uses the same arguments and the same property settings, so it meets
            // the launcher the first call left running.
            Starter.main(args);

            // The second Starter's application runs in the first one's launcher.
            assertEquals(2, MetaLauncher.getDelegate().getLauncher(null).getRunningApplications().size());
        } finally {
            web.stop();
        }
    }
}
