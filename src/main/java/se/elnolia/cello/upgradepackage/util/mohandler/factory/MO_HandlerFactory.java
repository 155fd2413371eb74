package se.elnolia.cello.upgradepackage.util.mohandler.factory;

import se.elnolia.cello.configurationversion.util.mohandler.ethernetlink.EthernetLinkMO_Handler;
import se.elnolia.cello.configurationversion.util.mohandler.ethernetlink.EthernetLinkMO_handlerInterface;
import se.elnolia.cello.configurationversion.util.mohandler.ip.IpMO_Handler;
import se.elnolia.cello.configurationversion.util.mohandler.ip.IpMO_HandlerInterface;
import se.elnolia.cello.configurationversion.util.mohandler.iphostlink.IpHostLinkMO_Handler;
import se.elnolia.cello.configurationversion.util.mohandler.iphostlink.IpHostLinkMO_HandlerInterface;
import se.elnolia.cello.configurationversion.util.mohandler.iproutingtable.IP_RoutingTableMO_Handler;
import se.elnolia.cello.configurationversion.util.mohandler.iproutingtable.IP_RoutingTableMO_handlerInterface;
import se.elnolia.cello.configurationversion.util.mohandler.upgradepackage.UpgradePackageMO_Handler;
import se.elnolia.cello.configurationversion.util.mohandler.upgradepackage.UpgradePackageMO_HandlerInterface;
import se.elnolia.cello.upgradepackage.util.mohandler.activeotherlms.ActiveOtherLMsMO_Handler;
import se.elnolia.cello.upgradepackage.util.mohandler.activeotherlms.ActiveOtherLMsMO_HandlerInterface;
import se.elnolia.cello.upgradepackage.util.mohandler.configurationversion.CV_CreatorSynchronizer;
import se.elnolia.cello.upgradepackage.util.mohandler.configurationversion.CV_CreatorSynchronizerInterface;
import se.elnolia.cello.upgradepackage.util.mohandler.configurationversion.ConfigurationVersionMO_Handler;
import se.elnolia.cello.upgradepackage.util.mohandler.configurationversion.ConfigurationVersionMO_HandlerInterface;
import se.elnolia.cello.upgradepackage.util.mohandler.fan.FanMO_Handler;
import se.elnolia.cello.upgradepackage.util.mohandler.fan.FanMO_HandlerInterface;
import se.elnolia.cello.upgradepackage.util.mohandler.jvm.JvmMO_Handler;
import se.elnolia.cello.upgradepackage.util.mohandler.jvm.JvmMO_HandlerInterface;
import se.elnolia.cello.upgradepackage.util.mohandler.loadmodule.LoadModuleMO_Handler;
import se.elnolia.cello.upgradepackage.util.mohandler.loadmodule.LoadModuleMO_HandlerInterface;
import se.elnolia.cello.upgradepackage.util.mohandler.managedelement.ManagedElementMO_Handler;
import se.elnolia.cello.upgradepackage.util.mohandler.managedelement.ManagedElementMO_HandlerInterface;
import se.elnolia.cello.upgradepackage.util.mohandler.managedelementdata.ManagedElementDataMO_Handler;
import se.elnolia.cello.upgradepackage.util.mohandler.managedelementdata.ManagedElementDataMO_HandlerInterface;
import se.elnolia.cello.upgradepackage.util.mohandler.piu.PIU_MO_Handler;
import se.elnolia.cello.upgradepackage.util.mohandler.piu.PIU_MO_HandlerInterface;
import se.elnolia.cello.upgradepackage.util.mohandler.piutype.PiuTypeMO_Handler;
import se.elnolia.cello.upgradepackage.util.mohandler.piutype.PiuTypeMO_HandlerInterface;
import se.elnolia.cello.upgradepackage.util.mohandler.repertoire.RepertoireMO_Handler;
import se.elnolia.cello.upgradepackage.util.mohandler.repertoire.RepertoireMO_HandlerInterface;
import se.elnolia.cello.upgradepackage.util.mohandler.rpu.RPU_MO_Handler;
import se.elnolia.cello.upgradepackage.util.mohandler.rpu.RPU_MO_HandlerInterface;
import se.elnolia.cello.upgradepackage.util.mohandler.slot.SlotMO_Handler;
import se.elnolia.cello.upgradepackage.util.mohandler.slot.SlotMO_HandlerInterface;
import se.elnolia.cello.upgradepackage.util.mohandler.subrack.SubrackMO_Handler;
import se.elnolia.cello.upgradepackage.util.mohandler.subrack.SubrackMO_HandlerInterface;
import se.elnolia.cello.upgradepackage.util.mohandler.subrackprodtype.SubrackProdTypeMO_Handler;
import se.elnolia.cello.upgradepackage.util.mohandler.subrackprodtype.SubrackProdTypeMO_HandlerInterface;
import se.elnolia.cello.upgradepackage.util.mohandler.swallocation.SwAllocationMO_Handler;
import se.elnolia.cello.upgradepackage.util.mohandler.swallocation.SwAllocationMO_HandlerInterface;
import se.elnolia.cello.upgradepackage.util.mohandler.swmanagement.SwManagementMO_Handler;
import se.elnolia.cello.upgradepackage.util.mohandler.swmanagement.SwManagementMO_HandlerInterface;
import se.elnolia.cello.upgradepackage.util.mohandler.upgradeable.UpgradeablePIU_Handler;
import se.elnolia.cello.upgradepackage.util.mohandler.upgradeable.UpgradeablePIU_HandlerInterface;
import se.elnolia.cello.upgradepackage.util.mohandler.webserver.WebServerMO_Handler;
import se.elnolia.cello.upgradepackage.util.mohandler.webserver.WebServerMO_HandlerInterface;

