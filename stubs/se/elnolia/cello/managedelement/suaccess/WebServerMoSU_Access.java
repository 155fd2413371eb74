// Stand-in for the node platform's access interface WebServerMoSU_Access (the node's WebServer MO).
package se.elnolia.cello.managedelement.suaccess;

import se.elnolia.cello.moframework.ManagedObject;
import se.elnolia.cello.moframework.MoAccessException;
import se.elnolia.cello.transaction.Coordinator;

/**
 * Stand-in for the node platform's access interface WebServerMoSU_Access (the node's WebServer MO):
 * only the members the project calls.
 */
public interface WebServerMoSU_Access extends ManagedObject {
    ManagedObject getReservedSwAllocationMo(Coordinator aCoordinator) throws MoAccessException;

    String[] getWebServerPaths(Coordinator aCoordinator) throws MoAccessException;

    void setWebServerPathsFromSU(String aString0, Coordinator aCoordinator) throws MoAccessException;
}
