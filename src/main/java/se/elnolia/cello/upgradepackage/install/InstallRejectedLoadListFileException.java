package se.elnolia.cello.upgradepackage.install;

/**
 * Upgrade Package class exception 
 * 
 */

public class InstallRejectedLoadListFileException extends InstallOfLoadModulesRejectedException
{	
	private String errorInfo = "No info available";
	
	
	public InstallRejectedLoadListFileException(String aMessage)
	{
		// The one-argument parent constructor treats this name as the message, so super.toString()
		// returns "InstallRejectedLoadListFile" rather than aMessage; aMessage reaches only the
		// "msg" variable.
		super("InstallRejectedLoadListFile");
		
		addVariableValue("msg", aMessage);
	}
	
	public InstallRejectedLoadListFileException(String aMessage, String anErrorInfo)
	{
		// Same as above: the message is kept only as "msg" and is not in toString.
		super("InstallRejectedLoadListFile");
		
		addVariableValue("msg", aMessage);
		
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
