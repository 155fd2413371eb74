package se.elnolia.cello.upgradepackage.information;

import se.elnolia.cello.upgradepackage.trace.Trace;
import se.elnolia.cello.upgradepackage.util.enumer.ActivatedTypeOfUP;

/**
 * The ReferringConfigurationVersionInfo class represents the referring
 * ConfigurationVersions information that has been retrieved before the
 * UpgradePackage was being activated. It includes information about the
 * ConfigurationVersions name and its activated type of UP.
 */
public class ReferringConfigurationVersionInfo {

	/**
	 * The ConfigurationVersion name.
	 */
	public String configurationVersionName = "";

	/**
	 * How the UpgradePackage was executed last time it was the executing UP.
	 */
	public ActivatedTypeOfUP activatedTypeOfUP = null;

	/**
	 * @param aConfigurationVersionName
	 * @param anActivatedTypeOfUP
	 */
	public ReferringConfigurationVersionInfo(String aConfigurationVersionName,
			ActivatedTypeOfUP anActivatedTypeOfUP) {
		if (Trace.valid(getClass(), 20)) {
			Trace
					.debug(
							getClass(),
							20,
							"ReferringConfigurationVersionInfo(String aConfigurationVersionName, ActivatedTypeOfUP anActivatedTypeOfUP)",
							new StringBuffer().append(
									"aConfigurationVersionName: ").append(
									aConfigurationVersionName).append(
									"\n\tanActivatedTypeOfUP: ").append(
									anActivatedTypeOfUP).toString());
		}

		// The fields are public and can be changed, and the stored values are not checked for
		// null.
		configurationVersionName = aConfigurationVersionName;
		activatedTypeOfUP = anActivatedTypeOfUP;
	}

	// --- From Object ---

	/**
	 * Returns a representation of this object
	 * 
	 * @return A String with textual information about the object.
	 */
	public String toString() {
		// Output starts with a newline and tab so it lines up when placed inside a collection's
		// toString.
		return new StringBuffer().append(
				"\n\tconfigurationVersionName: ").append(
				configurationVersionName).append(
				"\n\tactivatedTypeOfUP: ").append(
				activatedTypeOfUP).toString();
	}
}
