package se.elnolia.cello.configurationversion.main.event.detailedactivity;

/**
 * The RestoreCancelledEvent is to be issued when a restore has been 
 * cancelled by the action cancelRestore.
 *    
 * 
 */
public class RestoreCancelledEvent extends DetailedActivityEvent {

	/**
	 * Identifier 26 reports a restore cancelled through cancelRestore.
	 */
	public RestoreCancelledEvent( Object source ) {
		super( source, 26, "Restore has been cancelled (requested by the action cancelRestore)." );
	}	
}
