// Stand-in for the node's MO attribute base (se.elnolia.cello.moframework.Attribute): a named value of an
// MO, kept in its MoData, with the flag whether a change of it is notified (AVC). A value set with a
// transaction is put back if that transaction rolls back.
package se.elnolia.cello.moframework;

import se.elnolia.cello.transaction.Coordinator;
import se.elnolia.cello.transaction.InactiveTransactionException;
import se.elnolia.cello.transaction.Resource;

public abstract class Attribute {

    private final String name;
    private final boolean avcNotifier;
    private Object value;

    protected Attribute(String name, boolean avcNotifier, Object value) {
        this.name = name;
        this.avcNotifier = avcNotifier;
        this.value = value;
    }

    public String getName() {
        return name;
    }

    public boolean isAVCNotifier() {
        return avcNotifier;
    }

    /** The value as an object (a wrapper for a primitive value). */
    public synchronized Object getValueObject() {
        return value;
    }

    /** Sets the value; with a transaction the old value comes back if it rolls back. */
    protected void setValueObject(Object newValue, Coordinator context) {
        final Object old;
        synchronized (this) {
            old = value;
            value = newValue;
        }
        if (context != null) {
            try {
                context.registerResource(new Resource() {
                    public boolean prepare() {
                        return true;
                    }

                    public void commit() {
                    }

                    public void rollback() {
                        synchronized (Attribute.this) {
                            value = old;
                        }
                    }
                });
            } catch (InactiveTransactionException e) {
                synchronized (this) {
                    value = old;
                }
            }
        }
    }

    synchronized void restore(Object v) {
        value = v;
    }

    public String toString() {
        return name + "=" + value;
    }
}
