/*
 * Stores the SU converter's upgrade data as name/value pairs in one of three versioned temporary
 * database tables, suconvertertemptable_00 to _02, with one encoded pair per row.
 * getConvertDbTableToBeUsed probes for the newest of these tables that exists, and
 * suConverterTempTableExist builds on that probe. getDbTableInformation reads the table of a given
 * version back into a map. setDbTableInformation first removes the latest table through
 * deleteTable and then writes the map into it, and each deletion and each write runs in its own
 * transaction that is committed before the method returns. All methods are static and share only
 * handlerClass, the lazily resolved class object passed to Trace.
 */
package se.elnolia.cello.su.convert.db;

import java.util.HashMap;
import java.util.Iterator;

import se.elnolia.cello.persistence.DbAccessException;
import se.elnolia.cello.persistence.DbStringWrapper;
import se.elnolia.cello.su.convert.exception.SuConverterException;
import se.elnolia.cello.su.upgradedbstorage.UpgradeDB_StorageStringHandler;
import se.elnolia.cello.transaction.Control;
import se.elnolia.cello.transaction.InactiveTransactionException;
import se.elnolia.cello.transaction.TransactionRolledBackException;
import se.elnolia.cello.transaction.TransactionServiceImpl;
import se.elnolia.cello.upgradepackage.trace.Trace;

/**
 * Handler responsible for manipulate with the SU database.
 * 
 */
public class UpgradeConvertDataBaseHandler {

    /**
     * This method checks if a temporary convert database table exists. If it does, that means, that SU is currently
     * running during an upgrade and there is information needed to complete the upgrade.
     * 
     * @return - true if there is a temporary convert database table.
     * @throws SuConverterException - thrown if some problem is detected.
     */
    public static boolean suConverterTempTableExist() throws SuConverterException {
        // Entry trace at level 20: the message is only built when Trace.valid reports the level
        // enabled, and the conditional expression resolves handlerClass by name on first use and
        // reuses the cached object afterwards, a pattern repeated at every trace point in this
        // class.
        if (((Trace.valid(handlerClass == null
                ? (handlerClass = classForName("se.elnolia.cello.su.convert.db.UpgradeConvertDataBaseHandler"))
                : handlerClass, 20)))) {
            String aMethodName = "suConverterTempTableExist()";
            Trace.debug(
                    handlerClass == null
                            ? (handlerClass = classForName("se.elnolia.cello.su.convert.db.UpgradeConvertDataBaseHandler"))
                            : handlerClass, 20, aMethodName);
        }

        boolean theConvertDbTableExist = true;
        // Any of the three tables being present gives a known version and so a true result; only
        // when none exists does the probe return VERSION_UNKNOWN and the flag turn false. A
        // SuConverterException from the probe propagates unchanged to the caller.
        ConvertDbTableVersion theConvertDbTableVersion = getConvertDbTableToBeUsed();
        // The static argument type selects the equals(ConvertDbTableVersion) overload, which
        // passes the argument's int value on to EnumInt.equals instead of comparing object
        // references.
        if (theConvertDbTableVersion.equals(ConvertDbTableVersion.VERSION_UNKNOWN)) theConvertDbTableExist = false;
        return theConvertDbTableExist;
    }

