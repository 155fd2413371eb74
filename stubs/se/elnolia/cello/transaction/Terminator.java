// Stand-in for the node's transaction terminator (se.elnolia.cello.transaction.Terminator): ends a
// transaction by commit (prepare, then commit or rollback of every resource) or by rollback.
package se.elnolia.cello.transaction;

public class Terminator {

    private final Coordinator coordinator;

    Terminator(Coordinator coordinator) {
        this.coordinator = coordinator;
    }

    public void commit() throws TransactionRolledBackException, InactiveTransactionException {
        coordinator.commit();
    }

    public void rollback() throws InactiveTransactionException {
        coordinator.rollback();
    }
}
