/*
 * Holds preferences in an in-memory Properties set backed by one file. The file is read lazily on
 * the first get, set, remove or save; after that only memory changes until savePreferences writes
 * the whole set back. Each getInstance call makes a separate instance, so two instances on the
 * same file keep separate copies and the later save overwrites the earlier one.
 */
package se.elnolia.cello.emt.userpreferences.storage.impl;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Properties;
import java.util.logging.Level;

import se.elnolia.cello.emt.userpreferences.storage.ifc.StorageAccess;
import se.elnolia.cello.emt.userpreferences.utils.impl.UserPreferencesLog;

public class Storage implements StorageAccess {

    private Properties properties = null;
    private boolean fileChecked = false;

    private File preferencesFile;

    public static StorageAccess getInstance(String fileName) {
        return new Storage(fileName);
    }

    private Storage(String fileName) {
        preferencesFile = new File(fileName);
        properties = new Properties();
    }

    @Override
    public void savePreferences() throws IOException {
        // Loading first means that a save made before any other access still keeps the entries
        // already in the file, instead of writing an empty set.
        loadProperties();
        preferencesFile.getParentFile().mkdirs();
        FileOutputStream outFileStream = new FileOutputStream(preferencesFile);
        properties.store(outFileStream, "User Preferences");
        outFileStream.close();
    }

    @Override
    public String getPreference(String key, String defaultValue) {
        loadProperties();
        return properties.getProperty(key, defaultValue);
    }

    @Override
    public void setPreference(String key, String value) {
        loadProperties();

        // Properties rejects null values, so a null value is treated as a removal.
        if (null == value)
            properties.remove(key);
        else
            properties.setProperty(key, value);
    }

    @Override
    public void removePreference(String preferenceKey) {
        loadProperties();
        properties.remove(preferenceKey);
    }

    private void loadProperties() {
        if (!fileChecked) {
            // The flag is set before reading, so a missing file or a failed load is never retried,
            // and the set simply starts empty or partly filled.
            fileChecked = true;

            if (preferencesFile.exists()) {
                // Properties file exists, read and load it
                try {
                    FileInputStream inFileStream = new FileInputStream(preferencesFile);
                    properties.load(inFileStream);
                    inFileStream.close();

                } catch (IOException e) {
                    UserPreferencesLog.logger().log(Level.WARNING, "It was not possible to load properties.\n" + UserPreferencesLog.stackToString(e));
                }
            }
        }
    }
}
