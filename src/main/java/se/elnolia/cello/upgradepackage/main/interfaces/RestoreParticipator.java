/*
 * Receives the node-started indication with a RestoreResponse to answer through, and names itself.
 */
package se.elnolia.cello.upgradepackage.main.interfaces;

public interface RestoreParticipator {

	public void nodeStartedIndication(RestoreResponse aResponse);

	public String getName();

}
