package se.elnolia.security.launcher;

/**
 * Shows the progress of a launch (the splash window). The updater is the object that owns the
 * display for the moment.
 */
public interface ProgressListenerInterface {

    /**
     * Hands the display to updater; getUpdater tells who holds it now.
     */
    void setUpdater(Object updater);

    Object getUpdater();

    void setStatus(String status);

    void setProgress(String text, int value, int max);
}
