/*
 * Serves as a singleton front for the plug-in unit MO type name registry but keeps no names
 * itself. Each add, list and remove call goes to the UpgradeRegistry service that the
 * ServiceLocatorFacade repository returns for the UpgradeRegistry class. Class objects used for
 * trace output and for that lookup are resolved by name on first use and cached in static fields.
 */
package se.elnolia.cello.upgradepackage.control;

import se.elnolia.cello.support.debug.MessageLog;
import se.elnolia.cello.support.servloc.ServiceLocatorFacade;

public class UpgradeController implements UpgradeRegistry {

    private UpgradeController() {
        MessageLog.trace(5, this.getClass(), "UpgradeController( )");
    }

    public static UpgradeRegistry upgradeRegistry() {
        MessageLog.trace(5,
            upgradeControllerClass != null? upgradeControllerClass
: (upgradeControllerClass = classForName("se.elnolia.cello.upgradepackage.control.UpgradeController")), "upgradeRegistry( )");
        return instance();
    }

    /**
     * Synchronized so that concurrent first calls build only one instance, and every later call
     * returns that same object.
     */
    public synchronized static UpgradeController instance() {
        MessageLog.trace(5,
            upgradeControllerClass != null? upgradeControllerClass
: (upgradeControllerClass = classForName("se.elnolia.cello.upgradepackage.control.UpgradeController")), "instance( )");
        if (instance == null) {
            instance = new UpgradeController();
        }
        return instance;
    }

    public void addPlugInUnitMoTypeName(String aPlugInUnitMoTypeName) {
        MessageLog.trace(5, this.getClass(),
            (new StringBuffer()).append("addPlugInUnitMoTypeName(String s) ").append(aPlugInUnitMoTypeName).toString());
        ((UpgradeRegistry)ServiceLocatorFacade.getRepository().getService(
            upgradeRegistryClass != null? upgradeRegistryClass
: (upgradeRegistryClass = classForName("se.elnolia.cello.upgradepackage.control.UpgradeRegistry")))).addPlugInUnitMoTypeName(aPlugInUnitMoTypeName);
    }

    public String[] getPlugInUnitMoTypeNames() {
        MessageLog.trace(5, this.getClass(), "getPlugInUnitMoTypeNames( )");
        return ((UpgradeRegistry)ServiceLocatorFacade.getRepository().getService(
            upgradeRegistryClass != null? upgradeRegistryClass
: (upgradeRegistryClass = classForName("se.elnolia.cello.upgradepackage.control.UpgradeRegistry")))).getPlugInUnitMoTypeNames();
    }

    public void removePlugInUnitMoTypeName(String aPlugInUnitMoTypeName) {
        MessageLog.trace(5, this.getClass(),
            (new StringBuffer()).append("removePlugInUnitMoTypeName(String s) ").append(aPlugInUnitMoTypeName).toString());
        ((UpgradeRegistry)ServiceLocatorFacade.getRepository().getService(
            upgradeRegistryClass != null? upgradeRegistryClass
: (upgradeRegistryClass = classForName("se.elnolia.cello.upgradepackage.control.UpgradeRegistry")))).removePlugInUnitMoTypeName(aPlugInUnitMoTypeName);
    }

    /**
     * Wraps a ClassNotFoundException in a NoClassDefFoundError with the original as its cause, so
     * callers handle no checked exception and a failed lookup surfaces as an Error.
     */
    static Class classForName(String aClassName) {
        try {
            return Class.forName(aClassName);
        } catch (ClassNotFoundException e) {
            throw (NoClassDefFoundError) new NoClassDefFoundError().initCause(e);
        }
    }

 
    /**
     * Assigned only inside the synchronized instance() and stays null until its first call.
     */
    private static UpgradeController instance;
    // Lazily resolved class objects
    static Class upgradeControllerClass;
    /**
     * Each cached Class field starts null, is filled by the first ternary that finds it null, and
     * is reused by every later call in this class.
     */
    static Class upgradeRegistryClass;
}
