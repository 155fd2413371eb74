package se.elnolia.cello.su.convert.actions;

import java.util.Collection;
import java.util.Iterator;
import java.util.Vector;

import se.elnolia.cello.moframework.MoData;
import se.elnolia.cello.su.convert.base.ConverterActionBase;
import se.elnolia.cello.su.convert.base.ConverterActionType;
import se.elnolia.cello.su.convert.base.ConverterAttributeBase;
import se.elnolia.cello.su.convert.exception.SuConvertActionException;
import se.elnolia.cello.transaction.Control;
import se.elnolia.cello.transaction.Coordinator;
import se.elnolia.cello.transaction.TransactionServiceImpl;
import se.elnolia.cello.upgradepackage.trace.Trace;
import se.elnolia.cello.upgradepackage.util.library.SuLib;

/**
 * Set attribute value in MO data changes.
 */
public class SetAttributeConverterAction extends ConverterActionBase {

    /**
     * Defaults to true, so both the no-argument and the LDN-only constructors update the revision.
     */
    private boolean myUpdateMoDataRevision = true;

    /** This constructor will create a set_attribute action object but a MO must be added manually! */
    public SetAttributeConverterAction() {
        super(ConverterActionType.SET_ATTRIBUTE);
    }

    /**
     * This constructor will create a set_attribute action object
     * with a MO assigned.
     * @param aMoLdn a LDN as String.
     * @param aUpdateMoDataRevision determines if the MoData revision set in converter file shall be updated in DPS.
     */
    public SetAttributeConverterAction(String aMoLdn, boolean aUpdateMoDataRevision) {
        super(ConverterActionType.SET_ATTRIBUTE, aMoLdn);
        myUpdateMoDataRevision = aUpdateMoDataRevision;
    }

    public SetAttributeConverterAction(String aMoLdn) {
        super(ConverterActionType.SET_ATTRIBUTE, aMoLdn);
    }

    /**
     * Only MoData that isMatchingMoType accepts are changed. Each one is updated and committed in
     * its own transaction, so a failure part way leaves earlier MoData already committed.
     */
    protected void execute(Collection aMoDatas, String aMoTypeName, Integer aNewMoDataRevision) throws SuConvertActionException {
        if (Trace.valid(this.getClass(), 20)) {
            Trace.debug(this.getClass(), 20, "execute(Collection aMoDatas, String aMoTypeName, Integer aNewMoDataRevision)",
                "Number of MoDatas: " + aMoDatas.size() +
                "\n\taMoTypeName: " + aMoTypeName +
                "\n\taNewMoDataRevision: " + aNewMoDataRevision);
        }

        // Iterate all MoData in collection and update those that match the MoType.
        Iterator itMoDatas = aMoDatas.iterator();
        MoData moData = null;
        while (itMoDatas.hasNext()) {
            moData = (MoData) itMoDatas.next();
            // Check if MoData is of type that will be managed by this converter action.
            if (this.isMatchingMoType(moData, aMoTypeName)) {
                updateMoData(moData, aNewMoDataRevision);
            }
        }
    }

    /**
     * Return a boolean value saying if the converter file shall result in a new MoData revision in DPS or not.
     * The default value is TRUE.
     * @return true = update MoData revision, false = do not update MoData revision.
     */
    public boolean getUpdateMoDataRevision() {
        return myUpdateMoDataRevision;
    }

