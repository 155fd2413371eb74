package se.elnolia.cello.configurationversion.export.control;

import java.io.File;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.Collection;
import java.util.EventObject;
import java.util.HashSet;

import se.elnolia.cello.configurationversion.base.CV_IsIncompleteException;
import se.elnolia.cello.configurationversion.base.CV_SubFunctionController;
import se.elnolia.cello.configurationversion.base.FTP_ServerIsNotAccessibleException;
import se.elnolia.cello.configurationversion.base.FormatOfIP_AddressIsFaultyException;
import se.elnolia.cello.configurationversion.base.IllegalInputDataException;
import se.elnolia.cello.configurationversion.base.InsufficientDiskSpaceOnNodeException;
import se.elnolia.cello.configurationversion.control.CV_Controller;
import se.elnolia.cello.configurationversion.export.event.ExportConfirmedEvent;
import se.elnolia.cello.configurationversion.export.event.ExportRejectedEvent;
import se.elnolia.cello.configurationversion.export.event.ExportRequestEvent;
import se.elnolia.cello.configurationversion.export.upgrade.UpgradeBackupDataController;
import se.elnolia.cello.configurationversion.export.upgrade.UpgradeBackupDataException;
import se.elnolia.cello.configurationversion.file.autoconfiguration.create.AutoConfigurationDataFileCreator;
import se.elnolia.cello.configurationversion.file.base.FilePath;
import se.elnolia.cello.configurationversion.file.base.FilePathException;
import se.elnolia.cello.configurationversion.file.configurationversionbackupdata.create.ConfigurationVersionBackupDataCreator;
import se.elnolia.cello.configurationversion.file.cvftpscript.create.CV_FTP_ScriptFileCreator;
import se.elnolia.cello.configurationversion.file.nodeipdata.create.NodeIP_DataFileCreator;
import se.elnolia.cello.configurationversion.main.event.actionresult.ActionInformationResultErrorInformation;
import se.elnolia.cello.configurationversion.main.event.actionresult.CV_IsIncompleteInformation;
import se.elnolia.cello.configurationversion.main.event.actionresult.CV_IsInvalidForBackupInformation;
import se.elnolia.cello.configurationversion.main.event.actionresult.CV_IsNotConnectedToAnUpgradePackageInformation;
import se.elnolia.cello.configurationversion.main.event.actionresult.CV_IsNotFoundInformation;
import se.elnolia.cello.configurationversion.main.event.actionresult.FTP_AccessOrTransferFailedInformation;
import se.elnolia.cello.configurationversion.main.event.actionresult.FTP_ServerIsNotAccessibleInformation;
import se.elnolia.cello.configurationversion.main.event.actionresult.IllegalValueReceivedInInputParameterInformation;
import se.elnolia.cello.configurationversion.main.event.actionresult.InsufficientDiskspaceOnFTP_ServerInformation;
import se.elnolia.cello.configurationversion.main.event.actionresult.InsufficientDiskspaceOnNodeInformation;
import se.elnolia.cello.configurationversion.main.event.actionresult.InvokedActionPutToFTP_ServerInformation;
import se.elnolia.cello.configurationversion.main.event.actionresult.UnspecifiedErrorInformation;
import se.elnolia.cello.configurationversion.main.event.actionresult.UpgradePackageUcfIsCorruptedInformation;
import se.elnolia.cello.configurationversion.main.event.detailedactivity.CreatingBackupEvent;
import se.elnolia.cello.configurationversion.main.event.detailedactivity.ExecutionFailedEvent;
import se.elnolia.cello.configurationversion.main.event.detailedactivity.ExportOfBackupCV_RequestedEvent;
import se.elnolia.cello.configurationversion.main.event.detailedactivity.IdleEvent;
import se.elnolia.cello.configurationversion.main.event.detailedactivity.TransferingBackupToRemoteServerEvent;
import se.elnolia.cello.configurationversion.main.event.mainactivity.ExportingBackupCV_Event;
import se.elnolia.cello.configurationversion.main.event.mainactivity.MainIdleEvent;
import se.elnolia.cello.configurationversion.main.exception.CVFileSystemErrorException;
import se.elnolia.cello.configurationversion.main.exception.CVLLPErrorException;
import se.elnolia.cello.configurationversion.main.exception.ConfigurationVersionException;
import se.elnolia.cello.configurationversion.main.util.CV_ActionResultCreator;
import se.elnolia.cello.configurationversion.preupgrade.CV_PreUpgradeRelationHandler;
import se.elnolia.cello.configurationversion.util.additionalinfo.AdditionalInformationContainer;
import se.elnolia.cello.configurationversion.util.additionalinfo.AdditionalInformationCreator;
import se.elnolia.cello.configurationversion.util.handler.CV_DataHandler;
import se.elnolia.cello.configurationversion.util.handler.CV_DoesNotExistException;
import se.elnolia.cello.configurationversion.util.handler.SignalHandler;
import se.elnolia.cello.configurationversion.util.mohandler.upgradepackage.UpgradePackageID_IllegalFormatException;
import se.elnolia.cello.configurationversion.util.mohandler.upgradepackage.UpgradePackageMO_HandlerException;
import se.elnolia.cello.configurationversion.util.progresshandler.CV_ProgressInformationHandler;
import se.elnolia.cello.configurationversion.util.progresshandler.NotifyingConfigurationVersionPropertyName;
import se.elnolia.cello.managedelement.suaccess.ManagedElementMoSU_Access;
import se.elnolia.cello.moframework.FroNotAccessibleException;
import se.elnolia.cello.moframework.MibMgr;
import se.elnolia.cello.moframework.MoAccessException;
import se.elnolia.cello.su.froproxy.cv.interfaces.OsaCvMgmntProxyAccess;
import se.elnolia.cello.su.froproxy.swinstall.interfaces.InstallUploadFileResultInformation;
import se.elnolia.cello.su.froproxy.swinstall.interfaces.OsaSwInstallProxyAccess;
import se.elnolia.cello.support.servloc.ServiceLocatorFacade;
import se.elnolia.cello.support.thread.BlockingQueue;
import se.elnolia.cello.upgradepackage.main.interfaces.UpgradePackageMoExtended;
import se.elnolia.cello.upgradepackage.trace.Trace;
import se.elnolia.cello.upgradepackage.util.datacontainer.UCF_ControlResultContainer;
import se.elnolia.cello.upgradepackage.util.servicefinder.ServiceFinder;
import se.elnolia.cello.upgradepackage.util.time.TimeHandler;
import se.elnolia.cello.upgradepackage.verify.ChecksumHandler;
import se.elnolia.cello.upgradepackage.verify.ChecksumHandlerException;
import se.elnolia.cello.upgradepackage.verify.FailedUCFChecksumErrorInformation;

/**
 * Handles FTP export (backup) of Configuration Versions.
 *
 */
public class Exporter extends CV_SubFunctionController implements ExporterInterface, Runnable {
	// Attributes
	/**
	 * Inbound FIFO for ExportRequestEvent.
	 */
	private BlockingQueue myQueue = new BlockingQueue();
	
	/**
	 * The zip suffix to use for the Configuration Version backup file.
	 */
	private String myZipSuffix = ".zip";

	/**
	 * This value replaces both an empty FTP user ID and an empty password.
	 */
	private String Anonymous = "anonymous";

	// Constructors
	/**
	 * Constructs an instance of this class and starts its worker thread.
	 */
	public Exporter() {
		if (Trace.valid(this.getClass(), 20)) {
			Trace.debug(this.getClass(), 20, "Exporter()");
		}

		// Start the worker thread.
		new java.lang.Thread(this).start();
	}

	// Methods
	public void exportRequest(
			String aCV_Name, 
			String aPathOnFTP_Server, 
			String aCV_BackupNameOnFTP_Server, 
			String anFTP_ServerIP_Address, 
			String anFTP_ServerUserID, 
			String anFTP_ServerPassword) {

		if (Trace.valid(this.getClass(), 20)) {
			StringBuffer aBuffer = new StringBuffer();
			aBuffer.append("aCV_Name: ").append(aCV_Name);
			aBuffer.append("\n\taPathOnFTP_Server: ").append(aPathOnFTP_Server);
			aBuffer.append("\n\taCV_BackupNameOnFTP_Server: ").append(aCV_BackupNameOnFTP_Server);
			aBuffer.append("\n\tanFTP_ServerIP_Address: ").append(anFTP_ServerIP_Address);
			aBuffer.append("\n\tanFTP_ServerUserID: ").append(anFTP_ServerUserID);
			aBuffer.append("\n\tanFTP_ServerPassword: ").append("****");
			Trace.debug(this.getClass(), 20, "exportRequest(String aCV_Name, String aPathOnFTP_Server, String aCV_BackupNameOnFTP_Server, String anFTP_ServerIP_Address, String anFTP_ServerUserID, String anFTP_ServerPassword)", aBuffer.toString());
		}

		ExportRequestEvent theRequestEvent =
			new ExportRequestEvent(
				this,
				aCV_Name,
				aPathOnFTP_Server,
				aCV_BackupNameOnFTP_Server,
				anFTP_ServerIP_Address,
				anFTP_ServerUserID,
				anFTP_ServerPassword);

		//	Enqueue the event
		myQueue.enqueue(theRequestEvent);
	}

	/**
	 * To satisfy the <code>Runnable</code> interface. Takes one request event from the queue
	 * and handles it.
	 */
	public void run() {
		if (Trace.valid(this.getClass(), 20)) {
			Trace.debug(this.getClass(), 20, "run()");
		}
		if (Trace.valid(this.getClass(), 22)) {
			Trace.debug(this.getClass(), 22, "run ( )", "New thread handling export of a CV has been started.");
		}
		EventObject theRequestEvent = null;
		try {
			theRequestEvent = (EventObject)myQueue.dequeue();

			if (Trace.valid(this.getClass(), 22)) {
				StringBuffer aBuffer = new StringBuffer();
				aBuffer.append("Received event: ").append(theRequestEvent.getClass().getName());
				aBuffer.append("\n\tEventData: ").append(theRequestEvent);
				Trace.debug(this.getClass(), 22, "run ()", aBuffer.toString());
			}

			if (theRequestEvent instanceof ExportRequestEvent) {
				handleExportRequest((ExportRequestEvent)theRequestEvent);
			} else {
				// Unexpected event received.
				StringBuffer aBuffer = new StringBuffer("Unexected event received (ignored)");
				aBuffer.append("\n\tReceived event: ").append(theRequestEvent.getClass().getName());
				aBuffer.append("\n\tEventData: ").append(theRequestEvent);
				Trace.warning(this.getClass(), "run ()", aBuffer.toString());
			}
		} catch (ExporterException theException) {
			Trace.info(
				this.getClass(), 
				"run()", 
				"ExporterException caught while waiting for an event or executing an received event (this should not happen).\n\t" + 
					"theRequestEvent: " + theRequestEvent + "\n\t" + 
					"Exception data: " + theException.toString());
		} catch (Throwable theThrowable) {
			Trace.error(
				this.getClass(), 
			  	"run()", 
				"Exception caught while waiting for an event or executing an received event." + 
					"theRequestEvent: " + theRequestEvent, 
				theThrowable);
			// theRequestEvent is still null if dequeue() itself failed, so no CV name is available
			// and the rejected result is given an empty name.
			if (theRequestEvent instanceof ExportRequestEvent) {
				setActionRejectedResult(
					new UnspecifiedErrorInformation(),
					theThrowable.toString(),
					((ExportRequestEvent)theRequestEvent).cvName);
			} else {	
				StringBuffer aBuffer = new StringBuffer();
				aBuffer.append(theThrowable.toString());
				aBuffer.append("\n\tReceived request event: ").append(theRequestEvent);
				setActionRejectedResult(
					new UnspecifiedErrorInformation(),
					aBuffer.toString(),
					"");
			}

			CV_ProgressInformationHandler.instance().firePropertyChange(NotifyingConfigurationVersionPropertyName.DetailedActivity, 
												   new ExecutionFailedEvent(this));
			CV_ProgressInformationHandler.instance().firePropertyChange(NotifyingConfigurationVersionPropertyName.DetailedActivity, 
												   new IdleEvent(this));		
			CV_ProgressInformationHandler.instance().firePropertyChange(NotifyingConfigurationVersionPropertyName.MainActivity, 
												   new MainIdleEvent(this));

			// This repeats the idle events and the controller notification that
			// handleExportRequest sends in its finally block. It is only reached when the failure
			// escaped that method or came before it was called.
			CV_Controller.instance().exportResponse();   
		}

		if (Trace.valid(this.getClass(), 22)) {
			Trace.debug(this.getClass(), 22, "run ( )", "Thread handling the export of a CV is now stopped.");
		}
	    Trace.flushToTraceFile(); // In order to guaranty that all traces are written to file.
	}
	
