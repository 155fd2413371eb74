package se.elnolia.cello.mao;

import se.elnolia.cello.moframework.TransactionRequiredException;
import se.elnolia.cello.transaction.Coordinator;

/**
 * Interface for retrieving allowed transactions.
 */
public interface TransactionHandler {

	/**
	 * Get allowed transaction for this context
	 * @param coordinator Coordinator of JTA transaction. Can only be used for error detection, since caller might not own this transaction.
	 */
	TransactionWrapper getTransaction(Coordinator coordinator) throws TransactionRequiredException;

}
