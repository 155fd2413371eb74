// Stand-in for the node platform's access interface IpMoSU_Access (the node's Ip MO).
package se.elnolia.cello.ipoam.suaccess;

import se.elnolia.cello.moframework.ManagedObject;
import se.elnolia.cello.moframework.MoAccessException;
import se.elnolia.cello.transaction.Coordinator;

/**
 * Stand-in for the node platform's access interface IpMoSU_Access (the node's Ip MO):
 * only the members the project calls.
 */
public interface IpMoSU_Access extends ManagedObject {
    String getNodeInterfaceName(Coordinator aCoordinator) throws MoAccessException;

    String getNodeIpv6Address(Coordinator aCoordinator) throws MoAccessException;

    String getNodeIpv6InterfaceName(Coordinator aCoordinator) throws MoAccessException;
}
