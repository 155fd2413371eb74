/*
 * Progress record announcing that the LM files to install are being calculated. Header 55, the
 * slogan and event id 103 are fixed constants, so every instance reports the same three values.
 */
package se.elnolia.cello.upgradepackage.util.datacontainer;

import se.elnolia.cello.su.extsuif.upgradepackage.util.datacontainer.UpgradeProgressInformation;
import se.elnolia.cello.upgradepackage.util.event.EventInformationInterface;

public class CalculationOfLMsToBeInstalled extends UpgradeProgressInformation implements ProgressHeaderInformationInterface,
		EventInformationInterface {

	public final static  String		ProgressSlogan = "Calculation of the LM files to be installed is in progress";

	public final static  int		ProgressHeader = 55;
	
	public CalculationOfLMsToBeInstalled(Object aRequester) {
		super(aRequester);
	}

	public int getEventId() {
		return 103;
	}

	public int getProgressHeader() {
		return ProgressHeader;
	}

	public String getProgressSlogan() {
		return ProgressSlogan;
	}

	/**
	 * Appends the header, slogan and event id to the superclass text, each on its own tab-indented
	 * line.
	 */
	public String toString() {
		return super.toString() + "\n\tProgressHeader: " + ProgressHeader + "\n\tProgressSlogan: " + ProgressSlogan + "\n\tgetEventId: " +
			getEventId();
	}
}
