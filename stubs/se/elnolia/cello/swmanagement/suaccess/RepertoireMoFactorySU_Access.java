// Stand-in for se.elnolia.cello.swmanagement.suaccess.RepertoireMoFactorySU_Access (node platform service, not served anywhere).
package se.elnolia.cello.swmanagement.suaccess;

import se.elnolia.cello.moframework.ManagedObject;

import se.elnolia.cello.moframework.MoAccessException;

import se.elnolia.cello.transaction.Coordinator;

/**
 * Stand-in for se.elnolia.cello.swmanagement.suaccess.RepertoireMoFactorySU_Access (node platform service, not served anywhere):
 * only the members the project calls.
 */
public interface RepertoireMoFactorySU_Access {

    ManagedObject createMoAtUpgrade(ManagedObject aManagedobject0, String aString1, String aString2, String aString3, Coordinator aCoordinator) throws MoAccessException;
}