	/**
	 * Copies the CV files used for backup of a CV to the respectively temp restore files directory.
	 *
	 * @param aCV_Name The Configuration Version to back up.
	 * @param aTmpFilePath The absolute path on C to the directory where to export (copy) the files.
	 * @throws CV_DoesNotExistException The necessary data could not be found, see exception text for further information.
	 * @throws InsufficientDiskSpaceOnNodeException There is not enough space on the node disk.
	 * @throws ConfigurationVersionException A CV exception occurred that wasn't documented above, see exception text for further information.
	 */
	private void copyNeededCV_FilesToC(String aCV_Name, String aTmpFilePath) throws ConfigurationVersionException {
		if (Trace.valid(this.getClass(), 20)) {
			StringBuffer aBuffer = new StringBuffer();
			aBuffer.append("aCV_Name: ").append(aCV_Name);
			aBuffer.append("\n\taTmpFilePath: ").append(aTmpFilePath);
			Trace.debug(this.getClass(), 20
			, "copyNeededCV_FilesToC(String aCV_Name, String aTmpFilePath)", aBuffer.toString());
		}

		// Copies the CV files to the specified directory.
		OsaCvMgmntProxyAccess svc = (OsaCvMgmntProxyAccess) ServiceLocatorFacade.getRepository().getService(OsaCvMgmntProxyAccess.class);
		int theResult;
		try {
			theResult = svc.sendOsaCvCopyFilesFromCvReq(aCV_Name, aTmpFilePath); 
			
			// Result codes come from the CV management service. 0 is success, and the codes
			// handled below map to specific exceptions; any other code is wrapped with the
			// service's own message.
			if (theResult != 0) {
				if (theResult == 6) {
					throw new CV_DoesNotExistException(
						"Could not copy the requested restore files to C disk due to the CV does not exist.\n\t" +
						"copyNeededCV_FilesToC(String aCV_Name, String aTmpFilePath)\n\t" + 
						"aCV_Name: " + aCV_Name + "\n\t" + 
						"aTmpFilePath: " + aTmpFilePath);
				} else if (theResult == 12) {
					throw new InsufficientDiskSpaceOnNodeException(
						"Could not copy the requested restore files to C disk due to insufficient disk space on the Node.\n\t" +
						"copyNeededCV_FilesToC(String aCV_Name, String aTmpFilePath)\n\t" + 
						"aCV_Name: " + aCV_Name + "\n\t" + 
						"aTmpFilePath: " + aTmpFilePath);
				} else if (theResult == 2) {
					throw new CVFileSystemErrorException(
						"ConfigurationVersion",
						"Could not copy the requested restore files to C disk due to File System Error.\n\t" +
						"copyNeededCV_FilesToC(String aCV_Name, String aTmpFilePath)\n\t" + 
						"aCV_Name: " + aCV_Name + "\n\t" + 
						"aTmpFilePath: " + aTmpFilePath);
				} else if (theResult == 4) {
					throw new CVLLPErrorException(
						"ConfigurationVersion",
						"Could not copy the requested restore files to C disk due LLP error.\n\t" +
						"copyNeededCV_FilesToC(String aCV_Name, String aTmpFilePath)\n\t" + 
						"aCV_Name: " + aCV_Name + "\n\t" + 
						"aTmpFilePath: " + aTmpFilePath);
				} else {
					throw new ExporterException(
						"Could not copy the requested restore files to C disk due to the reason cause " + theResult +
						" (" + svc.getResultMsg(theResult) + ").\n\t" +
						"copyNeededCV_FilesToC(String aCV_Name, String aTmpFilePath)\n\t" + 
						"aCV_Name: " + aCV_Name + "\n\t" + 
						"aTmpFilePath: " + aTmpFilePath);
				}
			}
		} catch (ConfigurationVersionException theException) {
			 throw theException;
		} catch (Throwable theThrowable) {
			Trace.error(this.getClass(), "copyNeededCV_FilesToC(String aCV_Name, String aTmpFilePath)", 
				"Throwable caught.\n\taCV_Name: " + aCV_Name + "\n\taTmpFilePath: " + aTmpFilePath, theThrowable);
			throw new ExporterException(
				"Class name: " + this.getClass().getName() + "\n\t" +
				"copyNeededCV_FilesToC(String aCV_Name, String aTmpFilePath)\n\t" +
				"aTmpFilePath: " + aTmpFilePath + "\n\t" +
				"aCV_Name: " + aCV_Name + "\n\t" +
				"Throwable caught." + "\n\t" + 
				"Throwable: " + theThrowable + "\n\t" +
				"Throwable data: " + theThrowable.toString());
		}
	}

	/**
	 * Creates a ZIP archive of all the files connected to a Configuration Version.
	 *
	 * @param aBackupCV_ZipArchiveFileName The name (including absolute path) of the ZIP file to create.
	 * @param aRootPathOfCreatedFiles The absolute path to the created files to include in the archive.
	 * @param aCV_Name The Configuration Version to back up.
	 * @throws CV_IsIncompleteException The Configuration Version is incomplete and hence not possible to back up.
	 * @throws CV_DoesNotExistException The necessary data could not be found, see exception text for further information.
	 * @throws InsufficientDiskSpaceOnNodeException There is not enough space on the node disk.
	 * @throws ConfigurationVersionException A CV exception occurred that wasn't documented above, see exception text for further information.
	 */
	private void createCvZipArchiveFile(
		String aBackupCV_ZipArchiveFileName, 
		String aRootPathOfCreatedFiles, 
		String aCV_Name) throws ConfigurationVersionException {

		if (Trace.valid(this.getClass(), 20)) {
			StringBuffer aBuffer = new StringBuffer();
			aBuffer.append("aBackupCV_ZipArchiveFileName: ").append(aBackupCV_ZipArchiveFileName);
			aBuffer.append("\n\taRootPathOfCreatedFiles: ").append(aRootPathOfCreatedFiles);
			aBuffer.append("\n\taCV_Name: ").append(aCV_Name);
			Trace.debug(this.getClass(), 20, "createCvZipArchiveFile(String aBackupCV_ZipArchiveFileName, String aRootPathOfCreatedFiles, String aCV_Name)", aBuffer.toString());
		}

		try {
			// Asks the CV management to create the backup zip file.
			OsaCvMgmntProxyAccess svc = (OsaCvMgmntProxyAccess) ServiceLocatorFacade.getRepository().getService(OsaCvMgmntProxyAccess.class);
	    	int theResult = svc.sendOsaCvCreateBackupReq(aBackupCV_ZipArchiveFileName, aCV_Name, aRootPathOfCreatedFiles); 

			// These codes are the same ones used in copyNeededCV_FilesToC. Code 8 is extra here
			// and maps to an incomplete CV.
			if (theResult != 0) {
				if (theResult == 8) {
					throw new CV_IsIncompleteException(
						"Could not zip the CV backup archive file due to the CV is incomplete.\n\t" +
						"createCvZipArchiveFile(String aBackupCV_ZipArchiveFileName, String aRootPathOfCreatedFiles, String aCV_Name)\n\t" + 
						"aBackupCV_ZipArchiveFileName: " + aBackupCV_ZipArchiveFileName + "\n\t" + 
						"aRootPathOfCreatedFiles: " + aRootPathOfCreatedFiles + "\n\t" + 
						"aCV_Name: " + aCV_Name);
				} else if (theResult == 6) {
					throw new CV_DoesNotExistException(
						"Could not zip the CV backup archive file due to the CV does not exist.\n\t" +
						"createCvZipArchiveFile(String aBackupCV_ZipArchiveFileName, String aRootPathOfCreatedFiles, String aCV_Name)\n\t" + 
						"aBackupCV_ZipArchiveFileName: " + aBackupCV_ZipArchiveFileName + "\n\t" + 
						"aRootPathOfCreatedFiles: " + aRootPathOfCreatedFiles + "\n\t" + 
						"aCV_Name: " + aCV_Name);
				} else if (theResult == 12) {
					throw new  InsufficientDiskSpaceOnNodeException(
						"Could not zip the CV backup archive file due to insufficient disk space on the Node.\n\t" +
						"createCvZipArchiveFile(String aBackupCV_ZipArchiveFileName, String aRootPathOfCreatedFiles, String aCV_Name)\n\t" + 
						"aBackupCV_ZipArchiveFileName: " + aBackupCV_ZipArchiveFileName + "\n\t" + 
						"aRootPathOfCreatedFiles: " + aRootPathOfCreatedFiles + "\n\t" + 
						"aCV_Name: " + aCV_Name);
				} else if (theResult == 2) {
					throw new CVFileSystemErrorException(
						"Could not zip the CV backup archive file due to File System Error.",
						"\n\t" + "createCvZipArchiveFile(String aBackupCV_ZipArchiveFileName, String aRootPathOfCreatedFiles, String aCV_Name)\n\t" + 
						"aBackupCV_ZipArchiveFileName: " + aBackupCV_ZipArchiveFileName + "\n\t" + 
						"aRootPathOfCreatedFiles: " + aRootPathOfCreatedFiles + "\n\t" + 
						"aCV_Name: " + aCV_Name);
				} else {
					throw new ExporterException(
						"Could not zip the CV backup archive file due to the reason cause " + theResult + ".\n\t" +
						"createCvZipArchiveFile(String aBackupCV_ZipArchiveFileName, String aRootPathOfCreatedFiles, String aCV_Name)\n\t" + 
						"aBackupCV_ZipArchiveFileName: " + aBackupCV_ZipArchiveFileName + "\n\t" + 
						"aRootPathOfCreatedFiles: " + aRootPathOfCreatedFiles + "\n\t" + 
						"aCV_Name: " + aCV_Name);
				}
			}
		} catch (ConfigurationVersionException theException) {
			 throw theException;
		} catch (FroNotAccessibleException theException) {
			Trace.error(this.getClass(), "createCvZipArchiveFile(String aBackupCV_ZipArchiveFileName, String aRootPathOfCreatedFiles, String aCV_Name)", 
				"FroNotAccessibleException caught." + 
				"\n\taBackupCV_ZipArchiveFileName: " + aBackupCV_ZipArchiveFileName + "\n\taRootPathOfCreatedFiles: " + aRootPathOfCreatedFiles + "\n\taCV_Name: " + aCV_Name +
				"Throwable caught.", theException);
			throw new ExporterException(
				"Class name: " + this.getClass().getName() + "\n\t" +
				"createCvZipArchiveFile(String aBackupCV_ZipArchiveFileName, String aRootPathOfCreatedFiles, String aCV_Name)\n\t" + 
				"FroNotAccessibleException caught." + "\n\t" + 
				"aBackupCV_ZipArchiveFileName: " + aBackupCV_ZipArchiveFileName + "\n\t" + 
				"aRootPathOfCreatedFiles: " + aRootPathOfCreatedFiles + "\n\t" + 
				"aCV_Name: " + aCV_Name + "\n\t" +
				"Throwable caught." + "\n\t" + 
				"Throwable: " + theException + "\n\t" +
				"Throwable data: " + theException.toString());
		} catch (Throwable theThrowable) {
			Trace.error(this.getClass(), "createCvZipArchiveFile(String aBackupCV_ZipArchiveFileName, String aRootPathOfCreatedFiles, String aCV_Name)", 
				"Throwable caught." + 
				"\n\taBackupCV_ZipArchiveFileName: " + aBackupCV_ZipArchiveFileName + "\n\taRootPathOfCreatedFiles: " + aRootPathOfCreatedFiles + "\n\taCV_Name: " + aCV_Name +
				"Throwable caught.", theThrowable);
			throw new ExporterException(
				"Class name: " + this.getClass().getName() + "\n\t" +
				"createCvZipArchiveFile(String aBackupCV_ZipArchiveFileName, String aRootPathOfCreatedFiles, String aCV_Name)\n\t" + 
				"Throwable caught." + "\n\t" + 
				"aBackupCV_ZipArchiveFileName: " + aBackupCV_ZipArchiveFileName + "\n\t" + 
				"aRootPathOfCreatedFiles: " + aRootPathOfCreatedFiles + "\n\t" + 
				"aCV_Name: " + aCV_Name + "\n\t" +
				"Throwable caught." + "\n\t" + 
				"Throwable: " + theThrowable + "\n\t" +
				"Throwable data: " + theThrowable.toString());
		}
	}

