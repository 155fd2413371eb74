// Stand-in for the node platform's EthernetLink MO (not served anywhere).
package se.elnolia.cello.ipoam.suaccess.nodemo;

import se.elnolia.cello.ipoam.suaccess.EthernetLinkMoSU_Access;
import se.elnolia.cello.managedelement.nodemo.NodeMo;
import se.elnolia.cello.moframework.ManagedObject;
import se.elnolia.cello.moframework.MoAccessException;
import se.elnolia.cello.moframework.MoNameAlreadyTakenException;
import se.elnolia.cello.transaction.Coordinator;

/**
 * Stand-in for the node platform's EthernetLink MO (not served anywhere): an Ethernet link: its
 * interface name and IP address, subnet mask and broadcast address.
 */
public class EthernetLinkMo extends NodeMo implements EthernetLinkMoSU_Access {

    public EthernetLinkMo(ManagedObject aParent, String anId, Coordinator aCoordinator) throws MoNameAlreadyTakenException {
        super(aParent, "EthernetLink", anId, aCoordinator);
    }

    public void actionAssignAllIpAddresses(String anIpAddress, String aSubnetMask, String aBroadcastAddress,
            Coordinator aCoordinator) throws MoAccessException {
        put("ipAddress", anIpAddress, aCoordinator);
        put("subnetMask", aSubnetMask, aCoordinator);
        put("broadcastAddress", aBroadcastAddress, aCoordinator);
    }

    public String getBroadcastAddress(Coordinator aCoordinator) throws MoAccessException {
        return (String) attr("broadcastAddress", aCoordinator);
    }

    public String getInterfaceName(Coordinator aCoordinator) throws MoAccessException {
        return (String) attr("interfaceName", aCoordinator);
    }

    public String getIpAddress(Coordinator aCoordinator) throws MoAccessException {
        return (String) attr("ipAddress", aCoordinator);
    }

    public String getSubnetMask(Coordinator aCoordinator) throws MoAccessException {
        return (String) attr("subnetMask", aCoordinator);
    }
}
