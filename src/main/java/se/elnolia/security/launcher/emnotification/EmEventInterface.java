package se.elnolia.security.launcher.emnotification;

/**
 * An event sent between the launchables of a launcher.
 */
public interface EmEventInterface {
}
