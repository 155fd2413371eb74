package se.elnolia.cello.configurationversion.delete;

import java.util.Collection;

import se.elnolia.cello.upgradepackage.util.library.SuLib;

public class CVsToDelete {


	/** The DocIDs of the CV:s that will be deleted.
	 */
	private String[] myCVsDocID = null;

	/** The pre-upgraded CV:s that will be deleted.
	 */
	private Collection myPreUpgradedCVs = null;


	/** <b>Container</b> class for collecting CV DocId delete information.
	 *
	 *  @param aCVsDocID The DocIDs of the CV:s that will be deleted.
	 *  @param aPreUpgradedCVs The pre-upgraded CV:s that will be deleted.
	 */
	public CVsToDelete(String[] aCVsDocID, Collection  aPreUpgradedCVs ) {

		// Both references are stored as given; later changes by the caller to the array or
		// collection show through the getters.
		myCVsDocID = aCVsDocID;
		myPreUpgradedCVs = aPreUpgradedCVs;
	}


	public boolean isAnyCVs() {

		// A null or empty DocID array counts as no CVs, but the pre-upgraded collection is
		// dereferenced unchecked, so it must be non-null whenever the array is null or empty.
		if (((myCVsDocID == null) || (myCVsDocID.length == 0)) &&
				(myPreUpgradedCVs.isEmpty())) {

			return false;
		}
		return true;
	}


	public String[] getCVsDocID() {

		return myCVsDocID;
	}


	public Collection getPreUpgradedCVs() {

		return myPreUpgradedCVs;
	}


	public String toString() {

		return "\n\tmyCVsDocID: " + SuLib.toString(myCVsDocID) +
			"\n\tmyPreUpgradedCVs: " + myPreUpgradedCVs;
	}
}
