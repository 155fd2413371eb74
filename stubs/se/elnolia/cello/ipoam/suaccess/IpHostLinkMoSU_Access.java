// Stand-in for the node platform's access interface IpHostLinkMoSU_Access (the node's IpHostLink MO).
package se.elnolia.cello.ipoam.suaccess;

import se.elnolia.cello.moframework.ManagedObject;
import se.elnolia.cello.moframework.MoAccessException;
import se.elnolia.cello.transaction.Coordinator;

/**
 * Stand-in for the node platform's access interface IpHostLinkMoSU_Access (the node's IpHostLink MO):
 * only the members the project calls.
 */
public interface IpHostLinkMoSU_Access extends ManagedObject {
    String getInterfaceName(Coordinator aCoordinator) throws MoAccessException;

    String getIpAddress(Coordinator aCoordinator) throws MoAccessException;
}
