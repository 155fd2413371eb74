/*
 * Main-activity event for verifying a downloaded backup CV before a restore, with fixed id 9 and a
 * fixed description.
 */
package se.elnolia.cello.configurationversion.main.event.mainactivity;

public class VerifyingDownloadedBackupCV_BeforeRestoreEvent extends MainActivityEvent {

    public VerifyingDownloadedBackupCV_BeforeRestoreEvent(Object source) {
        super(source, 9, "Verifying downloaded backup CV before restore.");
    }

}
