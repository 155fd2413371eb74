// Stand-in for the node's transaction service exception (se.elnolia.cello.transaction.InactiveTransactionException): the transaction is no longer active.
package se.elnolia.cello.transaction;

public class InactiveTransactionException extends Exception {

    public InactiveTransactionException(String message) {
        super(message);
    }
}