    /**
     * Set the new attribute value to a MoData object.
     * @param aMoData a MoData object to set new value.
     * @param aNewMoDataRevision the new MoData revision.
     */
    private void updateMoData(MoData aMoData, Integer aNewMoDataRevision) throws SuConvertActionException {
        if (Trace.valid(this.getClass(), 20)) {
            Trace.debug(this.getClass(), 20, "execute(MoData aMoData, Integer aNewMoDataRevision)",
                "aMoData: " + SuLib.toString(aMoData) +
                "\n\taNewMoDataRevision: " + aNewMoDataRevision);
        }

        // Check if the matching MoData has already been given the new values.
        Collection notAlreadySetAttributes = getNotAlreadySetAttributes(aMoData);
        if (notAlreadySetAttributes.isEmpty()) {
            if (Trace.valid(this.getClass(), 22)) {
                Trace.debug(this.getClass(), 22, "execute(MoData aMoData, Integer aNewMoDataRevision)",
                    "All attributes has already been set in MoData");
            }
            return; // Finished
        }

        Control dummyControl = null;
        try {
            dummyControl = TransactionServiceImpl.instance().getTransactionFactory().create(3600);
            Coordinator dummyCoordinator = dummyControl.getCoordinator();

            // Write access must be held before the attributes are deregistered and registered.
            aMoData.handleTransaction(dummyCoordinator, MoData.WRITE_ACCESS);

            Iterator itAttributes = notAlreadySetAttributes.iterator();
            ConverterAttributeBase converterAttribute = null;
            while (itAttributes.hasNext()) {
                converterAttribute = (ConverterAttributeBase) itAttributes.next();

                if (Trace.valid(this.getClass(), 22)) {
                    Trace.debug(this.getClass(), 22, "updateMoData(MoData aMoData, Integer aNewMoDataRevision)",
                        "Setting new value to attribute in MoData: " + converterAttribute);
                }

                // Save previous attribute value in ConverterAttribute so we can store it in history later on. 
                converterAttribute.addPreviousValue(aMoData.getLocalDistinguishedName(), aMoData.getAttribute(converterAttribute.getName()));
                // Deregister existing value in attribute
                aMoData.deregisterAttribute(converterAttribute.getName());
                // Set new attribute value in MoData
                aMoData.registerPersistentAttr(converterAttribute.getPersistentAttribute());
            }

            // Set new revision
            if (getUpdateMoDataRevision()) {
                if (Trace.valid(this.getClass(), 22)) {
                    Trace.debug(this.getClass(), 22, "updateMoData(MoData aMoData, Integer aNewMoDataRevision)",
                        "MoData converter, setting new MoData revision: " + aNewMoDataRevision.intValue());
                }
                // aNewMoDataRevision must be non-null here, since the trace above calls intValue
                // on it.
                aMoData.setRevision(aNewMoDataRevision);
            }
            // Store MoData with the new revision to DPS.
            dummyControl.getTerminator().commit();
            dummyControl = null;
        } catch (Throwable th) {
            if (dummyControl != null) {
                try {
                    dummyControl.getTerminator().rollback();
                } catch (Throwable t) {
                    Trace.error(this.getClass(), "updateMoData(MoData aMoData, Integer aNewMoDataRevision)", "Failed to roll back transaction.", t);
                }
            }
            Trace.error(this.getClass(), "updateMoData(MoData aMoData, Integer aNewMoDataRevision)",
                "Failed to set new value in persistent attribute to MoDatas, throwable caught." +
                "\n\taMoData: " + SuLib.toString(aMoData), th);
            throw new SuConvertActionException("Failed to set new value in persistent attribute from MoDatas, throwable caught. Throwable info: " + th);
        }
    }

    /**
     * Returns a collection of attributes that are not set in aMoData.
     * @param aMoData a MoData object to get attributes from.
     * @return a collection of attributes that has not been set. Attributes are type of ConverterAttributeBase.
     */
    private Collection getNotAlreadySetAttributes(MoData aMoData) {
        if (Trace.valid(this.getClass(), 20)) {
            Trace.debug(this.getClass(), 20, "getNotAlreadySetAttributes(MoData aMoData)",
                "aMoData: " + SuLib.toString(aMoData));
        }

        Collection notAlreadySetAttributes = new Vector();
        Iterator attributes = myConverterAttributes.iterator();
        ConverterAttributeBase converterAttributeBase = null;
        while (attributes.hasNext()) {
            converterAttributeBase = (ConverterAttributeBase) attributes.next();
            // A null result means the MoData has no attribute of this name, and the attribute is
            // left out.
            if (aMoData.getAttribute(converterAttributeBase.getName()) != null) { // Attribute has old value
                notAlreadySetAttributes.add(converterAttributeBase);
            }
        }

        return notAlreadySetAttributes;
    }
}
