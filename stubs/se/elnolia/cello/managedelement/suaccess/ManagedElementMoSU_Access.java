// Stand-in for the node platform's access interface ManagedElementMoSU_Access (the node's ManagedElement MO).
package se.elnolia.cello.managedelement.suaccess;

import se.elnolia.cello.moframework.ManagedObject;
import se.elnolia.cello.moframework.MoAccessException;
import se.elnolia.cello.moframework.Struct;
import se.elnolia.cello.transaction.Coordinator;

/**
 * Stand-in for the node platform's access interface ManagedElementMoSU_Access (the node's ManagedElement MO):
 * only the members the project calls.
 */
public interface ManagedElementMoSU_Access extends ManagedObject {
    String getSite(Coordinator aCoordinator) throws MoAccessException;

    Struct[] getApplicationConfiguration(Coordinator aCoordinator) throws MoAccessException;

    void systemInitiatedRestartFromSU(int aRestartRank, int aReason, String anInfo, Coordinator aCoordinator) throws MoAccessException;

    ManagedObject[] getFtcsMos(Coordinator aCoordinator) throws MoAccessException;

    void requestForDiskHealthCheck();

    int[] getFtcStates(Coordinator aCoordinator) throws MoAccessException;

    String getState(int aState);

    int[] getFaultTolerantCoreStates(Coordinator aCoordinator) throws MoAccessException;

    String getFullDistinguishedName();

    String getApplicationConfigurationName(Struct aStruct0);

    String getApplicationConfigurationValue(Struct aStruct0);

    void setProductNumberFromSU(String aString0, Coordinator aCoordinator) throws MoAccessException;

    void setProductRevisionFromSU(String aString0, Coordinator aCoordinator) throws MoAccessException;

    void setProductNameFromSU(String aString0, Coordinator aCoordinator) throws MoAccessException;
}
