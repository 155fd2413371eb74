/*
 * Declares reserving and releasing on behalf of a reserving managed object within the transaction
 * of the given coordinator.
 */
package se.elnolia.cello.mao;

import se.elnolia.cello.moframework.ManagedObject;
import se.elnolia.cello.moframework.MoAccessException;
import se.elnolia.cello.transaction.Coordinator;

public interface Reservable {	
	public void reserve(ManagedObject reserverMO, Coordinator coord) throws MoAccessException;
	public void release(ManagedObject reserverMO, Coordinator coord) throws MoAccessException;
}