    /**
     * This method returns a hashmap containing the information contained in the temporary table.
     * 
     * @param aConvertDbTableVersion - the version of the table to read from
     * @return - theDbTableInformation - the DbTableInformation that was extracted from the table
     * @throws DbAccessException - thrown if some problem was detected.
     */
    public static HashMap getDbTableInformation( ConvertDbTableVersion aConvertDbTableVersion ) throws DbAccessException {
        // Entry trace at level 20 that also records the requested version through its string form.
        if (((Trace.valid(handlerClass == null
                ? (handlerClass = classForName("se.elnolia.cello.su.convert.db.UpgradeConvertDataBaseHandler"))
                : handlerClass, 20)))) {
            String aMethodName = "getDbTableInformation(ConvertDbTableVersion aConvertDbTableVersion)";
            Trace.debug(
                    handlerClass == null
                            ? (handlerClass = classForName("se.elnolia.cello.su.convert.db.UpgradeConvertDataBaseHandler"))
                            : handlerClass, 20,
                    aMethodName + "aConvertDbTableVersion: " + aConvertDbTableVersion);
        }

        // Created up front so that every path returns a map, never null; an unsupported version
        // yields this map empty.
        HashMap theDbTableInformation = new HashMap();
        DbStringWrapper theSuConvertDB = null;
        String theTableName = null;

        // Maps the requested version to its table name, checking the newest version first;
        // VERSION_UNKNOWN or any other value matches no branch.
        if (aConvertDbTableVersion.equals(ConvertDbTableVersion.VERSION_2)) {
            theTableName = UpgradeConvertDbConstants.SU_CONVERTER_TEMP_TABLE_NAME_2;
        } else if (aConvertDbTableVersion.equals(ConvertDbTableVersion.VERSION_1)) {
            theTableName = UpgradeConvertDbConstants.SU_CONVERTER_TEMP_TABLE_NAME_1;
        } else if (aConvertDbTableVersion.equals(ConvertDbTableVersion.VERSION_0)) {
            theTableName = UpgradeConvertDbConstants.SU_CONVERTER_TEMP_TABLE_NAME_0;
        } else {
            // No wrapper has been created or connected yet, so this early return reads nothing and
            // has nothing to disconnect.
            return theDbTableInformation;
        }

        // The wrapper must be connected before keys or rows can be read, and it is disconnected
        // again once the loop has read every row.
        theSuConvertDB = new DbStringWrapper(theTableName);
        theSuConvertDB.connectToDatabase();

        int theRowIds[] = null;
        // All primary keys are fetched first and each row is then read by its id, so the map is
        // built in the order of this array.
        theRowIds = theSuConvertDB.retrieveAllPrimaryKeys();
        String theData = null;
        String theAttributeIdentifier = null;
        String theAttributeValue = null;
        for (int i = 0; i < theRowIds.length; i++) {
            // Each row is one string produced by createDB_String in setDbTableInformation, and the
            // storage handler splits it back into attribute name and value. If two rows carry the
            // same name, the row later in theRowIds overwrites the earlier entry in the map.
            theData = theSuConvertDB.retrieveRow(theRowIds[i]);
            theAttributeIdentifier = UpgradeDB_StorageStringHandler.getAttributeName(theData);
            theAttributeValue = UpgradeDB_StorageStringHandler.getAttributeValue(theData);
            theDbTableInformation.put(theAttributeIdentifier, theAttributeValue);
        }

        theSuConvertDB.disconnectFromDatabase();

        // Exit trace at level 21 that prints the complete map being returned.
        if (((Trace.valid(handlerClass == null
                ? (handlerClass = classForName("se.elnolia.cello.su.convert.db.UpgradeConvertDataBaseHandler"))
                : handlerClass, 21)))) {
            String aMethodName = "getDbTableInformation()";
            Trace.debug(
                    handlerClass == null
                            ? (handlerClass = classForName("se.elnolia.cello.su.convert.db.UpgradeConvertDataBaseHandler"))
                            : handlerClass, 21, aMethodName,
                    "Returning - theDbTableInformation: " + theDbTableInformation);
        }

        return theDbTableInformation;
    }

