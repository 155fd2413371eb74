package se.elnolia.cello.configurationversion.main.event.detailedactivity;

/**
 * The SavingRollbackCVEvent is to be issued when a rollback CV is about 
 * to be saved at restore. This CV is saved before the new node configuration 
 * data is activated.
 * 
 * 
 */
public class SavingRollbackCVEvent extends DetailedActivityEvent {

	/**
	 * Identifier 14: the rollback CV is saved before new configuration data is activated.
	 */
	public SavingRollbackCVEvent( Object source ) {
	
		super( source, 14, "Saving a rollback Configuration Version." );
	}
}
