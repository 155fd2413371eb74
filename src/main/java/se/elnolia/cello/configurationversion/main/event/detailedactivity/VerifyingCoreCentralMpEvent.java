package se.elnolia.cello.configurationversion.main.event.detailedactivity;

/**
 * The VerifyingCoreCentralMpEvent is to be issued when it is about to be 
 * verified that the node core central MP position is the same as in the 
 * downloaded backup CV.
 * 
 *
 */
public class VerifyingCoreCentralMpEvent extends DetailedActivityEvent {

	/**
	 * Identifier 8 marks the check of the core central MP position against the backup CV.
	 */
	public VerifyingCoreCentralMpEvent( Object source ) {
	
		super( source, 8, "Verifying that the node core central MP position is the same as in the downloaded backup CV." );
	}
}
