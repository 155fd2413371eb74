/*
 * Resolves an integer FRO ID to its managed object under the given transaction coordinator.
 */
package se.elnolia.cello.mao;

import se.elnolia.cello.moframework.ManagedObject;
import se.elnolia.cello.moframework.MoAccessException;
import se.elnolia.cello.transaction.Coordinator;

public interface FroIdRepository {
    public ManagedObject lookupInstance(int froId, Coordinator tx) throws MoAccessException;
}
