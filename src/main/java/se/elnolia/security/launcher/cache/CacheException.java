/*
 * Checked exception for files that cannot be had in the cache; each constructor hands its
 * arguments unchanged to LauncherException, and those taking EProps attach error properties that
 * ErrorPopUpPrinter can find in the cause chain.
 */
package se.elnolia.security.launcher.cache;

import se.elnolia.security.launcher.LauncherException;
import se.elnolia.security.launcher.eprops.EProps;

/**
 * Thrown when a file cannot be had in the cache.
 */
public class CacheException extends LauncherException {

    private static final long serialVersionUID = 1L;

    public CacheException(final String message) {
        super(message);
    }

    public CacheException(final String message, final Throwable cause) {
        super(message, cause);
    }

    public CacheException(final String message, final EProps props, final Throwable cause) {
        super(message, props, cause);
    }

    public CacheException(final EProps props, final Throwable cause) {
        super(props, cause);
    }
}
