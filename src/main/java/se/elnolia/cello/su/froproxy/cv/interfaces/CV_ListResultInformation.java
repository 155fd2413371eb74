/*
 * Carries a list result code, a CV count and the array of CelloCvData entries, all held in public
 * fields set by the constructor.
 */
package se.elnolia.cello.su.froproxy.cv.interfaces;

import se.elnolia.cello.upgradepackage.trace.Trace;

public class CV_ListResultInformation {

	public int result = -1;

	public int numberOfCvs = -1;

	public CelloCvData[ ] storedCVs = null;

	public CV_ListResultInformation(int aResult, int aNumberOfCvs, CelloCvData[ ] aStoredCVs) {
		if (Trace.valid(this.getClass(), 20))
			Trace
					.debug(this.getClass(), 20,
							"CV_ListResultInformation(int aResult, int aNumberOfCvs, CelloCvData[ ] aStoredCVs)",
							"aResult: " + aResult + "\n\taNumberOfCvs: " + aNumberOfCvs + "\n\taStoredCVs: " + aStoredCVs);
							
		result = aResult;
		// The count is stored as given and is not checked against storedCVs.length.
		numberOfCvs = aNumberOfCvs;
		storedCVs = aStoredCVs;

	}

	public String toString() {
		// Concatenating the array prints its identity string, not its elements.
		return "\n\tresult: " + result + "\n\tnumberOfCvs: " + numberOfCvs + "\n\tstoredCVs: " + storedCVs;
	}
}
