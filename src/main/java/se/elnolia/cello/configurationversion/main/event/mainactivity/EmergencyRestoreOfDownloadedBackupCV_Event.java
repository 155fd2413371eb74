/*
 * Main-activity event for an emergency restore of a downloaded backup CV, with fixed id 14; it is
 * the only event here that declares a serialVersionUID.
 */
package se.elnolia.cello.configurationversion.main.event.mainactivity;

public class EmergencyRestoreOfDownloadedBackupCV_Event extends MainActivityEvent {

    private static final long serialVersionUID = 1L;

    public EmergencyRestoreOfDownloadedBackupCV_Event(Object source) {
        super(source, 14, "Executing emergency restore of a downloaded backup CV.");
    }

}
