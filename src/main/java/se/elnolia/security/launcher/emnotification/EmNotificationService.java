package se.elnolia.security.launcher.emnotification;

import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Sends each event to every registered listener, in registration order, on the sender's thread.
 * A listener is registered once however often it is added.
 */
public class EmNotificationService implements EmNotificationServiceInterface {

    /**
     * Copy on write lets a listener add or remove listeners during a send without a
     * ConcurrentModificationException; the send goes on over the list as it was.
     */
    private final CopyOnWriteArrayList<EmNotificationListenerInterface> listeners =
            new CopyOnWriteArrayList<EmNotificationListenerInterface>();

    public void addEmNotificationListener(final EmNotificationListenerInterface listener) {
        // A null listener is ignored, so a send never meets one.
        if (listener != null) {
            listeners.addIfAbsent(listener);
        }
    }

    public void removeEmNotificationListener(final EmNotificationListenerInterface listener) {
        listeners.remove(listener);
    }

    public void sendNotification(final EmEventInterface note) {
        // An exception from a listener ends the send, so later listeners do not get the event.
        for (EmNotificationListenerInterface listener : listeners) {
            listener.handleEmNotification(note);
        }
    }
}
