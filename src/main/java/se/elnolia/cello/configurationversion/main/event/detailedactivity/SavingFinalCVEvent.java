package se.elnolia.cello.configurationversion.main.event.detailedactivity;

/**
 * The SavingFinalCVEvent is to be issued when a final CV is about to be 
 * saved as response to a confirm restore action.
 * 
 *
 */
public class SavingFinalCVEvent extends DetailedActivityEvent {

	/**
	 * Identifier 20 marks saving of the final CV in answer to confirm restore.
	 */
	public SavingFinalCVEvent( Object source ) {
	
		super( source, 20, "Saving a final Configuration Version." );
	}
}
