/*
 * Installs load modules from an upgrade package in three steps: it writes a load list file on the
 * node, asks the software-install proxy to fetch the listed files from an FTP server, and blocks
 * until a final response arrives. installLoadModules drives the whole path. writeToLoadListFile
 * parses the upgrade control file and writes one entry per file. A FileInstallerNotifier is then
 * stored in a field, the request is sent, and responses are read in a loop. File counts per
 * module, recorded while writing, are used up as install indications arrive, and every outcome is
 * reported through the stored notifier.
 */
package se.elnolia.cello.upgradepackage.install;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.Collection;
import java.util.Iterator;
import java.util.Vector;

import se.elnolia.cello.managedelement.suaccess.SU_ConditionalException;
import se.elnolia.cello.moframework.FroNotAccessibleException;
import se.elnolia.cello.moframework.MoAccessException;
import se.elnolia.cello.su.extsuif.upgradepackage.util.constants.SystemUpgradeConstantsInterface;
import se.elnolia.cello.su.extsuif.upgradepackage.util.helpers.FilepathHandler;
import se.elnolia.cello.su.extsuif.upgradepackage.util.progresshandler.NotifyingSystemUpgradePropertyName;
import se.elnolia.cello.su.extsuif.upgradepackage.util.progresshandler.ProgressInformationHandler;
import se.elnolia.cello.su.froproxy.swinstall.UpgradeStatusHolder;
import se.elnolia.cello.su.froproxy.swinstall.interfaces.InstallListResultInformation;
import se.elnolia.cello.su.froproxy.swinstall.interfaces.OsaSwInstallProxyAccess;
import se.elnolia.cello.su.util.versionhandler.SU_AccessVersionHandler;
import se.elnolia.cello.sudom.extsuif.util.datacontainer.ProductNumberAndRevision;
import se.elnolia.cello.sudom.parser.dom.loadmodule.InstallLM_FTP_TransferModeValue;
import se.elnolia.cello.sudom.parser.dom.loadmodule.MoDataLM_LoaderNameValue;
import se.elnolia.cello.sudom.proxy.DocumentObjectProxyInterface;
import se.elnolia.cello.sudom.proxy.UCF_ParserFacade;
import se.elnolia.cello.sudom.proxy.loadmodule.InstallSMInterface;
import se.elnolia.cello.sudom.proxy.loadmodule.LoadModuleProxyInterface;
import se.elnolia.cello.sudom.util.datacontainer.InstallLM_Container;
import se.elnolia.cello.sudom.util.datacontainer.ProductDataContainer;
import se.elnolia.cello.support.servloc.ServiceLocatorFacade;
import se.elnolia.cello.upgradepackage.install.event.FTP_ServerInformation;
import se.elnolia.cello.upgradepackage.install.event.InstallCancelledEvent;
import se.elnolia.cello.upgradepackage.install.event.InstallFailedEvent;
import se.elnolia.cello.upgradepackage.install.event.InstallFinishedEvent;
import se.elnolia.cello.upgradepackage.install.event.LoadModuleInstalledEvent;
import se.elnolia.cello.upgradepackage.trace.Trace;
import se.elnolia.cello.upgradepackage.util.datacontainer.DownloadLMsProgressInformation;
import se.elnolia.cello.upgradepackage.util.library.SuLib;
import se.elnolia.cello.upgradepackage.util.proxyhandler.swinstall.OsaSwInstallProxyHandlerException;
import se.elnolia.cello.upgradepackage.util.servicefinder.ServiceFinder;

/**
 * One instance holds the state of one installation at a time. The notifier field and the count
 * queue are filled while the load list is written and read while responses are awaited, so two
 * installLoadModules calls that overlap on the same instance would share both. Each public method
 * wraps the exceptions and errors raised inside its try block into its one declared exception
 * type, so callers only handle that type.
 */
public class FileInstaller
{
    /**
     * Notifier for the installation in progress. installLoadModules sets it before the request is
     * sent, and the finally block of waitForResponseFromInstallRequest clears it to null. Between
     * those points, each install indication and the final outcome event are passed to it.
     * throwInstallRejectedException and the failure handlers also read the first pending load
     * module from it.
     */
    private FileInstallerNotifier myFileInstallerNotifier;

    /**
     * Looked up from the service repository each time an instance is built. It supplies the node's
     * temporary, Java and default install root paths. These give the load list location, the
     * existing-file check on destinations, and the replicate marker written in the older entry
     * format.
     */
    private SystemUpgradeConstantsInterface mySystemUpgradeConstantsInterface = (SystemUpgradeConstantsInterface) 
        ServiceLocatorFacade.getRepository().getService(SystemUpgradeConstantsInterface.class);

    /**
     * Handed to each FileInstallerNotifier that installLoadModules creates. The String constructor
     * leaves it null.
     */
    private InstallCoordinator myInstallCoordinator; 

    /**
     * Separator placed between an InstallLM path and an InstallSM extension. For example, a
     * resolved path "/d/lm" with extension "sig" becomes "/d/lm.sig".
     */
    private final static String DOT = ".";

    /**
     * Default load list location: the node temporary root followed by "ftpget.xml". It depends on
     * mySystemUpgradeConstantsInterface being declared above it, because field initializers run in
     * declaration order; placing this line first would dereference a null field. The same path is
     * written by writeToLoadListFile and then sent in the install request.
     */
    private String myTemporaryUpgradeControlFilePath = mySystemUpgradeConstantsInterface.getNodeTmpRootPath() + "ftpget.xml";

    /**
     * Queue of file counts with one Integer per load module that has at least one file in the load
     * list, appended in writing order. The head count is lowered for each install indication and
     * removed when its last file arrives. Example: modules with 2 and 1 files give [2, 1]. Three
     * indications then turn it into [1, 1], then [1], then empty.
     */
    private Vector myLoadModulFilesToBeInstalled = new Vector();  // Vector<Integer>
    
    /**
     * Creates a FileInstaller object.
     */
    public FileInstaller(InstallCoordinator anInstallCoordinator)
    {
        // The Trace.valid guard stops the debug message string from being built when that trace
        // level is off. The same guard is used around the debug calls throughout this class.
        if (Trace.valid(this.getClass(), 20))
        {
            Trace.debug(this.getClass(), 20, "FileInstaller(InstallCoordinator anInstallCoordinator)", 
                        "anInstallCoordinator: " + anInstallCoordinator);
        }

        // The coordinator is only stored here. It is handed to each FileInstallerNotifier that
        // installLoadModules creates.
        myInstallCoordinator = anInstallCoordinator;
        // No notifier exists until installLoadModules creates one for an installation.
        myFileInstallerNotifier = null;
    }


    /**
     * Replaces the default load list location with a path chosen by the caller. Field initializers
     * still run first, so the constants service is looked up and the default path is computed
     * before being overwritten. myInstallCoordinator and the notifier field stay null with this
     * constructor.
     */
    public FileInstaller(String aTemporaryUpgradeControlFilePath)
    {
        myTemporaryUpgradeControlFilePath = aTemporaryUpgradeControlFilePath;
    }


    /**
    * Writes the load list file for the load modules to be installed from an upgrade package and
    * requests the resource layer to install them, waiting until the installation has finished.
    *
    * @param anUCF_Path Type java.io.File. Contains the path of the Upgrade Control File (<i>ucf.xml</i>).
    * @param aLoadModulesToBeInstalled Type java.util.Collection.
    * Collection containing ProductNumberAndRevision for every load module to be
    * installed from upgrade package.
    * <BR><B><I> NOTE:</I></B> The class ProductNumberAndRevision is not to be mixed with the class
    * ProductDataContainer used for example as input parameters of methods within this class.
    * @param anIsForcedInstall. Type java.lang.Boolean.
    * True - Force install Load Modules. <BR>False - Install Load Modules.
    * @param anIsProgressInfoToBeSent. Type java.lang.Boolean.
    * True - progress information to be sent during installation. <BR>False - progress information shall not be sent during installation.
    *
    * @exception InstallOfLoadModulesRejectedException Exception thrown when for an unknown reason
    * the installation request of load modules can not be treated.
    */
    public FileInstallerNotifier installLoadModules(File anUCF_Path, 
                                                ProductDataContainer anUP_ProductData,
                                                Collection aLoadModulesToBeInstalled, 
                                                FTP_ServerInformation aFTP_ServerInformation,
                                                int anUPWithLMsCouner, 
                                                boolean anIsForcedInstall,
                                                boolean anIsProgressInfoToBeSent) 
        throws InstallOfLoadModulesRejectedException
    {
        if (Trace.valid(this.getClass(), 20))
        {
            Trace.debug(this.getClass(), 20, "installLoadModules(File anUCF_Path, Vector aLoadModulesToBeInstalled, boolean anIsForcedInstall, boolean anIsProgressInfoToBeSent)", 
                        "anUCF_Path: " + SuLib.toString(anUCF_Path) +
                        "\n\taLoadModulesToBeInstalled: " + aLoadModulesToBeInstalled +
                        "\n\taFTP_ServerInformation: " + aFTP_ServerInformation +
                        "\n\tanUPWithLMsCouner: " + anUPWithLMsCouner +
                        "\n\tanIsForcedInstall: " + anIsForcedInstall +
                        "\n\tanIsProgressInfoToBeSent: " + anIsProgressInfoToBeSent);
        }
        // The steps run in a fixed order. The load list must be complete on disk before the
        // request naming it is sent. The notifier must exist before
        // requestForInstallationOfLoadModules, because its send and wait paths report every event
        // through myFileInstallerNotifier. A failure while writing therefore throws before any
        // notifier is created.
        try
        {
            // The FTP server information supplies only the UCF path on the server at this step,
            // used to resolve source paths. The address and credentials are used by the request
            // below.
            writeToLoadListFile(anUCF_Path, 
                                anUP_ProductData,
                                aLoadModulesToBeInstalled, 
                                aFTP_ServerInformation,
                                anIsForcedInstall);
            FileInstallerNotifier aFileInstallerNotifier = new FileInstallerNotifier(myInstallCoordinator, anUCF_Path, aLoadModulesToBeInstalled, anUP_ProductData, aFTP_ServerInformation);
            myFileInstallerNotifier = aFileInstallerNotifier;
            // Blocks until the resource layer sends its final response. The path passed is the
            // load list file just written on the node, not a path on the FTP server. The address,
            // password and user name come straight from the FTP information; the address is
            // resolved and checked later in sendSignalInstallRequest.
            requestForInstallationOfLoadModules(aFTP_ServerInformation.ftpServerIP_Address, 
                                                aFTP_ServerInformation.ftpServerPassword, 
                                                aFTP_ServerInformation.ftpServerUserName,
                                                myTemporaryUpgradeControlFilePath,
                                                anUP_ProductData, 
                                                anUPWithLMsCouner,
                                                anIsProgressInfoToBeSent);
            // The local reference is returned because, by the time this line runs,
            // waitForResponseFromInstallRequest has already set the field back to null in its
            // finally block. The caller therefore still receives the notifier that saw this
            // installation's events.
            return aFileInstallerNotifier;
        }
        catch (InstallRejectedLoadListFileException e)
        {
            // The specific rejection types are only traced and rethrown unchanged, so the caller
            // can tell load list, FTP server, single file, address and disk space failures apart.
            // They are caught ahead of InstallOfLoadModulesRejectedException, which serves as the
            // catch for any other rejection. The order of these handlers decides which trace text
            // is written.
            if (Trace.valid(this.getClass(), 22))
            {
                Trace.debug(this.getClass(), 22, "installLoadModules(File anUCF_Path, Vector aLoadModulesToBeInstalled)", 
                            "The installation of the load modules has been rejected due to error in the load list or failure during creation of the load list." +
                            "anUCF_Path: " + SuLib.toString(anUCF_Path) +
                            "\n\taLoadModulesToBeInstalled: " + aLoadModulesToBeInstalled +
                            "\n\taFTP_ServerInformation: " + aFTP_ServerInformation +
                            "\n\tInstallRejectedLoadListFileException: " + e);
            }
            throw e;
        }
        catch (InstallRejectedFTP_ServerNotAccessibleException e)
        {
            if (Trace.valid(this.getClass(), 22))
            {
                Trace.debug(this.getClass(), 22, "installLoadModules(File anUCF_Path, Vector aLoadModulesToBeInstalled)", 
                            "The installation of the load modules has been rejected due to the FTP server is not accessible." +
                            "anUCF_Path: " + SuLib.toString(anUCF_Path) +
                            "\n\taLoadModulesToBeInstalled: " + aLoadModulesToBeInstalled +
                            "\n\taFTP_ServerInformation: " + aFTP_ServerInformation +
                            "\n\tInstallRejectedFTP_ServerNotAccessibleException message: " + e.toString());
            }
            throw e;
        }
        catch (InstallRejectedGetLoadModuleFileException e)
        {
            if (Trace.valid(this.getClass(), 22))
            {
                Trace.debug(this.getClass(), 22, "installLoadModules(File anUCF_Path, Vector aLoadModulesToBeInstalled)", 
                            "The installation of the load modules has been rejected due to error at installation of a specific load module file." +
                            "\n\taLoadModulesToBeInstalled: " + aLoadModulesToBeInstalled +
                            "\n\taFTP_ServerInformation: " + aFTP_ServerInformation +
                            "\n\tInstallRejectedGetLoadModuleFileException message: " + e.toString());
            }
            throw e;
        }
        catch (InstallRejectedIP_AddressException e)
        {
            if (Trace.valid(this.getClass(), 22))
            {
                Trace.debug(this.getClass(), 22, "installLoadModules(File anUCF_Path, Vector aLoadModulesToBeInstalled)", 
                            "The installation of the load modules has been rejected due to an error with the IP address." +
                            "\n\taLoadModulesToBeInstalled: " + aLoadModulesToBeInstalled +
                            "\n\taFTP_ServerInformation: " + aFTP_ServerInformation +
                            "\n\tInstallRejectedIP_AddressException message: " + e.toString());
            }
            throw e;
        }
        catch (InstallRejectedInsufficientDiskSpaceException e)
        {
            if (Trace.valid(this.getClass(), 22))
            {
                Trace.debug(this.getClass(), 22, "installLoadModules(File anUCF_Path, Vector aLoadModulesToBeInstalled)", 
                            "The installation of the load modules has been rejected due to insufficient with disk space." +
                            "\n\taLoadModulesToBeInstalled: " + aLoadModulesToBeInstalled +
                            "\n\taFTP_ServerInformation: " + aFTP_ServerInformation +
                            "\n\tInstallRejectedInsufficientDiskSpaceException message: " + e.toString());
            }
            throw e;
        }
        catch (InstallOfLoadModulesRejectedException e)
        {
            if (Trace.valid(this.getClass(), 22))
            {
                Trace.debug(this.getClass(), 22, "installLoadModules(File anUCF_Path, Vector aLoadModulesToBeInstalled)", 
                            "InstallOfLoadModulesRejectedException was caught at creation of the load list file or at installation of load module files." +
                            "anUCF_Path: " + SuLib.toString(anUCF_Path) +
                            "\n\taLoadModulesToBeInstalled: " + aLoadModulesToBeInstalled +
                            "\n\taFTP_ServerInformation: " + aFTP_ServerInformation +
                            "\n\tInstallOfLoadModulesRejectedException message: " + e.toString());
            }
            throw e;
        }
        catch (MoAccessException e) 
        {
            // A MoAccessException is logged at error level and wrapped into
            // InstallOfLoadModulesRejectedException, so callers only see the declared exception
            // type.
            Trace.error(this.getClass(), 
                        "installLoadModules(File anUCF_Path, Vector aLoadModulesToBeInstalled)", 
                        "MoAccessException was caught at creation of the load list file or at installation of load module files." +
                        "anUCF_Path: " + SuLib.toString(anUCF_Path) +
                        "\n\taLoadModulesToBeInstalled: " + aLoadModulesToBeInstalled +
                        "\n\taFTP_ServerInformation: " + aFTP_ServerInformation +
                        "\n\tanIsProgressInfoToBeSent: " + anIsProgressInfoToBeSent,
                        e);
            // The new message repeats the inputs and the original's toString. The exception is
            // built from that message alone, so the original stack trace is kept only in the error
            // log written just before.
            throw new InstallOfLoadModulesRejectedException("MoAccessException was caught at creation of the load list file or at installation of load module files." + 
                                                            "anUCF_Path: " + SuLib.toString(anUCF_Path) +
                                                            "\n\taLoadModulesToBeInstalled: " + aLoadModulesToBeInstalled +
                                                            "\n\taFTP_ServerInformation: " + aFTP_ServerInformation +
                                                            "\n\tOrigin Exception: " + e.toString());
        }   
        catch (Exception e) 
        {
            // Every other Exception, including unchecked ones raised while writing or waiting, is
            // logged and converted the same way.
            Trace.error(this.getClass(), 
                        "installLoadModules(File anUCF_Path, Vector aLoadModulesToBeInstalled)", 
                        "Exception was caught at creation of the load list file or at installation of load module files." +
                        "anUCF_Path: " + SuLib.toString(anUCF_Path) +
                        "\n\taLoadModulesToBeInstalled: " + aLoadModulesToBeInstalled +
                        "\n\taFTP_ServerInformation: " + aFTP_ServerInformation +
                        "\n\tanIsProgressInfoToBeSent: " + anIsProgressInfoToBeSent,
                        e);
            throw new InstallOfLoadModulesRejectedException("Exception was caught at creation of the load list file or at installation of load module files." + 
                                                            "anUCF_Path: " + SuLib.toString(anUCF_Path) +
                                                            "\n\taLoadModulesToBeInstalled: " + aLoadModulesToBeInstalled +
                                                            "\n\taFTP_ServerInformation: " + aFTP_ServerInformation +
                                                            "\n\tOrigin Exception: " + e.toString());
        }   
        catch (Error e)
        {
            // An Error is also turned into the checked rejection, so a caller receives
            // InstallOfLoadModulesRejectedException instead of the Error unwinding past it.
            Trace.error(this.getClass(), 
                        "installLoadModules(File anUCF_Path, Vector aLoadModulesToBeInstalled)", 
                        "Error was caught at creation of the load list file or at installation of load module files." +
                        "anUCF_Path: " + SuLib.toString(anUCF_Path) +
                        "\n\taLoadModulesToBeInstalled: " + aLoadModulesToBeInstalled +
                        "\n\taFTP_ServerInformation: " + aFTP_ServerInformation +
                        "\n\tanIsProgressInfoToBeSent: " + anIsProgressInfoToBeSent,
                        e);
            throw new InstallOfLoadModulesRejectedException("Error was caught at creation of the load list file or at installation of load module files." + 
                                                            "anUCF_Path: " + SuLib.toString(anUCF_Path) +
                                                            "\n\taLoadModulesToBeInstalled: " + aLoadModulesToBeInstalled +
                                                            "\n\taFTP_ServerInformation: " + aFTP_ServerInformation +
                                                            "\n\tOrigin Exception: " + e.toString());
        }   
    }
    

