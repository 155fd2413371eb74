/*
 * Gives the upgrade-package code access to the ManagedElement MO through its SU access service.
 * That service is fetched from the service locator repository on every call, keyed by a class
 * object that is cached in a static field. Reads go straight to the service: listing the FTC
 * plug-in units, and asking SU_AccessVersionHandler whether a given SU access version is
 * supported. The disk health check is requested from the MO only when the service supports SU_2;
 * otherwise the caller's controller is told that the check is not supported. Product number,
 * revision and name are written together inside one transaction. Failures are traced and rethrown
 * as ManagedElementMO_HandlerException.
 */
package se.elnolia.cello.upgradepackage.util.mohandler.managedelement;

import se.elnolia.cello.equipment.suaccess.PlugInUnitMoSU_Access;
import se.elnolia.cello.managedelement.suaccess.ManagedElementMoSU_Access;
import se.elnolia.cello.moframework.ManagedObject;
import se.elnolia.cello.moframework.MoAccessException;
import se.elnolia.cello.su.uci.verify.diskhealthcheck.FileSystemHealthCheckControllerInterface;
import se.elnolia.cello.su.util.versionhandler.SU_AccessVersionHandler;
import se.elnolia.cello.sudom.util.datacontainer.ProductDataContainer;
import se.elnolia.cello.support.servloc.ServiceLocatorFacade;
import se.elnolia.cello.transaction.Control;
import se.elnolia.cello.transaction.Coordinator;
import se.elnolia.cello.upgradepackage.trace.Trace;
import se.elnolia.cello.upgradepackage.util.mohandler.factory.MO_HandlerFactoryInterface;
import se.elnolia.cello.upgradepackage.util.transaction.Transaction;

/**
 * Handles the MO ManagedElement.
 *
 */
public class ManagedElementMO_Handler implements ManagedElementMO_HandlerInterface {

    /**
     * Class object used as the lookup key for the ManagedElement SU access service. It is null
     * until the first lookup loads it through loadClass, and every later lookup in this class
     * reuses it.
     */
    private static Class managedElementMoSuAccessClass;

    public ManagedElementMO_Handler (MO_HandlerFactoryInterface aMO_HandlerFactoryInterface) {
        if (Trace.valid (getClass (), 20)) {
            Trace.debug (getClass (), 20, "ManagedElementMO_Handler(MO_HandlerFactoryInterface aMO_HandlerFactoryInterface)");
        }

    }; // Constructor

    /**
     * Returns the FTC MOs reported by the ManagedElement service, copied element by element into a
     * PlugInUnitMoSU_Access array of the same length, so an empty result gives an empty array.
     */
    public PlugInUnitMoSU_Access[] getFtcMos () throws ManagedElementMO_HandlerException {
        if (Trace.valid (getClass (), 20)) {
            Trace.debug (getClass (), 20, "getFtcMos()");
        }

        try {
            ManagedObject [] theMoSuArray = getManagedElementMo ().getFtcsMos (null);

            PlugInUnitMoSU_Access [] theMoSuArrayToReturn = new PlugInUnitMoSU_Access [theMoSuArray.length];

            for (int i = 0; i < theMoSuArray.length; i++) {
                // Each element must really be a PlugInUnitMoSU_Access; otherwise the
                // ClassCastException is caught below and rethrown as the handler exception.
                theMoSuArrayToReturn[i] = (PlugInUnitMoSU_Access) theMoSuArray[i];
            }

            return theMoSuArrayToReturn;
        }
        catch (Throwable t) {
            String theThrowableError = "Throwable caught.Throwable: " + t.toString ();
            Trace.error (getClass (), "getFtcMos()", theThrowableError, t);
            throw new ManagedElementMO_HandlerException ("Throwable caught: " + t.toString ());
        }
    }// END getFtcMos () ;

    /**
     * Answers whether the ManagedElement service supports the given SU access version string, as
     * decided by SU_AccessVersionHandler; requestForDiskHealthCheck uses the string SU_2 in the
     * same way.
     */
    public boolean isSU_VersionSupported (String aSU_AccessVersion) throws ManagedElementMO_HandlerException {
        if (Trace.valid (getClass (), 20)) {
            Trace.debug (getClass(), 20, "isSU_VersionSupported(SU_AccessVersion aSU_AccessVersion)",
                    "aSU_AccessVersion: " + aSU_AccessVersion );
        }

        try {
            SU_AccessVersionHandler theHandler = SU_AccessVersionHandler.getInstance();
            boolean theIsSupported = false;

            // The version check needs the live service object, so a failed lookup here also ends
            // in the catch below.
            if (theHandler.isSupported (aSU_AccessVersion, getManagedElementMo ())) {
                theIsSupported = true;
            }

            if (Trace.valid (getClass (), 20)) {
                Trace.debug (getClass(), 20, "isSU_VersionSupported(SU_AccessVersion aSU_AccessVersion)",
                        "RETURNS - theIsSupported: " +  theIsSupported );
            }

            return theIsSupported;
        }
        catch (Throwable t) {
            String theThrowableError = "aSU_AccessVersion: " + aSU_AccessVersion + "\n\tThrowable caught";
            Trace.error (getClass(), "isSU_VersionSupported(SU_AccessVersion aSU_AccessVersion)", theThrowableError, t);
            throw new ManagedElementMO_HandlerException (t.toString() );
        }

    } // END isSU_VersionSupported (String aSU_AccessVersion) ;
    
