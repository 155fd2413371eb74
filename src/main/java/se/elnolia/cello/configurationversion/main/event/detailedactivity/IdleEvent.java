package se.elnolia.cello.configurationversion.main.event.detailedactivity;

/**
 * The IdleEvent indicates that the CV function is idle.
 * 
 *
 */
public class IdleEvent extends DetailedActivityEvent {

	/**
	 * Identifier 0 is the idle state of the CV function.
	 */
	public IdleEvent( Object source ) {
	
		super( source, 0, "The CV function is idle." );
	}
}
