package se.elnolia.security.launcher;

/**
 * A launcher that tells its version and can be run under a meta launcher (the Server of the
 * Starter).
 */
public interface VersionedLauncherInterface extends LauncherInterface {

    /**
     * VersionedLauncherAdapter puts this text in its error for an older revision.
     */
    String getVersion();

    void setMetaLauncher(MetaLauncherInterface metaLauncher);
}
