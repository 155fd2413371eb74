package se.elnolia.security.launcher.cache;

/**
 * Thrown when a file in the cache fails verification (signature, manifest or tampering).
 */
public class VerifyException extends CacheException {

    private static final long serialVersionUID = 1L;

    /**
     * A subclass of CacheException, so handlers of cache errors also catch failed verification.
     */
    public VerifyException(final String message) {
        super(message);
    }

    public VerifyException(final String message, final Throwable cause) {
        super(message, cause);
    }
}
