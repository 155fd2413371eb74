package se.elnolia.cello.configurationversion.main.event.detailedactivity;

/**
 * The VerifyingNodeIdentityEvent is to be issued when it is about to be 
 * verified if the downloaded backup CV originates from this node/site or 
 * from another site.
 * 
 *
 */
public class VerifyingNodeIdentityEvent extends DetailedActivityEvent {

	/**
	 * Identifier 10 marks the check whether the backup CV comes from this node or another.
	 */
	public VerifyingNodeIdentityEvent( Object source ) {
	
		super( source, 10, "Verifying if the downloaded backup CV originates from this node/site or from another node/site." );
	}
}
