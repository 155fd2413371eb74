/*
 * Reads and changes the plug-and-play (auto-configuration) settings and the C volume free space
 * held by the ManagedElementData MO. The MO is reached through its SU access service in the
 * service locator repository, keyed by a class object loaded once and cached in a static field.
 * Each write opens its own transaction from TransactionServiceImpl, sets the flag with
 * setAutoConfigurationAllowedWithoutCreatingCV and commits. On failure it rolls back, ignoring
 * rollback errors, and rethrows as ManagedElementDataMO_HandlerException. Flag reads pass null as
 * their argument, while the free-space read takes the caller's coordinator and reports failure as
 * -1 instead of throwing. The running status is read only when the service supports SU_2.
 */
package se.elnolia.cello.upgradepackage.util.mohandler.managedelementdata;

import se.elnolia.cello.configurationversion.file.autoconfiguration.proxy.AutoConfigurationProxy;
import se.elnolia.cello.managedelement.suaccess.ManagedElementDataMoSU_Access;
import se.elnolia.cello.moframework.MoAccessException;
import se.elnolia.cello.su.util.versionhandler.SU_AccessVersionHandler;
import se.elnolia.cello.support.servloc.ServiceLocatorFacade;
import se.elnolia.cello.transaction.Control;
import se.elnolia.cello.transaction.Coordinator;
import se.elnolia.cello.transaction.TransactionServiceImpl;
import se.elnolia.cello.upgradepackage.trace.Trace;
import se.elnolia.cello.upgradepackage.util.library.SuLib;
import se.elnolia.cello.upgradepackage.util.mohandler.factory.MO_HandlerFactoryInterface;

/**
 * Handles the MO ManagedElementData.
 *
 */
public class ManagedElementDataMO_Handler implements ManagedElementDataMO_HandlerInterface {

    /**
     * Class object used as the lookup key for the ManagedElementData SU access service. It is null
     * until the first lookup loads it through loadClass, and every later lookup reuses it.
     */
    private static Class managedElementDataMoSuAccessClass;

    public ManagedElementDataMO_Handler (MO_HandlerFactoryInterface aMO_HandlerFactoryInterface) {
        if (Trace.valid (getClass (), 20)) {
            Trace.debug (getClass (), 20, "ManagedElementDataMO_Handler (MO_HandlerFactoryInterface aMO_HandlerFactoryInterface)");
        }

    }; // Constructor

    /**
     * Turns plug and play off only if it is currently on for the SU, and returns the state it
     * found. True means it was on and has now been switched off and committed; false means nothing
     * was written and no transaction was opened.
     */
    public boolean disablePlugAndPlay () throws ManagedElementDataMO_HandlerException {
        if (Trace.valid (getClass (), 20)) {
            Trace.debug (getClass (), 20, "disablePlugAndPlay ()");
        }

        Control theControl = null;

        try {

            // Inline form of getManagedElementData. If the class cannot be loaded, the
            // NoClassDefFoundError from loadClass is an Error, so it bypasses both catches below.
            ManagedElementDataMoSU_Access theMo = (ManagedElementDataMoSU_Access) ServiceLocatorFacade.getRepository().getService (  managedElementDataMoSuAccessClass == null ?( managedElementDataMoSuAccessClass = loadClass ("se.elnolia.cello.managedelement.suaccess.ManagedElementDataMoSU_Access") ) : managedElementDataMoSuAccessClass );

            // Read outside any transaction; an exception here leaves theControl null, so the
            // catches skip the rollback.
            boolean theIsPlugAndPlayEnableForTheSu = theMo.getAutoConfigurationAllowedForSU (null);

            if (theIsPlugAndPlayEnableForTheSu) {

                // A transaction is created only on this path, which is why the rollback code below
                // must test theControl for null.
                theControl = TransactionServiceImpl.instance().getTransactionFactory().create(3600);
                Coordinator theCoordinator = theControl.getCoordinator ();

                theMo.setAutoConfigurationAllowedWithoutCreatingCV (false, theCoordinator);
                // The commit goes through the control's terminator; if it throws, the catch below
                // attempts a rollback on the same control.
                theControl.getTerminator().commit();

                if (Trace.valid (getClass (), 22)) {
                    Trace.debug (getClass(), 22,"disablePlugAndPlay ()",
                        "The Plug & Play functionallity has been disabled.");
                }
            }
            return theIsPlugAndPlayEnableForTheSu;
        }
        catch (MoAccessException moae) {

            Trace.error (getClass (), "disablePlugAndPlay ()",
                    "MoAccessException caught.\n\tMoAccessException data:" + moae.toString(), moae);

            // A failed rollback is swallowed, so the exception thrown still describes the original
            // MoAccessException rather than the rollback error.
            try {
                if (theControl != null) {
                    theControl.getTerminator().rollback();
                }
            }
            catch (Exception e) {
            };

            throw new ManagedElementDataMO_HandlerException ("disablePlugAndPlay ()\n\tMoAccessException caught.\n\tMoAccessException data: " + moae.toString());
        }
        catch (Exception e) {
            Trace.error (getClass (), "disablePlugAndPlay ()",
                    "Exception caught.\n\tException data: " + e.toString() , e);

            try {
                if (theControl != null) {
                    theControl.getTerminator().rollback();
                }
            }
            catch (Exception ex) {
            };

            throw new ManagedElementDataMO_HandlerException ("disablePlugAndPlay ()\n\tException caught.\n\tException data: "  + e.toString());
        }
    }

