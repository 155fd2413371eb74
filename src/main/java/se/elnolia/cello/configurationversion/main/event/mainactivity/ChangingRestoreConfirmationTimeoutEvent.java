/*
 * Main-activity event for changing the restore confirmation timeout value, with fixed id 12 and a
 * fixed description.
 */
package se.elnolia.cello.configurationversion.main.event.mainactivity;

public class ChangingRestoreConfirmationTimeoutEvent extends MainActivityEvent {

    public ChangingRestoreConfirmationTimeoutEvent(Object source) {
        super(source, 12, "Changing the restore confirmation timeout value.");
    }

}
