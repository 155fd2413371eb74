/*
 * Runs one install, forced install, cancel-install or load-modules-for-PiuType request on a thread
 * of its own and reports install and cancel outcomes to the UpgradeCoordinator singleton. The
 * constructor starts the thread, which blocks on an internal queue until installRequest or
 * cancelInstallRequest enqueues an event. run takes exactly one event, dispatches on its type and
 * then drops the queue, so later requests are rejected at once. An install runs UCF checksum
 * repair, parsing, pre-upgrade and CV-capacity checks, optional UP initiation, then the install
 * sequence step by step, publishing progress through ProgressInformationHandler.
 */
package se.elnolia.cello.upgradepackage.install;

import java.io.File;
import java.util.Collection;
import java.util.EventObject;
import java.util.NoSuchElementException;

import se.elnolia.cello.moframework.FroNotAccessibleException;
import se.elnolia.cello.moframework.FroRequestFailedException;
import se.elnolia.cello.su.classloader.DynamicClassLoaderCentral;
import se.elnolia.cello.su.extsuif.upgradepackage.util.constants.SystemUpgradeConstantsInterface;
import se.elnolia.cello.su.extsuif.upgradepackage.util.handler.FromVersionInformation;
import se.elnolia.cello.su.extsuif.upgradepackage.util.progresshandler.NotifyingSystemUpgradePropertyName;
import se.elnolia.cello.su.extsuif.upgradepackage.util.progresshandler.ProgressInformationHandler;
import se.elnolia.cello.su.extsuif.upgradepackage.util.progresshandler.ValueAVC_Property;
import se.elnolia.cello.su.signedsw.CrlAndCertificateUnloader;
import se.elnolia.cello.su.uci.control.ExecutionOfSequenceFinishedInformationEvent;
import se.elnolia.cello.su.uci.control.SequenceToBeExecutedInformationEvent;
import se.elnolia.cello.sudom.proxy.DocumentObjectProxyInterface;
import se.elnolia.cello.sudom.proxy.UCF_ParserFacade;
import se.elnolia.cello.sudom.proxy.exceptions.UCF_ValidationException;
import se.elnolia.cello.sudom.proxy.exceptions.UpgradeControlFileParserException;
import se.elnolia.cello.sudom.proxy.installsequence.InstallSequenceProxyInterface;
import se.elnolia.cello.sudom.proxy.installsequence.InstallStepInterface;
import se.elnolia.cello.sudom.proxy.installsequence.OperationInterface;
import se.elnolia.cello.sudom.proxy.installsequence.PreUpgradeSuInterface;
import se.elnolia.cello.sudom.proxy.loadmodule.LoadModulesProxyInterface;
import se.elnolia.cello.sudom.proxy.upgradelogic.UpgradeLogicProxyInterface;
import se.elnolia.cello.support.servloc.ServiceLocatorFacade;
import se.elnolia.cello.support.thread.ActionEvent;
import se.elnolia.cello.support.thread.BlockingQueue;
import se.elnolia.cello.upgradepackage.control.UpgradeCoordinator;
import se.elnolia.cello.upgradepackage.create.UpgradePackageCreator;
import se.elnolia.cello.upgradepackage.initiate.InitiateException;
import se.elnolia.cello.upgradepackage.install.event.CancelInstallConfirmedEvent;
import se.elnolia.cello.upgradepackage.install.event.CancelInstallRejectedEvent;
import se.elnolia.cello.upgradepackage.install.event.CancelInstallRequestEvent;
import se.elnolia.cello.upgradepackage.install.event.ForcedInstallLoadModulesForPiuTypeRequestEvent;
import se.elnolia.cello.upgradepackage.install.event.ForcedInstallRequestEvent;
import se.elnolia.cello.upgradepackage.install.event.InstallConfirmedEvent;
import se.elnolia.cello.upgradepackage.install.event.InstallLoadModulesForPiuTypeRequestEvent;
import se.elnolia.cello.upgradepackage.install.event.InstallRejectedEvent;
import se.elnolia.cello.upgradepackage.install.event.InstallRequestEvent;
import se.elnolia.cello.upgradepackage.install.event.UP_InstallRequestEvent;
import se.elnolia.cello.upgradepackage.main.UpgradePackageMoImpl;
import se.elnolia.cello.upgradepackage.main.event.steplabel.StepLabelEvent;
import se.elnolia.cello.upgradepackage.main.exception.FtpServerNotAccessibleException;
import se.elnolia.cello.upgradepackage.main.exception.GetFileException;
import se.elnolia.cello.upgradepackage.main.exception.IpAddressException;
import se.elnolia.cello.upgradepackage.main.interfaces.UpgradePackageMoExtended;
import se.elnolia.cello.upgradepackage.proxy.ProxySelectorInterface;
import se.elnolia.cello.upgradepackage.trace.Trace;
import se.elnolia.cello.upgradepackage.util.datacontainer.CurrentStepNumberInSequence;
import se.elnolia.cello.upgradepackage.util.datacontainer.IdleProgressInformation;
import se.elnolia.cello.upgradepackage.util.datacontainer.IsForcedInstallInformation;
import se.elnolia.cello.upgradepackage.util.datacontainer.OngoingActionID_Information;
import se.elnolia.cello.upgradepackage.util.datacontainer.SequenceLabel;
import se.elnolia.cello.upgradepackage.util.datacontainer.StateValueInformation;
import se.elnolia.cello.upgradepackage.util.datacontainer.TotalNumberOfStepsInSequence;
import se.elnolia.cello.upgradepackage.util.datacontainer.UCF_ControlResultContainer;
import se.elnolia.cello.upgradepackage.util.enumer.ActionResultDataTypeOfInvokedActionValue;
import se.elnolia.cello.upgradepackage.util.enumer.ActivatedTypeOfUP;
import se.elnolia.cello.upgradepackage.util.enumer.RequestedTypeOfUP;
import se.elnolia.cello.upgradepackage.util.handler.FromVersionExtendedInformation;
import se.elnolia.cello.upgradepackage.util.handler.FromVersionHandler;
import se.elnolia.cello.upgradepackage.util.library.SuLib;
import se.elnolia.cello.upgradepackage.util.mohandler.configurationversion.ConfigurationVersionMO_HandlerInterface;
import se.elnolia.cello.upgradepackage.util.mohandler.configurationversion.VerifyCVsToBeCreatedResult;
import se.elnolia.cello.upgradepackage.util.servicefinder.ServiceFinder;
import se.elnolia.cello.upgradepackage.verify.ChecksumHandler;
import se.elnolia.cello.upgradepackage.verify.ChecksumHandlerException;

/**
 * A thread is created on instantiation. It handles one received request, i.e. an
 * InstallRequestEvent object, a CancelInstallRequestEvent object or a request to
 * install load modules for a PiuType. When the installation has been completed or 
 * terminated an InstallConfirmedEvent object OR an InstallRejectedEvent object is 
 * created and sent as notification.
 * When the cancellation of the installation is completed or the CancelInstallRequestEvent 
 * object has been rejected a CancelInstallConfirmedEvent object or a
 * CancelInstallRejectedEvent object is created and sent as notification. 
 * 
 * The thread is terminated when the handling of the received request has been 
 * completed or terminated.
 * 
 * @see se.elnolia.cello.upgradepackage.control.UpgradeCoordinator
 */
public class UpgradePackageInstaller extends Thread {
  // -------------------------------------------
  // Member variables
  // -------------------------------------------
  private BlockingQueue myQueue;
  /**
   * Shared between threads: setIsCancelInstallRequested may write it while the installer thread
   * reads it inside doExecuteInstallSequence. It starts false in the constructor and only
   * setIsCancelInstallRequested changes it afterwards, so once it is set to true every later check
   * in this instance sees a cancel until someone explicitly sets it back to false.
   */
  private boolean myIsCancelInstallRequested;
  
  /**
   * Serves as the marker of a fresh, not resumed, install: an empty executed step label in the
   * request means no step has run yet, and several branches below test for exactly this value. It
   * is also the reset value for the StepLabel and SequenceLabel progress properties and the
   * replacement for a missing compatibility index.
   */
  public static final String EMPTY_STRING = "";
  /**
   * Reset value published for the current step number, the total number of steps and the ongoing
   * action ID in the finally block of handleInstallRequest, so no counter of a finished request
   * stays visible to listeners.
   */
  public static final int ZERO = 0;
  /**
   * When loading modules 1 is required when only a final CV should be installed 
   * whilst two shall be used when both an install rollback CV and a final CV
   * shall be installed.
   */
	final public static int ONE_INSTALL_CV = 1;
	/**
   * When loading modules 1 is required when only a final CV should be installed 
   * whilst two shall be used when both an install rollback CV and a final CV
   * shall be installed.
   */
	final public static int TWO_INSTALL_CVS = 2;
  
  // -------------------------------------------
  // Constructors
  // -------------------------------------------
  /**
   * Creates an object that handles the Install of load modules.
   */
  public UpgradePackageInstaller() {
    // Every instance gets the same thread name, so several installers alive at once cannot be told
    // apart by name in traces or thread listings.
    super ( "UpgradePackageInstallerThread" );
    
    // The queue must exist before start() below, because run dequeues from it straight away on the
    // new thread; it stays non-null until run has finished its single event and clears the field
    // in its finally block.
    myQueue = new BlockingQueue();
    myIsCancelInstallRequested = false;
    
    // Starting here means run is already waiting on the queue when the caller receives the object,
    // so an installRequest or cancelInstallRequest right after construction is picked up. Both
    // fields are assigned above this call because the new thread may read them as soon as it
    // starts.
    start();
    if (Trace.valid(this.getClass(), 20)) {
      Trace.debug( this.getClass(),
                   20,
                   "UpgradePackageInstaller()" );
    }
  }
  
  /**
   * A CancelInstallRequestEvent is received. This may occur any time during the 
   * run of the thread. Internally a queue is provided to handle this situation.
   * 
   * Notification: create and send CancelInstallConfirmedEvent 
   * object OR CancelInstallRejectedEvent object
   * 
   * @param aCancelInstallRequestEvent is the event received as notification.
   */
  public void cancelInstallRequest ( CancelInstallRequestEvent aCancelInstallRequestEvent ) {
     if (Trace.valid(this.getClass(), 20)) {
      Trace.debug( this.getClass(),
                   20,
                   "cancelInstallRequest(CancelInstallRequestEvent aCancelInstallRequestEvent",
                   "aCancelInstallRequestEvent: " + aCancelInstallRequestEvent );
    }
    // A null queue means run has already handled its one event and ended, so this cancel could
    // never be served; it is rejected synchronously instead of being queued to nobody. While the
    // queue exists the event waits there until run dequeues it, and only the first event ever
    // enqueued on this instance is handled.
    if ( myQueue != null ) {
      myQueue.enqueue ( aCancelInstallRequestEvent );
    } else {
      Trace.error( this.getClass(),
                   "cancelInstallRequest(CancelInstallRequestEvent aCancelInstallRequestEvent)",
                   "Cancel install received when the thread handling the " +
                   "cancellation of the installation has been stopped." +
                   "\n\taCancelInstallRequestEvent: " + aCancelInstallRequestEvent );
      // The rejection is sent on the caller's thread, not on the installer thread, and carries
      // this installer as its source.
      UpgradeCoordinator.instance().cancelInstallResponse ( new CancelInstallRejectedEvent ( this ) );
    }
  }
  
  /**
   * The InstallRequestEvent is received. This may occur any time during the 
   * run of the thread. Internally a queue is provided to handle this situation..
   * 
   * Notification: create and send InstallConfirmedEvent object, InstallRejectedEvent object
   * 
   * @param anInstallReqestEvent is the event received as notification.
   */
  public void installRequest ( InstallRequestEvent anInstallReqestEvent) {
     if (Trace.valid(this.getClass(), 20)) {
      Trace.debug( this.getClass(),
                   20,
                   "installRequest(InstallRequestEvent anInstallRequestEvent)",
                   "anInstallRequestEvent: " + anInstallReqestEvent );
    }
    // Same rule as for cancel: after run has ended, an install request is answered at once with an
    // InstallRejectedEvent from the caller's thread; before that it is only queued and the
    // response comes later from run.
    if ( myQueue != null ) {
      myQueue.enqueue( anInstallReqestEvent );
    } else {
      Trace.error( this.getClass(),
                   "installRequest(InstallRequestEvent anInstallRequestEvent)",
                   "Install received when the thread handling the " +
                   "installation has been stopped." +
                   "\n\tanInstallRequestEvent: " + anInstallReqestEvent );
      // No progress information or action code accompanies this rejection, unlike the rejections
      // sent from handleInstallRequest.
      UpgradeCoordinator.instance().installResponse ( new InstallRejectedEvent ( this ) );
    }
  }

  /**
   * This event indicates that the cancellation of the the ongoing installation 
   * of load modules has been requested. This may occur any time after the 
   * reception of the InstallRequestEvent object.
   * 
   * @param anIsCancelInstallRequested is the new value of member variable myIsCancelInstallRequested.
   */
  public void setIsCancelInstallRequested ( boolean anIsCancelInstallRequested ) {
     if (Trace.valid(this.getClass(), 20)) {
      Trace.debug( this.getClass(),
                   20,
                   "setIsCancelInstallRequested ( boolean anIsCancelInstallRequested )",
                   "anIsCancelInstallRequested: " + anIsCancelInstallRequested );
    }
    // Only doExecuteInstallSequence reads this flag, before each step and once after the loop.
    // Setting it before the loop is reached makes the loop run no step at all: the while condition
    // is false at once, the load modules are unloaded and the install is answered with code 887
    // and an InstallRejectedEvent.
    myIsCancelInstallRequested = anIsCancelInstallRequested;
  }
  
