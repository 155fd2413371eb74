// Stand-in for the node platform's access interface ReliableProgramUniterMoSU_Access (the node's ReliableProgramUniter MO).
package se.elnolia.cello.swmanagement.suaccess;

import se.elnolia.cello.moframework.ManagedObject;
import se.elnolia.cello.moframework.MoAccessException;
import se.elnolia.cello.transaction.Coordinator;

/**
 * Stand-in for the node platform's access interface ReliableProgramUniterMoSU_Access (the node's ReliableProgramUniter MO):
 * only the members the project calls.
 */
public interface ReliableProgramUniterMoSU_Access extends ManagedObject {
    ManagedObject getAdmActiveSlot(Coordinator aCoordinator) throws MoAccessException;

    ManagedObject getAdmPassiveSlot(Coordinator aCoordinator) throws MoAccessException;

    int getNormalisation(Coordinator aCoordinator) throws MoAccessException;

    int getReplication(Coordinator aCoordinator) throws MoAccessException;

    int getSwitchOver(Coordinator aCoordinator) throws MoAccessException;

    String getUserLabel(Coordinator aCoordinator) throws MoAccessException;

    RPU_AttributesInformation getRPU_AttributesInformation(Coordinator aCoordinator) throws MoAccessException;

    String getReliableProgramLabel(Coordinator aCoordinator) throws MoAccessException;

    ManagedObject[] getReservedBy(Coordinator aCoordinator) throws MoAccessException;

    int getOperationalMode(Coordinator aCoordinator) throws MoAccessException;

    String getReliableProgramUniterId(Coordinator aCoordinator) throws MoAccessException;

    String getRpuId(Coordinator aCoordinator) throws MoAccessException;

    void actionSwitch(Coordinator aCoordinator) throws MoAccessException;

    void setAdmActivePgmId(int aInt0, Coordinator aCoordinator) throws MoAccessException;

    void setNewAdmActivePgmId(int aInt0, Coordinator aCoordinator) throws MoAccessException;

    void setAdmPassivePgmId(int aInt0, Coordinator aCoordinator) throws MoAccessException;

    void setNewAdmPassivePgmId(int aInt0, Coordinator aCoordinator) throws MoAccessException;

    void setNormalisation(int aInt0, Coordinator aCoordinator) throws MoAccessException;

    void setReplication(int aInt0, Coordinator aCoordinator) throws MoAccessException;

    void setSwitchOver(int aInt0, Coordinator aCoordinator) throws MoAccessException;

    void setReliableProgramLabelForSU(String aString0, Coordinator aCoordinator) throws MoAccessException;

    void setAdmPassiveSlot(ManagedObject aSlotMo, Coordinator aCoordinator) throws MoAccessException;
}
