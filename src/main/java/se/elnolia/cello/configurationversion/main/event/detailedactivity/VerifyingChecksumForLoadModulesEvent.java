package se.elnolia.cello.configurationversion.main.event.detailedactivity;

/**
 * The VerifyingChecksumForLoadModulesEvent is to be issued when the checksum 
 * for all load modules used by the CV is about to be verified.
 * 
 * 
 */
public class VerifyingChecksumForLoadModulesEvent extends DetailedActivityEvent {

	/**
	 * Identifier 7 marks the checksum check of all load modules used by the CV.
	 */
	public VerifyingChecksumForLoadModulesEvent( Object source ) {
	
		super( source, 7, "Verifying the checksum for all load modules used by the CV." );
	}
}
