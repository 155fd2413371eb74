/*
 * Progress event for the VerifyInstall trigger, whose inherited TriggerInformation getters return
 * the fixed values passed below.
 */
package se.elnolia.cello.upgradepackage.util.datacontainer;

public class TriggerVerifyInstallInformation extends TriggerInformation {


	public TriggerVerifyInstallInformation(Object aSource) {
		super(aSource, 59, "Executing trigger VERIFY_INSTALL", "VerifyInstall", 117);
	}

}
