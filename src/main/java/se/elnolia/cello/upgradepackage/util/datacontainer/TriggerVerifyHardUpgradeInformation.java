/*
 * Progress event for the VerifyHardUpgrade trigger, with a fixed progress header, slogan, trigger
 * name and event id.
 */
package se.elnolia.cello.upgradepackage.util.datacontainer;

public class TriggerVerifyHardUpgradeInformation extends TriggerInformation {


	public TriggerVerifyHardUpgradeInformation(Object aSource) {
		super(aSource, 61, "Executing trigger VERIFY_HARD_UPGRADE", "VerifyHardUpgrade", 114);
	}

}