    /**
     * Asks the resource layer to cancel a running installation. It does not touch the notifier or
     * the count queue; the waiting loop deals with those when its final response arrives, and that
     * loop treats a result of 9 as a cancellation.
     */
    public void cancelInstallLoadModules() 
        throws CancelInstallRequestException
    {
        if (Trace.valid(this.getClass(), 20))
        {
            Trace.debug(this.getClass(), 20, "cancelInstallLoadModules()");
        }
        try
        {
          // If the proxy returns false, sendSignalCancelInstallRequest raises
          // CancelInstallRequestException. The Exception handler below catches it and wraps it a
          // second time, so its text ends up nested inside the new message.
          sendSignalCancelInstallRequest();
          return;
        }
        catch (Exception e)
        {
            Trace.error(this.getClass(),
                        "cancelInstallLoadModules()",
                        "At sending of signal 'CancelInstallRequest' an exception was caught",
                        e);
            throw new CancelInstallRequestException("At sending of signal '" + "" + "' an exception was caught" + 
                                                    "Origin Exception: " + e.toString());
        }
        catch (Error e)
        {
            // Errors are converted as well, so the caller only has to handle
            // CancelInstallRequestException.
            Trace.error(this.getClass(),
                        "cancelInstallLoadModules()",
                        "At sending of signal 'CancelInstallRequest' an error was caught",
                        e);
            throw new CancelInstallRequestException("At sending of signal '" + "" + "' an error was caught" + 
                                                    "Origin Error: " + e.toString());
        }
    }
    

    /**
    * This method checks that the host name or IP address that the user has provided for the FTP server
    * can be resolved and if so returns the IP address for it. 
    *
    * @param anFTP_ServerHostNameOrIP_Address Type java.lang.String. 
    * The host name or IP address of the FTP server.
    *    
    * @return Returns Type java.lang.String. The IP address. 
    * @exception InstallRejectedFTP_ServerNotAccessibleException Exception 
    */
    private String checkAndGetFTP_ServerIP_Address(String anFTP_ServerHostNameOrIP_Address)
        throws InstallRejectedFTP_ServerNotAccessibleException
    {
        if (Trace.valid(this.getClass(), 20))
        {
            Trace.debug(this.getClass(), 20, "checkAndGetFTP_ServerIP_Address(String anFTP_ServerHostNameOrIP_Address)", 
                        "anFTP_ServerHostNameOrIP_Address: " + anFTP_ServerHostNameOrIP_Address);
        }
        InetAddress anInetAddress = null;
        try
        {
            anInetAddress = InetAddress.getByName(anFTP_ServerHostNameOrIP_Address);
            return anInetAddress.getHostAddress();
        }
        catch (UnknownHostException e)
        {
            // Only UnknownHostException is handled here. It means the name could not be resolved
            // or the literal was not a valid address.
            if (Trace.valid(this.getClass(), 22))
            {
                Trace.debug(this.getClass(), 22, "checkAndGetFTP_ServerIP_Address(String anFTP_ServerHostNameOrIP_Address)", 
                            "UnknownHostException caught when converting/checking FTP server host name/IP address," +
                            "\n\tanFTP_ServerHostNameOrIP_Address: " + anFTP_ServerHostNameOrIP_Address + 
                            "\n\tUnknownHostException info: " + e.toString());
            }

            // A name that cannot be resolved is reported with the same exception type that the
            // resource layer's code 3 produces. Callers therefore handle a local resolution
            // failure and a server-side FTP failure alike.
            throw new InstallRejectedFTP_ServerNotAccessibleException("Verification of requested host name/IP address failed," + 
                                                                      "\n\trequested host name/IP address: " + anFTP_ServerHostNameOrIP_Address + 
                                                                      "\n\tUnknownHostException info: " + e.toString());
        }
    }


    /** 
    * Method that forwards request to Osa layer to install the recognized load modules
    * and waits for the response.
    *
    * @param aFtpServerIP_Address Type java.lang.String. IP address for the FTP server.
    * The IP address shall be a legal IP address otherwise an exception will occur.
    * @param aFtpServerPassword Type java.lang.String. Password for user name on FTP server.
    * @param aFtpServerUserName Type java.lang.String. User name on FTP server.
    * @param aFtpServerUCF_Path Type java.lang.String. Path to the load list file for
    * the recognized upgrade package.
    * @param anUP_ProductData Type ProductDataContainer. Upgrade Package Product Data.
    * @param anIsProgressInfoToBeSent. Type java.lang.Boolean.
    * True - progress information to be sent during installation. <BR>False - progress information shall not be sent during installation.
    *
    * @exception InstallOfLoadModulesRejectedException
    * Exception thrown when the installation request is rejected or fails.
    */
    private void requestForInstallationOfLoadModules(String aFtpServerIP_Address,
                                                     String aFtpServerPassword,
                                                     String aFtpServerUserName,
                                                     String aFtpServerUCF_Path,
                                                     ProductDataContainer anUP_ProductData,
                                                     int anUPWithLMsCouner,
                                                     boolean anIsProgressInfoToBeSent)
            throws InstallOfLoadModulesRejectedException
    {
        if (Trace.valid(this.getClass(), 20))
        {
            // The password is never written to the trace; a fixed mask is printed in its place,
            // here and in every other trace that lists the FTP credentials.
            Trace.debug(this.getClass(), 20, "requestForInstallationOfLoadModules(Collection aLoadModulesToBeInstalled, String aFtpServerIP_Address, String aFtpServerPassword, String aFtpServerUserName, String aFtpServerUCF_Path, ProductDataContainer anUP_ProductData, boolean anIsProgressInfoToBeSent)", 
                        "\n\taFtpServerIP_Address: " + aFtpServerIP_Address +
                        "\n\taFtpServerPassword: " + "****" +
                        "\n\taFtpServerUserName: " + aFtpServerUserName +
                        "\n\taFtpServerUCF_Path: " + aFtpServerUCF_Path +
                        "\n\tanUP_ProductData: " + anUP_ProductData +
                        "\n\tanUPWithLMsCouner: " + anUPWithLMsCouner +
                        "\n\tanIsProgressInfoToBeSent: " + anIsProgressInfoToBeSent);
        }        
        try
        {
            // The request is sent asynchronously, so the wait that follows is what makes this
            // method block. Sending has to come first, because the loop only reads responses and
            // never sends anything itself.
            sendSignalInstallRequest(aFtpServerIP_Address, 
                                    aFtpServerPassword, 
                                    aFtpServerUserName,
                                    aFtpServerUCF_Path,
                                    anUPWithLMsCouner,
                                    anIsProgressInfoToBeSent);
            waitForResponseFromInstallRequest(anUP_ProductData, anIsProgressInfoToBeSent);
            return; 
        }
        catch (InstallOfLoadModulesRejectedException e)
        {
            // Rejections pass through unchanged, including the specific subclasses thrown by
            // throwInstallRejectedException. The method that threw them has already sent the
            // failed event to the notifier.
            if (Trace.valid(this.getClass(), 22))
            {
                Trace.debug(this.getClass(), 22, "requestForInstallationOfLoadModules(String aFtpServerIP_Address, String aFtpServerPassword, String aFtpServerUserName, String aFtpServerUCF_Path, ProductDataContainer anUP_ProductData)", 
                            "InstallOfLoadModulesRejected Exception caught when sending signal to Osa layer to request for installation of the load module files." +
                            "\n\taFtpServerIP_Address: " + aFtpServerIP_Address +
                            "\n\taFtpServerPassword: " + "****" +
                            "\n\taFtpServerUserName: " + aFtpServerUserName +
                            "\n\taFtpServerUCF_Path: " + aFtpServerUCF_Path +
                            "\n\tInstallOfLoadModulesRejectedException: " + e.toString());
            }

            throw e;  
        }
        catch (Exception e)
        {
            // Other exceptions are logged and wrapped into the declared rejection type. No event
            // is sent here, since both called methods report failures to the notifier in their own
            // handlers.
            Trace.error(this.getClass(), 
                        "requestForInstallationOfLoadModules(String aFtpServerIP_Address, String aFtpServerPassword, String aFtpServerUserName, String aFtpServerUCF_Path, ProductDataContainer anUP_ProductData)", 
                        "\n\taFtpServerIP_Address: " + aFtpServerIP_Address +
                        "\n\taFtpServerPassword: " + "****" +
                        "\n\taFtpServerUserName: " + aFtpServerUserName +
                        "\n\taFtpServerUCF_Path: " + aFtpServerUCF_Path,
                        e);
            // The message says whether the failure came while requesting or waiting only in
            // general terms. The original exception's text is appended so the two can be told
            // apart.
            throw new InstallOfLoadModulesRejectedException("\n\tUnexpected exception was caught either when requesting for load module files to be " +
                                                            "\n\tinstalled from the resource layer or when waiting for response." +
                                                            "\n\tOrigin exception: " + e.toString());       
        }    
        catch (Error e)
        {
            // Errors are logged with the masked password and converted like exceptions, so the
            // declared type is the only one that escapes.
            Trace.error(this.getClass(), 
                        "requestForInstallationOfLoadModules(String aFtpServerIP_Address, String aFtpServerPassword, String aFtpServerUserName, String aFtpServerUCF_Path, ProductDataContainer anUP_ProductData)", 
                        "Error caught when sending signal to Osa layer to request for installation of the load module files." +
                        "\n\taFtpServerIP_Address: " + aFtpServerIP_Address +
                        "\n\taFtpServerPassword: " + "****" +
                        "\n\taFtpServerUserName: " + aFtpServerUserName +
                        "\n\taFtpServerUCF_Path: " + aFtpServerUCF_Path,
                        e);
            throw new InstallOfLoadModulesRejectedException("\n\tUnexpected error was caught either when requesting for load module files to be " +
                                                            "\n\tinstalled from the resource layer or when waiting for response." +
                                                            "\n\tOrigin exception: " + e.toString());       
       }    
    }


    /**
    * Method for sending signal OsaSwInstallCancelReq to cancel the installation of load module files.
    */
    private void sendSignalCancelInstallRequest()
        throws CancelInstallRequestException
    {
        if (Trace.valid(this.getClass(), 20))
        {
            Trace.debug(this.getClass(), 20, "sendSignalCancelInstallRequest()");
        }

                // The proxy is looked up from the service repository on every call rather than
                // cached. The same applies to each method here that talks to
                // OsaSwInstallProxyAccess.
                OsaSwInstallProxyAccess anOsaSwInstallProxyAccess = (OsaSwInstallProxyAccess) ServiceLocatorFacade.getRepository().getService(OsaSwInstallProxyAccess.class);

                boolean sendResult = anOsaSwInstallProxyAccess.sendOsaSwInstallCancelReq();

                // The send only reports whether the signal went out. A false result is the one
                // failure case handled here; an exception from the send propagates to
                // cancelInstallLoadModules, which wraps it.
                if (!sendResult)
                {
                    Trace.error(this.getClass(),
                                "sendSignalCancelInstallRequest()",
                                "Failed to send signal OsaSwInstallCancelReq to the FRO.");

                    throw new CancelInstallRequestException("Failed to send signal OsaSwInstallCancelReq to the FRO.");
                }
    }


