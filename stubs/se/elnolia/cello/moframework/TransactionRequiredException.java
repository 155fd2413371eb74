// Stand-in for the node's MO framework exception (se.elnolia.cello.moframework.TransactionRequiredException): the access needs a transaction.
package se.elnolia.cello.moframework;

public class TransactionRequiredException extends MoAccessException {

    public TransactionRequiredException() {
        super("A transaction is required");
    }

    public TransactionRequiredException(String message) {
        super(message);
    }
}
