/*
 * Imports a CV backup zip archive from an FTP server on a background thread. importRequest only
 * packs its parameters into an ImportRequestEvent and enqueues it on myQueue; the thread started
 * by the constructor takes one event in run and passes it to handleImportRequest. That method
 * validates the input, downloads the archive through the OsaSwInstall proxy, has the OsaCvMgmnt
 * proxy restore it into a CV whose name that call returns, and copies the unzipped xml files into
 * that CV. Each failure type is turned into an ImportRejectedEvent with matching error
 * information, and success into an ImportConfirmedEvent plus a CV_AddedEvent. The finally block
 * deletes the created directories, returns MainActivity and DetailedActivity to idle and calls
 * CV_Controller.importResponse.
 */
package se.elnolia.cello.configurationversion.importer;

import java.io.File;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.EventObject;
import java.util.HashSet;

import se.elnolia.cello.configurationversion.base.CV_IsDamagedException;
import se.elnolia.cello.configurationversion.base.CV_IsIncompleteException;
import se.elnolia.cello.configurationversion.base.CV_SubFunctionController;
import se.elnolia.cello.configurationversion.base.FTP_ServerIsNotAccessibleException;
import se.elnolia.cello.configurationversion.base.FormatOfIP_AddressIsFaultyException;
import se.elnolia.cello.configurationversion.base.IllegalInputDataException;
import se.elnolia.cello.configurationversion.base.InsufficientDiskSpaceOnNodeException;
import se.elnolia.cello.configurationversion.control.CV_Controller;
import se.elnolia.cello.configurationversion.file.base.FilePath;
import se.elnolia.cello.configurationversion.importer.event.ImportConfirmedEvent;
import se.elnolia.cello.configurationversion.importer.event.ImportRejectedEvent;
import se.elnolia.cello.configurationversion.importer.event.ImportRequestEvent;
import se.elnolia.cello.configurationversion.main.event.actionresult.ActionInformationResultErrorInformation;
import se.elnolia.cello.configurationversion.main.event.actionresult.CV_BackupNotFoundInformation;
import se.elnolia.cello.configurationversion.main.event.actionresult.CV_IsDamagedInformation;
import se.elnolia.cello.configurationversion.main.event.actionresult.CV_IsIncompleteInformation;
import se.elnolia.cello.configurationversion.main.event.actionresult.CV_NameAlreadyExistsInformation;
import se.elnolia.cello.configurationversion.main.event.actionresult.FTP_ServerIsNotAccessibleInformation;
import se.elnolia.cello.configurationversion.main.event.actionresult.IllegalValueReceivedInInputParameterInformation;
import se.elnolia.cello.configurationversion.main.event.actionresult.InsufficientDiskspaceOnNodeInformation;
import se.elnolia.cello.configurationversion.main.event.actionresult.InvokedActionGetFromFTP_ServerInformation;
import se.elnolia.cello.configurationversion.main.event.actionresult.MaxNoOfCVsWillBeExceededInformation;
import se.elnolia.cello.configurationversion.main.event.actionresult.UnspecifiedErrorInformation;
import se.elnolia.cello.configurationversion.main.event.detailedactivity.ExecutionFailedEvent;
import se.elnolia.cello.configurationversion.main.event.detailedactivity.IdleEvent;
import se.elnolia.cello.configurationversion.main.event.detailedactivity.ImportOfBackupCV_RequestedEvent;
import se.elnolia.cello.configurationversion.main.event.detailedactivity.RetreivingBackupFromRemoteServerEvent;
import se.elnolia.cello.configurationversion.main.event.detailedactivity.UnpackingRetreivedBackupEvent;
import se.elnolia.cello.configurationversion.main.event.mainactivity.ImportingBackupCV_Event;
import se.elnolia.cello.configurationversion.main.event.mainactivity.MainIdleEvent;
import se.elnolia.cello.configurationversion.main.event.storedconfigurationversions.CV_AddedEvent;
import se.elnolia.cello.configurationversion.main.exception.ActionNotAllowedException;
import se.elnolia.cello.configurationversion.main.exception.ConfigurationVersionException;
import se.elnolia.cello.configurationversion.main.util.CV_ActionResultCreator;
import se.elnolia.cello.configurationversion.util.additionalinfo.AdditionalInformationContainer;
import se.elnolia.cello.configurationversion.util.additionalinfo.AdditionalInformationCreator;
import se.elnolia.cello.configurationversion.util.progresshandler.CV_ProgressInformationHandler;
import se.elnolia.cello.configurationversion.util.progresshandler.NotifyingConfigurationVersionPropertyName;
import se.elnolia.cello.moframework.FroNotAccessibleException;
import se.elnolia.cello.su.froproxy.cv.interfaces.CV_RestoreBackupResultInformation;
import se.elnolia.cello.su.froproxy.cv.interfaces.OsaCvMgmntProxyAccess;
import se.elnolia.cello.su.froproxy.swinstall.interfaces.InstallFileResultInformation;
import se.elnolia.cello.su.froproxy.swinstall.interfaces.OsaSwInstallProxyAccess;
import se.elnolia.cello.support.servloc.ServiceLocatorFacade;
import se.elnolia.cello.support.thread.BlockingQueue;
import se.elnolia.cello.upgradepackage.trace.Trace;
import se.elnolia.cello.upgradepackage.util.proxyhandler.swinstall.OsaSwInstallProxyHandlerException;
import se.elnolia.cello.upgradepackage.util.servicefinder.ServiceFinder;

/**
 * Handles the import of a CV backup archive file from an FTP server in a separate thread.
 */
public class Importer extends CV_SubFunctionController implements ImporterInterface, Runnable {

    /************************************************************************************
         *                           BEGIN Attributes                                              *
         **********************************************************************************/

    /**
     * Queue holding the received import request events.
     */
    private BlockingQueue myQueue = new BlockingQueue();

    /**
     * Default FTP server user id and password if none is given.
     */
    private String Anonymous = "anonymous";

    /************************************************************************************
         *                           END Attributes                                                *
         **********************************************************************************/

    /*********************** BEGIN Method definitions ***********************/
    /**
     * Creates the importer and starts the thread handling the import request.
     */
    public Importer() {
        // The Trace.valid check guards every debug call in this class, so a message string is only
        // built when tracing at that level is enabled.
        if (Trace.valid(getClass(), 20)) {
            Trace.debug(getClass(), 20, "Importer()");
        }

        // The thread runs run(), which takes a single event from myQueue and then ends, so each
        // Importer instance carries out at most one import. The thread is started here in the
        // constructor, and the import itself only begins once importRequest has put an event on
        // the queue.
        Thread exportThread = new Thread(this);
        exportThread.start();
    }

    /**
     * @see ImporterInterface#importRequest(String, String, String, String)
     */
    public void importRequest(final String aFilePathAndCvBackupZipName,
                              final String anFTP_ServerIP_Address,
                              final String anFTP_ServerUserID,
                              final String anFTP_ServerPassword) throws ActionNotAllowedException {
        // The password is written as a fixed mask in this trace and in every later trace of this
        // class, so it never reaches the trace file in clear text.
        if (Trace.valid(getClass(), 20)) {
            Trace.debug(getClass(), 20,
                        "importRequest(String aFilePathAndCvBackupZipName, String anFTP_ServerIP_Address, String anFTP_ServerUserID, String anFTP_ServerPassword)",
                        "aFilePathAndCvBackupZipName: " + aFilePathAndCvBackupZipName + "\n\tanFTP_ServerIP_Address: "
                                + anFTP_ServerIP_Address + "\n\tanFTP_ServerUserID: " + anFTP_ServerUserID
                                + "\n\tanFTP_ServerPassword: " + "****");
        }

        // The password travels on to the download step inside the event. No download or validation
        // work happens on the caller's thread. The caller gets no outcome here; it is reported
        // later through the action result that handleImportRequest sets on the worker thread.
        ImportRequestEvent importRequestEvent = new ImportRequestEvent(this, aFilePathAndCvBackupZipName, anFTP_ServerIP_Address, anFTP_ServerUserID, anFTP_ServerPassword);
        // The event is handed to the worker thread, which is waiting in run for this call.
        myQueue.enqueue(importRequestEvent);

        // The method returns as soon as the event is queued. An invalid parameter is therefore
        // only detected later, on the worker thread, and is reported as a rejected action result
        // rather than thrown to the caller.
        return;
    }

