// Stand-in for the node's transaction coordinator (se.elnolia.cello.transaction.Coordinator): holds a
// transaction's state and the resources that joined it, and runs the two-phase end on them.
package se.elnolia.cello.transaction;

import java.util.ArrayList;
import java.util.List;

public class Coordinator {

    private static int nextId = 1;

    private final int id;
    private final long deadline;
    private final List<Resource> resources = new ArrayList<Resource>();
    private Status status = Status.ACTIVE;

    private final TransactionFactory factory;

    Coordinator(int timeoutSeconds, TransactionFactory factory) {
        this.factory = factory;
        synchronized (Coordinator.class) {
            id = nextId++;
        }
        deadline = timeoutSeconds > 0 ? System.currentTimeMillis() + timeoutSeconds * 1000L : Long.MAX_VALUE;
    }

    public int getTransactionID() {
        return id;
    }

    public synchronized Status getStatus() {
        return status;
    }

    public boolean isSameTransaction(Coordinator other) {
        return other != null && other.getTransactionID() == id;
    }

    /** Adds a resource; it takes part in the commit or rollback of this transaction. */
    public synchronized void registerResource(Resource resource) throws InactiveTransactionException {
        if (status != Status.ACTIVE && status != Status.MARKED_ROLLBACK) {
            throw new InactiveTransactionException("Transaction " + id + " is " + status);
        }
        resources.add(resource);
    }

    void commit() throws TransactionRolledBackException, InactiveTransactionException {
        List<Resource> parties;
        synchronized (this) {
            if (status == Status.MARKED_ROLLBACK || (status == Status.ACTIVE && System.currentTimeMillis() > deadline)) {
                parties = new ArrayList<Resource>(resources);
                status = Status.ROLLING_BACK;
                rollbackAll(parties);
                throw new TransactionRolledBackException("Transaction " + id + " was rolled back");
            }
            if (status != Status.ACTIVE) {
                throw new InactiveTransactionException("Transaction " + id + " is " + status);
            }
            status = Status.PREPARING;
        }
        // Resources may join while others prepare (a resource's prepare can touch further MOs).
        boolean ok = true;
        for (int i = 0; ok && i < size(); i++) {
            try {
                ok = get(i).prepare();
            } catch (RuntimeException e) {
                ok = false;
            }
        }
        synchronized (this) {
            parties = new ArrayList<Resource>(resources);
            status = ok ? Status.COMMITTING : Status.ROLLING_BACK;
        }
        if (!ok) {
            rollbackAll(parties);
            throw new TransactionRolledBackException("Transaction " + id + " was rolled back: a resource did not prepare");
        }
        for (Resource r : parties) {
            r.commit();
        }
        synchronized (this) {
            status = Status.COMMITTED;
        }
        factory.ended(id);
    }

    void rollback() throws InactiveTransactionException {
        List<Resource> parties;
        synchronized (this) {
            if (status != Status.ACTIVE && status != Status.MARKED_ROLLBACK) {
                throw new InactiveTransactionException("Transaction " + id + " is " + status);
            }
            status = Status.ROLLING_BACK;
            parties = new ArrayList<Resource>(resources);
        }
        rollbackAll(parties);
    }

    private void rollbackAll(List<Resource> parties) {
        for (int i = parties.size() - 1; i >= 0; i--) {
            try {
                parties.get(i).rollback();
            } catch (RuntimeException e) {
                e.printStackTrace();
            }
        }
        synchronized (this) {
            status = Status.ROLLEDBACK;
        }
        factory.ended(id);
    }

    private synchronized int size() {
        return resources.size();
    }

    private synchronized Resource get(int i) {
        return resources.get(i);
    }

    public String toString() {
        return "Coordinator(" + id + ", " + getStatus() + ")";
    }
}
