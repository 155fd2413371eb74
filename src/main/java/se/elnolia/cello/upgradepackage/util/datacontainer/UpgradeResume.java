/*
 * Progress information for a resumed SW upgrade with header 74 and a fixed slogan.
 */
package se.elnolia.cello.upgradepackage.util.datacontainer;

import se.elnolia.cello.su.extsuif.upgradepackage.util.datacontainer.UpgradeProgressInformation;

public class UpgradeResume extends UpgradeProgressInformation
						   implements ProgressHeaderInformationInterface {

	public UpgradeResume(Object aSource) {

		super(aSource);

	} // End of constructor

	public int getProgressHeader() {

		return (ProgressHeader);

	}


	public String getProgressSlogan() {

		return (ProgressSlogan);

	}

	public String toString() {

		// Appends both constants to the superclass text.
		return ( super.toString() +

				 "\n\t" + "ProgressHeader: " + ProgressHeader +

				 "\n\t" + "ProgressSlogan: " + ProgressSlogan);

	}


	/**
	 * Public static, so callers can read the header and slogan without an instance; the getters
	 * return the same constants.
	 */
	public static final int  ProgressHeader = 74;

	public static final String ProgressSlogan = "The SW upgrade has been resumed";

}
