// Stand-in for the managed element's access to the ConfigurationVersion MO handler (implemented by the project) (node platform, not served anywhere).
package se.elnolia.cello.managedelement.meaccess;

import se.elnolia.cello.transaction.Coordinator;

/**
 * Stand-in for the managed element's access to the ConfigurationVersion MO handler (implemented by the project) of the node platform (not served anywhere):
 * only the members the project calls.
 */
public interface ConfigurationVersionMO_HandlerAccess {

    UpgradePackageAccess getCurrentUpgradePackageForME(Coordinator aCoordinator) throws MO_HandlerException;

    void createPlugAndPlayCV_AndSetStartable(String aComment) throws MO_HandlerException;
}
