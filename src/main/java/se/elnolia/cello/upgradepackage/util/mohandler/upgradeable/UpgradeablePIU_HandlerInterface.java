/*
 * Declares the operations of a handler for upgradeable plug-in units: collecting units by state or
 * product data, reading their SW allocation links, locking and unlocking lists of units, and
 * updating their product data. The abstract modifier on many methods has no effect in an
 * interface. Four methods declare no checked exception: the three boolean checks on a unit or MO
 * and updateUpgradeablePIUSWithProductData. All the others throw UpgradeablePIU_HandlerException.
 */
package se.elnolia.cello.upgradepackage.util.mohandler.upgradeable;

import java.util.Collection;
import java.util.HashMap;
import java.util.Vector;

import se.elnolia.cello.equipment.GenericUpgradeablePlugInUnit;
import se.elnolia.cello.moframework.ManagedObject;
import se.elnolia.cello.swmanagement.suaccess.SwAllocationMoSU_Access;
import se.elnolia.cello.transaction.Coordinator;
import se.elnolia.cello.upgradepackage.util.datacontainer.LockPIUsInformation;

public interface UpgradeablePIU_HandlerInterface
{
    public abstract Vector collectNonOperationalPIUs() throws UpgradeablePIU_HandlerException;

    public abstract Vector collectNonSupportedPIUs(String theType, String theProductNumber, String theProductRevisionNo) throws UpgradeablePIU_HandlerException;

    public abstract Vector collectOperationalPIUs() throws UpgradeablePIU_HandlerException;

    public abstract Vector collectSupportedPIUs(String theCurrentProductNbr, String theCurrentProductRevNbr, String theDebugType)
            throws UpgradeablePIU_HandlerException;

    /**
     * The only method that takes a Coordinator.
     */
    public abstract SwAllocationMoSU_Access getActiveSwAllocationMo(GenericUpgradeablePlugInUnit anSwa_Piu, Coordinator aCoordinator) throws UpgradeablePIU_HandlerException;

    public abstract String getOriginRevision(GenericUpgradeablePlugInUnit anPiu) throws UpgradeablePIU_HandlerException;

    /**
     * Shares its raw Vector argument and LockPIUsInformation result type with lockPIUs, whereas
     * unlockPIUs returns nothing.
     */
    public abstract LockPIUsInformation getPIUsLockInformation(Vector theSwa_PiuList) throws UpgradeablePIU_HandlerException;

    public abstract Collection getPiuTypesForAllExistingConfiguredUpgradeablePIUs() throws UpgradeablePIU_HandlerException;

    /**
     * Returns the concrete HashMap type rather than Map.
     */
    public HashMap getSWA_MOsConnectedToUpgradeablePIUsMap() throws UpgradeablePIU_HandlerException;

    public abstract Collection getUpgradeablePlugInUnits() throws UpgradeablePIU_HandlerException;

    public Collection getSignedUpgradeablePlugInUnits() throws UpgradeablePIU_HandlerException;

    public boolean isAllPIUEnabled() throws UpgradeablePIU_HandlerException;

    public abstract LockPIUsInformation lockPIUs(Vector theSwa_PiuList) throws UpgradeablePIU_HandlerException;

    public abstract void unlockPIUs(Vector theSwa_PiuList) throws UpgradeablePIU_HandlerException;

    public boolean updateUpgradeablePIUSWithProductData();

    public abstract void updateUpgradeablePIUsWhereProductNumberIsWildcard() throws UpgradeablePIU_HandlerException;

    public abstract boolean checkIfPgm(ManagedObject anMo);

    public abstract boolean checkForPgmUnderUpgradeablePIU(GenericUpgradeablePlugInUnit anSsw);

    /**
     * Returns an array, unlike getAllConfiguredUpgradeablePIUs below, which returns a Collection.
     */
    public abstract GenericUpgradeablePlugInUnit[] getAllConfiguredCelloPius() throws UpgradeablePIU_HandlerException;

    public abstract Collection getAllConfiguredUpgradeablePIUs() throws UpgradeablePIU_HandlerException;

    public abstract boolean isInstanceOfSSW_UpgradeablePlugInUnit(GenericUpgradeablePlugInUnit anUppu);
}