    /**
     * This method stores all the db table information in hashmap into SU's temporary data base table.
     * 
     * @param aDbTableInformation - the hashmap that contains information to save
     * @throws SuConverterException - thrown if some problem was detected.
     */
    public static void setDbTableInformation( HashMap aDbTableInformation ) throws SuConverterException {

        // Entry trace at level 20 with the string form of the whole map to be stored.
        if (((Trace.valid(handlerClass == null
                ? (handlerClass = classForName("se.elnolia.cello.su.convert.db.UpgradeConvertDataBaseHandler"))
                : handlerClass, 20)))) {
            String aMethodName = "setDbTableInformation(aDbTableInformation)";
            Trace.debug(handlerClass == null
                    ? (handlerClass = classForName("se.elnolia.cello.su.convert.db.UpgradeConvertDataBaseHandler"))
                    : handlerClass, 20, aMethodName,
                    "aDbTableInformation: " + aDbTableInformation);
        }

        // First delete the latest table if it already exists in the data base
        deleteTable(UpgradeConvertDbConstants.SU_CONVERTER_TEMP_TABLE_NAME_LATEST);

        DbStringWrapper theSuConvertDB = null;

        // Any exception in this block, including a NullPointerException from a null map or a
        // ClassCastException from a non-String key or value, is traced and rethrown as
        // SuConverterException. The deletion above was already committed in its own transaction,
        // so a failure here leaves the latest table removed rather than restored.
        try {
            theSuConvertDB = new DbStringWrapper(UpgradeConvertDbConstants.SU_CONVERTER_TEMP_TABLE_NAME_LATEST);
            // Row ids start at 0 and rise by one per map entry, so a map of three entries is
            // written as rows 0, 1 and 2.
            int theRowId = 0;
            String theDbStringAttribute = null;
            // One transaction, bounded by TRANSACTION_TIMEOUT_VALUE (3600 seconds), covers every
            // row: its id is passed to each createRow and a single commit after the loop finishes
            // the write.
            Control aControl = TransactionServiceImpl.instance().getTransactionFactory().create(
                    UpgradeConvertDbConstants.TRANSACTION_TIMEOUT_VALUE);
            int theTxId = aControl.getCoordinator().getTransactionID();
            String theKey = null;
            // HashMap key order is unspecified, so which pair lands in which row id does not
            // follow the order in which entries were put into the map.
            Iterator theIterator = aDbTableInformation.keySet().iterator();
            while (theIterator.hasNext()) {
                theKey = (String) theIterator.next();
                // Key and value are packed into one string that getDbTableInformation later splits
                // again with getAttributeName and getAttributeValue.
                theDbStringAttribute = UpgradeDB_StorageStringHandler.createDB_String(theKey, (String) aDbTableInformation
                        .get(theKey));
                theSuConvertDB.createRow(theTxId, theRowId, theDbStringAttribute);
                theRowId++;
            }
            aControl.getTerminator().commit();
        } catch (Exception anException) {
            String anAdditionalInfo = "Exception caught when trying to set SU DB table information.";
            Trace.error(handlerClass == null
                                ? (handlerClass = classForName("se.elnolia.cello.su.convert.db.UpgradeConvertDataBaseHandler"))
                                : handlerClass,
                        "setDB_TableAttributes(boolean aRecordConvertToFile, boolean aRemoveTableAfterRestart, HashMap aSuMoDataRevisions)",
                        anAdditionalInfo, anException);
            // The caught exception is only recorded through Trace.error; the thrown
            // SuConverterException carries just the fixed message text.
            throw new SuConverterException(anAdditionalInfo);
        }

        // Exit trace at level 21 naming the latest table that now holds the information.
        if (((Trace.valid(handlerClass == null
                ? (handlerClass = classForName("se.elnolia.cello.su.convert.db.UpgradeConvertDataBaseHandler"))
                : handlerClass, 21)))) {
            String aMethodName = "setDbTableInformation(aDbTableInformation)";
            Trace.debug(
                    handlerClass == null
                            ? (handlerClass = classForName("se.elnolia.cello.su.convert.db.UpgradeConvertDataBaseHandler"))
                            : handlerClass, 21, aMethodName,
                    "The information has been stored in the DataBase table: " +
                            UpgradeConvertDbConstants.SU_CONVERTER_TEMP_TABLE_NAME_LATEST);
        }
    }

    /**
     * This method deletes all the convert database tables if they have been defined.
     */
    public static void deleteAllConvertTables() throws SuConverterException {

        // Entry trace at level 20 for the bulk deletion.
        if (((Trace.valid(handlerClass == null
                ? (handlerClass = classForName("se.elnolia.cello.su.convert.db.UpgradeConvertDataBaseHandler"))
                : handlerClass, 20)))) {
            String aMethodName = "deleteAllConvertTables()";
            Trace.debug(
                    handlerClass == null
                            ? (handlerClass = classForName("se.elnolia.cello.su.convert.db.UpgradeConvertDataBaseHandler"))
                            : handlerClass, 20, aMethodName);
        }

        // Tables are removed in version order 00, 01, 02, each by its own deleteTable call and
        // transaction; if one call throws, the later tables are not attempted while the earlier
        // deletions stay committed.
        deleteTable(UpgradeConvertDbConstants.SU_CONVERTER_TEMP_TABLE_NAME_0);
        deleteTable(UpgradeConvertDbConstants.SU_CONVERTER_TEMP_TABLE_NAME_1);
        deleteTable(UpgradeConvertDbConstants.SU_CONVERTER_TEMP_TABLE_NAME_2);
    }

