package se.elnolia.cello.upgradepackage.util.datacontainer;

import se.elnolia.cello.upgradepackage.util.event.EventInformationInterface;

/**
 * A helper java class to relate information that can be stored in the attribute
 * objectOfReference from the class UpgradeSessionStateChangeInformation.
 */
public class VerificationInitiatedInformation extends VerificationInformation
		implements EventInformationInterface {

	/**
	 * 
	 * @param objRef
	 *            The reference object in which progressStatas shall be
	 *            registered
	 */
	public VerificationInitiatedInformation(Object objRef) {
		// Header 15 with an explicit slogan, so no translation of the header is used.
		super(objRef, 15,
				"The verification phase has been initiated");
	}

	/**
	 * @return The eventId defined for this information
	 */
	@Override
	public int getEventId() {
		// Event id 73 is separate from header 15.
		return 73;
	}
}
