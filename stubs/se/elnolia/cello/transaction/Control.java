// Stand-in for the node's transaction control (se.elnolia.cello.transaction.Control): the handle of a
// transaction made by TransactionFactory.create.
package se.elnolia.cello.transaction;

public class Control {

    private final Coordinator coordinator;
    private final Terminator terminator;

    Control(Coordinator coordinator) {
        this.coordinator = coordinator;
        this.terminator = new Terminator(coordinator);
    }

    public Coordinator getCoordinator() {
        return coordinator;
    }

    public Terminator getTerminator() {
        return terminator;
    }
}