    /**
     * @see java.lang.Runnable#run()
     */
    public void run() {
        // Entry point of the worker thread started in the constructor. It handles exactly one
        // queued event and then falls through to the end of the method.
        if (Trace.valid(getClass(), 20)) {
            Trace.debug(getClass(), 20, "run()");
        }

        if (Trace.valid(getClass(), 22)) {
            Trace.debug(getClass(), 22, "run ( )", "New thread handling import of a CV has been started.");
        }
        // The variable is declared outside the try so that the catch blocks can put it in their
        // trace text. It is still null if dequeue or the cast below fails before an event is
        // assigned.
        EventObject theRequestEvent = null;

        // Wait for a request event to import a CV
        try {

            // This call blocks until importRequest enqueues an event. The cast to EventObject
            // means an object of any other type ends in the Throwable branch below.
            theRequestEvent = (EventObject) myQueue.dequeue();
            if (Trace.valid(getClass(), 22)) {
                Trace.debug(getClass(), 22, "run ()", "Received event: " + theRequestEvent.getClass().getName() + "\n\tEventData: " + theRequestEvent);
            }

            // Only ImportRequestEvent is acted on. Any other event is logged as a warning, and
            // then the thread ends without setting an action result.
            if (theRequestEvent instanceof ImportRequestEvent) {
                handleImportRequest((ImportRequestEvent) theRequestEvent);

            } else {

                // Programming error.
                Trace.warning(getClass(),
                              "run ()", "Unexected event received (ignored)" + "\n\tReceived event: " + theRequestEvent.getClass().getName() + "\n\tEventData: "
                                      + theRequestEvent);
            }

        } catch (ImporterException e) {

            // This should never happen.
            Trace.info(getClass(), "run()", "ImporterException caught while waiting for an event or executing an received event (this should not happen)." + "\n\ttheRequestEvent: "
                    + theRequestEvent + "\n\tException data: " + e.toString());

        } catch (Throwable e) {

            // This really should not happen. Programming error.
            Trace.error(getClass(), "run()", "Exception caught while waiting for an event or executing an received event." + "theRequestEvent: " + theRequestEvent, e);
            // Both branches reject with UnspecifiedErrorInformation. They differ only in the text:
            // when the event was not an ImportRequestEvent, for example still null because dequeue
            // failed, the received event is appended so the rejection shows what arrived.
            if (theRequestEvent instanceof ImportRequestEvent) {
                // Programming error.
                setActionRejectedResult(new UnspecifiedErrorInformation(), e.toString());
            } else {
                // Programming error.
                setActionRejectedResult(new UnspecifiedErrorInformation(), e.toString() + "\n\tReceived request event: " + theRequestEvent);
            }
            // Listeners are told that execution failed before the activities are set back to idle.
            // This gives them the same sequence that handleImportRequest produces on its own
            // failure paths.
            CV_ProgressInformationHandler.instance().firePropertyChange(NotifyingConfigurationVersionPropertyName.DetailedActivity, new ExecutionFailedEvent(this));

            CV_ProgressInformationHandler.instance().firePropertyChange(NotifyingConfigurationVersionPropertyName.DetailedActivity, new IdleEvent(this));

            // The main activity is reset after the detailed one, which matches the order used in
            // handleImportRequest's finally block.
            CV_ProgressInformationHandler.instance().firePropertyChange(NotifyingConfigurationVersionPropertyName.MainActivity, new MainIdleEvent(this));

            // This tells the controller that the thread has finished with the request, even though
            // the import did not run to its normal end.
            CV_Controller.instance().importResponse();
        }

        // This point is reached on every path through the try, whether normal or caught, so the
        // stop message and the flush below happen once per thread.
        if (Trace.valid(getClass(), 22)) {
            Trace.debug(getClass(), 22, "run ( )", "Thread handling the import of a CV is now stopped.");
        }
        // The trace is flushed last, so the thread's final messages are written before it exits.
        Trace.flushToTraceFile();
    }

    /**
     * <pre>
     * Builds the path on the node that shall receive the downloaded CV backup zip file by adding
     * the file name part of the path on the FTP server to the given directory. Note: the system
     * differentiates between Microsoft server and Unix server. Microsoft server uses \ while Unix
     * server uses / as file separator
     * 
     * @param aDestinationPathForUnzipFileOnNode
     *            the path on the node where the ZIP file not is unzipped
     * @param aFilePathAndCV_BackupZipName
     *            the path and CV backup ZIP file name on the FTP server
     * @return the destination path including the CV backup ZIP file name
     * @throws ImporterException
     *             if a Throwable is caught
     * </pre>
     */
    private String addCV_BackupNameToDestinationPathForUnzipFile(final String aDestinationPathForUnzipFileOnNode, final String aFilePathAndCV_BackupZipName)
            throws ImporterException {
        // The result is the full path of the local file that receives the download. The same path
        // is later given to the restore request as the archive to unzip.
        if (Trace.valid(getClass(), 20)) {
            Trace.debug(getClass(),
                        20,
                        "addCV_BackupNameToDestinationPathForUnzipFile(String aDestinationPathForUnzipFileOnNode, String aFilePathAndCV_BackupZipName)",
                        "aDestinationPathForUnzipFileOnNode: " + aDestinationPathForUnzipFileOnNode + "\n\taFilePathAndCV_BackupZipName: "
                                + aFilePathAndCV_BackupZipName);
        }

        // Any Throwable, such as a NullPointerException from a null path, is wrapped into an
        // ImporterException by the catch below. handleImportRequest reports that as an unspecified
        // error.
        try {

            // A forward slash is searched for first. A backslash is only looked for when the path
            // has no slash at all. So "a/b\c.zip" keeps "b\c.zip" as the file name, because the
            // slash at index 1 is found first.
            int theIndex = aFilePathAndCV_BackupZipName.lastIndexOf("/");

            if (theIndex == -1) {
                // This handles server paths that use backslashes. For example "C:\b\cv1.zip" has
                // its last backslash at index 4, which leaves "cv1.zip" as the name.
                theIndex = aFilePathAndCV_BackupZipName.lastIndexOf("\\");
            }

            // A path with no separator is used whole. For example "cv1.zip" with destination
            // "/d/zip" gives "/d/zip/cv1.zip".
            if (theIndex == -1) {
                // If the path to the CV backup zip file does not contain a / or \ character, use the
                // entire string.
                return aDestinationPathForUnzipFileOnNode + "/" + aFilePathAndCV_BackupZipName;

            } else {
                // The file name starts one character after the separator. For "/home/ftp/cv1.zip"
                // the index is 9 and the substring is "cv1.zip". A path that ends in a separator
                // yields an empty name, so the result is just the directory plus "/".
                String theSubString = aFilePathAndCV_BackupZipName.substring(theIndex + 1, aFilePathAndCV_BackupZipName.length());
                // The parts are always joined with "/", whichever separator the FTP server path
                // used.
                return aDestinationPathForUnzipFileOnNode + "/" + theSubString;
            }

        } catch (Throwable e) {

            Trace.error(getClass(), "addCV_BackupNameToDestinationPathForUnzipFile(String aDestinationPathForUnzipFileOnNode, String aFilePathAndCV_BackupZipName)",
                        "Throwable caught." + "\n\taDestinationPathForUnzipFileOnNode: " + aDestinationPathForUnzipFileOnNode + "\n\taFilePathAndCV_BackupZipName: " + aFilePathAndCV_BackupZipName,
                        e);

            // The wrapped message repeats both inputs. The trace above also records the original
            // Throwable with its stack, which this exception only carries as text.
            throw new ImporterException("Class name: " + getClass().getName() + "\n\taddCV_BackupNameToDestinationPathForUnzipFile(String aDestinationPathForUnzipFileOnNode, String aFilePathAndCV_BackupZipName)"
                    + "\n\taDestinationPathForUnzipFileOnNode: " + aDestinationPathForUnzipFileOnNode + "\n\taFilePathAndCV_BackupZipName: " + aFilePathAndCV_BackupZipName + "\n\tThrowable caught."
                    + "\n\tThrowable: " + e + "\n\tThrowable data: " + e.toString());
        }
    }

    /**
     * <pre>
     * Collects the unzipped xml files (except ipaddress.xml) that shall be copied to the CV.
     * 
     * @param aFilePathToUnzipedFiles the path to the unziped files
     * @return   a HashSet with the paths of the found files 
     * @throws ImporterException     thrown if no files were found or unspecified error.
     * </pre>
     */
    private HashSet collectUnzipedFilesToBeMoved(final String aFilePathToUnzipedFiles) throws ImporterException {
        // The input is the unzip directory that the restore request filled. The returned set is
        // passed straight to copyNonRelatedCV_FilesToCV.
        if (Trace.valid(getClass(), 20)) {
            Trace.debug(getClass(), 20, "collectUnzipedFilesToBeMoved(String aFilePathToUnzipedFiles)", "aFilePathToUnzipedFiles: " + aFilePathToUnzipedFiles);
        }

        try {

            // A HashSet is used. Entries are full paths built from one directory listing, so they
            // are distinct and have no defined order.
            HashSet theFilesToBeMoved = new HashSet();
            File theNodeCcp_System = new File(aFilePathToUnzipedFiles);
            // File.list returns null when the path is not a directory or cannot be read. An
            // existing but empty directory gives an empty array instead, and in that case the
            // method returns an empty set.
            String[] theFiles = theNodeCcp_System.list();
            if (theFiles == null) {
                Trace.error(getClass(),
                            "collectUnzipedFilesToBeMoved(String aFilePathToUnzipedFiles)",
                            "No files where found from the unziped CV backup archive file." + "\n\taFilePathToUnzipedFiles: " + aFilePathToUnzipedFiles);

                // This exception is thrown inside the try, so the Throwable catch below catches it
                // and wraps it again. Its text therefore ends up embedded in a second
                // ImporterException.
                throw new ImporterException("Class name: " + getClass().getName() + "\n\tcollectUnzipedFilesToBeMoved(String aFilePathToUnzipedFiles)" + "No files where found from the unziped CV backup archive file."
                        + "\n\taFilePathToUnzipedFiles: " + aFilePathToUnzipedFiles);
            }

            // Only plain names are listed. Subdirectories are not descended into, so xml files
            // nested below the unzip directory are never collected.
            for (int i = 0; i < theFiles.length; i++) {

                if (Trace.valid(getClass(), 20)) {
                    Trace.debug(getClass(), 20, "collectUnzipedFilesToBeMoved(String aFilePathToUnzipedFiles)", "theFiles[" + i + "]: " + theFiles[i]);
                }

                // Collect xml files to be moved to the CV Object

                ImportProperties importProperties = new ImportProperties();

                // The exclusion is an exact, case-sensitive name match. "ipaddress.xml" is
                // skipped, but "IPADDRESS.xml" would still be collected if it ends with one of the
                // suffixes. A file is taken when its name ends with either xmlSuffix or
                // xmlOriginalSuffix.
                if (!theFiles[i].equals("ipaddress.xml")
                        && (theFiles[i].endsWith(importProperties.xmlSuffix) || theFiles[i].endsWith(importProperties.xmlOriginalSuffix))) {
                    // Each entry is the directory and the plain file name joined with "/", so the
                    // copy request receives full paths on the node.
                    theFilesToBeMoved.add(aFilePathToUnzipedFiles + "/" + theFiles[i]);
                }

            }

            // The collected set is traced at level 21 before it is returned, so the exact list
            // handed to the copy request can be seen in the trace.
            if (Trace.valid(getClass(), 21)) {
                Trace.debug(getClass(), 21, "collectUnzipedFilesToBeMoved(String aFilePathToUnzipedFiles)", "RETURNS theFilesToBeMoved: " + theFilesToBeMoved);
            }
            return theFilesToBeMoved;

        } catch (Throwable e) {

            // Both the no-files case and any unexpected failure end up here. The caller always
            // receives an ImporterException, which handleImportRequest reports as an unspecified
            // error.
            Trace.error(getClass(), "collectUnzipedFilesToBeMoved(String aFilePathToUnzipedFiles)", "Throwable caught.", e);

            throw new ImporterException("Class name: " + getClass().getName() + "\n\tcollectUnzipedFilesToBeMoved(String aFilePathToUnzipedFiles)" + "\n\tThrowable caught." + "\n\tThrowable: "
                    + e + "\n\tThrowable data: " + e.toString());
        }

    }

