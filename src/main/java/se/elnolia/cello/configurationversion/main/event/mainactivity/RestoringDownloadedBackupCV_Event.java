/*
 * Main-activity event for restoring a downloaded backup CV, with fixed id 8 and a fixed
 * description.
 */
package se.elnolia.cello.configurationversion.main.event.mainactivity;

public class RestoringDownloadedBackupCV_Event extends MainActivityEvent {

    public RestoringDownloadedBackupCV_Event(Object source) {
        super(source, 8, "Restoring a downloaded backup CV.");
    }

}
