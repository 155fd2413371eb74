package se.elnolia.cello.upgradepackage.install;

import java.io.File;
import java.util.Collection;
import java.util.Vector;

import se.elnolia.cello.sudom.util.datacontainer.ProductDataContainer;
import se.elnolia.cello.support.thread.ActionEvent;
import se.elnolia.cello.upgradepackage.control.UpgradeCoordinator;
import se.elnolia.cello.upgradepackage.install.event.FTP_ServerInformation;
import se.elnolia.cello.upgradepackage.trace.Trace;

/**
 * The InstallCoordinator class manages installation requests concerning
 * replacing the load module files of SUIF SUs.
 *  
 *
 */

public class InstallCoordinator extends Thread 
{	
	/**
	 * Request to install one or several load modules.
	 * 
     * @param anUP_ProductData		UP product data container that corresponds to <code>aFileAddressCollector_UpgradePackage</code>.
     * @param anUCF_Path			Contains aboslute path of UCF file.
     * @param aLoadModulesToBeInstalled	some content handler cooperating type tbd which encapsulates names of files and
     * 							a reference to its loadmodule content.
     * @param aFTP_ServerInformation	Ftp server info, represents Ftp tool 
     * @param anIsForcedInstall		boolean, (true) Forced to install ie. install requested even if load module is equal to current load module
     * @return FileInstallerNotifier, enables observation of progress information.
     * @throws InstallOfLoadModulesRejectedException
	 */
	public FileInstallerNotifier installLoadModules(ProductDataContainer anUP_ProductData,
							  							  File anUCF_Path,
							  							  Collection aLoadModulesToBeInstalled,
							  							  FTP_ServerInformation aFTP_ServerInformation,
							  							  boolean anIsForcedInstall) throws InstallOfLoadModulesRejectedException
	{
        if(Trace.valid(getClass(), 20))
        {
            Trace.debug(getClass(), 20, 
                    "installLoadModules(ProductDataContainer anUP_ProductData, File anUCF_Path, Collection aLoadModulesToBeInstalled, FTP_ServerInformation aFTP_ServerInformation, boolean anIsForcedInstall)",
            				"anUP_ProductData: " + anUP_ProductData +
            				"\n\tanUCF_Path: " + anUCF_Path +
            				"\n\taLoadModulesToBeInstalled: " + aLoadModulesToBeInstalled +
            				"\n\taFTP_ServerInformation: " + aFTP_ServerInformation + 
            				"\n\tanIsForcedInstall: " + anIsForcedInstall);
        }


		// Delegates with a counter of 1 and progress info on, so both overloads share one code
		// path and one set of catch blocks.
		return installLoadModules(anUP_ProductData,
				  anUCF_Path,
				  aLoadModulesToBeInstalled,
				  aFTP_ServerInformation,
				  1,				  
				  anIsForcedInstall,
				  true);
	}
	
