// Stand-in for the node's transaction factory (se.elnolia.cello.transaction.TransactionFactory): begins
// transactions. A transaction still open after its timeout is rolled back when it is committed.
package se.elnolia.cello.transaction;

public class TransactionFactory {

    TransactionFactory() {
    }

    public Control create(int timeoutSeconds) throws TransactionRolledBackException {
        return new Control(new Coordinator(timeoutSeconds));
    }
}
