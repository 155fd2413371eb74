package se.elnolia.cello.configurationversion.main.event.detailedactivity;

/**
 * the InitiatingConfirmRestoreTimeSupervisionEvent is to be issued when it has been successfully challenged 
 * that a confirm restore time supervision is to be started.
 * 
 *
 */
public class InitiatingConfirmRestoreTimeSupervisionEvent extends DetailedActivityEvent {

	/**
	 * Identifier 16 comes before the wait for restore confirmation, which uses 17.
	 */
	public InitiatingConfirmRestoreTimeSupervisionEvent( Object source ) {
	
		super( source, 16, "The confirm restore time supervision is to be started." );
	}
}
