/*
 * Rejection tied to the load list file, named "InstallRejectedLoadListFile"; toString returns the
 * message followed by a tab-indented error info line.
 */
package se.elnolia.cello.upgradepackage.install;

/**
 * Upgrade Package class exception 
 * 
 */

public class InstallRejectedLoadListFileException extends InstallOfLoadModulesRejectedException
{	
	/**
	 * This default text is kept when only a message is given to the constructor.
	 */
	private String errorInfo = "No info available";
	
	
	public InstallRejectedLoadListFileException(String aMessage)
	{
		super("InstallRejectedLoadListFile",aMessage);
	}
	
	public InstallRejectedLoadListFileException(String aMessage, String anErrorInfo)
	{
		super("InstallRejectedLoadListFile",aMessage);
		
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
