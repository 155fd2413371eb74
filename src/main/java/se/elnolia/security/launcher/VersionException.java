package se.elnolia.security.launcher;

/**
 * Thrown when a configuration file of the requested version cannot be had.
 */
public class VersionException extends LauncherException {

    /**
     * Kept at 1 so the serialized form stays stable while the fields stay the same.
     */
    private static final long serialVersionUID = 1L;

    public VersionException(final String message) {
        super(message);
    }

    public VersionException(final String message, final Throwable cause) {
        super(message, cause);
    }
}
