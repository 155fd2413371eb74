// Stand-in for the node platform's IpRoutingTable MO (not served anywhere).
package se.elnolia.cello.ipoam.suaccess.nodemo;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import se.elnolia.cello.ipoam.suaccess.IpRoutingTableMoSU_Access;
import se.elnolia.cello.managedelement.nodemo.NodeMo;
import se.elnolia.cello.moframework.ManagedObject;
import se.elnolia.cello.moframework.MoAccessException;
import se.elnolia.cello.moframework.MoNameAlreadyTakenException;
import se.elnolia.cello.moframework.Struct;
import se.elnolia.cello.moframework.StructImpl;
import se.elnolia.cello.transaction.Coordinator;

/**
 * Stand-in for the node platform's IpRoutingTable MO (not served anywhere): the IP routing table: its
 * static routes (structs of ROUTE_MEMBERS), which are added and deleted by action.
 */
public class IpRoutingTableMo extends NodeMo implements IpRoutingTableMoSU_Access {

    public IpRoutingTableMo(ManagedObject aParent, String anId, Coordinator aCoordinator) throws MoNameAlreadyTakenException {
        super(aParent, "IpRoutingTable", anId, aCoordinator);
    }

    public void actionAddStaticRoute(String aDestinationIpAddr, String aDestinationNetworkMask, String aNextHopIpAddr,
            int aRouteMetric, boolean aRedistribute, Coordinator aCoordinator) throws MoAccessException {
        List theRoutes = routes(aCoordinator);
        theRoutes.add(new StructImpl(ROUTE_MEMBERS, new Object[] {aDestinationIpAddr, aDestinationNetworkMask,
                aNextHopIpAddr, new Integer(aRouteMetric), Boolean.valueOf(aRedistribute), Boolean.TRUE}));
        put("staticRoutes", theRoutes.toArray(new Struct[0]), aCoordinator);
    }

    /** Deletes the static route with the destination, mask and next hop of the entry. */
    public void actionDeleteStaticRoute(Struct aRoute, Coordinator aCoordinator) throws MoAccessException {
        List theRoutes = routes(aCoordinator);
        for (int i = 0; i < theRoutes.size(); i++) {
            Struct theRoute = (Struct) theRoutes.get(i);
            if (String.valueOf(theRoute.getValue("destinationIpAddr")).equals(String.valueOf(aRoute.getValue("destinationIpAddr")))
                    && String.valueOf(theRoute.getValue("destinationNetworkMask")).equals(String.valueOf(aRoute.getValue("destinationNetworkMask")))
                    && String.valueOf(theRoute.getValue("nextHopIpAddr")).equals(String.valueOf(aRoute.getValue("nextHopIpAddr")))) {
                theRoutes.remove(i);
                put("staticRoutes", theRoutes.toArray(new Struct[0]), aCoordinator);
                return;
            }
        }
        throw new MoAccessException("No static route " + aRoute);
    }

    public Struct actionGetRoutingTableEntry(int anIndex, Coordinator aCoordinator) throws MoAccessException {
        List theRoutes = routes(aCoordinator);
        if (anIndex < 0 || anIndex >= theRoutes.size()) {
            throw new MoAccessException("No routing table entry " + anIndex);
        }
        return (Struct) theRoutes.get(anIndex);
    }

    public long actionNumberOfRoutes(Coordinator aCoordinator) throws MoAccessException {
        return routes(aCoordinator).size();
    }

    public Struct[] getStaticRoutes(Coordinator aCoordinator) throws MoAccessException {
        return (Struct[]) routes(aCoordinator).toArray(new Struct[0]);
    }

    public boolean getValueForActive(Struct aRoute) {
        return ((Boolean) aRoute.getValue("active")).booleanValue();
    }

    public String getValueForDestinationIpAddr(Struct aRoute) {
        return (String) aRoute.getValue("destinationIpAddr");
    }

    public String getValueForDestinationNetworkMask(Struct aRoute) {
        return (String) aRoute.getValue("destinationNetworkMask");
    }

    public String getValueForNextHopIpAddr(Struct aRoute) {
        return (String) aRoute.getValue("nextHopIpAddr");
    }

    public boolean getValueForRedistribute(Struct aRoute) {
        return ((Boolean) aRoute.getValue("redistribute")).booleanValue();
    }

    public int getValueForRouteMetric(Struct aRoute) {
        return ((Integer) aRoute.getValue("routeMetric")).intValue();
    }

    /** The members of a routing table entry. */
    public static final String[] ROUTE_MEMBERS = {"destinationIpAddr", "destinationNetworkMask", "nextHopIpAddr",
            "routeMetric", "redistribute", "active"};
    
    /** The routing table: the static routes (attribute staticRoutes), which are active. */
    private List routes(Coordinator aCoordinator) throws MoAccessException {
        Struct[] theRoutes = (Struct[]) optAttr("staticRoutes", aCoordinator);
        return theRoutes == null ? new ArrayList() : new ArrayList(Arrays.asList(theRoutes));
    }
}
