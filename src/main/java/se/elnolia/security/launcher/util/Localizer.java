package se.elnolia.security.launcher.util;

import java.util.MissingResourceException;
import java.util.ResourceBundle;

/**
 * The texts the launcher shows, from the resource bundle LauncherStrings in the user's locale.
 * A key without text is shown as itself.
 */
public class Localizer {

    private static final String BUNDLE = "se.elnolia.security.launcher.util.LauncherStrings";

    public static String getString(final String key) {
        try {
            // getBundle caches the bundle, so repeated calls are cheap; a missing bundle or key
            // returns the key.
            return ResourceBundle.getBundle(BUNDLE).getString(key);
        } catch (MissingResourceException e) {
            return key;
        }
    }
}
