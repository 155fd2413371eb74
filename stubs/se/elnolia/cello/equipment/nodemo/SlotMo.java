// Stand-in for the node platform's Slot MO (not served anywhere).
package se.elnolia.cello.equipment.nodemo;

import se.elnolia.cello.equipment.suaccess.SlotMoSU_Access;
import se.elnolia.cello.equipment.suaccess.SubrackMoSU_Access;
import se.elnolia.cello.faultmanagement.AdditionalInfo;
import se.elnolia.cello.faultmanagement.AlarmManager;
import se.elnolia.cello.managedelement.nodemo.NodeMo;
import se.elnolia.cello.moframework.ManagedObject;
import se.elnolia.cello.moframework.MoAccessException;
import se.elnolia.cello.moframework.MoNameAlreadyTakenException;
import se.elnolia.cello.transaction.Coordinator;

/**
 * Stand-in for the node platform's Slot MO (not served anywhere): a slot of a subrack: its numbers,
 * product data, SW allocations and reservations.
 */
public class SlotMo extends NodeMo implements SlotMoSU_Access {

    public SlotMo(ManagedObject aParent, String anId, Coordinator aCoordinator) throws MoNameAlreadyTakenException {
        super(aParent, "Slot", anId, aCoordinator);
    }

    public int getAsciPortNumber(Coordinator aCoordinator) throws MoAccessException {
        return intAttr("asciPortNumber", aCoordinator);
    }

    public int getIntegratedHardware(Coordinator aCoordinator) throws MoAccessException {
        return intAttr("integratedHardware", aCoordinator);
    }

    public String getProductNumber(Coordinator aCoordinator) throws MoAccessException {
        return (String) attr("productNumber", aCoordinator);
    }

    public String getProductNumberOpt(Coordinator aCoordinator) throws MoAccessException {
        return (String) optAttr("productNumber", aCoordinator);
    }

    public String getRState(Coordinator aCoordinator) throws MoAccessException {
        return (String) attr("rState", aCoordinator);
    }

    public String getRStateOpt(Coordinator aCoordinator) throws MoAccessException {
        return (String) optAttr("rState", aCoordinator);
    }

    public ManagedObject[] getReservedBy(Coordinator aCoordinator) throws MoAccessException {
        return (ManagedObject[]) attr("reservedBy", aCoordinator);
    }

    public int getSlotNumber(Coordinator aCoordinator) throws MoAccessException {
        return intAttr("slotNumber", aCoordinator);
    }

    /** The subrack that holds the slot (its parent). */
    public SubrackMoSU_Access getSubrackMo(Coordinator aCoordinator) throws MoAccessException {
        return (SubrackMoSU_Access) getParent();
    }

    public ManagedObject getSwAllocation(Coordinator aCoordinator) throws MoAccessException {
        return (ManagedObject) attr("swAllocation", aCoordinator);
    }

    public ManagedObject[] getSwAllocations(Coordinator aCoordinator) throws MoAccessException {
        return (ManagedObject[]) attr("swAllocations", aCoordinator);
    }

    public int getUpgradeGroupId(Coordinator aCoordinator) throws MoAccessException {
        return intAttr("upgradeGroupId", aCoordinator);
    }

    public String getUpgradeGroupTypeName(Coordinator aCoordinator) throws MoAccessException {
        return (String) attr("upgradeGroupTypeName", aCoordinator);
    }

    /** Raises the auto-configuration alarm on the slot. */
    public void raiseAutoConfigurationAlarm(AdditionalInfo[] someAdditionalInfo) {
        AlarmManager.getReporter().raiseAlarm(AUTO_CONFIGURATION_ALARM, this, "", "Auto configuration failed",
                someAdditionalInfo, null, false, getType());
    }

    /** The specific problem of the auto-configuration alarm. */
    public static final int AUTO_CONFIGURATION_ALARM = 9175;
}
