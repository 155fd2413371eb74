package se.elnolia.security.launcher;

/**
 * A launchable that reports its own start-up progress to the launcher's progress display.
 */
public interface ProgressUpdaterInterface {

    /**
     * Gives the launchable the listener it reports its start-up progress on.
     */
    void setProgressListener(ProgressListenerInterface listener);
}
