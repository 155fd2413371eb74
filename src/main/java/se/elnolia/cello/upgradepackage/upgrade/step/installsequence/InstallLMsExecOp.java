/*
 * Runs the load-module installation step of an upgrade package. execute first verifies the
 * request, then prepares the control file if the shared InitUP_Information says it is not yet
 * prepared. It then takes one of two routes: the delta route through installDeltaUP_LoadModules,
 * which installs from the delta UP and from the UPs it is based on, or a plain route that installs
 * straight from the transformed UP. Both routes end in allLoadModulesInstalled, which copies the
 * transformed UCF to the working UCF, creates shadow load module MOs for hardware-sensitive
 * requests, reserves the load modules and publishes the installed type of UP, and the activated
 * type when needed. Both routes then send a final progress event listing the load module MOs.
 * Every handler in execute reports its failure to UpgradeCoordinator as an ActionEvent with a
 * distinct source or event id and then throws ExecuteableOperationException, so callers see a
 * single exception type.
 */
package se.elnolia.cello.upgradepackage.upgrade.step.installsequence;

import java.io.File;
import java.util.Collection;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.Vector;

import se.elnolia.cello.moframework.MoAccessException;
import se.elnolia.cello.su.extsuif.upgradepackage.util.progresshandler.NotifyingSystemUpgradePropertyName;
import se.elnolia.cello.su.extsuif.upgradepackage.util.progresshandler.ProgressInformationHandler;
import se.elnolia.cello.su.timerforverification.VerificationTimerController;
import se.elnolia.cello.sudom.extsuif.util.datacontainer.ProductNumberAndRevision;
import se.elnolia.cello.sudom.extsuif.util.datacontainer.ProductNumbersAndRevisions;
import se.elnolia.cello.sudom.util.datacontainer.ProductDataContainer;
import se.elnolia.cello.support.thread.ActionEvent;
import se.elnolia.cello.swmanagement.suaccess.LoadModuleMoSU_Access;
import se.elnolia.cello.upgradepackage.control.UpgradeCoordinator;
import se.elnolia.cello.upgradepackage.install.ChecksumException;
import se.elnolia.cello.upgradepackage.install.ExecuteableOperationException;
import se.elnolia.cello.upgradepackage.install.ExecuteableOperationInterface;
import se.elnolia.cello.upgradepackage.install.InitUP_Information;
import se.elnolia.cello.upgradepackage.install.InstallBaseHandler;
import se.elnolia.cello.upgradepackage.install.InstallCoordinator;
import se.elnolia.cello.upgradepackage.install.InstallException;
import se.elnolia.cello.upgradepackage.install.InstallOfLoadModulesCancelledException;
import se.elnolia.cello.upgradepackage.install.InstallOfLoadModulesRejectedException;
import se.elnolia.cello.upgradepackage.install.InstallRejectedFTP_ServerNotAccessibleException;
import se.elnolia.cello.upgradepackage.install.InstallRejectedGetLoadModuleFileException;
import se.elnolia.cello.upgradepackage.install.InstallRejectedIP_AddressException;
import se.elnolia.cello.upgradepackage.install.InstallRejectedInsufficientDiskSpaceException;
import se.elnolia.cello.upgradepackage.install.InstallRejectedLoadListFileException;
import se.elnolia.cello.upgradepackage.install.LM_ExistenceInformation;
import se.elnolia.cello.upgradepackage.install.MergeControlFileException;
import se.elnolia.cello.upgradepackage.install.UP_AndLM_Information;
import se.elnolia.cello.upgradepackage.install.UP_LM_InstallInformation;
import se.elnolia.cello.upgradepackage.install.UP_LoadModulesRelationInformation;
import se.elnolia.cello.upgradepackage.install.UpgradePackageControlFileTransformer;
import se.elnolia.cello.upgradepackage.install.event.FTP_ServerInformation;
import se.elnolia.cello.upgradepackage.install.event.InstalledTypeOfUP_InformationEvent;
import se.elnolia.cello.upgradepackage.install.event.UP_InstallRequestEvent;
import se.elnolia.cello.upgradepackage.install.util.LoadModulesToBeInstalledAnalyser;
import se.elnolia.cello.upgradepackage.install.util.LoadModulesToBeInstalledAnalyserException;
import se.elnolia.cello.upgradepackage.install.verify.InstallVerifier;
import se.elnolia.cello.upgradepackage.install.verify.InstallVerifyException;
import se.elnolia.cello.upgradepackage.install.verify.event.ConfigurationMissmatchForLM;
import se.elnolia.cello.upgradepackage.install.verify.event.VerifyRejectedEvent;
import se.elnolia.cello.upgradepackage.install.verify.event.VerifyResponseEvent;
import se.elnolia.cello.upgradepackage.main.exception.FtpServerNotAccessibleException;
import se.elnolia.cello.upgradepackage.main.exception.GetFileException;
import se.elnolia.cello.upgradepackage.main.exception.InsufficientDiskspaceException;
import se.elnolia.cello.upgradepackage.main.exception.IpAddressException;
import se.elnolia.cello.upgradepackage.main.interfaces.UpgradePackageMoExtended;
import se.elnolia.cello.upgradepackage.trace.Trace;
import se.elnolia.cello.upgradepackage.upgrade.event.ActivatedTypeOfUP_InformationEvent;
import se.elnolia.cello.upgradepackage.util.datacontainer.CalculationOfLMsToBeInstalled;
import se.elnolia.cello.upgradepackage.util.datacontainer.LM_FilePathInconsistencyInformation;
import se.elnolia.cello.upgradepackage.util.enumer.ActivatedTypeOfUP;
import se.elnolia.cello.upgradepackage.util.enumer.InstalledTypeOfUP;
import se.elnolia.cello.upgradepackage.util.enumer.RequestedTypeOfUP;
import se.elnolia.cello.upgradepackage.util.file.FileCopyException;
import se.elnolia.cello.upgradepackage.util.file.FileHandler;
import se.elnolia.cello.upgradepackage.util.file.FileNotExistException;
import se.elnolia.cello.upgradepackage.util.hwsensitive.HW_SensitiveAdapterException;
import se.elnolia.cello.upgradepackage.util.library.SuLib;
import se.elnolia.cello.upgradepackage.util.mohandler.loadmodule.LoadModuleMO_HandlerException;
import se.elnolia.cello.upgradepackage.util.mohandler.loadmodule.LoadModuleMO_HandlerInterface;
import se.elnolia.cello.upgradepackage.util.mohandler.loadmodule.ReserveLoadModulesException;
import se.elnolia.cello.upgradepackage.util.nsi.NSI_AdapterNoNodeTypeListFoundException;
import se.elnolia.cello.upgradepackage.util.servicefinder.ServiceFinder;
import se.elnolia.cello.upgradepackage.verify.ChecksumHandler;
import se.elnolia.cello.upgradepackage.verify.ChecksumHandlerException;

/**
 * The <code>InstallLMsExecOp</code> class is responsible for installing
 * delta and master LMs.
 */
