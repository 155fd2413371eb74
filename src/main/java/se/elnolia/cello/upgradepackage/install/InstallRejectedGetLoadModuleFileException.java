/*
 * Rejection raised when a load module file cannot be fetched; it carries error info and,
 * optionally, the product number and revision of the failing load module, and toString appends
 * both.
 */
package se.elnolia.cello.upgradepackage.install;

import se.elnolia.cello.sudom.extsuif.util.datacontainer.ProductNumberAndRevision;

/**
 * Upgrade Package class exception 
 *
 */
public class InstallRejectedGetLoadModuleFileException extends InstallOfLoadModulesRejectedException
{
	/**
	 * Stays null with the two-argument constructor until setFailedToInstallLoadModule is called;
	 * until then toString prints null for it.
	 */
	private ProductNumberAndRevision productNumberAndRevisionOfLoadModule = null;
	
	private String errorInfo = "No info available";
	
	
	public InstallRejectedGetLoadModuleFileException(String aMessage,
													 String anErrorInfo)
	{
		super("InstallRejectedGetLoadModuleFile",aMessage);
		
		errorInfo = anErrorInfo;
	}
	
	public InstallRejectedGetLoadModuleFileException(String aMessage,
													 String anErrorInfo,
													 ProductNumberAndRevision aProductNumberAndRevisionOfLoadModule)
	{
		super("InstallRejectedGetLoadModuleFile",aMessage);
		
		errorInfo = anErrorInfo;
		
		productNumberAndRevisionOfLoadModule = aProductNumberAndRevisionOfLoadModule;
	}	
	
	public String getErrorInfo()
	{
		return errorInfo;
	}
	
	public ProductNumberAndRevision getFailedToInstallLoadModule()
	{
		return productNumberAndRevisionOfLoadModule;
	}
	
	/**
	 * Lets a catcher attach the failing load module after construction, replacing any value given
	 * to the constructor.
	 */
	public void setFailedToInstallLoadModule(ProductNumberAndRevision aProductNumberAndRevisionOfLoadModule)
	{
		productNumberAndRevisionOfLoadModule = aProductNumberAndRevisionOfLoadModule;
	}
	
	public String toString()
	{
		return super.toString() + 
						"\n\tproduct number and revision of load module: " + getFailedToInstallLoadModule() + 
						"\n\terror info: " + getErrorInfo();
	}
}