	/**
	 * Creates the ZIP file name that will be produced by the backup action.
	 * <br>If no CV backup name is specified, the name will consist of: &lt;theCV_Name&gt;_&lt;theFullDN or theNodeIP_Address&gt;_&lt;theTimeStamp&gt;&lt;theZipSuffix&gt;,
	 * If a specified CV backup name doesn't end with .zip, the suffix will be added.
	 *
	 * @param aCV_BackupName The Configuration Version backup name specified by the operator or <code>null</code> if not set.
	 * @param aCV_Name The name of the Configuration Version.
	 * @return The name of the ZIP file that shall be created.
	 * @throws ConfigurationVersionException A error occurred that prevents the creation of the backup name.
	 */
	private String createNameForCV_Backup(String aCV_BackupName, String aCV_Name) throws ConfigurationVersionException {
		if (Trace.valid(this.getClass(), 20)) {
			StringBuffer aBuffer = new StringBuffer();
			aBuffer.append("aCV_BackupName: ").append(aCV_BackupName);
			aBuffer.append("\n\taCV_Name: ").append(aCV_Name);
			Trace.debug(this.getClass(), 20, "createNameForCV_Backup(String aCV_BackupName, String aCV_Name)", aBuffer.toString());
		}
		String theCV_BackupName;

		// A backup name given by the operator is used as it is, adding ".zip" only if missing. The
		// check is case sensitive, so a name ending in ".ZIP" gets ".zip" appended.
		if (aCV_BackupName != null && aCV_BackupName.length() > 0) {
			if (aCV_BackupName.endsWith(".zip") == true) {
				theCV_BackupName = aCV_BackupName;
			} else {
				theCV_BackupName = aCV_BackupName + myZipSuffix;
			}
		}
		else {
			ManagedElementMoSU_Access aManagedElementMO = 
				(ManagedElementMoSU_Access) MibMgr.instance().getMib().getRootMo();

			// If use default format then FDN.equals(LDN).
			String theFullDN = aManagedElementMO.getFullDistinguishedName();
			String theLocalDN = aManagedElementMO.getLocalDistinguishedName();

			// A full DN equal to the local DN means no site prefix has been set. In that case the
			// node IP address is used in place of the DN, and if there is no IP address, only the
			// CV name and the time stamp are used.
			if (theFullDN.equals(theLocalDN)) {
				String nodeIPAddress = ServiceFinder.getEthernetLinkMO_handlerInterface().getNodeIP_Address();
				if(nodeIPAddress == null)
				{
					Trace.info(this.getClass(),"createNameForCV_Backup(String aCV_BackupName, String aCV_Name)",
							"No site prefix for the ME MOs LDN has been defined and no IP address for the node is available.\n\t" + 
									"The CV backup name will only consist of the CV name + time stamp followed by the zip suffix.");
					theCV_BackupName = aCV_Name
					+"_"+ TimeHandler.createCV_TimeStamp() + myZipSuffix;
				}
				else
					//Here we specify the file name of the backup formed with CV name, IP Address of the node and time stamp of the backup and suffix(.zip)
					theCV_BackupName = aCV_Name + "_" + nodeIPAddress + "_" + TimeHandler.createCV_TimeStamp() + myZipSuffix;
			} else {
				theCV_BackupName = aCV_Name + "_" + theFullDN  + "_" + TimeHandler.createCV_TimeStamp() + myZipSuffix;
			}	
		}

		// '/' and '\' would mess up the path, so they are replaced.
		theCV_BackupName = theCV_BackupName.replace('/', '%');
		theCV_BackupName = theCV_BackupName.replace('\\', '%');
		return theCV_BackupName;
	}

	/**
	 * Returns a file status message for the file.
	 *
	 * @param aFileName The name of the file.
	 * @param aFile The file.
	 * @return The status message.
	 */
	private String getFileStatusMessage(String aFileName, File aFile) {
		if (Trace.valid(this.getClass(), 20)) {
			StringBuffer aBuffer = new StringBuffer();
			aBuffer.append("aFileName: ").append(aFileName);
			aBuffer.append("\n\taFile: ").append(aFile);
			Trace.debug(this.getClass(), 20, "getFileStatusMessage(String aFileName, File aFile)", aBuffer.toString());
		}

		String someStatusMessage;
		try {
			// Any exception raised while checking is turned into an "unknown" status message, so
			// building a diagnostic message never fails the caller.
			if (aFile.exists()) {
				someStatusMessage = "\n\tThe file '" + aFileName + "' exists.";
			} else {
				someStatusMessage = "\n\tThe file '" + aFileName + "' is missing.";
			}
		} catch (Throwable theThrowable) {
			Trace.error(this.getClass(), "getFileStatusMessage(String aFileName, File aFile)", 
				"Exception caught,\n\taFileName: " + aFileName, theThrowable);
			someStatusMessage = "\n\tThe state of file '" + aFileName + "' is unknown (due to Exception caught).";
		}

		return someStatusMessage;
	}

	/**
	 * Retrieves the upgrade package ID connected to a CV.
	 *
	 * @param aCV_Name The name of the CV to get the upgrade package ID connected to.
	 * @return The upgrade package ID connected to the given CV, NonNullString.
	 * @throws CV_NotConnectedToAnUpgradePackageException No upgrade package ID is connected to the given CV.
	 * @throws ExporterException A error occurred that prevent retrieve of the connected upgrade package ID.
	 * @throws CV_DoesNotExistException Thrown by sub ordinate functionality.
	 */
	private String getUpgradePackageID(String aCV_Name) 
		throws CV_NotConnectedToAnUpgradePackageException, ExporterException, CV_DoesNotExistException {

		if (Trace.valid(this.getClass(), 20)) {
			StringBuffer aBuffer = new StringBuffer();
			aBuffer.append("aCV_Name: ").append(aCV_Name);
			Trace.debug(this.getClass(), 20, "getUpgradePackageID(String aCV_Name)", aBuffer.toString());
		}

		try {
			CV_DataHandler aDataHandler = new CV_DataHandler();
			String theConnectedUpgradePackageID = null;
			theConnectedUpgradePackageID = aDataHandler.getUpgradePackageID(aCV_Name);

			// An empty string is treated the same as null: the CV counts as not connected to any
			// upgrade package.
			if ((theConnectedUpgradePackageID == null) || theConnectedUpgradePackageID.equals("")) {
				if (Trace.valid(this.getClass(), 22)) {
					Trace.debug(this.getClass(), 22, "getUpgradePackageID(String aCV_Name)", 
						"No UpgradePackageID was found for given CV name.\n\t" + 
						"aCV_Name: " + aCV_Name);
				}
				throw new CV_NotConnectedToAnUpgradePackageException(
					this.getClass().getName() + "\n\t" +
					"getUpgradePackageID(String aCV_Name)" + "\n\t" +
					"No UpgradePackageID was found for given CV name." + "\n\t" +
					"aCV_Name: " + aCV_Name);
			} else {
				if (Trace.valid(this.getClass(), 22)) {
					Trace.debug(this.getClass(), 22, "getUpgradePackageID(String aCV_Name)", "Returns the upgrade package ID: " + theConnectedUpgradePackageID);
				}
				return theConnectedUpgradePackageID;
			}
		} catch (CV_NotConnectedToAnUpgradePackageException theException) {
			throw theException;
		} catch (CV_DoesNotExistException theException) {
			throw theException;
		} catch (ConfigurationVersionException theException) {
			throw new ExporterException(theException.toString());
		} catch (Throwable theThrowable) {
			Trace.error(this.getClass(), "getUpgradePackageID(String aCV_Name)", 
				"Exception caugth,\n\taCV_Name: " + aCV_Name, theThrowable);
			throw new ExporterException(
				this.getClass().getName() + 
				"\n\t" + "getUpgradePackageID(String aCV_Name)" + 
				"\n\t" + "Exception caugth when trying to retreive the upgrade package ID for given CV name," + 
				"\n\t" + "aCV_Name: " + aCV_Name + 
				"\n\t" + "Exception data: " + theThrowable.toString());
		}
	}

