package se.elnolia.cello.configurationversion.main.event.detailedactivity;

/**
 * The CreatingBackupEvent is to be issued when a backup of a CV existing 
 * on the node is about to be created.
 * 
 *
 */
public class CreatingBackupEvent extends DetailedActivityEvent {

	/**
	 * Identifier 1 marks creation of a backup of an existing CV.
	 */
	public CreatingBackupEvent( Object source ) {
	
		super( source, 1, "Creating a backup of a CV existing on the node." );
	}
}
