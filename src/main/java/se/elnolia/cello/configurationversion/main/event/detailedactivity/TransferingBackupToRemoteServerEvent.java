package se.elnolia.cello.configurationversion.main.event.detailedactivity;

/**
 * When a backup CV is exported to a remote server issue a 
 * TransferingBackupToRemoteServerEvent.
 * 
 *
 */
public class TransferingBackupToRemoteServerEvent extends DetailedActivityEvent {

	/**
	 * Identifier 2 marks transfer of a backup CV to the remote server.
	 */
	public TransferingBackupToRemoteServerEvent( Object source ) {
	
		super( source, 2, "The backup CV is transferred to a remote FTP Server." );
	}
}