  /**
   * The thread will react to the reception of a InstallRequestEvent, 
   * as a CancelInstallRequestEvent. 
   * When the installation of the load modules is completed or terminated an InstallConfirmedEvent 
   * object OR a InstallRejectedEvent object respective a CancelInstallConfirmedEvent or 
   * a CancelInstallRejectedEvent is sent as notification to the UpgradeCoordinator.
   * The thread will now terminate.
   */
  public void run() {
    if (Trace.valid(this.getClass(), 20)) {
      Trace.debug( this.getClass(),
                   20,
                   "run ()" );
    }
    
    // Declared outside the try so the catch blocks can pass it on. It stays null when dequeue
    // itself is interrupted; handleUnexpectedFailure then matches no branch and sends no response.
    EventObject anUpgradePackageThreadQueueData = null;
    
    try {
      // This single dequeue is why the thread serves exactly one request: after the dispatch
      // below, run returns and the thread ends.
      anUpgradePackageThreadQueueData = (EventObject) myQueue.dequeue();
      
      if (Trace.valid(this.getClass(), 22)) {
        Trace.debug( this.getClass(),
                     22,
                     "run ()",
                     "Received event: " + anUpgradePackageThreadQueueData.getClass().getName() +
                     "\n\tEventData: " + anUpgradePackageThreadQueueData );
      }
      
      // The forced variant is tested before UP_InstallRequestEvent: a ForcedInstallRequestEvent is
      // accepted by handleInstallRequest's UP_InstallRequestEvent parameter, so it would also pass
      // the next instanceof test and would otherwise be handled as a normal install with the
      // forced flag false.
      if ( anUpgradePackageThreadQueueData instanceof ForcedInstallRequestEvent ) {
        ForcedInstallRequestEvent anForcedInstallRequestEvent = (ForcedInstallRequestEvent) anUpgradePackageThreadQueueData;
        
        this.handleInstallRequest ( anForcedInstallRequestEvent, true );
      } else if ( anUpgradePackageThreadQueueData instanceof UP_InstallRequestEvent ) {
        UP_InstallRequestEvent anUP_InstallRequestEvent = (UP_InstallRequestEvent) anUpgradePackageThreadQueueData;
        
        this.handleInstallRequest ( anUP_InstallRequestEvent, false );
      } else if ( anUpgradePackageThreadQueueData instanceof CancelInstallRequestEvent ) {
        CancelInstallRequestEvent aCancelInstallRequestEvent = (CancelInstallRequestEvent) anUpgradePackageThreadQueueData;
        
        this.handleCancelInstallRequest ( aCancelInstallRequestEvent );
      } else if ( anUpgradePackageThreadQueueData instanceof ForcedInstallLoadModulesForPiuTypeRequestEvent ) {
        // Tested before InstallLoadModulesForPiuTypeRequestEvent so that a forced request which
        // also matches that later type still reaches PiuTypeInstallLMs with the forced flag set to
        // true.
        ForcedInstallLoadModulesForPiuTypeRequestEvent aForcedInstallLoadModulesForPiuTypeRequestEvent = (ForcedInstallLoadModulesForPiuTypeRequestEvent) anUpgradePackageThreadQueueData;
        // A fresh PiuTypeInstallLMs is created per request and does all the work; this class sends
        // no response of its own on this path.
        PiuTypeInstallLMs anPiuTypeInstallLMs = new PiuTypeInstallLMs ();
        
        anPiuTypeInstallLMs.handleInstallLMsForPiuTypeRequest ( aForcedInstallLoadModulesForPiuTypeRequestEvent, true );
      } else if ( anUpgradePackageThreadQueueData instanceof InstallLoadModulesForPiuTypeRequestEvent ) {
        InstallLoadModulesForPiuTypeRequestEvent anInstallLoadModulesForPiuTypeRequestEvent = (InstallLoadModulesForPiuTypeRequestEvent) anUpgradePackageThreadQueueData;
        PiuTypeInstallLMs anPiuTypeInstallLMs = new PiuTypeInstallLMs ();
        
        anPiuTypeInstallLMs.handleInstallLMsForPiuTypeRequest ( anInstallLoadModulesForPiuTypeRequestEvent, false );
      } else {
        // An event of any other type is only logged as an error; no response reaches the
        // coordinator and the thread ends through the finally block below.
        Trace.error( this.getClass(),
                     "run()",
                     "Unexpected event received.\n\tThe Thread created for this object is stopped." +
                     "\n\tReceived Upgrade event: " + anUpgradePackageThreadQueueData.getClass().getName() +
                     "\n\tEventData: " + anUpgradePackageThreadQueueData );
                     
      }
      
    } catch (InterruptedException anException) {
      Trace.error( this.getClass(),
                   "run()",
                   "Interrupted exception caught.\n\tThe Thread created for " +
                   "this object is stopped." +
                   "\n\tReceived event: " + anUpgradePackageThreadQueueData +
                   "\n\tEventData: " + anUpgradePackageThreadQueueData,
                   anException );
      // If the interrupt arrives while dequeue is waiting, the event is still null, so this call
      // sends nothing; a request enqueued later finds the queue null and is rejected directly by
      // installRequest or cancelInstallRequest.
      this.handleUnexpectedFailure ( anUpgradePackageThreadQueueData, anException );
    } catch ( Throwable anThrowable ) {
      Trace.error( this.getClass(),
                   "run()",
                   "Throwable caught.\n\tThe Thread created for this object is stopped." +
                   "\n\tReceived event: " + anUpgradePackageThreadQueueData,
                   anThrowable );
      // Reached for failures the handlers do not catch themselves, for example an Error thrown
      // inside handleCancelInstallRequest, whose catch only covers Exception; such a cancel is
      // then rejected through handleUnexpectedFailure with code 889.
      this.handleUnexpectedFailure ( anUpgradePackageThreadQueueData, anThrowable );
    } finally {
      // Clearing the field marks the installer as finished: installRequest and
      // cancelInstallRequest test it for null and then reject new events directly instead of
      // enqueuing them.
      myQueue = null;
      
      if (Trace.valid(this.getClass(), 22)) {
        Trace.debug( this.getClass(),
                     22,
                     "run ()",
                     "The thread for this object is STOPPED." );
      }
    }
  }
  
  // -------------------------------------------
  // Private methods
  // -------------------------------------------

  /**
   * An cancellation of the installation has been requested. There are three conditions
   * that may occur:
   * 1. The install of lodules has not yet not yet started
   * 2. The install of load modules is ongoing
   * 3. The install of load modules has been completed
   * 
   * @param aCancelInstallRequestEvent is received as notification.
   */
  private void handleCancelInstallRequest ( CancelInstallRequestEvent aCancelInstallRequestEvent ) {
     if (Trace.valid(this.getClass(), 20)) {
      Trace.debug( this.getClass(),
                   20,
                   "handleCancelInstallRequest(CancelInstallRequestEvent aCancelInstallRequestEvent)",
                   "aCancelInstallRequestEvent: " + aCancelInstallRequestEvent );
    }
    InstallCoordinator anInstallCoordinator = null;
    
    try {
      // A new InstallCoordinator is created for each cancel and asked to cancel the installation
      // of load modules with the argument true.
      anInstallCoordinator = new InstallCoordinator ();
      
      anInstallCoordinator.cancelInstallOfLoadModules ( true);
      
      // The confirmation is sent only when cancelInstallOfLoadModules returned without an
      // exception; any Exception jumps to the rejection below instead.
      UpgradeCoordinator.instance().cancelInstallResponse ( new CancelInstallConfirmedEvent ( this ) );
    } catch ( Exception anException ) {
      Trace.error( this.getClass(),
                   "handleCancelInstallRequest(CancelInstallRequestEvent aCancelInstallRequestEvent)",
                   "Exception caught. Sending a notification indicating that the cancel of install failed.",
                   anException );
      
      // Action code 889 is sent as progress information, with null first and third arguments,
      // before the CancelInstallRejectedEvent; handleUnexpectedFailure uses the same code when a
      // cancel fails with a non-Exception Throwable.
      UpgradeCoordinator.instance().installProgressInformation( new ActionEvent ( null, 889, null ) );
      UpgradeCoordinator.instance().cancelInstallResponse ( new CancelInstallRejectedEvent ( this ) );
    }
  }
  
  /**
   * The unexpected failure occurred while handling the received event.
   * Install and cancel install requests are rejected, any other event is ignored.
   * 
   * @param anUpgradePackageThreadQueueData is the data received.
   * @param aThrowable contains the reason.
   */
  private void handleUnexpectedFailure ( EventObject anUpgradePackageThreadQueueData, Throwable aThrowable ) {
     if (Trace.valid(this.getClass(), 20)) {
      Trace.debug( this.getClass(),
                   20,
                   "handleUnexpectedFailure(EventObject aRequestEvent)",
                   "aRequestEvent: " + anUpgradePackageThreadQueueData +
                   "\n\taThrowable: " + aThrowable );
    }
    // Failure routing: an install request is answered with action code 993 and an
    // InstallRejectedEvent, a cancel with 889 and a CancelInstallRejectedEvent. In both cases the
    // Throwable's text is wrapped in an InstallOfLoadModulesRejectedException. A null event, as
    // after an interrupted dequeue, fails both instanceof tests and is only traced.
    if ( anUpgradePackageThreadQueueData instanceof InstallRequestEvent ) {
      UpgradeCoordinator.instance().installProgressInformation( new ActionEvent ( new InstallOfLoadModulesRejectedException ( aThrowable.toString () ), 993, "--" ) );
      UpgradeCoordinator.instance().installResponse ( new InstallRejectedEvent ( this ) );
    } else if ( anUpgradePackageThreadQueueData instanceof CancelInstallRequestEvent ) {
      UpgradeCoordinator.instance().installProgressInformation( new ActionEvent ( new InstallOfLoadModulesRejectedException ( aThrowable.toString () ), 889, "--" ) );
      UpgradeCoordinator.instance().cancelInstallResponse ( new CancelInstallRejectedEvent ( this ) );
    } else if (Trace.valid(this.getClass(), 22)) {
      Trace.debug( this.getClass(),
                   22,
                   "handleUnexpectedFailure(EventObject aRequestEvent)",
                   "Unexpected request event received. Ignoring it..." );
    }
  }
  
