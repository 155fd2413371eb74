// Stand-in for the node platform's access interface EthernetLinkMoSU_Access (the node's EthernetLink MO).
package se.elnolia.cello.ipoam.suaccess;

import se.elnolia.cello.moframework.ManagedObject;
import se.elnolia.cello.moframework.MoAccessException;
import se.elnolia.cello.transaction.Coordinator;

/**
 * Stand-in for the node platform's access interface EthernetLinkMoSU_Access (the node's EthernetLink MO):
 * only the members the project calls.
 */
public interface EthernetLinkMoSU_Access extends ManagedObject {
    String getInterfaceName(Coordinator aCoordinator) throws MoAccessException;

    String getIpAddress(Coordinator aCoordinator) throws MoAccessException;

    String getSubnetMask(Coordinator aCoordinator) throws MoAccessException;

    String getBroadcastAddress(Coordinator aCoordinator) throws MoAccessException;

    void actionAssignAllIpAddresses(String aString0, String aString1, String aString2, Coordinator aCoordinator) throws MoAccessException;
}