    /**
     * Sends the disk health check request to the ManagedElement service when SU_2 is supported;
     * otherwise it calls diskCheckOfFileSystemNotSupported on the given controller. The controller
     * is used only on the unsupported path.
     */
    public void requestForDiskHealthCheck (FileSystemHealthCheckControllerInterface aFileSystemHealthCheckControllerInterface) 
            throws ManagedElementMO_HandlerException {
        if (Trace.valid (getClass (), 20)) {
            Trace.debug (getClass(), 20, "requestForDiskHealthCheck(FileSystemHealthCheckControllerInterface aFileSystemHealthCheckControllerInterface)",
                    "aFileSystemHealthCheckControllerInterface: " + aFileSystemHealthCheckControllerInterface);
        }
        
        try {
            ManagedElementMoSU_Access theManagedElementMoSU_Access = getManagedElementMo ();
            
            // The request is sent only when the version handler reports SU_2 support for this
            // service instance.
            if (SU_AccessVersionHandler.getInstance().isSupported ("SU_2", theManagedElementMoSU_Access)) {
                theManagedElementMoSU_Access.requestForDiskHealthCheck ();
            }
            else {
                // With a null controller, this call throws a NullPointerException, which the catch
                // below wraps.
                aFileSystemHealthCheckControllerInterface.diskCheckOfFileSystemNotSupported ();
            }
        }
        catch (Throwable t) {
            String theErrorString = "Throwable caught when trying to request for a disk healt " +
                                    "check." +
                                    "aFileSystemHealthCheckControllerInterface: " + aFileSystemHealthCheckControllerInterface + 
                                    "Throwable: " + t;
            Trace.error (getClass(), "requestForDiskHealthCheck(DiskHealthCheckController aDiskHealthCheckController)", theErrorString, t);
            throw new ManagedElementMO_HandlerException (t.toString());                    
        }
    } // END requestForDiskHealthCheck (FileSystemHealthCheckControllerInterface aFileSystemHealthCheckControllerInterface) ;

    /**
     * Copies number, revision and name from the container into the ManagedElement MO under one
     * coordinator and commits once; a failure in any step rolls back. A null container leaves the
     * MO untouched and only writes a debug trace.
     */
    public void setProductData (ProductDataContainer aProductDataContainer) 
            throws ManagedElementMO_HandlerException {
        if (Trace.valid (getClass (), 20)) {
            Trace.debug (getClass(), 20, "setProductData(ProductDataContainer aProductDataContainer)",
                    "aProductDataContainer: " + aProductDataContainer);
        }

        Control theControl = null;

        try {
            if (aProductDataContainer != null) {
                theControl = Transaction.create ();
                Coordinator theCoordinator = Transaction.getCoordinator(theControl);

                // Same lookup as getManagedElementMo, done inline after the transaction is
                // created, so a lookup that throws an Exception reaches a catch that has a
                // non-null control to roll back.
                ManagedElementMoSU_Access theMoSu = (ManagedElementMoSU_Access) ServiceLocatorFacade.getRepository().getService ( managedElementMoSuAccessClass == null ? ( managedElementMoSuAccessClass = loadClass ("se.elnolia.cello.managedelement.suaccess.ManagedElementMoSU_Access") ) : managedElementMoSuAccessClass );

                // All three setters share theCoordinator and are committed together below, so a
                // failure in any of them skips the commit and goes to a rollback.
                theMoSu.setProductNumberFromSU (aProductDataContainer.getNumber (), theCoordinator);
                theMoSu.setProductRevisionFromSU (aProductDataContainer.getRevision (), theCoordinator);
                theMoSu.setProductNameFromSU (aProductDataContainer.getName (), theCoordinator);

                Transaction.commit (theControl);
            }
            else if (Trace.valid (getClass (), 22)) {
                Trace.debug (getClass(), 22, "setProductData(ProductDataContainer aProductDataContainer)",
                    "The MO Managed Element was not updated due to XML element "  +
                    "ManagedElement" +  " was not specified in the Upgrade Package Control File.");
            }
        } catch (MoAccessException moae) {

            String theErrorString = "MoAccessException caught when trying to set product data in MO " + "ManagedElement" +"." + 
                "aProductDataContainer: " + aProductDataContainer + "MoAccessException: " + moae.toString();
            Trace.error (getClass(), "setProductData(ProductDataContainer aProductDataContainer)", theErrorString, moae);
            Transaction.rollback(theControl);
            throw new ManagedElementMO_HandlerException (theErrorString);
        } catch (Exception e) {

            String theErrorString = "Exception caught when trying to set product data in MO " + "ManagedElement" +"." + 
                "aProductDataContainer: " + aProductDataContainer + "MoAccessException: " + e.toString();
            Trace.error (getClass(), "setProductData(ProductDataContainer aProductDataContainer)", theErrorString, e);
            Transaction.rollback(theControl);
            throw new ManagedElementMO_HandlerException ("Exception caught when trying to set product data in MO " + "ManagedElement" +"." + 
                "aProductDataContainer: " + aProductDataContainer + "Exception: " + e.toString());
        }
    } // END setProductData (ProductDataContainer aProductDataContainer) ;

    /**
     * Fetches the ManagedElement SU access service anew on each call; only the key class is
     * cached, not the service.
     */
    private ManagedElementMoSU_Access getManagedElementMo () {
        ManagedElementMoSU_Access theMoSu = (ManagedElementMoSU_Access) ServiceLocatorFacade.getRepository().getService ( managedElementMoSuAccessClass == null ? ( managedElementMoSuAccessClass = loadClass ("se.elnolia.cello.managedelement.suaccess.ManagedElementMoSU_Access") ) : managedElementMoSuAccessClass );

        return theMoSu;
    }

    // Looks up a class by name; a missing class is reported as NoClassDefFoundError
    private static Class loadClass(String className)  {
        try {
            return Class.forName(className);
        } catch (ClassNotFoundException ex) {
            throw (NoClassDefFoundError) new NoClassDefFoundError().initCause(ex);
        }
    }
} // END CLASS ManagedElementMO_Handler