  /**
   * The request to install load modules has been received. The consistency of the 
   * upgrade control files is verified, the main elements of the UCF are parsed and it is 
   * verified that the required CVs can be created. The upgrade package is then 
   * initiated if needed and the install sequence is executed. When the installation 
   * is completed an InstallConfirmedEvent object OR an InstallRejectedEvent object is 
   * created and sent as notification to the UpgradeCoordinator. 
   * 
   * @param anUP_InstallRequestEvent is the event received.
   * @param aForcedInstallRequest indicated if that is a request to forced installation.
   */
  private void handleInstallRequest ( UP_InstallRequestEvent anUP_InstallRequestEvent, boolean aForcedInstallRequest ) {
     if (Trace.valid(this.getClass(), 20)) {
      Trace.debug( this.getClass(),
                   20,
                   "handleInstallRequest(InstallRequestEvent anUP_InstallRequestEvent, boolean aForcedInstallRequest)",
                   "anUP_InstallRequestEvent: " + anUP_InstallRequestEvent +
                   "\n\taForcedInstallRequest: " + aForcedInstallRequest );
    }
    // Becomes true only after the SequenceToBeExecutedInformationEvent has been fired, so the
    // finally block fires the matching ExecutionOfSequenceFinishedInformationEvent exactly when a
    // start was announced, even if the sequence then failed.
    boolean aTriggerWasActive = false;
    // Kept outside the try so the finally block can hand it to
    // removeDocumentObjectForUpgradePackage; it is still null there when the failure came before
    // or during parsing.
    DocumentObjectProxyInterface aDocumentObjectProxyInterface = null;
    
    try {
      // The checksum check runs before any parsing, so a corrupt original UCF or UCF is either
      // repaired, at forced install, or ends the request through the ChecksumException handler
      // with code 852.
      this.handleUcfConsistency ( anUP_InstallRequestEvent, aForcedInstallRequest );
      
      String[] anMainElements = { "UpgradeWindow", "UpCompatibilityIndex", 
                                  "InstallSequence", "UpgradeLogic", 
                                  "LoadModule", "PiuType" };
      
      // The document object is parsed from the original UCF path of the request, not from its UCF
      // path, with only the six main elements above; the install sequence, upgrade logic and load
      // module proxies used below all come from this one object.
      aDocumentObjectProxyInterface = UCF_ParserFacade.parseMainElements ( anUP_InstallRequestEvent.upgradePackageDocumentNumber, 
                                                                           anUP_InstallRequestEvent.upgradePackageDocumentRevision, 
                                                                           anUP_InstallRequestEvent.upgradePackageOriginalUCF_Path, 
                                                                           anMainElements);
      FromVersionHandler aFromVersionHandler = new FromVersionHandler ();
      String aCompatibilityIndex = aDocumentObjectProxyInterface.getUP_CompatibilityIndexProxyInterface().getIndex();
      
      // A missing compatibility index is replaced with the empty string so that
      // getExtendedFromVersion always receives a non-null index.
      if ( aCompatibilityIndex == null ) {
        aCompatibilityIndex = EMPTY_STRING;
      }
      // The from-version information selects the install sequence, together with the delta flag,
      // and its from SU logic compatibility index feeds both pre-upgrade checks below, where a
      // value of -1 makes each of them return false.
      FromVersionExtendedInformation aFromVersionInformation = aFromVersionHandler.getExtendedFromVersion ( anUP_InstallRequestEvent.upgradePackageDocumentNumber, 
                                                                                                            anUP_InstallRequestEvent.upgradePackageDocumentRevision, 
                                                                                                            aCompatibilityIndex, 
                                                                                                            aDocumentObjectProxyInterface.isDeltaUP(), 
                                                                                                            anUP_InstallRequestEvent.getSU_LogicCompatibilityIndex(), 
                                                                                                            aDocumentObjectProxyInterface);
      // The selected sequence may be null; isAnyTriggerPartOfSequence, doExecuteInstallSequence
      // and both pre-upgrade checks all accept a null sequence.
      InstallSequenceProxyInterface anInstallSequenceProxyInterface = aDocumentObjectProxyInterface.getInstallSequenceProxyInterface ( aFromVersionInformation, aDocumentObjectProxyInterface.isDeltaUP() );
      UpgradeLogicProxyInterface anUpgradeLogicProxyInterface = aDocumentObjectProxyInterface.getUpgradeLogicProxyInterface();
      LoadModulesProxyInterface aLoadModulesProxyInterface = aDocumentObjectProxyInterface.getLoadModulesProxyInterface();
      // Decides whether an install rollback CV is needed. Unlike the first-of-all check further
      // down, it also looks past the first step and honours the pre-upgrade state of the request.
      boolean isPreUpgradeOfSU_Required = this.isSU_ToBePreUpgradedAtAll ( anInstallSequenceProxyInterface,
                                                                             anUpgradeLogicProxyInterface,
                                                                             aFromVersionInformation.getFromSU_LogicCompatibilityIndex(),
                                                                             anUP_InstallRequestEvent.getPreUpgradeState(),
                                                                             anUP_InstallRequestEvent.getOverrideForcedPreUpgrade() );
      if ( isPreUpgradeOfSU_Required ) {
        // Only one UP may be pre-upgraded at a time: if the handler already reports a pre-upgraded
        // UP, the InstallException thrown below rejects this install before any CV is created.
        UpgradePackageMoExtended anUpgradePackageMoExtended = ServiceFinder.getUpgradePackageMO_HandlerInterface().getPreUpgradedUP();
        if ( anUpgradePackageMoExtended != null ) {
          if (Trace.valid(this.getClass(), 22)) {
            Trace.debug( this.getClass(),
                         22,
                         "handleInstallRequest(InstallRequestEvent anUP_InstallRequestEvent, boolean aForcedInstallRequest)",
                         "Pre Upgrade of SU function required when already has been performed on an other UP. The installation is rejected." );
          }
          throw new InstallException ( "Pre Upgrade of SU function required when already has been performed on an other UP. The installation is rejected." +
                                       "\n\tThis UP: " + anUP_InstallRequestEvent.upgradePackageDocumentNumber +
                                       " " + anUP_InstallRequestEvent.upgradePackageDocumentRevision +
                                       "\n\tThe already pre upgrade UP: " + anUpgradePackageMoExtended );
        }
        // This branch does not look at the executed step label, so a resumed install that needs a
        // pre-upgrade also goes through the two-CV capacity check and rollback CV creation again.
        this.createInstallRollbackCV ( anUP_InstallRequestEvent );
      } else if ( anUP_InstallRequestEvent.getExecutedStepLabel().equals ( EMPTY_STRING ) ) {
        // Without pre-upgrade only a fresh install, one with an empty executed step label, checks
        // capacity for a single final CV; a resumed install skips the check, and nothing is
        // created here in either case.
        this.verifyThatItIsPossibleToCreateSiCV ();
      }
      // A fresh install whose first step is a required pre-upgrade of SU runs the sequence at
      // once, without initUP and so without UP initiation, UCF preparation or trigger
      // notification; its InitUP_Information carries only the request. Every other case, including
      // every resumed install, goes through initUP first.
      if ( anUP_InstallRequestEvent.getExecutedStepLabel().equals ( EMPTY_STRING ) &&
            this.isSU_ToBePreUpgradedFirstOfAll ( anInstallSequenceProxyInterface,
                                                  anUpgradeLogicProxyInterface,
                                                  aFromVersionInformation.getFromSU_LogicCompatibilityIndex(),
                                                  anUP_InstallRequestEvent.getOverrideForcedPreUpgrade() ) ) {
        this.doExecuteInstallSequence ( anInstallSequenceProxyInterface,
                                        anUpgradeLogicProxyInterface,
                                        aLoadModulesProxyInterface,
                                        new InitUP_Information ( anUP_InstallRequestEvent ),
                                        aForcedInstallRequest,
                                        aFromVersionInformation );
      } else {
        // initUP initiates the UP when its requested type is Undefined and always prepares the
        // UCF; its failures arrive here only as UCF_ValidationException, InitiateException or
        // ChecksumException.
        InitUP_Information anInitUP_Information = this.initUP ( anUP_InstallRequestEvent );
        
        // Triggers are announced before the sequence runs so that SequenceStatus listeners see the
        // start; aTriggerWasActive then makes the finally block announce the end.
        if ( this.isAnyTriggerPartOfSequence ( anInstallSequenceProxyInterface ) ) {
          ProgressInformationHandler.instance().firePropertyChange( NotifyingSystemUpgradePropertyName.SequenceStatus,
                                                                    new SequenceToBeExecutedInformationEvent ( this,
                                                                                                               anInitUP_Information,
                                                                                                               true,
                                                                                                               aForcedInstallRequest,
                                                                                                               anUP_InstallRequestEvent.getInstalledTypeOfUP() ) );
          aTriggerWasActive = true;
        }
        this.doExecuteInstallSequence ( anInstallSequenceProxyInterface,
                                        anUpgradeLogicProxyInterface,
                                        aLoadModulesProxyInterface,
                                        anInitUP_Information,
                                        aForcedInstallRequest,
                                        aFromVersionInformation );
      }
    } catch ( MaxNoOfCVsException anMaxNoOfCVsException ) {
      // Catches are tried in order and each cause sends its own action code before the common
      // InstallRejectedEvent: 855 here, 854 for disk space, 852 checksum, 860 UCF validation, 859
      // initiation, 993 for parser, install and other failures. The final Throwable handler would
      // swallow any cause placed below it.
      UpgradeCoordinator.instance().installProgressInformation( new ActionEvent ( anMaxNoOfCVsException, 855, anMaxNoOfCVsException.toString () ) );
      UpgradeCoordinator.instance().installResponse ( new InstallRejectedEvent ( this ) );
    } catch ( NotEnoughWithDiskSpaceForRequiredNoOfCVsException anNotEnoughWithDiskSpaceForRequiredNoOfCVsException ) {
      UpgradeCoordinator.instance().installProgressInformation( new ActionEvent ( anNotEnoughWithDiskSpaceForRequiredNoOfCVsException, 854, anNotEnoughWithDiskSpaceForRequiredNoOfCVsException.toString () ) );
      UpgradeCoordinator.instance().installResponse ( new InstallRejectedEvent ( this ) );
    } catch ( ChecksumException anChecksumException ) {
      if (Trace.valid(this.getClass(), 22)) {
        Trace.debug( this.getClass(),
                     22,
                     "handleInstallRequest(InstallRequestEvent anUP_InstallRequestEvent, boolean aForcedInstallRequest)",
                     "Checksum problems detected related to the upgrade control files." +
                     "\n\tanUP_InstallRequestEvent: " + anUP_InstallRequestEvent +
                     "\n\taForcedInstallRequest: " + aForcedInstallRequest +
                     "\n\tChecksumException: " + anChecksumException );
      }
      // The empty string is sent as detail text for checksum, validation and initiation failures,
      // whereas the two CV cases pass the exception text.
      UpgradeCoordinator.instance().installProgressInformation( new ActionEvent ( anChecksumException, 852, "" ) );
      UpgradeCoordinator.instance().installResponse ( new InstallRejectedEvent ( this ) );
    } catch ( UCF_ValidationException anUCF_ValidationException ) {
      if (Trace.valid(this.getClass(), 22)) {
        Trace.debug( this.getClass(),
                     22,
                     "handleInstallRequest(InstallRequestEvent anUP_InstallRequestEvent, boolean aForcedInstallRequest)",
                     "The UCF validation control detected problems" + 
                     "\n\tanUP_InstallRequestEvent: " + anUP_InstallRequestEvent +
                     "\n\taForcedInstallRequest: " + aForcedInstallRequest +
                     "\n\tUCF_ValidationException: " + anUCF_ValidationException );
      }
      UpgradeCoordinator.instance().installProgressInformation( new ActionEvent ( anUCF_ValidationException, 860, "" ) );
      UpgradeCoordinator.instance().installResponse ( new InstallRejectedEvent ( this ) );
    } catch ( InitiateException anInitiateException ) {
      if (Trace.valid(this.getClass(), 22)) {
        Trace.debug( this.getClass(),
                     22,
                     "handleInstallRequest(InstallRequestEvent anUP_InstallRequestEvent, boolean aForcedInstallRequest)",
                     "The UCF validation control detected problems" + 
                     "\n\tanUP_InstallRequestEvent: " + anUP_InstallRequestEvent +
                     "\n\taForcedInstallRequest: " + aForcedInstallRequest +
                     "\n\tUCF_ValidationException: " + anInitiateException );
      }
      // A failure inside prepareUCF ends up here rather than in the InstallException handler,
      // because initUP turns InstallException into InitiateException.
      UpgradeCoordinator.instance().installProgressInformation( new ActionEvent ( anInitiateException, 859, "" ) );
      UpgradeCoordinator.instance().installResponse ( new InstallRejectedEvent ( this ) );
    } catch ( UpgradeControlFileParserException anUpgradeControlFileParserException ) {
      UpgradeCoordinator.instance().installProgressInformation( new ActionEvent ( anUpgradeControlFileParserException, 993, "UCF Parser exception" ) );
      UpgradeCoordinator.instance().installResponse ( new InstallRejectedEvent ( this ) );
    } catch ( InstallException anInstallException ) {
      // The InstallException's text is reported wrapped in an
      // InstallOfLoadModulesRejectedException. This path covers the pre-upgrade conflict thrown
      // above and step execution failures, which doExecuteInstallSequence rethrows as
      // InstallException.
      UpgradeCoordinator.instance().installProgressInformation( new ActionEvent ( new InstallOfLoadModulesRejectedException ( anInstallException.toString () ), 993, "" ) );
      UpgradeCoordinator.instance().installResponse ( new InstallRejectedEvent ( this ) );
    } catch ( Throwable anThrowable ) {
      Trace.error( this.getClass(),
                   "handleInstallRequest(InstallRequestEvent anUP_InstallRequestEvent, boolean aForcedInstallRequest)",
                   "The installation of the load modules has failed due to a Throwable was caught." +
                   "\n\tThe load modules that were requested to be installed are: " +
                   "\n\tanUP_InstallRequestEvent: " + anUP_InstallRequestEvent +
                   "\n\taForcedInstallRequest: " + aForcedInstallRequest +
                   "\n\tThrowable message: " + anThrowable,
                   anThrowable );
      
      // Any other Throwable, Errors included, ends here, so a failure inside the try is always
      // answered with a rejection instead of escaping to run.
      UpgradeCoordinator.instance().installProgressInformation( new ActionEvent ( new InstallOfLoadModulesRejectedException ( "Throwable caught: " + anThrowable.toString () ), 993, "--" ) );
      UpgradeCoordinator.instance().installResponse ( new InstallRejectedEvent ( this ) );
    } finally {
      try {
        // Runs on every path, success or failure; a failing unload is only traced so that the
        // document cleanup and the progress resets below still happen.
        DynamicClassLoaderCentral.getInstance().unloadAllLoadModules( anUP_InstallRequestEvent.getUpgradePackageMoExtended() );
      } catch ( Throwable anThrowable1 ) {
        Trace.error( this.getClass(),
                     "handleInstallRequest(UP_InstallRequestEvent anUP_InstallRequestEvent, boolean aForcedInstallRequest)",
                     "Throwable caught when trying to unload any dynamic loaded classes",
                     anThrowable1 );
      }
      // Releases the parsed document object on every path; when parsing never completed, null is
      // passed.
      UCF_ParserFacade.removeDocumentObjectForUpgradePackage ( aDocumentObjectProxyInterface );
      
      if ( aTriggerWasActive ) {
        ProgressInformationHandler.instance().firePropertyChange( NotifyingSystemUpgradePropertyName.SequenceStatus,
                                                                new ExecutionOfSequenceFinishedInformationEvent ( this ) );
      }
      // The progress properties are reset in a fixed order: step number 0, empty step label with
      // value and AVC, total steps 0, empty sequence label, action ID 0 and forced flag false, so
      // none of this request's values remain published after it.
      ProgressInformationHandler.instance().firePropertyChange( NotifyingSystemUpgradePropertyName.CurrentStepNumberInSequence,
                                                                new CurrentStepNumberInSequence ( this, 
                                                                                                  ZERO ) );
      ProgressInformationHandler.instance().firePropertyChange( NotifyingSystemUpgradePropertyName.StepLabel,
                                                                new StepLabelEvent ( this, 
                                                                                     EMPTY_STRING,
                                                                                     ValueAVC_Property.ValueAndAVC ) );
      ProgressInformationHandler.instance().firePropertyChange( NotifyingSystemUpgradePropertyName.TotalNumberofStepsInSequence,
                                                                new TotalNumberOfStepsInSequence ( this, 
                                                                                                   ZERO ) );
      ProgressInformationHandler.instance().firePropertyChange( NotifyingSystemUpgradePropertyName.SequenceLabel,
                                                                new SequenceLabel ( this, 
                                                                                    EMPTY_STRING ) );
      ProgressInformationHandler.instance().firePropertyChange( NotifyingSystemUpgradePropertyName.OngoingActionID,
                                                         new OngoingActionID_Information ( this, 
                                                                                           ZERO ) );
      ProgressInformationHandler.instance().firePropertyChange( NotifyingSystemUpgradePropertyName.IsForcedInstall,
                                                         new IsForcedInstallInformation ( this, 
                                                                                          false ) );

    }
  }
  
