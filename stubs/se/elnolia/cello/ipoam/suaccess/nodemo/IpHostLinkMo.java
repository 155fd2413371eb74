package se.elnolia.cello.ipoam.suaccess.nodemo;

import se.elnolia.cello.ipoam.suaccess.IpHostLinkMoSU_Access;
import se.elnolia.cello.managedelement.nodemo.NodeMo;
import se.elnolia.cello.moframework.ManagedObject;
import se.elnolia.cello.moframework.MoAccessException;
import se.elnolia.cello.moframework.MoNameAlreadyTakenException;
import se.elnolia.cello.transaction.Coordinator;

/**
 * Stand-in for the node platform's IpHostLink MO (not served anywhere): an IP host link: its
 * attributes.
 */
public class IpHostLinkMo extends NodeMo implements IpHostLinkMoSU_Access {

    public IpHostLinkMo(ManagedObject aParent, String anId, Coordinator aCoordinator) throws MoNameAlreadyTakenException {
        super(aParent, "IpHostLink", anId, aCoordinator);
    }

    public String getInterfaceName(Coordinator aCoordinator) throws MoAccessException {
        return (String) attr("interfaceName", aCoordinator);
    }

    public String getIpAddress(Coordinator aCoordinator) throws MoAccessException {
        return (String) attr("ipAddress", aCoordinator);
    }
}
