package se.elnolia.cello.configurationversion.main.event.detailedactivity;

/**
 * The RestoreConfirmationReceivedEvent is to be issued when the restore 
 * has been confirmed and is made permanent.
 * 
 *
 */
public class RestoreConfirmationReceivedEvent extends DetailedActivityEvent {

	/**
	 * Identifier 18 reports that the restore is confirmed and made permanent.
	 */
	public RestoreConfirmationReceivedEvent( Object source ) {
	
		super( source, 18, "The restore of the node is made permanent." );
	}
}
