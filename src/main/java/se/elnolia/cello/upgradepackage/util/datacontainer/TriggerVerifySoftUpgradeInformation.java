/*
 * Progress event for the VerifySoftUpgrade trigger, with a fixed progress header, slogan, trigger
 * name and event id.
 */
package se.elnolia.cello.upgradepackage.util.datacontainer;

public class TriggerVerifySoftUpgradeInformation extends TriggerInformation {


	public TriggerVerifySoftUpgradeInformation(Object aSource) {
		super(aSource, 62, "Executing trigger VERIFY_SOFT_UPGRADE", "VerifySoftUpgrade", 115);
	}

}