	/**
	 * Request to install one or several load modules.
	 * 
     * @param anUP_ProductData		UP product data container that corresponds to <code>aFileAddressCollector_UpgradePackage</code>.
     * @param anUCF_Path			Contains aboslute path of UCF file.
     * @param aLoadModulesToBeInstalled	some content handler cooperating type tbd which encapsulates names of files and
     * 									a reference to its loadmodule content.
     * @param aFTP_ServerInformation	Ftp server info, represents Ftp tool 
     * @param anIsForcedInstall			boolean, (true) Forced to install ie. install requested even if load module is equal to current load module
     * @param anIsProgressInfoToBeSent	boolean indicating whether progress info is to be sent or not.
     * @return FileInstallerNotifier, enables observation of progress information.
     * @throws InstallOfLoadModulesRejectedException
	 */
	public FileInstallerNotifier installLoadModules(ProductDataContainer anUP_ProductData,
							  File anUCF_Path,
							  Collection aLoadModulesToBeInstalled,
							  FTP_ServerInformation aFTP_ServerInformation,
							  int anUPWithLoadModulesCouner,
							  boolean anIsForcedInstall,
							  boolean anIsProgressInfoToBeSent) throws InstallOfLoadModulesRejectedException
	{
        if(Trace.valid(getClass(), 20))
        {
            Trace.debug(getClass(), 20, 
                    "installLoadModules(ProductDataContainer anUP_ProductData, File anUCF_Path, Collection aLoadModulesToBeInstalled, FTP_ServerInformation aFTP_ServerInformation,int anUPWithLMsCouner, boolean anIsForcedInstall, boolean anIsForcedInstall, boolean anIsProgressInfoToBeSent)",
            				"anUP_ProductData: " + anUP_ProductData +
            				"\n\tanUCF_Path: " + anUCF_Path +
            				"\n\taLoadModulesToBeInstalled: " + aLoadModulesToBeInstalled +
            				"\n\taFTP_ServerInformation: " + aFTP_ServerInformation +
            				"\n\tanUPWithLMsCouner: " + anUPWithLoadModulesCouner +
            				"\n\tanIsForcedInstall: " + anIsForcedInstall +
            				"\n\tanIsProgressInfoToBeSent: " + anIsProgressInfoToBeSent
            				);
        }

		// The collection is copied into a Vector despite the name; no sorting happens here, so
		// order is whatever the caller's iterator yields. A null collection fails here and is
		// rethrown as InstallOfLoadModulesRejectedException by the last catch.
		Vector aSorted_LoadModulesToBeInstalled = new Vector(aLoadModulesToBeInstalled);
		
		FileInstallerNotifier aFileInstallerNotifier = null;

		try
		{
		    // An empty request never creates a FileInstaller; instead event 998 with "0" is sent
		    // at once and null is returned, so callers must accept a null notifier.
		    if(!aSorted_LoadModulesToBeInstalled.isEmpty())
		    {
                // A new FileInstaller is made for every call, bound to this coordinator.
                FileInstaller aFileInstaller = new FileInstaller(this);
                
				aFileInstallerNotifier = 
					aFileInstaller.installLoadModules(anUCF_Path,
													  anUP_ProductData, 
													  aSorted_LoadModulesToBeInstalled,
													  aFTP_ServerInformation,
													  anUPWithLoadModulesCouner,
													  anIsForcedInstall,
													  anIsProgressInfoToBeSent);
		    }
		    else
		    {
                // Nothing to install, report completion right away
                UpgradeCoordinator.instance().installProgressInformation(new ActionEvent(this, 998, "0"));
		    }
		
            // Null here only in the empty case; otherwise it is whatever FileInstaller returned.
            return aFileInstallerNotifier;
		}
		catch (InstallRejectedGetLoadModuleFileException anInstallRejectedGetLoadModuleFileException)
		{
	        if(Trace.valid(getClass(), 22))
	        {
	            Trace.debug(getClass(), 22, 
	                    "installLoadModules(ProductDataContainer anUP_ProductData, File anUCF_Path, Collection aLoadModulesToBeInstalled, FTP_ServerInformation aFTP_ServerInformation, boolean anIsForcedInstall, boolean anIsProgressInfoToBeSent)",
	            				"Failed to install requested load modules (InstallRejectedGetLoadModuleFileException)." +
	            				"\n\tanUP_ProductData: " + anUP_ProductData +
	            				"\n\tanUCF_Path: " + anUCF_Path +
	            				"\n\taLoadModulesToBeInstalled: " + aLoadModulesToBeInstalled +
	            				"\n\taFTP_ServerInformation: " + aFTP_ServerInformation +
	            				"\n\tInstallRejectedGetLoadModuleFileException: " + anInstallRejectedGetLoadModuleFileException.toString() +
	            				"\n\tanIsForcedInstall: " + anIsForcedInstall);
	        }

	        // Rethrown unchanged so the caller still sees the failed load module's product number
	        // and revision.
	        throw anInstallRejectedGetLoadModuleFileException;
        }
        catch (InstallOfLoadModulesRejectedException anInstallOfLoadModulesRejectedException)
        {
            if(Trace.valid(getClass(), 22))
            {
                Trace.debug(getClass(), 22, 
                        "installLoadModules(ProductDataContainer anUP_ProductData, File anUCF_Path, Collection aLoadModulesToBeInstalled, FTP_ServerInformation aFTP_ServerInformation, boolean anIsForcedInstall, boolean anIsProgressInfoToBeSent)",
                				"Failed to install requested load modules (InstallOfLoadModulesRejectedException)." +
                				"\n\tanUP_ProductData: " + anUP_ProductData +
                				"\n\tanUCF_Path: " + anUCF_Path +
                				"\n\taLoadModulesToBeInstalled: " + aLoadModulesToBeInstalled +
                				"\n\taFTP_ServerInformation: " + aFTP_ServerInformation +
                				"\n\tInstallOfLoadModulesRejectedException: " + anInstallOfLoadModulesRejectedException.toString() +
                				"\n\tanIsForcedInstall: " + anIsForcedInstall);
            }

			// Subclasses such as cancel, time-out, FTP and disk space also land here and keep
			// their own type when rethrown.
			throw anInstallOfLoadModulesRejectedException;
		}
		catch (Exception anException)
		{
			Trace.error(getClass(), 
						"installLoadModules(ProductDataContainer anUP_ProductData, File anUCF_Path, Collection aLoadModulesToBeInstalled, FTP_ServerInformation aFTP_ServerInformation, boolean anIsProgressInfoToBeSent)",
						"Failed to install requested load modules (Exception)." +
						"\n\tanUP_ProductData: " + anUP_ProductData +
						"\n\tanUCF_Path: " + anUCF_Path +
						"\n\taLoadModulesToBeInstalled: " + aLoadModulesToBeInstalled +
						"\n\taFTP_ServerInformation: " + aFTP_ServerInformation +
						"\n\tanIsForcedInstall: " + anIsForcedInstall,
						anException);

			// Any other exception, runtime ones included, is wrapped so callers only see the
			// declared exception; the original survives only as text in the message.
			throw new InstallOfLoadModulesRejectedException("Failed to install requested load modules (Exception)." +
						"\n\tanUP_ProductData: " + anUP_ProductData +
						"\n\tanUCF_Path: " + anUCF_Path +
						"\n\taLoadModulesToBeInstalled: " + aLoadModulesToBeInstalled +
						"\n\taFTP_ServerInformation: " + aFTP_ServerInformation +
						"\n\tOrigin exception: " + anException.toString() +
						"\n\tanIsForcedInstall: " + anIsForcedInstall);
		}
	}

