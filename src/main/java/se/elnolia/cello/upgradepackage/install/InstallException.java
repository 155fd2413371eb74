/*
 * Install failure exception named "Install"; its message is kept as the "msg" variable value and
 * returned by toString.
 */
package se.elnolia.cello.upgradepackage.install;

import se.elnolia.cello.su.extsuif.upgradepackage.main.exception.UpgradePackageException;

/**
 * Upgrade Package class exception
 * 
 */

public class InstallException extends UpgradePackageException {

	private String myMessage = null;

	public InstallException(String message) {
		super("Install");

		// A null message is stored as "" instead.
		if(message == null)
		{
			message = "";
		}

		addVariableValue("msg", message);

		myMessage = message;
	}

	public String toString() {
		
		if(myMessage != null){
			return myMessage;
		}
		else{
			return super.toString();
		}
	}

}
