package se.elnolia.cello.upgradepackage.install;

/**
 * A subclass of the rejected exception, so catch blocks for rejection also catch cancellation.
 */
public class InstallOfLoadModulesCancelledException extends InstallOfLoadModulesRejectedException
{
	public InstallOfLoadModulesCancelledException(String aMessage)
	{
		// Goes through the one-argument parent constructor, which already sets "msg" to this name;
		// the next line then sets it again with the real message.
		super("InstallOfLoadModulesCancelled");
		
		addVariableValue("msg", aMessage);
	}
}
