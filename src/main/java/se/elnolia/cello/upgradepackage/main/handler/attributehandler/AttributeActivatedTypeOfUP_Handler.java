/*
 * Keeps the activated type of an upgrade package as a persistent integer attribute inside an
 * MoData, and keeps it in step with property change events. On creation it registers a fresh
 * attribute at Undefined. On restore it reuses the attribute already stored, and derives a
 * starting value from the installed type and state only when none exists. After activate calls
 * addAsListener for the ActivatedTypeOfUP property name, propertyChange and setTypeOfUpActivated
 * both send differing values to setValue. setValue writes inside its own transaction and, after
 * the commit, pushes the new value to the linked actual-type handler so it can recompute.
 */
package se.elnolia.cello.upgradepackage.main.handler.attributehandler;

import se.elnolia.cello.moframework.IntegerAttribute;
import se.elnolia.cello.moframework.MoAccessException;
import se.elnolia.cello.moframework.MoData;
import se.elnolia.cello.property.PropertyChangeEvent;
import se.elnolia.cello.su.extsuif.upgradepackage.util.progresshandler.NotifyingSystemUpgradePropertyName;
import se.elnolia.cello.transaction.Control;
import se.elnolia.cello.transaction.Coordinator;
import se.elnolia.cello.upgradepackage.trace.Trace;
import se.elnolia.cello.upgradepackage.upgrade.event.ActivatedTypeOfUP_InformationEvent;
import se.elnolia.cello.upgradepackage.util.enumer.ActivatedTypeOfUP;
import se.elnolia.cello.upgradepackage.util.enumer.InstalledTypeOfUP;
import se.elnolia.cello.upgradepackage.util.library.SuLib;
import se.elnolia.cello.upgradepackage.util.transaction.Transaction;

public class AttributeActivatedTypeOfUP_Handler extends AttributeHandlerProperty {
    /**
     * Backing store in which the attribute is registered; getValue and setValue ask it to join a
     * transaction before they touch the attribute.
     */
    private MoData data = null;

    /**
     * The single persisted value; it is read with a null coordinator for quick comparisons and
     * with the caller's coordinator in getValue.
     */
    private IntegerAttribute myActivatedTypeOfUP = null;
    
    public static final String ACTIVATED_TYPE_OF_UP = "activatedTypeOfUP";

    /**
     * Only one downstream handler is kept, and a later addListeningAttributeActualTypeOfUP_Handler
     * call replaces it; while it is null, setValue notifies nobody.
     */
    private AttributeActualTypeOfUP_Handler myListeningAttributeActualTypeOfUP_Handler = null;

    /**
     * Fresh-creation path: it always registers a new attribute starting at Undefined, without
     * checking whether the MoData already holds one under this name.
     */
    public AttributeActivatedTypeOfUP_Handler(MoData anMO_Data) {
        super();
        if (Trace.valid(getClass(), 20)) {
            Trace.debug(getClass(), 20,
                    "AttributeInstalledTypeOfUP_Handler(MoData anMO_Data)");
        }
        data = anMO_Data;

        myActivatedTypeOfUP = new IntegerAttribute(AttributeActivatedTypeOfUP_Handler.ACTIVATED_TYPE_OF_UP, false,
                ActivatedTypeOfUP.Undefined.getValue());
        data.registerPersistentAttr(myActivatedTypeOfUP);
    }

    /**
     * Restore path: it keeps any value already stored under the attribute name, and creates and
     * registers a new attribute only when none is found.
     */
    public AttributeActivatedTypeOfUP_Handler(InstalledTypeOfUP anInstalledTypeOfUP, int aState,
            MoData anMO_Data) {
        super();
        if (Trace.valid(getClass(), 20)) {
            Trace.debug(
                    getClass(),
                    20,
                    "AttributeInstalledTypeOfUP_Handler(InstalledTypeOfUP anInstalledTypeOfUP, int aState, MoData anMO_Data)",
                    "anInstalledTypeOfUP: " + anInstalledTypeOfUP + "\n\taState: "
                            + SuLib.translateStateValueToString(aState) + "\n\tanMO_Data: "
                            + anMO_Data);
        }
        data = anMO_Data;

        // A null result means nothing was stored yet; a stored attribute of another type would
        // fail the cast.
        myActivatedTypeOfUP = (IntegerAttribute) data.getAttribute(ACTIVATED_TYPE_OF_UP);

        if (myActivatedTypeOfUP == null) {
            int value;

            value = anInstalledTypeOfUP.getValue();
            // Only states 2 and 7 keep the installed type as the activated type
            if (!((aState == 2) || (aState == 7))) {
                // For example, with state 3 the attribute starts at Undefined even when an
                // installed type is known.
                value = ActivatedTypeOfUP.Undefined.getValue();
            }

            myActivatedTypeOfUP = new IntegerAttribute(ACTIVATED_TYPE_OF_UP, false, value);
            data.registerPersistentAttr(myActivatedTypeOfUP);
        }
    }

    public void activate() {
        if (Trace.valid(getClass(), 20)) {
            Trace.debug(getClass(), 20, "activate( )");
        }
        // After this, property events for ActivatedTypeOfUP reach propertyChange; deactivate
        // removes the same property name.
        super.addAsListener(NotifyingSystemUpgradePropertyName.ActivatedTypeOfUP);
    }

    public void addListeningAttributeActualTypeOfUP_Handler(
            AttributeActualTypeOfUP_Handler anAttributeActualTypeOfUP_Handler) {
        if (Trace.valid(getClass(), 20)) {
            Trace.debug(
                    getClass(),
                    20,
                    "addListeningAttributeActualTypeOfUP_Handler(AttributeActualTypeOfUP_Handler anAttributeActualTypeOfUP_Handler)");
        }
        myListeningAttributeActualTypeOfUP_Handler = anAttributeActualTypeOfUP_Handler;
    }

