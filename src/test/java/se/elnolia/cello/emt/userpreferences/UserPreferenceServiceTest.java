/*
 * Checks that UserPreferenceService keeps preferences across sessions. user.home is pointed at a
 * temporary directory, values are set and removed in one service instance, exit is called, and the
 * values are read from a second instance. The launcher is a proxy that records the first argument
 * of each onExit call and otherwise returns null.
 */
package se.elnolia.cello.emt.userpreferences;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.lang.reflect.Proxy;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import se.elnolia.security.launcher.LauncherInterface;

/**
 * Preferences set in one session are stored at exit and read back in the next, in a fresh home.
 */
class UserPreferenceServiceTest {

    @TempDir
    Path home;

    @Test
    void storedAtExitAndReadBackInTheNextSession() throws Exception {
        String oldHome = System.getProperty("user.home");
        // user.home is swapped so the stored preferences go into the temporary directory; the old
        // value is put back in finally.
        System.setProperty("user.home", home.toString());
        List<Object> exited = new ArrayList<Object>();
        LauncherInterface launcher = (LauncherInterface) Proxy.newProxyInstance(
            LauncherInterface.class.getClassLoader(), new Class<?>[] {LauncherInterface.class }, (p, m, a) -> {
                if (m.getName().equals("onExit")) {
                    exited.add(a[0]);
                }
                return null;
            });
        try {
            UserPreferenceService first = new UserPreferenceService();
            first.run("node", new Properties(), launcher, null);
            first.setPreference("table.columns", "name;state");
            first.setPreference("window.x", "10");
            first.removePreference("window.x");
            first.exit();
            // The service passes itself as the argument of the first onExit call.
            assertEquals(first, exited.get(0));

            UserPreferenceService second = new UserPreferenceService();
            second.run("node", new Properties(), launcher, null);
            assertEquals("name;state", second.getPreference("table.columns", "none"));
            // window.x was set and then removed before exit, so the second session lacks it and
            // returns the default.
            assertEquals("none", second.getPreference("window.x", "none"));
        } finally {
            System.setProperty("user.home", oldHome);
        }
    }
}