    /**
     * <pre>
     * Copies all file(s) from the input aFilesToBeCopied to the CV
     * 
     * @param aCV_Name        the name of the CV that shall receive
     *                        the files  
     * @param aFilesToBeCopied the files to be copied to the CV
     * @throws ImporterException if a FroNotAccessibleException is caught or 
     *                           unknown error.
     * </pre>
     */
    private void copyNonRelatedCV_FilesToCV(final String aCV_Name, final HashSet aFilesToBeCopied) throws ImporterException {
        // The CV named by aCV_Name must already exist. In handleImportRequest it is the CV created
        // by the restore request in unzipCvZipArchiveFile, so this step has to run after that one.
        if (Trace.valid(getClass(), 20)) {
            Trace.debug(getClass(), 20, "copyNonRelatedCV_FilesToCV(String aCV_Name, HashSet aFilesToBeCopied)", "aCV_Name: " + aCV_Name + "\n\taFilePaths: " + aFilesToBeCopied);
        }

        try {

            // The proxy is looked up on every call. Its int reply is the only success signal: zero
            // counts as success and any other value as failure.
            int theErrorReason = ((OsaCvMgmntProxyAccess) ServiceLocatorFacade.getRepository().getService(OsaCvMgmntProxyAccess.class)).sendOsaCvCopyIntoCvReq(aCV_Name, aFilesToBeCopied);

            // For a non-zero reason the numeric value is put into the message unchanged, without
            // being mapped to a specific error information object.
            if (theErrorReason != 0) {
                // Because this is thrown inside the try, the Throwable catch below traces it and
                // wraps it again as an ImporterException.
                throw new ImporterException("Could not copy the files to the CV due to failure in the CV FRO with reason:" + theErrorReason
                        + "\n\tcopyNonRelatedCV_FilesToCV(String aCV_Name, HashSet aFilePaths)" + "\n\taCV_Name: " + aCV_Name + "\n\taFilePaths: " + aFilesToBeCopied);
            }

        } catch (FroNotAccessibleException e) {
            // This catch comes before the Throwable catch, so an unreachable proxy is traced under
            // its own heading. The caller still receives an ImporterException in this case.
            Trace.error(getClass(), "copyNonRelatedCV_FilesToCV(String aCV_Name, HashSet aFilesToBeCopied)", "\n\taCV_Name: " + aCV_Name + "\n\taFilesToBeCopied: " + aFilesToBeCopied
                    + "\n\tFroNotAccessibleException caught.", e);

            throw new ImporterException("Class name: " + getClass().getName() + "\n\tcopyNonRelatedCV_FilesToCV(String aCV_Name, HashSet aFilesToBeCopied)" + "\n\taCV_Name: " + aCV_Name + "\n\taFilesToBeCopied: "
                    + aFilesToBeCopied + "\n\tThrowable caught." + e + "\n\tThrowable caught." + e.toString());

        } catch (Throwable e) {
            Trace.error(getClass(), "copyNonRelatedCV_FilesToCV(String aCV_Name, HashSet aFilePaths)", "\n\taCV_Name: " + aCV_Name + "\n\taFilesToBeCopied: " + aFilesToBeCopied
                    + "\n\tThrowable caught.", e);

            // Every failure in this method reaches handleImportRequest as an ImporterException,
            // which becomes UnspecifiedErrorInformation in the rejected result.
            throw new ImporterException("Class name: " + getClass().getName() + "\n\tcopyNonRelatedCV_FilesToCV(String aCV_Name, HashSet aFilesToBeCopied)" + "\n\taCV_Name: " + aCV_Name + "\n\taFilesToBeCopied: "
                    + aFilesToBeCopied + "\n\tThrowable caught." + "\n\tThrowable: " + e + "\n\tThrowable data: " + e.toString());
        }

    }

