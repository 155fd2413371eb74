package se.elnolia.cello.configurationversion.main.event.detailedactivity;

/**
 * DeactivateRobustReconfigurationRequestedEvent is issued when deactivation 
 * of robust reconfiguration has been requested.
 * 
 * 
 */
public class DeactivateRobustReconfigurationRequestedEvent extends DetailedActivityEvent {

	/**
	 * Identifier 34 pairs with 33, which is used for the activation request.
	 */
	public DeactivateRobustReconfigurationRequestedEvent( Object source ) {

		super( source, 34, "Deactivation of robust reconfiguration requested." );
	}
}
