package se.elnolia.cello.configurationversion.main.event.detailedactivity;

/**
 * RestoreRequestedEvent is to be issued when a restore or forced restore 
 * has been requested.
 * 
 * 
 */
public class RestoreRequestedEvent extends DetailedActivityEvent {
	
	/**
	 * Identifier 5 covers both restore and forcedRestore requests.
	 */
	public RestoreRequestedEvent( Object source ) {
	
		super( source, 5, "Variant of restore action initiated (i.e. restore/forcedRestore)." );
	}
}
