/*
 * Records a product number and revision pair, taken from an object through MaRevisionHelper, as
 * one row of a database table reached through DbStringWrapper. writeRevision turns the product
 * number into an integer key and hands it to writeMaRevision. writeMaRevision opens the
 * connection, starts a transaction, writes the row, disconnects and commits, in that order. The
 * row write is an upsert: writeCxc compares the key with all stored primary keys and then updates
 * or creates the row. Parse and write failures on the writeRevision path are logged rather than
 * thrown.
 */
package se.elnolia.cello.mao;

import se.elnolia.cello.persistence.DbAccessException;
import se.elnolia.cello.persistence.DbStringWrapper;
import se.elnolia.cello.support.debug.MessageLog;
import se.elnolia.cello.transaction.Control;
import se.elnolia.cello.transaction.InactiveTransactionException;
import se.elnolia.cello.transaction.TransactionRolledBackException;
import se.elnolia.cello.transaction.TransactionServiceImpl;

public class MaRevisionWriter {

	/**
	 * Trace group passed to every MessageLog.trace call in this class.
	 */
	private static final int TRACE_GROUP = 1;
	
    /**
     * Writes the MA revision information of the given MO to a separate
     * database table.
     * @param maoObject the MO to read the product number and revision from
     */
    public static void writeRevision(Object maoObject) {
        // getNumericCXC yields 0 for a product number it cannot parse, and the row is then still
        // written under key 0.
        String maRevision = MaRevisionHelper.getMaProductNumber(maoObject);
        int cxc = getNumericCXC(maRevision);
        String auererevision = MaRevisionHelper.getAueRevision(maoObject);
        try {
            writeMaRevision(cxc,auererevision);
        } catch (Exception e) {
        	MessageLog.traceError(MaRevisionWriter.class, "Could not write MaRevision for CXC " + cxc
                    + " revision " + auererevision, e);
        }
    }

    private static int getNumericCXC(String cxc) {
        int cxcNumber = 0;
        try {
            // Transform the numeric part of the product number into an integer
            cxcNumber = Integer.parseInt(cxc.substring(3, 10));
        } catch (Exception e) {
            MessageLog.traceError(MaRevisionWriter.class, "Invalid MaRevision " + cxc, e);
        }
        return cxcNumber;
    }

    /**
     * Public method to write a row in the CMA internal CMARev databas table.
     * 
     * @param cxcNumber
     * @param revisionNumber
     * @throws InactiveTransactionException
     * @throws TransactionRolledBackException
     * @throws DbAccessException
     */
    public static void writeMaRevision(int cxcNumber, String revisionNumber) throws DbAccessException,
            TransactionRolledBackException, InactiveTransactionException {
    	
    	MessageLog.trace(TRACE_GROUP, MaRevisionWriter.class, "cxc = " + cxcNumber + ", revision = " + revisionNumber);
    	
        Control ctrl = null;
        DbStringWrapper wrapper = new DbStringWrapper("cmarev_r2");

        wrapper.connectToDatabase();
        ctrl = TransactionServiceImpl.instance().getTransactionFactory().create(100);
        // The transaction ID is handed to the row write so that the change belongs to this
        // transaction, which is committed below.
        int xid = ctrl.getCoordinator().getTransactionID();

        writeCxc(cxcNumber, revisionNumber, wrapper, xid);
        // Disconnect and commit run only when writeCxc returns normally; an exception from it
        // leaves this method before either step.
        wrapper.disconnectFromDatabase();
        ctrl.getTerminator().commit();
    }

    private static void writeCxc(int cxcNumber, String revisionNumber,
            DbStringWrapper wrapper, int xid) throws DbAccessException {

    	// The trace message calls primaryKeyExists itself, so the table's key list is read once
    	// for the trace and again for the branch below.
    	MessageLog.trace(TRACE_GROUP, MaRevisionWriter.class, "(primaryKeyExists(" + cxcNumber + ") = " + MaRevisionWriter.primaryKeyExists(cxcNumber, wrapper));
    	
    	// Upsert keyed on the numeric product number: an existing row gets the new revision,
    	// otherwise a new row is created.
    	if (primaryKeyExists(cxcNumber, wrapper)) {
            wrapper.updateRow(xid, cxcNumber, revisionNumber);
        } else {
            wrapper.createRow(xid, cxcNumber, revisionNumber);
        }
    }

    private static boolean primaryKeyExists(int cxcNumber, DbStringWrapper wrapper)
            throws DbAccessException {
        boolean primKeyExists = false;
        // All keys are fetched and scanned linearly; the loop does not stop at a match, and an
        // empty table gives false.
        int primKeyArray[] = wrapper.retrieveAllPrimaryKeys();
        for (int i = 0; i < primKeyArray.length; i++) {
            if (primKeyArray[i] == cxcNumber) {
                primKeyExists = true;
            }
        }
        return primKeyExists;
    }
}
