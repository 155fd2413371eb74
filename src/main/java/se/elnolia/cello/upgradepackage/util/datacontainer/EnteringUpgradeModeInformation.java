/*
 * Progress event for starting the upgrade phase and setting the system state to upgrade mode, with
 * header 24, event id 52 and a fixed slogan. The constructor assigns the header and slogan, so the
 * getters never return the -1 and null initializers.
 */
package se.elnolia.cello.upgradepackage.util.datacontainer;

import se.elnolia.cello.su.extsuif.upgradepackage.util.datacontainer.UpgradeProgressInformation;
import se.elnolia.cello.upgradepackage.util.event.EventInformationInterface;

public class EnteringUpgradeModeInformation extends UpgradeProgressInformation implements EventInformationInterface,
		ProgressHeaderInformationInterface {

	private int		myProgressHeader										= -1;

	private String	myProgressSlogan										= null;

	public EnteringUpgradeModeInformation(	Object aRequester) {
		super(aRequester);

		myProgressHeader	= 24;

		myProgressSlogan	= "The upgrade phase is initiated and the system state is set to upgrade mode";
	}

	public int getProgressHeader() {
		return myProgressHeader;
	}

	public String getProgressSlogan() {
		return myProgressSlogan;
	}

	public int getEventId() {
		return 52;
	}

	/**
	 * Appends header, slogan and event id to the superclass text, one line each.
	 */
	public String toString() {
		return super.toString() + 
		"\n\tmyProgressHeader: " + myProgressHeader + 
		"\n\tmyProgressSlogan: "	+ myProgressSlogan + 
		"\n\tid: " + getEventId();
	}
}
