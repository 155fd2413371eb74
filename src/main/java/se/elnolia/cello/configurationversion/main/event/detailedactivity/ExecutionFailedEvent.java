package se.elnolia.cello.configurationversion.main.event.detailedactivity;

/**
 * The ExecutionFailedEvent is to be issued when the execution of an action 
 * has to be aborted because it is not possible to continue.
 * 
 *
 */
public class ExecutionFailedEvent extends DetailedActivityEvent {

	/**
	 * Identifier 22 reports an action aborted because it cannot continue.
	 */
	public ExecutionFailedEvent( Object source ) {
	
		super( source, 22, "The execution of an action has been aborted due to not possible to continue." );
	}
}
