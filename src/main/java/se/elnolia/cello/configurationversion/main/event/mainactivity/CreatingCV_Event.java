/*
 * Main-activity event for creating a CV, with fixed id 1 and a fixed description.
 */
package se.elnolia.cello.configurationversion.main.event.mainactivity;

public class CreatingCV_Event extends MainActivityEvent {

    public CreatingCV_Event(Object source) {
        super(source, 1, "Creating a CV.");
    }

}
