package se.elnolia.cello.configurationversion.restore;

import java.util.EventObject;

import se.elnolia.cello.upgradepackage.main.interfaces.UpgradePackageMo;

/**
 * This event is used to notify CV that there is an pending user request for
 * restore, and payload of the request.
 */
public class RestoreRequestEvent extends EventObject {

	public UpgradePackageMo currentUpgradePackage = null;
	public String cvName = null;
	/**
	 * -1 until set by the constructor.
	 */
	public int cvAutoConfigurationInformation = -1;	
	public boolean isForcedRestoreRequested = false;	
	
	/**
	 * Carries the user's restore request: the CV to restore, the auto-configuration setting,
	 * whether a forced restore was asked for, and the current upgrade package.
	 */
	public RestoreRequestEvent(Object source, String cvName, int autoConfigurationInfo, boolean forceRestore, UpgradePackageMo currentUpgradePackage) {

		super(source);

		this.cvName = cvName;
		this.cvAutoConfigurationInformation = autoConfigurationInfo;
		this.isForcedRestoreRequested = forceRestore;
		this.currentUpgradePackage = currentUpgradePackage;

	} //End: constructor()

	/**
	 * One field per tab-indented line, for trace output; null fields print as "null".
	 */
	public String toString() {
		return (new StringBuffer("\n\t").
			append("cvName: ").append(this.cvName).append("\n\t").
			append("cvAutoConfigurationInformation: ").append(this.cvAutoConfigurationInformation).append("\n\t").
			append("isForcedRestoreRequested: ").append(this.isForcedRestoreRequested).append("\n\t").
			append("currentUpgradePackage: ").append(this.currentUpgradePackage).toString());
	} //End: toString()

} // End class RestoreRequestEvent
