/*
 * Abstract base whose subclasses each pass a fixed numeric identifier and slogan, along with the
 * source, unchanged to ActivityEvent.
 */
package se.elnolia.cello.configurationversion.main.event.detailedactivity;

import se.elnolia.cello.configurationversion.main.event.ActivityEvent;

/**
 * DetailedActivityEvent implements state diagram detailed activity events.
 */
public abstract class DetailedActivityEvent extends ActivityEvent {

	public DetailedActivityEvent(Object source, int identifier, String slogan) {
		super(source, identifier, slogan);
	}

}
