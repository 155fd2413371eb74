package se.elnolia.cello.upgradepackage.util.datacontainer;

import se.elnolia.cello.upgradepackage.util.event.EventInformationInterface;

/**
 * A helper java class to relate information that can be stored in the attribute
 * objectOfReference from the class UpgradeSessionStateChangeInformation.
 */
public class VerificationFinishedInformation extends VerificationInformation
		implements EventInformationInterface {

	/**
	 * 
	 * @param objRef
	 *            The reference object in which progressStatas shall be
	 *            registered
	 */
	public VerificationFinishedInformation(Object objRef) {
		// Progress header 21 with its own slogan, so getProgressSlogan returns this text and never
		// calls the header translation.
		super(objRef, 21,
				"The verification phase is finished");
	}

	/**
	 * @return The eventId defined for this information
	 */
	@Override
	public int getEventId() {
		// Event id 110 is independent of the progress header 21 passed to the superclass.
		return 110;
	}

	/**
	 * Shows only the event id, not the header and slogan that the superclass toString prints.
	 */
	@Override
	public String toString() {
		return new StringBuffer().append("\n\tgetEventId: ").append(
				getEventId()).toString();
	}
}
