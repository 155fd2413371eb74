// Stand-in for the node platform's access interface SlotMoSU_Access (the node's Slot MO).
package se.elnolia.cello.equipment.suaccess;

import se.elnolia.cello.faultmanagement.AdditionalInfo;
import se.elnolia.cello.moframework.ManagedObject;
import se.elnolia.cello.moframework.MoAccessException;
import se.elnolia.cello.transaction.Coordinator;

/**
 * Stand-in for the node platform's access interface SlotMoSU_Access (the node's Slot MO):
 * only the members the project calls.
 */
public interface SlotMoSU_Access extends ManagedObject {
    int getIntegratedHardware(Coordinator aCoordinator) throws MoAccessException;

    int getAsciPortNumber(Coordinator aCoordinator) throws MoAccessException;

    int getSlotNumber(Coordinator aCoordinator) throws MoAccessException;

    ManagedObject[] getSwAllocations(Coordinator aCoordinator) throws MoAccessException;

    SubrackMoSU_Access getSubrackMo(Coordinator aCoordinator) throws MoAccessException;

    String getUpgradeGroupTypeName(Coordinator aCoordinator) throws MoAccessException;

    String getProductNumberOpt(Coordinator aCoordinator) throws MoAccessException;

    String getProductNumber(Coordinator aCoordinator) throws MoAccessException;

    String getRStateOpt(Coordinator aCoordinator) throws MoAccessException;

    String getRState(Coordinator aCoordinator) throws MoAccessException;

    int getUpgradeGroupId(Coordinator aCoordinator) throws MoAccessException;

    ManagedObject[] getReservedBy(Coordinator aCoordinator) throws MoAccessException;

    ManagedObject getSwAllocation(Coordinator aCoordinator) throws MoAccessException;

    void raiseAutoConfigurationAlarm(AdditionalInfo[] someAdditionalInfo);
}
