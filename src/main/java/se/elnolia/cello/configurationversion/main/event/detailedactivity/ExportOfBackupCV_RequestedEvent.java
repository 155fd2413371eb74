package se.elnolia.cello.configurationversion.main.event.detailedactivity;

/**
 * ExportOfBackupCV_RequestedEvent is to be issued when an action to export 
 * a backup CV to a remote server has been received.
 * 
 *
 */
public class ExportOfBackupCV_RequestedEvent extends DetailedActivityEvent {
	
	/**
	 * Identifier 28 marks receipt of the request to export a backup CV.
	 */
	public ExportOfBackupCV_RequestedEvent( Object source ) {
	
		super( source, 28, "Export of backup CV requested." );
	}
}
