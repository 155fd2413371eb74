package se.elnolia.cello.upgradepackage.upgrade;

import se.elnolia.cello.moframework.MoAccessException;

/**
 * Implemented by classes that need to wait for the Configuration Service
 * to be started before they can proceed.
 */
public interface ConfigurationServiceClientInterface
{
	/**
	 * This is the function called when the Configuration Service is ready to handle
	 * new actions, to proceed with the upgrade.
	 */
	public void proceedWithUpgrade();
	
	/**
	 * This is the function called when the Configuration Service is ready to handle
	 * new actions, to proceed with the install.
	 */
    public void proceedWithInstall() throws MoAccessException;
    
	/**
	 * This is the function called when the Configuration Service is ready to handle
	 * new actions.
	 */
    public void proceedWithRestoreSU() throws MoAccessException;

	/**
	 * This is the function called when the Configuration Service is ready to handle
	 * new actions, to proceed with deleting the UP with RestoreSU.
	 */
    public void proceedWithDeleteRestoreSU() throws MoAccessException;
    
	/**
	 * This is the function called when the Configuration Service is ready to handle
	 * new actions, to proceed with the verify.
	 */
    public void proceedWithVerify() throws MoAccessException;
}
