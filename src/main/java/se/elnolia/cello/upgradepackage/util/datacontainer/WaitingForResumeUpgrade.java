package se.elnolia.cello.upgradepackage.util.datacontainer;

import se.elnolia.cello.su.extsuif.upgradepackage.util.datacontainer.UpgradeProgressInformation;
import se.elnolia.cello.upgradepackage.util.event.EventInformationInterface;

/**
 * A helper java class to hold information to be send when UP upgrade is
 * waiting for resume.
 */
public class WaitingForResumeUpgrade
		extends
			UpgradeProgressInformation
		implements
			EventInformationInterface,
			ProgressHeaderInformationInterface {

	/**
	 * Always overwritten with 73 by the constructor.
	 */
	private int myProgressHeader = -1;
	private String myProgressSlogan = null;

	/**
	 * Header 73 and the slogan are fixed here. getProgressSlogan returns the stored text directly
	 * and never translates.
	 */
	public WaitingForResumeUpgrade(Object obj) {
		super(obj);
		myProgressHeader = 73;
		myProgressSlogan = "Waiting for resume of the SW upgrade ...";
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
		// Event id 123 is independent of header 73. Header 73 is also the event id of
		// VerificationInitiatedInformation, which is a different number space.
		return 123;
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
		// Adds this class's header, slogan and event id after the superclass output.
		return new StringBuffer().append(super.toString()).append(
				"\n\tmyProgressHeader: ").append(myProgressHeader).append(
				"\n\tmyProgressSlogan: ").append(myProgressSlogan).append(
				"\n\tgetid: ").append(getEventId()).toString();
	}
}