    /** 
    * Method that sends signal to the resource layer requesting the installation of the identified load modules from
    * the recognized upgrade package.
    *
    * @param aFtpServerIP_Address Type java.lang.String. Address for the FTP server.
    * The IP address shall be a legal IP address otherwise an exception will occur.
    * @param aFtpServerPassword Type java.lang.String. Password for user name on FTP server.
    * @param aFtpServerUserName Type java.lang.String. User name on FTP server.
    * @param aFtpServerUCF_Path Type java.lang.String. Path to the load list file for
    * the recognized upgrade package including file name and extension.
    * @param anIsProgressInfoToBeSent. Type java.lang.Boolean.
    * True - progress information to be sent during installation. <BR>False - progress information shall not be sent during installation.
    *
    * @exception InstallOfLoadModulesRejectedException
    * Exception thrown when for an unknown reason signal to install load module files can not be sent.
    */
    private void sendSignalInstallRequest(String aFtpServerIP_Address, 
                                          String aFtpServerPassword, 
                                          String aFtpServerUserName,
                                          String aFtpServerUCF_Path,
                                          int anUPWithLMsCouner, 
                                          boolean anIsProgressInfoToBeSent)
        throws InstallOfLoadModulesRejectedException
    {
        if (Trace.valid(this.getClass(), 20))
        {
            Trace.debug(this.getClass(), 20, "sendSignalInstallRequest(String aFtpServerIP_Address, String aFtpServerPassword, String aFtpServerUserName, String aFtpServerUCF_Path)", 
                        "aFtpServerIP_Address: " + aFtpServerIP_Address +
                        "\n\taFtpServerPassword: " + "****" +
                        "\n\taFtpServerUserName: " + aFtpServerUserName +
                        "\n\taFtpServerUCF_Path: " + aFtpServerUCF_Path +
                        "\n\tanUPWithLMsCouner: " + anUPWithLMsCouner +
                        "\n\tanIsProgressInfoToBeSent: " + anIsProgressInfoToBeSent);
        }
        // Holds the resolved address. The resolution result, not the caller's text, is what goes
        // into the request.
        String aFtpServerValidatedAndConvertedIP_Address = "";

        try
        {
            // Both checks run before anything is sent. An unresolvable host, or a user id that the
            // install proxy handler rejects, raises
            // InstallRejectedFTP_ServerNotAccessibleException. The first handler below turns that
            // into a failed event and rethrows it, so no request reaches the resource layer.
            aFtpServerValidatedAndConvertedIP_Address = checkAndGetFTP_ServerIP_Address(aFtpServerIP_Address);
            verifyAndGetFTP_ServerUserID_MaxLength(aFtpServerUserName);

        
        // Verification that max user id length will not be exceeded has been performed, Hence continue with sending signal.

            OsaSwInstallProxyAccess anOsaSwInstallProxyAccess = (OsaSwInstallProxyAccess) ServiceLocatorFacade.getRepository().getService(OsaSwInstallProxyAccess.class);

                // Progress information is fired only when it was requested and the counter is at
                // most 1. With counter 0 or 1, a DownloadLMsProgressInformation event goes out
                // before the request. With counter 2 or more, the request is sent without that
                // event.
                if (anIsProgressInfoToBeSent && anUPWithLMsCouner <= 1)
                {
                    ProgressInformationHandler.instance().firePropertyChange(NotifyingSystemUpgradePropertyName.ProgressInformation, new DownloadLMsProgressInformation(this));
                }

                // The request carries the user name, password, resolved address and load list
                // path. It returns without waiting for the outcome;
                // waitForResponseFromInstallRequest reads that later.
                anOsaSwInstallProxyAccess.sendAsynchOsaSwInstallListReq3(aFtpServerUserName,
                                                                          aFtpServerPassword,
                                                                          aFtpServerValidatedAndConvertedIP_Address,
                                                                          aFtpServerUCF_Path);
            if (Trace.valid(this.getClass(), 22))
            {
                Trace.debug(this.getClass(), 22, "sendSignalInstallRequest(String aFtpServerIP_Address, String aFtpServerPassword, String aFtpServerUserName, String aFtpServerUCF_Path)", 
                            "\n\tSignal AsynchOsaSwInstallListReq3 sent to the install proxy at Osa layer.");
            }
        }
        catch (InstallRejectedFTP_ServerNotAccessibleException e)
        {
            if (Trace.valid(this.getClass(), 22))
            {
                Trace.debug(this.getClass(), 22, "sendSignalInstallRequest(String aFtpServerIP_Address, String aFtpServerPassword, String aFtpServerUserName, String aFtpServerUCF_Path)", 
                            "InstallRejectedFTP_ServerNotAccessibleException caught: " + e.toString());
            }
            // installLoadModules must have set the notifier already. The failed event is sent here
            // because the wait loop, which reports every other outcome, is never reached when
            // sending fails.
            myFileInstallerNotifier.installNotification(new InstallFailedEvent(this));
            throw e;    
        }
        catch (Exception e)
        {
            Trace.error(this.getClass(), 
                        "sendSignalInstallRequest(String aFtpServerIP_Address, String aFtpServerPassword, String aFtpServerUserName, String aFtpServerUCF_Path)", 
                        "Exception caught: " + e.toString(),
                        e);
            // Any other exception from the lookup, the checks, the progress event or the send also
            // produces a failed event, then is wrapped into the rejection type.
            myFileInstallerNotifier.installNotification(new InstallFailedEvent(this));
            throw new InstallOfLoadModulesRejectedException("\n\tWhen trying to send signal '" + "OsaSwInstallListReq" + "' " +
                                                            "\n\tan unexpected exception was caught." + 
                                                            "\n\tOrigin Exception: " + e.toString());       
        }    
        catch (Error e)
        {
            Trace.error(this.getClass(), 
                        "sendSignalInstallRequest(String aFtpServerIP_Address, String aFtpServerPassword, String aFtpServerUserName, String aFtpServerUCF_Path)", 
                        "Error caught: " + e.toString(),
                        e);
            // Errors take the same path, so failures inside this block reach the notifier as well.
            myFileInstallerNotifier.installNotification(new InstallFailedEvent(this));
            throw new InstallOfLoadModulesRejectedException("\n\tWhen trying to send signal '" + "OsaSwInstallListReq" + "' " +
                                                            "\n\tan unexpected error was caught." + 
                                                            "\n\tOrigin Error: " + e.toString());       
        }    
    }
    

    /**
    * Throws an appropriate exception to indicate that the installation has been rejected by the resource layer.
    *
    * @param aFailureReason Type int. Obtained from the installation response.
    * @param anErrorInformation Type java.lang.String. Contains information regarding the reason for the error.
    * @param anUP_ProductData Contains product data information for the upgrade package.
    * Type ProductDataContainer. 
    *
    * @exception InstallRejectedLoadListFileException Thrown when the installation has been rejected due to an error in the load list file.
    * @exception InstallRejectedFTP_ServerNotAccessibleException Thrown when the installation has been rejected due to
    * the FTP server is not accessible.
    * @exception InstallRejectedGetLoadModuleFileException Thrown when an error has occured during the installation of
    * specific load module file.
    * @exception InstallOfLoadModulesRejectedException Thrown when the installation has been rejected due to an unknown reason.
    */
    private void throwInstallRejectedException(int aFailureReason, 
                                               String anErrorInformation,
                                               ProductDataContainer anUP_ProductData)
        throws InstallOfLoadModulesRejectedException
    {
        if (Trace.valid(this.getClass(), 20))
        {
            Trace.debug(this.getClass(), 20, "throwInstallRejectedException(int aFailureReason, String aErrorInfo, ProductDataContainer anUP_ProductData)", 
                        "aFailureReason: " + aFailureReason +
                        "\n\taErrorInfo: " + anErrorInformation +
                        "\n\tanUP_ProductData: " + anUP_ProductData);
        }
        // The upgrade package's product data is appended to every exception message below, so the
        // caller can tell which package a failure belongs to.
        String anUP_ProductDataInfo = "\n\tThe Upgrade Package Product Data:" +
                                      "\n\tProduct number: " + anUP_ProductData.getNumber() +
                                      "\n\tProduct revision: " + anUP_ProductData.getRevision() + 
                                      "\n\tProduct name: " + anUP_ProductData.getName() + 
                                      "\n\tProduct date: " + anUP_ProductData.getDate() + 
                                      "\n\tProduct information: " + anUP_ProductData.getInformation();
    
        // Waits for the notifier to finish with the load module files before any exception is
        // thrown, so callers see the rejection only after the notifier has caught up. For this
        // reason, the rejection handler in waitForResponseFromInstallRequest does not wait again.
        if (myFileInstallerNotifier != null)
        {
            myFileInstallerNotifier.waitForAllLoadModuleFilesToProperlyInstalled();
        }

        // Failure reasons recognised in the response result are 2 for the load list, 3 for the FTP
        // server, 4 for a single load module file, 5 for the IP address and 8 for disk space. Any
        // other value, such as 6, falls through to the generic rejection at the end.
        final int LOAD_LIST_FAILURE_CODE = 2;
        final int FTP_SERVER_ERROR_CODE = 3;
        final int LOAD_MODULE_INSTALL_FAILURE_CODE = 4;
        final int LOAD_MODULE_IP_FAILURE_CODE = 5;
        final int INSUFFICIENT_DISK_SPACE_ERROR_CODE = 8;

        if (aFailureReason == LOAD_LIST_FAILURE_CODE)
        {
            if (Trace.valid(this.getClass(), 22))
            {
                Trace.debug(this.getClass(), 22, "throwInstallRejectedException(int aFailureReason, String aErrorInfo, ProductDataContainer anUP_ProductData)", 
                            "The installation has been rejected due to an error in the load list file.");
            }
            // The resource layer's error text is passed as a separate argument rather than joined
            // to the message. The same split is kept for every rejection type below.
            throw new InstallRejectedLoadListFileException("The installation has been rejected due to an error in the load list file according to the resource layer." + 
                                                                       anUP_ProductDataInfo,
                                                                       anErrorInformation);
        }
    
        if (aFailureReason == FTP_SERVER_ERROR_CODE)
        {
            if (Trace.valid(this.getClass(), 22))
            {
                Trace.debug(this.getClass(), 22, "throwInstallRejectedException(int aFailureReason, String aErrorInfo, ProductDataContainer anUP_ProductData)", 
                            "The installation has been rejected due to the FTP server is not accessible.");
            }
            throw new InstallRejectedFTP_ServerNotAccessibleException("The installation has been rejected due to the FTP server is not accessible according to the resource layer." + 
                                                                                  anUP_ProductDataInfo,
                                                                                  anErrorInformation);
        }
    
        if (aFailureReason == LOAD_MODULE_INSTALL_FAILURE_CODE)
        {
            // Code 4 also names a load module: the notifier's first module not yet installed is
            // attached to the exception. This needs the notifier to still be set, which holds
            // while the wait loop is running.
            ProductNumberAndRevision aProductNumberAndRevision = myFileInstallerNotifier.getFirstLoadModuleToBeInstalled();
            if (Trace.valid(this.getClass(), 22))
            {
                Trace.debug(this.getClass(), 22, "throwInstallRejectedException(int aFailureReason, String aErrorInfo, ProductDataContainer anUP_ProductData)", 
                            "The download of load modules from the FTP server failed at installation due to error when trying to download a specific load module.");
            }
            throw new InstallRejectedGetLoadModuleFileException("The installation has been rejected due to an error occured when installing a load module file according to the resource layer." + 
                                                                            anUP_ProductDataInfo,
                                                                            anErrorInformation,
                                                                            aProductNumberAndRevision);
        } 
    
        // Code 5 carries no module information, only the product data and the error text.
        if (aFailureReason == LOAD_MODULE_IP_FAILURE_CODE)
        {
            if (Trace.valid(this.getClass(), 22))
            {
                Trace.debug(this.getClass(), 22, "throwInstallRejectedException(int aFailureReason, String aErrorInfo, ProductDataContainer anUP_ProductData)", 
                            "The download of load modules from the FTP server failed at installation due to error in IP address.");
            }
            throw new InstallRejectedIP_AddressException("The installation has been rejected due to an error in the IP address according to the resource layer." + 
                                                                     anUP_ProductDataInfo,
                                                                     anErrorInformation);
        } 
    
        // Code 8 is reported as insufficient disk space, with the same message layout as the other
        // known codes.
        if (aFailureReason == INSUFFICIENT_DISK_SPACE_ERROR_CODE)
        {
            if (Trace.valid(this.getClass(), 22))
            {
                Trace.debug(this.getClass(), 22, "throwInstallRejectedException(int aFailureReason, String aErrorInfo, ProductDataContainer anUP_ProductData)", 
                            "The download of load modules from the FTP server failed at installation due to insufficient diskspace.");
            }
            throw new InstallRejectedInsufficientDiskSpaceException("The installation has been rejected due to insufficient disk space according to the resource layer." + 
                                                                     anUP_ProductDataInfo,
                                                                     anErrorInformation);
        } 
    
        // Unrecognised codes are logged at error level, while the recognised ones are only traced,
        // and they end in the base rejection type. The method never returns normally, because
        // every path through it ends in a throw.
        Trace.error(this.getClass(), 
                    "throwInstallRejectedException(int aFailureReason)", 
                    "The download of load modules from the FTP server failed at installation due to unknown reason." +
                    anUP_ProductDataInfo +
                    ".\n\t" +
                    anErrorInformation);
        throw new InstallOfLoadModulesRejectedException("The installation has been rejected due to an unspecified error according to the resource layer." + 
                                                                    anUP_ProductDataInfo,
                                                                    anErrorInformation);
    }


    /**
    * This method controls if the user id that the user has provided to the FTP server will be accepted and if so
    * returns the maximum user id length for the FTP server. 
    *
    * @param aUserIdentifier Type java.lang.String. 
    * The user id that the user has provided to the FTP server.
    * @return Returns the maximum length of the user id on the FTP server.
    *
    * @exception InstallRejectedFTP_ServerNotAccessibleException Exception 
    */
    private int verifyAndGetFTP_ServerUserID_MaxLength(String aUserIdentifier)
        throws InstallRejectedFTP_ServerNotAccessibleException
    {
        if (Trace.valid(this.getClass(), 20))
        {
            Trace.debug(this.getClass(), 20, "verifyAndGetFTP_ServerUserID_MaxLength(String aUserIdentifier)", 
                        "aUserIdentifier: " + aUserIdentifier);
        }

        try
        {
            // The check is handed to the install proxy handler. Any
            // OsaSwInstallProxyHandlerException it raises means the user id was not accepted, and
            // it is reported as an inaccessible FTP server so that sendSignalInstallRequest sends
            // a failed event.
            return ServiceFinder.getOsaSwInstallProxyHandlerInterface().verifyAndGetFTP_ServerUserID_MaxLength(aUserIdentifier);
        }
        catch (OsaSwInstallProxyHandlerException e)
        {
            if (Trace.valid(this.getClass(), 22))
            {
                Trace.debug(this.getClass(), 22, "verifyAndGetFTP_ServerUserID_MaxLength(String aUserIdentifier)", 
                            "OsaSwInstallProxyHandlerException caught when verifying length of requested FTP server user id," +
                            "\n\taUserIdentifier: " + aUserIdentifier + 
                            "\n\tOsaSwInstallProxyHandlerException info: " + e.toString());
            }

            throw new InstallRejectedFTP_ServerNotAccessibleException("Verification of length of requested FTP server user id failed," + 
                                                                      "\n\trequested user id: " + aUserIdentifier + 
                                                                      "\n\tOsaSwInstallProxyHandlerException info: " + e.toString());
        }
    }


