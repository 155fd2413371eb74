/*
 * Install request failure built on MoAccessException, named "InstallRequest", with the message
 * stored only as the "msg" variable value.
 */
package se.elnolia.cello.upgradepackage.install;

import se.elnolia.cello.moframework.MoAccessException;

/**
 * Upgrade Package class exception.
 * 
 */

public class InstallRequestException extends MoAccessException
{
	public InstallRequestException(String message)
    {
		super("InstallRequest");
		addVariableValue("msg", message);
	}
}
