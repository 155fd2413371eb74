package se.elnolia.cello.configurationversion.main.event.detailedactivity;

/**
 * The RestoreExecutedEvent is to be issued when a restore has been 
 * executed successfully. 
 * This event can be issued at either a forced restore or at a restore. 
 * 
 * 
 */
public class RestoreExecutedEvent extends DetailedActivityEvent {

	/**
	 * Identifier 21 is shared by restore and forced restore on success.
	 */
	public RestoreExecutedEvent( Object source ) {
	
		super( source, 21, "Restore has been executed successfully." );
	}
}