  /**
   * An CV shall be created at upgrade action when a PRE UPgrade of SU is required and
   * an CV for installation rollback is carried out during installation..
   * First verify that the storage of a final CV and an install rollback CV is possible
   * and then creates an install rollback CV.
   * 
   * @param anUP_InstallRequestEvent is the data received in the InstallRequestEvent event.
   */
  private void createInstallRollbackCV ( UP_InstallRequestEvent anUP_InstallRequestEvent ) throws InstallException {
     if (Trace.valid(this.getClass(), 20)) {
      Trace.debug( this.getClass(),
                   20,
                   "createInstallRollbackCV(UP_InstallRequestEvent anUP_InstallRequestEvent)",
                   "anUP_InstallRequestEvent: " + anUP_InstallRequestEvent );
    }
    try {
      ConfigurationVersionMO_HandlerInterface aConfigurationVersionMO_HandlerInterface = ServiceFinder.getConfigurationVersionMO_HandlerInterface();
      // TWO_INSTALL_CVS asks whether two more CVs fit. Only the Confirmed result leads to
      // creation, the two failure results throw, and any other result returns without creating
      // anything.
      VerifyCVsToBeCreatedResult aVerifyCVsToBeCreatedResult = aConfigurationVersionMO_HandlerInterface.verifyNumberOfCVsToBeCreated ( TWO_INSTALL_CVS );
      
      if ( aVerifyCVsToBeCreatedResult.equals ( VerifyCVsToBeCreatedResult.Confirmed ) ) {
        // Before creation the State property is set back to the request's previous state and
        // progress is marked idle, both published with OnlyValue.
        ProgressInformationHandler.instance().firePropertyChange( NotifyingSystemUpgradePropertyName.State,
                                                                            new StateValueInformation ( this, 
                                                                                                        anUP_InstallRequestEvent.getPreviousState(), 
                                                                                                        ValueAVC_Property.OnlyValue ) );
        ProgressInformationHandler.instance().firePropertyChange( NotifyingSystemUpgradePropertyName.ProgressInformation,
                                                                  new IdleProgressInformation ( this,
                                                                                                ValueAVC_Property.OnlyValue ) );
      
        // The handler creates the rollback CV from the UP's document number and revision and makes
        // it startable; the returned name is passed on to deleteCVsWithReason together with the
        // reason Ir and the same number and revision.
        String aCreatedCVName = aConfigurationVersionMO_HandlerInterface.createInstallRollbackCV_AndSetStartable ( anUP_InstallRequestEvent.upgradePackageDocumentNumber, anUP_InstallRequestEvent.upgradePackageDocumentRevision );
        aConfigurationVersionMO_HandlerInterface.deleteCVsWithReason ( "Ir", anUP_InstallRequestEvent.upgradePackageDocumentNumber, anUP_InstallRequestEvent.upgradePackageDocumentRevision, aCreatedCVName );
        
        // After the CV work the State property is set to 5, again published with OnlyValue.
        ProgressInformationHandler.instance().firePropertyChange( NotifyingSystemUpgradePropertyName.State,
                                                                            new StateValueInformation ( this, 
                                                                                                        5, 
                                                                                                        ValueAVC_Property.OnlyValue ) );
      } else if ( aVerifyCVsToBeCreatedResult.equals ( VerifyCVsToBeCreatedResult.NumberOfCVsExceeded ) ) {
        throw new MaxNoOfCVsException ( "The number of required CVs at the installation are two i.e. an install rollback CV (Ir_) and a final CV (Si_)" );
      } else if ( aVerifyCVsToBeCreatedResult.equals ( VerifyCVsToBeCreatedResult.NoAvailableMemoryForCVs ) ) {
        throw new NotEnoughWithDiskSpaceForRequiredNoOfCVsException ( "The number of required CVs at the installation are two i.e. an install rollback CV (Ir_) and a final CV (Si_)" );
      }
    } catch ( InstallException anInstallException ) {
      // Any InstallException thrown above keeps its type; every other Throwable, including
      // failures of the CV handler calls, is traced and converted to a plain InstallException that
      // keeps only its text.
      throw anInstallException;
    } catch ( Throwable aThrowable ) {
      Trace.error( this.getClass(),
                   "createInstallRollbackCV(UP_InstallRequestEvent anUP_InstallRequestEvent)",
                   "Throwable caught",
                   aThrowable );
      throw new InstallException ( aThrowable.toString () );
    }
  }
  
  /**
   * An CV shall be created at an upgrade action when no PRE UPgrade of SU is required.
   * The CV to be created is the one called a final CV.
   * Verifies that the storage of a final CV is possible.
   */
  private void verifyThatItIsPossibleToCreateSiCV () throws InstallException {
     if (Trace.valid(this.getClass(), 20)) {
      Trace.debug( this.getClass(),
                   20,
                   "verifyThatItIsPossibleToCreateSiCV()" );
    }
    try {
      ConfigurationVersionMO_HandlerInterface aConfigurationVersionMO_HandlerInterface = ServiceFinder.getConfigurationVersionMO_HandlerInterface();
      // Only checks capacity for one CV: Confirmed, and any result other than the two failures,
      // return normally, and no CV is created here.
      VerifyCVsToBeCreatedResult aVerifyCVsToBeCreatedResult = aConfigurationVersionMO_HandlerInterface.verifyNumberOfCVsToBeCreated ( ONE_INSTALL_CV );
      
      if ( aVerifyCVsToBeCreatedResult.equals ( VerifyCVsToBeCreatedResult.NumberOfCVsExceeded ) ) {
        throw new MaxNoOfCVsException ( "The number of required CVs at the installation is one i.e. a final install CV (Si_)" );
      } else if ( aVerifyCVsToBeCreatedResult.equals ( VerifyCVsToBeCreatedResult.NoAvailableMemoryForCVs ) ) {
        throw new NotEnoughWithDiskSpaceForRequiredNoOfCVsException ( "The number of required CVs at the installation is one i.e. a final install CV (Si_)" );
      }
    } catch ( InstallException anInstallException ) {
      throw anInstallException;
    } catch ( Throwable aThrowable ) {
      Trace.error( this.getClass(),
                   "verifyThatItIsPossibleToCreateSiCV()",
                   "Throwable caught",
                   aThrowable );
      throw new InstallException ( aThrowable.toString () );
    }
  }
  
  /**
   * It is checked if the InstallSequence contains any kind of Trigger operations.
   * 
   * @param anInstallSequenceProxyInterface is the newly prepared InstallSequenceProxyInterface object.
   */
  private boolean isAnyTriggerPartOfSequence ( InstallSequenceProxyInterface anInstallSequenceProxyInterface ) {
     if (Trace.valid(this.getClass(), 20)) {
      Trace.debug( this.getClass(),
                   20,
                   "isAnyTriggerPartOfSequence(InstallSequenceProxyInterface anInstallSequenceProxyInterface)",
                   "anInstallSequenceProxyInterface: " + anInstallSequenceProxyInterface );
    }
    boolean theIsAnyTriggerPartOfSequence = false;
    
    // A null sequence counts as having no triggers; otherwise the result is true exactly when
    // getAllTriggers returns a non-empty collection.
    if ( ( anInstallSequenceProxyInterface != null ) && !anInstallSequenceProxyInterface.getAllTriggers ().isEmpty () ) {
      theIsAnyTriggerPartOfSequence = true;
    }
    return theIsAnyTriggerPartOfSequence;
  }
  
  /**
   * The step operations of the install sequence are executed. The result is sent as 
   * notification to the UpgradeCoordinator; a failure is thrown as InstallException instead.
   * 
   * @param anInstallSequenceProxyInterface contains the new InstallSequence data parsed from the UCF files.
   * @param anUpgradeLogicProxyInterface contains the new UpgradeLogic data parsed from the UCF files.
   * @param aLoadModulesProxyInterface contains the new LoadModules data parsed from the UCF files.
   * @param anInitUP_Information contains the data required to initiate the UpgradePackageMo object.
   * @param aForcedInstallRequest indicates if the current request is a forced installation
   * @param aFromVersionInformation contains the from version information. 
   */
  private void doExecuteInstallSequence ( InstallSequenceProxyInterface anInstallSequenceProxyInterface,
                                          UpgradeLogicProxyInterface anUpgradeLogicProxyInterface,
                                          LoadModulesProxyInterface aLoadModulesProxyInterface,
                                          InitUP_Information anInitUP_Information,
                                          boolean aForcedInstallRequest,
                                          FromVersionInformation aFromVersionInformation ) throws InstallException {
     if (Trace.valid(this.getClass(), 20)) {
      Trace.debug( this.getClass(),
                   20,
                   "doExecuteInstallSequence(InstallSequenceProxyInterface anInstallSequenceProxyInterface, UpgradeLogicProxyInterfaceanUpgradeLogicProxyInterface, LoadModulesProxyInterface aLoadModulesProxyInterface, InitUP_Information anInitUP_Information, boolean aForcedInstallRequest, FromVersionInformation aFromVersionInformation)",
                   "anInstallSequenceProxyInterface: " + anInstallSequenceProxyInterface +
                   "\n\tanUpgradeLogicProxyInterface: " + anUpgradeLogicProxyInterface +
                   "\n\taLoadModulesProxyInterface: " + aLoadModulesProxyInterface +
                   "\n\tanInitUP_Information: " + anInitUP_Information +
                   "\n\taForcedInstallRequest: " + aForcedInstallRequest +
                   "\n\taFromVersionInformation: " + aFromVersionInformation );
    }
    try {
      // These texts are logged only when there is no sequence proxy; the loop below still runs
      // through the InstallSequenceHandler, but step labels are then not published.
      String aSequenceLabel = "None (No sequence defined)";
      String anAllLabels = "None (No sequence defined)";
      
      if ( anInstallSequenceProxyInterface != null ) {
        aSequenceLabel = anInstallSequenceProxyInterface.getLabel();
        anAllLabels = anInstallSequenceProxyInterface.getAllCaseValues().toString();
      }
      Trace.log1( this.getClass(),
                  "doExecuteInstallSequence(InstallSequenceProxyInterface anInstallSequenceProxyInterface, UpgradeLogicProxyInterfaceanUpgradeLogicProxyInterface, InitUP_Information anInitUP_Information, boolean aForcedInstallRequest, FromVersionInformation aFromVersionInformation)",
                  "Starts to execute the install sequence operations" +
                  "\n\tLabel: " + aSequenceLabel +
                  "\n\tAll case values: " + anAllLabels );
      
      // The handler yields the steps through hasNext and nextExecuteableStepOperation, and
      // receives the request's executed step label through setExectedStepLabel before the loop
      // starts.
      InstallSequenceHandler aInstallSequenceHandler = new InstallSequenceHandler ( anInstallSequenceProxyInterface, anUpgradeLogicProxyInterface, aLoadModulesProxyInterface, anInitUP_Information, aForcedInstallRequest );
      String anExecutedStepLabel = anInitUP_Information.getUP_InstallRequestEvent().getExecutedStepLabel();
      
      // A fresh install publishes the total step count, the request's action ID and the forced
      // flag. A resumed install, with a non-empty executed step label, publishes none of these and
      // instead loads the UP's load modules into the dynamic class path before any step runs.
      if ( anExecutedStepLabel.equals ( EMPTY_STRING ) ) {
        ProgressInformationHandler.instance().firePropertyChange( NotifyingSystemUpgradePropertyName.TotalNumberofStepsInSequence,
                                                                  new TotalNumberOfStepsInSequence ( this, 
                                                                                                     aInstallSequenceHandler.getTotaNumberOfStepsInSequence() ) );
        ProgressInformationHandler.instance().firePropertyChange( NotifyingSystemUpgradePropertyName.OngoingActionID,
                                                                  new OngoingActionID_Information ( this, 
                                                                                                    anInitUP_Information.getUP_InstallRequestEvent().getActionID() ) );
        ProgressInformationHandler.instance().firePropertyChange( NotifyingSystemUpgradePropertyName.IsForcedInstall,
                                                                  new IsForcedInstallInformation ( this, 
                                                                                                   aForcedInstallRequest ) );
      } else {
        DynamicClassLoaderCentral.getInstance().loadLoadModulesInDynClassPath ( anInitUP_Information.getUP_InstallRequestEvent().getUpgradePackageMoExtended() );
      }
      // Step numbering continues from the number stored in the request, and the counter is
      // incremented before each publication: with a stored 0 the steps are published as 1, 2, 3;
      // with a stored 3 the first step run here is published as 4.
      int aCurrentStepNumber = anInitUP_Information.getUP_InstallRequestEvent().getCurrentStepNumberInSequence();
      ExecuteableStepOperationInterface anLastExecuteableStepOperationInterface = null;
      
      aInstallSequenceHandler.setExectedStepLabel ( anInitUP_Information.getUP_InstallRequestEvent().getExecutedStepLabel() );
      // The cancel flag is read only between steps, so a cancel never interrupts a running
      // executeOp; a step that throws leaves the loop at once and is turned into an
      // InstallException below.
      while ( ( aInstallSequenceHandler.hasNext() ) &&
              !myIsCancelInstallRequested ) {
        // Passing the previous operation, which is null only on the first pass, lets
        // logInstallSequenceInfo log and publish the sequence label just once per run.
        this.logInstallSequenceInfo ( anLastExecuteableStepOperationInterface, anInstallSequenceProxyInterface, anInitUP_Information.getUP_InstallRequestEvent().getExecutedStepLabel() );
        
        ExecuteableStepOperationInterface anExecuteableStepOperationInterface = aInstallSequenceHandler.nextExecuteableStepOperation();
        anLastExecuteableStepOperationInterface = anExecuteableStepOperationInterface;
        
        if (Trace.valid(this.getClass(), 22)) {
          Trace.debug( this.getClass(),
                       22,
                       "doExecuteInstallSequence(InstallSequenceProxyInterface anInstallSequenceProxyInterface, UpgradeLogicProxyInterfaceanUpgradeLogicProxyInterface, InitUP_Information anInitUP_Information, boolean aForcedInstallRequest, FromVersionInformation aFromVersionInformation)",
                       "Start to execute the step operation" +
                       "\n\ttheExecuteableStepOperation " + anExecuteableStepOperationInterface );
        }
        ProgressInformationHandler.instance().firePropertyChange( NotifyingSystemUpgradePropertyName.CurrentStepNumberInSequence,
                                                                  new CurrentStepNumberInSequence ( this, 
                                                                                                    ++aCurrentStepNumber ) );
        // StepLabel is published twice per step, with OnlyAVC before executeOp and with OnlyValue
        // after it, so a failing step leaves only the first publication; both are skipped when
        // there is no sequence proxy.
        if ( anInstallSequenceProxyInterface != null ) {
          ProgressInformationHandler.instance().firePropertyChange( NotifyingSystemUpgradePropertyName.StepLabel,
                                                                    new StepLabelEvent ( this, 
                                                                                         anExecuteableStepOperationInterface.getStepLabel(),
                                                                                         ValueAVC_Property.OnlyAVC ) );
        }
        anExecuteableStepOperationInterface.executeOp ();
        if ( anInstallSequenceProxyInterface != null ) {
          ProgressInformationHandler.instance().firePropertyChange( NotifyingSystemUpgradePropertyName.StepLabel,
                                                                    new StepLabelEvent ( this, 
                                                                                         anExecuteableStepOperationInterface.getStepLabel(),
                                                                                         ValueAVC_Property.OnlyValue ) );
        }
      }
      // On the normal path the load modules are unloaded before the response is sent; the finally
      // block unloads again on every path, failures included.
      DynamicClassLoaderCentral.getInstance().unloadAllLoadModules ( anInitUP_Information.getUP_InstallRequestEvent().getUpgradePackageMoExtended() );
      
      // The cancel flag is read again here: a cancel set before the first step or during the last
      // one gives code 887 and an InstallRejectedEvent even though the loop ended normally;
      // otherwise code 992 and an InstallConfirmedEvent are sent.
      if ( !myIsCancelInstallRequested ) {
        UpgradeCoordinator.instance().installProgressInformation( new ActionEvent ( this, 992, "" ) );
        UpgradeCoordinator.instance().installResponse ( new InstallConfirmedEvent ( this ) );
      } else {
        UpgradeCoordinator.instance().installProgressInformation( new ActionEvent ( this, 887, null ) );
        UpgradeCoordinator.instance().installResponse ( new InstallRejectedEvent ( this ) );
      }
    } catch ( NoSuchElementException anNoSuchElementException ) {
      // The failure is rethrown as InstallException; the catch block in handleInstallRequest
      // sends the rejection.
      throw new InstallException ( anNoSuchElementException.toString () );
    } catch ( ExecuteableOperationException anExecuteableOperationException ) {
      // Step failures are reported by handleInstallRequest, which answers this InstallException
      // with code 993; only the text of the original exception survives, not its type or stack.
      throw new InstallException ( anExecuteableOperationException.toString () );
    } catch ( Throwable anThrowable ) {
      Trace.error( this.getClass(),
                   "doExecuteInstallSequence(InstallSequenceProxyInterface anInstallSequenceProxyInterface, UpgradeLogicProxyInterface anUpgradeLogicProxyInterface, LoadModulesProxyInterface aLoadModulesProxyInterface, InitUP_Information anInitUP_Information, boolean aForcedInstallRequest, FromVersionInformation aFromVersionInformation)",
                   "anInstallSequenceProxyInterface: " + anInstallSequenceProxyInterface +
                   "\n\tThrowable caught.",
                   anThrowable );
      throw new InstallException ( anThrowable.toString () );
    } finally {
      try {
        // A failing unload is only traced so that the CRL and certificate unloading below still
        // runs on every path.
        DynamicClassLoaderCentral.getInstance().unloadAllLoadModules ( anInitUP_Information.getUP_InstallRequestEvent().getUpgradePackageMoExtended() );
      } catch ( Throwable anThrowable ) {
        Trace.error( this.getClass(),
                     "doExecuteInstallSequence(InstallSequenceProxyInterface anInstallSequenceProxyInterface, UpgradeLogicProxyInterfaceanUpgradeLogicProxyInterface, InitUP_Information anInitUP_Information, boolean aForcedInstallRequest, FromVersionInformation aFromVersionInformation)",
                     "Throwable caught when trying to unload any dynamic loaded classes",
                     anThrowable );
      }
      // Takes the MO from the request's upgradePackageMO field, while the unload calls above use
      // getUpgradePackageMoExtended.
      UpgradePackageMoImpl anUpgradePackageMO = anInitUP_Information.getUP_InstallRequestEvent().upgradePackageMO;
      CrlAndCertificateUnloader aCrlAndCertificateUnloader = new CrlAndCertificateUnloader();
      aCrlAndCertificateUnloader.unloadCrlsAndCertificatesForToState ( anUpgradePackageMO );
    }
  }

