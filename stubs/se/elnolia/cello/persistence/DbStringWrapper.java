// Stand-in for se.elnolia.cello.persistence.DbStringWrapper (the node's persistent database of string rows, not served anywhere).
package se.elnolia.cello.persistence;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.TreeMap;

import se.elnolia.cello.transaction.Control;
import se.elnolia.cello.transaction.InactiveTransactionException;
import se.elnolia.cello.transaction.Resource;
import se.elnolia.cello.transaction.TransactionServiceImpl;

/**
 * Stand-in for se.elnolia.cello.persistence.DbStringWrapper (the node's persistent database of
 * string rows, not served anywhere): tables of rows (int primary key to string) held in memory and
 * keyed by table name, shared by every wrapper of the same name. Row and table changes are made
 * under a transaction id: they join that transaction (TransactionFactory.get) and take effect
 * when it commits, and are dropped when it rolls back; without an open transaction of that id they
 * take effect at once. The node keeps the tables in the file that the host loads them from (load),
 * written again at each change.
 */
public class DbStringWrapper {

    private static final Map theTables = new HashMap();

    private static File theFile;

    private final String myTableName;

    public DbStringWrapper(String aTableName) throws DbAccessException {
        if (aTableName == null || aTableName.length() == 0) {
            throw new DbAccessException("No table name given");
        }
        myTableName = aTableName;
        synchronized (theTables) {
            if (!theTables.containsKey(aTableName)) {
                theTables.put(aTableName, new TreeMap());
            }
        }
    }

    public static boolean tableExists(String aTableName) throws DbAccessException {
        synchronized (theTables) {
            return theTables.containsKey(aTableName);
        }
    }

    /** Takes the tables kept in the file (if there is one) as the node's and keeps them there from now on. */
    public static void load(File aFile) throws IOException, ClassNotFoundException {
        synchronized (theTables) {
            theFile = aFile;
            theTables.clear();
            if (aFile.isFile()) {
                try (ObjectInputStream theIn = new ObjectInputStream(new FileInputStream(aFile))) {
                    theTables.putAll((Map) theIn.readObject());
                }
            }
        }
    }

    /** Writes the tables to the file. */
    public static void store() {
        synchronized (theTables) {
            if (theFile == null) {
                return;
            }
            theFile.getAbsoluteFile().getParentFile().mkdirs();
            try (ObjectOutputStream theOut = new ObjectOutputStream(new FileOutputStream(theFile))) {
                theOut.writeObject(theTables);
            } catch (IOException e) {
                System.err.println("DbStringWrapper: cannot write " + theFile + ": " + e);
            }
        }
    }

    public void connectToDatabase() throws DbAccessException {
        // the tables are held in memory: there is no connection to make
    }

    public void disconnectFromDatabase() throws DbAccessException {
        // nor one to end
    }

    public void createRow(int aTransactionId, int aPrimaryKey, String aRow) throws DbAccessException {
        synchronized (theTables) {
            if (table().containsKey(new Integer(aPrimaryKey))) {
                throw new DbAccessException("Row " + aPrimaryKey + " exists already in table " + myTableName);
            }
        }
        change(aTransactionId, new Change(aPrimaryKey, aRow, false));
    }

    public void updateRow(int aTransactionId, int aPrimaryKey, String aRow) throws DbAccessException {
        retrieveRow(aPrimaryKey);
        change(aTransactionId, new Change(aPrimaryKey, aRow, false));
    }

    public void deleteRow(int aTransactionId, int aPrimaryKey) throws DbAccessException {
        retrieveRow(aPrimaryKey);
        change(aTransactionId, new Change(aPrimaryKey, null, false));
    }

    public void deleteTable(int aTransactionId) throws DbAccessException {
        if (!tableExists(myTableName)) {
            throw new DbAccessException("No table " + myTableName);
        }
        change(aTransactionId, new Change(0, null, true));
    }

    public String retrieveRow(int aPrimaryKey) throws DbAccessException {
        synchronized (theTables) {
            String theRow = (String) table().get(new Integer(aPrimaryKey));
            if (theRow == null) {
                throw new DbAccessException("No row " + aPrimaryKey + " in table " + myTableName);
            }
            return theRow;
        }
    }

    /** The primary keys of the table, in ascending order. */
    public int[] retrieveAllPrimaryKeys() throws DbAccessException {
        synchronized (theTables) {
            Map theTable = table();
            int[] theKeys = new int[theTable.size()];
            int i = 0;
            for (Iterator k = theTable.keySet().iterator(); k.hasNext();) {
                theKeys[i++] = ((Integer) k.next()).intValue();
            }
            return theKeys;
        }
    }

    private Map table() throws DbAccessException {
        Map theTable = (Map) theTables.get(myTableName);
        if (theTable == null) {
            throw new DbAccessException("No table " + myTableName);
        }
        return theTable;
    }

    private void change(int aTransactionId, final Change aChange) throws DbAccessException {
        Control theControl = TransactionServiceImpl.instance().getTransactionFactory().get(aTransactionId);
        if (theControl == null) {
            aChange.apply();
            return;
        }
        try {
            theControl.getCoordinator().registerResource(new Resource() {
                public boolean prepare() {
                    return true;
                }

                public void commit() {
                    aChange.apply();
                }

                public void rollback() {
                }
            });
        } catch (InactiveTransactionException e) {
            throw new DbAccessException("Transaction " + aTransactionId + " is not active: " + e.getMessage());
        }
    }

    /** One change of a row (a null row deletes it) or the deletion of the whole table. */
    private class Change {

        private final int myPrimaryKey;

        private final String myRow;

        private final boolean myIsTableDeletion;

        Change(int aPrimaryKey, String aRow, boolean anIsTableDeletion) {
            myPrimaryKey = aPrimaryKey;
            myRow = aRow;
            myIsTableDeletion = anIsTableDeletion;
        }

        void apply() {
            synchronized (theTables) {
                if (myIsTableDeletion) {
                    theTables.remove(myTableName);
                    store();
                    return;
                }
                Map theTable = (Map) theTables.get(myTableName);
                if (theTable == null) {
                    theTable = new TreeMap();
                    theTables.put(myTableName, theTable);
                }
                if (myRow == null) {
                    theTable.remove(new Integer(myPrimaryKey));
                } else {
                    theTable.put(new Integer(myPrimaryKey), myRow);
                }
                store();
            }
        }
    }
}
