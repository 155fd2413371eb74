package se.elnolia.cello.su.convert.actions;

import java.util.Collection;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.Vector;

import se.elnolia.cello.moframework.Attribute;
import se.elnolia.cello.moframework.MoData;
import se.elnolia.cello.su.convert.base.ConverterActionBase;
import se.elnolia.cello.su.convert.base.ConverterActionType;
import se.elnolia.cello.su.convert.exception.SuConvertActionException;
import se.elnolia.cello.transaction.Control;
import se.elnolia.cello.transaction.Coordinator;
import se.elnolia.cello.transaction.TransactionServiceImpl;
import se.elnolia.cello.upgradepackage.trace.Trace;

/**
 * This class is responsible to replace a MO LDN.
 */
public class ReplaceLdnConverterAction extends ConverterActionBase {

    /**
     * Target LDN given to every replacement MoData; the matched MoData keep their old LDN until
     * deleted.
     */
    private String myNewMoLdn = null;

    public ReplaceLdnConverterAction(String aMoLdn, String aNewMoLdn) {
        super(ConverterActionType.REPLACE_LDN, aMoLdn);
        myNewMoLdn = aNewMoLdn;
    }

    /**
     * Replaces every MoData whose LDN equals myMoLdn with a copy under myNewMoLdn. aMoTypeName is
     * only traced here, so matching goes by LDN alone. If nothing matches, both transactions still
     * open and commit with no work.
     */
    protected void execute(Collection aMoDatas, String aMoTypeName, Integer aNewMoDataRevision) throws SuConvertActionException {
        if (Trace.valid(this.getClass(), 20)) {
            Trace.debug(this.getClass(), 20, "execute(Collection aMoDatas, String aMoTypeName, Integer aNewMoDataRevision)",
                "Number of MoDatas: " + aMoDatas.size() +
                "\n\taMoTypeName: " + aMoTypeName +
                "\n\taNewMoDataRevision: " + aNewMoDataRevision);
        }

        // Matches are gathered into a separate list first, because adding to or removing from
        // aMoDatas while iterating it would break the iterator.
        Collection moDatasToBeChanged = new LinkedList();
        // Create list of all MoData that has the defined MO LDN.
        Iterator itMoDatas = aMoDatas.iterator();
        MoData moData = null;
        while (itMoDatas.hasNext()) {
            moData = (MoData) itMoDatas.next();
            // myMoLdn is called on the left, so a MoData with a null LDN is simply skipped.
            if (moData.getLocalDistinguishedName().equals(myMoLdn)) {
                moDatasToBeChanged.add(moData);
            }
        }

        // Create a new MoData
        createNewMoData(aMoDatas, moDatasToBeChanged, aNewMoDataRevision);
        // Delete old MoData
        deleteOldMoData(aMoDatas, moDatasToBeChanged);
    }

    public String getNewMoLdn() {
        return myNewMoLdn;
    }


    /**
     * Create a new MoData in DPS and in MoDatas collection. The new MoData will take over persistent
     * attributes from the old MoData.
     * Call this method BEFORE delete old MoData.
     * @param aMoDatas a collection to be added the new MOData to.
     * @param aMoDatasToBeChanged a collection of all MoData that has to be replaced.
     * @param aNewMoDataRevision the new MoData revision to set in the new MoData object.
     * @throws SuConvertActionException in case of throwable caught.
     */
    private void createNewMoData(Collection aMoDatas, Collection aMoDatasToBeChanged, Integer aNewMoDataRevision) throws SuConvertActionException {
        if (Trace.valid(this.getClass(), 20)) {
            Trace.debug(this.getClass(), 20, "createNewMoData(Collection aMoDatas, Collection aMoDatasToBeChanged, Integer aNewMoDataRevision)",
                "Number of MoDatas: " + aMoDatas.size() +
                "\n\tNumber of MoDatas to be changed: " + aMoDatasToBeChanged.size() +
                "\n\taNewMoDataRevision: " + aNewMoDataRevision);
        }

        Control dummyControl = null;
        try {
            // All new MoData go into one transaction with a 3600 timeout, so either all copies are
            // committed or none are.
            dummyControl = TransactionServiceImpl.instance().getTransactionFactory().create(3600);
            Coordinator dummyCoordinator = dummyControl.getCoordinator();

            Iterator itMoDatas = aMoDatasToBeChanged.iterator();
            MoData moData = null;
            MoData newMoData = null;
            Attribute attribute = null;
            while (itMoDatas.hasNext()) {
                moData = (MoData) itMoDatas.next();
                // A new MoData always takes the old type name; only the LDN changes.
                newMoData = new MoData(myNewMoLdn, moData.getMoTypeName(), true, dummyCoordinator);
                // Copy attributes to new MoData.
                Enumeration attributes = moData.getAllPersistentAttributes();
                while (attributes.hasMoreElements()) {
                    attribute = (Attribute) attributes.nextElement();
                    // Only persistent attributes are carried over; any other attribute on the old
                    // MoData is lost.
                    newMoData.registerPersistentAttr(attribute);
                }
                // Set new MoData revision
                newMoData.setRevision(aNewMoDataRevision);
                // Write access must be taken inside the transaction before the commit, or the new
                // MoData may not be stored.
                newMoData.handleTransaction(dummyCoordinator, MoData.WRITE_ACCESS);

                // The new MoData is added to aMoDatas before the commit. If the commit throws,
                // aMoDatas keeps entries that were never stored.
                aMoDatas.add(newMoData);

                if (Trace.valid(this.getClass(), 22)) {
                    Trace.debug(this.getClass(), 22, "execute(MoData aMoData, Coordinator aContext)",
                        "Created new MoData with LDN: " + newMoData.getLocalDistinguishedName());
                }
            }

            if (Trace.valid(this.getClass(), 22)) {
                Trace.debug(this.getClass(), 22, "execute(MoData aMoData, Coordinator aContext)",
                    "Setting new MoData revision: " + aNewMoDataRevision.intValue());
            }

            // Store MoData with the new revision to DPS.
            dummyControl.getTerminator().commit();
            dummyControl = null;
        } catch (Throwable th) {
            if (dummyControl != null) {
                try {
                    dummyControl.getTerminator().rollback();
                } catch (Throwable t) {
                    Trace.error(this.getClass(), "createNewMoData(Collection aMoDatas, Collection aMoDatasToBeChanged, Integer aNewMoDataRevision)", "Failed to roll back transaction.", t);
                }
            }
            Trace.error(this.getClass(), "createNewMoData(Collection aMoDatas, Collection aMoDatasToBeChanged, Integer aNewMoDataRevision)",
                "Failed to create new MoData, throwable caught." +
                "\n\tNew MoData LDN: " + myNewMoLdn, th);
            // Any Throwable, even an Error, is wrapped, so callers only see
            // SuConvertActionException. The original is kept only as text.
            throw new SuConvertActionException("Failed to create new MoData, throwable caught. Throwable info: " + th);
        }

    }

