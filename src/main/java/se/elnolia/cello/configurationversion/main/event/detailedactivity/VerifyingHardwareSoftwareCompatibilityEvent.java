package se.elnolia.cello.configurationversion.main.event.detailedactivity;

/**
 * The VerifyingHardwareSoftwareCompatibilityEvent is to be issued when it is 
 * about to be verified that the node board/slot configuration is the same as 
 * in the downloaded backup CV.
 * 
 *
 */
public class VerifyingHardwareSoftwareCompatibilityEvent extends DetailedActivityEvent {

	/**
	 * Identifier 9 marks comparison of board and slot configuration with the backup CV.
	 */
	public VerifyingHardwareSoftwareCompatibilityEvent( Object source ) {
	
		super( source, 9, "Verifying the node board/slot configuration with the board/slot configuration in the downloaded backup CV." );
	}
}
