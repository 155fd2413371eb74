/*
 * Checks that a descriptor naming a missing application class makes Starter.main throw
 * LauncherException and yields one readable error sentence. The sentence is caught by a handler on
 * the launcher's logger. Because the error is logged from another thread, the test polls the
 * collected messages for up to five seconds before asserting.
 */
package se.elnolia.security.launcher;

import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.logging.Handler;
import java.util.logging.LogRecord;
import java.util.logging.Logger;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import se.elnolia.security.nodeweb.NodeWebFolder;
import se.elnolia.security.nodeweb.NodeWebServer;
import se.elnolia.security.starter.Starter;

class LauncherTest {

    /** Held here: a logger that nothing holds may be collected, and the handler added to it with it. */
    private static final Logger LOG = Logger.getLogger("se.elnolia.security.launcher");

    @Test
    void missingApplicationClassGivesASentence(@TempDir final Path tmp) throws Exception {
        final Path em = NodeWebFolder.write(tmp.resolve("web").toFile()).toPath().resolve("em/demo");
        // Only the class name is changed, so the jar and the rest of the descriptor still load and
        // the failure comes from the missing class alone.
        Files.writeString(em.resolve("missing.xml"), Files.readString(em.resolve("demoapp.xml"))
                .replace("demo.DemoApplication", "demo.NoSuchApplication"));
        final NodeWebServer web = new NodeWebServer(tmp.resolve("web").toFile(), 0);
        System.setProperty("se.elnolia.security.launcher.noExitOnError", "true");
        System.setProperty("launchertest.silent", "true");
        System.setProperty("se.elnolia.security.launcher.launcherdir", tmp.resolve("home").toString());
        System.setProperty("se.elnolia.security.launcher.cachedirname", tmp.resolve("cache").toString());
        // The error dialogs' messages, as they log them.
        final List<String> messages = new CopyOnWriteArrayList<String>();
        LOG.addHandler(new Handler() {
            public void publish(final LogRecord r) {
                messages.add(r.getMessage());
            }
            public void flush() {
            }
            public void close() {
            }
        });
        try {
            assertThrows(LauncherException.class, () -> Starter.main(new String[] {
                "hostname=http://localhost:" + web.getPort(), "applPath=/em/demo/missing.xml" }));

            // the launcher's own thread shows the error
            final String sentence = "Error: Could not create the application - The application cannot start";
            // Polls 100 times with a 50 ms sleep, so the test waits about five seconds in all
            // before the assertion reports the messages it did collect.
            for (int i = 0; i < 100 && !messages.contains(sentence); i++) {
                Thread.sleep(50);
            }
            assertTrue(messages.contains(sentence), messages.toString());
        } finally {
            web.stop();
        }
    }
}
