package se.elnolia.cello.configurationversion.main.event.detailedactivity;

/**
 * When a backup CV is imported from a remote server issue a 
 * RetreivingBackupFromRemoteServerEvent.
 * 
 *
 */
public class RetreivingBackupFromRemoteServerEvent extends DetailedActivityEvent {

	/**
	 * Identifier 3 marks download of a remote backup CV to the node.
	 */
	public RetreivingBackupFromRemoteServerEvent( Object source ) {
	
		super( source, 3, "Downloads a remote backup of a CV to the node." );
	}
}
