package se.elnolia.cello.upgradepackage.util.datacontainer;

import java.util.Collection;
import java.util.Iterator;
import java.util.Vector;

import se.elnolia.cello.upgradepackage.trace.Trace;

/**
 * A data container class for software allocation.
 * 
 */
public class SwAllocationDataContainer {

	/**
     * The LDN of the software allocation.
     */
	private String myLdn = null;
	
	/**
     * The slot data containers.
     */
	private Collection mySlotDataContainers = null;
	
	/**
     * The repertoire names.
     */
	private Collection myRepertoireNames = null;

	/**
     * Initializes instance by assigning aLdn to local variable.
     * 
     * @param aLdn  The LDN
     */
	public SwAllocationDataContainer(String aLdn) {
		if (Trace.valid(this.getClass(), 20)) {
			Trace.debug(this.getClass(), 20,
					"SwAllocationDataContainer(String aLdn)", "aLdn: " + aLdn);
		}
		// The slot containers and repertoire names stay null here. Methods that iterate them throw
		// NullPointerException until setSlotDataContainers is called.
		this.myLdn = aLdn;
	}

	/**
     * Initializes instance by assigning input to local variables.
     * 
     * @param aLdn  The LDN
     * @param aSlotDataContainers  The slot data containers
     * @param aRepertoireNames  The repertoire names
     */
	public SwAllocationDataContainer(String aLdn, Collection aSlotDataContainers,
			Collection aRepertoireNames) {
		if (Trace.valid(this.getClass(), 20)) {
			Trace.debug(
					this.getClass(),
					20,
					"SwAllocationDataContainer(String aLdn, Collection aSlotDataContainers, Collection aRepertoireNames)",
					"aLdn: " + aLdn + "\n\taSlotDataContainers: "
							+ aSlotDataContainers + "\n\taRepertoireNames: "
							+ aRepertoireNames);
		}
		this.myLdn = aLdn;
		// The collections are stored by reference, so later changes made by the caller show
		// through this object.
		this.mySlotDataContainers = aSlotDataContainers;
		this.myRepertoireNames = aRepertoireNames;
	}

	/**
     * Getter method.
     * 
     * @return myLdn  String object
     */
	public String getLdn() {
		if (Trace.valid(this.getClass(), 21)) {
			Trace.debug(this.getClass(), 21, "getLdn()",
					"Returning - myLdn: " + myLdn);
		}
		return myLdn;
	}

	/**
	 * This method retrieves all the slot data containers that contains a 
	 * trusted PIU.
	 * 
     * @return theTrustedSlotDataContainers  A {@link Collection} object, 
     * containing trusted slot data containers.
     */	
	public Collection getTrustedSlotDataContainers() {
		// A new collection is built on each call. It is empty when no slot contains a trusted PIU.
		Collection theTrustedSlotDataContainers = new Vector(1);
		SlotDataContainer aSlotDataContainer = null;
		// Throws NullPointerException if the slot containers were never set. Each element must be
		// a SlotDataContainer or the cast fails.
		Iterator theIterator = mySlotDataContainers.iterator();
		while (theIterator.hasNext()) {
			aSlotDataContainer = (SlotDataContainer)theIterator.next() ;
			if (aSlotDataContainer.containsTrustedPIU()) {
				theTrustedSlotDataContainers.add(aSlotDataContainer) ;
			}
		}
		if (Trace.valid(this.getClass(), 21)) {
			Trace.debug(this.getClass(), 21, "getTrustedSlotDataContainers()",
					"Returning - theTrustedSlotDataContainers: " + theTrustedSlotDataContainers);
		}
		return theTrustedSlotDataContainers;
	}
	
	
	/**
	 * Getter method.
     * 
     * @return mySlotDataContainers  A {@link Collection} object
     */
	public Collection getSlotDataContainers() {
		if (Trace.valid(this.getClass(), 21)) {
			Trace.debug(this.getClass(), 21, "getSlotDataContainers()",
					"Returning - mySlotDataContainers: "
							+ mySlotDataContainers);
		}
		// Returns the stored collection itself, not a copy.
		return mySlotDataContainers;
	}

	/**
	 * Setter method.
     * 
     * @param aSlotDataContianers  The slot data containers
     */
	public void setSlotDataContainers(Collection aSlotDataContianers) {
		if (Trace.valid(this.getClass(), 21)) {
			Trace.debug(this.getClass(), 21,
					"setSlotDataContainers(Collection aSlotDataContainers)",
					"aSlotDataContainers: " + aSlotDataContianers);
		}
		this.mySlotDataContainers = aSlotDataContianers;
	}

	/**
	 * Getter method.
     * 
     * @return myRepertoireNames  A {@link Collection} object.
     */
	public Collection getRepertoireNames() {
		if (Trace.valid(this.getClass(), 21)) {
			Trace.debug(this.getClass(), 21, "getRepertoireNames()",
					"Returning - myRepertoireNames: " + myRepertoireNames);
		}
		return myRepertoireNames;
	}

	/**
	 * Setter method.
     * 
     * @param aRepertoireNames  A {@link Collection} object.
     */
	public void setRepertoireNames(Collection aRepertoireNames) {
		if (Trace.valid(this.getClass(), 21)) {
			Trace.debug(this.getClass(), 21,
					"setRepertoireNames(Collection aRepertoireNames)",
					"aRepertoireNames: " + aRepertoireNames);
		}
		this.myRepertoireNames = aRepertoireNames;
	}

	/**
	 * Finds the first non SSW slot data container with the given switch
	 * module number and APN.
     * 
     * @param theSmn  The switch module number
     * @param theApn  The APN
     * @return theNextAB_Slot  A {@link SlotDataContainer} object, or null if none matches
     */
	public SlotDataContainer getCPP_SlotDataContainer(Integer theSmn, Integer theApn) {

		// Holds the match when the loop breaks. It is reset to null after every non-match, so the
		// method returns null when nothing matches.
		SlotDataContainer theNextAB_Slot = null;
		Iterator theIterator = mySlotDataContainers.iterator();
		while (theIterator.hasNext()) {
			theNextAB_Slot = (SlotDataContainer) theIterator.next();
			if (theNextAB_Slot.containsSmnAndApn()
					&& theNextAB_Slot.getType() != "SSW_UpgradeablePlugInUnit") {
				// theSmn and theApn are compared with equals, so null arguments never match.
				if (theNextAB_Slot.getSmn().equals(theSmn)
						&& theNextAB_Slot.getApn().equals(theApn)) {
					break;
				}
			}
			theNextAB_Slot = null;
		}
		return theNextAB_Slot;
	}

	public String toString() {
		StringBuffer retVal = new StringBuffer();
		retVal.append("\n\tmyLdn: " + myLdn + "\n\tmySlotDataContainers"
				+ mySlotDataContainers + "\n\tmyRepertoireNames: "
				+ myRepertoireNames);
		return retVal.toString();
	}
}
