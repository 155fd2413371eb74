/*
 * Represents a verification-requested event built on SystemUpgradeEvent with the OnlyValue
 * property; it carries a fixed event id and, unlike the VerificationInformation subclasses, no
 * progress header or slogan.
 */
package se.elnolia.cello.upgradepackage.util.datacontainer;

import se.elnolia.cello.su.extsuif.upgradepackage.util.progresshandler.SystemUpgradeEvent;
import se.elnolia.cello.su.extsuif.upgradepackage.util.progresshandler.ValueAVC_Property;
import se.elnolia.cello.upgradepackage.main.event.UpgradePackageProperty;
import se.elnolia.cello.upgradepackage.util.event.EventInformationInterface;

/**
 * Standard class to transmit information from NBI to IPMA.
 * 
 */
public class VerificationRequestedInformation extends SystemUpgradeEvent
		implements UpgradePackageProperty, EventInformationInterface {

	public VerificationRequestedInformation(Object obj) {
		super(obj, ValueAVC_Property.OnlyValue);
	}

	/**
	 * @return The eventId defined for this information
	 */
	@Override
	public int getEventId() {
		// Fixed id that differs from the 109 used by VerifyUP_Started and the 110 used by
		// VerificationFinishedInformation.
		return 108;
	}

	@Override
	public String toString() {
		// super.toString() is not included, so the output is only "\n\tgetEventId: 108".
		return new StringBuffer().append("\n\tgetEventId: ").append(
				getEventId()).toString();
	}
}