/** Creates the MO handlers. Each handler getter returns a new handler, except the
 *  CV creator synchronizer which is created once and shared.
 */
public class MO_HandlerFactory extends MO_HandlerFactoryBase {
    /**
     * Shared by every caller of this factory instance; null until
     * getCV_CreatorSynchronizerInterface runs.
     */
    private CV_CreatorSynchronizerInterface myCV_CreatorSynchronizer = null;

    /**
     * Package-private so that callers outside this package go through MO_HandlerFacade and share
     * its single instance.
     */
    MO_HandlerFactory() {
    }

    /**
     * @return An interface used to handle the active load modules in the other LMs.
     */
    public ActiveOtherLMsMO_HandlerInterface getActiveOtherLMsMO_HandlerInterface() {
        // Every handler gets this factory, so it can ask for the other handlers it needs,
        // including the shared CV creator synchronizer.
        return new ActiveOtherLMsMO_Handler(this);
    }

    /** @return An interface used to handle the configuration version.
     */
    public ConfigurationVersionMO_HandlerInterface getConfigurationVersionMO_HandlerInterface() {
        return new ConfigurationVersionMO_Handler(this);
    }

    /** @return An interface used to handle the ethernet links.
     */
    public EthernetLinkMO_handlerInterface getEthernetLinkMO_handlerInterface() {
        return new EthernetLinkMO_Handler(this);
    }

    /** @return An interface used to handle the fans.
     */
    public FanMO_HandlerInterface getFanMO_HandlerInterface() {
        return new FanMO_Handler(this);
    }

    /** @return An interface used to handle the Java Virtual Machine.
     */
    public JvmMO_HandlerInterface getJvmMO_HandlerInterface() {
        return new JvmMO_Handler(this);
    }

    /** @return An interface used to handle the IP MO.
     */
    public IpMO_HandlerInterface getIpMO_HandlerInterface() {
        return new IpMO_Handler(this);
    }

    /** @return An interface used to handle the IP host links.
     */
    public IpHostLinkMO_HandlerInterface getIpHostLinkMO_HandlerInterface() {
        return new IpHostLinkMO_Handler(this);
    }

    /** @return An interface used to handle the IP routing table.
     */
    public IP_RoutingTableMO_handlerInterface getIP_RoutingTableMO_handlerInterface() {
        return new IP_RoutingTableMO_Handler(this);
    }

    /** @return An interface used to handle the load modules.
     */
    public LoadModuleMO_HandlerInterface getLoadModuleMO_HandlerInterface() {
        return new LoadModuleMO_Handler(this);
    }

    /** @return An interface used to handle the managed element.
     */
    public ManagedElementMO_HandlerInterface getManagedElementMO_HandlerInterface() {
        return new ManagedElementMO_Handler(this);
    }