    /**
     * Delete old MoData from DPS and from MoDatas collection.
     * Call this method AFTER creating new MoData.
     * @param aMoDatas the origin collection to be modified.
     * @param aMoDatasToBeDeleted a collection of all MoData that has to be deleted.
     * @throws SuConvertActionException in case of throwable caught.
     */
    private void deleteOldMoData(Collection aMoDatas, Collection aMoDatasToBeDeleted) throws SuConvertActionException {
        if (Trace.valid(this.getClass(), 20)) {
            Trace.debug(this.getClass(), 20, "deleteOldMoData(Collection aMoDatas, Collection aMoDatasToBeDeleted)",
                "Number of MoDatas: " + aMoDatas.size() +
                "\n\tNumber of MoDatas to be deleted: " + aMoDatasToBeDeleted.size());
        }

        Control dummyControl = null;
        try {
            // Successful deletes are collected here and removed from aMoDatas only after the
            // commit, so a failed commit leaves aMoDatas unchanged.
            Collection deletedMoDatas = new Vector(1);
            dummyControl = TransactionServiceImpl.instance().getTransactionFactory().create(3600);
            Coordinator dummyCoordinator = dummyControl.getCoordinator();

            Iterator itMoDatas = aMoDatasToBeDeleted.iterator();
            MoData moData = null;
            while (itMoDatas.hasNext()) {
                moData = (MoData) itMoDatas.next();
                if (Trace.valid(this.getClass(), 22)) {
                    Trace.debug(this.getClass(), 22, "deleteOldMoData(Collection aMoDatas, Collection aMoDatasToBeDeleted)",
                        "Removing MoData from database." +
                        "\n\tMoData LDN: " + moData.getLocalDistinguishedName());
                }
                // Write access is taken before delete, matching the order used when creating.
                moData.handleTransaction(dummyCoordinator, MoData.WRITE_ACCESS);
                moData.delete(dummyCoordinator);
                deletedMoDatas.add(moData);
            }
            // Delete MoData from database
            dummyControl.getTerminator().commit();
            dummyControl = null;

            // Remove MoData that has been deleted from MoDatas collection
            if (Trace.valid(this.getClass(), 22)) {
                Trace.debug(this.getClass(), 22, "execute(MoData aMoData, Coordinator aContext)",
                    "Removing all MoData that has been deleted from the MoData collection.");
            }
            // Removal depends on MoData equality in aMoDatas; the replacement MoData added earlier
            // carry a different LDN.
            itMoDatas = deletedMoDatas.iterator();
            while (itMoDatas.hasNext()) {
                aMoDatas.remove(itMoDatas.next());
            }
        } catch (Throwable th) {
            if (dummyControl != null) {
                try {
                    dummyControl.getTerminator().rollback();
                } catch (Throwable t) {
                    Trace.error(this.getClass(), "deleteOldMoData(Collection aMoDatas, Collection aMoDatasToBeDeleted)", "Failed to roll back transaction.", t);
                }
            }
            Trace.error(this.getClass(), "execute(MoData aMoData)",
                "Failed to delete MoData from MoDatas, throwable caught." +
                "\n\tMo LDN: " + myMoLdn, th);
            throw new SuConvertActionException("Failed to delete MoData from MoDatas, throwable caught. Throwable info: " + th);
        }
    }

    /* toString() overridden as all MO specifics are present in super class. */
    public String toString() {
        return super.toString() +
            "\n\tNewMoLdn" + myNewMoLdn;
    }
}