    /**
     * <pre>
     * Download the CV backup archive file from the FTP server to the node.
     *  
     * @param anFTP_ServerFilePathAndCvBackupZipName specifies FTP server path and the name of the
     *                                               backup zip file for a CV
     * @param anFTP_ServerIP_Address                 specifies the FTP server IP address
     * @param anFTP_ServerUserID                     specifies the FTP server user id for the
     *                                               given IP address
     * @param anFTP_ServerPassword                   specifies the FTP server password for the given
     *                                               IP address
     * @param aDestinationDirectoryOnNode            specifies destination point on the node for the file
     * @throws ConfigurationVersionException thrown if the filed was not downloaded.
     * </pre>
     */
    private void downloadCvZipArchiveFile(final String anFTP_ServerFilePathAndCvBackupZipName,
                                          final String anFTP_ServerIP_Address,
                                          final String anFTP_ServerUserID,
                                          final String anFTP_ServerPassword,
                                          final String aDestinationDirectoryOnNode) throws ConfigurationVersionException {

        // The destination argument is a complete file path, including the archive name, built by
        // addCV_BackupNameToDestinationPathForUnzipFile. The download overwrites or creates that
        // file through the OsaSwInstall proxy.
        if (Trace.valid(getClass(), 20)) {
            Trace.debug(getClass(),
                        20,
                        "downloadCvZipArchiveFile(String anFTP_ServerFilePathAndCvBackupZipName, String anFTP_ServerIP_Address, String anFTP_ServerUserID, String anFTP_ServerPassword, String aDestinationPathOnNode)",
                        "anFTP_ServerFilePathAndCvBackupZipName: " + anFTP_ServerFilePathAndCvBackupZipName + "\n\tanFTP_ServerIP_Address: " + anFTP_ServerIP_Address + "\n\tanFTP_ServerUserID: "
                                + anFTP_ServerUserID + "\n\tanFTP_ServerPassword: " + "****" + "\n\taDestinationPathOnNode: " + aDestinationDirectoryOnNode);
        }

        // The catch order below matters. The typed exceptions from the result-code checks fall
        // into the ConfigurationVersionException catch and are rethrown unchanged. Lookup and
        // proxy failures are translated, and anything else is wrapped by the final Throwable
        // catch.
        try {

            String ftpServerIP_address = InetAddress.getByName(anFTP_ServerIP_Address).getHostAddress();

            if (Trace.valid(getClass(), 20)) {
                Trace.debug(getClass(),
                            20,
                            "downloadCvZipArchiveFile(String anFTP_ServerFilePathAndCvBackupZipName, String anFTP_ServerIP_Address, String anFTP_ServerUserID, String anFTP_ServerPassword, String aDestinationPathOnNode)",
                            "theFTP_ServerIP_Address: " + ftpServerIP_address);
            }

            // The user id, which may be "anonymous" after validateInputdata, is length-checked
            // before the proxy is contacted. An OsaSwInstallProxyHandlerException raised in this
            // try is reported by the catch below as FTP server not accessible.
            ServiceFinder.getOsaSwInstallProxyHandlerInterface().verifyAndGetFTP_ServerUserID_MaxLength(anFTP_ServerUserID);

            // Lookup the OsaSwInstall FroProxy interface.
            OsaSwInstallProxyAccess theOsaSwInstall_FroProxy = (OsaSwInstallProxyAccess) ServiceLocatorFacade.getRepository().getService(OsaSwInstallProxyAccess.class);

            if (Trace.valid(getClass(), 22)) {
                Trace.debug(getClass(),
                            22,
                            "downloadCvZipArchiveFile(String anFTP_ServerFilePathAndCvBackupZipName, String anFTP_ServerIP_Address, String anFTP_ServerUserID, String anFTP_ServerPassword, String aDestinationPathOnNode)",
                            "Sending signal 'OsaSwInstallFileReq3'.");
            }
            // The arguments are sent in the order user id, password, resolved address, server
            // path, local destination path.
            InstallFileResultInformation theResponseData = theOsaSwInstall_FroProxy.sendOsaSwInstallFileReq3(anFTP_ServerUserID, //
                                                                                                             anFTP_ServerPassword, //
                                                                                                             ftpServerIP_address, //
                                                                                                             anFTP_ServerFilePathAndCvBackupZipName,
                                                                                                             aDestinationDirectoryOnNode);

            // The result code decides which exception is thrown. 1 returns normally, 3 gives
            // FTP_ServerIsNotAccessibleException, 4 gives CV_BackupFileNotFoundException, 5 gives
            // FormatOfIP_AddressIsFaultyException, 99999 gives
            // InsufficientDiskSpaceOnNodeException, and any other value gives ImporterException.
            // handleImportRequest then maps each of these to its own error information.
            if (theResponseData.result != 1) { // 1 means File successfully
                                               // copied.

                if (theResponseData.result == 3) { // 3 means Requested FTP
                                                   // server is not accessible

                    throw new FTP_ServerIsNotAccessibleException("Could not download the CV backup archive file from the FTP server to the node "
                            + " due to FTP server is not accessible.\n\tdownloadCvZipArchiveFile(String anFTP_ServerFilePathAndCvBackupZipName, String anFTP_ServerIP_Address, String anFTP_ServerUserID, String anFTP_ServerPassword, String aDestinationPathOnNode)"
                            + "\n\tanFTP_ServerFilePathAndCvBackupZipName: " + anFTP_ServerFilePathAndCvBackupZipName + "\n\tanFTP_ServerIP_Address: " + anFTP_ServerIP_Address + "\n\tanFTP_ServerUserID: "
                            + anFTP_ServerUserID + "\n\tanFTP_ServerPassword: " + "****" + "\n\taDestinationPathOnNode: " + aDestinationDirectoryOnNode);
                }

                else if (theResponseData.result == 4) {

                    // A result of 4 becomes CV_BackupFileNotFoundException. handleImportRequest
                    // reports it with CV_BackupNotFoundInformation, whatever the actual cause on
                    // the server side.
                    throw new CV_BackupFileNotFoundException("Could not download the CV backup archive file from the FTP server for any reason (e.g. the FTP server is full, given path on FTP server does not exist e.t.c.)"
                            + "\n\tdownloadCvZipArchiveFile(String anFTP_ServerFilePathAndCvBackupZipName, String anFTP_ServerIP_Address, String anFTP_ServerUserID, String anFTP_ServerPassword, String aDestinationPathOnNode)"
                            + "\n\tanFTP_ServerFilePathAndCvBackupZipName: " + anFTP_ServerFilePathAndCvBackupZipName + "\n\tanFTP_ServerIP_Address: " + anFTP_ServerIP_Address + "\n\tanFTP_ServerUserID: "
                            + anFTP_ServerUserID + "\n\tanFTP_ServerPassword: " + "****" + "\n\taDestinationPathOnNode: " + aDestinationDirectoryOnNode);
                }

                else if (theResponseData.result == 5) { // Format of given IP address
                    // is faulty
                    throw new FormatOfIP_AddressIsFaultyException("Could not download the CV backup archive file from the FTP server to the node due to format of given IP address is faulty.\n\tdownloadCvZipArchiveFile(String anFTP_ServerFilePathAndCvBackupZipName, String anFTP_ServerIP_Address, String anFTP_ServerUserID, String anFTP_ServerPassword, String aDestinationPathOnNode)"
                            + "\n\tanFTP_ServerFilePathAndCvBackupZipName: " + anFTP_ServerFilePathAndCvBackupZipName + "\n\tanFTP_ServerIP_Address: " + anFTP_ServerIP_Address + "\n\tanFTP_ServerUserID: "
                            + anFTP_ServerUserID + "\n\tanFTP_ServerPassword: " + "****" + "\n\taDestinationPathOnNode: " + aDestinationDirectoryOnNode);
                }

                else if (theResponseData.result == 99999) { // Insufficient disk space
                    // on node

                    throw new InsufficientDiskSpaceOnNodeException("Could not download the CV backup archive file from the FTP server to the node due to insufficient with disk space on node."
                            + "\n\tdownloadCvZipArchiveFile(String anFTP_ServerFilePathAndCvBackupZipName, String anFTP_ServerIP_Address, String anFTP_ServerUserID, String anFTP_ServerPassword, String aDestinationPathOnNode)"
                            + "\n\tanFTP_ServerFilePathAndCvBackupZipName: " + anFTP_ServerFilePathAndCvBackupZipName + "\n\tanFTP_ServerIP_Address: " + anFTP_ServerIP_Address + "\n\tanFTP_ServerUserID: "
                            + anFTP_ServerUserID + "\n\tanFTP_ServerPassword: " + "****" + "\n\taDestinationPathOnNode: " + aDestinationDirectoryOnNode);
                }

                // This is reached only for codes that none of the branches above matched, since
                // each of those branches throws. The numeric result is kept in the message.
                throw new ImporterException("Could not download the CV backup archive file from the FTP server to the node due to unknown reason."
                        + "\n\tdownloadCvZipArchiveFile(String anFTP_ServerFilePathAndCvBackupZipName, String anFTP_ServerIP_Address, String anFTP_ServerUserID, String anFTP_ServerPassword, String aDestinationPathOnNode)"
                        + "\n\tThe result: " + theResponseData.result + "\n\tanFTP_ServerFilePathAndCvBackupZipName: " + anFTP_ServerFilePathAndCvBackupZipName + "\n\tanFTP_ServerIP_Address: "
                        + anFTP_ServerIP_Address + "\n\tanFTP_ServerUserID: " + anFTP_ServerUserID + "\n\tanFTP_ServerPassword: " + "****" + "\n\taDestinationPathOnNode: " + aDestinationDirectoryOnNode);
            }

        } catch (UnknownHostException e) {

            // A host that cannot be resolved is reported the same way as result code 3. Both map
            // to FTP_ServerIsNotAccessibleInformation in the rejected result.
            throw new FTP_ServerIsNotAccessibleException("Could not look up the given host name address to the FTP Server.\n\tdownloadCvZipArchiveFile(String anFTP_ServerFilePathAndCvBackupZipName, String anFTP_ServerIP_Address, String anFTP_ServerUserID, String anFTP_ServerPassword, String aDestinationPathOnNode)"
                    + "\n\tanFTP_ServerFilePathAndCvBackupZipName: " + anFTP_ServerFilePathAndCvBackupZipName + "\n\tanFTP_ServerIP_Address: " + anFTP_ServerIP_Address + "\n\tanFTP_ServerUserID: " + anFTP_ServerUserID
                    + "\n\tanFTP_ServerPassword: " + "****" + "\n\taDestinationPathOnNode: " + aDestinationDirectoryOnNode + "\n\tException data: " + e.toString());

        } catch (OsaSwInstallProxyHandlerException e) {
            // A failed user id length check is also reported as FTP server not accessible, not as
            // an illegal input value.
            throw new FTP_ServerIsNotAccessibleException("Verification of length of requested FTP server user id failed.\n\tdownloadCvZipArchiveFile(String anFTP_ServerFilePathAndCvBackupZipName, String anFTP_ServerIP_Address, String anFTP_ServerUserID, String anFTP_ServerPassword, String aDestinationPathOnNode)"
                    + "\n\tanFTP_ServerFilePathAndCvBackupZipName: " + anFTP_ServerFilePathAndCvBackupZipName + "\n\tanFTP_ServerIP_Address: " + anFTP_ServerIP_Address + "\n\tanFTP_ServerUserID: " + anFTP_ServerUserID
                    + "\n\tanFTP_ServerPassword: " + "****" + "\n\taDestinationPathOnNode: " + aDestinationDirectoryOnNode + "\n\tException data: " + e.toString());

        } catch (ConfigurationVersionException e) {
            // The typed exceptions are rethrown as they are, so the Throwable catch below cannot
            // wrap them and handleImportRequest can still tell them apart.
            throw e;

        } catch (FroNotAccessibleException e) {
            // An unreachable proxy is traced with all parameters except the masked password, and
            // is then reported to the caller as an ImporterException.
            Trace.error(getClass(), "downloadCvZipArchiveFile(String anFTP_ServerFilePathAndCvBackupZipName, String anFTP_ServerIP_Address, String anFTP_ServerUserID, String anFTP_ServerPassword, String aDestinationPathOnNode)",
                        "FroNotAccessibleException caught.\n\tanFTP_ServerFilePathAndCvBackupZipName: " + anFTP_ServerFilePathAndCvBackupZipName + "\n\tanFTP_ServerIP_Address: " + anFTP_ServerIP_Address
                                + "\n\tanFTP_ServerUserID: " + anFTP_ServerUserID + "\n\tanFTP_ServerPassword: " + "****" + "\n\taDestinationPathOnNode: " + aDestinationDirectoryOnNode
                                + "FroNotAccessibleException caught.", e);

            throw new ImporterException("Class name: " + getClass().getName() + "downloadCvZipArchiveFile(String anFTP_ServerFilePathAndCvBackupZipName, String anFTP_ServerIP_Address, String anFTP_ServerUserID, String anFTP_ServerPassword, String aDestinationPathOnNode)" + "\n\tFroNotAccessibleException caught."
                    + "\n\tanFTP_ServerFilePathAndCvBackupZipName: " + anFTP_ServerFilePathAndCvBackupZipName + "\n\tanFTP_ServerIP_Address: " + anFTP_ServerIP_Address + "\n\tanFTP_ServerUserID: " + anFTP_ServerUserID
                    + "\n\tanFTP_ServerPassword: " + "****" + "\n\taDestinationPathOnNode: " + aDestinationDirectoryOnNode + "\n\tFroNotAccessibleException caught." + "\n\tFroNotAccessibleException: "
                    + e + "\n\tFroNotAccessibleException data: " + e.toString());

        }

        catch (Throwable e) {
            // Any other failure, including a failed service lookup, ends as an ImporterException,
            // which handleImportRequest reports as an unspecified error.
            Trace.error(getClass(), "downloadCvZipArchiveFile(String aBackupCV_ZipArchiveFileName, String aRootPathOfCreatedFiles, String aCV_Name)",
                        "Throwable caught.\n\tanFTP_ServerFilePathAndCvBackupZipName: " + anFTP_ServerFilePathAndCvBackupZipName + "\n\tanFTP_ServerIP_Address: " + anFTP_ServerIP_Address
                                + "\n\tanFTP_ServerUserID: " + anFTP_ServerUserID + "\n\tanFTP_ServerPassword: " + "****" + "\n\taDestinationPathOnNode: " + aDestinationDirectoryOnNode + "Throwable caught.", e);

            throw new ImporterException("Class name: " + getClass().getName() + "downloadCvZipArchiveFile(String anFTP_ServerFilePathAndCvBackupZipName, String anFTP_ServerIP_Address, String anFTP_ServerUserID, String anFTP_ServerPassword, String aDestinationPathOnNode)" + "\n\tThrowable caught."
                    + "\n\tanFTP_ServerFilePathAndCvBackupZipName: " + anFTP_ServerFilePathAndCvBackupZipName + "\n\tanFTP_ServerIP_Address: " + anFTP_ServerIP_Address + "\n\tanFTP_ServerUserID: " + anFTP_ServerUserID
                    + "\n\tanFTP_ServerPassword: " + "****" + "\n\taDestinationPathOnNode: " + aDestinationDirectoryOnNode + "\n\tThrowable caught." + "\n\tThrowable: " + e + "\n\tThrowable data: "
                    + e.toString());
        }
    }

