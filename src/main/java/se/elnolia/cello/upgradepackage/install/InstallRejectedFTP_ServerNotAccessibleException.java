/*
 * Rejection raised when the FTP server cannot be reached; it carries error info that toString
 * appends below the message.
 */
package se.elnolia.cello.upgradepackage.install;

public class InstallRejectedFTP_ServerNotAccessibleException extends InstallOfLoadModulesRejectedException
{
	/**
	 * This default is kept when the one-argument constructor is used, so toString still shows a
	 * value.
	 */
	private String errorInfo = "No info available";
	
	
	public InstallRejectedFTP_ServerNotAccessibleException(String aMessage)
	{
		super("InstallRejectedFTP_ServerNotAccessible",aMessage);
	}
	
	public InstallRejectedFTP_ServerNotAccessibleException(String aMessage, String anErrorInfo)
	{
		super("InstallRejectedFTP_ServerNotAccessible",aMessage);
		
		errorInfo = anErrorInfo;
	}
	
	public String getErrorInfo()
	{
		return errorInfo;
	}
	
	public String toString()
	{
		return super.toString() + 
							"\n\terror info: " + getErrorInfo();
	}
}