    /**
     * User initiated cancel of an ongoing installation of load modules.
     * 
     * @param anIsProgressInfoToBeSent	boolean, (true) a cancel progress event is sent after the cancel request.
     * @throws CancelInstallRequestException
     */
    public void cancelInstallOfLoadModules(boolean anIsProgressInfoToBeSent) throws CancelInstallRequestException
    {
        if(Trace.valid(getClass(), 20))
        {
            Trace.debug(getClass(), 20, 
                    "cancelInstallOfLoadModules(boolean anIsProgressInfoToBeSent)");
        }

        // A fresh FileInstaller is used to cancel, so any cancel state must live outside the
        // instance for this to reach an ongoing install.
        try
        {
            FileInstaller aFileInstaller = new FileInstaller(this);
           
            aFileInstaller.cancelInstallLoadModules();

            // Event 888 is sent only after the cancel call returns normally; if it throws, no
            // cancel event is sent.
            if(anIsProgressInfoToBeSent)
            {
                UpgradeCoordinator.instance().installProgressInformation(new ActionEvent(this, 888, null));
            }
        }
        catch (CancelInstallRequestException anCancelInstallRequestException)
        {
            Trace.error(getClass(), 
                    "cancelInstallOfLoadModules()", 
                    "Cancel Install Request Exception caught when an attempt was made to cancel an ongoing installation.",
                    anCancelInstallRequestException);

            throw anCancelInstallRequestException;
        }
        catch (Exception anException)
        {
            Trace.error(getClass(), 
                    "cancelInstallOfLoadModules()",
                    "Exception caught when an attempt was made to cancel an ongoing installation.", anException);

            // Only the text of the cause is kept; the stack trace goes to the error trace above.
            throw new CancelInstallRequestException(anException.toString());
        }
    }
}