    /**
     * Handles an import request: downloads, unzips and copies the CV backup to a new CV, sets the
     * action result and cleans up the created files.
     */
    private void handleImportRequest(final ImportRequestEvent anImportRequestEvent) throws ImporterException {
        // The steps run in a fixed order: validate, download, unzip and restore, copy, clean up,
        // report. Each step relies on the path or CV name produced by the one before it. Each
        // catch sets exactly one rejected result and returns, and the finally block then always
        // runs the shared cleanup and the controller notification.
        if (Trace.valid(getClass(), 20)) {
            Trace.debug(getClass(), 20, "handleImportRequest(ImportRequestEvent anImportRequestEvent)", "anImportRequestEvent: " + anImportRequestEvent);
        }

        // The creator gathers trace output while it is active. Its infos, warnings and errors
        // become the additional information in the confirmed or rejected result, so it is
        // activated at the start and deactivated before its content is read.
        AdditionalInformationCreator additionalInformationCreator = new AdditionalInformationCreator();

        // Create a unique directory name on the node for a list of downloaded zip files.
        String theZip_FileUniqueCV_DirectoryName = null;
        // Create a unique directory path on the node for a list of unziped zip files.
        String theUnzipArchiveFileUniqueDirectoryName = null;
        // The properties for import files from a backup zip file for a created CV.
        ImportProperties theImportProperties = null;

        // The three variables above start as null and are assigned step by step in this try. This
        // way the finally block only cleans up what was actually created before a failure.
        try {
            // Activate the Trace capture thread.
            additionalInformationCreator.activate();

            // The main activity is set to importing before the detailed activity, the reverse of
            // the order the finally block uses when it sets both back to idle.
            CV_ProgressInformationHandler.instance().firePropertyChange(NotifyingConfigurationVersionPropertyName.MainActivity, new ImportingBackupCV_Event(this));

            CV_ProgressInformationHandler.instance().firePropertyChange(NotifyingConfigurationVersionPropertyName.DetailedActivity, new ImportOfBackupCV_RequestedEvent(this));

            if (Trace.valid(getClass(), 22)) {
                Trace.debug(getClass(), 22, "handleImportRequest(ImportRequestEvent anImportRequestEvent)", "Validates input parameters.");
            }

            // Validation runs before any directory is created. If it fails, the
            // IllegalInputDataException catch returns, theImportProperties is still null, and the
            // finally block skips the import files directory. Validation also replaces an empty
            // user id or password in the event, and the download step below reads that replaced
            // value.
            validateInputdata(anImportRequestEvent);

            // Create the default import backup CV properties (defined in the configuration data
            // set).
            theImportProperties = new ImportProperties();

            // Create the class that has the methods for creating the paths names used in this
            // class.
            FilePath theFilePath = new FilePath();

            // Create the directory path on the node for each list of downloaded zip files.
            theZip_FileUniqueCV_DirectoryName = theFilePath.createValidCV_RootFilePath(theImportProperties.cvCMA_FileDisk, theImportProperties.getCV_BackupZipDirectory());

            // To the destination path for download of the downloaded zip file on the node add the
            // backup CV_Name part of the supplied databackupPathAndName parameter.
            String theCV_BackupNameToDestinationPath = addCV_BackupNameToDestinationPathForUnzipFile(theZip_FileUniqueCV_DirectoryName, anImportRequestEvent.getFilePathAndCV_BackupZipName());

            //
            // STEP 1
            // Download backup CV file from FTP server to node
            //
            //
            CV_ProgressInformationHandler.instance().firePropertyChange(NotifyingConfigurationVersionPropertyName.DetailedActivity, new RetreivingBackupFromRemoteServerEvent(this));

            // The download target is the zip directory created just above, with the archive's file
            // name from the server path appended to it.
            if (Trace.valid(getClass(), 22)) {
                Trace.debug(getClass(),
                            22,
                            "handleImportRequest(ImportRequestEvent anImportRequestEvent)",
                            "Download the ZIP backup file from FTP server to the node.");
            }

            // STEP 1: the archive is fetched to the node. Its result-code exceptions reach the
            // matching catch blocks below unchanged.
            downloadCvZipArchiveFile(anImportRequestEvent.getFilePathAndCV_BackupZipName(), //
                                     anImportRequestEvent.getFTP_ServerIP_Address(), //
                                     anImportRequestEvent.getFTP_ServerUserID(), //
                                     anImportRequestEvent.getFTP_ServerPassword(), //
                                     theCV_BackupNameToDestinationPath);

            //
            // STEP 2
            // Unzip the archive contents
            //
            //
            CV_ProgressInformationHandler.instance().firePropertyChange(NotifyingConfigurationVersionPropertyName.DetailedActivity, new UnpackingRetreivedBackupEvent(this));

            // STEP 2: the unzip directory is created only after a successful download, so a failed
            // download leaves theUnzipArchiveFileUniqueDirectoryName null for the finally block.
            if (Trace.valid(getClass(), 22)) {
                Trace.debug(getClass(),
                            22,
                            "handleImportRequest(ImportRequestEvent anImportRequestEvent)",
                            "Unzip the downloaded CV backup archive file.");
            }

            // Create the directory path on the node for each list of unziped zip files.
            theUnzipArchiveFileUniqueDirectoryName = theFilePath.createValidCV_RootFilePath(theImportProperties.cvCMA_FileDisk, theImportProperties.getCV_BackupUnzipDirectory());

            // The restore request both unpacks the archive and creates the CV. The returned name
            // is set by that request, not by the caller, and it is used for the copy step, the
            // confirmed result and CV_AddedEvent.
            String theCV_Name = unzipCvZipArchiveFile(theCV_BackupNameToDestinationPath, theUnzipArchiveFileUniqueDirectoryName);

            //
            // STEP 3
            // Move files and database to the CV Object
            //
            if (Trace.valid(getClass(), 22)) {
                // STEP 3 needs the CV created in step 2 to exist, because the copy request
                // addresses it by name.
                Trace.debug(getClass(), 22, "handleImportRequest(ImportRequestEvent anImportRequestEvent)", "Copy the non-related CV files to the CV.");
            }

            // The unzip directory is listed first, while evaluating the argument, and the
            // resulting paths are then copied into the CV. An error from either call lands in the
            // ImporterException catch.
            copyNonRelatedCV_FilesToCV(theCV_Name, collectUnzipedFilesToBeMoved(theUnzipArchiveFileUniqueDirectoryName));

            if (Trace.valid(getClass(), 22)) {
                Trace.debug(getClass(), 22, "handleExportRequest(ExportRequestEvent anExportRequestEvent)",
                            "Removes all files that were unzipped for the downloaded CV backup archive file.");
            }

            // The created files are removed here on success, and the finally block removes the
            // same three locations again.
            deleteCreatedFiles(theZip_FileUniqueCV_DirectoryName);
            deleteCreatedFiles(theUnzipArchiveFileUniqueDirectoryName);
            // This path is formed by plain string concatenation of cvCMA_FileDisk and the import
            // files directory, with no separator inserted between them.
            deleteCreatedFiles(theImportProperties.cvCMA_FileDisk + theImportProperties.getCV_ImportFilesDirectory());

            // Trace capture is stopped before its content is read, so the result holds what was
            // collected up to this point. The finally block calls deactivate a second time.
            additionalInformationCreator.deactivate();
            // The confirmed result carries the trace infos and warnings together with the new CV
            // name. Trace errors are not passed on in the confirmed result.
            setActionConfirmedResult(additionalInformationCreator.getAdditionalInformations(), theCV_Name);

            // CV_AddedEvent is fired only after the confirmed result is set, and only on this
            // success path.
            CV_ProgressInformationHandler.instance().firePropertyChange(NotifyingConfigurationVersionPropertyName.StoredConfigurationVersions, new CV_AddedEvent(this, theCV_Name));

        }

        catch (FTP_ServerIsNotAccessibleException e) {
            // Each catch below follows the same steps: stop trace capture, set a rejected result
            // with the error information for that exception type, fire ExecutionFailedEvent and
            // return. The return does not skip the finally block, which still cleans up and fires
            // the idle events afterwards.
            additionalInformationCreator.deactivate();
            setActionRejectedResult(additionalInformationCreator.getAdditionalInformations(), new FTP_ServerIsNotAccessibleInformation(), e.toString());

            CV_ProgressInformationHandler.instance().firePropertyChange(NotifyingConfigurationVersionPropertyName.DetailedActivity, new ExecutionFailedEvent(this));

            return;
        }

        catch (CV_BackupFileNotFoundException e) {
            additionalInformationCreator.deactivate();
            // Result code 4 from the download step arrives here.
            setActionRejectedResult(additionalInformationCreator.getAdditionalInformations(), new CV_BackupNotFoundInformation(), e.toString());

            CV_ProgressInformationHandler.instance().firePropertyChange(NotifyingConfigurationVersionPropertyName.DetailedActivity, new ExecutionFailedEvent(this));
            return;
        }

        catch (FormatOfIP_AddressIsFaultyException e) {
            additionalInformationCreator.deactivate();
            // An IP address whose format the server rejects is reported with the same error
            // information as failed input validation, which is the next catch.
            setActionRejectedResult(additionalInformationCreator.getAdditionalInformations(), new IllegalValueReceivedInInputParameterInformation(), e.toString());

            CV_ProgressInformationHandler.instance().firePropertyChange(NotifyingConfigurationVersionPropertyName.DetailedActivity, new ExecutionFailedEvent(this));
            return;
        }

        catch (IllegalInputDataException e) {
            additionalInformationCreator.deactivate();
            // Failures from validateInputdata arrive here, before any file has been created on the
            // node.
            setActionRejectedResult(additionalInformationCreator.getAdditionalInformations(), new IllegalValueReceivedInInputParameterInformation(), e.toString());

            CV_ProgressInformationHandler.instance().firePropertyChange(NotifyingConfigurationVersionPropertyName.DetailedActivity, new ExecutionFailedEvent(this));
            return;
        }

        catch (InsufficientDiskSpaceOnNodeException e) {
            additionalInformationCreator.deactivate();
            // Both the download step, for code 99999, and the restore step, for code 12, throw
            // this exception, so disk space shortage is reported the same way from either step.
            setActionRejectedResult(additionalInformationCreator.getAdditionalInformations(), new InsufficientDiskspaceOnNodeInformation(), e.toString());

            CV_ProgressInformationHandler.instance().firePropertyChange(NotifyingConfigurationVersionPropertyName.DetailedActivity, new ExecutionFailedEvent(this));
            return;
        }

        catch (MaxNoOfCVsWillBeExceededException e) {
            additionalInformationCreator.deactivate();
            // Restore result code 11 arrives here, and CV_NameAlreadyExistsException just below
            // receives code 5.
            setActionRejectedResult(additionalInformationCreator.getAdditionalInformations(), new MaxNoOfCVsWillBeExceededInformation(), e.toString());

            CV_ProgressInformationHandler.instance().firePropertyChange(NotifyingConfigurationVersionPropertyName.DetailedActivity, new ExecutionFailedEvent(this));
            return;
        }

        catch (CV_NameAlreadyExistsException e) {
            additionalInformationCreator.deactivate();
            setActionRejectedResult(additionalInformationCreator.getAdditionalInformations(), new CV_NameAlreadyExistsInformation(), e.toString());

            CV_ProgressInformationHandler.instance().firePropertyChange(NotifyingConfigurationVersionPropertyName.DetailedActivity, new ExecutionFailedEvent(this));
            return;
        }

        catch (CV_IsDamagedException e) {
            additionalInformationCreator.deactivate();
            setActionRejectedResult(additionalInformationCreator.getAdditionalInformations(), new CV_IsDamagedInformation(), e.toString());

            CV_ProgressInformationHandler.instance().firePropertyChange(NotifyingConfigurationVersionPropertyName.DetailedActivity, new ExecutionFailedEvent(this));
            return;
        }

        catch (CV_IsIncompleteException e) {
            additionalInformationCreator.deactivate();
            // Restore result code 8 arrives here.
            setActionRejectedResult(additionalInformationCreator.getAdditionalInformations(), new CV_IsIncompleteInformation(), e.toString());

            CV_ProgressInformationHandler.instance().firePropertyChange(NotifyingConfigurationVersionPropertyName.DetailedActivity, new ExecutionFailedEvent(this));
            return;
        }

        catch (ImporterException e) {
            // Catches for subclasses have to stay above this one and above the
            // ConfigurationVersionException catch. Otherwise the more general catch would take
            // their exceptions first and report them as unspecified errors.
            additionalInformationCreator.deactivate();
            setActionRejectedResult(additionalInformationCreator.getAdditionalInformations(), new UnspecifiedErrorInformation(), e.toString());

            CV_ProgressInformationHandler.instance().firePropertyChange(NotifyingConfigurationVersionPropertyName.DetailedActivity, new ExecutionFailedEvent(this));
            return;
        }

        catch (ConfigurationVersionException e) {
            // This catches any remaining ConfigurationVersionException not matched by the more
            // specific catches above and reports it as an unspecified error.
            additionalInformationCreator.deactivate();
            setActionRejectedResult(additionalInformationCreator.getAdditionalInformations(), new UnspecifiedErrorInformation(), e.toString());

            CV_ProgressInformationHandler.instance().firePropertyChange(NotifyingConfigurationVersionPropertyName.DetailedActivity, new ExecutionFailedEvent(this));
            return;
        }

        catch (Throwable e) {
            // Only this catch writes the failure to the error trace itself, because the lower
            // methods have not traced it already.
            Trace.error(getClass(), "handleImportRequest(ImportRequestEvent anImportRequestEvent)", "Throwable caugth,\n\tanImportRequestEvent: " + anImportRequestEvent, e);
            additionalInformationCreator.deactivate();
            setActionRejectedResult(additionalInformationCreator.getAdditionalInformations(), new UnspecifiedErrorInformation(), e.toString());

            CV_ProgressInformationHandler.instance().firePropertyChange(NotifyingConfigurationVersionPropertyName.DetailedActivity, new ExecutionFailedEvent(this));
            return;
        }

        finally {
            // The finally block runs after success and after every catch. It deactivates trace
            // capture again, which a catch block may already have done.
            Trace.log1(getClass(), "handleImportRequest(ImportRequestEvent anImportRequestEvent)", "Cleaning up.");
            // Deactivate the Trace capture thread.
            additionalInformationCreator.deactivate();

            // These names are whatever the try had assigned before it stopped, possibly null if
            // the failure happened before the directory was created.
            deleteCreatedFiles(theZip_FileUniqueCV_DirectoryName);
            deleteCreatedFiles(theUnzipArchiveFileUniqueDirectoryName);

            // theImportProperties is null only when validation failed, and no import files
            // location can be built from it then.
            if (theImportProperties != null) {
                deleteCreatedFiles(theImportProperties.cvCMA_FileDisk + theImportProperties.getCV_ImportFilesDirectory());
            }

            // The idle events follow any ExecutionFailedEvent fired in a catch, so listeners
            // always end on idle.
            CV_ProgressInformationHandler.instance().firePropertyChange(NotifyingConfigurationVersionPropertyName.DetailedActivity, new IdleEvent(this));

            CV_ProgressInformationHandler.instance().firePropertyChange(NotifyingConfigurationVersionPropertyName.MainActivity, new MainIdleEvent(this));

            // The trace is flushed before the controller is notified, so the whole request is on
            // file by the time importResponse is called.
            Trace.flushToTraceFile();

            // Signal to the CV controller that the thread has finsished handling of this request.
            CV_Controller.instance().importResponse();
        }

    }