    /**
     * Looks up the ManagedElementData SU access service anew on each call; only the key class is
     * cached.
     */
    private ManagedElementDataMoSU_Access getManagedElementData () {
        ManagedElementDataMoSU_Access theMoSu = (ManagedElementDataMoSU_Access) ServiceLocatorFacade.getRepository().getService (
                 managedElementDataMoSuAccessClass == null ? ( managedElementDataMoSuAccessClass = loadClass ("se.elnolia.cello.managedelement.suaccess.ManagedElementDataMoSU_Access") ) : managedElementDataMoSuAccessClass);

        return theMoSu;
    }

    /**
     * Returns the free space that getHdVolumeCFreespaceExt reports for volume C, read under the
     * caller's coordinator. A failed read does not throw: it is traced and yields -1, so callers
     * must test for -1.
     */
    public long getHdVolumeCFreespace (Coordinator aCoordinator) throws ManagedElementDataMO_HandlerException {
        if (Trace.valid (getClass (), 20)) {
            Trace.debug (getClass(), 20, "getHdVolumeCFreespace(Coordinator aCoordinator)", 
                    "aCoordinator: " + SuLib.toString (aCoordinator));
        }

        // The lookup runs outside the try, so a failure here reaches the caller instead of
        // becoming -1.
        ManagedElementDataMoSU_Access theMoSu = getManagedElementData ();

        try {
            long theAvailableSpace = theMoSu.getHdVolumeCFreespaceExt (aCoordinator);

            if (Trace.valid (getClass (), 21)) {
                Trace.debug (getClass(), 21, "getHdVolumeCFreespace(Coordinator aCoordinator)", 
                        "RETURNS : " + theAvailableSpace);
            }
        
            return theAvailableSpace; 
        }
        catch (Throwable t) {
            
            String theThrowableMessage = "Throwable caught.\n\tRETURNS : -1.\n\tThrowable data: " +t;
            Trace.error (getClass(), "getHdVolumeCFreespace(Coordinator aCoordinator)",
                    theThrowableMessage);
            // Every Throwable gives -1, and since the Throwable is not passed to Trace.error, only
            // its text is traced.
            return -1;
        }
 
    }
    
    /**
     * Reports whether auto configuration is allowed for the SU, read directly without a
     * transaction. Any Throwable becomes the handler exception, whose text includes this object's
     * toString and its class name.
     */
    public boolean isPlugAndPlayOn () throws ManagedElementDataMO_HandlerException {
        if (Trace.valid (getClass (), 20)) {
            Trace.debug (getClass (), 20, "isPlugAndPlayOn ()");
        }

        boolean theIsOn = false;
        try {
            ManagedElementDataMoSU_Access theMoSu = getManagedElementData ();
            theIsOn = theMoSu.getAutoConfigurationAllowedForSU (null);

            return theIsOn;
        }
        catch (Throwable t) {
            Trace.error (getClass(), "isPlugAndPlayOn ()",
                    "Throwable caught.\n\tThrowable data:" + t.toString() , t);

            throw new ManagedElementDataMO_HandlerException ("Class: " + this +  "\n\tClass Name: " + this.getClass ().getName () +
                    "isPlugAndPlayOn ()" + "\n\tThrowable caught." + "\n\tThrowable data: " + t.toString());
        }
    }

