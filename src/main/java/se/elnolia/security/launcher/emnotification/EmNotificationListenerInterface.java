package se.elnolia.security.launcher.emnotification;

/**
 * Receives the events sent through an EM notification service.
 */
public interface EmNotificationListenerInterface {

    /**
     * EmNotificationService calls this on the sender's thread, so the sender waits until it
     * returns.
     */
    void handleEmNotification(EmEventInterface event);
}