    /**
     * <pre>
     * Unzips the downloaded CV backup archive File   
     * 
     * @param aSourcePathForCV_ZipArchiveFile            the path and file name for the file
     *                                                   to be unzipped
     * @param aDestinationPathForCV_UnzipArchiveFiles    the path to be used when unzipping
     *                                                   the file 
     * @return                                           return the name of the CV
     * @throws ConfigurationVersionException             thrown if max number of CVs in CV FRO 
     *                                                   will be exceeded or insufficient with disk 
     *                                                   space on node or the CV already exists in 
     *                                                   the CV FRO or unspecified error  
     * </pre>
     */
    private String unzipCvZipArchiveFile(final String aSourcePathForCV_ZipArchiveFile, final String aDestinationPathForCV_UnzipArchiveFiles) throws ConfigurationVersionException {
        // The restore request both extracts the archive into the destination directory and creates
        // the CV. The CV name in its reply is the method's result, and a non-zero result code is
        // turned into a typed exception.
        if (Trace.valid(getClass(), 20)) {
            Trace.debug(getClass(), 20, "unzipCvZipArchiveFile(String aSourcePathForCV_ZipArchiveFile, String aDestinationPathForCV_UnzipArchiveFiles)",
                        "aSourcePathForCV_ZipArchiveFile: " + aSourcePathForCV_ZipArchiveFile + "\n\taDestinationPathForCV_UnzipArchiveFiles: "
                                + aDestinationPathForCV_UnzipArchiveFiles);
        }

        // The catches below follow the pattern used in the download method: typed exceptions are
        // rethrown unchanged, an unreachable proxy is traced and wrapped, and any other Throwable
        // is wrapped into an ImporterException.
        try {
            // Lookup the CV CMA FroProxy interface.
            OsaCvMgmntProxyAccess theOsaCvMgmntProxyAccess = (OsaCvMgmntProxyAccess) ServiceLocatorFacade.getRepository().getService(OsaCvMgmntProxyAccess.class);

            // The variable is declared separately and assigned by the proxy call below. Only its
            // result and cvName fields are read in this method.
            CV_RestoreBackupResultInformation theResultOfNodeCMA_DeleteCV_Action = null;

            // Invokes the sendOsaRestoreBackupReq interface of the CV FRO.
            theResultOfNodeCMA_DeleteCV_Action = theOsaCvMgmntProxyAccess.sendOsaRestoreBackupReq(aSourcePathForCV_ZipArchiveFile, aDestinationPathForCV_UnzipArchiveFiles);
            // Zero means success. Each non-zero code maps to one exception: 11 to
            // MaxNoOfCVsWillBeExceededException, 12 to InsufficientDiskSpaceOnNodeException, 5 to
            // CV_NameAlreadyExistsException, 8 to CV_IsIncompleteException, and 16 or any other
            // code to ImporterException.
            if (theResultOfNodeCMA_DeleteCV_Action.result != 0) {

                if (theResultOfNodeCMA_DeleteCV_Action.result == 11) {
                    throw new MaxNoOfCVsWillBeExceededException("Max number of CVs will be exceeded on the node."
                            + "\n\tunzipCvZipArchiveFile(String aSourcePathForCV_ZipArchiveFile, String aDestinationPathForCV_UnzipArchiveFiles)" + "\n\taSourcePathForCV_ZipArchiveFile: "
                            + aSourcePathForCV_ZipArchiveFile + "\n\taDestinationPathForCV_UnzipArchiveFiles: " + aDestinationPathForCV_UnzipArchiveFiles);
                }

                else if (theResultOfNodeCMA_DeleteCV_Action.result == 12) {
                    throw new InsufficientDiskSpaceOnNodeException("Iinsufficient with disk space on node."
                            + "\n\tunzipCvZipArchiveFile(String aSourcePathForCV_ZipArchiveFile, String aDestinationPathForCV_UnzipArchiveFiles)" + "\n\taSourcePathForCV_ZipArchiveFile: "
                            + aSourcePathForCV_ZipArchiveFile + "\n\taDestinationPathForCV_UnzipArchiveFiles: " + aDestinationPathForCV_UnzipArchiveFiles);
                }

                else if (theResultOfNodeCMA_DeleteCV_Action.result == 5) {
                    throw new CV_NameAlreadyExistsException("The CV already exists on the node."
                            + "\n\tunzipCvZipArchiveFile(String aSourcePathForCV_ZipArchiveFile, String aDestinationPathForCV_UnzipArchiveFiles)" + "\n\taSourcePathForCV_ZipArchiveFile: "
                            + aSourcePathForCV_ZipArchiveFile + "\n\taDestinationPathForCV_UnzipArchiveFiles: " + aDestinationPathForCV_UnzipArchiveFiles);
                }

                else if (theResultOfNodeCMA_DeleteCV_Action.result == 8) {
                    throw new CV_IsIncompleteException("The CV backup archive file due to the CV is incomplete."
                            + "\n\tunzipCvZipArchiveFile(String aSourcePathForCV_ZipArchiveFile, String aDestinationPathForCV_UnzipArchiveFiles)" + "\n\taSourcePathForCV_ZipArchiveFile: "
                            + aSourcePathForCV_ZipArchiveFile + "\n\taDestinationPathForCV_UnzipArchiveFiles: " + aDestinationPathForCV_UnzipArchiveFiles);
                }

                else if (theResultOfNodeCMA_DeleteCV_Action.result == 16) {
                    throw new ImporterException("The CV backup archive file due to the CV zip file was not found on the node (should not happen)."
                            + "\n\tunzipCvZipArchiveFile(String aSourcePathForCV_ZipArchiveFile, String aDestinationPathForCV_UnzipArchiveFiles)" + "\n\taSourcePathForCV_ZipArchiveFile: "
                            + aSourcePathForCV_ZipArchiveFile + "\n\taDestinationPathForCV_UnzipArchiveFiles: " + aDestinationPathForCV_UnzipArchiveFiles);
                }

                else {
                    // Codes not listed above keep their numeric value in the message, and
                    // handleImportRequest reports them as unspecified errors.
                    throw new ImporterException("The unzip of the CV backup archive file failed due to the reason cause " + theResultOfNodeCMA_DeleteCV_Action.result + "."
                            + "\n\tunzipCvZipArchiveFile(String aSourcePathForCV_ZipArchiveFile, String aDestinationPathForCV_UnzipArchiveFiles)" + "\n\taSourcePathForCV_ZipArchiveFile: "
                            + aSourcePathForCV_ZipArchiveFile + "\n\taDestinationPathForCV_UnzipArchiveFiles: " + aDestinationPathForCV_UnzipArchiveFiles);
                }
            }

            // The name is taken from the restore reply as it stands. A null name is not checked
            // here and would be passed on to the copy step.
            return theResultOfNodeCMA_DeleteCV_Action.cvName;
        } catch (ConfigurationVersionException e) {
            // The typed exceptions from the code checks above pass through unchanged, so they are
            // not caught again by the Throwable catch.
            throw e;

        } catch (FroNotAccessibleException e) {
            Trace.error(getClass(), "unzipCvZipArchiveFile(String aSourcePathForCV_ZipArchiveFile, String aDestinationPathForCV_UnzipArchiveFiles)",
                        "FroNotAccessibleException caught.\n\taSourcePathForCV_ZipArchiveFile: " + aSourcePathForCV_ZipArchiveFile + "\n\taDestinationPathForCV_UnzipArchiveFiles: "
                                + aDestinationPathForCV_UnzipArchiveFiles, e);

            throw new ImporterException("Class name: " + getClass().getName() + "unzipCvZipArchiveFile(String aSourcePathForCV_ZipArchiveFile, String aDestinationPathForCV_UnzipArchiveFiles)" + "\n\tFroNotAccessibleException caught."
                    + "\n\taSourcePathForCV_ZipArchiveFile: " + aSourcePathForCV_ZipArchiveFile + "\n\taDestinationPathForCV_UnzipArchiveFiles: " + aDestinationPathForCV_UnzipArchiveFiles + "\n\tFroNotAccessibleException: "
                    + e + "\n\tFroNotAccessibleException data: " + e.toString());

        } catch (Throwable e) {
            Trace.error(getClass(), "unzipCvZipArchiveFile(String aSourcePathForCV_ZipArchiveFile, String aDestinationPathForCV_UnzipArchiveFiles)",
                        "Throwable caught.\n\taSourcePathForCV_ZipArchiveFile: " + aSourcePathForCV_ZipArchiveFile + "\n\taDestinationPathForCV_UnzipArchiveFiles: "
                                + aDestinationPathForCV_UnzipArchiveFiles, e);

            throw new ImporterException("Class name: " + getClass().getName() + "unzipCvZipArchiveFile(String aSourcePathForCV_ZipArchiveFile, String aDestinationPathForCV_UnzipArchiveFiles)" + "\n\tThrowable caught."
                    + "\n\taSourcePathForCV_ZipArchiveFile: " + aSourcePathForCV_ZipArchiveFile + "\n\taDestinationPathForCV_UnzipArchiveFiles: " + aDestinationPathForCV_UnzipArchiveFiles + "\n\tThrowable: " + e
                    + "\n\tThrowable data: " + e.toString());
        }
    }

