// Stand-in for the node's MO attribute base (se.elnolia.cello.moframework.Attribute): a named value of an
// MO, kept in its MoData, with the flag whether a change of it is notified (AVC). A value set with a
// transaction is put back if that transaction rolls back. Kept on disk with its MoData, an MO in the value
// (or an array of MOs) is kept by its local distinguished name and read back as the MO of that name.
package se.elnolia.cello.moframework;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

import se.elnolia.cello.transaction.Coordinator;
import se.elnolia.cello.transaction.InactiveTransactionException;
import se.elnolia.cello.transaction.Resource;

public abstract class Attribute implements Serializable {

    private final String name;
    private final boolean avcNotifier;
    private transient Object value;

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
        if (value instanceof MoName[]) {
            MoName[] theNames = (MoName[]) value;
            ManagedObject[] theMos = new ManagedObject[theNames.length];
            for (int i = 0; i < theNames.length; i++) {
                theMos[i] = theNames[i] == null ? null : MoRepository.instance().lookup(theNames[i].ldn);
            }
            return theMos;
        }
        return value instanceof MoName ? MoRepository.instance().lookup(((MoName) value).ldn) : value;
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

    /** The name of a kept MO. */
    private static final class MoName implements Serializable {
        private final String ldn;

        MoName(ManagedObject aMo) {
            ldn = aMo.getLocalDistinguishedName();
        }
    }

    private synchronized void writeObject(ObjectOutputStream anOut) throws IOException {
        anOut.defaultWriteObject();
        Object theValue = value;
        if (theValue instanceof ManagedObject[]) {
            ManagedObject[] theMos = (ManagedObject[]) theValue;
            MoName[] theNames = new MoName[theMos.length];
            for (int i = 0; i < theMos.length; i++) {
                theNames[i] = theMos[i] == null ? null : new MoName(theMos[i]);
            }
            theValue = theNames;
        }
        anOut.writeObject(theValue instanceof ManagedObject ? new MoName((ManagedObject) theValue) : theValue);
    }

    private void readObject(ObjectInputStream anIn) throws IOException, ClassNotFoundException {
        anIn.defaultReadObject();
        value = anIn.readObject();
    }

    public String toString() {
        return name + "=" + value;
    }
}
