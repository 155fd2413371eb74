/*
 * Hands out one shared TransactionWrapper for the active coordinator's transaction and refuses a
 * second, concurrent one. The wrapper is given this handler as its listener, and transactionDone
 * clears the slot so the next active coordinator can start a new wrapper.
 */
package se.elnolia.cello.mao;

import se.elnolia.cello.moframework.TransactionRequiredException;
import se.elnolia.cello.transaction.Coordinator;
import se.elnolia.cello.transaction.Status;

/**
 * Transaction handler that does not allow concurrent transactions, and strict validation of
 * transactions.
 */
public class StrictTransactionHandler implements TransactionHandler, TransactionListener {

	private TransactionWrapper currentTransaction = null;

	public StrictTransactionHandler() {
	}

	/** {@inheritDoc} */
	public TransactionWrapper getTransaction(Coordinator coordinator) throws TransactionRequiredException {
		// A null or non-active coordinator always ends in TransactionRequiredException, while a
		// coordinator of the same transaction reuses the existing wrapper.
		if ((coordinator != null) && (coordinator.getStatus() == Status.ACTIVE)) {
			if (currentTransaction == null) {
				currentTransaction = new TransactionWrapper(coordinator, this);
			} else if (!currentTransaction.getCoordinator().isSameTransaction(coordinator)) {
				throw new RuntimeException("Assertion failed: Attempted to start concurrent transaction");
			}
			return currentTransaction;
		}
		throw new TransactionRequiredException();
	}

	/** {@inheritDoc} */
	public void transactionDone(TransactionWrapper tx) {
		currentTransaction = null;
	}

}
