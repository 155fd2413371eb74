package se.elnolia.security.launcher.emnotification;

/**
 * An event sent between the launchables of a launcher.
 */
public interface EmEventInterface {

    /** The kind of event. */
    String getEventType();

    /** The object that sent the event. */
    Object getSource();
}
