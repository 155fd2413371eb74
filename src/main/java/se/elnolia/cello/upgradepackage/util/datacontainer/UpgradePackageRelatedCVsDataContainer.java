package se.elnolia.cello.upgradepackage.util.datacontainer;

import java.util.Collection;
import java.util.HashSet;

import se.elnolia.cello.upgradepackage.trace.Trace;
import se.elnolia.cello.upgradepackage.util.library.SuLib;

public class UpgradePackageRelatedCVsDataContainer {

	private HashSet myDeleteableCVsList = new HashSet();
	private HashSet myNotDeleteableCVsList = new HashSet();
	private HashSet myPreUpgradeDeleteableCVsList = new HashSet();
	private HashSet myPreUpgradeNotDeleteableCVsList = new HashSet();

	/**
	 * Null arrays are allowed and leave the matching set empty; duplicates in an array collapse
	 * because the lists are sets.
	 */
	public UpgradePackageRelatedCVsDataContainer(String[] aDeleteableCVs, String[] aNotDeleteableCVs) {
		if(Trace.valid(this.getClass(), 20)) {
			Trace.debug(this.getClass(), 20, "UpgradePackageRelatedCVsDataContainer(String[ ] aDeleteableCVs, String[ ] aNotDeleteableCVs)",
					"aDeleteableCVs: " + SuLib.toString(aDeleteableCVs) + "\n\t"
					+ "aNotDeleteableCVs: " + SuLib.toString(aNotDeleteableCVs)
			);
		}

		
		
		if (aDeleteableCVs != null) {

			for (int i=0; i<aDeleteableCVs.length; i++)

				myDeleteableCVsList.add(aDeleteableCVs[i]);
		}

		if (aNotDeleteableCVs != null) {

			for (int i=0; i<aNotDeleteableCVs.length; i++)

				myNotDeleteableCVsList.add(aNotDeleteableCVs[i]);
		}

	}


	/**
	 * 
	 * @param aCV_Name
	 * @return boolean, true if cv list contains CV, false otherwise.
	 */
	public boolean contains(String aCV_Name) {
		if(Trace.valid(this.getClass(), 20)) {
			Trace.debug(this.getClass(), 20, "contains(String aCV_Name)",
					"aCV_Name: " + aCV_Name
			);
		}
		boolean theIsContains = false;

		// A name in either set counts, so a name can be in both sets and still report true once.
		if (myDeleteableCVsList.contains(aCV_Name)) {
			theIsContains = true;
		} else if (myNotDeleteableCVsList.contains(aCV_Name)) {
			theIsContains = true;
		}

		if(Trace.valid(this.getClass(), 20)) {
			Trace.debug(this.getClass(), 20, "contains(String aCV_Name)",
					"RETURNS - theIsContains: " + theIsContains
			);
		}

		return theIsContains;
	}

	public void addDeletePreventingCVs(Collection aDeletePreventingCVs) {
		if(Trace.valid(this.getClass(), 20)) {
			Trace.debug(this.getClass(), 20, "addDeletePreventingCVs(Collection aDeletePreventingCVs)",
					"aDeletePreventingCVs: " + aDeletePreventingCVs
			);
		}

		// Only the combined set grows here; the pre-upgrade set is untouched, which is what later
		// makes the count comparison in isDeletePreventingCVsOnlyPreUpgradeCVs differ.
		myNotDeleteableCVsList.addAll(aDeletePreventingCVs);
	}

	public void addPreUpgradeDeletePreventingCVs(Collection aDeletePreventingCVs) {
		if(Trace.valid(this.getClass(), 20)) {
			Trace.debug(this.getClass(), 20,
					"addPreUpgradeDeletePreventingCVs(Collection aDeletePreventingCVs)",
					"aDeletePreventingCVs: " + aDeletePreventingCVs
			);
		}

		// Added to both sets so the combined set always contains every pre-upgrade
		// delete-preventing name.
		myNotDeleteableCVsList.addAll(aDeletePreventingCVs);
		myPreUpgradeNotDeleteableCVsList.addAll(aDeletePreventingCVs);
	}

	public void addNotDeletePreventingCVs(Collection aNotDeletePreventingCVs) {
		if(Trace.valid(this.getClass(), 20)) {
			Trace.debug(this.getClass(), 20,
					"addNotDeletePreventingCVs(Collection aNotDeletePreventingCVs)",
					"aNotDeletePreventingCVs: " + aNotDeletePreventingCVs
			);
		}

		myDeleteableCVsList.addAll(aNotDeletePreventingCVs);
	}