    /**
     * This method deletes the database table if it has been defined.
     * 
     * @param aTableName - the name of the table to be deleted.
     */
    public static void deleteTable( String aTableName ) throws SuConverterException {
        // Entry trace at level 20 with the name of the table to delete.
        if (((Trace.valid(handlerClass == null
                ? (handlerClass = classForName("se.elnolia.cello.su.convert.db.UpgradeConvertDataBaseHandler"))
                : handlerClass, 20)))) {
            String aMethodName = "deleteTable(String aTableName)";
            Trace.debug(
                    handlerClass == null
                            ? (handlerClass = classForName("se.elnolia.cello.su.convert.db.UpgradeConvertDataBaseHandler"))
                            : handlerClass, 20, aMethodName,
                    "aTableName: " + aTableName);
        }

        // Every failure in this block, down to any Throwable, is traced and rethrown as
        // SuConverterException whose message ends with the caught exception's string form; the
        // separate catches differ only in their message text. Throwable also covers errors such as
        // a NoClassDefFoundError raised by classForName in the trace code inside this block.
        try {

            // An absent table is not treated as an error: the method only traces the fact and
            // returns, so deleting a table that is already gone does nothing.
            if (DbStringWrapper.tableExists(aTableName)) {
                // Detail trace at level 22 reporting that the table exists and is about to be
                // deleted.
                if (((Trace.valid(handlerClass == null
                        ? (handlerClass = classForName("se.elnolia.cello.su.convert.db.UpgradeConvertDataBaseHandler"))
                        : handlerClass, 22)))) {
                    String aMethodName = "deleteTable(String aTableName)";
                    String aText = "The SU temp table exist, trying to delete it.\n\t" + "aTableName: " +
                            aTableName;
                    Trace.debug(
                            handlerClass == null
                                    ? (handlerClass = classForName("se.elnolia.cello.su.convert.db.UpgradeConvertDataBaseHandler"))
                                    : handlerClass, 22, aMethodName, aText);
                }
                DbStringWrapper theTempTable = new DbStringWrapper(aTableName);
                // The deletion runs in a transaction of its own, bounded by the same timeout and
                // committed right away, so the table is gone once this method returns.
                Control aControl = TransactionServiceImpl.instance().getTransactionFactory().create(
                        UpgradeConvertDbConstants.TRANSACTION_TIMEOUT_VALUE);
                int theTxId = aControl.getCoordinator().getTransactionID();
                theTempTable.deleteTable(theTxId);
                aControl.getTerminator().commit();
            } else {
                // Detail trace at level 22 reporting that there was no table to delete.
                if (((Trace.valid(handlerClass == null
                        ? (handlerClass = classForName("se.elnolia.cello.su.convert.db.UpgradeConvertDataBaseHandler"))
                        : handlerClass, 22)))) {
                    String aMethodName = "deleteTable(String aTableName)";
                    String aText = "The SU temp table does not exist.\n\t" + "aTableName: " + aTableName;
                    Trace.debug(
                            handlerClass == null
                                    ? (handlerClass = classForName("se.elnolia.cello.su.convert.db.UpgradeConvertDataBaseHandler"))
                                    : handlerClass, 22, aMethodName, aText);
                }
            }
        } catch (DbAccessException aException) {
            String anAdditionalInfo = "Exception caught when trying to delete table.";
            Trace.error(handlerClass == null
                                ? (handlerClass = classForName("se.elnolia.cello.su.convert.db.UpgradeConvertDataBaseHandler"))
                                : handlerClass, "deleteTable(String aTableName)",
                        "DbAccessException caught when trying to delete table." + "aTableName: " + aTableName,
                        aException);
            throw new SuConverterException(anAdditionalInfo + " Exception info: " + aException);
        } catch (TransactionRolledBackException aT_exception) {
            String anAdditionalInfo = "TransactionRolledBackException caught when trying to delete table.";
            Trace.error(handlerClass == null
                                ? (handlerClass = classForName("se.elnolia.cello.su.convert.db.UpgradeConvertDataBaseHandler"))
                                : handlerClass, "deleteTable(String aTableName)",
                        "TransactionRolledBackException exception caught when trying to delete table.",
                        aT_exception);
            throw new SuConverterException(anAdditionalInfo + " Exception info: " + aT_exception);
        } catch (InactiveTransactionException aIT_exception) {
            String anAdditionalInfo = "InactiveTransactionException caught when trying to delete table.";
            Trace.error(handlerClass == null
                                ? (handlerClass = classForName("se.elnolia.cello.su.convert.db.UpgradeConvertDataBaseHandler"))
                                : handlerClass, "deleteTable(String aTableName)",
                        "InactiveTransactionException exception caught when trying to delete table.",
                        aIT_exception);
            throw new SuConverterException(anAdditionalInfo + " Exception info: " + aIT_exception);
        } catch (Throwable t) {
            String anAdditionalInfo = "Throwable caught when trying to delete table.";
            Trace.error(handlerClass == null
                                ? (handlerClass = classForName("se.elnolia.cello.su.convert.db.UpgradeConvertDataBaseHandler"))
                                : handlerClass, "deleteTable(String aTableName)", anAdditionalInfo, t);
            throw new SuConverterException(anAdditionalInfo + " Exception info: " + t);
        }
    }

