package se.elnolia.security.launcher.emnotification;

/**
 * Hands events from one launchable to the listeners of all.
 */
public interface EmNotificationServiceInterface {

    void addEmNotificationListener(EmNotificationListenerInterface listener);

    void removeEmNotificationListener(EmNotificationListenerInterface listener);

    /**
     * EmNotificationService delivers at once; the call returns after every listener has run.
     */
    void sendNotification(EmEventInterface note);
}
