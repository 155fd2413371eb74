/*
 * Gives static access to MO handler interfaces that are looked up through the service locator
 * repository. Most getters fetch the MO handler factory from the repository and ask it for one
 * specific handler, so each call repeats the repository lookup and returns whatever the factory
 * gives. The upgrade database storage handler is fetched from the repository directly, and the
 * software-install proxy handler is simply constructed. The Class objects used as repository keys
 * are loaded by name on first use and kept in static fields.
 */
package se.elnolia.cello.upgradepackage.util.servicefinder;

import se.elnolia.cello.configurationversion.util.mohandler.ethernetlink.EthernetLinkMO_handlerInterface;
import se.elnolia.cello.configurationversion.util.mohandler.ip.IpMO_HandlerInterface;
import se.elnolia.cello.configurationversion.util.mohandler.iphostlink.IpHostLinkMO_HandlerInterface;
import se.elnolia.cello.configurationversion.util.mohandler.iproutingtable.IP_RoutingTableMO_handlerInterface;
import se.elnolia.cello.configurationversion.util.mohandler.upgradepackage.UpgradePackageMO_HandlerInterface;
import se.elnolia.cello.su.upgradedbstorage.UpgradeDB_StorageHandlerInterface;
import se.elnolia.cello.support.servloc.ServiceLocatorFacade;
import se.elnolia.cello.upgradepackage.util.mohandler.activeotherlms.ActiveOtherLMsMO_HandlerInterface;
import se.elnolia.cello.upgradepackage.util.mohandler.configurationversion.ConfigurationVersionMO_HandlerInterface;
import se.elnolia.cello.upgradepackage.util.mohandler.factory.MO_HandlerFactoryInterface;
import se.elnolia.cello.upgradepackage.util.mohandler.fan.FanMO_HandlerInterface;
import se.elnolia.cello.upgradepackage.util.mohandler.jvm.JvmMO_HandlerInterface;
import se.elnolia.cello.upgradepackage.util.mohandler.loadmodule.LoadModuleMO_HandlerInterface;
import se.elnolia.cello.upgradepackage.util.mohandler.managedelement.ManagedElementMO_HandlerInterface;
import se.elnolia.cello.upgradepackage.util.mohandler.managedelementdata.ManagedElementDataMO_HandlerInterface;
import se.elnolia.cello.upgradepackage.util.mohandler.piu.PIU_MO_HandlerInterface;
import se.elnolia.cello.upgradepackage.util.mohandler.piutype.PiuTypeMO_HandlerInterface;
import se.elnolia.cello.upgradepackage.util.mohandler.repertoire.RepertoireMO_HandlerInterface;
import se.elnolia.cello.upgradepackage.util.mohandler.rpu.RPU_MO_HandlerInterface;
import se.elnolia.cello.upgradepackage.util.mohandler.slot.SlotMO_HandlerInterface;
import se.elnolia.cello.upgradepackage.util.mohandler.subrack.SubrackMO_HandlerInterface;
import se.elnolia.cello.upgradepackage.util.mohandler.subrackprodtype.SubrackProdTypeMO_HandlerInterface;
import se.elnolia.cello.upgradepackage.util.mohandler.swallocation.SwAllocationMO_HandlerInterface;
import se.elnolia.cello.upgradepackage.util.mohandler.swmanagement.SwManagementMO_HandlerInterface;
import se.elnolia.cello.upgradepackage.util.mohandler.upgradeable.UpgradeablePIU_HandlerInterface;
import se.elnolia.cello.upgradepackage.util.mohandler.webserver.WebServerMO_HandlerInterface;
import se.elnolia.cello.upgradepackage.util.proxyhandler.swinstall.OsaSwInstallProxyHandler;
import se.elnolia.cello.upgradepackage.util.proxyhandler.swinstall.OsaSwInstallProxyHandlerInterface;

public class ServiceFinder {