public class InstallLMsExecOp
        extends InstallBaseHandler
        implements ExecuteableOperationInterface {

    ///////////////////////////////////////////////////////////////////////////
    // Fields
    ///////////////////////////////////////////////////////////////////////////
    private InitUP_Information myInitUP_Information = null;
    /**
     * The forced flag is passed unchanged to both load module analysers and to every
     * InstallCoordinator call, and is echoed in the failure traces of execute. The
     * InitUP_Information held beside it is shared with the caller and is written to by execute.
     */
    private boolean myIsForcedInstallRequest = false;


    ///////////////////////////////////////////////////////////////////////////
    // Constructors
    ///////////////////////////////////////////////////////////////////////////
    /**
     * Constructor
     *
     * @param theInitUP_Information     UP Information structure
     *
     * @param aForcedInstallRequest     Declares if this is a forced
     *                                  installation or not
     */
    public InstallLMsExecOp(
            InitUP_Information theInitUP_Information,
            boolean aForcedInstallRequest) {

        // The InitUP_Information is kept by reference. execute reads the request event from it
        // and, when the UCF is not yet prepared, stores the prepared UP_AndLM_Information back
        // into it, so the caller's object sees that change as well.
        myInitUP_Information = theInitUP_Information;
        myIsForcedInstallRequest = aForcedInstallRequest;
    }

    ///////////////////////////////////////////////////////////////////////////
    // Methods
    ///////////////////////////////////////////////////////////////////////////
    /**
     * Executes the operation
     * @throws ExecuteableOperationException
     */
    public void execute ()
            throws ExecuteableOperationException {

        final String METHOD_NAME = "execute()";
        // Logged at log1 level on every run, before any trace-level check, so each execution of
        // the step leaves a mark in the log.
        Trace.log1(getClass(), METHOD_NAME, "Execution of operation InstallLMs");

       // Starts as an empty Vector so the ReserveLoadModulesException handler always has something
       // to print. Only the non-delta branch replaces it with the analyser's result. On the delta
       // route, or when a failure comes before the analysis, the handlers therefore print it
       // empty.
       Collection theLoadModulesToBeInstalled = new Vector();

       try {
          // Each Trace.valid guard in this class keeps the debug text, often a long StringBuffer,
          // from being built when that trace level is off; the guarded calls have no other effect.
          if (Trace.valid(getClass(), 20)) {
             Trace.debug(getClass(), 20, METHOD_NAME, "Verification of the Upgrade package is executed from an installation perspective.");
          }
          // Tells progress listeners that the calculation of the load modules to install has
          // started. This happens before verification, so listeners hear of it even when
          // verification then rejects the request.
          ProgressInformationHandler.instance().firePropertyChange(
                NotifyingSystemUpgradePropertyName.ProgressInformation,
                new CalculationOfLMsToBeInstalled(this));

          // Verifies that the actual installation request can
          // be performed at the current moment of time.

          Vector theFaultyLMInformation = verifyInstall(
                  new InstallVerifier(),
                  myInitUP_Information.getUP_InstallRequestEvent());

          //    (4.1) Find out which load modules that needs to be installed
          if (Trace.valid(getClass(), 20)) {
             // theFaultyLMInformation, just returned by verifyInstall, holds the product number
             // and revision of each load module whose configured file path did not match the UCF.
             // It is handed to whichever analyser runs below as the faulty list. A disk space
             // rejection never gets this far, because verifyInstall has already thrown
             // InstallVerifyException for it.
             Trace.debug(getClass(), 20, METHOD_NAME, "Find out which load modules that need to be installed.");
          }

          // The control file is transformed only when the shared InitUP_Information reports the
          // UCF as not prepared; otherwise the UP_AndLM_Information already stored there is
          // reused. Everything below reads it through getUP_AndLM_Information and relies on it
          // having been set by one of these two routes.
          if (! myInitUP_Information.isUCF_Prepared() ) {
             //    (5) Transform the control file
             //            Prepare UCF and generate Load List
             UP_AndLM_Information theUP_AndLM_Information = prepareControlFile(
                     myInitUP_Information.getUP_InstallRequestEvent());
             // Stored back into the shared object, so that both branches below and any later
             // reader of this InitUP_Information work on the same prepared data.
             myInitUP_Information.setUP_AndLM_Information(theUP_AndLM_Information);
          }

          // The isDelta flag of the prepared information chooses the route. A delta UP takes its
          // modules from itself and from the UPs it is based on, and sends its own progress total
          // and final event inside the delta methods. Otherwise the else branch analyses, installs
          // and finishes here, from the transformed UP alone.
          if (myInitUP_Information.getUP_AndLM_Information().isDelta) {
             //    (6.1) Install LM files at Delta UP installation
             installDeltaUP_LoadModules(
                     myInitUP_Information.getUP_AndLM_Information(),
                     myInitUP_Information.getUP_InstallRequestEvent(),
                     myIsForcedInstallRequest,
                     theFaultyLMInformation);
          }
          else {
             //    (6.2) Analyze which LM:s that needs to be installed
             theLoadModulesToBeInstalled =
              new LoadModulesToBeInstalledAnalyser().getLoadModulesToBeInstalled(
                      myInitUP_Information.getUP_AndLM_Information(),
                      myInitUP_Information.getUP_InstallRequestEvent(),
                      myIsForcedInstallRequest,
                      theFaultyLMInformation,
                      false);

             //    (7) Install LM files

             // Prepare to start the verification timer
             VerificationTimerController.instance()
              .prepareToStartVerificationTimerDuringInstallation(
                      myInitUP_Information.getUP_InstallRequestEvent().upgradePackageDocumentNumber,
                      myInitUP_Information.getUP_InstallRequestEvent().upgradePackageDocumentRevision,
                      theLoadModulesToBeInstalled);

             // transformedUP supplies the product data, the transformed UCF file and the full list
             // of load modules configured for the UP. The same object feeds the progress total,
             // the install call and allLoadModulesInstalled below.
             UP_LoadModulesRelationInformation theMasterProductInfo = myInitUP_Information.getUP_AndLM_Information().transformedUP;
             // The analysed modules are passed as the delta collection and a new empty HashSet as
             // the master collection. sendProgressTotal unpacks the product data and forwards both
             // collections; with trace enabled it also calls size() on each of them.
             sendProgressTotal(theMasterProductInfo.productDataOfUP,
                               theMasterProductInfo.ucfPath,
                               theLoadModulesToBeInstalled, // delta LMs
                               new HashSet());               // master LMs

             // The install call is skipped when the analyser found nothing to install.
             // allLoadModulesInstalled still runs below, so the working UCF, shadow MOs,
             // reservations and type notifications are brought up to date even when no file was
             // fetched. The counter argument is 1 because this route installs from one UP only.
             if (!theLoadModulesToBeInstalled.isEmpty()){
                 installLoadModules(theMasterProductInfo.productDataOfUP,
                                    theMasterProductInfo.ucfPath,
                                    theLoadModulesToBeInstalled,
                                    myInitUP_Information.getUP_InstallRequestEvent().ftpServerInformation,
                                    1);
             }

                // Receives the full configured list productNumberAndRevisionForLoadModules, used
                // for reservation and shadow MOs, and the analysed list as the modules installed
                // in this session. The transformation-failed flag and the activated type from the
                // request decide whether ActivatedTypeOfUP is also published.
                allLoadModulesInstalled(
                        new ProductNumberAndRevision(theMasterProductInfo.productDataOfUP.getNumber(),
                                                     theMasterProductInfo.productDataOfUP.getRevision()),
                                        theMasterProductInfo.ucfPath,
                                        myInitUP_Information.getUP_InstallRequestEvent().upgradePackageUCF_Path,
                                        theMasterProductInfo.productNumberAndRevisionForLoadModules,
                                        myInitUP_Information.getUP_InstallRequestEvent().getRequestedTypeOfUP(),
                                        theLoadModulesToBeInstalled,
                                        myInitUP_Information.getUP_AndLM_Information().isTranformationFailed,
                                        myInitUP_Information.getUP_InstallRequestEvent().activatedTypeOfUP);

                // Once every step has succeeded, the MOs of all configured load modules are
                // fetched and sent as an array with event id 857. The extra text is the selective
                // flag of the requested type, "true" or "false". Unlike the delta route, this
                // branch does not look at isTranformationFailed when choosing the id.
                Collection theLMs = ServiceFinder.getLoadModuleMO_HandlerInterface().getLoadModules(theMasterProductInfo.productNumberAndRevisionForLoadModules);
                // toArray with a typed array of matching size yields a LoadModuleMoSU_Access[]. An
                // element of another type would raise ArrayStoreException and would end in the
                // Throwable handler below.
                LoadModuleMoSU_Access [] LMSU_Accesses =  (LoadModuleMoSU_Access[])theLMs.toArray(new LoadModuleMoSU_Access[theLMs.size()]);
                UpgradeCoordinator.instance().installProgressInformation(
                        new ActionEvent(LMSU_Accesses,
                                857,
                               new Boolean(myInitUP_Information.getUP_InstallRequestEvent().getRequestedTypeOfUP().isSelective()).toString()) );
          }
       }
       catch(InstallRejectedLoadListFileException e) {
             // Every handler below follows the same pattern. It builds debug text only if the
             // level is enabled, sends UpgradeCoordinator an ActionEvent whose source, id and text
             // identify the failure, and then throws ExecuteableOperationException. Java rejects a
             // catch for a subtype placed after a catch for its supertype, so the Throwable
             // handler must stay last, and any handler for a subtype must stay above its
             // supertype's.
             if (Trace.valid(getClass(), 22))
             {
                Trace.debug(
                      getClass(),
                      22,
                      "handleInstallRequest(InstallRequestEvent anUP_InstallRequestEvent, boolean aForcedInstallRequest)",
                      new StringBuffer()
                      .append("The installation of the load modules has been rejected due to " +
                      		  "error in the load list or failure during creation of the load list.\n\t")
                      .append("The load modules that were requested to be installed are: \n\t")
                      .append("myInitUP_Information: ")
                      .append(myInitUP_Information)
                      .append("\n\taForcedInstallRequest: ")
                      .append(myIsForcedInstallRequest)
                      .append("\n\tInstallRejectedLoadListFileException message: ")
                      .append(e)
                      .append("\n\tErrorInfo: ")
                      .append(e)
                      .toString());
             }
             // For a load list failure the event source is a new GetFileException, the id is 890
             // and the extra text is the exception's error info.
             UpgradeCoordinator.instance().installProgressInformation(
                     new ActionEvent(new GetFileException("Installation download failed LoadList Error"),
                                     890,
                                     e.getErrorInfo())) ;
             // Here the error info, not toString, becomes the message of the
             // ExecuteableOperationException, so the caller gets the same text that the event
             // carried.
             throw new ExecuteableOperationException(e.getErrorInfo());
       }

       catch(InstallOfLoadModulesCancelledException e) {
          if (Trace.valid(getClass(), 22)) {
             Trace.debug(getClass(), 22,
                "handleInstallRequest(InstallRequestEvent anUP_InstallRequestEvent, boolean aForcedInstallRequest)"
                ,new StringBuffer()
                .append("The installation of the load modules has been cancelled (interrupted) due to requested by an operator.\n\t")
                .append("The load modules that were requested to be installed are: \n\t")
                .append("myInitUP_Information: ")
                .append(myInitUP_Information)
                .append("\n\taForcedInstallRequest: ")
                .append(myIsForcedInstallRequest)
                .append("\n\tInstallRejectedLoadListFileException message: ")
                .append(e)
                .toString());
          }
          // A cancellation uses this operation itself as the event source, with no extra text and
          // id 887, instead of an exception object as the other handlers use.
          UpgradeCoordinator.instance().installProgressInformation(
                new ActionEvent(
                   this,
                   887,
                   null)) ;
          // A cancellation is still rethrown as ExecuteableOperationException, so callers cannot
          // tell it from a rejection by exception type; only the event id distinguishes it.
          throw new ExecuteableOperationException(e.toString());
          }

       catch(InstallRejectedFTP_ServerNotAccessibleException e) {
          if (Trace.valid(getClass(), 22))
          {
             Trace.debug(
                   getClass(),
                   22,
                   "handleInstallRequest(InstallRequestEvent anUP_InstallRequestEvent, boolean aForcedInstallRequest)",
                   new StringBuffer()
                   .append("The installation of the load modules has been rejected" +
                		   " due to the FTP server is not accessible.\n\t")
                   .append("The load modules that were requested to be installed are: \n\t")
                   .append("myInitUP_Information: ")
                   .append(myInitUP_Information)
                   .append("\n\taForcedInstallRequest: ")
                   .append(myIsForcedInstallRequest)
                   .append("\n\tInstallRejectedFTP_ServerNotAccessibleException message: ")
                   .append(e)
                   .append("\n\tErrorInfo: ")
                   .append(e.toString())
                   .toString());
          }
          // An unreachable FTP server is reported as a new FtpServerNotAccessibleException with id
          // 896, carrying the caught exception's text.
          UpgradeCoordinator.instance().installProgressInformation(
                  new ActionEvent(
                          new FtpServerNotAccessibleException("Installation download failed Ftp Connect Error"),
                          896,
                          e.toString())) ;
          throw new ExecuteableOperationException(e.toString());
       }

       catch(InstallRejectedGetLoadModuleFileException e) {
          if (Trace.valid(getClass(), 22))
          {
             Trace.debug(
                   getClass(),
                   22,
                   "handleInstallRequest(InstallRequestEvent anUP_InstallRequestEvent, boolean aForcedInstallRequest)",
                   new StringBuffer()
                   .append("The installation of the load modules has been " +
                      "rejected due to error at installation of a specific " +
                      "load module file.\n\t")
                   .append("The load modules that were requested to be installed are: \n\t")
                   .append("myInitUP_Information: ")
                   .append(myInitUP_Information)
                   .append("\n\taForcedInstallRequest: ")
                   .append(myIsForcedInstallRequest)
                   .append("\n\tInstallRejectedGetLoadModuleFileException message: ")
                   .append(e)
                   .append("\n\tErrorInfo: ")
                   .append(e.toString())
                   .toString());
          }
          // The module that failed, taken from getFailedToInstallLoadModule, is passed into the
          // GetFileException, so listeners of id 897 learn which load module file could not be
          // fetched.
          UpgradeCoordinator.instance().installProgressInformation(
                new ActionEvent(
                        new GetFileException("Load module file not found on FTP server", e.getFailedToInstallLoadModule()), 
                      897, 
                      e.toString())) ;
          throw new ExecuteableOperationException(e.toString());
       }

       catch(InstallRejectedIP_AddressException e) {
          if (Trace.valid(getClass(), 22))
          {
             Trace.debug(
                   getClass(),
                   22,
                   "handleInstallRequest(InstallRequestEvent anUP_InstallRequestEvent, boolean aForcedInstallRequest)",
                   new StringBuffer()
                   .append("The installation of the load modules has been " +
                      "rejected due to IP address error.\n\t")
                   .append("The load modules that were requested to be installed are: \n\t")
                   .append("myInitUP_Information: ")
                   .append(myInitUP_Information)
                   .append("\n\taForcedInstallRequest: ")
                   .append(myIsForcedInstallRequest)
                   .append("\n\tInstallRejectedIP_AddressException message: ")
                   .append(e)
                   .append("\n\tErrorInfo: ")
                   .append(e.toString())
                   .toString());
          }

          // An IP address problem is reported as a new IpAddressException with id 895 and the
          // caught exception's text.
          UpgradeCoordinator.instance().installProgressInformation(
             new ActionEvent(
                    new IpAddressException("Invalid format in IP address of FTP server"),
                    895
                    , e.toString())) ;
          throw new ExecuteableOperationException(e.toString());
       }


       catch(InstallRejectedInsufficientDiskSpaceException e) {
          if (Trace.valid(getClass(), 22))
          {
             Trace.debug(
                   getClass(),
                   22,
                   "handleInstallRequest(InstallRequestEvent anUP_InstallRequestEvent, boolean aForcedInstallRequest)",
                   new StringBuffer()
                   .append("The installation of the load modules has been " +
                      "rejected due to insufficient with disk space.\n\t")
                   .append("The load modules that were requested to be installed are: \n\t")
                   .append("myInitUP_Information: ")
                   .append(myInitUP_Information)
                   .append("\n\taForcedInstallRequest: ")
                   .append(myIsForcedInstallRequest)
                   .append("\n\tInstallRejectedInsufficientDiskSpaceException message: ")
                   .append(e)
                   .append("\n\tErrorInfo: ")
                   .append(e.toString())
                   .toString());
          }
          // A disk space rejection during the install itself becomes an
          // InsufficientDiskspaceException with id 892. This is separate from the disk space
          // rejection found by verifyInstall, which arrives as InstallVerifyException and is sent
          // under id 872.
          UpgradeCoordinator.instance().installProgressInformation(
             new ActionEvent(
                new InsufficientDiskspaceException("Installation download failed Error, Insufficient Diskspace"),
                892,
                e.toString())) ;
          throw new ExecuteableOperationException(e.toString());
       }
       
       catch(NSI_AdapterNoNodeTypeListFoundException e) {
          if (Trace.valid(getClass(), 22))
          {
             Trace.debug(
                   getClass(),
                   22,
                   "handleInstallRequest(InstallRequestEvent anUP_InstallRequestEvent, boolean aForcedInstallRequest)",
                   new StringBuffer()
                   .append("The installation of the load modules has been " +
                   		   "rejected due to no NodeTypeSpecificPiuTypeList " +
                   		   "was found that matches actual PIU's configured on the node.\n\t")
                   .append("The problems detected are: \n\t")
                   .append("NSI_AdapterNoNodeTypeListFoundException: ")
                   .append(e)
                   .toString());
          }
          // In this handler and the next two, the caught exception itself is the event source and
          // getVariablesAsString supplies the extra text. Only the id separates them: 853 for a
          // missing node type list, 852 for checksum problems and 872 for verification rejections.
          UpgradeCoordinator.instance().installProgressInformation(
                    new ActionEvent(
                            e,
                            853,
                            e.getVariablesAsString())) ;
          throw new ExecuteableOperationException(e.toString());
       }

       catch(ChecksumException e) {
          if (Trace.valid(getClass(), 22))
          {
             Trace.debug(
                   getClass(),
                   22,
                   "handleInstallRequest(InstallRequestEvent anUP_InstallRequestEvent, boolean aForcedInstallRequest)",
                   new StringBuffer()
                   .append("The installation of the load modules has been " +
                      "rejected due to checksum problems detected.\n\t")
                   .append("The problems detected are: \n\t")
                   .append("ChecksumException: ")
                   .append(e)
                   .toString());
          }
          // Checksum problems are reported with id 852, and the exception's variables are the
          // extra text.
          UpgradeCoordinator.instance().installProgressInformation(
                    new ActionEvent(
                            e,
                            852,
                            e.getVariablesAsString())) ;
          throw new ExecuteableOperationException(e.toString());
       }

       catch(InstallVerifyException e) {
          if (Trace.valid(getClass(), 22))
          {
             Trace.debug(
                   getClass(),
                   22,
                   "handleInstallRequest(InstallRequestEvent anUP_InstallRequestEvent, boolean aForcedInstallRequest)",
                   new StringBuffer()
                   .append("The installation of the load modules has been " +
                      "rejected due to the verify phase has detected some problems " +
                      "with the upgrade package and/or node configuration.\n\t")
                   .append("The problems detected are: \n\t")
                   .append("configurationMissmatchForLMs: ")
                   .append(e.configurationMissmatchForLMs)
                   .toString());
          }
          // Verification rejections use id 872. This includes the disk space case thrown by
          // verifyInstall; the trace prints the configuration mismatches that the exception
          // carries.
          UpgradeCoordinator.instance().installProgressInformation(
                    new ActionEvent(
                            e,
                            872,
                            e.getVariablesAsString())) ;
          throw new ExecuteableOperationException(e.toString());
       }

       catch(InstallOfLoadModulesRejectedException e) {
          if (Trace.valid(getClass(), 22))
          {
             Trace.debug(
                   getClass(),
                   22,
                   "handleInstallRequest(InstallRequestEvent anUP_InstallRequestEvent, boolean aForcedInstallRequest)",
                   new StringBuffer()
                   .append("The installation of the load modules has failed.\n\t")
                   .append("The load modules that were requested to be installed are: \n\t")
                   .append("myInitUP_Information: ")
                   .append(myInitUP_Information)
                   .append("\n\taForcedInstallRequest: ")
                   .append(myIsForcedInstallRequest)
                   .append("\n\tInstallOfLoadModulesRejectedException: ")
                   .append(e)
                   .append("\n\tErrorInfo: ")
                   .append(e.toString())
                   .toString());
          }
          // From this handler on, most handlers share id 993, and listeners tell them apart by the
          // source object and the extra text.
          UpgradeCoordinator.instance().installProgressInformation(
                  new ActionEvent(e,
                                  993,
                                  e.toString())) ;
          throw new ExecuteableOperationException(e.toString());
       }
       catch(FileCopyException e) {
          // A failed copy of the transformed UCF, including a failed disk space check in
          // copyAndDeleteUCF, makes the whole operation fail even when every load module was
          // installed. The event carries a new InstallException with clean-up advice instead of
          // the FileCopyException itself, and "--" as extra text.
          InstallException theInstallException = new InstallException(
                  new StringBuffer()
                  .append("The installation of the load modules has been rejected due to " +
                           "failed to save the UCF to be used after the successful install " +
                           "(the install will be treated as failed even if all LMs have " +
                           "been successfully installed).\n\t")
                  .append("Please, try to clean up some disk space on C disk. Check the size ")
                  .append("of the used origin UCF file and from that estimate the amount of disk ")
                  .append("space that needs to be cleaned up.\n\t")
                  .append("Reason message: ")
                  .append(e)
                  .toString());
          UpgradeCoordinator.instance().installProgressInformation(
                    new ActionEvent(
                            theInstallException,
                            993,
                            "--")) ;
          // The rethrown message is the FileCopyException's own text, while listeners receive the
          // advisory InstallException.
          throw new ExecuteableOperationException(e.toString());
       }
       catch(ReserveLoadModulesException e) {
          // Logged unconditionally at error level, unlike the guarded debug traces above. The text
          // prints theLoadModulesToBeInstalled, which is empty unless the non-delta branch had
          // already reassigned it.
          Trace.error(
             getClass(),
             "handleInstallRequest(InstallRequestEvent anUP_InstallRequestEvent, boolean aForcedInstallRequest)",
             new StringBuffer()
             .append("The installation of the load modules has been rejected due to " +
                      "failed to reserve the load module MO's that are part of the upgrade package.\n\t")
                .append("The load modules that were requested to be installed are: \n\t")
                .append("theLoadModulesToBeInstalled: ")
                .append( theLoadModulesToBeInstalled)
                .toString(),
             e);
          // The event gets a new InstallException with the same text, so listeners see the module
          // list rather than the original exception.
          InstallException theInstallException = new InstallException(
                  new StringBuffer()
                  .append("The installation of the load modules has been rejected due to " +
                           "failed to reserve the load module MO's that are part of the upgrade package.\n\t")
                  .append("The load modules that were requested to be installed are: \n\t")
                  .append("theLoadModulesToBeInstalled: ")
                  .append( theLoadModulesToBeInstalled)
                  .toString());
          UpgradeCoordinator.instance().installProgressInformation(
                    new ActionEvent(
                            theInstallException,
                            993,
                            "--")) ;
          throw new ExecuteableOperationException(e.toString());
       }
       catch(InstallException e) {
          if (Trace.valid(getClass(), 22))
          {
             Trace.debug(
                   getClass(),
                   22,
                   "handleInstallRequest(InstallRequestEvent anUP_InstallRequestEvent, boolean aForcedInstallRequest)",
                   new StringBuffer()
                   .append("The installation of the load modules has failed due to an " +
                      "InstallException was caught.\n\t")
                   .append("InstallException: ")
                   .append(e)
                   .append("\n\tInstallException info: ")
                   .append(e.getVariablesAsString())
                   .toString());
          }
          // InstallException is the type that most helpers in this class wrap unexpected failures
          // into, so this handler receives failures from the delta route, from the UCF completion
          // steps and from installLoadModules, all under id 993.
          UpgradeCoordinator.instance().installProgressInformation(
             new ActionEvent(e,
                             993,
                             e.toString())) ;
          throw new ExecuteableOperationException(e.toString());
       }
       catch(HW_SensitiveAdapterException e) {
          if (Trace.valid(getClass(), 22))
          {
             Trace.debug(
                   getClass(),
                   22,
                   "handleInstallRequest(InstallRequestEvent anUP_InstallRequestEvent, boolean aForcedInstallRequest)",
                   new StringBuffer()
                   .append("The installation of the load modules has failed due to an " +
                      "HW_SensitiveAdapterException was caught.\n\t")
                   .append("HW_SensitiveAdapterException: ")
                   .append(e)
                   .toString());
          }
          // installDeltaUP_LoadModules rethrows this exception unchanged, so it arrives here with
          // its original text and is reported with id 993.
          UpgradeCoordinator.instance().installProgressInformation(
                  new ActionEvent(e,
                                  993,
                                  e.toString())) ;
          throw new ExecuteableOperationException(e.toString());
       }
       catch(LoadModulesToBeInstalledAnalyserException e) {
             if (Trace.valid(getClass(), 22))
             {
                Trace.debug(
                      getClass(),
                      22,
                      "handleInstallRequest(InstallRequestEvent anUP_InstallRequestEvent, boolean aForcedInstallRequest)",
                      new StringBuffer()
                      .append("The installation of the load modules has failed due to an " +
                         "LoadModulesToBeInstalledAnalyserException was caught.\n\t")
                      .append("LoadModulesToBeInstalledAnalyserException: ")
                      .append(e)
                      .toString());
             }
             // Analyser failures are reported with the exception as source and id 993; the delta
             // route rethrows them without wrapping.
             UpgradeCoordinator.instance().installProgressInformation(
                   new ActionEvent(e,
                                   993,
                                   e.toString())) ;
             throw new ExecuteableOperationException(e.toString());
          }
       catch(MoAccessException e) {
          // An MO access failure is always logged at error level with the full request data, and
          // its variables become the event's extra text.
          Trace.error(
             getClass(),
             "handleInstallRequest(InstallRequestEvent anUP_InstallRequestEvent, boolean aForcedInstallRequest)",
             new StringBuffer()
             .append("The installation of the load modules has failed due to Mo Access exception was caught.\n\t")
             .append("The load modules that were requested to be installed are: \n\t")
             .append("myInitUP_Information: ")
             .append(myInitUP_Information)
             .append("\n\taForcedInstallRequest: ")
             .append(myIsForcedInstallRequest)
             .append("\n\tMoAccessException message: ")
             .append(e)
             .append("\n\tErrorInfo: ")
             .append(e.getVariablesAsString())
             .toString(),
             e);
          UpgradeCoordinator.instance().installProgressInformation(
             new ActionEvent(e,
                             993,
                             e.getVariablesAsString())) ;
          throw new ExecuteableOperationException(e.toString());
          }
       catch(Throwable e) {
          // Anything not matched above, for example a runtime exception, is logged and wrapped in
          // a new InstallOfLoadModulesRejectedException for the event, so listeners get an
          // exception object here too. The original itself appears only in the log and in the text
          // of the rethrown exception.
          Trace.error(
             getClass(),
             "handleInstallRequest(InstallRequestEvent anUP_InstallRequestEvent, boolean aForcedInstallRequest)",
             new StringBuffer()
             .append("The installation of the load modules has failed due to a Throwable was caught.\n\t")
             .append("The load modules that were requested to be installed are: \n\t")
             .append("myInitUP_Information: ")
             .append(myInitUP_Information)
             .append("\n\taForcedInstallRequest: ")
             .append(myIsForcedInstallRequest)
             .append("\n\tThrowable message: ")
             .append(e)
             .toString(),
             e);
          UpgradeCoordinator.instance().installProgressInformation(
                new ActionEvent(new InstallOfLoadModulesRejectedException(
                        new StringBuffer()
                        .append("Throwable caught: ")
                        .append(e.toString())
                        .toString()),
                        993,
                        "--")) ;
          // The caller receives ExecuteableOperationException carrying the original's toString
          // text.
          throw new ExecuteableOperationException(e.toString());
       }
    }

    ///////////////////////////////////////////////////////////////////////////
    // Support methods
    ///////////////////////////////////////////////////////////////////////////
    /**
     * Copies the UCF used at installation to the given control file path,
     * stores its checksum in the UP and deletes the copied file.
     *
     * @param anUpgradePackageControlFileUsedAtInstallation    Upgrade package control file used.
     *
     * @param anUpgradePackageControlFilePath                  Control file path.
     *
     * @throws FileNotExistException                            File does not exist.
     * @throws FileCopyException                                Failed to copy the file.
     * @throws ChecksumHandlerException                        Failed to create the checksum
     */
    private void copyAndDeleteUCF(
            final File anUpgradePackageControlFileUsedAtInstallation,
            final String anUpgradePackageControlFilePath )
       throws
            FileNotExistException,
            FileCopyException,
            ChecksumHandlerException {

        final String METHOD_NAME =
           "copyAndDeleteUCF(" +
           "File anUpgradePackageControlFileUsedAtInstallation, " +
           "String anUpgradePackageControlFilePath)";

        // The trace is built before the null case is handled, so it checks for null itself and
        // prints "null" instead of calling getAbsolutePath on a missing file.
        if (Trace.valid(getClass(), 20))
        {
           Trace.debug(
                 getClass(),
                 20,
                 METHOD_NAME,
                 new StringBuffer()
                 .append("anUpgradePackageControlFileUsedAtInstallation (path): ")
                 .append(anUpgradePackageControlFileUsedAtInstallation == null
                         ? "null"
                         : anUpgradePackageControlFileUsedAtInstallation.getAbsolutePath())
                 .append("\n\tanUpgradePackageControlFilePath: ")
                 .append(anUpgradePackageControlFilePath)
                 .toString());
        }

        String sourceFilePath = "null";

        // A null file means there is no transformed UCF to carry over. The method then returns
        // without copying, without updating the checksum and without an error, so
        // allLoadModulesInstalled goes on to the shadow MOs and the reservation.
        if (anUpgradePackageControlFileUsedAtInstallation == null) {
            // The file does not exist. Ignore the copy request.
            if (Trace.valid(getClass(), 20))
            {
               Trace.debug(
                     getClass(),
                     20,
                     METHOD_NAME,
                     "The file to be copied does not exist (i.e. it is null). The copy request is ignored.");
            }
            return;
        }

        sourceFilePath = anUpgradePackageControlFileUsedAtInstallation.getAbsolutePath();

        // Free space is checked before any copying. When there is not enough, nothing is copied or
        // deleted and a FileCopyException is thrown, which execute reports as a failed install
        // with disk clean-up advice.
        if (FileHandler.enoughWithDiskSpaceForCopy(anUpgradePackageControlFileUsedAtInstallation) )
        {
           // The target File is built from the working UCF path string. If the copy throws
           // FileCopyException or FileNotExistException, the source is left in place because the
           // delete below is never reached.
           FileHandler.copyFile(
                 anUpgradePackageControlFileUsedAtInstallation,
                 new File(anUpgradePackageControlFilePath));
           // setCurrentUcfChecksumInUp is given the UP MO of the stored request and the target
           // path, so it must run after the copy. A ChecksumHandlerException here also leaves the
           // source file undeleted and travels up unchanged through allLoadModulesInstalled.
           ChecksumHandler theChecksumHandler = new ChecksumHandler();
           theChecksumHandler.setCurrentUcfChecksumInUp(
                 myInitUP_Information.getUP_InstallRequestEvent().upgradePackageMO,
                 anUpgradePackageControlFilePath);

           try{
              if (anUpgradePackageControlFileUsedAtInstallation != null) {
                 // Deleting the source is best effort. An exception is logged at info level and
                 // swallowed, so a leftover temporary UCF never makes the install fail; the method
                 // carries on either way.
                 anUpgradePackageControlFileUsedAtInstallation.delete();
              }
           }
           catch( Exception e)
           {
              Trace.info(
                    getClass(),
                    METHOD_NAME,
                    new StringBuffer()
                    .append("Failed to delete the temporary upgrade control file " +
                       "after copying it to '")
                    .append(anUpgradePackageControlFilePath)
                    .append("'.")
                    .append("Exception message: ")
                    .append(e.toString())
                    .toString());
              // ignore but log it
           }
        } else {
           throw new FileCopyException("Not enough with space on C disk to be able to " +
              "copy the transformed UCF to the working UCF (....xml).");
        }
    }


    /**
     * In case of a "Hardware Sensitive" Upgrade Package, (HW_Sensitive) creates a ShadowLoadModule MO for each load module
     * of the upgrade that is not yet present.
     *
     * @param anUP_ProductNumberAndRevision                        Upgrade Package document number and revision.
     *
     * @param anUCF                                                Upgrade Control File (XML) representing the Upgrade Package content.
     *
     * @param aLoadModulesProductNumberAndRevisions             Load modules that are part of the upgrade.
     *
     * @param theInstalledLoadModulesProductNumberAndRevisions  Already installed load modules for this installation session.
     *
     * @param aRequestedTypeOfUP                                Requested type of UP by the operator.
     *
     * @throws InstallException, Any error is captured and propagated as an InstallException.
     */
    private void createShadowLM_MOs(ProductNumberAndRevision anUP_ProductNumberAndRevision,
                                    String anUCF,
                                    Collection aLoadModulesProductNumberAndRevisions,
                                    Collection theInstalledLoadModulesProductNumberAndRevisions,
                                    RequestedTypeOfUP aRequestedTypeOfUP)
    throws InstallException {
        final String METHOD_NAME =
                 "createShadowLM_MOs ( " +
                           "ProductNumberAndRevision anUP_ProductNumberAndRevision, " +
                           "String anUCF, " +
                           "Collection aLoadModulesProductNumberAndRevisions, " +
                           "Collection theInstalledLoadModulesProductNumberAndRevisions, " +
                           "RequestedTypeOfUP aRequestedTypeOfUP" +
                " )";

        if (Trace.valid(getClass(), 20))
        {
        Trace.debug(getClass(), 20, METHOD_NAME, new StringBuffer()
            .append("anUP_ProductNumberAndRevision: ")
            .append(anUP_ProductNumberAndRevision)
            .append("\n\tanUCF: ")
            .append(anUCF)
            .append("\n\tanAllLoadModulesProductNumberAndRevisions: ")
            .append(aLoadModulesProductNumberAndRevisions)
            .append("\n\ttheInstalledLoadModulesProductNumberAndRevisions: ")
            .append(theInstalledLoadModulesProductNumberAndRevisions)
            .append("\n\taRequestedTypeOfUP: ")
            .append(aRequestedTypeOfUP)
            .toString());
        }

        try {
            // Only hardware-sensitive requests do any work here. For any other requested type the
            // try block does nothing, and the method returns without touching the MOs.
            if (aRequestedTypeOfUP.isHW_Sensitive()) {
                // "Hardware sensitive" update will only support shadowing
                // for LMs which have not yet been installed...
                ProductNumbersAndRevisions theAllInstalledLoadModules =
                    new ProductNumbersAndRevisions(new Vector(theInstalledLoadModulesProductNumberAndRevisions));
                // The modules installed in this session are copied into a new Vector and wrapped
                // in a ProductNumbersAndRevisions. getNotIncludedElements is then given the full
                // configured list, and its result is filtered further in the loop below.
                Collection theDiffLoadModulesProductNumberAndRevisions =
                   theAllInstalledLoadModules.getNotIncludedElements(aLoadModulesProductNumberAndRevisions);

                Iterator theDiffLoadModulesProductNumberAndRevisionIterator =
                   theDiffLoadModulesProductNumberAndRevisions.iterator();
                ProductNumberAndRevision theDiffLoadModule = null;
                LoadModuleMO_HandlerInterface theLoadModuleH =
                   ServiceFinder.getLoadModuleMO_HandlerInterface();
                // A LinkedList keeps the candidates in the order the iterator returns them, which
                // is the order createShadowLoadModules receives.
                Collection theShadowVLModuleCreationList = new LinkedList();

                while (theDiffLoadModulesProductNumberAndRevisionIterator.hasNext()) {
                   theDiffLoadModule = (ProductNumberAndRevision)
                      theDiffLoadModulesProductNumberAndRevisionIterator.next();
                   // A candidate is kept only if the load module handler reports it as not
                   // present. A module already present, for example from an earlier installation,
                   // gets no shadow MO even though this session did not install it.
                   if (!theLoadModuleH.isLoadModulePresent(theDiffLoadModule)) {
                      // The LM is not installed i.e. is a not part of a
                      // previous or the actual installation.
                      theShadowVLModuleCreationList.add(theDiffLoadModule);
                   }
                }

               // createShadowLoadModules is called even when the list is empty. It receives the
               // working UCF path, which allLoadModulesInstalled passes in after copyAndDeleteUCF
               // has written that file.
               theLoadModuleH.createShadowLoadModules(anUP_ProductNumberAndRevision,
                                                      anUCF,
                                                      theShadowVLModuleCreationList);
            }

        }
        catch(LoadModuleMO_HandlerException loadModuleMO_HandlerException) {
            // A handler failure becomes an InstallException with the handler exception's text and
            // no error log. Any other Throwable, handled below, is logged with all arguments
            // first.
            throw new InstallException(loadModuleMO_HandlerException.toString());
        }
        catch(Throwable t) {
            // Both the error log and the InstallException text repeat every argument, so the
            // failing call can be reconstructed from either one.
            Trace.error(
                    getClass(),
                    METHOD_NAME,
                    new StringBuffer()
                    .append("Throwable caught.\n\tanUP_ProductNumberAndRevision: ")
                    .append(anUP_ProductNumberAndRevision)
                    .append("\n\tanUCF: ")
                    .append(anUCF)
                    .append("\n\tanAllLoadModulesProductNumberAndRevisions: ")
                    .append(aLoadModulesProductNumberAndRevisions)
                    .append("\n\ttheInstalledLoadModulesProductNumberAndRevisions: ")
                    .append(theInstalledLoadModulesProductNumberAndRevisions)
                    .append("\n\taRequestedTypeOfUP: ")
                    .append(aRequestedTypeOfUP)
                    .toString(), t);
            throw new InstallException(new StringBuffer()
                      .append("Class name: ")
                      .append(getClass().getName())
                      .append("\n\t")
                      .append(METHOD_NAME)
                      .append("\n\tThrowable caught.")
                      .append("\n\tanUP_ProductNumberAndRevision: ")
                      .append(anUP_ProductNumberAndRevision)
                      .append("\n\tanUCF: ")
                      .append(anUCF)
                      .append("\n\tanAllLoadModulesProductNumberAndRevisions: ")
                      .append(aLoadModulesProductNumberAndRevisions)
                   .append("\n\ttheInstalledLoadModulesProductNumberAndRevisions: ")
                   .append(theInstalledLoadModulesProductNumberAndRevisions)
                   .append("\n\taRequestedTypeOfUP: ")
                   .append(aRequestedTypeOfUP)
                   .append("\n\tOriginal Throwable: ")
                   .append(t)
                   .toString());
        }
    }

    /**
     * Decides whether ActivatedTypeOfUP must be published again after the install. It returns
     * false while the activated type is Undefined, false when the requested and activated types
     * have the same value, false when the control file transformation failed, and true otherwise.
     * For example, an activated type whose value differs from the requested one, with a successful
     * transformation, gives true. allLoadModulesInstalled then publishes the requested value as
     * the new activated type. Any Throwable inside the checks is logged and rethrown as
     * InstallException.
     */
    private boolean isValueOfActivatedTypeOfUP_ToBeUpdated(
            RequestedTypeOfUP aRequestedTypeOfUP,
            ActivatedTypeOfUP anActivatedTypeOfUP,
            boolean anIsTransformationFailed)
    throws InstallException {

        final String METHOD_NAME = "isValueOfActivatedTypeOfUP_ToBeUpdated(" +
        "RequestedTypeOfUP aRequestedTypeOfUP, " +
        "ActivatedTypeOfUP anActivatedTypeOfUP, " +
        "boolean anIsTransformationFailed" +
        ")";

        if (Trace.valid(getClass(), 20))
        {
            Trace.debug(getClass(), 20, METHOD_NAME, new StringBuffer()
                    .append("aRequestedTypeOfUP: ")
                    .append(aRequestedTypeOfUP.toString2())
                    .append("\n\tanActivatedTypeOfUP: ")
                    .append(anActivatedTypeOfUP.toString2())
                    .append("\n\tanIsTransformationFailed: ")
                    .append(anIsTransformationFailed)
                    .toString());
        }

        try {
            // No update while the activated type of UP is Undefined
            if (anActivatedTypeOfUP.equals(ActivatedTypeOfUP.Undefined)){
                return false;
            }

            // The types are compared by getValue, so a requested type and an activated type with
            // the same value count as equal even though they are instances of different classes.
            if (aRequestedTypeOfUP.getValue() == anActivatedTypeOfUP.getValue()){
                return false;
            }

            // A failed transformation keeps the activated type that is already published.
            if (anIsTransformationFailed) {
                return false;
            }
            return true;
        }
        catch(Throwable t) {
            Trace.error(
                    getClass(),
                    METHOD_NAME,
                    new StringBuffer()
                    .append("Throwable caught.\n\taRequestedTypeOfUP: ")
                    .append(aRequestedTypeOfUP.toString2())
                    .append("\n\tanActivatedTypeOfUP: ")
                    .append(anActivatedTypeOfUP.toString2())
                    .append("\n\tanIsTransformationFailed: ")
                    .append(anIsTransformationFailed)
                    .toString(), t);
            throw new InstallException(new StringBuffer()
                    .append("Class: ")
                    .append(getClass().getName())
                    .append("\n\tMethod: ")
                    .append(METHOD_NAME)
                    .append("\n\taRequestedTypeOfUP: ")
                    .append(aRequestedTypeOfUP.toString2())
                    .append("\n\tanActivatedTypeOfUP: ")
                    .append(anActivatedTypeOfUP.toString2())
                    .append("\n\tanIsTransformationFailed: ")
                    .append(anIsTransformationFailed)
                    .append("\n\tThrowable caught.")
                    .append("\n\tThrowable: ")
                    .append(t)
                    .toString());
        }
    }

    /**
     * Copies the transformed UCF, creates shadow LM MOs (for HW Sensitive updates),
     * reserves the load modules and notifies the installed (and, when needed,
     * the activated) type of UP.
     *
     * @param anUP_ProductNumberAndRevision                       UP document number and revision used.
     *
     * @param aTransformedUCF_Path                                        Transformed UCF path.
     *
     * @param anUP_UCF_Path                                       UCF in the Upgrade package.
     *
     * @param aLoadModulesProductNumberAndRevisions            All Load modules configured.
     *
     * @param aRequestedTypeOfUP                               Requested type of Upgrade package (Selective, normal etc).
     *
     * @param anInstalledLoadModules                           Actual installed load modules.
     *
     * @param anIsTransformationFailed                         Is the transformation phase finished successfully.
     *
     * @param anActivatedTypeOfUP                              The currently activated type of UP.
     */
    private void allLoadModulesInstalled(ProductNumberAndRevision anUP_ProductNumberAndRevision,
                                         File aTransformedUCF_Path,
                                         String anUP_UCF_Path,
                                         Collection aLoadModulesProductNumberAndRevisions,
                                         RequestedTypeOfUP aRequestedTypeOfUP,
                                         Collection anInstalledLoadModules,
                                         boolean anIsTransformationFailed,
                                         ActivatedTypeOfUP anActivatedTypeOfUP)
     throws
           FileCopyException,
           ReserveLoadModulesException,
           InstallException,
           ChecksumHandlerException {

      final String METHOD_NAME =
         "allLoadModulesInstalled(" +
         "ProductNumberAndRevision anUP_ProductNumberAndRevision, " +
         "File aTransformedUCF_Path, " +
         "String anUP_UCF_Path, " +
         "Collection aLoadModulesProductNumberAndRevisions, " +
         "RequestedTypeOfUP aRequestedTypeOfUP, " +
         "Collection anInstalledLoadModules, " +
         "boolean anIsTransformationFailed, " +
         "ActivatedTypeOfUP anActivatedTypeOfUP" +
         ")";

      if (Trace.valid(getClass(), 20))
      {
         Trace.debug(
               getClass(),
               20,
               METHOD_NAME,
               new StringBuffer()
               .append("anUP_ProductNumberAndRevision: ")
               .append(anUP_ProductNumberAndRevision)
               .append("\n\taTransformedUCF_Path: ")
               .append(SuLib.toString(aTransformedUCF_Path))
               .append("\n\tanUP_UCF_Path: ")
               .append(anUP_UCF_Path)
               .append("\n\taLoadModulesProductNumberAndRevisions: ")
               .append(aLoadModulesProductNumberAndRevisions)
               .append("\n\taRequestedTypeOfUP: ")
               .append(aRequestedTypeOfUP)
               .append("\n\tanInstalledLoadModules: ")
               .append(anInstalledLoadModules)
               .append("\n\tanIsTransformationFailed: ")
               .append(anIsTransformationFailed)
               .append("\n\tanActivatedTypeOfUP: ")
               .append(anActivatedTypeOfUP)
               .toString());
      }

      // The order matters. The working UCF is written first, then the shadow MOs are created
      // against that path, then every configured load module is reserved. Only after all of that
      // succeeds are the type notifications fired, so a failure at any step stops all later ones.
      try {
         // Copy the used control file (from Transformed UCF) to Used UCF file
         copyAndDeleteUCF(aTransformedUCF_Path, anUP_UCF_Path);

         // Create the Shadow MO:s related to the load modules.
         // In case of a normal update the method returns without doing anything.
        createShadowLM_MOs(
                anUP_ProductNumberAndRevision,
                anUP_UCF_Path,
                aLoadModulesProductNumberAndRevisions,
                anInstalledLoadModules,
                aRequestedTypeOfUP);

        // Reserve the load modules
           ServiceFinder.getLoadModuleMO_HandlerInterface().reserveLoadModules(
                   new Vector(aLoadModulesProductNumberAndRevisions));

        // The reservation just above covers every configured module, copied into a new Vector, not
        // only the ones installed in this session. The installed type is then built from the
        // numeric value of the requested type.
        InstalledTypeOfUP theInstalledTypeOfUP =
         InstalledTypeOfUP.getInstance(aRequestedTypeOfUP.getValue());
        if (Trace.valid(getClass(), 22))
        {
           Trace.debug(
                 getClass(),
                 22,
                 METHOD_NAME,
                 new StringBuffer()
                    .append("Invokes firePropertyChange for property: ")
                    .append(
                            NotifyingSystemUpgradePropertyName.InstalledTypeOfUP)
                    .append("Property value: : ")
                    .append(theInstalledTypeOfUP.toString2())
                    .toString());
        }

        // Listeners of ProgressInformationHandler learn the installed type here, with this
        // operation as the event source. The event is fired on every successful completion,
        // whichever route led here.
        ProgressInformationHandler.instance().firePropertyChange(
                NotifyingSystemUpgradePropertyName.InstalledTypeOfUP,
                new InstalledTypeOfUP_InformationEvent(this, theInstalledTypeOfUP));

        // The activated type is published only when isValueOfActivatedTypeOfUP_ToBeUpdated agrees,
        // and it too takes the requested type's value.
        if (isValueOfActivatedTypeOfUP_ToBeUpdated(aRequestedTypeOfUP, anActivatedTypeOfUP, anIsTransformationFailed)) {
           // Saves the currently activated aRequestedTypeOfUP
           ActivatedTypeOfUP theAactivatedTypeOfUP_ToBeUpdated =
            ActivatedTypeOfUP.getInstance(aRequestedTypeOfUP.getValue());

           if (Trace.valid(getClass(), 22))
           {
              Trace.debug(
                    getClass(),
                    22,
                    METHOD_NAME,
                    new StringBuffer()
                       .append("Invokes firePropertyChange for property: ")
                       .append(NotifyingSystemUpgradePropertyName.ActivatedTypeOfUP)
                       .append("Property value: : ")
                       .append(theAactivatedTypeOfUP_ToBeUpdated.toString2())
                       .toString());
           }

           ProgressInformationHandler.instance().firePropertyChange(
              NotifyingSystemUpgradePropertyName.ActivatedTypeOfUP,
              new ActivatedTypeOfUP_InformationEvent(this, theAactivatedTypeOfUP_ToBeUpdated));
        }
      }
      catch(FileCopyException e) {
         // FileCopyException and ChecksumHandlerException pass through unchanged so that execute
         // can handle them on their own. Every other Throwable, including an InstallException from
         // createShadowLM_MOs, is logged and replaced by a new InstallException that holds only
         // the original's text.
         throw e;
      }
      catch(ChecksumHandlerException e) {
         throw e;
      }
      catch(Throwable t) {
         Trace.error(
               getClass(),
               METHOD_NAME,
               new StringBuffer()
               .append("The installation of the load modules has failed due to a Throwable was caught.\n\t")
               .append("The load modules that were requested to be installed are: \n\t")
               .append("aLoadModulesProductNumberAndRevisions: ")
               .append(aLoadModulesProductNumberAndRevisions)
               .toString(),
               t);
         throw new InstallException(t.toString());
      }
    }

    /**
     * Installs the LM files of a Delta UP, taking them from the Delta UP
     * itself and from the UPs the Delta UP is based on.
     *
     * @param anUP_AndLM_Information UP and LM related information.
     *
     * @param aLoadModulesToBeInstalled Load modules to be installed.
     *
     * @param anUP_InstallRequestEvent UP install request event structure.
     *
     * @throws InstallException
     *
     * @throws InstallOfLoadModulesRejectedException
     */
    private void installLoadModuleFilesForTransformedOriginDeltaUP(
            UP_AndLM_Information anUP_AndLM_Information,
            Collection aLoadModulesToBeInstalled,
            UP_InstallRequestEvent anUP_InstallRequestEvent
            )
     throws InstallException,
            InstallOfLoadModulesRejectedException {

      final String METHOD_NAME =
         "installLoadModuleFilesForTransformedOriginDeltaUP " +
         "(UP_AndLM_Information anUP_AndLM_Information, Collection aLoadModulesToBeInstalled, " +
         "UP_InstallRequestEvent anUP_InstallRequestEvent" +
         ")";

      if (Trace.valid(getClass(), 20))
      {
         Trace.debug(
               getClass(),
               20,
               METHOD_NAME,
               new StringBuffer()
               .append("anUP_AndLM_Information: ")
               .append(anUP_AndLM_Information)
               .append("\n\taLoadModulesToBeInstalled: ")
               .append(aLoadModulesToBeInstalled)
               .append("\n\tanUP_InstallRequestEvent: ")
               .append(anUP_InstallRequestEvent)
               .toString());
      }

      // Two phases follow. First a list of UP_LM_InstallInformation entries is built, one for the
      // delta UP plus those for the based-on UPs. Then each entry's modules are installed, and the
      // installation is completed and reported.
      try {
         // LoadModule existence analyze:
         //        1. Which LMs that exist in the Delta UP
         //        2. Which LMs not exist in the Delta UP

         if (Trace.valid(getClass(), 22)) {
            Trace.debug(
                  getClass(),
                  22,
                  METHOD_NAME,
                  "Collect information of all LMs to be installed from the Delta UP.");
         }

         // Going by the comments here, getLM_ExistenceInUP divides the modules to install using
         // the delta UP's own module list. existingLMs are fetched from the delta UP, and
         // notExistingLMs must come from the UPs it is based on. The delta UP entry added next
         // gets a clone of existingLMs, so it does not share that collection, and it is always the
         // first entry in the list.
         LM_ExistenceInformation theLM_ExistenceInformationForUP =
            getLM_ExistenceInUP(
                  anUP_AndLM_Information.thisUP.productNumberAndRevisionForLoadModules,
                  aLoadModulesToBeInstalled);

         //(6.2a) Collect information of all LMs to be installed from the Delta UP:
         Collection theUP_LoadModulesInstallInformations = new LinkedList();

         // LMs of the Delta UP
         theUP_LoadModulesInstallInformations.add(
                  new UP_LM_InstallInformation(
                           anUP_AndLM_Information.thisUP.productDataOfUP,
                           anUP_InstallRequestEvent.ftpServerInformation,
                           // Copy
                           (Collection)theLM_ExistenceInformationForUP.existingLMs.clone() ,
                           anUP_AndLM_Information.thisUP.ucfPath));

         //(6.2b) Collect information of the LMs not existing in the Delta UP
         //from the UP:s the Delta UP is based on.
         if (! theLM_ExistenceInformationForUP.notExistingLMs.isEmpty()){
            // Based-on UPs are consulted only when some modules are missing from the delta UP;
            // otherwise the install list holds the delta UP entry alone.
            if (Trace.valid(getClass(), 22)) {
               Trace.debug(
                     getClass(),
                     22,
                     METHOD_NAME,
                     "Collects information of all LMs to be installed from the Delta UP based on UP's.");
            }
            // If there is no delta UP MO not all LMs of the delta UP can be
            // installed and the installation is aborted.

            UpgradePackageMoExtended theDeltaUP_MoExtended =
               ServiceFinder.getUpgradePackageMO_HandlerInterface().getUpgradePackageMo(anUP_AndLM_Information.thisUP.productDataOfUP.getNumber(),
                                                                                        anUP_AndLM_Information.thisUP.productDataOfUP.getRevision());
            // Without the delta UP's MO its based-on UPs cannot be found, so the missing modules
            // cannot be installed. The method logs at info level and throws InstallException,
            // which is rethrown below and reported by execute with id 993.
            if (theDeltaUP_MoExtended == null) {
               Trace.info(
                     getClass(),
                     METHOD_NAME,
                     new StringBuffer()
                     .append("The delta UP MO with product data below was not found (aborting the installation).\n\t")
                     .append("anUP_AndLM_Information: ")
                     .append(anUP_AndLM_Information.thisUP.productDataOfUP)
                     .append("\n\taLoadModulesToBeInstalled: ")
                     .append(aLoadModulesToBeInstalled)
                     .append("\n\tanUP_InstallRequestEvent: ")
                     .append(anUP_InstallRequestEvent)
                     .toString());
               // The message repeats the class, method and request, so the InstallException alone
               // identifies which delta UP MO was missing.
               throw new InstallException(new StringBuffer()
                         .append("Class name: ")
                         .append(getClass().getName())
                         .append("\n\t")
                         .append(METHOD_NAME)
                         .append("\n\tThe delta UP MO with product data below was not found (aborting the installation).")
                         .append("\n\tanUP_AndLM_Information: ")
                         .append(anUP_AndLM_Information.thisUP.productDataOfUP)
                         .append("\n\taLoadModulesToBeInstalled: ")
                         .append(aLoadModulesToBeInstalled)
                         .append("\n\tanUP_InstallRequestEvent: ")
                         .append(anUP_InstallRequestEvent)
                         .toString());
            }
            // getBasedOnUpgradePackagesAsProductDatas is called with null.
            // collectUP_LMsInformation builds install entries for the missing modules from those
            // product datas, and they are appended after the delta UP entry, so the delta UP's own
            // modules are installed first.
            Collection theProductDataContainers =
               theDeltaUP_MoExtended.getBasedOnUpgradePackagesAsProductDatas(null);
            // This collects all LMs except of LMs of the Delta UP
            theUP_LoadModulesInstallInformations.addAll(
               collectUP_LMsInformation(
                  theProductDataContainers,
                  theLM_ExistenceInformationForUP.notExistingLMs));
         }

         // The progress total is sent once for the whole set, with the transformed UP's number,
         // revision and UCF and the full analysed list, before any module is installed.
         sendProgressTotal(anUP_AndLM_Information.transformedUP.productDataOfUP.getNumber(),
                           anUP_AndLM_Information.transformedUP.productDataOfUP.getRevision(),
                           anUP_AndLM_Information.transformedUP.ucfPath,
                           aLoadModulesToBeInstalled);

         UP_LM_InstallInformation theUP_LM_InstallInformation = null;
         Iterator theUP_AndLMsInstallInformationIterator =
          theUP_LoadModulesInstallInformations.iterator();

         // At least one information structure exists:
         // one for the Delta UP and
         // one for every found Origin UCF.
         int theUPWithLMsCouner = 0;

         // Entries are installed in list order, delta UP first. The counter is pre-incremented and
         // only for entries that have modules, so the numbering has no gaps. For example, with a
         // delta entry of three modules, a based-on entry with none and another with two,
         // installLoadModules is called twice, first with 1 and then with 2.
         while (theUP_AndLMsInstallInformationIterator.hasNext()){
             theUP_LM_InstallInformation = (UP_LM_InstallInformation)theUP_AndLMsInstallInformationIterator.next();
             if (Trace.valid(getClass(), 22))
             {
                Trace.debug(
                      getClass(),
                      22,
                      METHOD_NAME,
                      new StringBuffer()
                      .append("Installing load modules from the UP with product data:\n\t")
                      .append("Product number: ")
                      .append(theUP_LM_InstallInformation.upProductData.getNumber())
                      .append("\n\tProduct revision: ")
                      .append(theUP_LM_InstallInformation.upProductData.getRevision())
                      .toString());
             }
             // An entry with nothing to install is skipped without using up a counter value.
             if (!theUP_LM_InstallInformation.lmsToBeInstalled.isEmpty()){
                installLoadModules(theUP_LM_InstallInformation.upProductData,
                                   theUP_LM_InstallInformation.ucfPath,
                                   theUP_LM_InstallInformation.lmsToBeInstalled,
                                   theUP_LM_InstallInformation.ftpServerInformation,
                                   ++theUPWithLMsCouner);
             }
         }

         // Reached only when every entry has been installed without an exception.
         Trace.log1(getClass(),
                    METHOD_NAME,
                    "All required load modules have been installed.");

        // Completion uses the transformed UP for the product data, the UCF and the full configured
        // list, and the analysed list as the installed modules, in the same way as the non-delta
        // branch of execute.
        allLoadModulesInstalled(
                new ProductNumberAndRevision(anUP_AndLM_Information.transformedUP.productDataOfUP.getNumber(),
                                             anUP_AndLM_Information.transformedUP.productDataOfUP.getRevision()),
                                anUP_AndLM_Information.transformedUP.ucfPath,
                                anUP_InstallRequestEvent.upgradePackageUCF_Path,
                                anUP_AndLM_Information.transformedUP.productNumberAndRevisionForLoadModules,
                                anUP_InstallRequestEvent.getRequestedTypeOfUP(),
                                aLoadModulesToBeInstalled,
                                anUP_AndLM_Information.isTranformationFailed,
                                anUP_InstallRequestEvent.activatedTypeOfUP);
             
          // Unlike the non-delta branch, the final event id here depends on the transformation
          // result: 856 when the transformation failed, 857 otherwise.
          int eventID = 
              (anUP_AndLM_Information.isTranformationFailed)? 856 : 857;
          
          Collection theLMs = ServiceFinder.getLoadModuleMO_HandlerInterface().getLoadModules(
                anUP_AndLM_Information.transformedUP.productNumberAndRevisionForLoadModules);
          
          LoadModuleMoSU_Access[] LMSU_Accesses =  (LoadModuleMoSU_Access[])theLMs.toArray(
              new LoadModuleMoSU_Access[theLMs.size()]);
          Boolean boo = new Boolean(anUP_InstallRequestEvent.getRequestedTypeOfUP().isSelective());
          // The event carries the MO of every configured module and the request's selective flag
          // as "true" or "false".
          UpgradeCoordinator.instance().installProgressInformation(
              new ActionEvent(LMSU_Accesses,
                  eventID,
                  boo.toString()) );
      }

      catch (InstallOfLoadModulesRejectedException e) {
         // InstallOfLoadModulesRejectedException and InstallException keep their type so that
         // execute's dedicated handlers receive them. A ChecksumHandlerException becomes an
         // InstallException without an error log, and any other Throwable is logged before being
         // wrapped.
         throw e;
      }
      catch (InstallException e) {
         throw e;
      }
      catch(ChecksumHandlerException e) {
         throw new InstallException(
                 new StringBuffer()
                   .append("Class name: ")
                   .append(getClass().getName())
                   .append("\n\t")
                   .append(METHOD_NAME)
                   .append("\n\tThrowable caught.")
                   .append("\n\tanUP_AndLM_Information: ")
                   .append(anUP_AndLM_Information)
                   .append("\n\taLoadModulesToBeInstalled: ")
                   .append(aLoadModulesToBeInstalled )
                   .append("\n\tanUP_InstallRequestEvent: ")
                   .append(anUP_InstallRequestEvent)
                   .append("\n\tOriginal Throwable: ")
                   .append(e)
                   .toString());
         }
      catch (Throwable t) {
         Trace.error(getClass(),
                     METHOD_NAME,
                     new StringBuffer()
                     .append("Throwable caught.anUP_AndLM_Information: ")
                     .append(anUP_AndLM_Information)
                     .append("\n\taLoadModulesToBeInstalled: ")
                     .append(aLoadModulesToBeInstalled )
                     .append("\n\tanUP_InstallRequestEvent: ")
                     .append(anUP_InstallRequestEvent)
                     .toString(),
                     t);
         throw new InstallException(
                   new StringBuffer()
                     .append("Class name: ")
                     .append(getClass().getName())
                     .append("\n\t")
                     .append(METHOD_NAME)
                     .append("\n\tThrowable caught.")
                     .append("\n\tanUP_AndLM_Information: ")
                     .append(anUP_AndLM_Information)
                     .append("\n\taLoadModulesToBeInstalled: ")
                     .append(aLoadModulesToBeInstalled )
                     .append("\n\tanUP_InstallRequestEvent: ")
                     .append(anUP_InstallRequestEvent)
                     .append("\n\tOriginal Throwable: ")
                     .append(t)
                     .toString());
      }
    }

    /**
     * Install the delta upgrade package load modules.
     *
     * @param anUP_AndLM_Information             Upgrade package and load modules information
     *
     * @param anUP_InstallRequestEvent           Upgrade package installation event
     *
     * @param aForcedInstallRequest              Declares if this is a forced installation or not
     *
     * @param aFaultyLoadModuleIdentifiers       Load modules that are not suitable to be installed because they are corrupt.
     *
     * @throws InstallException                            Upgrade package installation failed
     *
     * @throws InstallOfLoadModulesRejectedException       Load modules installation rejected
     *
     * @throws HW_SensitiveAdapterException                Error communicating with the HW_Sensitive adapter.
     *
     * @throws LoadModulesToBeInstalledAnalyserException   Error collection installation load modules.
     *
     */
    private void installDeltaUP_LoadModules(
            UP_AndLM_Information anUP_AndLM_Information,
            UP_InstallRequestEvent anUP_InstallRequestEvent,
            boolean aForcedInstallRequest,
            Collection   aFaultyLoadModuleIdentifiers)
    throws InstallException,
           InstallOfLoadModulesRejectedException,
           HW_SensitiveAdapterException,
           LoadModulesToBeInstalledAnalyserException {

      final String METHOD_NAME = "installDeltaUP_LoadModules(" +
                                 "UP_AndLM_Information anUP_AndLM_Information, " +
                                 "UP_InstallRequestEvent anUP_InstallRequestEvent, " +
                                 "boolean aForcedInstallRequest, " +
                                 "Collection aFaultyLoadModuleIdentifiers)";

      if (Trace.valid(getClass(), 20))
      {
         Trace.debug(getClass(),
                     20,
                     METHOD_NAME,
                     new StringBuffer()
                     .append("\n\tanUP_AndLM_Information: ")
                     .append(anUP_AndLM_Information)
                     .append("\n\tanUP_InstallRequestEvent: ")
                     .append(anUP_InstallRequestEvent)
                     .append("\n\taForcedInstallRequest: ")
                     .append(aForcedInstallRequest)
                     .append("\n\taFaultyLoadModuleIdentifiers: ")
                     .append(aFaultyLoadModuleIdentifiers)
                     .toString());
      }

      // Analysis uses the delta variant of LoadModulesToBeInstalledAnalyser, with the forced flag
      // and the faulty list received from execute and false as the last argument, as the non-delta
      // analysis does. The verification timer is then prepared from the request held in the shared
      // InitUP_Information and the analysed list, before any file is installed.
      try {
         // (6.1) Analyze which load modules (configured in the UCF) that need to be installed.
         //   <code>LoadModulesToBeInstalledAnalyser</code> class implements the analyze
         //   logic.
         Collection theLoadModulesToBeInstalled =
          new LoadModulesToBeInstalledAnalyser().getLoadModulesToBeInstalledForDeltaUP(
                     anUP_AndLM_Information,
                     anUP_InstallRequestEvent,
                     aForcedInstallRequest,
                     aFaultyLoadModuleIdentifiers,
                     false);

         // Prepare to start the verification timer
         VerificationTimerController.instance()
          .prepareToStartVerificationTimerDuringInstallation(
                  myInitUP_Information.getUP_InstallRequestEvent().upgradePackageDocumentNumber,
                  myInitUP_Information.getUP_InstallRequestEvent().upgradePackageDocumentRevision,
                  theLoadModulesToBeInstalled);

         // (7) Install LM files for the UP
         installLoadModuleFilesForTransformedOriginDeltaUP(
                 anUP_AndLM_Information,
                 theLoadModulesToBeInstalled,
                 anUP_InstallRequestEvent);
      }
      catch(HW_SensitiveAdapterException e) {
         // The four exception types that execute handles separately are rethrown unchanged.
         // Anything else is logged and wrapped in InstallException, whose text lists the UP
         // information, the request and the forced flag.
         throw e;
      }
      catch(LoadModulesToBeInstalledAnalyserException e) {
         throw e;
      }
      catch(InstallOfLoadModulesRejectedException e) {
         throw e;
      }
      catch(InstallException e) {
         throw e;
      }
      catch(Throwable t) {
         Trace.error(getClass(),
                     "installDeltaUP_LoadModules(UP_AndLM_Information anUP_AndLM_Information, UP_InstallRequestEvent anUP_InstallRequestEvent, boolean aForcedInstallRequest)",
                     new StringBuffer()
                     .append("Throwable caught.\n\t")
                     .append("anUP_AndLM_Information: ")
                     .append(anUP_AndLM_Information)
                     .append("\n\tanUP_InstallRequestEvent: ")
                     .append(anUP_InstallRequestEvent)
                     .append("\n\taForcedInstallRequest: ")
                     .append(aForcedInstallRequest)
                     .toString(),
                     t);
         throw new InstallException(
            new StringBuffer()
               .append("Class name: ")
               .append(getClass().getName())
               .append("method: installDeltaUP_LoadModules(" +
                  "UP_AndLM_Information anUP_AndLM_Information, " +
                  "UP_InstallRequestEvent anUP_InstallRequestEvent, " +
                  "boolean aForcedInstallRequest)")
               .append("\n\t")
               .append("anUP_AndLM_Information: ")
               .append(anUP_AndLM_Information)
               .append("\n\tanUP_InstallRequestEvent: ")
               .append(anUP_InstallRequestEvent)
               .append("\n\taForcedInstallRequest: ")
               .append(aForcedInstallRequest)
               .append("\n\tOrigin Throwable data: ")
               .append(t)
               .toString());
      }
    }

    /**
     * Transform the origin control file using the product structure.
     *
     * @param anUP_InstallRequestEvent     Installation request event
     *
     * @return                             Upgrade package load modules instance
     *
     * @throws InstallException            Installation of the upgrade package failed
     *
     * @throws MergeControlFileException   Merge control file failed
     */
    private UP_AndLM_Information prepareControlFile(UP_InstallRequestEvent anUP_InstallRequestEvent)
      throws InstallException,
             MergeControlFileException {

      if (Trace.valid(getClass(), 20))
      {
         Trace.debug(getClass(),
                     20,
                     "prepareControlFile(InstallRequestEvent anUP_InstallRequestEvent)",
                     new StringBuffer()
                     .append("\n\tanUP_InstallRequestEvent: ")
                     .append(anUP_InstallRequestEvent)
                     .toString());
      }

         try {
            // A new UpgradePackageControlFileTransformer receives, from the request, the document
            // number and revision, product name, production date, both UCF paths, the UP MO, the
            // requested type and the FTP server's UCF path. The UP_AndLM_Information it returns is
            // what execute stores, and its isDelta flag picks the install route.
            UP_AndLM_Information theUP_AndLM_Information = (new UpgradePackageControlFileTransformer()).
               prepareControlFile(anUP_InstallRequestEvent.upgradePackageDocumentNumber,
                                  anUP_InstallRequestEvent.upgradePackageDocumentRevision,
                                  anUP_InstallRequestEvent.upgradePackageProductName,
                                  anUP_InstallRequestEvent.upgradePackageProductionDate,
                                  anUP_InstallRequestEvent.upgradePackageOriginalUCF_Path,
                                  anUP_InstallRequestEvent.upgradePackageUCF_Path,
                                  anUP_InstallRequestEvent.upgradePackageMO,
                                  anUP_InstallRequestEvent.getRequestedTypeOfUP(),
                                  anUP_InstallRequestEvent.ftpServerInformation.ftpServerUCF_Path);

            if (Trace.valid(getClass(), 21))
            {
               Trace.debug(getClass(), 21, "prepareControlFile(InstallRequestEvent anUP_InstallRequestEvent)", new StringBuffer()
                     .append("\n\tRETURNS (theUP_AndLM_Information): ")
                     .append(theUP_AndLM_Information)
                     .toString());
            }
            return theUP_AndLM_Information;
         }
         catch (InstallException ie) {
            // InstallException and MergeControlFileException pass through unchanged. Any other
            // Throwable is logged at error level and wrapped in InstallException.
            throw ie;
         }

         catch(MergeControlFileException mergeControlFileException) {
            throw mergeControlFileException;
         }
         catch(Throwable t) {
            Trace.error(getClass(),
                        "prepareControlFile(InstallRequestEvent anUP_InstallRequestEvent)",
                        new StringBuffer()
                        .append("At preparation of the UCF a Throwable was caught.\n\t")
                        .append("anUP_InstallRequestEvent: ")
                        .append(anUP_InstallRequestEvent)
                        .append("\n\tThrowable message: ")
                        .append(t)
                        .toString(),
                        t);
            throw new InstallException(new StringBuffer()
               .append("Class name: ")
               .append(getClass().getName())
               .append("\n\tMethod: prepareControlFile(InstallRequestEvent anUP_InstallRequestEvent")
               .append("\n\tAt preparation of the UCF a Throwable was caught.")
               .append("\n\tanUP_InstallRequestEvent: ")
               .append(anUP_InstallRequestEvent)
               .append("\n\tThrowable message: ")
               .append(t)
               .toString());
          }
    }

    /**
     * Sending information about the amount of loading information.
     *
     * @param anUP_ProductDataContainer   Product number and revision
     *
     * @param anUCF_Path                  UCF path
     *
     * @param aDeltaLoadModulesToBeInstalled  The load modules to be installed and loaded
     * from a Delta UP.
     *
     * @param aMasterLoadModulesToBeInstalled The master load modules to be installed and loaded.
     *
     * @throws InstallException
     */
    private void sendProgressTotal(
            ProductDataContainer anUP_ProductDataContainer,
            File                 anUCF_Path,
            Collection           aDeltaLoadModulesToBeInstalled,
            Collection           aMasterLoadModulesToBeInstalled
            )
      throws InstallException {

      final String METHOD_NAME =
         "sendProgressTotal ( " +
         "ProductDataContainer anUP_ProductDataContainer, " +
         "File anUCF_Path, Collection aDeltaLoadModulesToBeInstalled, " +
         "aMasterLoadModulesToBeInstalled" +
         " )";

      // When the level is enabled, the trace calls size() on both collections, so neither may be
      // null in that case; execute passes an empty HashSet as the master list.
      if (Trace.valid(getClass(), 20))
      {
         Trace.debug(
               getClass(),
               20,
               METHOD_NAME,
               new StringBuffer()
               .append("anUP_ProductDataContainer: ")
               .append(anUP_ProductDataContainer)
               .append("\n\tanUCF_Path: ")
               .append(SuLib.toString(anUCF_Path))
               .append("\n\taDeltaLoadModulesToBeInstalled: ")
               .append(aDeltaLoadModulesToBeInstalled)
               .append("\n\taMasterLoadModulesToBeInstalled: ")
               .append(aMasterLoadModulesToBeInstalled)
               .append("\n\taDeltaLoadModulesToBeInstalled size: ")
               .append(aDeltaLoadModulesToBeInstalled.size())
               .append("\n\taMasterLoadModulesToBeInstalled size: ")
               .append(aMasterLoadModulesToBeInstalled.size())
               .toString());
      }

      // The number and revision are taken out of the product data, and all values go to the
      // five-argument sendProgressTotal inherited from InstallBaseHandler.
      sendProgressTotal(anUP_ProductDataContainer.getNumber(),
                        anUP_ProductDataContainer.getRevision(),
                        anUCF_Path,
                        aDeltaLoadModulesToBeInstalled,
                        aMasterLoadModulesToBeInstalled);
    }

    /**
     * load module installation.
     *
     * @param anUP_ProductData              UP product data for installation
     *
     * @param anUCF_Path                    UCF path
     *
     * @param aLoadModulesToBeInstalled     Load modules to be installed
     *
     * @param aFTP_ServerInformation        FTP server information
     *
     * @param anUPWithLMsCouner             UP with LMs counter
     *
     * @throws InstallException                            Upgrade package installation failed
     *
     * @throws InstallOfLoadModulesRejectedException       Load modules installation rejected
     */
    private void installLoadModules(
            ProductDataContainer anUP_ProductData,
            File                 anUCF_Path,
            Collection           aLoadModulesToBeInstalled,
            FTP_ServerInformation  aFTP_ServerInformation,
            int                  anUPWithLMsCouner
            )
      throws InstallException,
             InstallOfLoadModulesRejectedException {

      final String METHOD_NAME =
         "installLoadModules (ProductDataContainer anUP_ProductData, File anUCF_Path, Collection aLoadModulesToBeInstalled, FTP_ServerInformation aFTP_ServerInformation, int anUPWithLMsCouner)";

      if (Trace.valid(getClass(), 20))
      {
         Trace.debug(
               getClass(),
               20,
               METHOD_NAME,
               new StringBuffer()
               .append("\n\tanUP_ProductData: ")
               .append(anUP_ProductData)
               .append("\n\tanUCF_Path: ")
               .append(anUCF_Path)
               .append("\n\taLoadModulesToBeInstalled: ")
               .append(aLoadModulesToBeInstalled)
               .append("\n\taFTP_ServerInformation: ")
               .append(aFTP_ServerInformation)
               .append("\n\tanUPWithLMsCouner: ")
               .append(anUPWithLMsCouner)
               .toString());
      }

      try {
         // A new InstallCoordinator is created on each call. The forced flag comes from the field
         // rather than from a parameter, and the final argument is always true from this class.
         InstallCoordinator theInstallCoordinator = new InstallCoordinator();
         theInstallCoordinator.installLoadModules(
                 anUP_ProductData,
                 anUCF_Path,
                 aLoadModulesToBeInstalled,
                 aFTP_ServerInformation,
                 anUPWithLMsCouner,
                 myIsForcedInstallRequest,
                 true);
      }
      catch(InstallOfLoadModulesRejectedException e) {
         // A rejection passes through unchanged. Every other Throwable, including an
         // InstallException from the coordinator, is logged and replaced by a new InstallException
         // listing all arguments, so the caller loses the original type but keeps its text.
         throw e;
      }
      catch(Throwable t) {
         Trace.error(getClass(),
                     "installLoadModules (ProductDataContainer anUP_ProductData, File anUCF_Path, Collection aLoadModulesToBeInstalled, FTP_ServerInformation aFTP_ServerInformation, int anUPWithLMsCouner)",
                     new StringBuffer()
                     .append("Throwable caught.\n\t")
                     .append("anUP_ProductData: ")
                     .append(anUP_ProductData)
                     .append("\n\tanUCF_Path: ")
                     .append(anUCF_Path)
                     .append("\n\taLoadModulesToBeInstalled: ")
                     .append(aLoadModulesToBeInstalled)
                     .append("\n\taFTP_ServerInformation: ")
                     .append(aFTP_ServerInformation)
                     .append("\n\tanUPWithLMsCouner: ")
                     .append(anUPWithLMsCouner)
                     .toString(),
                     t);
         throw new InstallException(
            new StringBuffer()
               .append("Class name: ")
               .append(getClass().getName())
               .append("method: installLoadModules (ProductDataContainer anUP_ProductData, File anUCF_Path, Collection aLoadModulesToBeInstalled, FTP_ServerInformation aFTP_ServerInformation, int anUPWithLMsCouner)")
               .append("\n\tanUP_ProductData: ")
               .append(anUP_ProductData)
               .append("\n\tanUCF_Path: ")
               .append(anUCF_Path)
               .append("\n\taLoadModulesToBeInstalled: ")
               .append(aLoadModulesToBeInstalled)
               .append("\n\taFTP_ServerInformation: ")
               .append(aFTP_ServerInformation)
               .append("\n\tanUPWithLMsCouner: ")
               .append(anUPWithLMsCouner)
               .append("\n\tOrigin Throwable data: ")
               .append(t)
               .toString());
      }
    }

    /**
     * Validates the install request.
     *
     * @param anInstallVerifier          Upgrade package install verifier
     *
     * @param anUP_InstallRequestEvent   Upgrade package installation event
     *
     * @return                           Faulty load module information
     *
     * @throws InstallVerifyException    Installation verification error
     */
    private Vector verifyInstall(
            InstallVerifier anInstallVerifier,
            UP_InstallRequestEvent anUP_InstallRequestEvent )
    throws InstallVerifyException {

      final String METHOD_NAME = "verifyInstall(InstallVerifier anInstallVerifier, UP_InstallRequestEvent anUP_InstallRequestEvent)";

      if (Trace.valid(getClass(), 20))
      {
         Trace.debug(getClass(), 20, METHOD_NAME, new StringBuffer()
               .append("anInstallVerifier: ")
               .append(anInstallVerifier)
               .append("\n\tanUP_InstallRequestEvent: ")
               .append(anUP_InstallRequestEvent)
               .toString());
      }

      try {

         // The verifier's answer is examined only when it is a VerifyRejectedEvent. Any other
         // response falls straight to the return with an empty faulty list.
         VerifyResponseEvent theVerifyResponseEvent =
            anInstallVerifier.verify(anUP_InstallRequestEvent);

         // Capacity 1 only sets the initial size; the Vector grows as faulty modules are added.
         Vector theIdetifiedFaultyLMs = new Vector(1);
         VerifyRejectedEvent theVerifyRejectedEvent = null;

         if ( theVerifyResponseEvent instanceof VerifyRejectedEvent ) {
            theVerifyRejectedEvent = (VerifyRejectedEvent) theVerifyResponseEvent;
            // Ensures the rejection is logged at most once, whether by the path loop or by the
            // disk space check below.
            boolean theIsFirstTimeflag = true;
            //Analyze all LMs with LM invalid file path and
            //create a vector containing the faulty LM identifiers
            if (! theVerifyRejectedEvent.configurationMissmatchForLMs.isEmpty()) {
               Iterator theProblemLM_Iterator =
                  ((VerifyRejectedEvent) theVerifyResponseEvent).configurationMissmatchForLMs.iterator();

               ConfigurationMissmatchForLM theConfigurationMissmatchForLM = null;
               // The load module handler is looked up once, before the loop, and reused for every
               // path check.
               LoadModuleMO_HandlerInterface theLoadModuleMO_HandlerInterface = ServiceFinder.getLoadModuleMO_HandlerInterface();

               while (theProblemLM_Iterator.hasNext()){
                  theConfigurationMissmatchForLM = (ConfigurationMissmatchForLM) theProblemLM_Iterator.next();
                  // Every mismatching module is recorded as faulty, whether or not its path is a
                  // predefined eNodeB path. The path check below only controls logging and
                  // notification.
                  theIdetifiedFaultyLMs.addElement(theConfigurationMissmatchForLM.productNumberAndRevision);

                  // (2) Send notification that the file path configuration problem has been observed:
                  if (! theLoadModuleMO_HandlerInterface.isPredefined_eNodeB_FilePath(theConfigurationMissmatchForLM.configurationDestinationFilePath)) {
                     //The faulty file path is not a predefined eNodeB path
                     if (theIsFirstTimeflag) {
                        // Log information about the Verify rejection only if the rejected event will not be a result of faulty paths in the predefined eNBs.
                        Trace.log1(getClass(),
                                   "verifyInstall(" + METHOD_NAME,
                                   new StringBuffer()
                                   .append("The verification phase discovered node configurations or UCF problems related to load modules: ")
                                   .append(theVerifyRejectedEvent)
                                   .toString());
                        theIsFirstTimeflag = false;
                     }
                     // One progress event is sent for each mismatch whose path is not predefined,
                     // reporting the module and both the configured and the UCF destination paths.
                     // For example, two mismatches of which one has a predefined path give two
                     // faulty entries, one log line and one such event.
                     ProgressInformationHandler.instance().firePropertyChange(
                           NotifyingSystemUpgradePropertyName.ProgressInformation,
                           new LM_FilePathInconsistencyInformation(
                                 this,
                                 theConfigurationMissmatchForLM.productNumberAndRevision,
                                 theConfigurationMissmatchForLM.configurationDestinationFilePath,
                                 theConfigurationMissmatchForLM.ucfDestinationFilePath));
                  }
               }
            }

            // Only a lack of disk space aborts here. Path mismatches alone let the method return
            // the faulty list, and installation goes on. The exception carries both the mismatches
            // and the disk space information, and is logged first only if the path loop had not
            // logged already.
            if (! theVerifyRejectedEvent.diskspaceInformation.isDiskspaceAvailable) {
               // The diskspace is not available - The install must be rejected
               //     Present this finding as an exception.
               if (theIsFirstTimeflag) {
                  Trace.log1(getClass(),
                             "verifyInstall(" + METHOD_NAME,
                             new StringBuffer()
                             .append("The verification phase discovered node configurations or UCF problems related to load modules: ")
                             .append(theVerifyRejectedEvent)
                             .toString());
               }
               throw new InstallVerifyException(
                     theVerifyRejectedEvent.configurationMissmatchForLMs,
                     theVerifyRejectedEvent.diskspaceInformation);
            }
         }
         // Empty when verification was not rejected; otherwise one entry per mismatching module.
         return theIdetifiedFaultyLMs;
      }
      catch(InstallVerifyException e) {
         // An InstallVerifyException, including the disk space one just thrown, passes through
         // unchanged. Any other Throwable is logged and turned into an InstallVerifyException.
         throw e;
      }
      catch(Throwable t) {
         Trace.error(
               getClass(),
               "verifyInstall(" + METHOD_NAME,
               new StringBuffer()
                  .append("anInstallVerifier: ")
                  .append(anInstallVerifier)
                  .append("\n\tanUP_InstallRequestEvent: ")
                  .append(anUP_InstallRequestEvent)
                  .append("\n\tThrowable caught at verification of the UP.")
                  .append("\n\tThrowable data: ")
                  .append(t)
                  .toString());
         // This InstallVerifyException is built from text alone, not from the mismatch list and
         // the disk space information that the other constructor takes.
         throw new InstallVerifyException(
                   new StringBuffer()
                     .append("Class: ")
                     .append(getClass().getName())
                     .append("\n\tMethod: verifyInstall(")
                     .append(METHOD_NAME)
                     .append("\n\tanInstallVerifier: ")
                     .append(anInstallVerifier)
                     .append("\n\tanUP_InstallRequestEvent: ")
                     .append(anUP_InstallRequestEvent)
                     .append("\n\tThrowable caught at verification of the UP.")
                     .append("\n\tThrowable data: ")
                     .append(t)
                     .toString());
      }
    }
}
