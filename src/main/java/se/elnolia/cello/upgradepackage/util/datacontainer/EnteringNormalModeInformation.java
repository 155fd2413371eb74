/*
 * Progress event for switching the execution mode back to normal, with header 11, event id 51 and
 * a fixed slogan. The constructor assigns the header and slogan, so the getters never return the
 * -1 and null field initializers.
 */
package se.elnolia.cello.upgradepackage.util.datacontainer;

import se.elnolia.cello.su.extsuif.upgradepackage.util.datacontainer.UpgradeProgressInformation;
import se.elnolia.cello.upgradepackage.util.event.EventInformationInterface;

public class EnteringNormalModeInformation extends UpgradeProgressInformation implements EventInformationInterface,
		ProgressHeaderInformationInterface {

	private int		myProgressHeader										= -1;

	private String	myProgressSlogan										= null;

	public EnteringNormalModeInformation(	Object aRequester) {
		super(aRequester);

		myProgressHeader	= 11;

		myProgressSlogan	= "The execution mode is switched back to normal mode";
	}

	public int getProgressHeader() {
		return myProgressHeader;
	}

	public String getProgressSlogan() {
		return myProgressSlogan;
	}

	public int getEventId() {
		return 51;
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