	/**
	 * Handles a request for exporting (backing up) a selected CV to an FTP Server. If the backup
	 * ZIP file is transferred to the given FTP server, a confirmed action result is stored, otherwise
	 * a rejected action result carrying the error information is stored. Finally the created files
	 * are removed and the <code>CV_Controller</code> is informed that the request has been handled.
	 *
	 * @param anExportRequestEvent The occurred event.
	 * @throws ExporterException Something in our environment is wrong.
	 */
	private void handleExportRequest(ExportRequestEvent anExportRequestEvent) 
		throws ExporterException {

		if (Trace.valid(this.getClass(), 20)) {
			StringBuffer aBuffer = new StringBuffer();
			aBuffer.append("anExportRequestEvent: ").append(anExportRequestEvent);
			Trace.debug(this.getClass(), 20, "handleExportRequest(ExportRequestEvent anExportRequestEvent)", aBuffer.toString());
		}

		String aBackupCV_ZipArchiveFileName = null;
		Collection createdFiles = new HashSet();
		AdditionalInformationCreator anAdditionalInformationCreator = new AdditionalInformationCreator();
		String aRootResultPath = null;
		String aBackupDirectory = null;
		String aRootRestoreTempPath = null;
		try {
			// From here we collect traces and warnings in anAdditionalInformationCreator.
			anAdditionalInformationCreator.activate();

		//	Keeps track of main activity and primary state currently executed.
			CV_ProgressInformationHandler.instance().firePropertyChange(NotifyingConfigurationVersionPropertyName.MainActivity, 
												   new ExportingBackupCV_Event(this));
			CV_ProgressInformationHandler.instance().firePropertyChange(NotifyingConfigurationVersionPropertyName.DetailedActivity, 
												   new ExportOfBackupCV_RequestedEvent(this));
			if (Trace.valid(this.getClass(), 22)) {
				Trace.debug(this.getClass(), 22, "handleExportRequest(ExportRequestEvent anExportRequestEvent)", "Validates input parameters.");
			}
			// Validation may rewrite fields of the event: the FTP path gets a trailing '/' and
			// empty credentials become "anonymous". Every later step reads these rewritten values.
			validateInputdata(anExportRequestEvent);

			if (Trace.valid(this.getClass(), 22)) {
				Trace.debug(this.getClass(), 22, "handleExportRequest(ExportRequestEvent anExportRequestEvent)", "Retrieves the upgrade package identity connected of the CV that shall be exported to the FTP Server.");
			}
			String anUpgradePackageID = getUpgradePackageID(anExportRequestEvent.cvName);
			
			// Verify that the UCF is ok before making backup...
			verifyChecksumOfUcf(anUpgradePackageID);
			
			if (Trace.valid(this.getClass(), 22)) {
				Trace.debug(this.getClass(), 22, "handleExportRequest(ExportRequestEvent anExportRequestEvent)", "Verifying that the CV is of valid type.");
			}
			verifyThatCV_IsOfValidType(anExportRequestEvent.cvName);

			// Creates the helpers etc.
			ExportProperties anExportProperties = new ExportProperties();
			FilePath aFilePath = new FilePath();
			aRootResultPath = aFilePath.createValidCV_RootFilePath(anExportProperties.cvCMA_FileDisk, anExportProperties.getCV_BackupFilesRootPath());
			aRootRestoreTempPath = aFilePath.createValidCV_RootFilePath(anExportProperties.cvCMA_FileDisk, anExportProperties.getCV_BackupFilesTmpPath());
			aBackupDirectory = aFilePath.createValidCV_RootFilePath(anExportProperties.cvCMA_FileDisk, anExportProperties.getCV_BackupName_DirPath());

			if (Trace.valid(this.getClass(), 22)) {
				Trace.debug(this.getClass(), 22, "handleExportRequest(ExportRequestEvent anExportRequestEvent)", "Verifying that contents of CV is correct.");
			}
			// This step copies the CV files into the temp restore path. The CV FTP script created
			// later refers to that same path, and it is only deleted in cleanup.
			verifyThatCV_ContainsMandatoryInformation(anExportRequestEvent.cvName, aRootRestoreTempPath);

		//	Keeps track of main activity and primary state currently executed.
			CV_ProgressInformationHandler.instance().firePropertyChange(NotifyingConfigurationVersionPropertyName.DetailedActivity, 
												   new CreatingBackupEvent(this));

			// Generate all the needed files and their data.
			if (Trace.valid(this.getClass(), 22)) {
				Trace.debug(this.getClass(), 22, "handleExportRequest(ExportRequestEvent anExportRequestEvent)", "Creating the Upgrade Package Backup data files.");
			}
			createdFiles.addAll(new UpgradeBackupDataController()
				.createUpgradePackageBackupData(aRootResultPath + "/", anUpgradePackageID).backupDataFilePaths);

			if (Trace.valid(this.getClass(), 22)) {
				Trace.debug(this.getClass(), 22, "handleExportRequest(ExportRequestEvent anExportRequestEvent)", "Creating the Configuration Version unique data files.");
			}
			// Unlike the other creators, this result is not added to createdFiles. It does not
			// matter for cleanup, because cleanup removes whole directories rather than the
			// collected files.
			new ConfigurationVersionBackupDataCreator().createFiles(aRootResultPath + "/", anExportRequestEvent.cvName);

			if (Trace.valid(this.getClass(), 22)) {
				Trace.debug(this.getClass(), 22, "handleExportRequest(ExportRequestEvent anExportRequestEvent)", "Creating the Node IP Configuration file.");
			}
			// The "3" and "1" arguments are passed straight to the file creators. Their meaning is
			// defined by those creators.
			createdFiles.add(new NodeIP_DataFileCreator().createFile("3", aRootResultPath + "/"));

			if (Trace.valid(this.getClass(), 22)) {
				Trace.debug(this.getClass(), 22, "handleExportRequest(ExportRequestEvent anExportRequestEvent)", "Creating the Auto-Configuration Node IP Configuration file.");
			}
			createdFiles.add(new AutoConfigurationDataFileCreator().createFile("1", aRootResultPath + "/", "asConfigured", true));

			if (Trace.valid(this.getClass(), 22)) {
				Trace.debug(this.getClass(), 22, "handleExportRequest(ExportRequestEvent anExportRequestEvent)", "Creating the CV FTP script file.");
			}
			createdFiles.add(new CV_FTP_ScriptFileCreator().createFile(aRootResultPath + "/", aRootRestoreTempPath + "/", anExportRequestEvent.cvName));

			/* Creates the name of the CV backup if not specified by the operator and the ZIP file for 
			   backup of the CV */
			aBackupCV_ZipArchiveFileName = createNameForCV_Backup(anExportRequestEvent.cvBackupNameOnFTP_Server, anExportRequestEvent.cvName);
			if (Trace.valid(this.getClass(), 22)) {
				Trace.debug(this.getClass(), 22, 
					"handleExportRequest(ExportRequestEvent anExportRequestEvent)", "Creating the CV ZIP file " + aBackupCV_ZipArchiveFileName + " containing all the created configuration/data files.");
			}
			createCvZipArchiveFile(aBackupDirectory + "/" + aBackupCV_ZipArchiveFileName, aRootResultPath, anExportRequestEvent.cvName);

			// Finally send the ZIP file to the FTP server.
			if (Trace.valid(this.getClass(), 22)) {
				Trace.debug(this.getClass(), 22, "handleExportRequest(ExportRequestEvent anExportRequestEvent)", "The CV ZIP file is exported (transferred) to the FTP server.");
			}

		//	Keeps track of main activity and primary state currently executed.
			CV_ProgressInformationHandler.instance().firePropertyChange(NotifyingConfigurationVersionPropertyName.DetailedActivity, 
												   new TransferingBackupToRemoteServerEvent(this));
			putCV_ZIP_ArchiveFileToFTP_Server(
				aBackupDirectory + "/" + aBackupCV_ZipArchiveFileName, 
				anExportRequestEvent.ftpServerIP_Address, 
				anExportRequestEvent.ftpServerUserID, 
				anExportRequestEvent.ftpServerPassword, 
				anExportRequestEvent.pathOnFTP_Server + aBackupCV_ZipArchiveFileName);

		/* Final action performed is to remove all the files that was created for a backup of the CV, 
		   if you arrived here, everything went ok. */
			if (Trace.valid(this.getClass(), 22)) {
				Trace.debug(this.getClass(), 22, 
					"handleExportRequest(ExportRequestEvent anExportRequestEvent)", 
					"Removes all files that were created for the backup CV.\n\t" + "Created files: " + createdFiles);
			}
			// These deletions repeat the ones in the finally block below, so the files are removed
			// twice on success. Each call must tolerate a directory that is already gone.
			deleteCreatedFiles(aRootResultPath);
			deleteCreatedFiles(aRootRestoreTempPath);           
			deleteCreatedFiles(aBackupDirectory);           

			// The CV is stored safely on the given FTP Server.
			anAdditionalInformationCreator.deactivate();
			setActionConfirmedResult(anAdditionalInformationCreator.getAdditionalInformations(), aBackupCV_ZipArchiveFileName, anExportRequestEvent.cvName);
		} catch (CV_DoesNotExistException exception) {
			anAdditionalInformationCreator.deactivate();
			setActionRejectedResult(
				anAdditionalInformationCreator.getAdditionalInformations(),
				new CV_IsNotFoundInformation(),
				exception.toString(),
				anExportRequestEvent.cvName);
		//	Keeps track of main activity and primary state currently executed.
			CV_ProgressInformationHandler.instance().firePropertyChange(NotifyingConfigurationVersionPropertyName.DetailedActivity, 
												   new ExecutionFailedEvent(this));
			// Each rejection returns here, but the finally block still runs and fires the idle
			// events after this ExecutionFailedEvent.
			return;
		} catch (CV_NotConnectedToAnUpgradePackageException exception) {
			anAdditionalInformationCreator.deactivate();
			setActionRejectedResult(
				anAdditionalInformationCreator.getAdditionalInformations(),
				new CV_IsNotConnectedToAnUpgradePackageInformation(),
				exception.toString(),
				anExportRequestEvent.cvName);
		//	Keeps track of main activity and primary state currently executed.
			CV_ProgressInformationHandler.instance().firePropertyChange(NotifyingConfigurationVersionPropertyName.DetailedActivity, 
												   new ExecutionFailedEvent(this));
			return;
		} catch (CV_IsInvalidForBackupException exception) {
			anAdditionalInformationCreator.deactivate();
			setActionRejectedResult(
				anAdditionalInformationCreator.getAdditionalInformations(),
				new CV_IsInvalidForBackupInformation(),
				exception.toString(),
				anExportRequestEvent.cvName);
		//	Keeps track of main activity and primary state currently executed.
			CV_ProgressInformationHandler.instance().firePropertyChange(NotifyingConfigurationVersionPropertyName.DetailedActivity, 
												   new ExecutionFailedEvent(this));
			return;
		} catch (CV_IsNotFoundException exception) {
			anAdditionalInformationCreator.deactivate();
			setActionRejectedResult(
				anAdditionalInformationCreator.getAdditionalInformations(),
				new CV_IsNotFoundInformation(),
				exception.toString(),
				anExportRequestEvent.cvName);
		//	Keeps track of main activity and primary state currently executed.
			CV_ProgressInformationHandler.instance().firePropertyChange(NotifyingConfigurationVersionPropertyName.DetailedActivity, 
												   new ExecutionFailedEvent(this));
			return;
		} catch (CV_IsIncompleteException exception) {
			anAdditionalInformationCreator.deactivate();
			setActionRejectedResult(
				anAdditionalInformationCreator.getAdditionalInformations(),
				new CV_IsIncompleteInformation(),
				exception.toString(),
				anExportRequestEvent.cvName);
		//	Keeps track of main activity and primary state currently executed.
			CV_ProgressInformationHandler.instance().firePropertyChange(NotifyingConfigurationVersionPropertyName.DetailedActivity, 
												   new ExecutionFailedEvent(this));
			return;
		} catch (InsufficientDiskSpaceOnNodeException exception) {
			anAdditionalInformationCreator.deactivate();
			setActionRejectedResult(
				anAdditionalInformationCreator.getAdditionalInformations(),
				new InsufficientDiskspaceOnNodeInformation(),
				exception.toString(),
				anExportRequestEvent.cvName);
		//	Keeps track of main activity and primary state currently executed.
			CV_ProgressInformationHandler.instance().firePropertyChange(NotifyingConfigurationVersionPropertyName.DetailedActivity, 
												   new ExecutionFailedEvent(this));
			return;
		} catch (InsufficientDiskSpaceOnFTP_ServerException exception) {
			anAdditionalInformationCreator.deactivate();
			setActionRejectedResult(
				anAdditionalInformationCreator.getAdditionalInformations(),
				new InsufficientDiskspaceOnFTP_ServerInformation(),
				exception.toString(),
				anExportRequestEvent.cvName);
		//	Keeps track of main activity and primary state currently executed.
			CV_ProgressInformationHandler.instance().firePropertyChange(NotifyingConfigurationVersionPropertyName.DetailedActivity, 
												   new ExecutionFailedEvent(this));
			return;
		} catch (FTP_ServerIsNotAccessibleException exception) {
			anAdditionalInformationCreator.deactivate();
			setActionRejectedResult(
				anAdditionalInformationCreator.getAdditionalInformations(),
				new FTP_ServerIsNotAccessibleInformation(),
				exception.toString(),
				anExportRequestEvent.cvName);
		//	Keeps track of main activity and primary state currently executed.
			CV_ProgressInformationHandler.instance().firePropertyChange(NotifyingConfigurationVersionPropertyName.DetailedActivity, 
												   new ExecutionFailedEvent(this));
			return;
		} catch (FTP_AccessOrTransferFailedException exception) {
			anAdditionalInformationCreator.deactivate();
			setActionRejectedResult(
				anAdditionalInformationCreator.getAdditionalInformations(),
				new FTP_AccessOrTransferFailedInformation(),
				exception.toString(),
				anExportRequestEvent.cvName);
		//	Keeps track of main activity and primary state currently executed.
			CV_ProgressInformationHandler.instance().firePropertyChange(NotifyingConfigurationVersionPropertyName.DetailedActivity, 
												   new ExecutionFailedEvent(this));
			return;
		} catch (FormatOfIP_AddressIsFaultyException exception) {
			anAdditionalInformationCreator.deactivate();
			setActionRejectedResult(
				anAdditionalInformationCreator.getAdditionalInformations(),
				new IllegalValueReceivedInInputParameterInformation(),
				exception.toString(),
				anExportRequestEvent.cvName);
		//	Keeps track of main activity and primary state currently executed.
			CV_ProgressInformationHandler.instance().firePropertyChange(NotifyingConfigurationVersionPropertyName.DetailedActivity, 
												   new ExecutionFailedEvent(this));
			return;
		} catch (IllegalInputDataException exception) {
			anAdditionalInformationCreator.deactivate();
			setActionRejectedResult(
				anAdditionalInformationCreator.getAdditionalInformations(),
				new IllegalValueReceivedInInputParameterInformation(),
				exception.toString(),
				anExportRequestEvent.cvName);
		//	Keeps track of main activity and primary state currently executed.
			CV_ProgressInformationHandler.instance().firePropertyChange(NotifyingConfigurationVersionPropertyName.DetailedActivity, 
												   new ExecutionFailedEvent(this));
			return;
		} catch (UpgradePackageID_IllegalFormatException exception) {
			anAdditionalInformationCreator.deactivate();
			setActionRejectedResult(
				anAdditionalInformationCreator.getAdditionalInformations(),
				new CV_IsNotConnectedToAnUpgradePackageInformation(),
				exception.toString(),
				anExportRequestEvent.cvName);
		//	Keeps track of main activity and primary state currently executed.
			CV_ProgressInformationHandler.instance().firePropertyChange(NotifyingConfigurationVersionPropertyName.DetailedActivity, 
												   new ExecutionFailedEvent(this));
			return;
		} catch (ChecksumHandlerException exception) {
			anAdditionalInformationCreator.deactivate();
			setActionRejectedResult(
				anAdditionalInformationCreator.getAdditionalInformations(),
				new UpgradePackageUcfIsCorruptedInformation(),
				exception.toString(),
				anExportRequestEvent.cvName);
		//	Keeps track of main activity and primary state currently executed.
			CV_ProgressInformationHandler.instance().firePropertyChange(NotifyingConfigurationVersionPropertyName.DetailedActivity, 
												   new ExecutionFailedEvent(this));
			return;
		} catch (ExporterException exception) {
			anAdditionalInformationCreator.deactivate();
			setActionRejectedResult(
				anAdditionalInformationCreator.getAdditionalInformations(),
				new UnspecifiedErrorInformation(),
				exception.toString(),
				anExportRequestEvent.cvName);
		//	Keeps track of main activity and primary state currently executed.
			CV_ProgressInformationHandler.instance().firePropertyChange(NotifyingConfigurationVersionPropertyName.DetailedActivity, 
												   new ExecutionFailedEvent(this));
			return;
		} catch (FilePathException exception) {
			anAdditionalInformationCreator.deactivate();
			setActionRejectedResult(
				anAdditionalInformationCreator.getAdditionalInformations(),
				new UnspecifiedErrorInformation(),
				exception.toString(),
				anExportRequestEvent.cvName);
		//	Keeps track of main activity and primary state currently executed.
			CV_ProgressInformationHandler.instance().firePropertyChange(NotifyingConfigurationVersionPropertyName.DetailedActivity, 
												   new ExecutionFailedEvent(this));
			return;
		} catch (ConfigurationVersionException exception) {
			anAdditionalInformationCreator.deactivate();
			setActionRejectedResult(
				anAdditionalInformationCreator.getAdditionalInformations(),
				new UnspecifiedErrorInformation(),
				exception.toString(),
				anExportRequestEvent.cvName);
		//	Keeps track of main activity and primary state currently executed.
			CV_ProgressInformationHandler.instance().firePropertyChange(NotifyingConfigurationVersionPropertyName.DetailedActivity, 
												   new ExecutionFailedEvent(this));
			return;
		} catch (Throwable exception) {
			Trace.error(this.getClass(), "handleExportRequest(ExportRequestEvent anExportRequestEvent)", 
				"Exception caugth,\n\tanExportRequestEvent: " + anExportRequestEvent, exception);
			anAdditionalInformationCreator.deactivate();
			setActionRejectedResult(
				anAdditionalInformationCreator.getAdditionalInformations(),
				new UnspecifiedErrorInformation(),
				exception.toString(),
				anExportRequestEvent.cvName);
		//	Keeps track of main activity and primary state currently executed.
			CV_ProgressInformationHandler.instance().firePropertyChange(NotifyingConfigurationVersionPropertyName.DetailedActivity, 
												   new ExecutionFailedEvent(this));
			return;
		} finally {
			Trace.log1(this.getClass(), "handleExportRequest(ExportRequestEvent anExportRequestEvent)", "Cleaning up.");
			anAdditionalInformationCreator.deactivate();
			deleteCreatedFiles(aRootResultPath);
			deleteCreatedFiles(aRootRestoreTempPath);
			deleteCreatedFiles(aBackupDirectory);
			//	Keeps track of main activity and primary state currently executed.
			CV_ProgressInformationHandler.instance().firePropertyChange(NotifyingConfigurationVersionPropertyName.DetailedActivity, 
					   new IdleEvent(this));
			CV_ProgressInformationHandler.instance().firePropertyChange(NotifyingConfigurationVersionPropertyName.MainActivity, 
					   new MainIdleEvent(this));

			Trace.flushToTraceFile();  // Make sure that all traces goes down on file.

			// Informs the controller that the request has been handled.
			CV_Controller.instance().exportResponse();             
		}
	}