   /**
    * Method that waits for signals indicating which load module files that have been installed.
    * For every load module file installed an indication is received.
    * When the installation has ended the response 'OsaSwInstallListRsp' signal is received,
    * indicating whether the installation succeeded, was cancelled or failed, and an appropriate action is taken.
    * In case of install failure an appropriate exception for the failure code is thrown.
    *
    * @param anUP_ProductData Contains product data information for the upgrade package.
    * Type ProductDataContainer.
    * @param anIsProgressInfoToBeSent. Type java.lang.Boolean.
    * True - progress information to be sent during installation. <BR>False - progress information shall not be sent during installation.
    *
    * @exception InstallOfLoadModulesRejectedException Thrown when the installation has been rejected due to an unknown reason.
    */
    private void waitForResponseFromInstallRequest(ProductDataContainer anUP_ProductData,
                                                   boolean anIsProgressInfoToBeSent)
        throws InstallOfLoadModulesRejectedException
    {
        if (Trace.valid(this.getClass(), 20))
        {
            Trace.debug(this.getClass(), 20, "waitForResponseFromInstallRequest(ProductDataContainer anUP_ProductData, boolean anIsProgressInfoToBeSent)", 
                        "\n\tanUP_ProductData: " + anUP_ProductData +
                        "\n\tanIsProgressInfoToBeSent: " + anIsProgressInfoToBeSent);
        }

        if (Trace.valid(this.getClass(), 20))
        {
            Trace.debug(this.getClass(), 20, "waitForResponseFromInstallRequest(ProductDataContainer anUP_ProductData, boolean anIsProgressInfoToBeSent)", 
                        "myLoadModulFilesToBeInstalled: " + myLoadModulFilesToBeInstalled);
        }
		

        try
        {
            OsaSwInstallProxyAccess anOsaSwInstallProxyAccess = (OsaSwInstallProxyAccess) ServiceLocatorFacade.getRepository().getService(OsaSwInstallProxyAccess.class);

            // An upgrade is marked as ongoing only when progress information is requested.
            // Whichever way this method ends, the finally block resets the flag to false.
            UpgradeStatusHolder.getInstance().setIsUpgradeOngoing(anIsProgressInfoToBeSent);

            // Loops until a type 1 response ends the installation or an exception leaves the loop.
            // Type 0 indications and unknown types are handled and then the next response is read,
            // so the count of indications is not limited.
            while (true)
            {
                // Only the type field is read for every response. The result and error text matter
                // only for type 1.
                InstallListResultInformation anInstallListResultInformation = anOsaSwInstallProxyAccess.receiveOsaSwInstallListRsp();
                
                // Type 0: a single load module file has been installed
                if (anInstallListResultInformation.type == 0)
                {
                    if (Trace.valid(this.getClass(), 20))
                    {
                        Trace.debug(this.getClass(), 20, "waitForResponseFromInstallRequest(ProductDataContainer anUP_ProductData, boolean anIsProgressInfoToBeSent)", 
                                "OsaSwInstallProxyAccess.SWINSTALL_LM_IND");
                    }
                    // The head of the count queue belongs to the load module whose files are
                    // arriving. Example with [2, 1]: the first indication leaves [1, 1] and sends
                    // an event with false. The second removes the head, leaving [1], and sends an
                    // event with true, marking that module's last file.
                    if (myLoadModulFilesToBeInstalled.size() > 0)
                    {
                        Integer numberOfRemainingLM_Files = (Integer) myLoadModulFilesToBeInstalled.get(0);
                        // A count above 1 means more files of the same module remain, so only the
                        // count is lowered.
                        if (numberOfRemainingLM_Files.intValue() > 1)
                        {
                            // A new Integer replaces the head, because an Integer's value cannot
                            // be changed in place.
                            myLoadModulFilesToBeInstalled.set(0, new Integer(numberOfRemainingLM_Files.intValue() - 1));
                            // The event with false is sent for every file except a module's last
                            // one, which gets true below.
                            LoadModuleInstalledEvent anInstallNotification = new LoadModuleInstalledEvent(this, false);
                            myFileInstallerNotifier.installNotification(anInstallNotification);
                        }
                        else
                        {
                            // A count of 1 means this was the module's last file. Its entry is
                            // removed, so the next module's count moves to the head.
                            myLoadModulFilesToBeInstalled.remove(0);
                            LoadModuleInstalledEvent anInstallNotification = new LoadModuleInstalledEvent(this, true);
                            myFileInstallerNotifier.installNotification(anInstallNotification);
                        }
                    }
                    else
                    {
                        // An indication that arrives with an empty queue cannot be matched to any
                        // module. It is logged at info level, no event is sent, and the loop goes
                        // on reading.
                        Trace.info(this.getClass(), 
                                    "waitForResponseFromInstallRequest(ProductDataContainer anUP_ProductData, boolean anIsProgressInfoToBeSent)", 
                                    "An indication is received that a load module file has been installed." +
                                    "This notification is ignored since no information about this installed file exist." +
                                    "Probably a missmatch has occured between the MAO layer and the resource (fro) layer.");
                    }
                }
                else 
                {
                    // Type 1: the installation of the load list has ended
                    if (anInstallListResultInformation.type == 1)
                    {
                                // Result 1 is success; according to the trace text, all load
                                // modules were installed.
                                if (anInstallListResultInformation.result == 1)
                                {
                                    if (Trace.valid(this.getClass(), 22))
                                    {
                                        Trace.debug(this.getClass(), 22, "waitForResponseFromInstallRequest(ProductDataContainer anUP_ProductData, boolean anIsProgressInfoToBeSent)", 
                                            "All load modules have been successfully installed.");
                                    }
                                    // Counts left over after success are only logged, and success
                                    // is reported regardless. The next installation's counts are
                                    // appended behind any leftovers, because the queue is never
                                    // cleared here.
                                    if (myLoadModulFilesToBeInstalled.size() > 0)
                                    {
                                        Trace.info(this.getClass(), 
                                                    "waitForResponseFromInstallRequest(ProductDataContainer anUP_ProductData, boolean anIsProgressInfoToBeSent)", 
                                                    "An indication is received that all load module file(s) have been installed from the resource layer." +
                                                    "\n\tAccording to the MAO layer it still remains load module files to be installed." +
                                                    "Make sure that all load module files really has been installed" +
                                                    "Load module files to be installed according to UP MO: " + myLoadModulFilesToBeInstalled);  
                                    }
                                    // InstallFinishedEvent is sent only for result 1, before
                                    // waiting on the notifier.
                                    InstallFinishedEvent anInstallNotification = new InstallFinishedEvent(this);
                                    myFileInstallerNotifier.installNotification(anInstallNotification);
                                }
                                else
                                {
                                    // Result 9: the installation was cancelled
                                    if (anInstallListResultInformation.result == 9)
                                    {
                                        if (Trace.valid(this.getClass(), 22))
                                        {
                                            Trace.debug(this.getClass(), 22, "waitForResponseFromInstallRequest(ProductDataContainer anUP_ProductData, boolean anIsProgressInfoToBeSent)", 
                                                "The installation of load modules has been successfully interrupted.");
                                        }
                                        // Cancellation leaves the loop through its own exception,
                                        // so the handler below can send InstallCancelledEvent
                                        // instead of a failure event.
                                        throw new InstallOfLoadModulesCancelledException("The installation of load modules has been successfully interrupted");
                                    }
                                    else 
                                    {
                                        // This call always throws. For any result other than 1 and
                                        // 9, the code after this branch is never reached, so only
                                        // the success path gets to the wait and return below.
                                        throwInstallRejectedException(anInstallListResultInformation.result, anInstallListResultInformation.errorInformation, anUP_ProductData);
                                    }
                                }
                        // On success, waits until the notifier has finished with the load module
                        // files before returning, so installLoadModules only returns after that
                        // point.
                        if (myFileInstallerNotifier != null)
                        {
                            myFileInstallerNotifier.waitForAllLoadModuleFilesToProperlyInstalled();
                        }
                        return;
                    }
                    else
                    {
                        // Unknown response types are logged at info level and otherwise ignored;
                        // the loop reads the next response.
                        Trace.info(this.getClass(), 
                                "waitForResponseFromInstallRequest(ProductDataContainer anUP_ProductData, boolean anIsProgressInfoToBeSent)", 
                                "Unexpected type in response signal '" + "OsaSwInstallListRsp" + "'." +
                                "\n\tType: " + anInstallListResultInformation.type); 
                    }
                }
            }
        }
        catch (InstallOfLoadModulesCancelledException e)
        {
            if (Trace.valid(this.getClass(), 22))
            {
                Trace.debug(this.getClass(), 22, "waitForResponseFromInstallRequest(ProductDataContainer anUP_ProductData, boolean anIsProgressInfoToBeSent)", 
                            "InstallOfLoadModulesCancelledException caught: " + e.toString());
            }
            // Being listed ahead of the rejection handler, cancellation and time-out get their own
            // events. A cancellation sends InstallCancelledEvent, waits for the notifier to
            // finish, and then rethrows unchanged.
            InstallCancelledEvent anInstallNotification = new InstallCancelledEvent(this);
            myFileInstallerNotifier.installNotification(anInstallNotification);
            if (myFileInstallerNotifier != null)
            {
                myFileInstallerNotifier.waitForAllLoadModuleFilesToProperlyInstalled();
            }
            throw e;
        }
        catch (InstallOfLoadModulesTimeOutException e)
        {
            if (Trace.valid(this.getClass(), 22))
            {
                Trace.debug(this.getClass(), 22, "waitForResponseFromInstallRequest(ProductDataContainer anUP_ProductData, boolean anIsProgressInfoToBeSent)", 
                            "InstallOfLoadModulesTimeOutException caught: " + e.toString());
            }
            // A time-out sends the failed event in its form with true, waits for the notifier, and
            // rethrows unchanged.
            InstallFailedEvent anInstallNotification = new InstallFailedEvent(this, true);
            myFileInstallerNotifier.installNotification(anInstallNotification);
            if (myFileInstallerNotifier != null)
            {
                myFileInstallerNotifier.waitForAllLoadModuleFilesToProperlyInstalled();
            }
            throw e;
        }
        catch (InstallOfLoadModulesRejectedException e)
        {
            if (Trace.valid(this.getClass(), 22))
            {
                Trace.debug(this.getClass(), 22, "waitForResponseFromInstallRequest(ProductDataContainer anUP_ProductData, boolean anIsProgressInfoToBeSent)", 
                            "InstallOfLoadModulesRejectedException caught: " + e.toString());
            }
            // Rejections thrown by throwInstallRejectedException have already waited for the
            // notifier, so only the failed event is sent here, in the one-argument form.
            InstallFailedEvent anInstallNotification = new InstallFailedEvent(this);
            myFileInstallerNotifier.installNotification(anInstallNotification);
            throw e;
        }
        catch (FroNotAccessibleException e)
        {
            if (Trace.valid(this.getClass(), 22))
            {
                Trace.debug(this.getClass(), 22, "waitForResponseFromInstallRequest(ProductDataContainer anUP_ProductData, boolean anIsProgressInfoToBeSent)", 
                            "FroNotAccessibleException caught: " + e.toString());
            }
            // An unreachable FRO is handled like a time-out: the failed event goes out in the form
            // with true, the notifier is awaited, and the exception is converted into the declared
            // rejection type.
            InstallFailedEvent anInstallNotification = new InstallFailedEvent(this, true);
            myFileInstallerNotifier.installNotification(anInstallNotification);
            if (myFileInstallerNotifier != null)
            {
                myFileInstallerNotifier.waitForAllLoadModuleFilesToProperlyInstalled();
            }
            // The message names the notifier's first pending module. It is read here, before the
            // finally block clears the field.
            throw new InstallOfLoadModulesRejectedException("\n\tWhen waiting for response from the installation request from the resource layer " +
                                                            "\n\trequest got timed out." +
                                                            "\n\tProductNumberAndRevision: " + myFileInstallerNotifier.getFirstLoadModuleToBeInstalled() +
                                                            "\n\tOrigin Exception: " + e.toString());       
        }    
        catch (Exception e)
        {
            Trace.error(this.getClass(), 
                        "waitForResponseFromInstallRequest(ProductDataContainer anUP_ProductData, boolean anIsProgressInfoToBeSent)", 
                        "Exception caught: " + e.toString(),
                        e);
            // Any other exception is logged, reported as a failure with the form with true, and
            // converted after the notifier has finished.
            InstallFailedEvent anInstallNotification = new InstallFailedEvent(this, true);
            myFileInstallerNotifier.installNotification(anInstallNotification);
            if (myFileInstallerNotifier != null)
            {
                myFileInstallerNotifier.waitForAllLoadModuleFilesToProperlyInstalled();
            }
            throw new InstallOfLoadModulesRejectedException("\n\tWhen waiting for response from the installation request from the resource layer " +
                                                            "\n\tan unexpected exception was caught." +
                                                            "\n\tProductNumberAndRevision: " + myFileInstallerNotifier.getFirstLoadModuleToBeInstalled() +
                                                            "\n\tOrigin Exception: " + e.toString());       
        }    
        catch (Error e)
        {
            Trace.error(this.getClass(), 
                        "waitForResponseFromInstallRequest(ProductDataContainer anUP_ProductData, boolean anIsProgressInfoToBeSent)", 
                        "Error caught: " + e.toString(),
                        e);
            // Errors are handled like exceptions, so the notifier still receives a final event
            // before the rejection is thrown.
            InstallFailedEvent anInstallNotification = new InstallFailedEvent(this, true);
            myFileInstallerNotifier.installNotification(anInstallNotification);
            if (myFileInstallerNotifier != null)
            {
                myFileInstallerNotifier.waitForAllLoadModuleFilesToProperlyInstalled();
            }
            throw new InstallOfLoadModulesRejectedException("\n\tWhen waiting for response from the installation request from the resource layer " +
                                                            "\n\tan unexpected error was caught." +
                                                            "\n\tProductNumberAndRevision: " + myFileInstallerNotifier.getFirstLoadModuleToBeInstalled() +
                                                            "\n\tOrigin Error: " + e.toString());       
        }   
        finally 
        {  
            // Clearing the field ends this installation's use of the notifier; installLoadModules
            // already holds its own reference to return. A later installation creates a new
            // notifier before sending.
            myFileInstallerNotifier = null;

            UpgradeStatusHolder.getInstance().setIsUpgradeOngoing(false);
        }
    }


    /** 
    * Method that writes final information to the load list file and closes it. 
    *
    * @param aFileWriter Type java.io.FileWriter.
    *
    * @exception InstallRejectedLoadListFileException
    * Exception thrown when for an unknown reason the final information to the load list file can not be written.
    */
    private void writeLoadListEndInformation(FileWriter aFileWriter)
        throws InstallRejectedLoadListFileException
    {
        if (Trace.valid(this.getClass(), 20))
        {
            Trace.debug(this.getClass(), 20, "writeLoadListEndInformation(FileWriter aFileWriter)", 
                        "aFileWriter: " + aFileWriter);
        }      
        try
        {
            // Closes the Contents and UpgradePackage elements opened by the header, for both
            // header formats, and then closes the writer. writeToLoadListFile's finally block
            // closes it again afterwards, which has no effect on a writer that is already closed.
            aFileWriter.write("  </Contents>\n\n" +
                                "</UpgradePackage>\n");
            aFileWriter.close();
        }
        catch (Throwable e)
        {
            Trace.error(this.getClass(), 
                        "writeLoadListEndInformation(FileWriter aFileWriter)", 
                        "Error caught when writing to the load list file.",
                        e);
            // Any failure, even an Error, becomes a load list rejection. Only getMessage is kept,
            // which may be null for some throwables.
            throw new InstallRejectedLoadListFileException("Error caught when writing to the load list file." +
                                                           "\n\tError: " + e.getMessage());
        }
    }


    /** 
    * Method that writes initial information to the load list file, in the format supported by the Osa Sw Install function. 
    *
    * @param aFileWriter Type java.io.FileWriter.
    * @param anUP_ProductData Contains product data information for the upgrade package.
    *
    * @exception InstallRejectedLoadListFileException
    * Exception thrown when for an unknown reason the initial information to the load list file can not be written.
    */
    private void writeLoadListInitialInformation(FileWriter aFileWriter, ProductDataContainer anUP_ProductData)
        throws InstallRejectedLoadListFileException
    {
        if (Trace.valid(this.getClass(), 20))
        {
            Trace.debug(this.getClass(), 20, "writeLoadListInitialInformation(FileWriter aFileWriter, String anUpgradePackageDocumentNumber, String anUpgradePackageDocumentRevision, String anUpgradePackageProductName, String anUpgradePackageProductionDate)", 
                        "anUP_ProductData: " + anUP_ProductData);
        }
        try
        {
            OsaSwInstallProxyAccess anOsaSwInstallProxyAccess = (OsaSwInstallProxyAccess) ServiceLocatorFacade.getRepository().getService(OsaSwInstallProxyAccess.class);
            // The header format depends on whether the install function currently supports the
            // "SU_2" version: if so, the newer quoted format is written, otherwise the older one.
            // writeLoadModuleInformation repeats the same check for each entry, so the header and
            // entries match as long as the answer does not change during one write.
            if (SU_AccessVersionHandler.getInstance().isCurrentlySupported("SU_2",
                anOsaSwInstallProxyAccess))
            {
                writeLoadListInitialInformationV2(aFileWriter, anUP_ProductData);
            }
            else
            {
                writeLoadListInitialInformationV1(aFileWriter, anUP_ProductData);
            }
        }
        catch (SU_ConditionalException e)
        {
            // A failed version lookup aborts the load list as a load list rejection before
            // anything is written to the file.
            Trace.error(this.getClass(), 
                        "writeLoadListInitialInformation(FileWriter aFileWriter, String anUpgradePackageDocumentNumber, String anUpgradePackageDocumentRevision, String anUpgradePackageProductName, String anUpgradePackageProductionDate)", 
                        "Failed to look up the version of Osa Sw Install function (aborting)");
            throw new InstallRejectedLoadListFileException("Failed to look up the version of Osa Sw Install function (aborting)." + 
                                                           "\n\tanUP_ProductData: " + anUP_ProductData + 
                                                           "\n\tSU_ConditionalException: " + e);
        }
    }


    /** 
    * Method that writes initial information to the load list file. 
    *
    * @param aFileWriter Type java.io.FileWriter.
    * @param anUP_ProductData Contains product data information for the upgrade package.
    *
    * @exception InstallRejectedLoadListFileException
    * Exception thrown when for an unknown reason the initial information to the load list file can not be written.
    */
    private void writeLoadListInitialInformationV1(FileWriter aFileWriter, ProductDataContainer anUP_ProductData)
        throws InstallRejectedLoadListFileException
    {
        if (Trace.valid(this.getClass(), 20))
        {
            Trace.debug(this.getClass(), 20, "writeLoadListInitialInformationV1(FileWriter aFileWriter, ProductDataContainer anUP_ProductData)", 
                        "anUP_ProductData: " + anUP_ProductData);
        }
        try
        {
            // Older format: the first line lacks the question mark of an XML declaration, and
            // attribute values have no quotes. Example with name P, number N and revision R:
            // title=P, docno=N and revision=R. The Contents element is left open for the module
            // entries and is closed by writeLoadListEndInformation.
            aFileWriter.write("<xml version=\"1.0\">\n" +
                                "<UpgradePackage>\n" +
                                "  <Title title=" + anUP_ProductData.getName() + "/>\n" +
                                "  <DocNo docno=" + anUP_ProductData.getNumber() + "/>\n" +
                                "  <Revision revision=" + anUP_ProductData.getRevision() + "/>\n" +
                                "  <Date date=" + anUP_ProductData.getDate() + "/>\n" +
                                "  <Contents>\n");
        }
        catch (Throwable e)
        {
            Trace.error(this.getClass(), 
                        "writeLoadListInitialInformationV1(FileWriter aFileWriter, ProductDataContainer anUP_ProductData)", 
                        "Throwable caught when writing to the load list file." +
                        "\n\tanUP_ProductData: " + anUP_ProductData, 
                        e);
            // Any failure while writing the header, including an I/O error from the writer, is
            // turned into a load list rejection that carries the product data.
            throw new InstallRejectedLoadListFileException("Throwable caught when writing to the load list file." + 
                                                           "\n\tanUP_ProductData: " + anUP_ProductData + 
                                                           "\n\tException: " + e);
        }
    }


