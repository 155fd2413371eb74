package se.elnolia.cello.configurationversion.main.event.detailedactivity;

/**
 * The TerminatingConfirmRestoreTimeSupervisionEvent is to be issued when 
 * the confirm restore time supervision is to be stopped.
 * 
 *
 */
public class TerminatingConfirmRestoreTimeSupervisionEvent extends DetailedActivityEvent {

	/**
	 * Identifier 19 pairs with 16, which starts the same supervision.
	 */
	public TerminatingConfirmRestoreTimeSupervisionEvent( Object source ) {
	
		super( source, 19, "The confirm restore time supervision is to be stopped." );
	}
}
