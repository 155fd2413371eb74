/*
 * Launcher-driven front for user preferences. run builds the file path, creates the storage and
 * opens a one-shot latch, and only after that can get, set and remove reach the storage; before
 * run they block. exit saves the in-memory preferences to file and then reports back to the
 * launcher, so skipping exit drops the session's changes. Both exit and the accessors need run to
 * have set the storage first.
 */
package se.elnolia.cello.emt.userpreferences;

import java.io.IOException;
import java.util.Properties;
import java.util.concurrent.CountDownLatch;
import java.util.logging.Level;

import se.elnolia.cello.emt.userpreferences.storage.ifc.StorageAccess;
import se.elnolia.cello.emt.userpreferences.storage.impl.Storage;
import se.elnolia.cello.emt.userpreferences.utils.impl.UserPreferencesLog;
import se.elnolia.cello.emt.utils.guihelper.MessageDialogFactory;
import se.elnolia.security.launcher.Launchable;
import se.elnolia.security.launcher.LauncherInterface;
import se.elnolia.security.launcher.ReusableLaunchable;

/** This class is a wrapper for the user preferences operation. The UserPreferenceService
 * is started and stopped through the launcher. When the UserPreferenceService is stopped,
 * the settings that have been made during the session are stored permanently to file.
 * It is possible to drop the storing by not calling exit(). */
public class UserPreferenceService implements ReusableLaunchable, UserPreferencesI {

    private static final String NOT_INITIATED = "UserPreferenceService not initiated.";
    private static final String FILE_NAME = "UserPreferences.dat";

    /**
     * The count is one and is never reset, so once run has counted down, every later wait returns
     * at once, including after reuse.
     */
    private CountDownLatch initialized = new CountDownLatch(1);

    private LauncherInterface launcher;

    private StorageAccess preferencesStorage;

    /**
     * Does nothing, so the storage and launcher set by the first run stay in use.
     */
    @Override
    public void reuse(String hostName, Properties parameters, LauncherInterface launcher, Launchable parent) {
    }

    @Override
    public void exit() {

        try {
            // A failed save is shown in a non-severe dialog and logged, and the exit still goes
            // on.
            preferencesStorage.savePreferences();
        } catch (IOException e) {
            MessageDialogFactory.createMessageDialog("User Preference saving problem",
                    "A problem arised when your settings should be saved to file. They could not be permanently stored.", e, false, null).setVisible(true);
            UserPreferencesLog.logger().log(Level.WARNING, "It was not possible to save to file.\n" + UserPreferencesLog.stackToString(e));
        }
        // Called whether or not the save succeeded.
        launcher.onExit(this);
    }

    @Override
    public boolean reconnect(String hostName, Properties parameters) {
        return true;
    }

    @Override
    public void run(String hostName, Properties parameters, LauncherInterface launcher, Launchable parent) {
        this.launcher = launcher;
        String sep = System.getProperty("file.separator");

        // With home /home/u and separator / this gives /home/u/<fixed folder>/UserPreferences.dat.
        // The folder need not exist yet, because saving creates it.
        String preferencesFileName = System.getProperty("user.home") + sep + "Ericsson" + sep + FILE_NAME;

        preferencesStorage = Storage.getInstance(preferencesFileName);

        // If this has not been done when using the retrieval methods, they will block.
        initialized.countDown();

    }

    @Override
    public String getPreference(String key, String defaultValue) {
        try {
            // Waits with no timeout. An interrupt during the wait returns the caller's default
            // instead of reading the storage.
            initialized.await();
        } catch (InterruptedException e) {
            UserPreferencesLog.logger().info(NOT_INITIATED + " Returning default value.");
            return defaultValue;
        }

        return preferencesStorage.getPreference(key, defaultValue);
    }

    @Override
    public void setPreference(String key, String value) {
        try {
            // An interrupt here drops the write, leaving only an info log entry.
            initialized.await();
        } catch (InterruptedException e) {
            UserPreferencesLog.logger().info(NOT_INITIATED + " Could not set preference.");
            return;
        }
        preferencesStorage.setPreference(key, value);
    }

    @Override
    public void removePreference(String preferenceKey) {
        try {
            initialized.await();
        } catch (InterruptedException e) {
            UserPreferencesLog.logger().info(NOT_INITIATED + " Could not remove preference.");
            return;
        }
        preferencesStorage.removePreference(preferenceKey);
    }
}