	/**
	 * Puts (exports) to the given FTP Server the received file. 
	 *
	 * @param aFilePath The location of the file to export to the given FTP Server.
	 * @param anIP_Address The IP Address of the FTP Server.
	 * @param anUserID The user ID to use for log on 
	 * @param aPassword The password to use for log on.
	 * @param aPathOnFtpServer The absolute path on the FTP Server where to export the file.
	 * @throws ExporterException The FTP Server is full, the given path on the FTP Server doesn't exist e.t.c.
	 * @throws FTP_ServerIsNotAccessibleException The host name of the FTP server couldn't be looked up.
	 * @throws FormatOfIP_AddressIsFaultyException The used IP address (or derived IP address) is faulty.
	 * @throws FTP_AccessOrTransferFailedException Attempted access of the FTP server or file transfer failed.
	 * @throws InsufficientDiskSpaceOnFTP_ServerException There is not enough space on the FTP server disk.
	 */
	private void putCV_ZIP_ArchiveFileToFTP_Server(
		String aFilePath, 
		String anIP_Address, 
        String anUserID, 
        String aPassword, 
        String aPathOnFtpServer)  
        throws ExporterException, InsufficientDiskSpaceOnFTP_ServerException, FormatOfIP_AddressIsFaultyException, FTP_AccessOrTransferFailedException, FTP_ServerIsNotAccessibleException { 

		if (Trace.valid(this.getClass(), 20)) {
			StringBuffer aBuffer = new StringBuffer();
			aBuffer.append("aFilePath: ").append(aFilePath);
			aBuffer.append("\n\tanIP_Address: ").append(anIP_Address);
			aBuffer.append("\n\tanUserID: ").append(anUserID);
			aBuffer.append("\n\taPassword: ").append("*****");
			aBuffer.append("\n\taPathOnFtpServer: ").append(aPathOnFtpServer);
			Trace.debug(this.getClass(), 20, 
				"putCV_ZIP_ArchiveFileToFTP_Server(String aFilePath, String anIP_Address, String anUserID, String aPassword, String aPathOnFtpServer)", aBuffer.toString());
		}

  		// Sends the zipped CV files to the FTP server.
		String theFTP_ServerIP_Address = anIP_Address;
		try {
			theFTP_ServerIP_Address = InetAddress.getByName(anIP_Address).getHostAddress();
			if (Trace.valid(this.getClass(), 20)) {
				StringBuffer aBuffer = new StringBuffer();
				aBuffer.append("theFTP_ServerIP_Address: ").append(theFTP_ServerIP_Address);
				Trace.debug(this.getClass(), 20, 
					"putCV_ZIP_ArchiveFileToFTP_Server(String aFilePath, String anIP_Address, String anUserID, String aPassword, String aPathOnFtpServer)", 
					aBuffer.toString());
			}
			OsaSwInstallProxyAccess svc = (OsaSwInstallProxyAccess) ServiceLocatorFacade.getRepository().getService(OsaSwInstallProxyAccess.class);

			if (Trace.valid(this.getClass(), 22)) {
				Trace.debug(this.getClass(), 
					22, 
					"putCV_ZIP_ArchiveFileToFTP_Server(String aFilePath, String anIP_Address, String anUserID, String aPassword, String aPathOnFtpServer)", 
					"Sending signal 'OsaSwInstallUploadFileReq3'.");
			}
			InstallUploadFileResultInformation theResultinformation = svc.sendOsaSwInstallUploadFileReq3(
				anUserID, 
				aPassword, 
				theFTP_ServerIP_Address, 
				aFilePath, 
				aPathOnFtpServer);

			int theResult = theResultinformation.result;

			// For this upload service, 1 means success, unlike the CV management calls where
			// success is 0.
			if (theResult != 1) { 
				if (theResult == 5) {
					throw new FormatOfIP_AddressIsFaultyException(
						"Class name: " + this.getClass().getName() +
						"Could not export (put) the CV backup archive file to the FTP server due to illegal format of IP address.\n\t" +
						"putCV_ZIP_ArchiveFileToFTP_Server(String aFilePath, String anIP_Address, String anUserID, String aPassword, String aPathOnFtpServer)\n\t" + 
						"Additional failure reason: " + theResultinformation.errorInformation + "\n\t" + 
						"aFilePath: " + aFilePath + "\n\t" + 
						"anIP_Address: " + anIP_Address + "\n\t" + 
						"theFTP_ServerIP_Address: " + theFTP_ServerIP_Address + "\n\t" + 
						"anUserID: " + anUserID + "\n\t" + 
						"aPassword: " + "*****" + "\n\t" + 
						"aPathOnFtpServer: " + aPathOnFtpServer);
				} else if (theResult == 3) {
					throw new FTP_AccessOrTransferFailedException(
						"Class name: " + this.getClass().getName() +
						"Could not export (put) the CV backup archive file to the FTP server due to FTP access or transfer failed.\n\t" +
						"putCV_ZIP_ArchiveFileToFTP_Server(String aFilePath, String anIP_Address, String anUserID, String aPassword, String aPathOnFtpServer)\n\t" + 
						"Additional failure reason: " + theResultinformation.errorInformation + "\n\t" + 
						"aFilePath: " + aFilePath + "\n\t" + 
						"anIP_Address: " + anIP_Address + "\n\t" + 
						"theFTP_ServerIP_Address: " + theFTP_ServerIP_Address + "\n\t" + 
						"anUserID: " + anUserID + "\n\t" + 
						"aPassword: " + "*****" + "\n\t" + 
						"aPathOnFtpServer: " + aPathOnFtpServer);
				} else if ((theResult == 10) || (theResult == 4)) {
					throw new ExporterException(
						"Class name: " + this.getClass().getName() +
						"Failed to export (put) the CV backup archive file to the FTP server for any reason " +
						"(see further additional failure reason below) e.g. the FTP server is full, given path on FTP server does not exist e.t.c.\n\t" +
						"putCV_ZIP_ArchiveFileToFTP_Server(String aFilePath, String anIP_Address, String anUserID, String aPassword, String aPathOnFtpServer)\n\t" + 
						"Additional failure reason: " + theResultinformation.errorInformation + "\n\t" + 
						"aFilePath: " + aFilePath + "\n\t" + 
						"anIP_Address: " + anIP_Address + "\n\t" + 
						"theFTP_ServerIP_Address: " + theFTP_ServerIP_Address + "\n\t" + 
						"anUserID: " + anUserID + "\n\t" + 
						"aPassword: " + "*****" + "\n\t" + 
						"aPathOnFtpServer: " + aPathOnFtpServer);
				} else { 
					throw new ExporterException(
						"Class name: " + this.getClass().getName() +
						"Could not zip the CV backup archive file due to the reason cause " + theResult + ".\n\t" +
						"putCV_ZIP_ArchiveFileToFTP_Server(String aFilePath, String anIP_Address, String anUserID, String aPassword, String aPathOnFtpServer)\n\t" + 
						"Additional failure reason: " + theResultinformation.errorInformation + "\n\t" + 
						"aFilePath: " + aFilePath + "\n\t" + 
						"anIP_Address: " + anIP_Address + "\n\t" + 
						"theFTP_ServerIP_Address: " + theFTP_ServerIP_Address + "\n\t" + 
						"anUserID: " + anUserID + "\n\t" + 
						"aPassword: " + "*****" + "\n\t" + 
						"aPathOnFtpServer: " + aPathOnFtpServer);
				} 
			} 
		} catch (UnknownHostException theException) {
			throw new FTP_ServerIsNotAccessibleException(
								"Could not look up the given host name address to the FTP Server.\n\t" +
								"putCV_ZIP_ArchiveFileToFTP_Server(String aFilePath, String anIP_Address, String anUserID, String aPassword, String aPathOnFtpServer)\n\t" + 
								"aFilePath: " + aFilePath + "\n\t" + 
								"anIP_Address: " + anIP_Address + "\n\t" + 
								"anUserID: " + anUserID + "\n\t" + 
								"aPassword: " + "****" + "\n\t" + 
								"aPathOnFtpServer: " + aPathOnFtpServer + "\n\t" + 
								"Exception data: " + theException.toString());
		} catch (FormatOfIP_AddressIsFaultyException theException) {
			throw theException;
		} catch (ExporterException theException) {
			throw theException;
		} catch (FroNotAccessibleException theException) {
			Trace.error(this.getClass(), 
			"\n\tputCV_ZIP_ArchiveFileToFTP_Server(String aFilePath, String anIP_Address, String anUserID, String aPassword, String aPathOnFtpServer)", 
				"FroNotAccessibleException caught." + 
				"\n\taFilePath: " + aFilePath + "\n\tanIP_Address: " + anIP_Address + "\n\tanUserID: " + anUserID +
				"\n\taPassword: " + "*****" + "\n\taPathOnFtpServer: " + aPathOnFtpServer, theException);
			throw new ExporterException(
				"Class name: " + this.getClass().getName() + "\n\t" +
				"FroNotAccessibleException caught." + "\n\t" +
				"aFilePath: " + aFilePath + "\n\t" + 
				"anIP_Address: " + anIP_Address + "\n\t" + 
				"anUserID: " + anUserID + "\n\t" + 
				"aPassword: " + "*****" + "\n\t" +
				"aPathOnFtpServer: " + aPathOnFtpServer + "\n\t" + 
				"FroNotAccessibleException: " + theException + "\n\t" +
				"FroNotAccessibleException data: " + theException.toString());  
		} catch (Throwable theThrowable) {
			Trace.error(this.getClass(), 
				"putCV_ZIP_ArchiveFileToFTP_Server(String aBackupCV_ZipArchiveFileName, String aRootPathOfCreatedFiles, String aCV_Name)", 
				"Throwable caught." + 
				"\n\taFilePath: " + aFilePath + "\n\tanIP_Address: " + anIP_Address + "\n\tanUserID: " + anUserID +
				"\n\taPassword: " + "*****" + "\n\taPathOnFtpServer: " + aPathOnFtpServer, theThrowable);
			throw new ExporterException(
				"Class name: " + this.getClass().getName() + 
				"\n\t" + "putCV_ZIP_ArchiveFileToFTP_Server(String aBackupCV_ZipArchiveFileName, String aRootPathOfCreatedFiles, String aCV_Name)" + 
				"\n\t" + "Throwable caught." + 
				"\n\t" + "aFilePath: " + aFilePath + 
				"\n\t" + "anIP_Address: " + anIP_Address + 
				"\n\t" + "anUserID: " + anUserID + 
				"\n\t" + "aPassword: " + "*****" + 
				"\n\t" + "aPathOnFtpServer: " + aPathOnFtpServer + 
				"\n\t" + "Throwable: " + theThrowable + 
				"\n\t" + "Throwable data: " + theThrowable.toString());
		}
	}
           
