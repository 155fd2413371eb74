package se.elnolia.security.launcher;

/**
 * The two class loaders shared by the applications of a launcher.
 */
public enum EmClassLoader {
    /**
     * Holds the sign-in classes, which are prepared before an application's own classes.
     */
    SECURITY_CLASS_LOADER,
    COMMON_CLASS_LOADER
}