    /** 
    * Method that writes initial information to the load list file. 
    *
    * @param aFileWriter Type java.io.FileWriter.
    * @param anUP_ProductData Contains product data information for the upgrade package.
    *
    * @exception InstallRejectedLoadListFileException
    * Exception thrown when for an unknown reason the initial information to the load list file can not be written.
    */
    private void writeLoadListInitialInformationV2(FileWriter aFileWriter, ProductDataContainer anUP_ProductData)
        throws InstallRejectedLoadListFileException
    {
        if (Trace.valid(this.getClass(), 20))
        {
            Trace.debug(this.getClass(), 20, "writeLoadListInitialInformationV2(FileWriter aFileWriter, ProductDataContainer anUP_ProductData)", 
                        "anUP_ProductData: " + anUP_ProductData);
        }
        try
        {
            // Newer format: a real XML declaration with UTF-8 encoding, a doctype line, blank
            // lines between blocks, and attribute values in double quotes with spaces around the
            // equals sign. For name P, for example, the Title element carries title = "P". Like
            // the older format, it leaves Contents open.
            aFileWriter.write("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n" +
                                "<!DOCTYPE UpgradePackage>\n\n" + 
                                "<UpgradePackage>\n\n" + 
                                "  <Title title = \"" + anUP_ProductData.getName() + "\"/>\n" +
                                "  <DocNo docno = \"" + anUP_ProductData.getNumber() + "\"/>\n" +
                                "  <Revision revision = \"" + anUP_ProductData.getRevision() + "\"/>\n" +
                                "  <Date date = \"" + anUP_ProductData.getDate() + "\"/>\n" +
                                "  <Contents>\n");
        }
        catch (Throwable e)
        {
            Trace.error(this.getClass(), 
                        "writeLoadListInitialInformationV2(FileWriter aFileWriter, ProductDataContainer anUP_ProductData)", 
                        "Throwable caught when writing to the load list file." +
                        "\n\tanUP_ProductData: " + anUP_ProductData, 
                        e);
            // Failures are converted exactly as in the older variant, so the caller cannot tell
            // which format was being written.
            throw new InstallRejectedLoadListFileException("Throwable caught when writing to the load list file." + 
                                                           "\n\tanUP_ProductData: " + anUP_ProductData + 
                                                           "\n\tException: " + e);
        }
    }


    /** 
    * Method that writes information to the load list file regarding the specific load module. 
    *
    * @param aLoadListFileWriter Type 'java.io.FileWriter'. Writer for the load list file.
    * @param aLoadModuleProxyInterface Type 'LoadModuleProxyInterface'. Contains all information regarding the Load Module.
    * @param anInstallLM_Containers The InstallLM objects associated with the specific load module from the element 'InstallUp' of the UCF file. 
    * Type 'java.util.Vector<InstallLM_Container>'. 
    * @param anInstallSM_Interfaces Type 'java.util.Collection(Interface InstallSM_Interface)'. 
    * @param aDocumentObjectProxyInterface Parsed UCF elements, such as LoadModule and InstallUp.
    * Type 'DocumentObjectProxyInterface'.
    * @param anUpgradePackageControlFileSourcePathOnFTP_Server Source path of UCF file on FTP server.
    * Type 'java.lang.String'.
    * @param aProductNumberAndRevision Product Number, Product Revision and Product Release for the specific load module.
    * Type 'ProductNumberAndRevision'.
    * @param anIsForcedInstall. Type 'java.lang.Boolean'. True - Force install Load Modules. <BR>False - Install Load Modules.
    *
    * @exception InstallRejectedLoadListFileException
    * Exception 'InstallRejectedLoadListFileException' thrown when for an unknown reason load module information can not be written to the load list file.
    */
    private void writeLoadListLoadModuleInformation(FileWriter aLoadListFileWriter, 
                                                    LoadModuleProxyInterface aLoadModuleProxyInterface, 
                                                    Vector anInstallLM_Containers, 
                                                    Collection anInstallSM_Interfaces, 
                                                    DocumentObjectProxyInterface aDocumentObjectProxyInterface, 
                                                    String anUpgradePackageControlFileSourcePathOnFTP_Server,
                                                    ProductNumberAndRevision aProductNumberAndRevision,
                                                    boolean anIsForcedInstall)
        throws InstallRejectedLoadListFileException

    {
        if (Trace.valid(this.getClass(), 20))
        {
            Trace.debug(this.getClass(), 20, "writeLoadListLoadModuleInformation(FileWriter aLoadListFileWriter, LoadModuleProxyInterface aLoadModuleProxyInterface, Vector anInstallLM_Containers, Collection anInstallSM_Interfaces, DocumentObjectProxyInterface aDocumentObjectProxyInterface, ProductNumberAndRevision aProductNumberAndRevision, boolean anIsForcedInstall)", 
                        "aLoadListFileWriter: " + aLoadListFileWriter +
                        "\n\taLoadModuleProxyInterface: " + aLoadModuleProxyInterface +
                        "\n\tanInstallLM_Containers: " + anInstallLM_Containers +
                        "\n\tanInstallSM_Interfaces: " + anInstallSM_Interfaces +
                        "\n\taDocumentObjectProxyInterface: " + aDocumentObjectProxyInterface +
                        "\n\tanUpgradePackageControlFileSourcePathOnFTP_Server: " + anUpgradePackageControlFileSourcePathOnFTP_Server +
                        "\n\taProductNumberAndRevision: " + aProductNumberAndRevision +
                        "\n\tanIsForcedInstall: " + anIsForcedInstall);           
        }

        try
        {
            // Files listed directly by InstallLM containers are written first, then one file per
            // InstallSM. Both calls use the same writer, so the entries for one load module stay
            // together in that order.
            int theNumberOfLoadModuleFilesDirectFromInstallLMs = writeInstallLM_ToLoadModuleInformation(aLoadListFileWriter, 
                                                                                                        anInstallLM_Containers,
                                                                                                        aDocumentObjectProxyInterface,
                                                                                                        anUpgradePackageControlFileSourcePathOnFTP_Server,
                                                                                                        aProductNumberAndRevision,
                                                                                                        aLoadModuleProxyInterface,
                                                                                                        anIsForcedInstall);

            int theNumberOfLoadModuleFilesRelatedToInstallSMs = writeInstallSMsToLoadModuleInformation(aLoadListFileWriter,
                                                                                                        anInstallLM_Containers,
                                                                                                        anInstallSM_Interfaces,
                                                                                                        aDocumentObjectProxyInterface,
                                                                                                        anUpgradePackageControlFileSourcePathOnFTP_Server,
                                                                                                        aProductNumberAndRevision,
                                                                                                        aLoadModuleProxyInterface,
                                                                                                        anIsForcedInstall);
            
            // Example: two InstallLM containers with directory "no" plus one InstallSM give 2 + 1
            // = 3, and 3 is appended to the count queue for this module.
            int theTotalNumberOfLoadModuleFilesToBeDownloaded = theNumberOfLoadModuleFilesDirectFromInstallLMs + theNumberOfLoadModuleFilesRelatedToInstallSMs; 

            // A module with no files is not queued, since it will produce no install indications.
            // A zero entry at the head would be removed by the first indication of the next
            // module, which would shift every later count.
            if (theTotalNumberOfLoadModuleFilesToBeDownloaded > 0)
            {
                // Boxed as an Integer because the Vector holds objects; the wait loop reads it
                // back with intValue.
                myLoadModulFilesToBeInstalled.add(new Integer(theTotalNumberOfLoadModuleFilesToBeDownloaded));
            }
            else
            {
                if (Trace.valid(this.getClass(), 22))
                {
                    Trace.debug(this.getClass(), 22, "writeLoadListLoadModuleInformation(FileWriter aLoadListFileWriter, LoadModuleProxyInterface aLoadModuleProxyInterface, Vector anInstallLM_Containers, Collection anInstallSM_Interfaces, DocumentObjectProxyInterface aDocumentObjectProxyInterface, ProductNumberAndRevision aProductNumberAndRevision)", 
                                "A load module has been identified that do not have any file to be downloaded according to the InstallLM element in UCF." + 
                                "\n\tProduct number of load module: " + aLoadModuleProxyInterface.getProductNumber() +
                                "\n\tProduct revision of load module: " + aLoadModuleProxyInterface.getProductRevision());  
                }
            }
        
            if (Trace.valid(this.getClass(), 22))
            {
                Trace.debug(this.getClass(), 22, "writeLoadListLoadModuleInformation(FileWriter aLoadListFileWriter, LoadModuleProxyInterface aLoadModuleProxyInterface, Vector anInstallLM_Containers, Collection anInstallSM_Interfaces, DocumentObjectProxyInterface aDocumentObjectProxyInterface, ProductNumberAndRevision aProductNumberAndRevision)", 
                            "Before returning - myLoadModulFilesToBeInstalled: " + myLoadModulFilesToBeInstalled);
            }
        }
        catch (Throwable e)
        {
            // Any Throwable ends up as a new InstallRejectedLoadListFileException carrying only
            // the original message. That includes a rejection from selectInstallLM_Container or a
            // null value inside the containers. Entries written before the failure remain in the
            // writer.
            Trace.error(this.getClass(), 
                        "writeLoadListLoadModuleInformation(FileWriter aLoadListFileWriter, LoadModuleProxyInterface aLoadModuleProxyInterface, Vector anInstallLM_Containers, Collection anInstallSM_Interfaces, DocumentObjectProxyInterface aDocumentObjectProxyInterface, ProductNumberAndRevision aProductNumberAndRevision)", 
                        "Throwable caught when writing to the load list file." + 
                        "aLoadListFileWriter: " + aLoadListFileWriter +
                        "\n\taLoadModuleProxyInterface: " + aLoadModuleProxyInterface +
                        "\n\tanInstallLM_Containers: " + anInstallLM_Containers +
                        "\n\taDocumentObjectProxyInterface: " + aDocumentObjectProxyInterface + 
                        "\n\taProductNumberAndRevision: " + aProductNumberAndRevision +
                        "\n\tanUpgradePackageControlFileSourcePathOnFTP_Server: " + anUpgradePackageControlFileSourcePathOnFTP_Server +
                        "\n\tanIsForcedInstall: " + anIsForcedInstall,
                        e);
            throw new InstallRejectedLoadListFileException("Throwable caught when writing to the load list file." + 
                                                           "aLoadListFileWriter: " + aLoadListFileWriter +
                                                           "\n\taLoadModuleProxyInterface: " + aLoadModuleProxyInterface +
                                                           "\n\tanInstallLM_Containers: " + anInstallLM_Containers +
                                                           "\n\taDocumentObjectProxyInterface: " + aDocumentObjectProxyInterface + 
                                                           "\n\tanUpgradePackageControlFileSourcePathOnFTP_Server: " + anUpgradePackageControlFileSourcePathOnFTP_Server +
                                                           "\n\taProductNumberAndRevision: " + aProductNumberAndRevision +
                                                           "\n\tError: " + e.getMessage());
        }
    }


    /**
    * Method that writes InstallLM objects that are not present in a directory to the load list file.
    *
    * @param aLoadListFileWriter Type 'java.io.FileWriter'. Writer for the load list file.
    * @param anInstallLM_Containers The InstallLM objects associated with the specific load module from the element 'InstallUp' of the UCF file.
    * @param aDocumentObjectProxyInterface Parsed UCF elements, such as LoadModule and InstallUp.
    * Type 'DocumentObjectProxyInterface'.
    * @param anUpgradePackageControlFileSourcePathOnFTP_Server Location/source for the UCF file on the FTP server.
    * Type 'java.lang.String'.
    * @param aProductNumberAndRevision Product Number, Product Revision and Product Release for the specific load module.
    * @param aLoadModuleProxyInterface Type 'LoadModuleProxyInterface'. Contains all information regarding the Load Module.
    * @param anIsForcedInstall. Type 'java.lang.Boolean'. True - Force install Load Modules. <BR>False - Install Load Modules.
    *
    * @return number of load module files to be installed. Type int.
    *
    * @exception InstallRejectedLoadListFileException
    * Exception thrown when for an unknown reason the information for InstallLM objects can not be written to the load list file.
    */
    private int writeInstallLM_ToLoadModuleInformation(FileWriter aLoadListFileWriter, 
                                                           Vector anInstallLM_Containers, 
                                                           DocumentObjectProxyInterface aDocumentObjectProxyInterface, 
                                                           String anUpgradePackageControlFileSourcePathOnFTP_Server,
                                                           ProductNumberAndRevision aProductNumberAndRevision,
                                                           LoadModuleProxyInterface aLoadModuleProxyInterface,
                                                           boolean anIsForcedInstall)
        throws InstallRejectedLoadListFileException
    { 
        if (Trace.valid(this.getClass(), 20))
        {
            Trace.debug(this.getClass(), 20, "writeInstallLM_ToLoadModuleInformation(FileWriter aLoadListFileWriter, Vector anInstallLM_Containers, DocumentObjectProxyInterface aDocumentObjectProxyInterface, String anUpgradePackageControlFileSourcePathOnFTP_Server, ProductNumberAndRevision aProductNumberAndRevision, LoadModuleProxyInterface aLoadModuleProxyInterface, boolean anIsForcedInstall)",
                        "aLoadListFileWriter: " + aLoadListFileWriter +
                        "\n\tanInstallLM_Containers: " + anInstallLM_Containers +
                        "\n\taDocumentObjectProxyInterface: " + aDocumentObjectProxyInterface +
                        "\n\tanUpgradePackageControlFileSourcePathOnFTP_Server: " + anUpgradePackageControlFileSourcePathOnFTP_Server +
                        "\n\taProductNumberAndRevision: " + aProductNumberAndRevision + 
                        "\n\taLoadModuleProxyInterface: " + aLoadModuleProxyInterface + 
                        "\n\tanIsForcedInstall: " + anIsForcedInstall);        
        }
        InstallLM_Container anInstallLM_Container;
        String theSourceFilePath;
        String theDestinationFilePath;
        String theTransferMode;
        String theAdjustedLM_ID;
        // Counts only the entries this loop writes, starting from zero for each load module.
        int theNumberOfLoadModuleFiles = 0;
        
        // Containers are visited in their Vector order, so entries appear in the load list in the
        // order the parsed document supplies them.
        Iterator theInstallLM_ContainersIterator = anInstallLM_Containers.iterator();
        
        while (theInstallLM_ContainersIterator.hasNext())
        {
            anInstallLM_Container = (InstallLM_Container) theInstallLM_ContainersIterator.next();
            
            // Only containers whose directory value is "no", in any letter case, describe a single
            // file; the rest are skipped and not counted. A null directory value would throw here,
            // and the caller turns that into a load list rejection.
            if (anInstallLM_Container.getDirectory().equalsIgnoreCase("no"))
            {
                if (Trace.valid(this.getClass(), 22))
                {
                    Trace.debug(this.getClass(), 22, "writeLoadListLoadModuleInformation(FileWriter aLoadListFileWriter, LoadModuleProxyInterface aLoadModuleProxyInterface, Vector anInstallLM_Containers, Collection anInstallSM_Interfaces, MoDataProxyInterface aMoDataProxyInterface, DocumentObjectProxyInterface aDocumentObjectProxyInterface, ProductNumberAndRevision aProductNumberAndRevision)", 
                                "A load module file has been identified for a load module.");
                }
                // The parsed document resolves the source path from the container's source name,
                // the UCF location on the FTP server, and the module's raw product number and
                // revision.
                theSourceFilePath = aDocumentObjectProxyInterface.selectLoadModuleSourceAbsolutePath(anInstallLM_Container.getSrcFilePathName(), 
                                                                                                     anUpgradePackageControlFileSourcePathOnFTP_Server,
                                                                                                     aLoadModuleProxyInterface.getProductNumberRaw(),
                                                                                                     aLoadModuleProxyInterface.getProductRevisionRaw());
                // The destination path is resolved from the container's destination name and the
                // same raw product data, without the FTP location.
                theDestinationFilePath = aDocumentObjectProxyInterface.selectLoadModuleDestinationAbsolutePath(anInstallLM_Container.getDestFilePathName(), 
                                                                                                                aLoadModuleProxyInterface.getProductNumberRaw(),
                                                                                                                aLoadModuleProxyInterface.getProductRevisionRaw());

                // For the JVM or Other loader, a destination under the node's Java root that
                // already exists on the node is rewritten by
                // FilepathHandler.addInstallDirectoryToLoadModulePath. Destinations that do not
                // exist yet, and files of other loaders, keep the resolved path.
                if ((aLoadModuleProxyInterface.getLoaderName().equalsIgnoreCase(MoDataLM_LoaderNameValue.JVM) ||
                     aLoadModuleProxyInterface.getLoaderName().equalsIgnoreCase(MoDataLM_LoaderNameValue.Other)) &&
                     theDestinationFilePath.startsWith(mySystemUpgradeConstantsInterface.getNodeJavaRootPath()))
                {
                     if (new File(theDestinationFilePath).exists())
                     {
                        theDestinationFilePath = FilepathHandler.addInstallDirectoryToLoadModulePath(theDestinationFilePath);
                     }
                }

                // The load module id is the product number followed directly by the revision, with
                // no separator. For example, number N1 and revision R2 give "N1R2". Unlike the
                // paths, it uses the getters without the Raw suffix.
                theAdjustedLM_ID = aLoadModuleProxyInterface.getProductNumber() + aLoadModuleProxyInterface.getProductRevision();
                theTransferMode = InstallLM_FTP_TransferModeValue.getDefaultValue().toUpperCase();  // Use default value, no need for using value in MO.

                writeLoadModuleInformation(aLoadListFileWriter, 
                                        theTransferMode, 
                                        theSourceFilePath, 
                                        theDestinationFilePath,
                                        anInstallLM_Container.getFileSize(),
                                        theAdjustedLM_ID,
                                        anInstallLM_Container.getChecksum(),
                                        anIsForcedInstall);
                // Counted only after the entry is written, so the returned number equals the
                // entries this loop added to the load list.
                theNumberOfLoadModuleFiles++;
            }
        }


        return theNumberOfLoadModuleFiles;
    }