	/**
	 * Sets the action result corresponding to the confirmation of a prior received request event.
	 *
	 * @param anAdditionalInformationContainer Additional information regarding the handling of the invocation of the action (trace information and possibly warning), may contain null.
	 * @param aCV_BackupName The name of the ZIP file that has been created.
	 * @param aCV_Name The name of the CV that has been exported (backed up).
	 */
	private void setActionConfirmedResult(
				   AdditionalInformationContainer anAdditionalInformationContainer, 
				   String aCV_BackupName, 
				   String aCV_Name) {
		if (Trace.valid(this.getClass(), 20)) {
			StringBuffer aBuffer = new StringBuffer();
			aBuffer.append("anAdditionalInformationContainer: ").append(anAdditionalInformationContainer);
			aBuffer.append("\n\taCV_BackupName: ").append(aCV_BackupName);
			aBuffer.append("\n\taCV_Name: ").append(aCV_Name);
			Trace.debug(this.getClass(), 20, 
				"setActionResult(AdditionalInformationContainer anAdditionalInformationContainer, String aCV_BackupName, String aCV_Name)", aBuffer.toString());
		}
		
		// Failures while storing the result are logged and then dropped, so the caller's cleanup
		// and controller notification still run.
		try {

			CV_ActionResultCreator anActionResultCreator = new CV_ActionResultCreator();
			anActionResultCreator.createActionResult(
				new ExportConfirmedEvent(
					this, 
					anAdditionalInformationContainer.getTraceInfos(),
					anAdditionalInformationContainer.getTraceWarnings(),
					aCV_BackupName,
					aCV_Name),
				new InvokedActionPutToFTP_ServerInformation());
		} catch (Throwable theThrowable) {
			Trace.error(this.getClass(), 
				"setActionResult(AdditionalInformationCreator anAdditionalInformationCreator)", 
					"Throwable caugth when attempting to set the attribute " + 
					"actionResult (ignored)\n\t" + "anAdditionalInformationContainer: " + anAdditionalInformationContainer + 
					"\n\taCV_BackupName: " + aCV_BackupName + 
					"\n\taCV_Name: " + aCV_Name, theThrowable);
		}
	}

	/**
	 * Sets the action result corresponding to the rejection of a prior received request event.
	 *
	 * @param anActionInformationResultErrorInformation Information about why the action were rejected.
	 * @param anAdditionalInformationToActionInformation Additional information to included in the action rejected result information.
	 * @param aCV_Name The name of the CV that was requested to be exported (backed up).
	 */
	private void setActionRejectedResult(
				   ActionInformationResultErrorInformation anActionInformationResultErrorInformation, 
				   String anAdditionalInformationToActionInformation, 
				   String aCV_Name)  {
		if (Trace.valid(this.getClass(), 20)) {
			StringBuffer aBuffer = new StringBuffer();
			aBuffer.append("\n\tanActionInformationResultErrorInformation: ").append(anActionInformationResultErrorInformation);
			aBuffer.append("\n\tanAdditionalInformationToActionInformation: ").append(anAdditionalInformationToActionInformation);
			aBuffer.append("\n\taCV_Name: ").append(aCV_Name);
			Trace.debug(this.getClass(), 20, 
				"setActionRejectedResult(ActionInformationResultErrorInformation anActionResultErrorInformation, String anAdditionalInformationToActionInformation, String aCV_Name)", aBuffer.toString());
		}
		// The empty container carries no trace information, so rejections raised from run() report
		// only the error and the CV name.
		setActionRejectedResult(new AdditionalInformationContainer(), anActionInformationResultErrorInformation, anAdditionalInformationToActionInformation, aCV_Name);
	}

	/**
	 * Sets the action result corresponding to the rejection of a prior received request event.
	 *
	 * @param anAdditionalInformationContainer Additional information regarding the handling of the invocation of the action (trace information and possibly warning), may contain null.
	 * @param anActionInformationResultErrorInformation Information about why the action were rejected.
	 * @param anAdditionalInformationToActionInformation Additional information to included in the action rejected result information.
	 * @param aCV_Name The name of the CV that was requested to be exported (backed up).
	 */
	private void setActionRejectedResult(
				   AdditionalInformationContainer anAdditionalInformationContainer, 
				   ActionInformationResultErrorInformation anActionInformationResultErrorInformation, 
				   String anAdditionalInformationToActionInformation, 
				   String aCV_Name) {
		if (Trace.valid(this.getClass(), 20)) {
			StringBuffer aBuffer = new StringBuffer();
			aBuffer.append("anAdditionalInformationContainer: ").append(anAdditionalInformationContainer);
			aBuffer.append("\n\tanActionInformationResultErrorInformation: ").append(anActionInformationResultErrorInformation);
			aBuffer.append("\n\tanAdditionalInformationToActionInformation: ").append(anAdditionalInformationToActionInformation);
			aBuffer.append("\n\taCV_Name: ").append(aCV_Name);
			Trace.debug(this.getClass(), 20, 
				"setActionRejectedResult(AdditionalInformationContainer anAdditionalInformationContainer, ActionInformationResultErrorInformation anActionResultErrorInformation, String anAdditionalInformationToActionInformation, String aCV_Name)", aBuffer.toString());
		}
		
		try {
			CV_ActionResultCreator anActionResultCreator = new CV_ActionResultCreator();
			anActionResultCreator.createActionResult(
				new ExportRejectedEvent(
					this, 
					anAdditionalInformationContainer.getTraceInfos(),
					anAdditionalInformationContainer.getTraceWarnings(),
					anAdditionalInformationContainer.getTraceErrors(),
					anActionInformationResultErrorInformation,
					anAdditionalInformationToActionInformation,
					aCV_Name),
				new InvokedActionPutToFTP_ServerInformation());
		} catch (Throwable theThrowable) {
			Trace.error(this.getClass(), 
				"setActionRejectedResult(AdditionalInformationContainer anAdditionalInformationContainer, " + 
					"ActionInformationResultErrorInformation anActionInformationResultErrorInformation, " + 
					"String anAdditionalInformationToActionInformation, String aCV_Name)", 
					"Throwable caugth when attempting to set the attribute " + 
					"actionResult (ignored).\n\t" + "anAdditionalInformationContainer: " + anAdditionalInformationContainer + 
					"\n\tanActionResultErrorInformation: " + anActionInformationResultErrorInformation + 
					"\n\tanAdditionalInformationToActionInformation: " + anAdditionalInformationToActionInformation, theThrowable);
		}
	}