    /**
     * Writes the given flag unconditionally in a new committed transaction, unlike
     * disablePlugAndPlay, which writes only when the flag is currently on.
     */
    public void setPlugAndPlayConfigurationAllowed (boolean aPlugAndPlayIsAllowed) throws ManagedElementDataMO_HandlerException {
        if (Trace.valid (getClass (), 20)) {
            Trace.debug (getClass (), 20, "setPlugAndPlayConfigurationAllowed (boolean aPlugAndPlayIsAllowed)",
                    "aPlugAndPlayIsAllowed: " + aPlugAndPlayIsAllowed);
        }

        Control theControl = null;

        try {

            // The transaction is created before the lookup, so a failing lookup, setter or commit
            // is rolled back through the non-null control.
            theControl = TransactionServiceImpl.instance().getTransactionFactory().create(3600);
            Coordinator theCoordinator = theControl.getCoordinator ();

            ManagedElementDataMoSU_Access theMoSu = getManagedElementData ();

            theMoSu.setAutoConfigurationAllowedWithoutCreatingCV (aPlugAndPlayIsAllowed, theCoordinator);
            
            theControl.getTerminator().commit();
        }
        catch (MoAccessException moae) {

            Trace.error (getClass (), "setPlugAndPlayConfigurationAllowed (boolean aPlugAndPlayIsAllowed)",
                    "aPlugAndPlayIsAllowed: " + aPlugAndPlayIsAllowed + "\n\tMoAccessException caught." +
                    "\n\tMoAccessException data: " + moae.toString(), moae);

            try {
                if (theControl != null) {
                    theControl.getTerminator().rollback();
                }
            }
            catch (Exception e) {
            };

            throw new ManagedElementDataMO_HandlerException ("setPlugAndPlayConfigurationAllowed (boolean aPlugAndPlayIsAllowed)" +
                "\n\taPlugAndPlayIsAllowed: " + aPlugAndPlayIsAllowed + "MoAccessException caught." +
                "\n\tMoAccessException data: " + moae.toString());
        }
        catch (Exception e) {

            Trace.error (getClass (), "setPlugAndPlayConfigurationAllowed (boolean aPlugAndPlayIsAllowed)",
                    "aPlugAndPlayIsAllowed: " + aPlugAndPlayIsAllowed + "\n\tException caught." +
                    "\n\tException data: " + e.toString(), e);

            try {
                if (theControl != null) {
                    theControl.getTerminator().rollback();
                }
            }
            catch (Exception ex) {
            };

            throw new ManagedElementDataMO_HandlerException ("setPlugAndPlayConfigurationAllowed (boolean aPlugAndPlayIsAllowed)" +
                "\n\taPlugAndPlayIsAllowed: " + aPlugAndPlayIsAllowed + "Exception caught." +
                "\n\tException data: " + e.toString());
        }
    }

    /**
     * Returns true only when the service supports SU_2 and getAutoConfigurationStatus returns
     * non-zero; without SU_2 support it returns false without reading the status.
     */
    public boolean isPlugAndPlayRunning () throws ManagedElementDataMO_HandlerException {

        if (Trace.valid (getClass (), 20)) {
            Trace.debug (getClass (), 20, "isPlugAndPlayRunning()" );
        }

        SU_AccessVersionHandler theHandler = SU_AccessVersionHandler.getInstance ();

        // This check and its lookup sit outside the try, so exceptions from them reach the caller
        // as they are, not as ManagedElementDataMO_HandlerException.
        if ( theHandler.isSupported("SU_2", getManagedElementData()) ){
            
            if (Trace.valid (getClass (), 20)) {
                Trace.debug (getClass (), 20, "isPlugAndPlayRunning(), ManagedElementDataMoSU_Access supports version2" );
            }
            
            try {
                ManagedElementDataMoSU_Access theMoSu = getManagedElementData ();
                int theValue = theMoSu.getAutoConfigurationStatus(null);
                // Any non-zero status counts as running: 0 gives false, while 1 or 2 both give
                // true.
                boolean theSuPlugAndPlayIsRunning = theValue != 0 ;

                if (Trace.valid (getClass (), 20)) {
                    Trace.debug (getClass (), 20, "isPlugAndPlayRunning() returns: " + theSuPlugAndPlayIsRunning );
                }

                return theSuPlugAndPlayIsRunning;
            }
            catch (Throwable t) {
                Trace.error (getClass(), "isPlugAndPlayRunning()",
                        "Throwable caught.\n\tThrowable data:" + t.toString() , t);

                throw new ManagedElementDataMO_HandlerException ("Class: " + this +  "\n\tClass Name: " + this.getClass ().getName () +
                        "isPlugAndPlayRunning()" + "\n\tThrowable caught." + "\n\tThrowable data: " + t.toString());
            }
        }
        else {
            if (Trace.valid (getClass (), 20)) {
                Trace.debug (getClass (), 20, "isPlugAndPlayRunning(), ManagedElementDataMoSU_Access do not support version2" );
            }
            
            return false;
        }
    }

