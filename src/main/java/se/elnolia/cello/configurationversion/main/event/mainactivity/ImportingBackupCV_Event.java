/*
 * Main-activity event for importing a backup CV from an FTP server, with fixed id 7.
 */
package se.elnolia.cello.configurationversion.main.event.mainactivity;

public class ImportingBackupCV_Event extends MainActivityEvent {

    public ImportingBackupCV_Event(Object source) {
        super(source, 7, "Importing a backup CV from a FTP Server.");
    }

}
