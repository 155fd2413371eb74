package se.elnolia.cello.upgradepackage.install;

import java.io.File;
import java.util.Collection;

import se.elnolia.cello.sudom.util.datacontainer.ProductDataContainer;
import se.elnolia.cello.upgradepackage.install.event.FTP_ServerInformation;

/**
 * InstallCoordinator has methods with these signatures but does not declare that it implements
 * this interface, and its cancel method takes a boolean.
 */
public interface InstallCoordinatorInterface
{
	/**
	 * Request to install one or several load modules.
	 *  
     * @param anUP_ProductData				UP product data container that corresponds to <code>aFileAddressCollector_UpgradePackage</code>.
     * @param anUCF_Path					Contains aboslute path of UCF file.
     * 					
     * @param aLoadModulesToBeInstalled		some content handler cooperating type tbd which encapsulates names of files and
     * 										a reference to its loadmodule content.
     * @param aFTP_ServerInformation		Ftp server info, represents Ftp tool
     * @param anIsForcedInstall				boolean, (true) Forced to install ie. install requested even if load module is equal to current load module
     * @throws InstallOfLoadModulesRejectedException	thrown if upgrade package is rejected.
	 *
     * @return FileInstallerNotifier to be used to get notified about expected events.
	 */
	public FileInstallerNotifier installLoadModules(ProductDataContainer anUP_ProductData,
								 										File anUCF_Path,
								 										Collection aLoadModulesToBeInstalled,
								 										FTP_ServerInformation aFTP_ServerInformation,
								 										boolean anIsForcedInstall) throws InstallOfLoadModulesRejectedException;
	
	
    /**
     * Install request with option to not send progress info.
     * 
     * @param anUP_ProductData
     * @param anUCF_Path
     * @param aLoadModulesToBeInstalled
     * @param aFTP_ServerInformation
     * @param anUPWithLoadModulesCounter
     * @param anIsForcedInstall
     * @param anIsProgressInfoToBeSent
     * 
     * @return FileInstallerNotifier to be used to get notified about expected events.
     * 
     * @throws InstallOfLoadModulesRejectedException
     */
	public FileInstallerNotifier installLoadModules(ProductDataContainer anUP_ProductData,
														  File anUCF_Path,
														  Collection aLoadModulesToBeInstalled,
														  FTP_ServerInformation aFTP_ServerInformation,
														  int anUPWithLoadModulesCounter,
														  boolean anIsForcedInstall,
														  boolean anIsProgressInfoToBeSent) throws InstallOfLoadModulesRejectedException;
	
	/**
	 * Used to cancel a request to install one or several load modules.
	 * 
	 * @throws CancelInstallRequestException
	 */
	public void cancelInstallOfLoadModules() throws CancelInstallRequestException;	
}
