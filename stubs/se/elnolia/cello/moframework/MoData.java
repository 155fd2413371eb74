// Stand-in for the node's persistent MO data (se.elnolia.cello.moframework.MoData): the attributes of an MO
// that the node keeps, by the MO's local distinguished name. Data made or written in a transaction is
// kept when that transaction commits (at once without one); a rollback puts the attribute values back.
// The node keeps its data as its database keeps it: in the file that the host loads it from (load),
// written again whenever data is kept or removed (store).
package se.elnolia.cello.moframework;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.Vector;

import se.elnolia.cello.transaction.Coordinator;
import se.elnolia.cello.transaction.InactiveTransactionException;
import se.elnolia.cello.transaction.Resource;

public class MoData implements Serializable {

    public static final int READ_ACCESS = 1;
    public static final int WRITE_ACCESS = 2;

    private static final Map<String, MoData> kept = new LinkedHashMap<String, MoData>();

    private static File theFile;

    private final String ldn;
    private final String moTypeName;
    private final Map<String, Attribute> attributes = new LinkedHashMap<String, Attribute>();
    private transient Set<Integer> joined = new HashSet<Integer>();
    private int revision;
    private boolean deleted;

    public MoData(String ldn, String moTypeName, boolean persistent, Coordinator context) {
        this.ldn = ldn;
        this.moTypeName = moTypeName;
        if (context == null) {
            keep();
        } else {
            join(context);
        }
    }

    public String getLocalDistinguishedName() {
        return ldn;
    }

    public String getMoTypeName() {
        return moTypeName;
    }

    public synchronized int getRevision() {
        return revision;
    }

    public synchronized void setRevision(int revision) {
        this.revision = revision;
    }

    public synchronized void registerPersistentAttr(Attribute attribute) {
        attributes.put(attribute.getName(), attribute);
    }

    public synchronized void deregisterAttribute(String name) {
        attributes.remove(name);
    }

    /** The attribute of that name, or null. */
    public synchronized Attribute getAttribute(String name) {
        return attributes.get(name);
    }

    public synchronized Enumeration getAllPersistentAttributes() {
        return new Vector<Attribute>(attributes.values()).elements();
    }

    /**
     * Joins the transaction for an access to the data: with write access the data is kept when the
     * transaction commits and its attribute values are put back if it rolls back. No transaction: no join.
     */
    public void handleTransaction(Coordinator context, int access) throws NoPermissionException, TransactionRequiredException {
        if (context == null || access != WRITE_ACCESS) {
            return;
        }
        join(context);
    }

    private void join(Coordinator context) {
        final Map<Attribute, Object> snapshot = new LinkedHashMap<Attribute, Object>();
        synchronized (this) {
            if (!joined.add(Integer.valueOf(context.getTransactionID()))) {
                return;
            }
            for (Attribute a : attributes.values()) {
                snapshot.put(a, a.getValueObject());
            }
        }
        final int id = context.getTransactionID();
        try {
            context.registerResource(new Resource() {
                public boolean prepare() {
                    return true;
                }

                public void commit() {
                    synchronized (MoData.this) {
                        joined.remove(Integer.valueOf(id));
                    }
                    if (!isDeleted()) {
                        keep();
                    }
                }

                public void rollback() {
                    synchronized (MoData.this) {
                        joined.remove(Integer.valueOf(id));
                    }
                    for (Map.Entry<Attribute, Object> e : snapshot.entrySet()) {
                        e.getKey().restore(e.getValue());
                    }
                }
            });
        } catch (InactiveTransactionException e) {
            synchronized (this) {
                joined.remove(Integer.valueOf(id));
            }
        }
    }

    /** Removes the kept data (when the transaction commits, or at once without one). */
    public void delete(Coordinator context) {
        if (context == null) {
            drop();
            return;
        }
        try {
            context.registerResource(new Resource() {
                public boolean prepare() {
                    return true;
                }

                public void commit() {
                    drop();
                }

                public void rollback() {
                }
            });
        } catch (InactiveTransactionException e) {
            // nothing deleted
        }
    }

    private synchronized boolean isDeleted() {
        return deleted;
    }

    private void keep() {
        synchronized (kept) {
            kept.put(ldn, this);
        }
        store();
    }

    /** Takes the data kept in the file (if there is one) as the node's and keeps it there from now on. */
    public static List<MoData> load(File aFile) throws IOException, ClassNotFoundException {
        synchronized (kept) {
            theFile = aFile;
            kept.clear();
            if (aFile.isFile()) {
                try (ObjectInputStream theIn = new ObjectInputStream(new FileInputStream(aFile))) {
                    kept.putAll((Map<String, MoData>) theIn.readObject());
                }
            }
            return new ArrayList<MoData>(kept.values());
        }
    }

    /** Writes the kept data to the file. */
    public static void store() {
        synchronized (kept) {
            if (theFile == null) {
                return;
            }
            theFile.getAbsoluteFile().getParentFile().mkdirs();
            try (ObjectOutputStream theOut = new ObjectOutputStream(new FileOutputStream(theFile))) {
                theOut.writeObject(kept);
            } catch (IOException | RuntimeException e) {
                System.err.println("MoData: cannot write " + theFile + ": " + e);
            }
        }
    }

    private void readObject(ObjectInputStream anIn) throws IOException, ClassNotFoundException {
        anIn.defaultReadObject();
        joined = new HashSet<Integer>();
    }

    private void drop() {
        synchronized (this) {
            deleted = true;
        }
        synchronized (kept) {
            if (kept.get(ldn) == this) {
                kept.remove(ldn);
            }
        }
        store();
    }

    public String toString() {
        return "MoData(" + ldn + ", " + moTypeName + ", revision " + getRevision() + ", " + attributes.values() + ")";
    }
}
