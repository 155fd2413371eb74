/*
 * Abstract base of the main-activity events, which forwards the source, numeric id and description
 * unchanged to ActivityEvent; the subclasses here use distinct ids 0 through 14.
 */
package se.elnolia.cello.configurationversion.main.event.mainactivity;

import se.elnolia.cello.configurationversion.main.event.ActivityEvent;

public abstract class MainActivityEvent extends ActivityEvent {

    public MainActivityEvent(Object source, int id, String description) {
        super(source, id, description);
    }

}
