// Stand-in for the node's transaction factory (se.elnolia.cello.transaction.TransactionFactory): begins
// transactions. A transaction still open after its timeout is rolled back when it is committed.
package se.elnolia.cello.transaction;

import java.util.HashMap;
import java.util.Map;

public class TransactionFactory {

    private final Map<Integer, Control> open = new HashMap<Integer, Control>();

    TransactionFactory() {
    }

    public Control create(int timeoutSeconds) throws TransactionRolledBackException {
        Control c = new Control(new Coordinator(timeoutSeconds, this));
        synchronized (open) {
            open.put(Integer.valueOf(c.getCoordinator().getTransactionID()), c);
        }
        return c;
    }

    /** The transaction of that id that has not ended yet, or null. */
    public Control get(int transactionId) {
        synchronized (open) {
            return open.get(Integer.valueOf(transactionId));
        }
    }

    void ended(int transactionId) {
        synchronized (open) {
            open.remove(Integer.valueOf(transactionId));
        }
    }
}
