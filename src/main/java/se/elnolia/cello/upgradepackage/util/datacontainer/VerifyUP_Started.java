package se.elnolia.cello.upgradepackage.util.datacontainer;

import se.elnolia.cello.su.extsuif.upgradepackage.util.progresshandler.ValueAVC_Property;
import se.elnolia.cello.upgradepackage.util.event.EventInformationInterface;

/**
 * Java class whose objects will hold information to be send from NBI to IPMA
 * indicating that UP verification has just started.
 */
public class VerifyUP_Started extends VerificationInformation implements
		EventInformationInterface {
	/**
	 * Uses the ValueAVC_Property constructor, so the header stays -1 and the slogan comes from
	 * translating -1.
	 */
	public VerifyUP_Started(Object aReferredObject) {
		super(aReferredObject, ValueAVC_Property.OnlyValue);
	}

	/**
	 * @return The eventId defined for this information
	 */
	@Override
	public int getEventId() {
		// Event id 109. The header is not set, unlike VerificationInitiatedInformation.
		return 109;
	}
}