	/**
	 * Checks that the operator has not entered any parameter that contains illegal values.
	 *
	 * @param anExportRequestEvent The data to be checked for illegal values.
	 * @throws IllegalInputDataException indicates that any of the parameters contains illegal data.
	 * @throws ConfigurationVersionException Something in our environment is wrong.
	 */
	private void validateInputdata(ExportRequestEvent anExportRequestEvent) 
		throws IllegalInputDataException, ConfigurationVersionException {

		if (Trace.valid(this.getClass(), 20)) {
			StringBuffer aBuffer = new StringBuffer();
			aBuffer.append("anExportRequestEvent: ").append(anExportRequestEvent);
			Trace.debug(this.getClass(), 20, "validateInputdata(ExportRequestEvent anExportRequestEvent)", aBuffer.toString());
		}

		// Verifies that no mandatory parameter is set to null.
		validateMandatoryString("cvName", anExportRequestEvent.cvName);
		validateMandatoryString("pathOnFTP_Server", anExportRequestEvent.pathOnFTP_Server);
		validateMandatoryString("ftpServerIP_Address", anExportRequestEvent.ftpServerIP_Address);
		// An empty or null user ID and password are both replaced by "anonymous" before the length
		// checks run, so the 255 and 20 character limits apply to the substituted value.
		if (anExportRequestEvent.ftpServerUserID == null || anExportRequestEvent.ftpServerUserID.length() == 0)
			anExportRequestEvent.ftpServerUserID = Anonymous;
		if (anExportRequestEvent.ftpServerPassword == null || anExportRequestEvent.ftpServerPassword.length() == 0)
			anExportRequestEvent.ftpServerPassword = Anonymous;

		// Verifies that the length of mandatory parameters isn't to large.
		validateLengthOfString(anExportRequestEvent.ftpServerUserID, 255, 
			"The max length of the parameter 'ftpServerUserID' is 255 characters." + "\n\t" + 
			"ftpServerUserID: " + anExportRequestEvent.ftpServerUserID);
		validateLengthOfString(anExportRequestEvent.ftpServerPassword, 20, 
			"The max length of the parameter 'ftpServerPassword' is 20 characters." + "\n\t" + 
			"ftpServerUserID length: " + anExportRequestEvent.ftpServerPassword.length());

		int theMaxLengthOfCV_Name = 40;
		validateLengthOfString(
			anExportRequestEvent.cvName, 
			theMaxLengthOfCV_Name, 
			"The max length of the parameter 'cvName' is " + theMaxLengthOfCV_Name + " characters." + "\n\t" + 
			"cvName: " + anExportRequestEvent.cvName);
		validateLengthOfString(anExportRequestEvent.ftpServerIP_Address, 256, 
			"The max length of the parameter 'ftpServerIpAddress' is 256 characters." + "\n\t" + 
			"ftpServerIpAddress: " + anExportRequestEvent.ftpServerIP_Address);

		/* The path on the FTP server is normalized to use '/' and to end with '/', then the
		   length of the path + backup name (default name if none given) is validated. */
		anExportRequestEvent.pathOnFTP_Server = anExportRequestEvent.pathOnFTP_Server.replace('\\', '/');
		if (!anExportRequestEvent.pathOnFTP_Server.endsWith("/")) {
			anExportRequestEvent.pathOnFTP_Server += '/';
		}
		validateLengthOfAbsoluteFilePathOnFTP_Server(
			"pathOnFTP_Server", 
			anExportRequestEvent.pathOnFTP_Server,
			"cvBackupNameOnFTP_Server", 
			anExportRequestEvent.cvBackupNameOnFTP_Server,
			"cvName", 
			anExportRequestEvent.cvName);
	}

	/**
	 * Validates that the number of allowed characters in an absolute filepath on a FTP server not is 
	 * exceeded. If the CV backup file name isn't specified, a default name will be generated.
	 *
	 * @param aFilePathOnFTP_ServerName The name of the file path specified by the GUI operator to use on a FTP server.
	 * @param aFilePathOnFTP_ServerValue The value of the file specified by the GUI operator to use on a FTP server.
	 * @param aCV_BackupNameName The name of the CV backup name specified by the GUI operator to use on a FTP server, may be null or blank ("").
	 * @param aCV_BackupNameValue The value of the CV backup name specified by the GUI operator to use on a FTP server, may be null or blank ("").
	 * @param aCV_NameName The name of the CV name incl. input parameter name selected by the GUI operator, will NOT be null or blank ("").
	 * @param aCV_NameValue The name of the CV name incl. input parameter value selected by the GUI operator, will NOT be null or blank ("").
	 * @throws IllegalInputDataException The length of the absolute file path plus the CV name (or the CV backup name) exceeds the number of allowed characters.
	 * @throws ConfigurationVersionException indicates that any of the internal parameters contains illegal data.
	 */
	private void validateLengthOfAbsoluteFilePathOnFTP_Server(
		String aFilePathOnFTP_ServerName, 
		String aFilePathOnFTP_ServerValue, 
		String aCV_BackupNameName, 
		String aCV_BackupNameValue, 
		String aCV_NameName, 
		String aCV_NameValue)
		throws IllegalInputDataException, ConfigurationVersionException {

		if (Trace.valid(this.getClass(), 20)) {
			StringBuffer aBuffer = new StringBuffer();
			aBuffer.append("aFilePathOnFTP_ServerName: ").append(aFilePathOnFTP_ServerName);
			aBuffer.append("\n\taFilePathOnFTP_ServerValue: ").append(aFilePathOnFTP_ServerValue);
			aBuffer.append("\n\taCV_BackupNameName: ").append(aCV_BackupNameName);
			aBuffer.append("\n\taCV_BackupNameValue: ").append(aCV_BackupNameValue);
			aBuffer.append("\n\taCV_NameName: ").append(aCV_NameName);
			aBuffer.append("\n\taCV_NameValue: ").append(aCV_NameValue);
			Trace.debug(this.getClass(), 20, "validateLengthOfAbsoluteFilePathOnFTP_Server(String aFilePathOnFTP_ServerName, String aFilePathOnFTP_ServerValue, String aCV_BackupNameName, String aCV_BackupNameValue, String aCV_NameName, String aCV_NameValue)", aBuffer.toString());
		}

		// The default backup name embeds a time stamp, so the name measured here is not the same
		// string as the one created later in handleExportRequest. Only its length is relied on.
		String theUsedCV_BackupName = createNameForCV_Backup(aCV_BackupNameValue, aCV_NameValue);
		String thePathAndBackupName = aFilePathOnFTP_ServerValue + theUsedCV_BackupName;
		String theMessage = 
			"The max length of the parameters " + aFilePathOnFTP_ServerName + " + " + aCV_BackupNameName + " is " + 
			myAllowedNumberOfCharactersInAbsoluteFilePathOnFTP_Server + " characters." + 
			"\n\t" + "pathOnFTP_Server: " + aFilePathOnFTP_ServerValue + 
			"\n\t" + "cvBackupNameOnFTP_Server: " + aCV_BackupNameValue +
			"\n\t" + "theUsedCV_BackupName: " + theUsedCV_BackupName + 
			"\n\t" + "thePathAndBackupName: " + thePathAndBackupName + 
			"\n\t" + "thePathAndBackupName length: " + thePathAndBackupName.length();

		validateLengthOfString(thePathAndBackupName, myAllowedNumberOfCharactersInAbsoluteFilePathOnFTP_Server, theMessage);
	}

	/**
	 * Verifies that the Configuration Version contains mandatory information to make it able to be backed up.
	 *
	 * @param aCV_Name The Configuration Version to back up.
	 * @param aTmpRestoreFilePath The absolute path to the temp location for the CV backup.
	 * @throws CV_DoesNotExistException The necessary data could not be found, see exception text for further information.
	 * @throws InsufficientDiskSpaceOnNodeException There is not enough space on the node disk.
	 * @throws CV_IsIncompleteException The CV is missing mandatory information.
	 * @throws ConfigurationVersionException A CV exception occurred that wasn't documented above, see exception text for further information.
	 */
	private void verifyThatCV_ContainsMandatoryInformation(
		String aCV_Name, String aTmpRestoreFilePath) throws ConfigurationVersionException {

		if (Trace.valid(this.getClass(), 20)) {
			StringBuffer aBuffer = new StringBuffer();
			aBuffer.append("aCV_Name: ").append(aCV_Name);
			aBuffer.append("\n\taTmpRestoreFilePath: ").append(aTmpRestoreFilePath);
			Trace.debug(this.getClass(), 20, "verifyThatCV_ContainsMandatoryInformation(String aCV_Name, String aTmpRestoreFilePath)", aBuffer.toString());
		}

		try {
			java.io.File aFile;
			copyNeededCV_FilesToC(aCV_Name, aTmpRestoreFilePath);
			aFile = new java.io.File(aTmpRestoreFilePath + "/" + "nodeinformation.xml");
			java.io.File mandFile1 = aFile;
			aFile = new java.io.File(aTmpRestoreFilePath + "/" + "ipnetworkconfig.xml");
			java.io.File mandFile2 = aFile;
			aFile = new java.io.File(aTmpRestoreFilePath + "/" + "nodeinformation2.xml");
			java.io.File file1 = aFile;
			aFile = new java.io.File(aTmpRestoreFilePath + "/" + "ipnetworkconfig2.xml");
			java.io.File file2 = aFile;
			aFile = new java.io.File(aTmpRestoreFilePath + "/" + "subrackinformation.xml");
			java.io.File file3 = aFile;
			aFile = new java.io.File(aTmpRestoreFilePath + "/" + "uplist2.xml");
			java.io.File file4 = aFile;
			aFile = new java.io.File(aTmpRestoreFilePath + "/" + "softwareinformation.xml");
			java.io.File file5 = aFile;

			if (Trace.valid(this.getClass(), 22)) {
				StringBuffer aStatusBuffer = new StringBuffer();
				aStatusBuffer.append("Status of files:");
				aStatusBuffer.append(getFileStatusMessage("nodeinformation.xml", mandFile1));
				aStatusBuffer.append(getFileStatusMessage("nodeinformation2.xml", file1));
				aStatusBuffer.append(getFileStatusMessage("ipnetworkconfig.xml", mandFile2));
				aStatusBuffer.append(getFileStatusMessage("ipnetworkconfig2.xml", file2));
				aStatusBuffer.append(getFileStatusMessage("subrackinformation.xml", file3));
				aStatusBuffer.append(getFileStatusMessage("uplist2.xml", file4));
				aStatusBuffer.append(getFileStatusMessage("softwareinformation.xml", file5));
				Trace.debug(this.getClass(), 22, "verifyThatCV_ContainsMandatoryInformation(String aCV_Name, String aTmpRestoreFilePath)", aStatusBuffer.toString());
			}

			/* The following mandatory files must be found:
			   - nodeinformation.xml
			   - ipnetworkconfig.xml
			   If anyone of them is missing the CV is incomplete and hence not possible to back up */
			if (!mandFile1.exists() || !mandFile2.exists()) {
				throw new CV_IsIncompleteException(
					"Could not zip the CV backup archive file due to the CV is " + 
						"incomplete (at least one mandatory file is missing).\n\t" +  
					"verifyThatCV_ContainsMandatoryInformation(String aCV_Name, String aTmpRestoreFilePath)\n\t" + 
					"Status of mandatory files:" +
						getFileStatusMessage("nodeinformation.xml", mandFile1) +
						getFileStatusMessage("ipnetworkconfig.xml", mandFile2) +
					"\n\t" + "Status of other files:" +
						getFileStatusMessage("nodeinformation2.xml", file1) +
						getFileStatusMessage("ipnetworkconfig2.xml", file2) +
						getFileStatusMessage("subrackinformation.xml", file3) +
						getFileStatusMessage("uplist2.xml", file4) +
						getFileStatusMessage("softwareinformation.xml", file5));
			}
		} catch (ConfigurationVersionException theException) {
			 throw theException; 
		} catch (Throwable theThrowable) {
			Trace.error(this.getClass(), "verifyThatCV_ContainsMandatoryInformation(String aCV_Name, String aTmpRestoreFilePath)", 
				"Throwable caught." + 
				"aCV_Name: " + aCV_Name + "\n\t" +
				"aTmpRestoreFilePath: " + aTmpRestoreFilePath + theThrowable);
			throw new ConfigurationVersionException(
				"Class name: " + this.getClass().getName() + "\n\t" +
				"verifyThatCV_ContainsMandatoryInformation(String aCV_Name, String aTmpRestoreFilePath)\n\t" + 
				"Throwable caught." + "\n\t" +
				"aCV_Name: " + aCV_Name + "\n\t" + 
				"aTmpRestoreFilePath: " + aTmpRestoreFilePath + "\n\t" + 
				"Throwable data: " + theThrowable.toString());
		}
	}

