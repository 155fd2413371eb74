// Stand-in for the node's transaction status (se.elnolia.cello.transaction.Status): one instance per
// state, compared by identity.
package se.elnolia.cello.transaction;

public final class Status {

    public static final Status ACTIVE = new Status("ACTIVE");
    public static final Status MARKED_ROLLBACK = new Status("MARKED_ROLLBACK");
    public static final Status PREPARING = new Status("PREPARING");
    public static final Status COMMITTING = new Status("COMMITTING");
    public static final Status COMMITTED = new Status("COMMITTED");
    public static final Status ROLLING_BACK = new Status("ROLLING_BACK");
    public static final Status ROLLEDBACK = new Status("ROLLEDBACK");
    public static final Status NO_TRANSACTION = new Status("NO_TRANSACTION");

    private final String name;

    private Status(String name) {
        this.name = name;
    }

    public String toString() {
        return name;
    }
}
