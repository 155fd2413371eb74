package se.elnolia.cello.configurationversion.main.event.detailedactivity;

/**
 * VerifyRestoreRequestedEvent is to be issued when an action to verify if it 
 * is possible to start the restoration phase of a selected backup CV has 
 * been received.
 *    
 * 
 */
public class VerifyRestoreRequestedEvent extends DetailedActivityEvent {

	/**
	 * Identifier 25 marks the verifyRestore action being invoked.
	 */
	public VerifyRestoreRequestedEvent( Object source ) {
		super( source, 25, "Verification before restore requested i.e. action verifyRestore has been invoked." );
	}
	
}
