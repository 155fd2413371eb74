/*
 * Rejection subtype raised for a cancelled load module install, named
 * "InstallOfLoadModulesCancelled".
 */
package se.elnolia.cello.upgradepackage.install;

public class InstallOfLoadModulesCancelledException extends InstallOfLoadModulesRejectedException
{
	public InstallOfLoadModulesCancelledException(String aMessage)
	{
		super("InstallOfLoadModulesCancelled",aMessage);
	}
}
