// Stand-in for se.elnolia.cello.pms.generic.PerformanceMgmntService (the node's performance management service, not served anywhere).
package se.elnolia.cello.pms.generic;

/**
 * Stand-in for se.elnolia.cello.pms.generic.PerformanceMgmntService (the node's performance management service, not
 * served anywhere): the node's system parameters of the service. High-capacity PM (the PM reporter)
 * is on (1) when the system property cello.pms.highCapacityPMEnabled is 1, else off (0).
 */
public final class PerformanceMgmntService {

    private PerformanceMgmntService() {
    }

    public static int getHighCapacityPMEnabled() {
        return Integer.getInteger("cello.pms.highCapacityPMEnabled", 0).intValue();
    }
}
