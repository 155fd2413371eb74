// Stand-in for se.elnolia.cello.managedelement.suaccess.ReservedBySwAllocationAccess (node platform service, not served anywhere).
package se.elnolia.cello.managedelement.suaccess;

import se.elnolia.cello.moframework.ManagedObject;

/**
 * Stand-in for se.elnolia.cello.managedelement.suaccess.ReservedBySwAllocationAccess (node platform service, not served anywhere):
 * only the members the project calls.
 */
public interface ReservedBySwAllocationAccess {

    ManagedObject getReservedSwAllocationMo(String[] someAttributeNames);
}
