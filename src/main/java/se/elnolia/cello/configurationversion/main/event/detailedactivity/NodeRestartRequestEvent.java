package se.elnolia.cello.configurationversion.main.event.detailedactivity;

/**
 * The NodeRestartRequestEvent is to be issued when the configuration function 
 * requests a node restart.
 * 
 * 
 */
public class NodeRestartRequestEvent extends DetailedActivityEvent {

	/**
	 * Identifier 15 reports that a node restart is requested.
	 */
	public NodeRestartRequestEvent( Object source ) {
	
		super( source, 15, "The node is to be restarted." );
	}
}