    /**
     * Key for the factory lookup. It is filled on the first getMO_HandlerFactoryInterface call,
     * under that method's lock, and reused afterwards.
     */
    static Class moHandlerFactoryInterfaceClass;
    /**
     * Key for the storage handler lookup, filled the same way but by an unsynchronized method.
     * Class.forName returns the same Class object for the same name and loader, so a repeated fill
     * stores the same value.
     */
    static Class upgradeDBStorageHandlerInterfaceClass;
    /**
     * Private, so the class is used only through its static methods.
     */
    private ServiceFinder() {
    }

    /**
     * Like the other factory-based getters, this does no caching of its own: the factory is looked
     * up again and asked again on every call.
     */
    public static ActiveOtherLMsMO_HandlerInterface
    getActiveOtherLMsMO_HandlerInterface()
    {
        // Nothing here catches exceptions, so a failure in the repository lookup or in the factory
        // reaches the caller unchanged.
        return getMO_HandlerFactoryInterface().
        getActiveOtherLMsMO_HandlerInterface();
    }

    public static ConfigurationVersionMO_HandlerInterface
    getConfigurationVersionMO_HandlerInterface()
    {
        return
        getMO_HandlerFactoryInterface().
        getConfigurationVersionMO_HandlerInterface();
    }

    public static EthernetLinkMO_handlerInterface getEthernetLinkMO_handlerInterface() {
        return
        getMO_HandlerFactoryInterface().
        getEthernetLinkMO_handlerInterface();
    }

    public static FanMO_HandlerInterface
    getFanMO_HandlerInterface() {
        return
        getMO_HandlerFactoryInterface().
        getFanMO_HandlerInterface();
    }

    public static IP_RoutingTableMO_handlerInterface
    getIP_RoutingTableMO_handlerInterface() {
        return
        getMO_HandlerFactoryInterface().
        getIP_RoutingTableMO_handlerInterface();
    }

    public static IpHostLinkMO_HandlerInterface getIpHostLinkMO_HandlerInterface() {
        return
        getMO_HandlerFactoryInterface().
        getIpHostLinkMO_HandlerInterface();
    }

    public static IpMO_HandlerInterface getIpMO_HandlerInterface() {
        return
        getMO_HandlerFactoryInterface().
        getIpMO_HandlerInterface();
    }

    public static JvmMO_HandlerInterface getJvmMO_HandlerInterface() {
        return
        getMO_HandlerFactoryInterface().
        getJvmMO_HandlerInterface();
    }

    public static LoadModuleMO_HandlerInterface
    getLoadModuleMO_HandlerInterface()
    {
        return
        getMO_HandlerFactoryInterface().
        getLoadModuleMO_HandlerInterface();
    }

    public static ManagedElementDataMO_HandlerInterface
    getManagedElementDataMO_HandlerInterface()
    {
        return
        getMO_HandlerFactoryInterface().
        getManagedElementDataMO_HandlerInterface();
    }

    public static ManagedElementMO_HandlerInterface
    getManagedElementMO_HandlerInterface() {
        return
        getMO_HandlerFactoryInterface().
        getManagedElementMO_HandlerInterface();
    }

    /**
     * Does not go through the repository: a new handler is built on each call. That class has no
     * fields, so the instances behave alike.
     */
    public static OsaSwInstallProxyHandlerInterface
    getOsaSwInstallProxyHandlerInterface()
    {
        return new OsaSwInstallProxyHandler();
    }

    public static PIU_MO_HandlerInterface
    getPIU_MO_HandlerInterface() {
        return
        getMO_HandlerFactoryInterface().
        getPIU_MO_HandlerInterface();
    }

    public static PiuTypeMO_HandlerInterface
    getPiuTypeMO_HandlerInterface() {
        return
        getMO_HandlerFactoryInterface().
        getPiuTypeMO_HandlerInterface();
    }

    public static RepertoireMO_HandlerInterface getRepertoireMO_HandlerInterface() {
        return
        getMO_HandlerFactoryInterface().
        getRepertoireMO_HandlerInterface();
    }

    /**
     * Passes the product number and revision to the factory's two-argument overload without
     * checking them, so null handling is left to the factory.
     */
    public static RepertoireMO_HandlerInterface
    getRepertoireMO_HandlerInterface(String aProductNumberName,
            String aProductRevision)
    {
        return
        getMO_HandlerFactoryInterface().
        getRepertoireMO_HandlerInterface(aProductNumberName,
                aProductRevision);
    }

