// Stand-in for the node's transaction service exception (se.elnolia.cello.transaction.TransactionRolledBackException): the transaction was rolled back instead of committed.
package se.elnolia.cello.transaction;

public class TransactionRolledBackException extends Exception {

    public TransactionRolledBackException(String message) {
        super(message);
    }
}