    /**
     * Writes one entry per InstallSM of the load module and returns how many were written. On a
     * normal return that number is always the size of the InstallSM collection. An InstallSM
     * without a matching InstallLM container aborts the whole load list through
     * selectInstallLM_Container.
     */
    private int writeInstallSMsToLoadModuleInformation(FileWriter aLoadListFileWriter, Vector anInstallLM_Containers, 
                                                     Collection anInstallSM_Interfaces, DocumentObjectProxyInterface aDocumentObjectProxyInterface,
                                                     String anUpgradePackageControlFileSourcePathOnFTP_Server,
                                                     ProductNumberAndRevision aProductNumberAndRevision,
                                                     LoadModuleProxyInterface aLoadModuleProxyInterface,
                                                     boolean anIsForcedInstall)
        throws InstallRejectedLoadListFileException
    {
        if (Trace.valid(this.getClass(), 20))
        {
            Trace.debug(this.getClass(), 20, "writeInstallSMsToLoadModuleInformation(FileWriter aLoadListFileWriter, Vector anInstallLM_Containers, Collection anInstallSM_Interfaces, DocumentObjectProxyInterface aDocumentObjectProxyInterface, String anUpgradePackageControlFileSourcePathOnFTP_Server, ProductNumberAndRevision aProductNumberAndRevision, LoadModuleProxyInterface aLoadModuleProxyInterface, boolean anIsForcedInstall)",
                        "aLoadListFileWriter: " + aLoadListFileWriter +
                        "\n\tanInstallLM_Containers: " + anInstallLM_Containers +
                        "\n\tanInstallSM_Interfaces: " + anInstallSM_Interfaces +      
                        "\n\taDocumentObjectProxyInterface: " + aDocumentObjectProxyInterface +
                        "\n\tanUpgradePackageControlFileSourcePathOnFTP_Server: " + anUpgradePackageControlFileSourcePathOnFTP_Server +
                        "\n\taProductNumberAndRevision: " + aProductNumberAndRevision + 
                        "\n\taLoadModuleProxyInterface: " + aLoadModuleProxyInterface + 
                        "\n\tanIsForcedInstall: " + anIsForcedInstall);        
        }
        
        InstallSMInterface anInstallSM_Interface;
        // The count rises once per loop pass, so no InstallSM can be skipped without an exception
        // leaving the method.
        int theNumberOfLoadModuleFilesInInstallSMs = 0;
        
        // InstallSMs are written in the collection's iteration order, after all the InstallLM
        // files of the same module.
        Iterator anInstallSM_InterfacesIterator = anInstallSM_Interfaces.iterator();
        while (anInstallSM_InterfacesIterator.hasNext())
        {
            anInstallSM_Interface = (InstallSMInterface) anInstallSM_InterfacesIterator.next();
            writeInstallSM_ToLM_Information(aLoadListFileWriter,  
                                          selectInstallLM_Container(anInstallSM_Interface, anInstallLM_Containers),
                                          anInstallSM_Interface, 
                                          aDocumentObjectProxyInterface,
                                          anUpgradePackageControlFileSourcePathOnFTP_Server,
                                          aProductNumberAndRevision,
                                          aLoadModuleProxyInterface,
                                          anIsForcedInstall);
            theNumberOfLoadModuleFilesInInstallSMs++;
        }
        
        return theNumberOfLoadModuleFilesInInstallSMs;
    }


    /**
    * Method that writes information to the load list file related to an InstallSM object.
    *
    * @param aLoadListFileWriter Type java.io.FileWriter. Writer for the load list file.
    * @param anInstallLM_Container The InstallLM object associated with the InstallSM. 
    * @param anInstallSM_Interface The InstallSM object from the UCF file.
    * @param aDocumentObjectProxyInterface Parsed UCF elements, such as LoadModule and InstallUp.
    * Type DocumentObjectProxyInterface.
    * @param anUpgradePackageControlFileSourcePathOnFTP_Server Location/source for the UCF file on the FTP server.
    * Type java.lang.String.
    * @param aProductNumberAndRevision Product Number, Product Revision and Product Release for the specific load module.
    * @param aLoadModuleProxyInterface Type LoadModuleProxyInterface. Contains all information regarding the Load Module.
    * @param anIsForcedInstall. Type java.lang.Boolean. True - Force install Load Modules. <BR>False - Install Load Modules.
    *
    * @exception InstallRejectedLoadListFileException
    * Exception thrown when for an unknown reason the information related to an InstallSM object can not be written to the load list file.
    */
    private void writeInstallSM_ToLM_Information(FileWriter aLoadListFileWriter, 
                                                    InstallLM_Container anInstallLM_Container, 
                                                    InstallSMInterface anInstallSM_Interface, 
                                                    DocumentObjectProxyInterface aDocumentObjectProxyInterface, 
                                                    String anUpgradePackageControlFileSourcePathOnFTP_Server,
                                                    ProductNumberAndRevision aProductNumberAndRevision,
                                                    LoadModuleProxyInterface aLoadModuleProxyInterface,
                                                    boolean anIsForcedInstall)
         throws InstallRejectedLoadListFileException
    { 
        if (Trace.valid(this.getClass(), 20))
        {
            Trace.debug(this.getClass(), 20, "writeInstallSM_ToLM_Information(FileWriter aLoadListFileWriter, InstallLM_Container anInstallLM_Container, InstallSM_Interface anInstallSM_Interface, DocumentObjectProxyInterface aDocumentObjectProxyInterface, String anUpgradePackageControlFileSourcePathOnFTP_Server, ProductNumberAndRevision aProductNumberAndRevision, LoadModuleProxyInterface aLoadModuleProxyInterface, boolean anIsForcedInstall)",
                        "aLoadListFileWriter: " + aLoadListFileWriter +
                        "\n\tanInstallLM_Containers: " + anInstallLM_Container +
                        "\n\tanInstallSM_Interfaces: " + anInstallSM_Interface +      
                        "\n\taDocumentObjectProxyInterface: " + aDocumentObjectProxyInterface +
                        "\n\tanUpgradePackageControlFileSourcePathOnFTP_Server: " + anUpgradePackageControlFileSourcePathOnFTP_Server +
                        "\n\taProductNumberAndRevision: " + aProductNumberAndRevision + 
                        "\n\taLoadModuleProxyInterface: " + aLoadModuleProxyInterface + 
                        "\n\tanIsForcedInstall: " + anIsForcedInstall);        
        }
        String theSourceFilePath;
        String theDestinationFilePath;
        String theTransferMode;
        String theAdjustedLM_ID;
        
        // The source and destination are the paired InstallLM container's paths with "." and the
        // InstallSM's extension appended. The InstallSM itself supplies no path.
        theSourceFilePath = getSrcFilePathForSM_File(anInstallSM_Interface,
                                                     anInstallLM_Container,
                                                     anUpgradePackageControlFileSourcePathOnFTP_Server,
                                                     aProductNumberAndRevision,
                                                     aDocumentObjectProxyInterface,
                                                     aLoadModuleProxyInterface);
        theDestinationFilePath = getDestFilePathForSM_File(anInstallSM_Interface,
                                                           anInstallLM_Container,
                                                           aProductNumberAndRevision,
                                                           aDocumentObjectProxyInterface,
                                                           aLoadModuleProxyInterface); 


        // The existing-file check here uses the containing load module's own destination, not the
        // InstallSM file path. An InstallSM file under the Java root is therefore rewritten when
        // the module's main file already exists on the node, even if the InstallSM file itself
        // does not.
        if ((aLoadModuleProxyInterface.getLoaderName().equalsIgnoreCase(MoDataLM_LoaderNameValue.JVM) ||
             aLoadModuleProxyInterface.getLoaderName().equalsIgnoreCase(MoDataLM_LoaderNameValue.Other)) &&
             theDestinationFilePath.startsWith(mySystemUpgradeConstantsInterface.getNodeJavaRootPath()))
        {
            // Resolved from the paired container's destination name, giving the same path that
            // writeInstallLM_ToLoadModuleInformation would produce for that container.
            String aDestFilePathForContainingLoadModule = aDocumentObjectProxyInterface.selectLoadModuleDestinationAbsolutePath(anInstallLM_Container.getDestFilePathName(),
                                                                                                                    aLoadModuleProxyInterface.getProductNumberRaw(),
                                                                                                                    aLoadModuleProxyInterface.getProductRevisionRaw());
            if (new File(aDestFilePathForContainingLoadModule).exists())
            {
                theDestinationFilePath = FilepathHandler.addInstallDirectoryToLoadModulePath(theDestinationFilePath);
            }
        }

        // Built with the same formula as the InstallLM entries, so every file of one module
        // carries the same id.
        theAdjustedLM_ID = aLoadModuleProxyInterface.getProductNumber() + aLoadModuleProxyInterface.getProductRevision();
        theTransferMode = InstallLM_FTP_TransferModeValue.getDefaultValue().toUpperCase();  // Use default value, no need for using value in MO.

        // Size and checksum come from the InstallSM, not from the paired container.
        writeLoadModuleInformation(aLoadListFileWriter, 
                                theTransferMode, 
                                theSourceFilePath, 
                                theDestinationFilePath,
                                anInstallSM_Interface.getFileSize(),
                                theAdjustedLM_ID, 
                                anInstallSM_Interface.getChecksum(),
                                anIsForcedInstall);
    }


    /**
    * Method that selects the InstallLM container associated with an InstallSM container.
    * If there is only one InstallLM container it is selected, otherwise the one whose destination
    * path matches the destination path reference of the InstallSM.
    *
    * @param anInstallSM_Interface Supported interfaces are: LCT InstallSMs, IPT InstallSMs etc. Type 'InstallSMInterface'.
    * @param anInstallLM_Containers Installation information elements containing information regarding destination path and physical file for the load module file. Type java.util.Collection(Interface InstallLM_Container). 
    *
    * @return Type Installation information element containing information regarding destination path and physical file for the InstallSM load module file.
    * If none InstallLM associated with the InstallSM an exception is thrown.
    *
    * @exception InstallRejectedLoadListFileException
    * Exception thrown when the installation has been rejected due to an error in the load list file.
    */
    private InstallLM_Container selectInstallLM_Container(InstallSMInterface anInstallSM_Interface, 
                                                     Collection anInstallLM_Containers)
        throws InstallRejectedLoadListFileException
    {
        if (Trace.valid(this.getClass(), 20))
        {
            Trace.debug(this.getClass(), 20, "selectInstallLM_Container(InstallSMInterface anInstallSM_Interface, Collection anInstallLM_Containers)", 
                        "anInstallSM_Interface: " + anInstallSM_Interface +
                        "\n\tanInstallLM_Containers: " + anInstallLM_Containers);
        }
        
        // With a single container, it is returned without comparing paths, whatever its
        // destination name and directory value.
        if (anInstallLM_Containers.size() == 1)
        {
            return (InstallLM_Container) anInstallLM_Containers.iterator().next();
        }
        else 
        {
            Iterator theInstallLM_ContainersIterator = anInstallLM_Containers.iterator();
            InstallLM_Container anInstallLM_Container;
        
            while (theInstallLM_ContainersIterator.hasNext())
            {
                anInstallLM_Container = (InstallLM_Container) theInstallLM_ContainersIterator.next();
                // With several containers, the first whose destination name equals the InstallSM's
                // reference is used; containers with a null name never match. An empty collection,
                // or one with no match, falls through to the rejection below.
                if ((anInstallLM_Container.getDestFilePathName() != null) && 
                    (anInstallLM_Container.getDestFilePathName().equals(anInstallSM_Interface.getDestFilePathNameRef())))
                {
                    return anInstallLM_Container;
                }
            }
        }
        
        Trace.error(this.getClass(), 
                    "selectInstallLM_Container(InstallSMInterface anInstallSM_Interface, Collection anInstallLM_Containers)", 
                    "Couldn't find any InstallLM_Container that matches the InstallSM_Interface." +
                    "\n\tanInstallSM_Interface: " + anInstallSM_Interface +
                    "\n\tanInstallLM_Containers: " + anInstallLM_Containers);
        
        // Reaching here means no container could be paired, and the whole load list is rejected
        // instead of writing an entry with a guessed path.
        throw new InstallRejectedLoadListFileException("Couldn't find any InstallLM_Container that matches the InstallSM_Interface." +
                                                          "\n\tanInstallSM_Interface: " + anInstallSM_Interface +
                                                          "\n\tanInstallLM_Containers: " + anInstallLM_Containers);
    }


    /**
    * Method that selects the full destination file path, including the extension, for a file associated with an InstallSM.
    *
    * @param anInstallSM_Interface The InstallSM related to the specific file. Type 'InstallSM_Interface'.
    * @param anInstallLM_Container The InstallLM related to the InstallSM. Type 'InstallLM_Container'.
    * @param aProductNumberAndRevision Product Number, Product Revision and Product Release for the specific load module. Type 'ProductNumberAndRevision'.
    * @param aDocumentObjectProxyInterface Parsed UCF elements, such as LoadModule and InstallUp. Type 'DocumentObjectProxyInterface'.
    * @param aLoadModuleProxyInterface Type 'LoadModuleProxyInterface'. Contains all information regarding the Load Module.
    *
    * @return The full file path, including extension, for the file associated with the specific InstallSM. Type java.lang.String.
    */
    private String getDestFilePathForSM_File(InstallSMInterface anInstallSM_Interface, 
                                             InstallLM_Container anInstallLM_Container,
                                             ProductNumberAndRevision aProductNumberAndRevision,
                                             DocumentObjectProxyInterface aDocumentObjectProxyInterface, 
                                             LoadModuleProxyInterface aLoadModuleProxyInterface)
    {
        if (Trace.valid(this.getClass(), 20))
        {
            Trace.debug(this.getClass(), 20, "getDestFilePathForSM_File(InstallSM_Interface anInstallSM_Interface, InstallLM_Container anInstallLM_Container, ProductNumberAndRevision aProductNumberAndRevision, DocumentObjectProxyInterface aDocumentObjectProxyInterface, LoadModuleProxyInterface aLoadModuleProxyInterface)", 
                        "anInstallSM_Interface: " + anInstallSM_Interface +
                        "\n\tanInstallLM_Container: " + anInstallLM_Container +
                        "\n\taProductNumberAndRevision: " + aProductNumberAndRevision +
                        "\n\taDocumentObjectProxyInterface: " + aDocumentObjectProxyInterface +
                        "\n\taLoadModuleProxyInterface: " + aLoadModuleProxyInterface);
        }
        String theDestinationFilePath = "";
        // The container's destination name is resolved with the module's raw product number and
        // revision, as for InstallLM files.
        theDestinationFilePath = aDocumentObjectProxyInterface.selectLoadModuleDestinationAbsolutePath(anInstallLM_Container.getDestFilePathName(), 
                                                                                                       aLoadModuleProxyInterface.getProductNumberRaw(),
                                                                                                       aLoadModuleProxyInterface.getProductRevisionRaw());

        // Example: a resolved destination "/d/lm" and extension "sig" give "/d/lm.sig".
        theDestinationFilePath = theDestinationFilePath + DOT + anInstallSM_Interface.getExtension();
       
        return theDestinationFilePath;
    }


