package se.elnolia.security.launcher.cache;

/**
 * Thrown when a cached file has not the access rights it needs.
 */
public class CacheAccessException extends CacheException {

    /**
     * Kept at 1 so the serialized form stays stable while the fields stay the same.
     */
    private static final long serialVersionUID = 1L;

    public CacheAccessException(final String message) {
        super(message);
    }

    public CacheAccessException(final String message, final Throwable cause) {
        super(message, cause);
    }
}