    /**
     * Reads the mode from the auto-configuration file at the given path, deletes that file, then
     * sets the allowed flag from the mode inside one transaction.
     */
    public void setAutoconfigurationData (String aPathToAutoconfigFile) throws ManagedElementDataMO_HandlerException {

        if (Trace.valid (getClass (), 20)) {
            Trace.debug (getClass (), 20, "setAutoconfigurationData(String aPathToAutoconfigFile)",
                    "aPathToAutoconfigFile: " + aPathToAutoconfigFile);
        }

        Control theControl = null;

        try {
            // Start transaction
            theControl = TransactionServiceImpl.instance().getTransactionFactory().create(3600);
            Coordinator theCoordinator = theControl.getCoordinator ();

            AutoConfigurationProxy theAutoConfigurationFile = new AutoConfigurationProxy (aPathToAutoconfigFile);
            String theModeForAutoConfiguration = theAutoConfigurationFile.getMode ();
            // The file is deleted before the MO is touched, so if the setter or the commit fails,
            // the transaction is rolled back but the file stays deleted.
            theAutoConfigurationFile.deleteFile (aPathToAutoconfigFile);

            ManagedElementDataMoSU_Access theMoSu = getManagedElementData ();

            if (Trace.valid (getClass (), 22)) {
                Trace.debug (getClass(), 22, "setAutoconfigurationData(String aPathToAutoconfigFile)",
                    "Setting autoConfigurationAllowed to: " + theModeForAutoConfiguration );
            }

            // The comparison is exact and case-sensitive: "on" writes true, "off" writes false,
            // and any other value such as "On" writes nothing, yet the transaction is still
            // committed. A null mode throws a NullPointerException, which the Exception catch
            // rolls back and wraps.
            if (theModeForAutoConfiguration.equals("on") ) {

                theMoSu.setAutoConfigurationAllowedWithoutCreatingCV(true, theCoordinator);
            }
            else  if (theModeForAutoConfiguration.equals ("off")) {

                theMoSu.setAutoConfigurationAllowedWithoutCreatingCV(false, theCoordinator);
            }

            theControl.getTerminator().commit(); // Commit transaction

        } // TRY
        catch (MoAccessException moae) {

            Trace.error (getClass (), "setAutoconfigurationData(String aPathToAutoconfigFile)",
                    "aPathToAutoconfigFile: " + aPathToAutoconfigFile + "\n\tMoAccessException caught." +
                    "\n\tMoAccessException data: " + moae.toString(), moae);

            try {
                if (theControl != null) {
                    theControl.getTerminator().rollback();
                }
            }
            catch (Exception e) {
            };

            throw new ManagedElementDataMO_HandlerException ("setAutoconfigurationData(String aPathToAutoconfigFile)" +
                        "\n\taPathToAutoconfigFile: " + aPathToAutoconfigFile + "MoAccessException caught." +
                        "\n\tMoAccessException data: " + moae.toString());
        }
        catch (Exception e) {

            Trace.error (getClass (), "setAutoconfigurationData(String aPathToAutoconfigFile)",
                    "aPathToAutoconfigFile: " + aPathToAutoconfigFile + "\n\tException caught." +
                    "\n\tException data: " + e.toString(), e);

            try {
                if (theControl != null) {
                    theControl.getTerminator().rollback();
                }
            }
            catch (Exception ex) {
            };

            throw new ManagedElementDataMO_HandlerException ("setAutoconfigurationData(String aPathToAutoconfigFile)" +
                        "\n\taPathToAutoconfigFile: " + aPathToAutoconfigFile + "Exception caught." +
                        "\n\tException data: " + e.toString());
        }
    } // END setAutoconfigurationData (String aPathToAutoconfigFile) ;

    // Looks up a class by name; a missing class is reported as NoClassDefFoundError
    private static Class loadClass(String className)  {
        try {
            return Class.forName(className);
        } catch (ClassNotFoundException ex) {
            throw (NoClassDefFoundError) new NoClassDefFoundError().initCause(ex);
        }
    }
} // END CLASS ManagedElementDataMO_Handler
