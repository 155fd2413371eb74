/*
 * Main-activity event for confirming the restore of a downloaded backup CV, with fixed id 11 and a
 * fixed description.
 */
package se.elnolia.cello.configurationversion.main.event.mainactivity;

public class ConfirmingRestoreOfDownloadedBackupCV_Event extends MainActivityEvent {

    public ConfirmingRestoreOfDownloadedBackupCV_Event(Object source) {
        super(source, 11, "Confirming the restore of the downloaded backup CV.");
    }

}
