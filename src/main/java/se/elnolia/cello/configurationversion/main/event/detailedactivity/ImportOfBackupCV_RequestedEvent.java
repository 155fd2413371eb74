package se.elnolia.cello.configurationversion.main.event.detailedactivity;

/**
 * ImportOfBackupCV_RequestedEvent is to be issued when an action to import 
 * a backup CV from a remote server has been received.
 */
public class ImportOfBackupCV_RequestedEvent extends DetailedActivityEvent {
	
	/**
	 * Identifier 29 marks receipt of the request to import a backup CV.
	 */
	public ImportOfBackupCV_RequestedEvent( Object source ) {
	
		super( source, 29, "Import of backup CV requested." );
	}
}
