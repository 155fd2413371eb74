package se.elnolia.cello.configurationversion.main.event.detailedactivity;

/**
 * Unpacking a retrieved backup CV event is to be issued when the 
 * unpacking of downloaded backup CV has started.
 * 
 *
 */
public class UnpackingRetreivedBackupEvent extends DetailedActivityEvent {

	/**
	 * Identifier 4 comes after download, which uses 3.
	 */
	public UnpackingRetreivedBackupEvent( Object source ) {
	
		super( source, 4, "The retrieved backup CV is unpacked." );
	}
}