    public static RPU_MO_HandlerInterface getRPU_MO_HandlerInterface() {
        return
        getMO_HandlerFactoryInterface().
        getRPU_MO_HandlerInterface();
    }

    public static SlotMO_HandlerInterface getSlotMO_HandlerInterface() {
        return
        getMO_HandlerFactoryInterface().
        getSlotMO_HandlerInterface();
    }

    public static SubrackMO_HandlerInterface
    getSubrackMO_HandlerInterface() {
        return
        getMO_HandlerFactoryInterface()
        .getSubrackMO_HandlerInterface();
    }

    public static SubrackProdTypeMO_HandlerInterface
    getSubrackProdTypeMO_HandlerInterface() {
        return
        getMO_HandlerFactoryInterface().
        getSubrackProdTypeMO_HandlerInterface();
    }

    public static SwAllocationMO_HandlerInterface
    getSwAllocationMO_HandlerInterface() {
        return
        getMO_HandlerFactoryInterface().
        getSwAllocationMO_HandlerInterface();
    }

    public static SwManagementMO_HandlerInterface
    getSwManagementMO_HandlerInterface() {
        return
        getMO_HandlerFactoryInterface().
        getSwManagementMO_HandlerInterface();
    }

    public static UpgradeablePIU_HandlerInterface
    getUpgradeablePIU_HandlerInterface() {
        return
        getMO_HandlerFactoryInterface().
        getUpgradeablePIU_HandlerInterface();
    }

    public static UpgradePackageMO_HandlerInterface
    getUpgradePackageMO_HandlerInterface() {
        return
        getMO_HandlerFactoryInterface().
        getUpgradePackageMO_HandlerInterface();
    }

    /**
     * Not routed through the MO handler factory; the storage handler interface is itself the
     * repository key.
     */
    public static UpgradeDB_StorageHandlerInterface
    getUpgradeDB_StorageHandlerInterface(){

        // On the first call the field is null, so the ternary loads the class, stores it and uses
        // it as the key. Later calls skip loadClass. If the repository returns null, the cast lets
        // it through and null is returned.
        return (UpgradeDB_StorageHandlerInterface)ServiceLocatorFacade.getRepository().getService(
                  upgradeDBStorageHandlerInterfaceClass == null ?
                  (upgradeDBStorageHandlerInterfaceClass = loadClass("se.elnolia.cello.su.upgradedbstorage.UpgradeDB_StorageHandlerInterface"))
                  : upgradeDBStorageHandlerInterfaceClass);
    }

    /**
     * Static synchronized, so it locks on the ServiceFinder class. The lazy fill of
     * moHandlerFactoryInterfaceClass and the lookup run one thread at a time, but each getter's
     * call on the returned factory runs outside the lock.
     */
    private synchronized static MO_HandlerFactoryInterface
    getMO_HandlerFactoryInterface()
    {
        return (MO_HandlerFactoryInterface) ServiceLocatorFacade
                .getRepository().getService(
                moHandlerFactoryInterfaceClass == null ? (moHandlerFactoryInterfaceClass = loadClass("se.elnolia.cello.upgradepackage.util.mohandler.factory.MO_HandlerFactoryInterface"))
                        : moHandlerFactoryInterfaceClass);
    }
    
    public static WebServerMO_HandlerInterface getWebServerMO_HandlerInterface(){
        return
        getMO_HandlerFactoryInterface().
        getWebServerMO_HandlerInterface();
    }

        /**
         * Package-private helper shared by both lazy key fills.
         */
        static Class loadClass(String anInterfaceName) {

                try {
                        // Class.forName loads and initializes the interface through the class
                        // loader of ServiceFinder.
                        return Class.forName(anInterfaceName);
                } catch (ClassNotFoundException ex) {
                        // Converts the checked ClassNotFoundException into a NoClassDefFoundError,
                        // which is an Error, so callers need no throws clause. The original
                        // exception is kept as the cause.
                        throw (NoClassDefFoundError) new NoClassDefFoundError().initCause(ex);
                }
        }
}
