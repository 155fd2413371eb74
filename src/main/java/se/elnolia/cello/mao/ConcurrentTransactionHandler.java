package se.elnolia.cello.mao;

import java.util.HashMap;
import java.util.Map;

import se.elnolia.cello.moframework.TransactionRequiredException;
import se.elnolia.cello.transaction.Coordinator;
import se.elnolia.cello.transaction.Status;

/**
 * Transaction handling class for applications that allows concurrent transactions
 */
public class ConcurrentTransactionHandler implements TransactionHandler, TransactionListener {

    /**
     * Maps a Coordinator to its single TransactionWrapper. The map is a plain HashMap, and the
     * lookup, insert and remove steps below are synchronized on it.
     */
    private Map transactions = new HashMap();

    /**
     * Gets the transaction wrapper associated with the transaction, creating one if needed.
     * 
     * @param tx
     *            the JTA transaction (if any)
     * @return the associated TransactionWrapper
     * @throws TransactionRequiredException
     *             if there is no transaction or if the JTA transaction is not active.
     */
    @Override
    public TransactionWrapper getTransaction(final Coordinator tx) throws TransactionRequiredException {
        // A wrapper is created only for an active transaction; null or inactive ones throw even if
        // a wrapper already exists.
        if (tx != null && tx.getStatus() == Status.ACTIVE) {
            synchronized (transactions) {

                if (!transactions.containsKey(tx)) {

                    // The check and the insert happen under one lock, so concurrent callers for
                    // the same transaction get one wrapper.
                    transactions.put(tx, new TransactionWrapper(tx, this));
                }
                // This read happens inside the lock.
                return (TransactionWrapper) transactions.get(tx);
            }
        }
        throw new TransactionRequiredException();
    }

    /**
     * Checks whether there is a transaction wrapper associated with the transaction.
     * 
     * @param tx
     * @return true if a transaction wrapper is associated with the transaction
     */
    public boolean hasTransactionWrapper(final Coordinator tx) {
        synchronized (transactions) {
            return transactions.containsKey(tx);
        }
    }

    /**
     * Removes the association between the wrapper's transaction and the wrapper.
     */
    @Override
    public void transactionDone(final TransactionWrapper atx) {
        // Called by the wrapper when it finishes, so a later getTransaction for the same
        // coordinator would create a new wrapper.
        synchronized (transactions) {
            transactions.remove(atx.getCoordinator());
        }
    }

}
