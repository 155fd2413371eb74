package se.elnolia.security.launcher.cache;

/**
 * Thrown when a requested file is not in the cache.
 */
public class CachedFileNotFoundException extends CacheException {

    private static final long serialVersionUID = 1L;

    /**
     * Carries only a message, with no cause and no error properties.
     */
    public CachedFileNotFoundException(final String message) {
        super(message);
    }
}
