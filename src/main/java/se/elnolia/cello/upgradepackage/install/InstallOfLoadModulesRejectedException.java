/*
 * Base exception for rejected load module installs; each constructor records an exception name and
 * stores the message under "msg" and in a field that toString returns unchanged.
 */
package se.elnolia.cello.upgradepackage.install;

import se.elnolia.cello.su.extsuif.upgradepackage.main.exception.UpgradePackageException;

/**
 * Upgrade Package class exception 
 *
 */
public class InstallOfLoadModulesRejectedException extends UpgradePackageException
{
	private String myMessage = "";

	public InstallOfLoadModulesRejectedException(String exceptionName, String aMessage)
	{
		super(exceptionName);
		addVariableValue("msg", aMessage);
		myMessage = aMessage;
	}

   /**
    * Uses the default name "InstallOfLoadModulesRejected".
    */
   public InstallOfLoadModulesRejectedException(String aMessage) {
	      super("InstallOfLoadModulesRejected");
	      addVariableValue("msg", aMessage);
	      myMessage = aMessage;
	      
	
   }

	public String toString()
	{
		return myMessage;
	}

}
