/*
 * Keeps three lists of upgrade cases, one for each upgrade type (reboot node, upgrade and update),
 * stored as the constructor receives them. getValidUpgradeCases picks a list by comparing the
 * getValue() string of the given TypeOfUpgrade with each known type. For an unrecognised type it
 * logs an error and returns a new empty list rather than throwing.
 * getFirstFoundSupportedUpgradeCase scans the lists in reboot node, upgrade, update order and
 * returns the first element of the first non-empty list, cast to String.
 */
package se.elnolia.cello.sudom.extsuif.util.datacontainer.sequence;

import java.util.Collection;
import java.util.LinkedList;

import se.elnolia.cello.mao.UpgradeTrace;
import se.elnolia.cello.su.extsuif.upgradepackage.util.enumer.TypeOfUpgrade;
import se.elnolia.cello.sudom.extsuif.proxy.exceptions.SequenceInformationException;

public class ValidUpgradeCasesInformation {

	// -------------------------------------------------------------------------
	// MEMBER VARIABLES
	// -------------------------------------------------------------------------
	private LinkedList myRebootNodeCases = null; 
	private LinkedList myUpgradeCases = null;  
	private LinkedList myUpdateCases = null; 
	  
	// -------------------------------------------------------------------------
	// CONSTRUCTOR/CORE METHODS
	// -------------------------------------------------------------------------
	public ValidUpgradeCasesInformation(
			LinkedList aRebootNodeCases,
			LinkedList anUpgradeCases, 
			LinkedList anUpdateCases) {
		
		if (UpgradeTrace.valid(this.getClass(), 25)) {
			UpgradeTrace.debug(this.getClass(), 25,
							   "ValidUpgradeCasesInformation(LinkedList aRebootNodeCases, LinkedList anUpgradeCases, LinkedList anUpdateCases)", 
							   "aRebootNodeCases: " + aRebootNodeCases + 
							   "\n\tanUpgradeCases: " + anUpgradeCases +
							   "\n\tanUpdateCases: " + anUpdateCases);
		}
		
		// The lists are kept by reference and may be null; getValidUpgradeCases then returns null
		// for that type, while getFirstFoundSupportedUpgradeCase skips it.
		myRebootNodeCases = aRebootNodeCases; 
		myUpgradeCases = anUpgradeCases;  
		myUpdateCases = anUpdateCases; 
	}
	
	public Collection getValidUpgradeCases(TypeOfUpgrade aTypeOfUpgrade) throws SequenceInformationException {
		
		if (UpgradeTrace.valid(this.getClass(), 25)) {
			UpgradeTrace.debug(this.getClass(), 25, "getValidUpgradeCases(TypeOfUpgrade aTypeOfUpgrade)" );
		}
		
		// A null aTypeOfUpgrade throws NullPointerException here, before any list is chosen.
		if (TypeOfUpgrade.RebootNodeUpgrade.getValue().equals(aTypeOfUpgrade.getValue())){
			return myRebootNodeCases;
		}
		
		if (TypeOfUpgrade.Upgrade.getValue().equals(aTypeOfUpgrade.getValue())){
			return myUpgradeCases;
		}
		
		if (TypeOfUpgrade.Update.getValue().equals(aTypeOfUpgrade.getValue())){
			return myUpdateCases;			
		}
		
		// Unexpected type of upgrade received (no sequence is found for this one...)
		UpgradeTrace.error(
				this.getClass(),
				"getValidUpgradeCases(TypeOfUpgrade aTypeOfUpgrade)",
				"Unexpected type of upgrade received (no sequence is found for this one...)" + "\n\taTypeOfUpgrade: " + aTypeOfUpgrade);		
		 
		// A new list is built on each unmatched call, so a caller that changes it does not affect
		// this object or later calls.
		return new LinkedList() ;	
	}
	
	/**
	 * Returns the first upgrade case found, looking at the reboot node,
	 * upgrade and update cases in that order. Empty or missing lists are
	 * skipped; null is returned if no case is found.
	 */
	public String getFirstFoundSupportedUpgradeCase() {
		
		if (UpgradeTrace.valid(this.getClass(), 25)) {
			UpgradeTrace.debug(this.getClass(), 25,"getFirstFoundSupportedUpgradeCase( )" );
		}
		
		String theFirstFoundSupportedUpgradeCase = null;
		
		// Only the first non-empty list is read: with empty reboot node cases and upgrade cases
		// ["A", "B"], the result is "A" and the update list is never checked. The cast requires
		// the element to be a String, otherwise ClassCastException is thrown.
		if (myRebootNodeCases!=null && !myRebootNodeCases.isEmpty()){
			theFirstFoundSupportedUpgradeCase = (String)myRebootNodeCases.getFirst();
		} else{
			if (myUpgradeCases!=null && !myUpgradeCases.isEmpty()){
				theFirstFoundSupportedUpgradeCase = (String)myUpgradeCases.getFirst();
			} else{
				if (myUpdateCases!=null && !myUpdateCases.isEmpty()){
					theFirstFoundSupportedUpgradeCase = (String)myUpdateCases.getFirst();
				}
			}
		}
		
		if (UpgradeTrace.valid(this.getClass(), 25)) {
			UpgradeTrace.debug(this.getClass(), 25,"getFirstFoundSupportedUpgradeCase()", "Returning - theAllFirstSupportedUpgradeCases: " + theFirstFoundSupportedUpgradeCase );
		}
		
		return theFirstFoundSupportedUpgradeCase;
	}
	
	// ----------------------------------------------------------------------
	// POLYMORPHISM METHODS
	// ----------------------------------------------------------------------
	public String toString() {
		// Each list goes on its own tab-indented line using the list's own toString, and a null
		// list prints as "null".
		String theString = "";
		theString = theString + "\n\tmyRebootNodeCases: " + myRebootNodeCases;
		theString = theString + "\n\tmyUpgradeCases: " + myUpgradeCases; 
		theString = theString + "\n\tmyUpdateCases: " + myUpdateCases;			
		return theString;
	}	
}