    /**
     * This method will return the database table version that has to be used.
     */
    public static ConvertDbTableVersion getConvertDbTableToBeUsed() throws SuConverterException {
        // Starts as VERSION_UNKNOWN, which is the result when none of the three tables exists.
        ConvertDbTableVersion theConvertDbTableVersion = ConvertDbTableVersion.VERSION_UNKNOWN;
        try {
            // Probes from newest to oldest, so when several tables coexist the newest wins: with
            // _00 and _02 both present the result is VERSION_2 and _00 is never checked.
            if (DbStringWrapper.tableExists(UpgradeConvertDbConstants.SU_CONVERTER_TEMP_TABLE_NAME_2)) {
                theConvertDbTableVersion = ConvertDbTableVersion.VERSION_2;
            } else if (DbStringWrapper.tableExists(UpgradeConvertDbConstants.SU_CONVERTER_TEMP_TABLE_NAME_1)) {
                theConvertDbTableVersion = ConvertDbTableVersion.VERSION_1;
            } else if (DbStringWrapper.tableExists(UpgradeConvertDbConstants.SU_CONVERTER_TEMP_TABLE_NAME_0)) {
                theConvertDbTableVersion = ConvertDbTableVersion.VERSION_0;
            }
        } catch (DbAccessException aException) {
            // Only a DbAccessException from tableExists is caught here; it is traced and then
            // rethrown as SuConverterException whose message includes the caught exception's
            // string form.
            String anAdditionalInfo = "DbAccessException caught when trying to find latest version of ConvertDbTable.";
            Trace.error(handlerClass == null
                                ? (handlerClass = classForName("se.elnolia.cello.su.convert.db.UpgradeConvertDataBaseHandler"))
                                : handlerClass, "getConvertDbTableToBeUsed()", anAdditionalInfo,
                        aException);
            throw new SuConverterException(
                    "DbAccessException caught when trying to find version of ConvertDbTable." + " Exception info: "
                            + aException);
        }

        // Exit trace at level 21 with the version chosen.
        if (((Trace.valid(handlerClass == null
                ? (handlerClass = classForName("se.elnolia.cello.su.convert.db.UpgradeConvertDataBaseHandler"))
                : handlerClass, 21)))) {
            String aMethodName = "getConvertDbTableToBeUsed()";
            Trace.debug(
                    handlerClass == null
                            ? (handlerClass = classForName("se.elnolia.cello.su.convert.db.UpgradeConvertDataBaseHandler"))
                            : handlerClass, 21, aMethodName,
                    "Returning - theConvertDbTableVersion: " + theConvertDbTableVersion);
        }
        return theConvertDbTableVersion;
    }

    // Lazily resolved class object used for tracing
    static Class handlerClass = null;

    /**
     * Resolves a class by name for the trace calls; a ClassNotFoundException is turned into a
     * NoClassDefFoundError with the original exception as its cause, an unchecked error, so the
     * trace expressions that call this need no checked-exception handling.
     */
    static Class classForName( String className ) {
        try {
            return Class.forName(className);
        } catch (ClassNotFoundException cnfe) {
            throw (NoClassDefFoundError) new NoClassDefFoundError().initCause(cnfe);
        }
    }
}