    /**
     * <pre>
     * Set attribute actionResult to ImportConfirmed
     * 
     * @param anAdditionalInformationContainer   the CV traces
     * @param aCV_Name                           the name of the imported CV
     * </pre>
     */
    private void setActionConfirmedResult(final AdditionalInformationContainer anAdditionalInformationContainer, final String aCV_Name) {
        // The outcome is only delivered through CV_ActionResultCreator. This method returns
        // nothing and does not tell the caller whether that delivery worked.
        if (Trace.valid(getClass(), 20)) {
            Trace.debug(getClass(),
                        20,
                        "setActionResult(AdditionalInformationContainer anAdditionalInformationContainer, String aCV_Name)",
                        "anAdditionalInformationContainer: " + anAdditionalInformationContainer + "\n\taCV_Name: " + aCV_Name);
        }

        try {
            // A new CV_ActionResultCreator is made for each call.
            // InvokedActionGetFromFTP_ServerInformation marks which kind of action the result
            // belongs to.
            new CV_ActionResultCreator().createActionResult(new ImportConfirmedEvent(this,
                                                                                     anAdditionalInformationContainer.getTraceInfos(), //
                                                                                     anAdditionalInformationContainer.getTraceWarnings(),
                                                                                     aCV_Name), new InvokedActionGetFromFTP_ServerInformation());
        } catch (Throwable e) {
            // A failure to set the result is only logged. handleImportRequest still fires
            // CV_AddedEvent and runs its cleanup afterwards.
            Trace.error(getClass(), "setActionResult(AdditionalInformationCreator anAdditionalInformationCreator)",
                        "Throwable caugth when attempting to set the attribute actionResult (ignored)" + "\n\tanAdditionalInformationContainer: " + anAdditionalInformationContainer + "\n\taCV_Name: " + aCV_Name,
                        e);
        }

    }

