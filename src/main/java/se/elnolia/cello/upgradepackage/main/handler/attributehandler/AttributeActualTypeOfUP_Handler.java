/*
 * Derives the actual type of an upgrade package from three inputs, the requested, installed and
 * activated types, and announces each change. The constructor reads all three from their handlers,
 * computes the starting value and registers itself with each handler, so later changes arrive
 * through the three propertyChanged overloads. Each overload replaces one cached input and
 * recomputes with createActualTypeOfUP. Only a result that differs goes to set, which sends an
 * attribute value change for the managed object and then forwards the value to the HSI variant
 * handler. The value is held in memory only, not in an MoData.
 */
package se.elnolia.cello.upgradepackage.main.handler.attributehandler;

import se.elnolia.cello.moframework.ManagedObject;
import se.elnolia.cello.moframework.MoAccessException;
import se.elnolia.cello.moframework.NotificationSender;
import se.elnolia.cello.su.extsuif.upgradepackage.util.enumer.ActualTypeOfUP;
import se.elnolia.cello.transaction.Coordinator;
import se.elnolia.cello.upgradepackage.trace.Trace;
import se.elnolia.cello.upgradepackage.util.enumer.ActivatedTypeOfUP;
import se.elnolia.cello.upgradepackage.util.enumer.InstalledTypeOfUP;
import se.elnolia.cello.upgradepackage.util.enumer.RequestedTypeOfUP;
import se.elnolia.cello.upgradepackage.util.library.SuLib;

public class AttributeActualTypeOfUP_Handler {
    /**
     * Current derived value, which get and getValue return; it changes only through set.
     */
    private ActualTypeOfUP myActualTypeOfUP = null;
    private ManagedObject myUpgradePackageMo = null;
    /**
     * Cached copies of the three inputs; each propertyChanged overload overwrites just one of
     * them, so the other two keep their last known values.
     */
    private RequestedTypeOfUP myRequestedTypeOfUP = null;
    private InstalledTypeOfUP myInstalledTypeOfUP = null;
    private ActivatedTypeOfUP myActivatedTypeOfUP = null;

    /**
     * Single downstream listener, replaced by each addListerOnAttributeValueChange call; while it
     * is null, set only sends the notification.
     */
    private AttributeHSI_VariantHandler myListenerAttributeHSI_VariantHandler = null;

    public AttributeActualTypeOfUP_Handler(
            ManagedObject anUpgradePackageMo,
            AttributeRequestedTypeOfUP_Handler anAttributeRequestedTypeOfUP_Handler,
            AttributeInstalledTypeOfUP_Handler anAttributeInstalledTypeOfUP_Handler,
            AttributeActivatedTypeOfUP_Handler anAttributeActivatedTypeOfUP_Handler)
            throws MoAccessException {
        super();
        if (Trace.valid(getClass(), 20)) {
            Trace
                    .debug(
                            getClass(),
                            20,
                            "AttributeActualTypeOfUP_Handler(ManagedObject anUpgradePackageMo, AttributeRequestedTypeOfUP_Handler anAttributeRequestedTypeOfUP_Handler, AttributeInstalledTypeOfUP_Handler anAttributeInstalledTypeOfUP_Handler, AttributeActivatedTypeOfUP_Handler anAttributeActivatedTypeOfUP_Handler)",
                            "anUpgradePackageMo: "
                                    + anUpgradePackageMo
                                    + "\n\tanAttributeRequestedTypeOfUP_Handler: "
                                    + anAttributeRequestedTypeOfUP_Handler
                                    + "\n\tanAttributeInstalledTypeOfUP_Handler: "
                                    + anAttributeInstalledTypeOfUP_Handler
                                    + "\n\tanAttributeActivatedTypeOfUP_Handler: "
                                    + anAttributeActivatedTypeOfUP_Handler);
        }
        myUpgradePackageMo = anUpgradePackageMo;

        // The inputs are read before the registrations below, so the starting value comes from the
        // handlers' current values.
        myRequestedTypeOfUP = anAttributeRequestedTypeOfUP_Handler.get();
        myInstalledTypeOfUP = anAttributeInstalledTypeOfUP_Handler.get();
        myActivatedTypeOfUP = anAttributeActivatedTypeOfUP_Handler.get();

        // The field is assigned directly rather than through set, so construction sends no
        // notification and does not call the HSI variant handler.
        myActualTypeOfUP = createActualTypeOfUP(myRequestedTypeOfUP, myInstalledTypeOfUP,
                myActivatedTypeOfUP);

        // After these calls, a successful write in any of the three handlers calls back into the
        // matching propertyChanged overload.
        anAttributeRequestedTypeOfUP_Handler.addListeningAttributeActualTypeOfUP_Handler(this);
        anAttributeInstalledTypeOfUP_Handler.addListeningAttributeActualTypeOfUP_Handler(this);
        anAttributeActivatedTypeOfUP_Handler.addListeningAttributeActualTypeOfUP_Handler(this);
    }

