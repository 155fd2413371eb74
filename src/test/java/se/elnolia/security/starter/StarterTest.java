/*
 * Starts a node web server on a free port, serving the folder NodeWebFolder writes. It runs
 * Starter.main against it with silent mode and temporary launcher folders. It then checks that the
 * Server is running, that exactly one DemoApplication runs, what host name that application got,
 * and that its jar landed in the cache.
 */
package se.elnolia.security.starter;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import se.elnolia.security.launcher.Launchable;
import se.elnolia.security.launcher.MetaLauncher;
import se.elnolia.security.nodeweb.NodeWebFolder;
import se.elnolia.security.nodeweb.NodeWebServer;

class StarterTest {

    @Test
    void startsTheApplicationOfTheNodeWebServer(@TempDir final Path tmp) throws Exception {
        final NodeWebServer web = new NodeWebServer(NodeWebFolder.write(tmp.resolve("web").toFile()), 0);
        System.setProperty("se.elnolia.security.launcher.noExitOnError", "true");
        System.setProperty("launchertest.silent", "true");
        System.setProperty("se.elnolia.security.launcher.launcherdir", tmp.resolve("home").toString());
        System.setProperty("se.elnolia.security.launcher.cachedirname", tmp.resolve("cache").toString());
        try {
            // Starter.main has returned by the time the assertions run.
            Starter.main(new String[] { "hostname=http://localhost:" + web.getPort() });

            // Once main has returned, the Server must report itself running.
            assertTrue(Server.isServerRunning());
            final List<Launchable> apps = new ArrayList<Launchable>(
                    MetaLauncher.getDelegate().getLauncher(null).getRunningApplications());
            assertEquals(1, apps.size());
            final Launchable app = apps.get(0);
            assertEquals("se.elnolia.security.nodeweb.demo.DemoApplication", app.getClass().getName());
            assertEquals("localhost:" + web.getPort(), app.getClass().getMethod("getHostName").invoke(app));
            // The launcher downloaded the application's jar into the cache.
            assertTrue(new File(tmp.toFile(), "cache/CXC1234567/R1A/demoapp.jar").isFile());
            // Silent mode built no frame, so exit only calls the launcher's onExit.
            app.exit();
        } finally {
            web.stop();
        }
    }
}
