/*
 * Progress event for the VerifyUpdate trigger, where only the event source differs between
 * instances of this class.
 */
package se.elnolia.cello.upgradepackage.util.datacontainer;

public class TriggerVerifyUpdateInformation extends TriggerInformation {


	public TriggerVerifyUpdateInformation(Object aSource) {
		super(aSource, 63, "Executing trigger VERIFY_UPDATE", "VerifyUpdate", 116);
	}

}
