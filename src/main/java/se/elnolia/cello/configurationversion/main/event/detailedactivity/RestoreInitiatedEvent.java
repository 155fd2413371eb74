package se.elnolia.cello.configurationversion.main.event.detailedactivity;

/**
 * The RestoreInitiatedEvent is to be issued when it has been successfully 
 * challenged that restore can be executed i.e. verification has succeeded.
 * 
 *
 */
public class RestoreInitiatedEvent extends DetailedActivityEvent {

	/**
	 * Identifier 13 is issued only after verification succeeds.
	 */
	public RestoreInitiatedEvent( Object source ) {

		super( source, 13, "The restore has been initiated i.e. the verification phase has been successfully executed." );
	}
}
