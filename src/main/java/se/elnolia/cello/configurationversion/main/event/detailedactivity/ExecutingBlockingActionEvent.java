package se.elnolia.cello.configurationversion.main.event.detailedactivity;

/**
 * The ExecutingBlockingActionEvent is to be issued when a blocking action 
 * call is about to be made.
 * 
 *
 */
public class ExecutingBlockingActionEvent extends DetailedActivityEvent {

	/**
	 * Identifier 23 is used when no finer-grained activity is known during a blocking call.
	 */
	public ExecutingBlockingActionEvent( Object source ) {
	
		super( source, 23, "A blocking action is executing (no detailed information is available)." );
	}
}
