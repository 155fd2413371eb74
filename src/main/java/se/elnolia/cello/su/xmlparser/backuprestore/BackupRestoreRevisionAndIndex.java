/*
 * Supplies the revision letter and the index that identify the master backup restore. The index is
 * the constant 7. The revision is worked out again on every call by asking the subrack MO handler,
 * obtained from ServiceFinder, whether a subrack with fan configuration CAX exists: if so the
 * revision is "B", otherwise "A". Any throwable from that query is wrapped in
 * BackupRestoreRevisionAndIndexException, so callers of the revision methods must handle it. The
 * index methods query nothing and cannot fail this way.
 */
package se.elnolia.cello.su.xmlparser.backuprestore;

import se.elnolia.cello.upgradepackage.trace.Trace;
import se.elnolia.cello.upgradepackage.util.mohandler.subrack.SubrackMO_HandlerInterface;
import se.elnolia.cello.upgradepackage.util.servicefinder.ServiceFinder;

/**
 * Holds the backup restore revision and index. The index of the master
 * backup restore is fixed, while the master revision depends on the
 * fan configuration of the subracks in the node.
 */
public class BackupRestoreRevisionAndIndex {

    /**
     * Only two revisions exist here; "A" is both the oldest revision and the default master
     * revision.
     */
    private final static String REVISION_A = "A";
    private final static String REVISION_B = "B";

    public final static int INDEX_0 = 0;
    public final static int INDEX_1 = 1;
    public final static int INDEX_2 = 2;
    public final static int INDEX_3 = 3;
    public final static int INDEX_4 = 4;
    public final static int INDEX_5 = 5;
    public final static int INDEX_6 = 6;
    public final static int INDEX_7 = 7;
    /**
     * The master index is fixed at 7, so getBackupRestoreIndexString returns "7".
     */
    public final static int MASTER_BACKUP_RESTORE_INDEX = INDEX_7;

    /**
     * Nothing is cached; each call queries the subrack handler again, so the result follows the
     * current subrack configuration.
     */
    public static String getBackupRestoreRevision()
            throws BackupRestoreRevisionAndIndexException {
        return checkAndGetMasterBackupRestoreRevision();
    }

    public static int getBackupRestoreIndex() {
        return MASTER_BACKUP_RESTORE_INDEX;
    }

    public static String getBackupRestoreIndexString() {
        return String.valueOf(getBackupRestoreIndex());
    }

    /**
     * The oldest pair is revision "A" with index 0, against the master's computed revision and
     * index 7.
     */
    public static String getOldestBackupRestoreRevision() {
        return REVISION_A;
    }

    public static int getOldestBackupRestoreIndex() {
        return INDEX_0;
    }

    /**
     * Comparing the aComparedRevision with the master revision.
     *
     * @param aComparedRevision String
     * @return boolean - the compare result
     * @throws
     * se.elnolia.cello.su.xmlparser.backuprestore.BackupRestoreRevisionAndIndexException
     */
    public static boolean isEqualToMasterRevision(String aComparedRevision)
            throws BackupRestoreRevisionAndIndexException {
        String theMasterBackupRestoreRevision
                = checkAndGetMasterBackupRestoreRevision();

        if (Trace.valid(BackupRestoreRevisionAndIndex.class,
                22)) {
            Trace.debug(BackupRestoreRevisionAndIndex.class,
                    22,
                    "isEqualToMasterRevision(String aComparedRevision)",
                    "aComparedRevision: " + aComparedRevision
                    + "\n\ttheMasterBackupRestoreRevision: "
                    + theMasterBackupRestoreRevision);
        }

        // The comparison ignores case, so "b" matches a master revision of "B".
        return theMasterBackupRestoreRevision.equalsIgnoreCase(
                aComparedRevision);
    }

    public static boolean isEqualToBackupRestoreIndex(String aComparedIndex) {
        if (Trace.valid(BackupRestoreRevisionAndIndex.class,
                22)) {
            Trace.debug(BackupRestoreRevisionAndIndex.class,
                    22,
                    "isEqualToBackupRestoreIndex(String aComparedIndex)",
                    "aComparedIndex: " + aComparedIndex
                    + "\n\tMASTER_BACKUP_RESTORE_INDEX: "
                    + MASTER_BACKUP_RESTORE_INDEX);
        }

        // Parses the argument as an integer, so "7" and "07" both give true; null or non-numeric
        // text throws NumberFormatException.
        if (MASTER_BACKUP_RESTORE_INDEX == new Integer(aComparedIndex).intValue()) {
            return true;
        }
        return false;
    }

    /**
     * The master backup restore revision is B when there exists a subrack
     * with the fan configuration CAX, otherwise it is the oldest revision.
     *
     * @return - The master backup restore revision
     * @throws
     * se.elnolia.cello.su.xmlparser.backuprestore.BackupRestoreRevisionAndIndexException
     */
    private static String checkAndGetMasterBackupRestoreRevision()
            throws BackupRestoreRevisionAndIndexException {
        // Starts from "A", so when no CAX subrack exists the oldest revision is returned
        // unchanged.
        String theMasterBackupRestoreRevision = getOldestBackupRestoreRevision();

        // This lookup sits outside the try block, so only failures in the query below are wrapped;
        // a null handler makes that query throw NullPointerException inside the try, and that
        // exception is wrapped.
        SubrackMO_HandlerInterface subrackMO_HandlerInterface =
                ServiceFinder.getSubrackMO_HandlerInterface();

        try {
            if (subrackMO_HandlerInterface.existSubrackWithFanConfigurationCax()) {
                /*
                 * Such a subrack corresponds to revision B
                 */
                theMasterBackupRestoreRevision = REVISION_B;
            }
        } catch (Throwable tr) {
            // Catches any Throwable, including Errors, and keeps only its toString text in the new
            // exception's message.
            throw new BackupRestoreRevisionAndIndexException("Class: "
                    + BackupRestoreRevisionAndIndex.class
                    + "\n\tMethod: checkAndGetMasterBackupRestoreRevision()"
                    + "\n\tThrowable caught when checking if there exist any Cabinet switch subrack with two fans (CAX_TWO). "
                    + "Corresponds to backup restore revision: " + REVISION_B
                    + "\n\tThrowable: " + tr.toString());
        }

        if (Trace.valid(BackupRestoreRevisionAndIndex.class,
                40)) {
            Trace.debug(BackupRestoreRevisionAndIndex.class,
                    40,
                    "checkAndGetMasterBackupRestoreRevision()",
                    "Returning - theMasterBackupRestoreRevision: "
                    + theMasterBackupRestoreRevision);
        }

        return theMasterBackupRestoreRevision;
    }
}