	/**
	 * Verifies that the Configuration Version type is of valid type for backup, otherwise a 
	 * <code>CV_IsInvalidForBackupException</code> will be thrown. A CV is valid for backup only 
	 * if its type is one of the accepted CV types and it is not a pre-upgrade CV.
	 *
	 * @param aCV_Name The name of the Configuration Version to check.
	 * @throws CV_IsInvalidForBackupException The type of CV is invalid for creation of a remote backup.
	 * @throws ExporterException An error occurred that prevented the check, see exception text for further information.
	 */
	private void verifyThatCV_IsOfValidType(String aCV_Name) 
		throws CV_IsInvalidForBackupException, ExporterException {

		if (Trace.valid(this.getClass(), 20)) {
			StringBuffer aBuffer = new StringBuffer();
			aBuffer.append("aCV_Name: ").append(aCV_Name);
			Trace.debug(this.getClass(), 20, "verifyThatCV_IsOfValidType(String aCV_Name)", aBuffer.toString());
		}

		try {
			CV_DataHandler aDataHandler = new CV_DataHandler();

			String theCV_Type = aDataHandler.getTypeOfCV(aCV_Name);
			boolean isTypeValid = false;
			if (theCV_Type == null) {
				if (Trace.valid(this.getClass(), 22)) {
					StringBuffer aBuffer = new StringBuffer();
					aBuffer.append("The type of CV is invalid for creation of a remote backup.");
					aBuffer.append("\n\taCV_Name: ").append(aCV_Name);
					aBuffer.append("\n\ttheCV_Type: ").append(theCV_Type);
					Trace.debug(this.getClass(), 22, "verifyThatCV_IsOfValidType()", aBuffer.toString());
				}
				throw new CV_IsInvalidForBackupException(new StringBuffer(
					"Class name:").append(this.getClass().getName()).append("\n\tverifyThatCV_IsOfValidType()").append("\n\tThe type of CV is invalid for creation of a remote backup.").append(
					"\n\taCV_Name: ").append(aCV_Name).append("\n\ttheCV_Type: ").append(theCV_Type).toString());
			} else {
				SignalHandler aSignalHandler = new SignalHandler();
				// The accepted types are looked up by index through SignalHandler. Indexes 1, 6
				// and 7 are not in the list, so those types are rejected.
				if (theCV_Type.equals(aSignalHandler.getCV_TypeName(0)) ||
					theCV_Type.equals(aSignalHandler.getCV_TypeName(2)) ||
					theCV_Type.equals(aSignalHandler.getCV_TypeName(3)) ||
					theCV_Type.equals(aSignalHandler.getCV_TypeName(4)) ||
					theCV_Type.equals(aSignalHandler.getCV_TypeName(5)) ||
					theCV_Type.equals(aSignalHandler.getCV_TypeName(8)) ||
					theCV_Type.equals(aSignalHandler.getCV_TypeName(9))) {
					isTypeValid = true;
					// A pre-upgrade CV is not valid for backup.
					CV_PreUpgradeRelationHandler aPreUpgradeRelationHandler = CV_PreUpgradeRelationHandler.getInstance();
					if (aPreUpgradeRelationHandler.isCV_OfTypePreUpgrade(aCV_Name)) {
						isTypeValid = false;
						theCV_Type = theCV_Type + " - PreUpgraded CV";
					}
				}
				if (!isTypeValid) {
					if (Trace.valid(this.getClass(), 22)) {
						StringBuffer aBuffer = new StringBuffer();
						aBuffer.append("The type of CV is invalid for creation of a remote backup.");
						aBuffer.append("\n\taCV_Name: ").append(aCV_Name);
						aBuffer.append("\n\ttheCV_Type: ").append(theCV_Type);
						Trace.debug(this.getClass(), 22, "verifyThatCV_IsOfValidType()", aBuffer.toString());
					}
					throw new CV_IsInvalidForBackupException(new StringBuffer(
						"Class name:").append(this.getClass().getName()).append("\n\tverifyThatCV_IsOfValidType()").append("\n\tThe type of CV is invalid for creation of a remote backup.").append(
						"\n\taCV_Name: ").append(aCV_Name).append("\n\ttheCV_Type: ").append(theCV_Type).toString());	
				}
			}
		} catch (CV_IsInvalidForBackupException theException) {
			 throw theException;
		} catch (Throwable theThrowable) {
			Trace.error(this.getClass(), "verifyThatCV_IsOfValidType()", 
				"Throwable caught when attempting to verify that the CV type is valid." + 
					"\n\taCV_Name: " + aCV_Name + "\n\tThrowable: " + theThrowable + "\n\tThrowable data: " + theThrowable.toString(), theThrowable);
			throw new ExporterException(
				"Class name:" + this.getClass().getName() + "\n\t" +
				"verifyThatCV_IsOfValidType()" + "\n\t" + 
				"Throwable caught when attempting to verify that the CV type is valid." + "\n\t" + 
				"aCV_Name: " + aCV_Name + "\n\t" + 
				"Throwable: " + theThrowable + "\n\t" + 
				"Throwable data: " + theThrowable.toString());
		}
	}

	/**
	 * This verifies the UCF checksums of the given upgrade package. An upgrade package ID with no
	 * matching MO fails the export, and a missing checksum skips the check.
	 */
	private void verifyChecksumOfUcf(String anUpgradePackageID) throws UpgradeBackupDataException, UpgradePackageID_IllegalFormatException, ChecksumHandlerException  {
		try {
			if (Trace.valid(this.getClass(), 20)) {
				Trace.debug(this.getClass(), 20, "verifyChecksumOfUcf( String anUpgradePackageId)", "anUpgradePackageId: " + anUpgradePackageID);
			}

			UpgradePackageMoExtended anUpgradePackageMO = ServiceFinder.getUpgradePackageMO_HandlerInterface().getUpgradePackageMo(anUpgradePackageID);

			if (anUpgradePackageMO == null) {
				Trace.info(this.getClass(), "verifyChecksumOfUcf( String anUpgradePackageId)", 
					"The Upgrade Package ID was not found among the Upgrade Package MO instances on the node." + "anUpgradePackageId: "  + anUpgradePackageID);
				throw new UpgradeBackupDataException(                             
				 "Class name: " + this.getClass().getName()+"\n\t"+                               
				 "verifyChecksumOfUcf( String anUpgradePackageId)"+                                      
			 	 "\n\t"+"The Upgrade Package ID was not found among the Upgrade Package MO instances on the node." +
				 "\n\t"+"anUpgradePackageId: "+anUpgradePackageID);
			}

			// The checksum is only verified when both the original and the current UCF checksums are set.
			if ((!anUpgradePackageMO.getOrigUcfChecksum(null).equals("")) &&
				(!anUpgradePackageMO.getUcfChecksum(null).equals(""))) {
				FailedUCFChecksumErrorInformation isCalculated_StoredChecksumMatched = new FailedUCFChecksumErrorInformation(true);
				FailedUCFChecksumErrorInformation isCalculated_StoredOrigChecksumMatched = new FailedUCFChecksumErrorInformation(true);
				ChecksumHandler theChecksumHandler = new ChecksumHandler();
				UCF_ControlResultContainer theUCF_ControlResultContainer = theChecksumHandler.checksumUCF(anUpgradePackageMO);
				// Was checksum control ok.
				isCalculated_StoredChecksumMatched = theUCF_ControlResultContainer.isCalculated_StoredChecksumMatched();
				isCalculated_StoredOrigChecksumMatched = theUCF_ControlResultContainer.isCalculated_StoredOrigChecksumMatched();
				// A mismatch against the current stored checksum is reported before a mismatch
				// against the original checksum, so only the first failure found is reported.
				if (!isCalculated_StoredChecksumMatched.isChecksumMatched()) {
					// Erroneous checksum.
					throw new ChecksumHandlerException(isCalculated_StoredChecksumMatched.getErrorInfo());
				}
				else if (!isCalculated_StoredOrigChecksumMatched.isChecksumMatched()) {
					// Erroneous checksum.
					throw new ChecksumHandlerException(isCalculated_StoredOrigChecksumMatched.getErrorInfo());
				}
			}
		}
		catch(ChecksumHandlerException theException) {
			throw theException;
		}
		catch(UpgradePackageID_IllegalFormatException theException) {
			// An illegal upgrade package ID format does not stop the backup.
			Trace.info(
				this.getClass(),
				"verifyChecksumOfUcf( String anUpgradePackageId)", 
				 "UpgradePackageID_IllegalFormatException: The Upgrade Package ID was not found among the Upgrade Package MO instances on the node."+
				"anUpgradePackageId: "+anUpgradePackageID);
		}
		catch (UpgradePackageMO_HandlerException theException) {
			throw new UpgradeBackupDataException(theException.toString());
		}
		catch (MoAccessException theException) {
			throw new UpgradeBackupDataException(theException.toString());
		}
	}
}
