/*
 * Declares lookups of upgrade package MOs by ID, by product number and revision, by state value
 * and by type, and lookups of the executing and pre-upgraded package. It also declares dependency
 * chain building and load module queries. Every method except getLoadModulesInDynClassPath
 * declares UpgradePackageMO_HandlerException, so implementations report failures through it.
 */
package se.elnolia.cello.configurationversion.util.mohandler.upgradepackage;

import java.util.Collection;

import se.elnolia.cello.su.extsuif.upgradepackage.util.enumer.ActualTypeOfUP;
import se.elnolia.cello.sudom.extsuif.util.datacontainer.ProductNumbersAndRevisions;
import se.elnolia.cello.upgradepackage.main.interfaces.UpgradePackageMoExtended;

public interface UpgradePackageMO_HandlerInterface {

    /**
     * Returns its result as a DependencyChainContainer, which holds one upgrade package data
     * container and a list of dependency containers.
     */
    public abstract DependencyChainContainer getDependencyChainForUP(UpgradePackageMoExtended aUpgradePackage) throws UpgradePackageMO_HandlerException;

    public abstract UpgradePackageMoExtended getExecutingUpgradePackageMO() throws UpgradePackageMO_HandlerException;
    
    public abstract UpgradePackageMoExtended getUpWithState(int aStateValue) throws UpgradePackageMO_HandlerException;
    
    public abstract UpgradePackageMoExtended getPreUpgradedUP() throws UpgradePackageMO_HandlerException;
    
    /**
     * The format exception is declared separately, but because it extends the handler exception, a
     * single catch of the parent covers both.
     */
    public abstract UpgradePackageMoExtended getUpgradePackageMo(String anUpgradePackageID) throws UpgradePackageID_IllegalFormatException, UpgradePackageMO_HandlerException;
    
    public abstract UpgradePackageMoExtended getUpgradePackageMo(String aProdNumber, String aProdRev) throws UpgradePackageMO_HandlerException;
    
 
    
    /**
     * Gets all the UpgradePackage MO's.
     * 
     * @return Collection - UpgradePackage MO's.
     * @throws UpgradePackageMO_HandlerException
     */
    public abstract Collection getUpgradePackageMOs() throws UpgradePackageMO_HandlerException;
    
    /**
     * Gets all the UpgradePackage MO's of a specified type.
     * 
     * @param aActualTypeOfUP
     * @return a collection of UpgradePackage MO's of the par type.
     * @throws UpgradePackageMO_HandlerException
     */
    public abstract Collection getUpgradePackageMosOfType(ActualTypeOfUP aActualTypeOfUP) throws UpgradePackageMO_HandlerException;
    
    
 
    
    public abstract Collection getLoadModulesInDynClassPath();

    
    public Collection getLoadModulesThatNotExists(ProductNumbersAndRevisions aProdNumRevWithLoadModules, Collection aLoadModuleCollFromUP) throws UpgradePackageMO_HandlerException ;
    
    
    
}