  /**
   * The executed operation is logged to notify the execution order of operations.<br> 
   *  
   * @param anLastExecuteableStepOperationInterface is the last handled executable step operation
   * @param anInstallSequenceProxyInterface contains the InstallSequence data.
   * @param anExecutedStepLabel contains the step label that shall be inserted before the ongoing step.
   */
  private void logInstallSequenceInfo ( ExecuteableStepOperationInterface anLastExecuteableStepOperationInterface, InstallSequenceProxyInterface anInstallSequenceProxyInterface, String anExecutedStepLabel ) {
    // Acts only on the first loop pass: it logs the sequence label or, for a null sequence, writes
    // a test-log line. SequenceLabel is published only for a fresh install, so a resumed install
    // does not publish it again.
    if ( anLastExecuteableStepOperationInterface == null ) { 
      if ( anInstallSequenceProxyInterface != null ) {
        Trace.log1( this.getClass(),
                    "logInstallSequenceInfo (ExecuteableStepOperationInterface anExecuteableStepOperationInterface, InstallSequenceProxyInterface anInstallSequenceProxyInterface)",
                    "Execution of install using the specified InstallSequence with label: " + anInstallSequenceProxyInterface.getLabel() );
        if ( ( anInstallSequenceProxyInterface != null ) &&
               anExecutedStepLabel.equals ( EMPTY_STRING ) ) {
          ProgressInformationHandler.instance().firePropertyChange( NotifyingSystemUpgradePropertyName.SequenceLabel,
                                                                     new SequenceLabel ( this, 
                                                                                         anInstallSequenceProxyInterface.getLabel() ) );
        }
      } else {
        Trace.suTestLog( this.getClass(),
                         "logInstallSequenceInfo (ExecuteableStepOperationInterface anExecuteableStepOperationInterface, InstallSequenceProxyInterface anInstallSequenceProxyInterface)",
                         "Execution of install when no InstallSequence has been defined for current from version." );
      }
    }
  }
  
  /**
   * The InitiateHandler is used to carry out the initiation of the UpgradePackage MO
   * when the requested type of UP is undefined. The UCF is then prepared.
   * 
   * @param anInstallRequestEvent is the InstallRequestEvent object received on reception of the Installcommand.
   * @return anInitUP_Information is an object of the data used to execute the install sequence.
   */
  private InitUP_Information initUP ( UP_InstallRequestEvent anInstallRequestEvent ) throws UCF_ValidationException, InitiateException, ChecksumException {
     if (Trace.valid(this.getClass(), 20)) {
      Trace.debug( this.getClass(),
                   20,
                   "initUP(UP_InstallRequestEvent anInstallRequestEvent)",
                   "anInstallRequestEvent: " + anInstallRequestEvent );
    }
    InitUP_Information theInitUP_Information = null;
    
    try {
      
      // Compares numeric values rather than instances. Only an Undefined requested type triggers
      // initiation, which receives the original UCF path as a File, the document number and
      // revision, the FTP UCF path and the Install action type.
      if ( anInstallRequestEvent.getRequestedTypeOfUP().getValue() == RequestedTypeOfUP.Undefined.getValue() ) {
        InitiateHandler anInitiateHandler = new InitiateHandler ();
        anInitiateHandler.initiateUP ( anInstallRequestEvent.getUpgradePackageMoExtended(),
                                       new File ( anInstallRequestEvent.upgradePackageOriginalUCF_Path ),
                                       anInstallRequestEvent.upgradePackageDocumentNumber,
                                       anInstallRequestEvent.upgradePackageDocumentRevision,
                                       anInstallRequestEvent.ftpServerInformation.ftpServerUCF_Path,
                                       ActionResultDataTypeOfInvokedActionValue.Install );
        // After initiation the request is updated in place from the MO: type, requested type, HSI
        // variant and activated type. prepareUCF below therefore sees the resolved requested type
        // instead of Undefined, and the same event object is later reached through
        // InitUP_Information.
        anInstallRequestEvent.upgradePackageType = anInstallRequestEvent.getUpgradePackageMoExtended().getTypeOfUpgradePackage( null );
        anInstallRequestEvent.setRequestedTypeOfUP( RequestedTypeOfUP.getInstance( anInstallRequestEvent.getUpgradePackageMoExtended().getRequestedTypeOfUP( null ) ) );
        anInstallRequestEvent.setHSI_Variant(
        		anInstallRequestEvent.getUpgradePackageMoExtended().getHsiVariantInternal());
        anInstallRequestEvent.activatedTypeOfUP = ActivatedTypeOfUP.getInstance( anInstallRequestEvent.getUpgradePackageMoExtended().getActivatedTypeOfUP( null ) );
      }
      // Runs for every request reaching initUP, initiated or not; its result is combined with the
      // request into the returned InitUP_Information.
      UP_AndLM_Information theUP_AndLM_Information = this.prepareUCF ( anInstallRequestEvent );
      theInitUP_Information = new InitUP_Information ( anInstallRequestEvent, theUP_AndLM_Information );
      
      if (Trace.valid(this.getClass(), 21)) {
        Trace.debug( this.getClass(),
                     21,
                     "initUP(UP_InstallRequestEvent anInstallRequestEvent)",
                     "RETURNS - theInitUP_Information: " + theInitUP_Information );
      }
    } catch ( UCF_ValidationException anUCF_ValidationException ) {
      throw anUCF_ValidationException;
    } catch ( InitiateException anInitiateException ) {
      throw anInitiateException;
    } catch ( ChecksumException anChecksumException ) {
      // A ChecksumException is recreated from its text, so the caller gets the message but not the
      // original stack; a ChecksumHandlerException is converted into ChecksumException the same
      // way.
      throw new ChecksumException ( anChecksumException.toString() );
    } catch ( ChecksumHandlerException anChecksumHandlerException ) {
      throw new ChecksumException ( anChecksumHandlerException.toString() );
    } catch ( InstallException anInstallException ) {
      // An InstallException, which prepareUCF throws for its own failures, is reported as an
      // InitiateException, so handleInstallRequest answers it with code 859 and not 993.
      throw new InitiateException ( anInstallException.toString() );
    }  catch ( Throwable anThrowable ) {
      Trace.error( this.getClass(),
                   "initUP(UP_InstallRequestEvent anInstallRequestEvent)",
                   "anInstallRequestEvent: " + anInstallRequestEvent +
                   "\n\tThrowable caught.",
                   anThrowable );
      // Every other Throwable also becomes an InitiateException, so initUP only ever throws its
      // three declared types.
      throw new InitiateException ( anThrowable.toString() );
    }
    return theInitUP_Information;
  }
  
