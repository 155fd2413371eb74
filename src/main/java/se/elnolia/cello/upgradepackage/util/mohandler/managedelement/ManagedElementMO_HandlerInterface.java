/*
 * Operations the upgrade package uses on the ManagedElement MO; each one reports failure as
 * ManagedElementMO_HandlerException, which is itself a MoAccessException.
 */
package se.elnolia.cello.upgradepackage.util.mohandler.managedelement;

import se.elnolia.cello.equipment.suaccess.PlugInUnitMoSU_Access;
import se.elnolia.cello.su.uci.verify.diskhealthcheck.FileSystemHealthCheckControllerInterface;
import se.elnolia.cello.sudom.util.datacontainer.ProductDataContainer;

public interface ManagedElementMO_HandlerInterface {

    /**
     * ManagedElementMO_Handler accepts a null container and then leaves the MO unchanged.
     */
    public void setProductData (ProductDataContainer aProductDataContainer) throws ManagedElementMO_HandlerException;

    public boolean isSU_VersionSupported (String aSU_AccessVersion) throws ManagedElementMO_HandlerException;

    public void requestForDiskHealthCheck (FileSystemHealthCheckControllerInterface aFileSystemHealthCheckControllerInterface) 
            throws ManagedElementMO_HandlerException;
    
    public PlugInUnitMoSU_Access[] getFtcMos () throws ManagedElementMO_HandlerException ;
}
