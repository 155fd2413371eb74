package se.elnolia.cello.configurationversion.main.event.detailedactivity;

/**
 * VerifyingHardwareCompatibilityEvent is to be issued by the handler 
 * when it is about to verify that the hardware configuration in the backup CV 
 * is compatible with the node hardware configuration.
 * 
 *
 */
public class VerifyingHardwareCompatibilityEvent extends DetailedActivityEvent {

	/**
	 * Identifier 24 marks the hardware configuration compatibility check against the backup CV.
	 */
	public VerifyingHardwareCompatibilityEvent( Object source ) {
	
		super( source, 24, "Verifying that the hardware configuration in the downloaded backup CV is compatible with the node hardware configuration." );
	}
}
