// Stand-in for the node platform's access interface ManagedElementDataMoSU_Access (the node's ManagedElementData MO).
package se.elnolia.cello.managedelement.suaccess;

import se.elnolia.cello.moframework.ManagedObject;
import se.elnolia.cello.moframework.MoAccessException;
import se.elnolia.cello.transaction.Coordinator;

/**
 * Stand-in for the node platform's access interface ManagedElementDataMoSU_Access (the node's ManagedElementData MO):
 * only the members the project calls.
 */
public interface ManagedElementDataMoSU_Access extends ManagedObject {
    boolean getAutoConfigurationAllowedForSU(Coordinator aCoordinator) throws MoAccessException;

    int getAutoConfigurationStatus(Coordinator aCoordinator) throws MoAccessException;

    void setAutoConfigurationAllowedWithoutCreatingCV(boolean aBoolean0, Coordinator aCoordinator) throws MoAccessException;

    long getHdVolumeCFreespaceExt(Coordinator aCoordinator) throws MoAccessException;
}
