package se.elnolia.cello.configurationversion.main.event.detailedactivity;

/**
 * VerifyingApplicationConfigurationDataEvent is to be issued when the node 
 * configuration data is about to be verified with the application 
 * configuration data in the downloaded backup CV.
 * 
 *
 */
public class VerifyingApplicationConfigurationDataEvent extends DetailedActivityEvent {

	/**
	 * Identifier 11 marks the check of node configuration data against the backup CV's application
	 * data.
	 */
	public VerifyingApplicationConfigurationDataEvent( Object source ) {
	
		super( source, 11, "Verifying node configuration data with application configuration data in the downloaded backup CV." );
	}
}