    /**
     * Set attribute actionResult to ImportRejected <br/>
     */
    private void setActionRejectedResult(final ActionInformationResultErrorInformation anActionResultErrorInformation, final String anAdditionalInformationToActionInformation) {
        // This overload is used from run's Throwable branch, where no trace capture is active. It
        // passes an empty AdditionalInformationContainer, so the rejected result carries no trace
        // infos, warnings or errors.
        if (Trace.valid(getClass(), 20)) {
            Trace.debug(getClass(),
                        20,
                        "setActionRejectedResult(ActionInformationResultErrorInformation anActionResultErrorInformation, String anAdditionalInformationToActionInformation)",
                        "\n\tanActionInformationResultErrorInformation: " + anActionResultErrorInformation + "\n\tanAdditionalInformationToActionInformation: " + anAdditionalInformationToActionInformation);
        }

        // The two-argument form delegates to the four-argument form, adding a new container and an
        // empty CV name.
        setActionRejectedResult(new AdditionalInformationContainer(), anActionResultErrorInformation, anAdditionalInformationToActionInformation, "");
    }

    /**
     * <pre>
     * Set attribute actionResult to ImportRejected
     * 
     * @param anAdditionalInformationContainer               the CV traces
     * @param anActionResultErrorInformation                 the error that caused the failure
     * @param anAdditionalInformationToActionInformation     the error as a string to be added as
     *                                                       addition information to the failure
     * </pre>
     */
    private void setActionRejectedResult(final AdditionalInformationContainer anAdditionalInformationContainer,
                                         final ActionInformationResultErrorInformation anActionResultErrorInformation,
                                         final String anAdditionalInformationToActionInformation) {

        // This three-argument form is the one the catch blocks in handleImportRequest use. It
        // passes on the captured traces and adds an empty CV name.
        if (Trace.valid(getClass(), 20)) {
            Trace.debug(getClass(),
                        20,
                        "setActionRejectedResult(ActionInformationResultErrorInformation anActionResultErrorInformation, String anAdditionalInformationToActionInformation)",
                        "anAdditionalInformationContainer: " + anAdditionalInformationContainer + "\n\tanActionInformationResultErrorInformation: " + anActionResultErrorInformation
                                + "\n\tanAdditionalInformationToActionInformation: " + anAdditionalInformationToActionInformation);
        }

        // The captured traces are passed on without change, so the rejected result contains
        // whatever the creator collected up to its deactivation.
        setActionRejectedResult(anAdditionalInformationContainer, anActionResultErrorInformation, anAdditionalInformationToActionInformation, "");
    }

    /**
     * <pre> 
     * Set attribute actionResult to ImportRejected
     * 
     * @param anAdditionalInformationContainer               the CV traces
     * @param anActionResultErrorInformation                 the error that caused the failure
     * @param anAdditionalInformationToActionInformation     the error as a string to be added as
     *                                                       addition information to the failure
     * @param aCV_Name                                       the failed CV name
     * </pre>
     */
    private void setActionRejectedResult(final AdditionalInformationContainer anAdditionalInformationContainer,
                                         final ActionInformationResultErrorInformation anActionResultErrorInformation,
                                         final String anAdditionalInformationToActionInformation,
                                         final String aCV_Name) {

        // All rejected results are finally built in this overload. Unlike the confirmed result, it
        // also passes the trace errors.
        if (Trace.valid(getClass(), 20)) {
            Trace.debug(getClass(),
                        20,
                        "setActionRejectedResult(AdditionalInformationContainer anAdditionalInformationContainer, ActionInformationResultErrorInformation anActionResultErrorInformation, String anAdditionalInformationToActionInformation, String aCV_Name)",
                        "anAdditionalInformationContainer: " + anAdditionalInformationContainer + "\n\tanActionInformationResultErrorInformation: " + anActionResultErrorInformation
                                + "\n\tanAdditionalInformationToActionInformation: " + anAdditionalInformationToActionInformation + "\n\taCV_Name: " + aCV_Name);
        }

        try {
            // The error information object tells the rejection reason. The string argument holds
            // the exception text.
            new CV_ActionResultCreator().createActionResult(new ImportRejectedEvent(this, anAdditionalInformationContainer.getTraceInfos(), //
                                                                                    anAdditionalInformationContainer.getTraceWarnings(), //
                                                                                    anAdditionalInformationContainer.getTraceErrors(), //
                                                                                    anActionResultErrorInformation,
                                                                                    anAdditionalInformationToActionInformation,
                                                                                    aCV_Name), new InvokedActionGetFromFTP_ServerInformation());
        } catch (Throwable e) {

            // A failure to set the rejected result is only logged, so the caller's
            // ExecutionFailedEvent and cleanup still run.
            Trace.error(getClass(),
                        "setActionRejectedResult(AdditionalInformationContainer anAdditionalInformationContainer, ActionInformationResultErrorInformation anActionInformationResultErrorInformation, String anAdditionalInformationToActionInformation, String aCV_Name)",
                        "Throwable caugth when attempting to set the attribute actionResult (ignored)." + "\n\tanAdditionalInformationContainer: " + anAdditionalInformationContainer + "\n\tanActionResultErrorInformation: "
                                + anActionResultErrorInformation + "\n\tanAdditionalInformationToActionInformation: " + anAdditionalInformationToActionInformation + "\n\taCV_Name: " + aCV_Name, e);
        }

    }

    /**
     * Validates the input parameters of the import request; an empty FTP server user id or
     * password is replaced with "anonymous".
     */
    private void validateInputdata(final ImportRequestEvent anImportRequestEvent) throws IllegalInputDataException {
        // This method changes the event it is given: the user id and password fields are
        // overwritten in place, so later getters on the same event return the replaced values.
        if (Trace.valid(getClass(), 20)) {
            Trace.debug(getClass(), 20, "validateInputdata(ImportRequestEvent anImportRequestEvent)", "anImportRequestEvent: " + anImportRequestEvent);
        }

        // The two mandatory strings are checked first, before the length checks below read the
        // same values.
        validateMandatoryString("pathForCvBackupOnFtpServer", anImportRequestEvent.getFilePathAndCV_BackupZipName());
        validateMandatoryString("ftpServerIpAddress", anImportRequestEvent.getFTP_ServerIP_Address());

        // A null or empty user id becomes "anonymous", so the download step always has a user id
        // to send.
        if ((anImportRequestEvent.ftpServerUserID == null) || (anImportRequestEvent.ftpServerUserID.length() == 0)) {
            anImportRequestEvent.ftpServerUserID = Anonymous;
        }

        // The password gets the same default independently. For example a given user id with an
        // empty password is sent as that user id with the password "anonymous".
        if ((anImportRequestEvent.ftpServerPassword == null) || (anImportRequestEvent.ftpServerPassword.length() == 0)) {
            anImportRequestEvent.ftpServerPassword = Anonymous;
        }

        // The maximum length comes from myAllowedNumberOfCharactersInAbsoluteFilePathOnFTP_Server.
        // The message includes the value that was passed.
        validateLengthOfString(anImportRequestEvent.getFilePathAndCV_BackupZipName(), myAllowedNumberOfCharactersInAbsoluteFilePathOnFTP_Server, "The max length of the parameter pathForCvBackupOnFtpServer is "
                + myAllowedNumberOfCharactersInAbsoluteFilePathOnFTP_Server + " characters." + "\n\tpathForCvBackupOnFtpServer: " + anImportRequestEvent.getFilePathAndCV_BackupZipName());

        // The address, whether a host name or a literal address, is limited to 256 characters.
        // This check runs before the name is resolved in the download step.
        validateLengthOfString(anImportRequestEvent.getFTP_ServerIP_Address(), //
                               256,
                               "The max length of the parameter ftpServerIpAddress is 256 characters." + "\n\tftpServerIpAddress: " + anImportRequestEvent.getFTP_ServerIP_Address());

    }
    /*********************** END Method definitions *************************/

}