	public void addPreUpgradeNotDeletePreventingCVs(Collection aNotDeletePreventingCVs) {
		if(Trace.valid(this.getClass(), 20)) {
			Trace.debug(this.getClass(), 20,
					"addPreUpgradeNotDeletePreventingCVs(Collection aNotDeletePreventingCVs)",
					"aNotDeletePreventingCVs: " + aNotDeletePreventingCVs
			);
		}

		// Kept in both sets like the delete-preventing case above, so the combined set always
		// holds every pre-upgrade name.
		myDeleteableCVsList.addAll(aNotDeletePreventingCVs);
		myPreUpgradeDeleteableCVsList.addAll(aNotDeletePreventingCVs);
	}


	/**
	 * @return boolean, true if all of CVs are deleteable, false otherwise.
	 */
	public boolean allCVsAreDeleteable() {
		boolean theAllCVs_AreDeleteables = false;

		// Decided only by the delete-preventing set; true when it is empty, even if the deleteable
		// set is empty too.
		if (myNotDeleteableCVsList.isEmpty()) theAllCVs_AreDeleteables = true;

		return theAllCVs_AreDeleteables;
	}


	/**
	 * @return String[ ], the CVs of UpgradePackage thart are not delete preventing CVs
	 */
	public String[] getDeleteableCVs(){
		// Sizing the array to the set means toArray fills it directly; element order follows the
		// HashSet and is not stable.
		String[] CVs = new String[myDeleteableCVsList.size()];
		return (String[])myDeleteableCVsList.toArray(CVs);
	}
	
	/**
	 * @return String[ ], the CVs of UpgradePackage thart are not delete preventing CVs before upgrade
	 */
	public String[] getPreUpgradeDeleteableCVs(){
		String[] CVs = new String[myPreUpgradeDeleteableCVsList.size()];
		return (String[])myPreUpgradeDeleteableCVsList.toArray(CVs);
	}


	/**
	 * @return String[ ], the CVs of UpgradePackage thart are delete preventing CVs
	 */
	public String[] getNotDeleteableCVs(){
		String[] CVs = new String[myNotDeleteableCVsList.size()];
		return (String[])myNotDeleteableCVsList.toArray(CVs);
	}

	
	/**
	 * @return String[ ], the CVs of UpgradePackage thart are delete preventing CVs before upgrade
	 */
	public String[] getPreUpgradeNotDeleteableCVs(){
		String[] CVs = new String[myPreUpgradeNotDeleteableCVsList.size()];
		return (String[])myPreUpgradeNotDeleteableCVsList.toArray(CVs);
	}

	/**
	 * This method tells if the delete preventing CVs of UP
	 * (where UP can be the only activated UP or current UP and previous
	 * UP together) are the same as the delete preventing CVs
	 * before the possibly activated UP, by comparing their counts.
	 * 
	 * @return boolean, true if UPs delete preventing CVs are only activation of
	 * UP related CVs, false otherwise.
	 */
	public boolean isDeletePreventingCVsOnlyPreUpgradeCVs(){
		if(Trace.valid(this.getClass(), 20)) {
			// Logs at level 22 although the guard tests level 20.
			Trace.debug(this.getClass(), 22,
					"isDeletePreventingCVsOnlyPreUpgradeCVs()",
					"myNotDeleteableCVsList: " + myNotDeleteableCVsList + "\n\t"
					+ "myPreUpgradeNotDeleteableCVsList: " + myPreUpgradeNotDeleteableCVsList
					);
		}
		
		boolean theIsOnlyPreUpgradeCVs = true;
		
		// Compares counts only. Every pre-upgrade name is also in the combined set, so equal sizes
		// mean the sets are equal: 3 combined and 3 pre-upgrade give true, 4 and 3 give false.
		if (myNotDeleteableCVsList.size() !=
			myPreUpgradeNotDeleteableCVsList.size()) {
			theIsOnlyPreUpgradeCVs = false;
		}
		
		if(Trace.valid(this.getClass(), 20)) {
			Trace.debug(this.getClass(),
						22,
						"isDeletePreventingCVsOnlyPreUpgradeCVs()",
						"RETURNS - theIsOnlyPreUpgradeCVs: " + theIsOnlyPreUpgradeCVs
						);
		}
		
		return theIsOnlyPreUpgradeCVs;
	}
	

	
	//	------------------------------------------
	//	Debug support
	//	------------------------------------------
	public String toString() {

		return (
				"\n\tdeleteableCVs: " + myDeleteableCVsList +
				"\n\tnotDeleteableCVs: " + myNotDeleteableCVsList +
				"\n\tpreUpgradeDeleteableCVs: " + myPreUpgradeDeleteableCVsList +
				"\n\tpreUpgradeNotDeleteableCVs: " + myPreUpgradeNotDeleteableCVsList
				);

	}


}
