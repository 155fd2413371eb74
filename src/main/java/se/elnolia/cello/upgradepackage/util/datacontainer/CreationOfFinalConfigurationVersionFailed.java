/*
 * Warning progress event for failed handling of the final configuration version, with header 30,
 * event id 71, a fixed slogan, and an optional reason.
 */
package se.elnolia.cello.upgradepackage.util.datacontainer;

import se.elnolia.cello.su.extsuif.upgradepackage.util.datacontainer.UpgradeProgressInformation;
import se.elnolia.cello.upgradepackage.util.event.EventInformationInterface;

public class CreationOfFinalConfigurationVersionFailed extends UpgradeProgressInformation implements EventInformationInterface,
		ProgressHeaderInformationInterface {

	private int			myProgressHeader						= -1;
	
	/**
	 * Stays the empty string when the requester-only constructor is used; the two-argument
	 * constructor stores whatever it receives, null included.
	 */
	private String		myReason								= "";
	
	private String		myProgressSlogan						= "Warning: Handling of the final Configuration Version failed";
	
	public CreationOfFinalConfigurationVersionFailed(Object aRequester, String aReason) {
		super(aRequester);
		myProgressHeader		= 30;
		myReason				= aReason; 
	}
	
	public CreationOfFinalConfigurationVersionFailed(Object aRequester) {
		super(aRequester);
		myProgressHeader		= 30;		
	}
	
	public int getProgressHeader() {
		return myProgressHeader;
	}

	public String getProgressSlogan() {
		return myProgressSlogan;
	}

	public String getReason() {
		return myReason;
	}

	public int getEventId() {
		return 71;
	}

	/**
	 * Appends header, slogan, event id and reason to the superclass text, each on its own line.
	 */
	public String toString() {
		return super.toString() + "\n\tmyProgressHeader: "	+ myProgressHeader + "\n\tmyProgressSlogan: "	+ myProgressSlogan + 
			"\n\tgetEventId: " + getEventId() + "\n\tmyReason: " + myReason;
	}
}
