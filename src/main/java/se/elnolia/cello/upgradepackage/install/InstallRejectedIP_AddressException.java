/*
 * Rejection raised for an IP address problem during install, named "InstallRejectedIP_Address";
 * toString adds the error info line.
 */
package se.elnolia.cello.upgradepackage.install;

public class InstallRejectedIP_AddressException extends InstallOfLoadModulesRejectedException
{
	/**
	 * This default is kept when the one-argument constructor is used.
	 */
	private String errorInfo = "No info available";
	
	
	public InstallRejectedIP_AddressException(String aMessage)
	{
		super("InstallRejectedIP_Address",aMessage);
	}
	
	public InstallRejectedIP_AddressException(String aMessage, String anErrorInfo)
	{
		super("InstallRejectedIP_Address",aMessage);
		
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