    public ActualTypeOfUP get() throws MoAccessException {
        if (Trace.valid(getClass(), 20)) {
            Trace.debug(getClass(), 20, "get( )");
        }
        return myActualTypeOfUP;
    }

    /**
     * The coordinator is only traced; the cached value is returned without joining any
     * transaction.
     */
    public int getValue(Coordinator anCoordinator) throws MoAccessException {
        if (Trace.valid(getClass(), 20)) {
            Trace.debug(getClass(), 20,
                    "getValue(Coordinator aCoordinator)", "aCoordinator: "
                            + SuLib.toString(anCoordinator));
        }
        return myActualTypeOfUP.getValue();
    }

    public void propertyChanged(RequestedTypeOfUP aRequestedTypeOfUP) {
        if (Trace.valid(getClass(), 20)) {
            Trace.debug(getClass(), 20,
                    "propertyChanged(RequestedTypeOfUP aRequestedTypeOfUP)",
                    "aRequestedTypeOfUP: " + aRequestedTypeOfUP);
        }
        myRequestedTypeOfUP = aRequestedTypeOfUP;
        // The cached fields are passed, so the fresh request is combined with the last known
        // installed and activated types.
        handlePropertyChanged(myRequestedTypeOfUP, myInstalledTypeOfUP, myActivatedTypeOfUP);
    }

    public void propertyChanged(InstalledTypeOfUP anInstalledTypeOfUP) {
        if (Trace.valid(getClass(), 20)) {
            Trace.debug(getClass(), 20,
                    "propertyChanged(InstalledTypeOfUP anInstalledTypeOfUP)",
                    "anInstalledTypeOfUP: " + anInstalledTypeOfUP);
        }
        myInstalledTypeOfUP = anInstalledTypeOfUP;
        handlePropertyChanged(myRequestedTypeOfUP, myInstalledTypeOfUP, myActivatedTypeOfUP);
    }

    public void propertyChanged(ActivatedTypeOfUP anActivatedTypeOfUP) {
        if (Trace.valid(getClass(), 20)) {
            Trace.debug(getClass(), 20,
                    "propertyChanged(ActivatedTypeOfUP anActivatedTypeOfUP)",
                    "anActivatedTypeOfUP: " + anActivatedTypeOfUP);
        }
        myActivatedTypeOfUP = anActivatedTypeOfUP;
        handlePropertyChanged(myRequestedTypeOfUP, myInstalledTypeOfUP, myActivatedTypeOfUP);
    }

    /**
     * Precedence is activated, then installed, then requested: the first input that is not
     * Undefined wins. For example, an Undefined activated type and an installed type X give an
     * actual type of X, even when a different type was requested. The chosen input's int is passed
     * to ActualTypeOfUP.getInstance, so the result carries that same number.
     */
    private ActualTypeOfUP createActualTypeOfUP(RequestedTypeOfUP aRequestedTypeOfUP,
            InstalledTypeOfUP anInstalledTypeOfUP, ActivatedTypeOfUP anActivatedTypeOfUP) {
        if (Trace.valid(getClass(), 20)) {
            Trace
                    .debug(
                            getClass(),
                            20,
                            "createActualTypeOfUP(RequestedTypeOfUP aRequestedTypeOfUP, InstalledTypeOfUP anInstalledTypeOfUP, ActivatedTypeOfUP anActivatedTypeOfUP)",
                            "aRequestedTypeOfUP: " + aRequestedTypeOfUP
                                    + "\n\tanInstalledTypeOfUP: " + anInstalledTypeOfUP
                                    + "\n\tanActivatedTypeOfUP: " + anActivatedTypeOfUP);
        }
        if (!anActivatedTypeOfUP.equals(ActivatedTypeOfUP.Undefined)) {
            return ActualTypeOfUP.getInstance(anActivatedTypeOfUP.getValue());
        }

        if (!anInstalledTypeOfUP.equals(InstalledTypeOfUP.Undefined)) {
            return ActualTypeOfUP.getInstance(anInstalledTypeOfUP.getValue());
        }

        // Neither activated nor installed type is defined: fall back to the requested type.
        return ActualTypeOfUP.getInstance(aRequestedTypeOfUP.getValue());
    }

