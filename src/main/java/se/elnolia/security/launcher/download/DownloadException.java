/*
 * Subclass of CacheException, so a catch of CacheException also takes download failures; each
 * constructor passes its arguments unchanged up the chain, and those taking EProps let the error
 * properties travel with the exception.
 */
package se.elnolia.security.launcher.download;

import se.elnolia.security.launcher.cache.CacheException;
import se.elnolia.security.launcher.eprops.EProps;

/**
 * Thrown when a file cannot be downloaded from the node or a software server.
 */
public class DownloadException extends CacheException {

    private static final long serialVersionUID = 1L;

    public DownloadException(final String message) {
        super(message);
    }

    public DownloadException(final String message, final Throwable cause) {
        super(message, cause);
    }

    public DownloadException(final String message, final EProps props, final Throwable cause) {
        super(message, props, cause);
    }

    public DownloadException(final EProps props, final Throwable cause) {
        super(props, cause);
    }
}
