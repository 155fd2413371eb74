package se.elnolia.cello.managedelement.suaccess;

/**
 * Stand-in for se.elnolia.cello.managedelement.suaccess.ReservedBySwAllocationAccess (node platform service, not served anywhere):
 * only the members the project calls.
 */
public interface ReservedBySwAllocationAccess {
}
