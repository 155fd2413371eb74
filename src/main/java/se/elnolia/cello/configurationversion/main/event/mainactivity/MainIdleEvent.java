/*
 * Main-activity event for the idle state of the CV function, with id 0 and a fixed description.
 */
package se.elnolia.cello.configurationversion.main.event.mainactivity;

public class MainIdleEvent extends MainActivityEvent {

    public MainIdleEvent(Object source) {
        super(source, 0, "The CV function is idle.");
    }

}
