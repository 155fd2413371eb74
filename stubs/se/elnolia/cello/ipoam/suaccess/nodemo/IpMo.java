// Stand-in for the node platform's Ip MO (not served anywhere).
package se.elnolia.cello.ipoam.suaccess.nodemo;

import se.elnolia.cello.ipoam.suaccess.IpMoSU_Access;
import se.elnolia.cello.managedelement.nodemo.NodeMo;
import se.elnolia.cello.moframework.ManagedObject;
import se.elnolia.cello.moframework.MoAccessException;
import se.elnolia.cello.moframework.MoNameAlreadyTakenException;
import se.elnolia.cello.transaction.Coordinator;

/**
 * Stand-in for the node platform's Ip MO (not served anywhere): the IP settings of the node: its
 * attributes.
 */
public class IpMo extends NodeMo implements IpMoSU_Access {

    public IpMo(ManagedObject aParent, String anId, Coordinator aCoordinator) throws MoNameAlreadyTakenException {
        super(aParent, "Ip", anId, aCoordinator);
    }

    public String getNodeInterfaceName(Coordinator aCoordinator) throws MoAccessException {
        return (String) attr("nodeInterfaceName", aCoordinator);
    }

    public String getNodeIpv6Address(Coordinator aCoordinator) throws MoAccessException {
        return (String) attr("nodeIpv6Address", aCoordinator);
    }

    public String getNodeIpv6InterfaceName(Coordinator aCoordinator) throws MoAccessException {
        return (String) attr("nodeIpv6InterfaceName", aCoordinator);
    }
}
