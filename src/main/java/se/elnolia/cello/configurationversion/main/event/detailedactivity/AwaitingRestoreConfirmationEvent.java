package se.elnolia.cello.configurationversion.main.event.detailedactivity;

/**
 * The AwaitingRestoreConfirmationEvent is to be issued when the new restored 
 * data has been committed and the node is waiting for confirmation (the action confirmRestore).  
 * 
 *
 */
public class AwaitingRestoreConfirmationEvent extends DetailedActivityEvent {

	/**
	 * Identifier 17 marks the wait for confirmRestore after the restored data is committed.
	 */
	public AwaitingRestoreConfirmationEvent( Object source ) {
		super( source, 17, "Waiting for confirmation of the restore request." );
	}
}