  /**
   * A instance of the UpgradeControlFileTransformer is instantiated. The upgrade
   * control files are requested to be correctly prepared.
   * The result is returned as an UP_AndLM_Information object.
   * 
   *  @param anInstallRequestEvent is the UpgradePackageEvent event received for validation and parsing.
   */
  private UP_AndLM_Information prepareUCF ( UP_InstallRequestEvent anInstallRequestEvent ) throws InstallException, ChecksumHandlerException {
     if (Trace.valid(this.getClass(), 20)) {
      Trace.debug( this.getClass(),
                   20,
                   "prepareUCF(UP_InstallRequestEvent anUP_InstallRequestEvent)",
                   "anUP_InstallRequestEvent: " + anInstallRequestEvent );
    }
    UpgradePackageControlFileTransformer anUpgradePackageControlFileTransformer = null;
    UP_AndLM_Information theUP_AndLM_Information = null;
    
    try {
      anUpgradePackageControlFileTransformer = new UpgradePackageControlFileTransformer ();
      // The requested type passed here is the one initUP resolved from the MO when initiation
      // happened; the other arguments come straight from the request, including both UCF paths and
      // the FTP UCF path.
      theUP_AndLM_Information = anUpgradePackageControlFileTransformer.prepareControlFile ( anInstallRequestEvent.upgradePackageDocumentNumber,
                                                                                              anInstallRequestEvent.upgradePackageDocumentRevision,
                                                                                              anInstallRequestEvent.upgradePackageProductName,
                                                                                              anInstallRequestEvent.upgradePackageProductionDate,
                                                                                              anInstallRequestEvent.upgradePackageOriginalUCF_Path,
                                                                                              anInstallRequestEvent.upgradePackageUCF_Path,
                                                                                              anInstallRequestEvent.upgradePackageMO,
                                                                                              anInstallRequestEvent.getRequestedTypeOfUP(),
                                                                                              anInstallRequestEvent.ftpServerInformation.ftpServerUCF_Path );
      if (Trace.valid(this.getClass(), 21)) {
        Trace.debug( this.getClass(),
                     21,
                     "prepareUCF(InstallRequestEvent anUP_InstallRequestEvent)",
                     "\n\tRETURNS (theUP_AndLM_Information): " + theUP_AndLM_Information );
      }
    } catch ( InstallException anInstallException ) {
      // InstallException and ChecksumHandlerException pass through unchanged for initUP to map;
      // any other Throwable becomes an InstallException whose text names this class and method.
      throw anInstallException;
    } catch ( ChecksumHandlerException anChecksumHandlerException ) {
      throw anChecksumHandlerException;
    } catch ( Throwable anThrowable ) {
      Trace.error( this.getClass(),
                   "prepareUCF(InstallRequestEvent anUP_InstallRequestEvent)",
                   "At preparation of the UCF a Throwable was caught." +
                   "\n\tanUP_InstallRequestEvent: " + anInstallRequestEvent +
                   "\n\tThrowable message: " + anThrowable,
                   anThrowable );
      throw new InstallException ( "Class name: " + this.getClass().getName() + 
                                   "\n\tMethod: prepareUCF(InstallRequestEvent anUP_InstallRequestEvent" + 
                                   "\n\tAt preparation of the UCF a Throwable was caught." + 
                                   "\n\tanUP_InstallRequestEvent: " + anInstallRequestEvent +
                                   "\n\tThrowable message: " + anThrowable );
    }
    return theUP_AndLM_Information;
  }
  
  /**
   * Verification is made if a PreUpgrade of SU is required at installation.
   * 
   * @param anInstallSequenceProxyInterface is the newly prepared InstallSequenceProxyInterface object.
   * @param aToUpgradeLogicProxyInterface contains the to version upgradeLogic data parsed from the UCF files.
   * @param aFromSU_LogicCompatibilityIndex is the from version from the UCF file.
   * @param anIsOverrideForcedPreUpgrade override forced PreUpgrade if set to true
   * @return theIsPreUpgradeOfSU_Required is set to true if a PreUpgrade of SU is required otherwise it set to false.
   */
  private boolean isSU_ToBePreUpgradedFirstOfAll ( InstallSequenceProxyInterface anInstallSequenceProxyInterface, 
                                                   UpgradeLogicProxyInterface aToUpgradeLogicProxyInterface, 
                                                   int aFromSU_LogicCompatibilityIndex,
                                                   boolean anIsOverrideForcedPreUpgrade ) throws InstallException {
     if (Trace.valid(this.getClass(), 20)) {
      Trace.debug( this.getClass(),
                   20,
                   "isSU_ToBePreUpgradedFirstOfAll(InstallSequenceProxyInterface anInstallSequenceProxyInterface, UpgradeLogicProxyInterface aToUpgradeLogicProxyInterface, int aFromSU_LogicCompatibilityIndex, boolean anIsOverrideForcedPreUpgrade)",
                   "anInstallSequenceProxyInterface: " + anInstallSequenceProxyInterface +
                   "\n\taToUpgradeLogicProxyInterface: " + aToUpgradeLogicProxyInterface +
                   "\n\taFromSU_LogicCompatibilityIndex: " + aFromSU_LogicCompatibilityIndex +
                   "\n\tanIsOverrideForcedPreUpgrade: " + anIsOverrideForcedPreUpgrade );
    }
    boolean theIsPreUpgradeOfSU_Required = false;
    try {
      // Returns false without examining any step when there is no sequence or the from SU logic
      // compatibility index is -1; unlike isSU_ToBePreUpgradedAtAll, the pre-upgrade state of the
      // request is not considered here.
      if ( ( anInstallSequenceProxyInterface != null ) &&
             ( aFromSU_LogicCompatibilityIndex != -1 ) ) { 
        // Only the first step is examined, so a pre-upgrade operation later in the sequence never
        // makes this method return true.
        OperationInterface anOperationInterface = anInstallSequenceProxyInterface.getFirstStep ().getOperation();
        
        if ( anOperationInterface instanceof PreUpgradeSuInterface ) {
          PreUpgradeSuInterface aPreUpgradeSuInterface = (PreUpgradeSuInterface) anOperationInterface;
          
          FromVersionHandler aFromVersionHandler = new FromVersionHandler ();
          theIsPreUpgradeOfSU_Required = aFromVersionHandler.isPreUpgradeSuRequired ( aFromSU_LogicCompatibilityIndex, 
                                                                                      1, 
                                                                                      aToUpgradeLogicProxyInterface.getCompatibilityIndex(), 
                                                                                      aPreUpgradeSuInterface.getPhase(), 
                                                                                      aPreUpgradeSuInterface.isForcedPreUpgrade(),
                                                                                      anIsOverrideForcedPreUpgrade );
          if ( theIsPreUpgradeOfSU_Required ) {
            Collection anAllUpgradePackageLoadModules = aToUpgradeLogicProxyInterface.getLoadModules ();
            
            // Even when FromVersionHandler requires it, the pre-upgrade is dropped once the load
            // module handler reports that the adm class path contains the upgrade logic's load
            // modules; this is the same test isSU_LMsInClassPath makes.
            if ( ServiceFinder.getLoadModuleMO_HandlerInterface().contains ( ServiceFinder.getJvmMO_HandlerInterface().getAdmClassPath (), anAllUpgradePackageLoadModules ) ) {
              theIsPreUpgradeOfSU_Required = false;
            } 
          }
        }
      }
      if (Trace.valid(this.getClass(), 20)) {
        Trace.debug( this.getClass(),
                     20,
                     "isSU_ToBePreUpgradedFirstOfAll(FromVersionInformation aFromversionInformation, boolean anIsOverrideForcedPreUpgrade)",
                     "RETURNS - theIsPreUpgradeOfSU_Required: " + theIsPreUpgradeOfSU_Required );
      }
    } catch ( Throwable anThrowable ) {
      Trace.error( this.getClass(),
                   "isSU_ToBePreUpgradedFirstOfAll(FromVersionInformation aFromversionInformation, boolean anIsOverrideForcedPreUpgrade)",
                   "anInstallSequenceProxyInterface: " + anInstallSequenceProxyInterface +
                   "\n\taFromSU_LogicCompatibilityIndex: " + aFromSU_LogicCompatibilityIndex +
                   "\n\tanIsOverrideForcedPreUpgrade: " + anIsOverrideForcedPreUpgrade +
                   "\n\tThrowable caught",
                   anThrowable  );
      // Any failure while reading the step or calling the handlers becomes an InstallException,
      // which handleInstallRequest answers with code 993.
      throw new InstallException ( anThrowable.toString() );
    }
    
    return theIsPreUpgradeOfSU_Required;
  }
  
  /**
   * Verification is made if a PreUpgrade of SU is required at installation.
   * 
   * @param anInstallSequenceProxyInterface is the newly prepared InstallSequenceProxyInterface object.
   * @param aToUpgradeLogicProxyInterface contains the to version upgradeLogic data parsed from the UCF files.
   * @param aFromSU_LogicCompatibilityIndex is the from version from the UCF file.
   * @param aPreUpgradeState contains the preUpgrade state
   * @param anIsOverrideForcedPreUpgrade override forced PreUpgrade if set to true
   * @return theIsPreUpgradeOfSU_Required is set to true if a PreUpgrade of SU is required otherwise it set to false.
   */
  private boolean isSU_ToBePreUpgradedAtAll ( InstallSequenceProxyInterface anInstallSequenceProxyInterface, 
                                              UpgradeLogicProxyInterface aToUpgradeLogicProxyInterface, 
                                              int aFromSU_LogicCompatibilityIndex,
                                              int aPreUpgradeState,
                                              boolean anIsOverrideForcedPreUpgrade ) throws InstallException {
     if (Trace.valid(this.getClass(), 20)) {
      Trace.debug( this.getClass(),
                   20,
                   "isSU_ToBePreUpgradedAtAll(InstallSequenceProxyInterface anInstallSequenceProxyInterface, UpgradeLogicProxyInterface aToUpgradeLogicProxyInterface, int aFromSU_LogicCompatibilityIndex, int aPreUpgradeState, boolean anIsOverrideForcedPreUpgrade)",
                   "anInstallSequenceProxyInterface: " + anInstallSequenceProxyInterface +
                   "\n\taToUpgradeLogicProxyInterface: " + aToUpgradeLogicProxyInterface +
                   "\n\taFromSU_LogicCompatibilityIndex: " + aFromSU_LogicCompatibilityIndex +
                   "\n\taPreUpgradeState: " + aPreUpgradeState +
                   "\n\tanIsOverrideForcedPreUpgrade: " + anIsOverrideForcedPreUpgrade );
    }
    boolean theIsPreUpgradeOfSU_Required = false;
    OperationInterface anOperationInterface = null;
    
    try {
      // Returns false without looking at steps when there is no sequence, the request's
      // pre-upgrade state is 2, or the from SU logic compatibility index is -1.
      if ( ( anInstallSequenceProxyInterface != null ) &&
             ( aPreUpgradeState != 2 ) &&
             ( aFromSU_LogicCompatibilityIndex != -1 ) ) { 
        InstallStepInterface anInstallStepInterface = anInstallSequenceProxyInterface.getFirstStep();
        anOperationInterface = anInstallStepInterface.getOperation();
        FromVersionHandler aFromVersionHandler = new FromVersionHandler ();
        PreUpgradeSuInterface aPreUpgradeSuInterface = null;
        
        if ( anOperationInterface instanceof PreUpgradeSuInterface ) {
          aPreUpgradeSuInterface = (PreUpgradeSuInterface) anOperationInterface;
          // The same FromVersionHandler decision as in the first-of-all check, fed with the fixed
          // 1, the target compatibility index and the operation's phase and forced setting.
          theIsPreUpgradeOfSU_Required = aFromVersionHandler.isPreUpgradeSuRequired ( aFromSU_LogicCompatibilityIndex, 1, aToUpgradeLogicProxyInterface.getCompatibilityIndex(), aPreUpgradeSuInterface.getPhase(), aPreUpgradeSuInterface.isForcedPreUpgrade(), anIsOverrideForcedPreUpgrade );
          
          // The InstallSequence defines that the PRE SU UPGRADE is the first 
          // operation but it does not implies that required SU LMs are 
          // available on the node.
          if ( theIsPreUpgradeOfSU_Required ) {
            // A true answer from FromVersionHandler survives only if isSU_LMsInClassPath also
            // returns true, that is if the load modules are not yet in the adm class path.
            theIsPreUpgradeOfSU_Required = this.isSU_LMsInClassPath ( aToUpgradeLogicProxyInterface );
          }
        }
        
        // Also reached when the first step required a pre-upgrade whose load modules are already
        // in the class path; the scan then looks for a later pre-upgrade step.
        if ( !theIsPreUpgradeOfSU_Required ) {
          // Verifies if any subsequent step operation instance of PreUpgradeSuInterface or not.
          // Only the first subsequent PreUpgradeSuInterface operation is verified.
          for ( int i = 1; i < anInstallSequenceProxyInterface.getNumberOfSteps (); i++ ) {
            // Each step is found from the label of the one before. With getNumberOfSteps returning
            // 4, the loop makes at most three getNextStep calls, walking steps two to four.
            anInstallStepInterface = anInstallSequenceProxyInterface.getNextStep ( anInstallStepInterface.getLabel () );
            if ( anInstallStepInterface != null ) {
              anOperationInterface = anInstallStepInterface.getOperation();
              
              if ( anOperationInterface instanceof PreUpgradeSuInterface ) {
                aPreUpgradeSuInterface = (PreUpgradeSuInterface) anOperationInterface;
                theIsPreUpgradeOfSU_Required = aFromVersionHandler.isPreUpgradeSuRequired ( aFromSU_LogicCompatibilityIndex, 1, aToUpgradeLogicProxyInterface.getCompatibilityIndex(), aPreUpgradeSuInterface.getPhase(), aPreUpgradeSuInterface.isForcedPreUpgrade(), anIsOverrideForcedPreUpgrade );
                if ( theIsPreUpgradeOfSU_Required ) {
                  theIsPreUpgradeOfSU_Required = this.isSU_LMsInClassPath ( aToUpgradeLogicProxyInterface );
                }
                break;
              }
            }
          }
        }
      }
      if (Trace.valid(this.getClass(), 21)) {
        Trace.debug( this.getClass(),
                     21,
                     "isSU_ToBePreUpgradedAtAll(InstallSequenceProxyInterface anInstallSequenceProxyInterface, UpgradeLogicProxyInterface aToUpgradeLogicProxyInterface, int aFromSU_LogicCompatibilityIndex, int aPreUpgradeState, boolean anIsOverrideForcedPreUpgrade)",
                     "RETURNS - theIsPreUpgradeOfSU_Required: " + theIsPreUpgradeOfSU_Required );
      }
    } catch ( Throwable anThrowable ) {
      Trace.error( this.getClass(),
                   "isSU_ToBePreUpgradedAtAll(InstallSequenceProxyInterface anInstallSequenceProxyInterface, UpgradeLogicProxyInterface aToUpgradeLogicProxyInterface, int aFromSU_LogicCompatibilityIndex, int aPreUpgradeState, boolean anIsOverrideForcedPreUpgrade)",
                   "anInstallSequenceProxyInterface: " + anInstallSequenceProxyInterface +
                   "\n\taToUpgradeLogicProxyInterface: " + aToUpgradeLogicProxyInterface +
                   "\n\taFromSU_LogicCompatibilityIndex: " + aFromSU_LogicCompatibilityIndex +
                   "\n\taPreUpgradeState: " + aPreUpgradeState +
                   "\n\tanIsOverrideForcedPreUpgrade: " + anIsOverrideForcedPreUpgrade +
                   "\n\tThrowable caught",
                   anThrowable  );
      // Failures while walking the steps or calling the handlers become an InstallException, which
      // handleInstallRequest answers with code 993.
      throw new InstallException ( anThrowable.toString() );
    }
    return theIsPreUpgradeOfSU_Required;
  }

