/*
 * Exception raised by the software-install proxy handler. It only hands its message to
 * MoAccessException.
 */
package se.elnolia.cello.upgradepackage.util.proxyhandler.swinstall;

import se.elnolia.cello.moframework.MoAccessException;

public class OsaSwInstallProxyHandlerException
	extends MoAccessException
{
	public OsaSwInstallProxyHandlerException(String text)
	{
		super(text);
	}
}
