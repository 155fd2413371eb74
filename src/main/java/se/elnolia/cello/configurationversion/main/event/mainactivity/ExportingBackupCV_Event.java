/*
 * Main-activity event for exporting a backup CV to an FTP server, with fixed id 6.
 */
package se.elnolia.cello.configurationversion.main.event.mainactivity;

public class ExportingBackupCV_Event extends MainActivityEvent {

    public ExportingBackupCV_Event(Object source) {
        super(source, 6, "Exporting a backup CV to a FTP Server.");
    }

}