    /** @return An interface used to handle the managed element data.
     */
    public ManagedElementDataMO_HandlerInterface getManagedElementDataMO_HandlerInterface() {
        return new ManagedElementDataMO_Handler(this);
    }

    /** @return An interface used to handle the PIUs.
     */
    public PIU_MO_HandlerInterface getPIU_MO_HandlerInterface() {
        return new PIU_MO_Handler(this);
    }

    /** @return An interface used to handle the PIU types.
     */
    public PiuTypeMO_HandlerInterface getPiuTypeMO_HandlerInterface() {
        return new PiuTypeMO_Handler(this);
    }

    /** @return An interface used to handle the repertoire of load modules.
     */
    public RepertoireMO_HandlerInterface getRepertoireMO_HandlerInterface() {
        return new RepertoireMO_Handler(this);
    }

    /** @return An interface used to handle the repertoire of load modules for the given
     *  upgrade package DN and CV MPR version.
     */
    public RepertoireMO_HandlerInterface getRepertoireMO_HandlerInterface(String aUpgradePackageDN,String aCV_MprVer) {
        // Unlike the no-argument overload, this handler is bound to the given upgrade package DN
        // and CV MPR version; the arguments are passed on unchecked.
        return new RepertoireMO_Handler(aUpgradePackageDN,aCV_MprVer,this);
    }

    /** @return An interface used to handle the subracks.
     */
    public SubrackMO_HandlerInterface getSubrackMO_HandlerInterface() {
        return new SubrackMO_Handler(this);
    }

    /** @return An interface used to handle the subrack product type.
     */
    public SubrackProdTypeMO_HandlerInterface getSubrackProdTypeMO_HandlerInterface() {
        return new SubrackProdTypeMO_Handler(this);
    }

    /** @return An interface used to handle the SW allocations.
     */
    public SwAllocationMO_HandlerInterface getSwAllocationMO_HandlerInterface() {
        return new SwAllocationMO_Handler(this);
    }

    /** @return An interface used to handle the SwManagement.
     */
    public SwManagementMO_HandlerInterface getSwManagementMO_HandlerInterface() {
        return new SwManagementMO_Handler(this);
    }

    /** @return An interface used to handle the RPUs.
     */
    public RPU_MO_HandlerInterface getRPU_MO_HandlerInterface() {
        return new RPU_MO_Handler(this);
    }

    /** Returns the Configuration Version Creator synchronizer, created on the first call and shared afterwards.
     * @return an interface to the synchronizer
     */
    public synchronized CV_CreatorSynchronizerInterface getCV_CreatorSynchronizerInterface() {
        // Synchronizing on the factory means that concurrent first callers get the same
        // synchronizer. A second one would defeat the sharing, which is why this object is cached
        // while the other handlers are created fresh on each call.
        if (myCV_CreatorSynchronizer == null){
            // The synchronizer is given this factory, so it shares the same source of handlers as
            // its callers.
            myCV_CreatorSynchronizer = new CV_CreatorSynchronizer(this);
        }
        return myCV_CreatorSynchronizer;
    }

    /** Returns an interface for accessing the methods of SlotMO_HandlerInterface
     */
    public SlotMO_HandlerInterface getSlotMO_HandlerInterface() {
        return new SlotMO_Handler(this);
    }

    /** Returns an interface for accessing the methods of UpgradeablePIU_HandlerInterface
     */
    public synchronized UpgradeablePIU_HandlerInterface getUpgradeablePIU_HandlerInterface() {
        // A new handler is created on every call, so the lock only serializes creation and doesn't
        // make the result shared.
        return new UpgradeablePIU_Handler(this);
    }


    /** Returns an interface for accessing the methods of UpgradePackageMO_HandlerInterface
     */
    public synchronized UpgradePackageMO_HandlerInterface getUpgradePackageMO_HandlerInterface() {
        // A new handler is created on each call, just as in the unsynchronized getters; the
        // synchronized keyword does not cache it.
        return new UpgradePackageMO_Handler(this);
    }

    /** @return An interface used to get information about WebServerMO.
     */
    public WebServerMO_HandlerInterface getWebServerMO_HandlerInterface() {
        return new WebServerMO_Handler(this);
    }
}
