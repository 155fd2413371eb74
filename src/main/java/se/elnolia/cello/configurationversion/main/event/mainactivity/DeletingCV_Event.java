/*
 * Main-activity event for deleting a CV, with fixed id 2 and a fixed description.
 */
package se.elnolia.cello.configurationversion.main.event.mainactivity;

public class DeletingCV_Event extends MainActivityEvent {

    public DeletingCV_Event(Object source) {
        super(source, 2, "Deleting a CV.");
    }

}
