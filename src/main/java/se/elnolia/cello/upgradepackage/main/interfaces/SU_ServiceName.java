package se.elnolia.cello.upgradepackage.main.interfaces;

/**
 * This interface defines the names of the services/applications available in
 * the Cello SU. To use the service names this interface should be inherited
 * by the interface/class declaring the access method and corresponding
 * interface.
 * 
 */
public interface SU_ServiceName {

	/**
	 * Represents the SU in execution during UpgradePackage DeploymentIdentity
	 */
	int SW_UPGRADE = 0;

	/**
	 * Represents the SU in execution during ConfigurationVersion
	 * DeploymentIdentity
	 */
	int CONFIGURATION_VERSION = 1;
}
