/*
 * Progress event for the VerifyUpgrade trigger, with a fixed progress header, slogan, trigger name
 * and event id.
 */
package se.elnolia.cello.upgradepackage.util.datacontainer;

public class TriggerVerifyUpgradeInformation extends TriggerInformation {

	public TriggerVerifyUpgradeInformation(Object aSource) {
		super(aSource, 60, "Executing trigger VERIFY_UPGRADE", "VerifyUpgrade", 113);
	}
}
