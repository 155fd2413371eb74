/*
 * Rejection raised when disk space is insufficient for the install, named
 * "InstallRejectedInsufficientDiskSpace"; toString appends the error info on its own tab-indented
 * line.
 */
package se.elnolia.cello.upgradepackage.install;

public class InstallRejectedInsufficientDiskSpaceException extends InstallOfLoadModulesRejectedException
{
	/**
	 * This default text is kept when the one-argument constructor supplies no error info.
	 */
	private String errorInfo = "No info available";
	
	
	public InstallRejectedInsufficientDiskSpaceException(String aMessage)
	{
		super("InstallRejectedInsufficientDiskSpace",aMessage);
	}
	
	public InstallRejectedInsufficientDiskSpaceException(String aMessage, String anErrorInfo)
	{
		super("InstallRejectedInsufficientDiskSpace",aMessage);
		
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
