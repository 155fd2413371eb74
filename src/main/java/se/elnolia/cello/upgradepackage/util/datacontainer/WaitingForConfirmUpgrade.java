package se.elnolia.cello.upgradepackage.util.datacontainer;

import se.elnolia.cello.su.extsuif.upgradepackage.util.datacontainer.UpgradeProgressInformation;
import se.elnolia.cello.upgradepackage.util.event.EventInformationInterface;

/**
 * A helper java class to hold information to be send when UP upgrade is halted
 * in state Wait Confirm.
 */
public class WaitingForConfirmUpgrade
		extends
			UpgradeProgressInformation
		implements
			EventInformationInterface,
			ProgressHeaderInformationInterface {

	/**
	 * The -1 default is always replaced by 31 in the only constructor.
	 */
	private int myProgressHeader = -1;
	private String myProgressSlogan = null;

	/**
	 * Header 31 and the slogan are fixed. There is no translation fallback, because
	 * getProgressSlogan returns the field as is.
	 */
	public WaitingForConfirmUpgrade(Object obj) {
		super(obj);
		myProgressHeader = 31;
		myProgressSlogan = "Waiting for confirm upgrade";
	}

	/**
	 * Get phase info
	 * 
	 * @return An integer value identifying the Progress Header
	 */
	@Override
	public int getProgressHeader() {
		return myProgressHeader;
	}

	/**
	 * Get phase slogan
	 * 
	 * @return A slogan explaining the phase
	 */
	@Override
	public String getProgressSlogan() {
		return myProgressSlogan;
	}

	/**
	 * Return the event ID to send
	 * 
	 * @return The event ID to send
	 */
	@Override
	public int getEventId() {
		// Event id 70 is the same number as the header VerificationInformation subclasses use for
		// the MAO layer check, but the two are separate number spaces.
		return 70;
	}

	/**
	 * The toString method aims to present the content of the message class so
	 * that developers can get acquainted with the information in a quick and
	 * safe way. Please overload this method in derived classes.
	 * 
	 * @return A string to present the content of this message class
	 */
	@Override
	public String toString() {
		// Starts with the superclass output and then adds this class's header, slogan and event
		// id.
		return new StringBuffer().append(super.toString()).append(
				"\n\tmyProgressHeader: ").append(myProgressHeader).append(
				"\n\tmyProgressSlogan: ").append(myProgressSlogan).append(
				"\n\tgetid: ").append(getEventId()).toString();
	}
}
