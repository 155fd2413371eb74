/*
 * Rejection subtype for a load module install that timed out, named "InstallOfLoadModulesTimeOut".
 */
package se.elnolia.cello.upgradepackage.install;

public class InstallOfLoadModulesTimeOutException extends InstallOfLoadModulesRejectedException
{
	public InstallOfLoadModulesTimeOutException(String aMessage)
	{
		super("InstallOfLoadModulesTimeOut",aMessage);
	}
}
