package se.elnolia.cello.configurationversion.main.event.detailedactivity;

/**
 * ActivateRobustReconfigurationRequestedEvent is issued when activation of 
 * robust reconfiguration has been requested.
 *
 */
public class ActivateRobustReconfigurationRequestedEvent extends DetailedActivityEvent {

	/**
	 * Identifier 33 is fixed for this activity; each detailed activity event uses its own number.
	 */
	public ActivateRobustReconfigurationRequestedEvent( Object source ) {
		super( source, 33, "Activation of robust reconfiguration requested." );
	}
}