  /*
   * Verifies if required SU LMs are available on the node, i.e. adm class path.
   * 
   * @param aToUpgradeLogicProxyInterface is is the upgrade logic data parsed from the UCF.
   * @return the test result (true if not available on the node).
   */
  private boolean isSU_LMsInClassPath ( UpgradeLogicProxyInterface aToUpgradeLogicProxyInterface ) throws InstallException {
    if (Trace.valid(this.getClass(), 20)) {
      Trace.debug( this.getClass(),
                   20,
                   "isSU_LMsInClassPath(UpgradeLogicProxyInterface aToUpgradeLogicProxyInterface)",
                   "aToUpgradeLogicProxyInterface: " + aToUpgradeLogicProxyInterface );
    }
    // Starts true and becomes false only when the load module handler confirms that the adm class
    // path contains the upgrade logic's load modules, so true means a pre-upgrade is still needed.
    boolean theIsPreUpgradeOfSU_Required = true;
    
    try {
      Collection anAllUpgradePackageLoadModules = aToUpgradeLogicProxyInterface.getLoadModules ();
      
      if ( ServiceFinder.getLoadModuleMO_HandlerInterface().contains ( ServiceFinder.getJvmMO_HandlerInterface().getAdmClassPath (), anAllUpgradePackageLoadModules ) ) {
        theIsPreUpgradeOfSU_Required = false;
      }
    } catch ( Throwable anThrowable ) {
      Trace.error( this.getClass(),
                   "isSU_ToBePreUpgradedAtAll(UpgradeLogicProxyInterface aToUpgradeLogicProxyInterface)",
                   "aToUpgradeLogicProxyInterface: " + aToUpgradeLogicProxyInterface +
                   "\n\tThrowable caught",
                   anThrowable );
      throw new InstallException ( anThrowable.toString() );
    }
    return theIsPreUpgradeOfSU_Required;
  }
  
  /**
   * Method verifies that the upgrade control files (original UCF and UCF) are consistent i.e. correct.
   * If any of the files are not consistent, a checksum exception will be thrown.
   * Setting force flag "supports" scenario where installation is initiated with force, forcing 
   * overwrite of UCF file in case of checksum problem.
   * In case checksum problem of the original UCF the file is redownloaded.
   * 
   * @param anUP_InstallRequestEvent is the data received in the InstallRequestEvent event.
   * @param aForcedInstallRequest is set to true if a forced install is handled.
   * @exception throws ChecksumException 
   */
  private void handleUcfConsistency ( UP_InstallRequestEvent anUP_InstallRequestEvent, boolean aForcedInstallRequest ) throws ChecksumException {
     if (Trace.valid(this.getClass(), 20)) {
      Trace.debug( this.getClass(),
                   20,
                   "handleUcfConsistency(UP_InstallRequestEvent anUP_InstallRequestEvent, boolean aForcedInstallRequest)",
                   "anUP_InstallRequestEvent: " + anUP_InstallRequestEvent +
                   "\n\taForcedInstallRequest: " + aForcedInstallRequest );
    }
    UCF_ControlResultContainer anUCF_ControlResultContainer = null;
    ChecksumHandler anChecksumHandler = new ChecksumHandler ();
    
    try {
      // The checksums are computed through the UP MO of the request and returned in one container;
      // any mismatch is handed to handleUcfInconsistency, which repairs the file or throws.
      anUCF_ControlResultContainer = anChecksumHandler.checksumUCF( anUP_InstallRequestEvent.getUpgradePackageMoExtended() );
      
      if ( !anUCF_ControlResultContainer.isChecksumOK () ) {
        this.handleUcfInconsistency ( anUP_InstallRequestEvent, aForcedInstallRequest, anUCF_ControlResultContainer );
      } else if (Trace.valid(this.getClass(), 22)) {
        Trace.debug( this.getClass(),
                     22,
                     "handleUcfConsistency(UP_InstallRequestEvent anUP_InstallRequestEvent, boolean aForcedInstallRequest)",
                     "Both UCF files are consistent for UP MO: " + anUP_InstallRequestEvent.getUpgradePackageMoExtended().getLocalDistinguishedName() );
      }
    } catch ( ChecksumException anChecksumException ) {
      // A ChecksumException from the repair passes through unchanged; ChecksumHandlerException and
      // any other Throwable become ChecksumException, so this method only throws that type and
      // handleInstallRequest answers with code 852.
      throw anChecksumException;
    } catch ( ChecksumHandlerException anChecksumHandlerException ) {
      throw new ChecksumException ( "Failed to check the UCF consistency, ChecksumHandlerException caught. " +
                                    "Exception info: " + anChecksumHandlerException.toString() );
    } catch ( Throwable anThrowable ) {
      Trace.error( this.getClass(),
                   "handleUcfConsistency(UP_InstallRequestEvent anUP_InstallRequestEvent, boolean aForcedInstallRequest)",
                   "Failed to check the UCF consistency during install, Throwable caught.",
                   anThrowable );
      throw new ChecksumException ( "Failed to check the UCF consistency, Throwable caught. " +
                                    "Exception info: " + anThrowable.toString() );
    }
    
  }
  
  /**
   * Handles inconsistent upgrade control files. At forced install a corrupt original UCF
   * is downloaded again from the ftp server and a corrupt UCF of a non delta UP is replaced
   * with a copy of the original UCF, otherwise a ChecksumException is thrown.
   * 
   * @param anUP_InstallRequestEvent is the data received in the InstallRequestEvent event.
   * @param aForcedInstallRequest is set to true if a forced install is handled.
   * @param anUCF_ControlResultContainer contains the result of the checksum control.
   * @throws ChecksumException
   */
  private void handleUcfInconsistency ( UP_InstallRequestEvent anUP_InstallRequestEvent, boolean aForcedInstallRequest, UCF_ControlResultContainer anUCF_ControlResultContainer ) throws ChecksumException {
     if (Trace.valid(this.getClass(), 20)) {
      Trace.debug( this.getClass(),
                   20,
                   "handleUcfInconsistency(UP_InstallRequestEvent anUP_InstallRequestEvent, boolean aForcedInstallRequest, UCF_ControlResultContainer anUCF_ControlResultContainer)",
                   "anUP_InstallRequestEvent: " + anUP_InstallRequestEvent +
                   "\n\taForcedInstallRequest: " + aForcedInstallRequest +
                   "\n\tanUCF_ControlResultContainer: " + anUCF_ControlResultContainer );
    }
    // The original UCF is checked first; when it is corrupt, the UCF is not examined in this call,
    // so at forced install only the original is downloaded again even if the UCF is corrupt too.
    if ( !anUCF_ControlResultContainer.isUcfOrigFileChecksumOK () ) {
      if ( !aForcedInstallRequest ) {
        if (Trace.valid(this.getClass(), 22)) {
          Trace.debug( this.getClass(),
                       22,
                       "handleUcfInconsistency(UP_InstallRequestEvent anUP_InstallRequestEvent, boolean aForcedInstallRequest, UCF_ControlResultContainer anUCF_ControlResultContainer)",
                       "The current checksum of the original upgrade control file does not match the stored checksum at forced install." +
                       "\n\tanUCF_ControlResultContainer: " + anUCF_ControlResultContainer );
        }
        throw new ChecksumException ( "The current checksum of the original upgrade control file does not match the stored checksum at install. " +
                                      "\n\tFilepath: " + anUCF_ControlResultContainer.getCalculatedChecksumUCF_OrigResultInformation().getFilePath() +
                                      "\n\tChecksum in DB: " + anUCF_ControlResultContainer.getUCF_StoredOrigChecksum() +
                                      "\n\tCalculated checksum: " + anUCF_ControlResultContainer.getUCF_CalculatedOrigChecksum() );
      } else {
        Trace.info( this.getClass(),
                        "handleUcfInconsistency(UP_InstallRequestEvent anUP_InstallRequestEvent, boolean aForcedInstallRequest, UCF_ControlResultContainer anUCF_ControlResultContainer)",
                        "The checksum of upgrade control file does not match the original at forced install. The file will be downloaded again from the ftp server. " +
                        "\n\tCorrupt UCF file: " + anUCF_ControlResultContainer.getCalculatedChecksumUCF_OrigResultInformation().getFilePath() );
        this.downloadOriginalUcfFromFtpServer ( anUP_InstallRequestEvent );
      }
    } else if ( !anUCF_ControlResultContainer.isUcfFileChecksumOK () ) {
      // A corrupt UCF is handled only for a non-delta UP: without force it rejects the install,
      // with force the original UCF is copied over it.
      if ( !anUP_InstallRequestEvent.getRequestedTypeOfUP().isDelta() ) {
        if ( !aForcedInstallRequest ) {
          throw new ChecksumException ( "The current checksum of the upgrade control file does not match the stored checksum at install. " +
                                        "Filepath: " + anUCF_ControlResultContainer.getCalculatedChecksumUCFResultInformation().getFilePath() +
                                        "\n\tChecksum in DB: " + anUCF_ControlResultContainer.getUCF_StoredChecksum() +
                                        "\n\tCalculated checksum: " + anUCF_ControlResultContainer.getUCF_CalculatedChecksum() );
          
        } else {
          Trace.info( this.getClass(),
                      "handleUcfInconsistency(UP_InstallRequestEvent anUP_InstallRequestEvent, boolean aForcedInstallRequest, UCF_ControlResultContainer anUCF_ControlResultContainer)",
                      "The checksum of upgrade control file does not match the stored checksum at forced install. Replacing the file with a copy of the UCF original file. " +
                      "\n\tCorrupt UCF file: " + anUCF_ControlResultContainer.getCalculatedChecksumUCFResultInformation().getFilePath() );
          this.copyOriginalUcfToUcf ( anUP_InstallRequestEvent );
        }
      } else {
        // For a delta UP the corrupt UCF is only traced at level 40 and the install continues.
        if (Trace.valid(this.getClass(), 40)) {
          Trace.debug( this.getClass(),
                       40,
                       "handleUcfInconsistency(UP_InstallRequestEvent anUP_InstallRequestEvent, boolean aForcedInstallRequest, UCF_ControlResultContainer anUCF_ControlResultContainer)",
                       "UcfOriginal consistent but UCF is not during install. Since UP is delta, the ucf will be recreated during merge, ignored." +
                       "\n\tanUCF_ControlResultContainer: " + anUCF_ControlResultContainer );
        }
      }
    } else {
      // The container reported a failure while both parts report OK; this is logged as an error
      // and the install continues without any repair.
      Trace.error( this.getClass(),
                   "handleUcfInconsistency(UP_InstallRequestEvent anUP_InstallRequestEvent, boolean aForcedInstallRequest, UCF_ControlResultContainer anUCF_ControlResultContainer)",
                   "The checksum of both UCF files are ok when the UCF_ControlResultContainer indicates that they are faulty (ignored)" +
                   "\n\tanUCF_ControlResultContainer: " + anUCF_ControlResultContainer );
    }
  }
  
  /**
   * If a problem occurs when trying to download the ucf file from the ftp server, a ChecksumException is
   * thrown including the exception information received from the throwable.
   *
   * @param anUP_InstallRequestEvent is the ucf data received in the InstallRequestEvent event.
   */
  private void downloadOriginalUcfFromFtpServer ( UP_InstallRequestEvent anUP_InstallRequestEvent ) throws ChecksumException {
    if (Trace.valid(this.getClass(), 20)) {
      Trace.debug( this.getClass(),
                   20,
                   "downloadOriginalUcfFromFtpServer(UP_InstallRequestEvent anUP_InstallRequestEvent)",
                   "anUP_InstallRequestEvent: " + anUP_InstallRequestEvent );
    }
    try {
      // The file is downloaded to a temporary location and its checksum compared with the one
      // stored in the MO; only a matching download is copied over the original UCF, so a bad
      // download never replaces the local file.
      File theLocallyStoredUcfOriginalFile = this.downloadTempUcfFileFromFtpServer ( anUP_InstallRequestEvent );
      boolean aChecksumOK = this.doesOriginalUcfChecksumMatch ( theLocallyStoredUcfOriginalFile, anUP_InstallRequestEvent.getUpgradePackageMoExtended() );
      
      if ( aChecksumOK ) {
        String aOriginalUpgradeControlFilePath = anUP_InstallRequestEvent.getUpgradePackageMoExtended().getOriginalUpgradeControlFilePath( null );
        this.copyFile ( theLocallyStoredUcfOriginalFile, aOriginalUpgradeControlFilePath );
        // Reopening comes after the copy, so for the current UP the SU DOM is reopened only once
        // the replaced file is in place.
        this.reOpenSuDomIfActiveUP ( anUP_InstallRequestEvent );
        
        Trace.info( this.getClass(),
                    "downloadOriginalUcfFromFtpServer(UP_InstallRequestEvent anUP_InstallRequestEvent)",
                    "A correct UCF file has been successfully downloaded from FTP server. UCF file: " + aOriginalUpgradeControlFilePath );
      } else {
        Trace.info( this.getClass(),
                    "downloadOriginalUcfFromFtpServer(UP_InstallRequestEvent anUP_InstallRequestEvent)",
                    "The checksum of the Upgrade Control File both on node and on the ftp server does not match " +
                    "the stored checksum." + 
                    "The UpgradePackage MO: " + anUP_InstallRequestEvent.getUpgradePackageMoExtended() );
        // Both copies, on the node and on the server, now fail the check, so the install is
        // rejected through a ChecksumException.
        throw new ChecksumException ( "The checksum of the Upgrade Control File both on node and on the ftp server " +
                                      "does not match the stored checksum." );
      }
    } catch ( ChecksumException anChecksumException ) {
      // A ChecksumException passes through, including those from the download and copyFile; any
      // other failure, such as reading the MO's path, is wrapped in a new ChecksumException.
      throw anChecksumException;
    } catch ( Throwable anThrowable ) {
      Trace.error( this.getClass(),
                   "downloadOriginalUcfFromFtpServer(UP_InstallRequestEvent anUP_InstallRequestEvent)",
                   "Throwable caught when trying to download ucf file from ftp server.",
                   anThrowable );
      throw new ChecksumException ( "Throwable caught when trying to download ucf file from ftp server. " +
                                     "Throwable: " + anThrowable.toString() );
    }
  }
  
