// Stand-in for se.elnolia.cello.pms.generic.PerformanceMonitoringState (the node's performance management service, not served anywhere).
package se.elnolia.cello.pms.generic;

/**
 * Stand-in for se.elnolia.cello.pms.generic.PerformanceMonitoringState (the node's performance management service, not
 * served anywhere): the state of a scanner, ACTIVE (value 0) or SUSPENDED (value 1).
 */
public final class PerformanceMonitoringState {

    public static final PerformanceMonitoringState ACTIVE = new PerformanceMonitoringState(0, "ACTIVE");

    public static final PerformanceMonitoringState SUSPENDED = new PerformanceMonitoringState(1, "SUSPENDED");

    private final int myValue;

    private final String myName;

    private PerformanceMonitoringState(int aValue, String aName) {
        myValue = aValue;
        myName = aName;
    }

    public int value() {
        return myValue;
    }

    public String toString() {
        return myName;
    }
}