    /**
    * Method that selects the full source file path, including the extension, for a file associated with an InstallSM.
    *
    * @param anInstallSM_Interface Supported interfaces are: LCT InstallSMs, IPT InstallSMs etc. Type 'InstallSM_Interface'.
    * @param anInstallLM_Container Installation information elements containing information regarding destination path and physical file for the load module file. Type 'InstallLM_Container'.
    * @param anUpgradePackageControlFileSourcePathOnFTP_Server Source path of UCF file on FTP server. Type 'java.lang.String'.
    * @param aProductNumberAndRevision Product Number, Product Revision and Product Release for the specific load module. Type 'ProductNumberAndRevision'.
    * @param aDocumentObjectProxyInterface Parsed UCF elements, such as LoadModule and InstallUp. Type 'DocumentObjectProxyInterface'.
    * @param aLoadModuleProxyInterface Type 'LoadModuleProxyInterface'. Contains all information regarding the Load Module.
    *
    * @return The full file path, including extension, for the file associated with the specific InstallSM. Type java.lang.String.
    */
    private String getSrcFilePathForSM_File(InstallSMInterface anInstallSM_Interface, 
                                            InstallLM_Container anInstallLM_Container, 
                                            String anUpgradePackageControlFileSourcePathOnFTP_Server, 
                                            ProductNumberAndRevision aProductNumberAndRevision,
                                            DocumentObjectProxyInterface aDocumentObjectProxyInterface,
                                            LoadModuleProxyInterface aLoadModuleProxyInterface)
    {
        if (Trace.valid(this.getClass(), 20))
        {
            Trace.debug(this.getClass(), 20, "getSrcFilePathForSM_File(InstallSM_Interface anInstallSM_Interface, InstallLM_Container anInstallLM_Container, String anUpgradePackageControlFileSourcePathOnFTP_Server, ProductNumberAndRevision aProductNumberAndRevision, DocumentObjectProxyInterface aDocumentObjectProxyInterface, LoadModuleProxyInterface aLoadModuleProxyInterface)", 
                        "anInstallSM_Interface: " + anInstallSM_Interface +
                        "\n\tanInstallLM_Container: " + anInstallLM_Container +
                        "\n\tanUpgradePackageControlFileSourcePathOnFTP_Server: " + anUpgradePackageControlFileSourcePathOnFTP_Server +
                        "\n\taProductNumberAndRevision: " + aProductNumberAndRevision +
                        "\n\taDocumentObjectProxyInterface: " + aDocumentObjectProxyInterface +
                        "\n\taLoadModuleProxyInterface: " + aLoadModuleProxyInterface);
        }
        String theSourceFilePath = "";
        theSourceFilePath = aDocumentObjectProxyInterface.selectLoadModuleSourceAbsolutePath(anInstallLM_Container.getSrcFilePathName(), 
                                                                                             anUpgradePackageControlFileSourcePathOnFTP_Server,
                                                                                             aLoadModuleProxyInterface.getProductNumberRaw(),
                                                                                             aLoadModuleProxyInterface.getProductRevisionRaw());
        // Mirrors getDestFilePathForSM_File on the source side, where the UCF location on the FTP
        // server also takes part in resolving the path.
        theSourceFilePath = theSourceFilePath + DOT + anInstallSM_Interface.getExtension();
       
        return theSourceFilePath;
    }


    /** 
    * Method that writes information to the load list file regarding a specific load module file related to a load module,
    * in the format supported by the Osa Sw Install function.
    *
    * @param aLoadListFileWriter Type 'java.io.FileWriter'. Writer for the load list file.
    * @param aTransferMode Type 'java.lang.String'. Used transfermode, specified directly or indirectly for transfer of the specific file.
    * @param aSourceFilePath Type 'java.lang.String'. The source path for the file.
    * @param aDestinationFilePath Type 'java.lang.String'. The destination path for the file.
    * @param aFileSize File size for the specific actual load module file. Type int.
    * @param aLM_ID Load module id associated with the load module file to be written to the load list file.
    * Type 'java.lang.String'.
    * @param aChecksum Checksum value for the specific load module file. Type 'java.lang.String'.
    * @param anIsForcedInstall. Type 'java.lang.Boolean'. True - Force install Load Modules. <BR>False - Install Load Modules.
    *
    * @exception InstallRejectedLoadListFileException
    * Exception thrown when for an unknown reason load module information can not be written to the load list file.
    */
    private void writeLoadModuleInformation(FileWriter aLoadListFileWriter, 
                                             String aTransferMode, 
                                             String aSourceFilePath,
                                             String aDestinationFilePath, 
                                             int aFileSize, 
                                             String aLM_ID,
                                             String aChecksum,
                                             boolean anIsForcedInstall) 
        throws InstallRejectedLoadListFileException
    {
        if (Trace.valid(this.getClass(), 20))
        {
            Trace.debug(this.getClass(), 20, "writeLoadModuleInformation(FileWriter aLoadListFileWriter, String aTransferMode, String aSourceFilePath, String aDestinationFilePath, int aFileSize, String aLM_ID, String aChecksum, boolean anIsForcedInstall)", 
                        "aLoadListFileWriter: " + aLoadListFileWriter +
                        "\n\taTransferMode: " + aTransferMode +
                        "\n\taSourceFilePath: " + aSourceFilePath +
                        "\n\taDestinationFilePath: " + aDestinationFilePath + 
                        "\n\taFileSize: " + aFileSize + 
                        "\n\taLM_ID: " + aLM_ID +
                        "\n\taChecksum: " + aChecksum +
                        "\n\tanIsForcedInstall: " + anIsForcedInstall);
        }
        
        try
        {
            OsaSwInstallProxyAccess anOsaSwInstallProxyAccess = (OsaSwInstallProxyAccess) ServiceLocatorFacade.getRepository().getService(OsaSwInstallProxyAccess.class);
            // Picks the entry format for each file with the same "SU_2" check used for the header.
            // Only the newer format receives the forced-install flag; the older one has no element
            // for it.
            if (SU_AccessVersionHandler.getInstance().isCurrentlySupported("SU_2",
                anOsaSwInstallProxyAccess))
            {
                writeLoadModuleInformationV2(aLoadListFileWriter, 
                                             aTransferMode, 
                                             aSourceFilePath,
                                             aDestinationFilePath, 
                                             aFileSize, 
                                             aLM_ID,
                                             aChecksum,
                                             anIsForcedInstall);
            }
            else
            {
                writeLoadModuleInformationV1(aLoadListFileWriter, 
                                             aTransferMode, 
                                             aSourceFilePath,
                                             aDestinationFilePath, 
                                             aFileSize, 
                                             aLM_ID,
                                             aChecksum);
            }
        }
        catch (SU_ConditionalException e)
        {
            Trace.error(this.getClass(), 
                        "writeLoadListInitialInformation(FileWriter aFileWriter, String anUpgradePackageDocumentNumber, String anUpgradePackageDocumentRevision, String anUpgradePackageProductName, String anUpgradePackageProductionDate)", 
                        "Failed to look up the version of Osa Sw Install function (aborting)");
            // A failed version lookup here aborts the load list, even though the header and
            // earlier entries may already be in the writer.
            throw new InstallRejectedLoadListFileException("Failed to look up the version of Osa Sw Install function (aborting)." + 
                                                           "\n\tSU_ConditionalException: " + e);
        }

    }
    

    /** 
    * Method that writes information to the load list file regarding a specific load module file related to a load module.
    *
    * @param aLoadListFileWriter Type 'java.io.FileWriter'. Writer for the load list file.
    * @param aTransferMode Type 'java.lang.String'. Used transfermode, specified directly or indirectly for transfer of the specific file.
    * @param aSourceFilePath Type 'java.lang.String'. The source path for the file.
    * @param aDestinationFilePath Type 'java.lang.String'. The destination path for the file.
    * @param aFileSize File size for the specific actual load module file. Type int.
    * @param aLM_ID Load module id associated with the load module file to be written to the load list file.
    * Type 'java.lang.String'.
    * @param aChecksum Checksum value for the specific load module file. Type 'java.lang.String'.
    *
    * @exception InstallRejectedLoadListFileException
    * Exception thrown when for an unknown reason load module information can not be written to the load list file.
    */
    private void writeLoadModuleInformationV1(FileWriter aLoadListFileWriter, 
                                             String aTransferMode, 
                                             String aSourceFilePath,
                                             String aDestinationFilePath, 
                                             int aFileSize, 
                                             String aLM_ID,
                                             String aChecksum) 
        throws InstallRejectedLoadListFileException
    {
        if (Trace.valid(this.getClass(), 20))
        {
            Trace.debug(this.getClass(), 20, "writeLoadModuleInformationV1(FileWriter aLoadListFileWriter, String aTransferMode, String aSourceFilePath, String aDestinationFilePath, int aFileSize, String aLM_ID, String aChecksum)", 
                        "aLoadListFileWriter: " + aLoadListFileWriter +
                        "\n\taTransferMode: " + aTransferMode +
                        "\n\taSourceFilePath: " + aSourceFilePath +
                        "\n\taDestinationFilePath: " + aDestinationFilePath + 
                        "\n\taFileSize: " + aFileSize + 
                        "\n\taLM_ID: " + aLM_ID +
                        "\n\taChecksum: " + aChecksum);
        }
        
        try
        {
            // Older entry: a LoadModule element with unquoted values. The transfer mode element is
            // filled from the default value, upper-cased, rather than from aTransferMode, which
            // callers set to that same default. Size and checksum are always written, so a null
            // checksum appears as the text null.
            aLoadListFileWriter.write("    <LoadModule>\n" +
                                        "      <TransferMode transfermode=" + InstallLM_FTP_TransferModeValue.getDefaultValue().toUpperCase() + "/>\n" +
                                        "      <SFile sfile=" + aSourceFilePath + "/>\n" +
                                        "      <DFile dfile=" + aDestinationFilePath + "/>\n" +
                                        "      <FileSize size=" + aFileSize + "/>\n" +
                                        "      <LMid lmid=" + aLM_ID + "/>\n" +
                                        "      <Checksum value=" + aChecksum + "/>\n");
            // Files under the default install LM root path are marked for replication.
            if (aDestinationFilePath.startsWith(mySystemUpgradeConstantsInterface.getNodeDefaultInstallLmRootPath()))    
            {      
                aLoadListFileWriter.write("      <Replicate replicate=yes/>\n");
            }
            
            // Every entry is closed here, whether or not the replicate marker was written.
            aLoadListFileWriter.write("    </LoadModule>\n");                                            
            
        }
        catch (IOException e)
        {
            Trace.error(this.getClass(), 
                        "writeLoadModuleInformationV1(FileWriter aLoadListFileWriter, String aTransferMode, String aSourceFilePath, String aDestinationFilePath, int aFileSize, String aLM_ID, String aChecksum)", 
                        "aLoadListFileWriter: " + aLoadListFileWriter +
                        "\n\taTransferMode: " + aTransferMode +
                        "\n\taSourceFilePath: " + aSourceFilePath +
                        "\n\taDestinationFilePath: " + aDestinationFilePath + 
                        "\n\taFileSize: " + aFileSize + 
                        "\n\taLM_ID: " + aLM_ID +
                        "\n\taChecksum: " + aChecksum,
                        e);
            // Only an IOException from the writer is handled. The caller's own handlers convert
            // anything else.
            throw new InstallRejectedLoadListFileException(e.toString());
        }
    }

    
    /**
     * Newer entry: a Module element with quoted values and no transfer mode. The optional parts
     * depend on the input: the size is written only when it is not zero, the checksum only when it
     * is neither null nor the text "null", and the forced marker only for forced installs.
     */
    private void writeLoadModuleInformationV2(FileWriter aLoadListFileWriter, 
                                             String aTransferMode, 
                                             String aSourceFilePath,
                                             String aDestinationFilePath, 
                                             int aFileSize, 
                                             String aLM_ID,
                                             String aChecksum,
                                             boolean anIsForcedInstall) 
        throws InstallRejectedLoadListFileException
    {
        if (Trace.valid(this.getClass(), 20))
        {
            Trace.debug(this.getClass(), 20, "writeLoadModuleInformationV2(FileWriter aLoadListFileWriter, String aTransferMode, String aSourceFilePath, String aDestinationFilePath, int aFileSize, String aLM_ID, String aChecksum, boolean anIsForcedInstall)", 
                        "aLoadListFileWriter: " + aLoadListFileWriter +
                        "\n\taTransferMode: " + aTransferMode +
                        "\n\taSourceFilePath: " + aSourceFilePath +
                        "\n\taDestinationFilePath: " + aDestinationFilePath + 
                        "\n\taFileSize: " + aFileSize + 
                        "\n\taLM_ID: " + aLM_ID +
                        "\n\taChecksum: " + aChecksum +
                        "\n\tanIsForcedInstall: " + anIsForcedInstall);
        }
        
        try
        {
            aLoadListFileWriter.write("    <Module>\n" +
                                      "      <SFile sfile = \"" + aSourceFilePath + "\"/>\n" +
                                      "      <DFile dfile = \"" + aDestinationFilePath + "\"/>\n");
            // A size of 0 is left out entirely. For example, size 4096 gives a FileSize element
            // with size = "4096".
            if (aFileSize != 0)
            {                        
 					aLoadListFileWriter.write("      <FileSize size = "
							+ "\"" + aFileSize + "\"" + "/>\n"); 
            }
            aLoadListFileWriter.write("      <LMid lmid = " + "\"" + aLM_ID + "\"" + "/>\n");
            // Both a null reference and the four-letter text "null" count as a missing checksum,
            // and the element is omitted.
            if (aChecksum != null && !aChecksum.equals("null"))
            {
                aLoadListFileWriter.write("      <Checksum value = " + "\"" + aChecksum + "\"" + "/>\n");
            }
            if (anIsForcedInstall)
            {
                aLoadListFileWriter.write("      <InstallType forced = \"yes\"/>\n");            
            }
            // The element is closed here after whichever optional parts were written.
            aLoadListFileWriter.write("    </Module>\n");                                            
            
        }
        catch (IOException e)
        {
            Trace.error(this.getClass(), 
                        "writeLoadModuleInformationV1(FileWriter aLoadListFileWriter, String aTransferMode, String aSourceFilePath, String aDestinationFilePath, int aFileSize, String aLM_ID, String aChecksum)", 
                        "aLoadListFileWriter: " + aLoadListFileWriter +
                        "\n\taTransferMode: " + aTransferMode +
                        "\n\taSourceFilePath: " + aSourceFilePath +
                        "\n\taDestinationFilePath: " + aDestinationFilePath + 
                        "\n\taFileSize: " + aFileSize + 
                        "\n\taLM_ID: " + aLM_ID +
                        "\n\taChecksum: " + aChecksum,
                        e);
            // An I/O failure while writing the entry becomes a load list rejection whose message
            // is the original's toString.
            throw new InstallRejectedLoadListFileException(e.toString());
        }

    }