  /**
   * Re-opens the SU DOM when the UP of the request is the current UP.
   * A failure is logged and ignored.
   *
   * @param anUP_InstallRequestEvent is the data received in the InstallRequestEvent event.
   */
  private void reOpenSuDomIfActiveUP ( UP_InstallRequestEvent anUP_InstallRequestEvent ) {
    if (Trace.valid(this.getClass(), 20)) {
      Trace.debug( this.getClass(),
                   20,
                   "reOpenSuDomIfActiveUP(UP_InstallRequestEvent anUP_InstallRequestEvent)",
                   "anUP_InstallRequestEvent: " + anUP_InstallRequestEvent );
    }
    try {
      UpgradePackageMoExtended theCurrentUpgradePackageMoExtended = ServiceFinder.getConfigurationVersionMO_HandlerInterface().getCurrentUpgradePackage( null );
      
      // The UP counts as current only when both document number and revision equal those of the
      // current UP; a null current UP or any difference skips the reopen.
      if ( ( theCurrentUpgradePackageMoExtended != null ) &&
            anUP_InstallRequestEvent.getUpgradePackageMoExtended().getDocumentNumber( null ).equals ( theCurrentUpgradePackageMoExtended.getDocumentNumber( null ) ) &&
            anUP_InstallRequestEvent.getUpgradePackageMoExtended().getDocumentRevision( null ).equals ( theCurrentUpgradePackageMoExtended.getDocumentRevision( null ) ) ) {
        if (Trace.valid(this.getClass(), 40)) {
          Trace.debug( this.getClass(),
                       40,
                       "reOpenSuDomIfActiveUP(UP_InstallRequestEvent anUP_InstallRequestEvent)",
                       "Re-opening SU DOM for active UP: " + anUP_InstallRequestEvent.getUpgradePackageMoExtended().getLocalDistinguishedName() );
        }
        // The proxy selector is looked up in the service repository on each call instead of being
        // kept.
        ProxySelectorInterface aProxySelectorInterface = (ProxySelectorInterface) ServiceLocatorFacade.getRepository().getService( ProxySelectorInterface.class );
        aProxySelectorInterface.reopenSUDOM ();
      } else if (Trace.valid(this.getClass(), 40)) {
        Trace.debug( this.getClass(),
                     40,
                     "reOpenSuDomIfActiveUP(UP_InstallRequestEvent anUP_InstallRequestEvent)",
                     "Will not re-open SU DOM for non active UP: " + anUP_InstallRequestEvent.getUpgradePackageMoExtended().getLocalDistinguishedName() );
      }
    } catch ( Throwable anThrowable ) {
      Trace.error( this.getClass(),
                   "reOpenSuDomIfActiveUP(UP_InstallRequestEvent anUP_InstallRequestEvent)",
                   "Failed to re-open SU DOM after attempt to correct corrupt Upgrade Control File, throwable caught. (Ignored for now)",
                   anThrowable );
    }
  }
  
  /**
   * If a problem occurs when trying to download the ucf file from the ftp server, a ChecksumException is
   * thrown including the exception information received from the throwable.
   *
   * @param anUP_InstallRequestEvent is the ucf data received in the InstallRequestEvent event.
   */
  private File downloadTempUcfFileFromFtpServer ( UP_InstallRequestEvent anUP_InstallRequestEvent ) throws ChecksumException {
    // The constants service and its node default UCF path are read outside the try, so a failure
    // there is not converted here and reaches the caller, which wraps it in a ChecksumException.
    SystemUpgradeConstantsInterface aSystemUpgradeConstantsInterface = (SystemUpgradeConstantsInterface) ServiceLocatorFacade.getRepository().getService( SystemUpgradeConstantsInterface.class );
    String theTempUcfOriginalFilePath = aSystemUpgradeConstantsInterface.getNodeDefaultUCF_Path(); 
    
    try {
      // The FTP path, server address, user and password all come from the UP MO. Each known
      // failure type gets a ChecksumException whose text names it, and anything else is traced
      // first and converted the same way.
      return UpgradePackageCreator.getUpgradeControlFileFromFTP_Server ( theTempUcfOriginalFilePath,
                                                                         anUP_InstallRequestEvent.getUpgradePackageMoExtended().getUpFilePathOnFtpServer( null ),
                                                                         anUP_InstallRequestEvent.getUpgradePackageMoExtended().getFtpServerIpAddress( null ),
                                                                         anUP_InstallRequestEvent.getUpgradePackageMoExtended().getUser( null ),
                                                                         anUP_InstallRequestEvent.getUpgradePackageMoExtended().getPwd() );
    } catch ( FtpServerNotAccessibleException anFtpServerNotAccessibleException ) {
      throw new ChecksumException ( "Corrupt UCF original detected during install. Attempt to re-download the UCF file from FTP server failed. " +
                                    "\n\tFtpServerNotAccessibleException caught when trying to download ucf file to temporary location from ftp server." +
                                    "\n\tException info: " + anFtpServerNotAccessibleException.toString() );
    } catch ( GetFileException anGetFileException ) {
      throw new ChecksumException ( "Corrupt UCF original detected during install. Attempt to re-download the UCF file from FTP server failed. " +
                                    "\n\tGetFileException caught when trying to download ucf file to temporary location from ftp server." +
                                    "\n\tException info: " + anGetFileException.toString() );
    } catch ( IpAddressException anIpAddressException ) {
      throw new ChecksumException ( "Corrupt UCF original detected during install. Attempt to re-download the UCF file from FTP server failed. " +
                                    "\n\tIpAddressException caught when trying to download ucf file to temporary location from ftp server." +
                                    "\n\tException info: " + anIpAddressException.toString() );
    } catch ( FroRequestFailedException anFroRequestFailedException) {
        throw new ChecksumException ( "Corrupt UCF original detected during install. Attempt to re-download the UCF file from FTP server failed. " +
                                      "\n\tFroRequestFailedException caught when trying to download ucf file to temporary location from ftp server." +
                                      "\n\tException info: " + anFroRequestFailedException.toString() );
    } catch ( FroNotAccessibleException anFroNotAccessibleException) {
      throw new ChecksumException ( "Corrupt UCF original detected during install. Attempt to re-download the UCF file from FTP server failed. " +
                                    "\n\tFroNotAccessibleException caught when trying to download ucf file to temporary location from ftp server." +
                                    "\n\tException info: " + anFroNotAccessibleException.toString() );
    } catch ( Throwable anThrowable) {
      Trace.error( this.getClass(),
                   "downloadTempUcfFileFromFtpServer(UP_InstallRequestEvent anUP_InstallRequestEvent)",
                   "Throwable caught when trying to download ucf file to temporary location from ftp server.",
                   anThrowable );
      throw new ChecksumException ( "Corrupt UCF original detected during install. Attempt to re-download the UCF file from FTP server failed. " +
                                    "\n\tThrowable caught when trying to download ucf file to temporary location from ftp server." +
                                    "\n\tThrowable info: " + anThrowable.toString() );
    }
  }
  
  /**
   * Copies the UCF Original file to the location where the UCF file is located.
   *
   * @param anUP_InstallRequestEvent is the data received in the InstallRequestEvent event.
   */
  private void copyOriginalUcfToUcf ( UP_InstallRequestEvent anUP_InstallRequestEvent ) throws ChecksumException {
     if (Trace.valid(this.getClass(), 20)) {
      Trace.debug( this.getClass(),
                   20,
                   "copyOriginalUcfToUcf(UP_InstallRequestEvent anUP_InstallRequestEvent)",
                   "anUP_InstallRequestEvent: " + anUP_InstallRequestEvent );
    }
    try {
      String aOriginalUpgradeControlFilePath = anUP_InstallRequestEvent.getUpgradePackageMoExtended().getOriginalUpgradeControlFilePath( null );
      File theLocallyStoredUcfOriginalFile = new File ( aOriginalUpgradeControlFilePath );
      
      String anUpgradeControlFilePath = anUP_InstallRequestEvent.getUpgradePackageMoExtended().getUpgradeControlFilePath( null ) ;
      // The original UCF is copied onto the UCF path of the same MO, and the SU DOM is then
      // reopened if this UP is the current one.
      this.copyFile ( theLocallyStoredUcfOriginalFile, anUpgradeControlFilePath );
      this.reOpenSuDomIfActiveUP ( anUP_InstallRequestEvent );
    } catch ( Throwable anThrowable ) {
      Trace.error( this.getClass(),
                   "copyOriginalUcfToUcf(UP_InstallRequestEvent anUP_InstallRequestEvent)",
                   "Throwable caught when trying to copy UcfOriginal to Ucf file.",
                   anThrowable );
      // A ChecksumException from copyFile is also caught here and wrapped again, so its text ends
      // up nested inside the new message.
      throw new ChecksumException ( "Throwable caught when trying to copy UcfOriginal to Ucf file." +
                                     "Throwable: " + anThrowable.toString() );
    }
  }
  
  /**
   * Copies the file to the destination path. If a problem occurs a ChecksumException 
   * is thrown including the exception information received from the exception.
   *
   * @param aFileToCopy is the file to be copied.
   * @param aDestinationFilePath is the path of the destination to which the file will be copied. 
   */
  private void copyFile ( File aFileToCopy, String aDestinationFilePath ) throws ChecksumException {
    if (Trace.valid(this.getClass(), 20)) {
      Trace.debug( this.getClass(),
                   20,
                   "copyFile(File aFileToCopy, String aDestinationFilePath)",
                   "aFileToCopy: " + aFileToCopy +
                   "\n\taDestinationFilePath: " + aDestinationFilePath );
    }
    
    try {
      // The copy itself is delegated to SuLib.copyUCF; any failure is converted to
      // ChecksumException so callers handle a single exception type.
      SuLib.copyUCF( aFileToCopy, new File ( aDestinationFilePath ) );
    } catch ( Throwable anThrowable ) {
      Trace.error( this.getClass(),
                   "copyFile(File aFileToCopy, String aDestinationFilePath)",
                   "Throwable caught when copying file." +
                   "\n\taFileToCopy: " + aFileToCopy +
                   "\n\taDestinationFilePath: " + aDestinationFilePath,
                   anThrowable );
      throw new ChecksumException ( "Throwable caught when copying file. " +
                                    "Throwable: " + anThrowable.toString() );
    }
  }
  
  /**
   * if a problem occurs a ChecksumException is thrown including 
   * the exception information received from the exception.
   *
   * @param aTempUcfOriginalFile is the ucf original file located in temporary folder.
   * @param anUpgradePackageMoExtended contains the data received from the management framework.
   * @return aChecksumOK. true if the checksum match, otherwise false.
   */
  private boolean doesOriginalUcfChecksumMatch ( File aTempUcfOriginalFile, UpgradePackageMoExtended anUpgradePackageMoExtended ) throws ChecksumException {
     if (Trace.valid(this.getClass(), 20)) {
      Trace.debug( this.getClass(),
                   20,
                   "doesOriginalUcfChecksumMatch(File aTempUcfOriginalFile, UpgradePackageMoExtended anUpgradePackageMoExtended)",
                   "aTempUcfOriginalFile: " + aTempUcfOriginalFile +
                   "\n\tanUpgradePackageMoExtended: " + anUpgradePackageMoExtended );
    }
    boolean aChecksumOK =  false;
    ChecksumHandler anChecksumHandler = new ChecksumHandler ();
    
    try {
      
      // Computes the checksum of the downloaded file by its absolute path and compares it with the
      // stored original UCF checksum using equals; a difference returns false, while a failure to
      // compute or read throws.
      aChecksumOK = anChecksumHandler.checksumUCF ( aTempUcfOriginalFile.getAbsolutePath() ).getChecksum().equals ( anUpgradePackageMoExtended.getOrigUcfChecksum( null ) );
      
    } catch ( Throwable anThrowable) {
      Trace.error( this.getClass(),
                   "doesOriginalUcfChecksumMatch(File aTempUcfOriginalFile, UpgradePackageMoExtended anUpgradePackageMoExtended)",
                   "Throwable caught when checking if checksum of downloaded file is ok." +
                   "\n\taTempUcfOriginalFile: " + aTempUcfOriginalFile +
                   "\n\tanUpgradePackageMoExtended: " + anUpgradePackageMoExtended,
                   anThrowable );
      throw new ChecksumException ( "Throwable caught when checking if checksum of downloaded file is ok." +
                                    " Throwable: " + anThrowable.toString() );
    }
    return aChecksumOK;
  }
}
