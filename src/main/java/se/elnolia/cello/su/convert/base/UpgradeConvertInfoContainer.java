package se.elnolia.cello.su.convert.base;

import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Vector;

import se.elnolia.cello.moframework.MoData;

/**
 * Information available for instance ConvertSteps.
 */
public class UpgradeConvertInfoContainer {

	/** All the MoDatas for all types in all DNs in this system. */
	Collection myMoDatas = null;

	/** The MO model versions before the upgrade. */
	HashMap myOldMoDataRevisions = null;

	/** The MO model versions after the upgrade. */
	HashMap myNewMoDataRevisions = null;

	/** The SystemUpgradable MO type names in the upgrade package. */
	Collection mySystemUpgradeMoTypeNames = null;

	/** Constructor. */
	public UpgradeConvertInfoContainer(Collection aMoDatas, HashMap aoldMoDataRevisions, HashMap anewMoDataRevisions, Collection aSystemUpgradeMoTypeNames) {
		// The collections and maps are stored as given, not copied, so the caller and this
		// container share them.
		myMoDatas = aMoDatas;
		myOldMoDataRevisions = aoldMoDataRevisions;
		myNewMoDataRevisions = anewMoDataRevisions;
		mySystemUpgradeMoTypeNames = aSystemUpgradeMoTypeNames;
	}

	/**
	 * Return a String with all information available.
	 */
	public String toString() {
		return new StringBuffer().append("\n\tNumber of MoDatas: ").append(myMoDatas.size()).append("\n\tOldMoDataRevisions: ").append(
				myOldMoDataRevisions).append("\n\tNewMoDataRevisions: ").append(myNewMoDataRevisions).append("\n\tSystemUpgradeMoTypeNames: ").append(
				mySystemUpgradeMoTypeNames).toString();
	}

	/**
	 * Get the distinct MO type names of all the MoDatas.
	 * 
	 * @return a Collection of MO type names.
	 */
	public Collection getAllMoDataTypeNames() {
		// A Vector with contains keeps the first-seen order, but each lookup is linear, so the
		// whole scan is quadratic in the number of types.
		Collection myMoTypeNames = new Vector();
		MoData theMoData = null;
		String theCurrentMoTypeName = null;
		for (Iterator it = myMoDatas.iterator(); it.hasNext();) {
			theMoData = (MoData) it.next();
			theCurrentMoTypeName = theMoData.getMoTypeName();
			// Null type names are collected like any other value here.
			if (!myMoTypeNames.contains(theCurrentMoTypeName)) {
				myMoTypeNames.add(theCurrentMoTypeName);
			}

		}
		return myMoTypeNames;
	}

	/**
	 * @return the MO model versions before the upgrade.
	 */
	public HashMap getOldMoDataRevisions() {
		return myOldMoDataRevisions;
	}

	/**
	 * @return the MO model versions after the upgrade.
	 */
	public HashMap getNewMoDataRevisions() {
		return myNewMoDataRevisions;
	}

	/**
	 * All the MoDatas for all types in all DNs in this system. Instance ConvertSteps can look at any MoType, Instance,
	 * Dn, attribute, value.
	 * 
	 * @return the All the MoDatas for all types in all DNs in this system.
	 */
	public Collection getMoDatas() {
		return myMoDatas;
	}

	/**
	 * All the MoDatas for specified type in all DNs in this system. Instance ConvertSteps can look at this MoType,
	 * Instance, Dn, attribute, value.
	 * 
	 * @return the MoDatas of the specified type.
	 */
	public Collection getMoDatas(String aMoTypeName) {

		Collection myRetMoDatas = new Vector();
		MoData theMoData = null;
		for (Iterator it = myMoDatas.iterator(); it.hasNext();) {
			theMoData = (MoData) it.next();
			// Compared case sensitively, and a MoData with a null type name throws here.
			if (theMoData.getMoTypeName().equals(aMoTypeName) == true) {
				myRetMoDatas.add(theMoData);
			}
		}
		return myRetMoDatas;
	}
}
