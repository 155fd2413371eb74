package se.elnolia.cello.upgradepackage.util.mohandler.factory;

import se.elnolia.cello.configurationversion.util.mohandler.ethernetlink.EthernetLinkMO_handlerInterface;
import se.elnolia.cello.configurationversion.util.mohandler.ip.IpMO_HandlerInterface;
import se.elnolia.cello.configurationversion.util.mohandler.iphostlink.IpHostLinkMO_HandlerInterface;
import se.elnolia.cello.configurationversion.util.mohandler.iproutingtable.IP_RoutingTableMO_handlerInterface;
import se.elnolia.cello.configurationversion.util.mohandler.upgradepackage.UpgradePackageMO_HandlerInterface;
import se.elnolia.cello.equipment.eqaccess.MO_HandlerFactoryAccess;
import se.elnolia.cello.upgradepackage.util.mohandler.activeotherlms.ActiveOtherLMsMO_HandlerInterface;
import se.elnolia.cello.upgradepackage.util.mohandler.configurationversion.CV_CreatorSynchronizerInterface;
import se.elnolia.cello.upgradepackage.util.mohandler.configurationversion.ConfigurationVersionMO_HandlerInterface;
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

/** Interface that defines the accesses to the different MO handlers.
 * The instance is obtained through MO_HandlerFacade.
 * This interface is implemented by MO_HandlerFactory.
 */
public interface MO_HandlerFactoryInterface extends MO_HandlerFactoryAccess {
    
    /** @return An interface used to handle the active load modules in the other LMs.
     */
    public ActiveOtherLMsMO_HandlerInterface getActiveOtherLMsMO_HandlerInterface();

    /** @return An interface used to handle the configuration version.
     */
    public ConfigurationVersionMO_HandlerInterface getConfigurationVersionMO_HandlerInterface();
    
    /** @return An interface used to handle the ethernet links.
     */
    public EthernetLinkMO_handlerInterface getEthernetLinkMO_handlerInterface();

    /** @return An interface used to handle the fans.
     */
    public FanMO_HandlerInterface getFanMO_HandlerInterface();

    /** @return An interface used to handle the Java Virtual Machine.
     */
    public JvmMO_HandlerInterface getJvmMO_HandlerInterface();

    /** @return An interface used to handle the IP MO.
     */
    public IpMO_HandlerInterface getIpMO_HandlerInterface();

    /** @return An interface used to handle the IP host links.
     */
    public IpHostLinkMO_HandlerInterface getIpHostLinkMO_HandlerInterface();

    /** @return An interface used to handle the IP routing table.
     */
    public IP_RoutingTableMO_handlerInterface getIP_RoutingTableMO_handlerInterface();
    
    /** @return An interface used to handle the load modules.
     */
    public LoadModuleMO_HandlerInterface getLoadModuleMO_HandlerInterface();
    
    /** @return An interface used to handle the managed element.
     */
    public ManagedElementMO_HandlerInterface getManagedElementMO_HandlerInterface();

    /** @return An interface used to handle the managed element data.
     */
    public ManagedElementDataMO_HandlerInterface getManagedElementDataMO_HandlerInterface();
    
    /** @return An interface used to handle the PIUs.
     */
    public PIU_MO_HandlerInterface getPIU_MO_HandlerInterface();

    /** @return An interface used to handle the PIU types.
     */
    public PiuTypeMO_HandlerInterface getPiuTypeMO_HandlerInterface();
    
    /** @return An interface used to handle the repertoire of load modules.
     */
    public RepertoireMO_HandlerInterface getRepertoireMO_HandlerInterface();
    
    /** @return An interface used to handle the repertoire of load modules for the given
     *  upgrade package DN and CV MPR version.
     */
    public RepertoireMO_HandlerInterface getRepertoireMO_HandlerInterface(String aUpgradePackageDN,String aCV_MprVer);

    /** @return An interface used to handle the RPUs.
     */
    public RPU_MO_HandlerInterface getRPU_MO_HandlerInterface();
    
    /** @return An interface used to handle the slots.
     */
    public SlotMO_HandlerInterface getSlotMO_HandlerInterface();
    
    /** @return An interface used to handle the subracks.
     */
    public SubrackMO_HandlerInterface getSubrackMO_HandlerInterface();

    /** @return An interface used to handle the subrack product type.
     */
    public SubrackProdTypeMO_HandlerInterface getSubrackProdTypeMO_HandlerInterface();
    
    /** @return An interface used to handle the SW allocations.
     */
    public SwAllocationMO_HandlerInterface getSwAllocationMO_HandlerInterface();

    /** @return An interface used to handle the SwManagement.
     */
    public SwManagementMO_HandlerInterface getSwManagementMO_HandlerInterface();
    
    /** Returns the Configuration Version Creator synchronizer.
     * @return an interface to the synchronizer
     */
    public CV_CreatorSynchronizerInterface getCV_CreatorSynchronizerInterface();

    /** Returns an interface for accessing the methods of UpgradeablePIU_HandlerInterface
     */
    public UpgradeablePIU_HandlerInterface getUpgradeablePIU_HandlerInterface();
    
    /** Returns an interface for accessing the methods of UpgradePackageMO_HandlerInterface
     */
    public UpgradePackageMO_HandlerInterface getUpgradePackageMO_HandlerInterface();

    /** @return An interface used to get information about WebServerMO.
    */
    public WebServerMO_HandlerInterface getWebServerMO_HandlerInterface();
}
