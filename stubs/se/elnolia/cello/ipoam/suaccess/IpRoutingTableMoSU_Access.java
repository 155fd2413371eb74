// Stand-in for the node platform's access interface IpRoutingTableMoSU_Access (the node's IpRoutingTable MO).
package se.elnolia.cello.ipoam.suaccess;

import se.elnolia.cello.moframework.ManagedObject;
import se.elnolia.cello.moframework.MoAccessException;
import se.elnolia.cello.moframework.Struct;
import se.elnolia.cello.transaction.Coordinator;

/**
 * Stand-in for the node platform's access interface IpRoutingTableMoSU_Access (the node's IpRoutingTable MO):
 * only the members the project calls.
 */
public interface IpRoutingTableMoSU_Access extends ManagedObject {
    String[] getSupportedVersions();

    long actionNumberOfRoutes(Coordinator aCoordinator) throws MoAccessException;

    Struct actionGetRoutingTableEntry(int anIndex, Coordinator aCoordinator) throws MoAccessException;

    Struct[] getStaticRoutes(Coordinator aCoordinator) throws MoAccessException;

    String getValueForNextHopIpAddr(Struct aStruct0);

    String getValueForDestinationIpAddr(Struct aStruct0);

    boolean getValueForActive(Struct aStruct0);

    void actionDeleteStaticRoute(Struct aStruct0, Coordinator aCoordinator) throws MoAccessException;

    String getValueForDestinationNetworkMask(Struct aStruct0);

    void actionAddStaticRoute(String aString0, String aString1, String aString2, int aInt3, boolean aBoolean4, Coordinator aCoordinator) throws MoAccessException;

    int getValueForRouteMetric(Struct aStruct0);

    boolean getValueForRedistribute(Struct aStruct0);
}