    /**
     * Recomputes from the given inputs and calls set only when the result is not equal to the
     * current value, so repeated identical callbacks send no notification.
     */
    private void handlePropertyChanged(RequestedTypeOfUP aRequestedTypeOfUP,
            InstalledTypeOfUP anInstalledTypeOfUP, ActivatedTypeOfUP anActivatedTypeOfUP) {
        if (Trace.valid(getClass(), 20)) {
            Trace
                    .debug(
                            getClass(),
                            20,
                            "handlePropertyChanged(RequestedTypeOfUP aRequestedTypeOfUP, InstalledTypeOfUP anInstalledTypeOfUP, ActivatedTypeOfUP anActivatedTypeOfUP)",
                            "aRequestedTypeOfUP: " + aRequestedTypeOfUP
                                    + "\n\tanInstalledTypeOfUP: " + anInstalledTypeOfUP
                                    + "\n\tanActivatedTypeOfUP: " + anActivatedTypeOfUP);
        }
        ActualTypeOfUP actualTypeOfUP = createActualTypeOfUP(aRequestedTypeOfUP,
                anInstalledTypeOfUP, anActivatedTypeOfUP);
        if (!actualTypeOfUP.equals(myActualTypeOfUP)) {
            set(actualTypeOfUP);
        } else {
            if (Trace.valid(getClass(), 8)) {
                Trace
                        .debug(
                                "handlePropertyChanged(RequestedTypeOfUP aRequestedTypeOfUP, InstalledTypeOfUP anInstalledTypeOfUP, ActivatedTypeOfUP anActivatedTypeOfUP)",
                                "Update of value not needed since created value is equal to current value,"
                                        + "\n\tCreated value : "
                                        + actualTypeOfUP
                                        + "\n\tCurrent value : " + myActualTypeOfUP);
            }
        }
    }

    public void addListerOnAttributeValueChange(
            AttributeHSI_VariantHandler anAttributeHSI_VariantHandler) {
        if (Trace.valid(getClass(), 20)) {
            Trace
                    .debug(
                            getClass(),
                            20,
                            "addListerOnAttributeValueChange(AttributeHSI_VariantHandler anAttributeHSI_VariantHandler)",
                            "anAttributeHSI_VariantHandler: " + anAttributeHSI_VariantHandler);
        }
        myListenerAttributeHSI_VariantHandler = anAttributeHSI_VariantHandler;
    }

    /**
     * Unlike the propertyChanged path, this sets and notifies even when the value equals the
     * current one, and it leaves the cached inputs untouched, so the next input change recomputes
     * and may overwrite it.
     */
    public void setTypeOfUpAsActual(int aValue) {
        if (Trace.valid(getClass(), 20)) {
            Trace.debug(getClass(), 20, "setTypeOfUpAsActual(int aValue)", "aValue: "
                    + aValue);
        }
        set(ActualTypeOfUP.getInstance(aValue));
    }

    private void set(ActualTypeOfUP anActualTypeOfUP) {
        if (Trace.valid(getClass(), 20)) {
            Trace.debug(getClass(), 20, "set(ActualTypeOfUP anActualTypeOfUP)",
                    "anActualTypeOfUP: " + anActualTypeOfUP);
        }

        myActualTypeOfUP = anActualTypeOfUP;

        if (Trace.valid(getClass(), 20)) {
            Trace.debug(getClass(), 20, "set(ActualTypeOfUP anActualTypeOfUP)",
                    "Sending AVC Event - actualTypeOfUP: " + anActualTypeOfUP.getDescription());
        }

        // The notification carries one attribute, named actualTypeOfUP, with its int value boxed.
        String[] names = { "actualTypeOfUP" };
        Object values[] = { new Integer(anActualTypeOfUP.getValue()) };

        // Pushes the attribute value change for the upgrade package managed object through the
        // shared NotificationSender instance.
        NotificationSender.instance().pushAVC(myUpgradePackageMo, names, values);

        // The HSI variant handler is told after the notification, with the value just stored.
        if (myListenerAttributeHSI_VariantHandler != null) {
            myListenerAttributeHSI_VariantHandler.propertyChanged(myActualTypeOfUP);
        }
    }
}
