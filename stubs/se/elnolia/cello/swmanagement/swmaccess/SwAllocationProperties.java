package se.elnolia.cello.swmanagement.swmaccess;

/**
 * Stand-in for se.elnolia.cello.swmanagement.swmaccess.SwAllocationProperties (node platform service, not served anywhere):
 * only the members the project calls.
 */
public interface SwAllocationProperties {
}
