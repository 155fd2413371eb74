package se.elnolia.cello.upgradepackage.util.mohandler.slot;

import java.util.Collection;
import java.util.HashMap;
import java.util.Vector;

import se.elnolia.cello.equipment.suaccess.PlugInUnitMoSU_Access;
import se.elnolia.cello.equipment.suaccess.SlotMoSU_Access;
import se.elnolia.cello.moframework.MoAccessException;
import se.elnolia.cello.swmanagement.suaccess.SwAllocationMoSU_Access;

/**
 * Interface to a class for handling generic functionality for Slot MO's that
 * may not be optimal to specific applications.
 * 
 */
public interface SlotMO_HandlerInterface {

	/**
	 * Gets the slot MO of any types of PlugInUnitMoSU_Access MOs.
	 * 
	 * @param aPIU_Mo
	 *            The Plug-in unit MO.
	 * @return the Slot MO.
	 * 
	 * @throws SlotMO_HandlerException
	 *             on problems finding the slot MO.
	 */
	SlotMoSU_Access getSlotMo(PlugInUnitMoSU_Access aPIU_Mo)
			throws SlotMO_HandlerException;

	/**
	 * Gets the slot MOs of any types of PlugInUnitMoSU_Access MOs.
	 * 
	 * @param aPIU_Mos
	 *            The Plug-in unit MOs.
	 * @return the Slot MOs.
	 * 
	 * @throws SlotMO_HandlerException
	 *             on problems finding the slot MOs.
	 */
	SlotMoSU_Access[] getSlotMos(PlugInUnitMoSU_Access[] aPIU_Mos)
			throws SlotMO_HandlerException;

	/**
	 * To collect all slots that has a specific upgrade group type name.
	 * 
	 * @param anUpgradeGroupTypeNames
	 *            the upgrade group type names to filter on.
	 * 
	 * @return collection of found slot MOs.
	 * 
	 * @throws SlotMO_HandlerException
	 *             on problems finding the slot MO.
	 */
	Vector getSlotsWithUpgradeGroupTypeNames(Vector anUpgradeGroupTypeNames)
			throws SlotMO_HandlerException;

	/**
	 * Used to find out if some HW must be updated, because it is in a free slot
	 * 
	 * Answer: HashMap with as key: SWA_MO, as value: A HashSet of slotMos for
	 * the free slots
	 */
	HashMap getSWA_MOsConnectedToFreeSlotsMap() throws SlotMO_HandlerException;

	/**
	 * Retrieves all Empty Slots in the MO repository with multiple SwAllocations
	 * configured.
	 * 
	 * @return the Empty Slots with multiple swallocations.
	 * 
	 */
	public Collection getAllEmptySlotsWithMultipleSwAllocations() throws MoAccessException;

	/**
	 * Retrieves all Empty Slots in the MO repository.
	 * 
	 * @return the Empty Slots.
	 */
	public Collection getAllEmptySlots();

	/**
	 * To detect if a given verison of SU_access Mo's is supported for the
	 * given Slot MO.
	 * 
	 * @param aVersionSU_Access
	 *            a specific SU access version to query for (e.g. SU_2)
	 * @param aSU_Access
	 *            the Slot MO to check.
	 * 
	 * @return true if the given SU access version is supported,
	 *         false otherwise.
	 * 
	 * @throws SlotMO_HandlerException
	 *             on problems checkingthe SU version.
	 */
	boolean isSU_VersionSupported(final String aVersionSU_Access,
			final SlotMoSU_Access aSU_Access) throws SlotMO_HandlerException;

	/**
	 * Gets the connected SwAllocation MOs of a given slot MO.
	 * 
	 * @param aSlot
	 *            the slot MO.
	 * 
	 * @return the connected SwAllocation MOs
	 * 
	 * @throws SlotMO_HandlerException
	 *             if problems accessing the connected SW allocation MOs.
	 */
	SwAllocationMoSU_Access[] getConnectedSwAllocations(SlotMoSU_Access aSlot)
			throws SlotMO_HandlerException;

	/**
	 * Gets the product number attribute from a given Slot MO. Automatically
	 * checks for SU_2 usage.
	 * 
	 * @param aSlotMo
	 *            The Slot MO.
	 * @return the slot's product number.
	 * 
	 * @throws SlotMO_HandlerException
	 *             if problems accessing the attribute.
	 */
	String getSlotProductNumber(SlotMoSU_Access aSlotMo)
			throws SlotMO_HandlerException;

	/**
	 * Gets the RState attribute from a given Slot MO. Automatically checks for
	 * SU_2 usage.
	 * 
	 * @param aSlotMo
	 *            The Slot MO.
	 * @return the slot's RState.
	 * 
	 * @throws SlotMO_HandlerException
	 *             if problems accessing the attribute.
	 */
	String getSlotRState(SlotMoSU_Access aSlotMo)
			throws SlotMO_HandlerException;
}
