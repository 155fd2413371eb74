/*
 * Main-activity event for cancelling a restore of a downloaded backup CV, with fixed id 10 and a
 * fixed description.
 */
package se.elnolia.cello.configurationversion.main.event.mainactivity;

public class CancellingRestoreOfDownloadedBackupCV_Event extends MainActivityEvent {

    public CancellingRestoreOfDownloadedBackupCV_Event(Object source) {
        super(source, 10, "Cancelling restore of a downloaded backup CV.");
    }

}
