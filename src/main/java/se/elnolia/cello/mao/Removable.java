/*
 * Declares one delete operation that runs under the transaction held by the given coordinator.
 */
package se.elnolia.cello.mao;

import se.elnolia.cello.moframework.MoAccessException;
import se.elnolia.cello.transaction.Coordinator;

public interface Removable
{
	public void doDelete(Coordinator coo) throws MoAccessException;
}