    public void deactivate() {
        if (Trace.valid(getClass(), 20)) {
            Trace.debug(getClass(), 20, "deactivate( )");
        }
        super.removeAsListener(NotifyingSystemUpgradePropertyName.ActivatedTypeOfUP);
    }

    /**
     * Reads with a null coordinator, so no transaction is joined; the raw int is mapped back to
     * the enum by getInstance.
     */
    public ActivatedTypeOfUP get() throws MoAccessException {
        if (Trace.valid(getClass(), 20)) {
            Trace.debug(getClass(), 20, "get( )");
        }
        return ActivatedTypeOfUP.getInstance(myActivatedTypeOfUP.getValue(null));

    }

    public int getValue(Coordinator anCoordinator) throws MoAccessException {
        if (Trace.valid(getClass(), 20)) {
            Trace.debug(getClass(), 20,
                    "getValue(Coordinator aCoordinator)", "aCoordinator: "
                            + SuLib.toString(anCoordinator));
        }

        // Read access is requested under the caller's coordinator before the value is taken, so
        // the read is part of that transaction.
        data.handleTransaction(anCoordinator, MoData.READ_ACCESS);

        return myActivatedTypeOfUP.getValue(anCoordinator);
    }

    public void propertyChange(PropertyChangeEvent anEvent) {
        if (Trace.valid(getClass(), 20)) {
            Trace.debug(getClass(), 20, "propertyChange(PropertyChangeEvent evt)", "evt: "
                    + anEvent);
        }
        // Only an ActivatedTypeOfUP_InformationEvent carried as the new value is acted on;
        // anything else is logged at info level and dropped.
        if (anEvent.getNewValue() instanceof ActivatedTypeOfUP_InformationEvent) {

            ActivatedTypeOfUP_InformationEvent activatedTypeConfInfoEvt = (ActivatedTypeOfUP_InformationEvent) anEvent
                    .getNewValue();
            ActivatedTypeOfUP newActivatedTypeOfUP = activatedTypeConfInfoEvt.activatedTypeOfUP;

            // Writing only on a real change avoids opening a transaction and notifying the
            // actual-type handler for nothing; receiving the value already stored just logs at
            // level 7.
            if (newActivatedTypeOfUP.getValue() != myActivatedTypeOfUP.getValue(null)) {
                setValue(newActivatedTypeOfUP);
            } else {
                if (Trace.valid(getClass(), 7)) {
                    Trace.debug(
                            "propertyChange(PropertyChangeEvent evt)",
                            "Update of value not needed since received value is equal to current value,"
                                    + "\n\tReceived value : " + newActivatedTypeOfUP
                                    + "\n\tCurrent value : " + myActivatedTypeOfUP);
                }
            }

        } else {
            Trace
                    .info(
                            getClass(),
                            "propertyChange(PropertyChangeEvent evt)",
                            "Unknown type of object received in a PropertyChangeEvent (ignored),"
                                    + "\n\tExpected object: ActivatedTypeOfUP_InformationEvent"
                                    + ",\n\tReceived object: " + anEvent.getNewValue());
        }
    }

    /**
     * Uses the same compare-then-set rule as propertyChange, but for a raw int that getInstance
     * turns into the enum before it is written.
     */
    public void setTypeOfUpActivated(int aValue) {
        if (Trace.valid(getClass(), 20)) {
            Trace.debug(getClass(), 20, "setTypeOfUpActivated(int aValue)", "aValue: "
                    + aValue);
        }
        if (aValue != myActivatedTypeOfUP.getValue(null)) {
            setValue(ActivatedTypeOfUP.getInstance(aValue));
        } else {
            if (Trace.valid(getClass(), 7)) {
                Trace
                        .debug(
                                "setTypeOfUpActivated(int aValue)",
                                "Update of value not needed since received value is equal to current value,"
                                        + "\n\tReceived value : "
                                        + ActivatedTypeOfUP.getInstance(aValue)
                                        + "\n\tCurrent value : "
                                        + ActivatedTypeOfUP.getInstance(myActivatedTypeOfUP
                                                .getValue(null)));
            }
        }
    }

    /**
     * Runs in its own transaction: it takes write access on the MoData, sets the value, then
     * commits.
     */
    private void setValue(ActivatedTypeOfUP anActivatedTypeOfUP) {
        if (Trace.valid(getClass(), 20)) {
            Trace.debug(getClass(), 20, "setValue(ActivatedTypeOfUP anActivatedTypeOfUP)",
                    "anActivatedTypeOfUP: " + anActivatedTypeOfUP);
        }
        Control control = null;
        Coordinator coordinator;
        try {
            control = Transaction.create();
            coordinator = Transaction.getCoordinator(control);
            data.handleTransaction(coordinator, MoData.WRITE_ACCESS);
            myActivatedTypeOfUP.setValue(anActivatedTypeOfUP.getValue());
            Transaction.commit(control);
            // The actual-type handler is told only after the commit, with the enum that was just
            // written.
            if (myListeningAttributeActualTypeOfUP_Handler != null) {
                myListeningAttributeActualTypeOfUP_Handler.propertyChanged(anActivatedTypeOfUP);
            }
        } catch (Throwable aThrowable) {
            Trace
                    .warning(
                            getClass(),
                            "setValue(ActivatedTypeOfUP anActivatedTypeOfUP)",
                            "Throwable caught (and ignored i.e. failure) when trying to set attribute '"
                                    + ACTIVATED_TYPE_OF_UP + "',\n\tThrowable info: "
                                    + aThrowable);
            Transaction.rollback(control);
        }

    }
}