        /** 
    * Method that writes information to the load list file regarding the load modules to be installed and their related load module files.
    *
    * @param aLoadListFileWriter Type 'java.io.FileWriter'. Writer for the load list file.
    * @param anUCF_Path Type 'java.io.File'. Contains the path of the Upgrade Control File (ucf.xml).
    * @param aLoadModulesToBeInstalled Type 'java.util.Collection (ProductNumberAndRevision)'. 
    * Collection containing ProductNumberAndRevision for every load module to be installed from upgrade package.
    * <BR><B><I> NOTE:</I></B> The class ProductNumberAndRevision is not be mixed with the class
    * ProductDataContainer used for example as input parameters of methods within this class.
    *
    * @exception InstallRejectedLoadListFileException
    * Exception thrown when for an unknown reason load module information can not be written to the load list file.
    */
    private void writeLoadListLoadModulesInformation(FileWriter aLoadListFileWriter, 
                                                     File anUCF_Path,
                                                     ProductDataContainer anUP_ProductData,
                                                     Collection aLoadModulesToBeInstalled, 
                                                     String anUpgradePackageControlFileSourcePathOnFTP_Server,
                                                     boolean anIsForcedInstall)
        throws InstallRejectedLoadListFileException

    {
        if (Trace.valid(this.getClass(), 20))
        {
            Trace.debug(this.getClass(), 20, "writeLoadListLoadModulesInformation(FileWriter aLoadListFileWriter, File anUCF_Path, ProductDataContainer anUP_ProductData, Collection aLoadModulesToBeInstalled, boolean anIsForcedInstall)", 
                        "aLoadListFileWriter: " + aLoadListFileWriter +
                        "\n\tanUCF_Path: " + anUCF_Path + 
                        "\n\tanUP_ProductData: " + anUP_ProductData +
                        "\n\taLoadModulesToBeInstalled: " + aLoadModulesToBeInstalled +
                        "\n\tanUpgradePackageControlFileSourcePathOnFTP_Server: " + anUpgradePackageControlFileSourcePathOnFTP_Server +
                        "\n\tanIsForcedInstall: " + anIsForcedInstall);
        }
        DocumentObjectProxyInterface aDocumentObjectProxyInterface = null;
        
        try 
        {
            // Only the InstallUp and LoadModule elements are parsed, from the file at anUCF_Path.
            final String [] theElementsToBeParsed = new String[]{"InstallUp", "LoadModule"}; 

            aDocumentObjectProxyInterface = UCF_ParserFacade.parseMainElementsNoSave(anUCF_Path.getAbsolutePath(),
                                                                                         theElementsToBeParsed,
                                                                                         false);

            // Entries, and with them the count queue, follow the iteration order of
            // aLoadModulesToBeInstalled. The wait loop takes counts from the head, so it relies on
            // indications arriving grouped by module in that same order.
            Iterator aLoadModulesToBeInstalledIterator = aLoadModulesToBeInstalled.iterator();
            ProductNumberAndRevision aProductNumberAndRevision;
            LoadModuleProxyInterface aLoadModuleProxyInterface;

            while (aLoadModulesToBeInstalledIterator.hasNext())
            {
                aProductNumberAndRevision = (ProductNumberAndRevision) aLoadModulesToBeInstalledIterator.next();
                // Each ProductNumberAndRevision is looked up in the parsed document. The module's
                // InstallLM containers and InstallSMs are then passed on together with the module.
                aLoadModuleProxyInterface = aDocumentObjectProxyInterface.getLoadModulesProxyInterface().getLoadModuleProxyInterface(aProductNumberAndRevision);
                writeLoadListLoadModuleInformation(aLoadListFileWriter,
                                                        aLoadModuleProxyInterface, 
                                                        aLoadModuleProxyInterface.getInstallDatas(), 
                                                        aLoadModuleProxyInterface.getInstallSMs(),
                                                        aDocumentObjectProxyInterface,
                                                        anUpgradePackageControlFileSourcePathOnFTP_Server,
                                                        aProductNumberAndRevision,
                                                        anIsForcedInstall);
            }
        }
        catch (InstallRejectedLoadListFileException e)
        {
            // Load list rejections pass through unchanged. Anything else, including parser
            // failures or a module missing from the document, is wrapped below.
            if (Trace.valid(this.getClass(), 22))
            {
                Trace.debug(this.getClass(), 22, "writeLoadListLoadModulesInformation(FileWriter aLoadListFileWriter, DocumentObjectProxyInterface aDocumentObjectProxyInterface, Collection aLoadModulesToBeInstalled)", 
                            "InstallRejectedLoadListFile Exception caught when writing to the load module list files to be installed." +
                            "aLoadListFileWriter: " + aLoadListFileWriter +
                            "\n\tanUCF_Path: " + anUCF_Path +
                            "\n\tanUP_ProductData: " + anUP_ProductData + 
                            "\n\taLoadModulesToBeInstalled: " + aLoadModulesToBeInstalled +
                            "\n\tInstallRejectedLoadListFileException: " + e.toString());
            }

            throw e;  
        }
        catch (Throwable e)
        {
            Trace.error(this.getClass(), 
                        "writeLoadListLoadModulesInformation(FileWriter aLoadListFileWriter, DocumentObjectProxyInterface aDocumentObjectProxyInterface, Collection aLoadModulesToBeInstalled)", 
                        "Throwable caught when writing to the load module list files to be installed." + 
                        "aLoadListFileWriter: " + aLoadListFileWriter +
                        "\n\tanUCF_Path: " + anUCF_Path + 
                        "\n\tanUP_ProductData: " + anUP_ProductData +
                        "\n\taLoadModulesToBeInstalled: " + aLoadModulesToBeInstalled + 
                        "\n\tanIsForcedInstall: " + anIsForcedInstall,
                        e);
            throw new InstallRejectedLoadListFileException("Exception caught when writing to the load module list files to be installed." + 
                                                           "aLoadListFileWriter: " + aLoadListFileWriter +
                                                           "\n\tanUCF_Path: " + anUCF_Path + 
                                                           "\n\tanUP_ProductData: " + anUP_ProductData +
                                                           "\n\taLoadModulesToBeInstalled: " + aLoadModulesToBeInstalled +
                                                           "\n\tanUpgradePackageControlFileSourcePathOnFTP_Server: " + anUpgradePackageControlFileSourcePathOnFTP_Server + 
                                                           "Exception: " + e.toString());           
        }
    }


    /**
    * Method creates or overwrites the load list file with the identified load modules from the recognized upgrade package.
    *
    * @param anUCF_Path Type java.io.File. Contains the path of the Upgrade Control File (ucf.xml). 
    * @param anUP_ProductData Contains product data information for the upgrade package.
    * @param aLoadModulesToBeInstalled Type java.util.Collection with elements of ProductNumberAndRevision type.
    * Collection containing ProductNumberAndRevision for every load module to be
    * installed from upgrade package.
    * <BR><B><I> NOTE:</I></B> The class ProductNumberAndRevision is not to be mixed with the class
    * ProductDataContainer used for example as input parameters of methods within this class.
    * @param aFTP_ServerInformation Type FTP_ServerInformation. Contains all FTP server information.
    * @param anIsForcedInstall. Type java.lang.Boolean. True - Force install Load Modules. <BR>False - Install Load Modules.
    * @exception InstallRejectedLoadListFileException Exception 
    * When an erroneous load list occurs an exception is thrown.
    */
     public void writeToLoadListFile(File anUCF_Path, 
                                      ProductDataContainer anUP_ProductData,
                                      Collection aLoadModulesToBeInstalled,
                                      FTP_ServerInformation aFTP_ServerInformation,
                                      boolean anIsForcedInstall)
        throws InstallRejectedLoadListFileException
    {
        if (Trace.valid(this.getClass(), 20))
        {
            Trace.debug(this.getClass(), 20, "writeToLoadListFile(File anUCF_Path, ProductDataContainer anUP_ProductData, Collection aLoadModulesToBeInstalled, FTP_ServerInformation aFTP_ServerInformation, boolean anIsForcedInstall)", 
                        "anUCF_Path: " + anUCF_Path +
                        "anUP_ProductData: " + anUP_ProductData +
                        "\n\taLoadModulesToBeInstalled: " + aLoadModulesToBeInstalled + 
                        "\n\taFTP_ServerInformation: " + aFTP_ServerInformation +
                        "\n\tanIsForcedInstall: " + anIsForcedInstall);  
        }
        File theTemporaryDirectoryOnTarget = null;
        FileWriter theLoadListFileWriter = null;
        
        try
        {
            // The temporary root is created, with any missing parents, before the writer is
            // opened. If it still cannot be created, the FileWriter constructor below fails with
            // an IOException, which is handled as a load list rejection.
            theTemporaryDirectoryOnTarget = new File(mySystemUpgradeConstantsInterface.getNodeTmpRootPath());
            if (! theTemporaryDirectoryOnTarget.exists())
            {
                theTemporaryDirectoryOnTarget.mkdirs();
            }

            // FileWriter truncates any existing file, so each call rewrites the load list from
            // scratch at myTemporaryUpgradeControlFilePath.
            theLoadListFileWriter = new FileWriter(myTemporaryUpgradeControlFilePath); 
            // The header, module entries and footer must be written in this order, since the
            // header leaves Contents open and the footer closes both it and the writer.
            writeLoadListInitialInformation(theLoadListFileWriter, anUP_ProductData);
            // The UCF path on the FTP server is used only to resolve source file paths inside the
            // entries.
            writeLoadListLoadModulesInformation(theLoadListFileWriter,
                                                anUCF_Path,
                                                anUP_ProductData,
                                                aLoadModulesToBeInstalled, 
                                                aFTP_ServerInformation.ftpServerUCF_Path,
                                                anIsForcedInstall);
            writeLoadListEndInformation(theLoadListFileWriter);
        }
        catch (InstallRejectedLoadListFileException e)
        {
            if (Trace.valid(this.getClass(), 22))
            {
                Trace.debug(this.getClass(), 22, "writeToLoadListFile(File anUCF_Path, ProductDataContainer anUP_ProductData, Collection aLoadModulesToBeInstalled, FTP_ServerInformation aFTP_ServerInformation)", 
                            "InstallRejectedLoadListFile Exception caught when trying to write load modules to be installed into the load list file." +
                            "\n\tanUCF_Path: " + anUCF_Path +
                            "\n\taLoadModulesToBeInstalled: " + aLoadModulesToBeInstalled +
                            "\n\ttheTemporaryDirectoryOnTarget: " + theTemporaryDirectoryOnTarget +
                            "\n\tanUP_ProductData: " + anUP_ProductData +
                            "\n\tmyTemporaryUpgradeControlFilePath: " + myTemporaryUpgradeControlFilePath +
                            "\n\ttheLoadListFileWriter: " + theLoadListFileWriter +
                            "\n\tInstallRejectedLoadListFileException: " + e);
            }
            // Rejections raised by the helpers, including ones from the version lookup or the
            // parser, are rethrown unchanged.
            throw e;
        }
        catch (IOException e)
        {
            // Only the FileWriter constructor in the try block can throw IOException here, since
            // every write helper converts its own failures.
            Trace.error(this.getClass(), 
                        "writeToLoadListFile(File anUCF_Path, ProductDataContainer anUP_ProductData, Collection aLoadModulesToBeInstalled, FTP_ServerInformation aFTP_ServerInformation)", 
                        "IO Exception caught when trying to write load modules to be installed into the load list file." +
                        "\n\tanUCF_Path: " + anUCF_Path +
                        "\n\taLoadModulesToBeInstalled: " + aLoadModulesToBeInstalled +
                        "\n\ttheTemporaryDirectoryOnTarget: " + theTemporaryDirectoryOnTarget +
                        "\n\tmyTemporaryUpgradeControlFilePath: " + myTemporaryUpgradeControlFilePath +
                        "\n\ttheLoadListFileWriter: " + theLoadListFileWriter +
                        "\n\tanIsForcedInstall: " + anIsForcedInstall,
                        e);
            throw new InstallRejectedLoadListFileException("IO Exception caught when trying to write load modules to be installed into the load list file." + 
                                                           "\n\tanUCF_Path: " + anUCF_Path +
                                                           "\n\taLoadModulesToBeInstalled: " + aLoadModulesToBeInstalled +
                                                           "\n\ttheTemporaryDirectoryOnTarget: " + theTemporaryDirectoryOnTarget + 
                                                           "\n\tanUP_ProductData: " + anUP_ProductData + 
                                                           "\n\tmyTemporaryUpgradeControlFilePath: " + myTemporaryUpgradeControlFilePath + 
                                                           "\n\tIO Exception: " + e);
        }
        catch (Exception e) 
        {
            // Other exceptions are wrapped as well, for example a null aFTP_ServerInformation
            // failing when its UCF path is read.
            Trace.error(this.getClass(), 
                        "writeToLoadListFile(File anUCF_Path, ProductDataContainer anUP_ProductData, Collection aLoadModulesToBeInstalled, FTP_ServerInformation aFTP_ServerInformation)", 
                        "Exception caught when trying to write load modules to be installed into the load list file." +
                        "\n\tanUCF_Path: " + anUCF_Path +
                        "\n\taLoadModulesToBeInstalled: " + aLoadModulesToBeInstalled +
                        "\n\ttheTemporaryDirectoryOnTarget: " + theTemporaryDirectoryOnTarget +
                        "\n\tmyTemporaryUpgradeControlFilePath: " + myTemporaryUpgradeControlFilePath +
                        "\n\ttheLoadListFileWriter: " + theLoadListFileWriter,
                        e);
            throw new InstallRejectedLoadListFileException("Exception caught when trying to write load modules to be installed into the load list file." + 
                                                           "\n\tanUCF_Path: " + anUCF_Path +
                                                           "\n\taLoadModulesToBeInstalled: " + aLoadModulesToBeInstalled +
                                                           "\n\ttheTemporaryDirectoryOnTarget: " + theTemporaryDirectoryOnTarget + 
                                                           "\n\tanUP_ProductData: " + anUP_ProductData + 
                                                           "\n\tmyTemporaryUpgradeControlFilePath: " + myTemporaryUpgradeControlFilePath + 
                                                           "\n\tException: " + e);
        
        } 
        catch (Error e) 
        {
            // Errors become a load list rejection too, so callers only ever handle
            // InstallRejectedLoadListFileException from this method.
            Trace.error(this.getClass(), 
                        "writeToLoadListFile(File anUCF_Path, ProductDataContainer anUP_ProductData, Collection aLoadModulesToBeInstalled, FTP_ServerInformation aFTP_ServerInformation)", 
                        "Error caught when trying to write load modules to be installed into the load list file." +
                        "\n\tanUCF_Path: " + anUCF_Path +
                        "\n\taLoadModulesToBeInstalled: " + aLoadModulesToBeInstalled +
                        "\n\ttheTemporaryDirectoryOnTarget: " + theTemporaryDirectoryOnTarget +
                        "\n\tmyTemporaryUpgradeControlFilePath: " + myTemporaryUpgradeControlFilePath +
                        "\n\ttheLoadListFileWriter: " + theLoadListFileWriter,
                        e);
            throw new InstallRejectedLoadListFileException("Error caught when trying to write load modules to be installed into the load list file." + 
                                                           "\n\tanUCF_Path: " + anUCF_Path +
                                                           "\n\taLoadModulesToBeInstalled: " + aLoadModulesToBeInstalled +
                                                           "\n\ttheTemporaryDirectoryOnTarget: " + theTemporaryDirectoryOnTarget + 
                                                           "\n\tanUP_ProductData: " + anUP_ProductData + 
                                                           "\n\tmyTemporaryUpgradeControlFilePath: " + myTemporaryUpgradeControlFilePath +
                                                           "\n\tError: " + e);
        }  
        finally
        {
            // The writer is closed here on every path. After a normal run the footer has already
            // closed it, and a second close has no effect. On failure, the file keeps whatever was
            // written before the error.
            if (theLoadListFileWriter != null)
            {
                try
                {
                    theLoadListFileWriter.close();
                }
                catch (Exception e)
                {
                    // A failure to close is only logged, so it does not replace an exception that
                    // is already being thrown.
                    Trace.error(this.getClass(), 
                                "writeToLoadListFile(File anUCF_Path, ProductDataContainer anUP_ProductData, Collection aLoadModulesToBeInstalled, FTP_ServerInformation aFTP_ServerInformation)", 
                                "Exception caught when trying to close the handle to load list file." +
                                "\n\tanUCF_Path: " + anUCF_Path +
                                "\n\taLoadModulesToBeInstalled: " + aLoadModulesToBeInstalled +
                                "\n\ttheTemporaryDirectoryOnTarget: " + theTemporaryDirectoryOnTarget +
                                "\n\tanUP_ProductData: " + anUP_ProductData +
                                "\n\tmyTemporaryUpgradeControlFilePath: " + myTemporaryUpgradeControlFilePath + 
                                "\n\ttheLoadListFileWriter: " + theLoadListFileWriter,
                                e);
                }
            }
        } 
    } 
}
