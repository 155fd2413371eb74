package se.elnolia.cello.upgradepackage.update;

import java.util.EventObject;

import se.elnolia.cello.managedelement.suaccess.ManagedElementMoSU_Access;
import se.elnolia.cello.mao.SingletonMoFactory;
import se.elnolia.cello.moframework.MoFactoryMgr;
import se.elnolia.cello.property.PropertyChangeEvent;
import se.elnolia.cello.property.PropertyChangeListener;
import se.elnolia.cello.su.extsuif.upgradepackage.main.exception.UpgradePackageException;
import se.elnolia.cello.su.extsuif.upgradepackage.util.progresshandler.NotifyingSystemUpgradePropertyName;
import se.elnolia.cello.su.extsuif.upgradepackage.util.progresshandler.ProgressInformationHandler;
import se.elnolia.cello.su.extsuif.upgradepackage.util.progresshandler.SystemUpgradeEvent;
import se.elnolia.cello.su.extsuif.upgradepackage.util.progresshandler.ValueAVC_Property;
import se.elnolia.cello.su.timerforverification.VerificationTimerController;
import se.elnolia.cello.su.upgradedbstorage.UpgradeDB_StorageUtil;
import se.elnolia.cello.sudom.extsuif.util.datacontainer.ProductNumberAndRevision;
import se.elnolia.cello.sudom.extsuif.util.datacontainer.sequence.SequenceInformation;
import se.elnolia.cello.sudom.extsuif.util.datacontainer.sequence.SupportedSequenceInformation;
import se.elnolia.cello.sudom.proxy.DocumentObjectProxyInterface;
import se.elnolia.cello.sudom.proxy.UCF_ParserFacade;
import se.elnolia.cello.sudom.proxy.updatesequence.ReplaceConfigSupportMos;
import se.elnolia.cello.sudom.proxy.updatesequence.UpdateSequenceProxyInterface;
import se.elnolia.cello.sudom.proxy.updatesequence.UpdateStepEntity;
import se.elnolia.cello.sudom.proxy.verifyupdatesequence.VerifyUpdateSequenceProxyInterface;
import se.elnolia.cello.support.thread.BlockingQueue;
import se.elnolia.cello.transaction.Control;
import se.elnolia.cello.transaction.Coordinator;
import se.elnolia.cello.upgradepackage.base.exception.CreationOfRollbackCV_Exception;
import se.elnolia.cello.upgradepackage.control.UpgradeCoordinator;
import se.elnolia.cello.upgradepackage.main.event.actionresult.ActionResultEvent;
import se.elnolia.cello.upgradepackage.main.event.autocreatecv.AutoCreateCV_Event;
import se.elnolia.cello.upgradepackage.main.event.plugandplay.PlugAndPlayOnEvent;
import se.elnolia.cello.upgradepackage.main.event.progresstotal.ProgressTotalEvent;
import se.elnolia.cello.upgradepackage.main.event.rollbackon.RollbackOnEvent;
import se.elnolia.cello.upgradepackage.main.event.sequence.SequenceEvent;
import se.elnolia.cello.upgradepackage.main.event.state.InstallCompletedEvent;
import se.elnolia.cello.upgradepackage.main.event.state.StateEvent;
import se.elnolia.cello.upgradepackage.main.event.state.UpgradeCompletedEvent;
import se.elnolia.cello.upgradepackage.main.event.state.UpgradeExecutingEvent;
import se.elnolia.cello.upgradepackage.main.event.steplabel.StepLabelEvent;
import se.elnolia.cello.upgradepackage.main.interfaces.UpgradePackageMoExtended;
import se.elnolia.cello.upgradepackage.trace.Trace;
import se.elnolia.cello.upgradepackage.update.event.UpdateRequestEvent;
import se.elnolia.cello.upgradepackage.update.exception.UpdateException;
import se.elnolia.cello.upgradepackage.update.exception.UpdateNotAllowedVerifyPhaseRejectionException;
import se.elnolia.cello.upgradepackage.upgrade.event.ActivatedTypeOfUP_InformationEvent;
import se.elnolia.cello.upgradepackage.upgrade.step.AueReportedFailureException;
import se.elnolia.cello.upgradepackage.upgrade.step.ExecutableOperation;
import se.elnolia.cello.upgradepackage.upgrade.step.replaceconfigsupportmos.ReplaceConfigSupportMosOp2;
import se.elnolia.cello.upgradepackage.util.datacontainer.IdleProgressInformation;
import se.elnolia.cello.upgradepackage.util.datacontainer.NodeRestartFailureReqInformation;
import se.elnolia.cello.upgradepackage.util.datacontainer.UpgradeExecutedInformation;
import se.elnolia.cello.upgradepackage.util.datacontainer.UpgradeExecutionFailedInformation;
import se.elnolia.cello.upgradepackage.util.datacontainer.UpgradeRequestedInformation;
import se.elnolia.cello.upgradepackage.util.enumer.ActivatedTypeOfUP;
import se.elnolia.cello.upgradepackage.util.mohandler.configurationversion.ConfigurationVersionMO_HandlerException;
import se.elnolia.cello.upgradepackage.util.mohandler.configurationversion.ConfigurationVersionMO_HandlerInterface;
import se.elnolia.cello.upgradepackage.util.mohandler.managedelementdata.ManagedElementDataMO_HandlerException;
import se.elnolia.cello.upgradepackage.util.servicefinder.ServiceFinder;
import se.elnolia.cello.upgradepackage.util.time.TimeHandler;
import se.elnolia.cello.upgradepackage.util.transaction.Transaction;
import se.elnolia.cello.upgradepackage.verify.VerifyHelper;
import se.elnolia.cello.upgradepackage.verify.VerifyRequestException;
import se.elnolia.cello.upgradepackage.verify.event.BlockingVerifyInformationConfirmedEvent;
import se.elnolia.cello.upgradepackage.verify.event.BlockingVerifyRequestEvent;
import se.elnolia.cello.upgradepackage.verify.event.VerifyResponseEvent;

/**
 * The Update Controller is responsible for creating and ask for service for handling update request.
 */
public class UpdateController implements Runnable, PropertyChangeListener {

   /**
    * Indicate if automatic creation CV is turned on or not.
    */
   private boolean myIsAutoCreateCV_TurnedOn = false;

   /**
    * Indicate if rollback of CV:s is turned on or not.
    */
   private boolean myIsRollbackOn = false;

   /**
    * Indicate if automatic configuration is turned on or not.
    */
   private boolean myIsPlugAndPlayOn = false;

   /**
    * Keeps track of the progress of the execution of an update.
    */
   private String myExecutedStep = "";

   /**
    * The queue used for handover between the calling thread and the executing thread.
    */
   private BlockingQueue myBlockingQueue = new BlockingQueue();

   /**
    * The variable is used to keep a part of result at blocking verification.
    */
   private VerifyResponseEvent myVerifyResponseEvent = null;

   /**
    * Default constructor. Starts the thread handling the update request.
    */
   public UpdateController() {
      if (Trace.valid(this.getClass(), 20)) {
         Trace.debug(this.getClass(), 20, "UpdateController()");
      }

      // The constructor starts the worker thread itself, so every instance has exactly one thread,
      // and that thread serves a single request.
      new Thread(this).start();
   } // UpdateController

   /**
    * Releases the resources used by this class.
    */
   public void cleanup() {
      if (Trace.valid(this.getClass(), 20)) {
         Trace.debug(this.getClass(), 20, "cleanup()");
      }
   } // cleanup

   /**
    * Called when an observed object has been changed.
    *
    * @param anEvt - an object containing information about the property that was changed.
    */
   public void propertyChange (PropertyChangeEvent anEvt) {
      if (Trace.valid(this.getClass(), 20)) {
         Trace.debug(this.getClass(), 20,
                   "propertyChange(PropertyChangeEvent evt)",
                   "evt: " + anEvt);
      }
      // This runs on the notifying thread while the worker is inside the verification sequence.
      // The stored event is read afterwards by getSequenceInformationToBeUsed. A new
      // VerifyResponseEvent replaces any earlier one.
      if (anEvt.getNewValue() instanceof VerifyResponseEvent) {
         myVerifyResponseEvent = (VerifyResponseEvent) anEvt.getNewValue();
      } else {
         // Values of any other type leave the stored verify result unchanged.
         Trace.info(this.getClass(),
                   "propertyChange(PropertyChangeEvent evt)",
                   "Unexpected type of property change value received (ignored).\n\tevt: " +
                    anEvt.getNewValue().getClass().getName() +
                    "\n\tevt: " + anEvt.getNewValue());
      }
   } // propertyChange

   /**
    * The runnable method that is called when a new java execution thread is created.
    * Handles one queued request and then stops.
    */
   public void run() {
      if (Trace.valid(this.getClass(), 20)) {
         Trace.debug(this.getClass(), 20,
                   "run()");
      }

      if (Trace.valid(this.getClass(), 22)) {
         Trace.debug(this.getClass(), 22,
                   "run ( )", "New thread handling System Upgrade function UPDATE has been started.");
      }

      EventObject evt = null;
      try {
         // Waiting for incoming information. The thread will block
         // indefinitely until the requested information is available.
         evt = (EventObject) myBlockingQueue.dequeue();
         if (Trace.valid(this.getClass(), 22)) {
            Trace.debug(this.getClass(), 22,
                      "run ()",
                      "Received event: " + evt.getClass().getName() +
                      "\n\tEventData: " + evt);
         }

         // An event of any other type is only traced. No update runs and the coordinator gets no
         // response from this thread.
         if (evt instanceof UpdateRequestEvent) {
            handleUpdateRequest((UpdateRequestEvent) evt);
         } else {
            Trace.warning(this.getClass(),
                          "run ()",
                          "Unexected event received (ignored)" +
                          "\n\tReceived event: " + evt.getClass().getName() +
                          "\n\tEventData: " + evt);
         }
      } catch (UpdateException e) {
         // handleUpdateRequest catches every Throwable and reports to the coordinator in its
         // finally block. An UpdateException arriving here is therefore only traced, with no
         // restart and no second response.
         Trace.info(this.getClass(),
                   "run()",
                   "UpdateException caught while waiting for an event or executing an received event (this should not happen)" +
                   ".\n\ttheRequestEvent: " + evt + "\n\tUpdateException data: " +
                   e.toString());
      } catch (Throwable t) {
         Trace.error(this.getClass(),
                    "run()",
                    "The execution of the update function failed.\n\tThe update request is aborted and rollback is requested i.e. node restart is invoked.\n\tThrowable caught while waiting for an event or executing an received event" +
                    ".theRequestEvent: " + evt, t);
         // This is reached when handling fails outside handleUpdateRequest's own handlers. A node
         // restart is requested, and the coordinator is told the update has finished, so it does
         // not wait forever.
         handleUpdateFailureRollback("The " +
                                     "execution of the update function failed.\n\tThe update request is aborted and rollback is requested i.e. node restart is invoked." +
                                     "\n\ttheRequestEvent: " +
                                     evt + "\n\tThrowable: " + t + "\n\tThrowable data: " +
                                     t.toString());

         // Report back to the UPGRADE CONTROLLER (coordinator) the update function has been executed.
         UpgradeCoordinator.instance().updateResponse();
      }

      if (Trace.valid(this.getClass(), 22)) {
         Trace.debug(this.getClass(), 22,
                   "run ( )", "Thread handling System Upgrade function UPDATE is now stopped.");
      }
      // The trace file is flushed as the thread ends, so the run's trace entries are written out
      // even after a failure.
      Trace.flushToTraceFile();
   } // run

   /**
    * The incoming request for updating target system.
    * The method is normally called from the Upgrade Controller (UPGRADE CONTROLLER).
    * @param anUpdateRequestEvent - the object containing information about the requested update.
    */
   public void updateRequest(UpdateRequestEvent anUpdateRequestEvent) {
      if (Trace.valid(this.getClass(), 20)) {
         Trace.debug(this.getClass(), 20, "updateRequest(UpdateRequestEvent anUpdateRequestEvent)",
                   "anUpdateRequestEvent: " + anUpdateRequestEvent);
      }

      // Store the received request in the queue for blocking handover.
      myBlockingQueue.enqueue(anUpdateRequestEvent);
   } // updateRequest

   /**
    * Create a CV representing the final, updated configuration of the node.
    * @param anUpdateRequestEvent - the object containing the data of the activated UP.
    * @throws UpdateException if something goes wrong during the creation.
    */
   private void createUpdateFinalCV(UpdateRequestEvent anUpdateRequestEvent) throws UpdateException {
      if (Trace.valid(this.getClass(), 20)) {
         Trace.debug(this.getClass(), 20,
                   "createUpdateFinalCV(UpdateRequestEvent anUpdateRequestEvent)",
                   "anUpdateRequestEvent: " + anUpdateRequestEvent);
      }

      try {
         // Creat a refernce to the CV MO handler in order to access and change the CV Managed Object.
         ConfigurationVersionMO_HandlerInterface config = ServiceFinder.getConfigurationVersionMO_HandlerInterface();

         // Sets the referense to the activated UP in the CV Managed Object.
         config.setCurrentUpgradePackage(anUpdateRequestEvent.upgradePackageMO, null);

         // Removing reference to the stored activated UP i.e. not needed any longer.
         UpgradeDB_StorageUtil.removeNewActiveUP();

         // Retrieve the current startable CV (handling the function AutoCrate CV=Turned on)
         String originStartableCV = config.getStartableCV();
         if (Trace.valid(this.getClass(), 22)) {
            Trace.debug(this.getClass(), 22,
                      "createUpdateFinalCV(UpdateRequestEvent anUpdateRequestEvent",
                      "CV currently set as startable: " + originStartableCV);
         }

         // Reset the pre upgrade state to 0 if it is 2.
         if (anUpdateRequestEvent.upgradePackageMO.getPreUpgradeState(null) == 2) {
            anUpdateRequestEvent.upgradePackageMO.setPreUpgradeState(0);
         }

         if (Trace.valid(this.getClass(), 22)) {
            Trace.debug(this.getClass(), 22,
                      "createUpdateFinalCV(UpdateRequestEvent anUpdateRequestEvent)",
                      "Create an update final CV.");
         }

         // Creat an update final CV and mark it as startable.
         config.createUpgradeFinalCV_AndSetStartable(anUpdateRequestEvent.documentNumber, anUpdateRequestEvent.
               documentRevision, false, originStartableCV);

         // Set the rollback data for the just created final CV i.e. the origin startable CV.
         config.setRollbackDataForUpgradeFinalCV(originStartableCV, myIsRollbackOn);
      } catch (ConfigurationVersionMO_HandlerException e) {
         // Handler failures are passed on with their message only. Any other Throwable is traced
         // with its stack before being wrapped.
         throw new UpdateException(e.toString());
      } catch (Throwable t) {
         Trace.error(this.getClass(),
                   "createUpdateFinalCV(UpdateRequestEvent anUpdateRequestEvent)",
                   "Throwable caught when ...\n\tanUpdateRequestEvent: " + anUpdateRequestEvent, t);

         throw new UpdateException("Class: " + this + "\n\tClass Name: " +
                                   this.getClass().getName() +
                                   "\n\tcreateUpdateFinalCV(UpdateRequestEvent anUpdateRequestEvent)" +
                                   "\n\tThrowable caught when ..." +
                                   "\n\tanUpdateRequestEvent: " + anUpdateRequestEvent +
                                   "\n\tThrowable: " + t +
                                   "\n\tThrowable data: " + t.toString());
      }
   } // createUpdateFinalCV

   /**
    * Create a CV representing the rollback point for the configuration of the node
    * @param anProductNumber - the product number
    * @param aProductRevision - the product revision
    * @throws CreationOfRollbackCV_Exception creating CV for rollback failed.
    */
   private void createUpdateRollbackCV(String anProductNumber, String aProductRevision) throws
         CreationOfRollbackCV_Exception {
      final String METHOD_SIGNATURE = "createUpdateRollbackCV(String aProductNumber, String aProductRevision)";

      if (Trace.valid(this.getClass(), 20)) {
         Trace.debug(this.getClass(), 20,
                   METHOD_SIGNATURE,
                   "aProductNumber: " + anProductNumber + "\n\taProductRevision: " + aProductRevision);
      }

      try {
         // Creat a reference to the CV MO handler in order to access and change the CV Managed Object.
         ConfigurationVersionMO_HandlerInterface config = ServiceFinder.getConfigurationVersionMO_HandlerInterface();

         // Retrieve the current startable CV (handling the function AutoCrate CV=Turned on)
         String originStartableCV = config.getStartableCV();
         if (Trace.valid(this.getClass(), 22)) {
            Trace.debug(this.getClass(), 22,
                      METHOD_SIGNATURE,
                      "CV currently set as startable: " + originStartableCV);
         }

         // Creat an update rollback CV and mark it as startable.
         if (Trace.valid(this.getClass(), 22)) {
            Trace.debug(this.getClass(), 22,
                      METHOD_SIGNATURE,
                      "Creating an update rollback CV.");
         }

         // The returned name is the CV that the cleanup below must keep.
         String originUpdateRollbackCV = config.createUpgradeRollbackCV_AndSetStartable(anProductNumber,
               aProductRevision);

         if (Trace.valid(this.getClass(), 22)) {
            Trace.debug(this.getClass(), 22,
                      METHOD_SIGNATURE,
                      "Deleting any install CV's and old rollbacks CV's...");
         }

         // Stop the verification timer for this UP.
         VerificationTimerController.instance().stopVerificationTimer(new ProductNumberAndRevision(anProductNumber,
               aProductRevision));

         // Delete all install CV's and all rollback CV's excepts the just created rollback CV.
         config.deleteInstallCVsAndOldRollbackCVs(anProductNumber, aProductRevision, originUpdateRollbackCV);

         // Delete the CV's created with any of these reasons.
         final String[] failedStateCV_ReasonString = new String[] {"Ir", "Vr", "Vf"};

         // CVs are deleted by reason code for this product number and revision. The list holds the
         // codes used by this call.
         config.deleteCVsWithReasons(failedStateCV_ReasonString, anProductNumber, aProductRevision);

         // Set the rollback data for the just created rollback CV i.e. the origin startable CV.
         if (Trace.valid(this.getClass(), 22)) {
            Trace.debug(this.getClass(), 22,
                      METHOD_SIGNATURE, "Setting the old startable CV first in the rollback list...");
         }

         // The previously startable CV is put first in the rollback list of the new rollback CV.
         config.setRollbackDataForUpgradeRollbackCV(originStartableCV);
      } catch (ConfigurationVersionMO_HandlerException e) {
         // Every failure here becomes CreationOfRollbackCV_Exception. handleUpdateRequest reports
         // that exception without requesting a node restart.
         throw new CreationOfRollbackCV_Exception(e.toString());
      } catch (Throwable t) {
         Trace.error(this.getClass(),
                   METHOD_SIGNATURE,
                   "Throwable caught when trying to create the rollback CV for the Update function.\n\taProductNumber: " +
                   anProductNumber + "\n\taProductRevision: " + aProductRevision, t);

         throw new CreationOfRollbackCV_Exception("Class: " + this +
                                                  "\n\tClass Name: " +
                                                  this.getClass().getName() +
                                                  "\n\t" +
                                                  METHOD_SIGNATURE +
                                                  "\n\tThrowable caught when trying to create the rollback CV for the Update function." +
                                                  "\n\taProductNumber: " + anProductNumber + "\n\taProductRevision: " +
                                                  aProductRevision +
                                                  "\n\tThrowable: " + t +
                                                  "\n\tThrowable data: " + t.toString());
      }
   } // createUpdateRollbackCV

   /**
    * Retrieve the first sequence information from the blocking
    * verification part.
    * @return SequenceInformation to be used.
    * @throws UpdateNotAllowedVerifyPhaseRejectionException if the verification did not confirm the update.
    */
   private SequenceInformation getSequenceInformationToBeUsed() throws
         UpdateNotAllowedVerifyPhaseRejectionException {
      if (Trace.valid(this.getClass(), 20)) {
         Trace.debug(this.getClass(), 20,
                   "determineIfUpdateIsAllowed(VerifyResponseEvent anVerifyResponseEvent)",
                   "myVerifyResponseEvent: " + myVerifyResponseEvent);
      }

      try {
         // Only a confirmed result lets the update go on. A rejection of any other kind, and a
         // result that never arrived (null), both end in
         // UpdateNotAllowedVerifyPhaseRejectionException; the null case goes through the generic
         // catch below.
         if (myVerifyResponseEvent instanceof BlockingVerifyInformationConfirmedEvent) {
            // Provide Action result for notification.
            notifyListeners(NotifyingSystemUpgradePropertyName.ActionResult,
                            new ActionResultEvent(this, myVerifyResponseEvent));
         } else {
            throw new UpdateNotAllowedVerifyPhaseRejectionException("Class: " + this +
                  "\n\tClass Name: " + this.getClass().getName() +
                  "\n\tdetermineIfUpdateIsAllowed(VerifyResponseEvent anVerifyResponseEvent)" +
                  "\n\tThe verification phase for update returned an unexpected variant of result." +
                  "\n\tThe update is therefor not allowed to be executed." +
                  "\n\tVerifyRejectedEvent: " + myVerifyResponseEvent.toString());
         }

         // The first sequence of the supported set is always the one chosen. Its currentCase
         // becomes the update case.
         return (((BlockingVerifyInformationConfirmedEvent) myVerifyResponseEvent).supportedSequenceInformation.
                 getFirstSequenceInformation());
      } catch (UpdateNotAllowedVerifyPhaseRejectionException u) {
         // This is rethrown unchanged so that the caller's specific handler, which does not
         // restart the node, still sees this exception type.
         throw u;
      } catch (Throwable t) {
         Trace.error(this.getClass(),
                   "determineIfUpdateIsAllowed(VerifyResponseEvent anVerifyResponseEvent)",
                   "Throwable caught when ...\n\tmyVerifyResponseEvent: " + myVerifyResponseEvent,
                   t);

         throw new UpdateNotAllowedVerifyPhaseRejectionException("Class: " + this +
               "\n\tClass Name: " + this.getClass().getName() +
               "\n\tdetermineIfUpdateIsAllowed(VerifyResponseEvent anVerifyResponseEvent)" +
               "\n\tThrowable caught when ..." +
               "\n\tmyVerifyResponseEvent: " + myVerifyResponseEvent +
               "\n\tThrowable: " + t +
               "\n\tThrowable data: " + t.toString());
      }
   } // getSequenceInformationToBeUsed

   /**
    * Preventing functions from being invoked during the update function.
    * @throws UpdateException When something goes wrong during the disabling of the functions.
    */
   private void disableInteractingFunctions() throws UpdateException {
      if (Trace.valid(this.getClass(), 20)) {
         Trace.debug(this.getClass(), 20,
                   "disableInteractingFunctions()");
      }

      Control control = null;
      Coordinator coord = null;
      try {
         // Only the Auto Create CV change runs inside this transaction.
         control = Transaction.create();
         coord = Transaction.getCoordinator(control);

         //Disable Auto Create CV
         ConfigurationVersionMO_HandlerInterface config = ServiceFinder.getConfigurationVersionMO_HandlerInterface();
         config.setAutoCreatedCVIsTurnedOn(false, coord);
         // The commit happens before Plug and Play is disabled, so the Auto Create CV change is
         // already committed when that call runs.
         Transaction.commit(control);

         //Disable Plug And Play
         ServiceFinder.getManagedElementDataMO_HandlerInterface().disablePlugAndPlay();

      } catch (ConfigurationVersionMO_HandlerException e) {
         // control is still null if creating the transaction itself failed.
         Transaction.rollback(control);
         throw new UpdateException(e.toString());
      } catch (Throwable t) {
         Trace.error(this.getClass(), "saveOriginConfigurationData ()",
                   "Throwable caught while disabling interacting functions...", t);
         Transaction.rollback(control);

         throw new UpdateException("Class: " + this +
                                   "\n\tClass Name: " +
                                   this.getClass().getName() +
                                   "\n\tdisableInteractingFunctions()" +
                                   "\n\tThrowable caught when trying to disabling interacting functions...." +
                                   "\n\tThrowable: " + t +
                                   "\n\tThrowable data: " + t.toString());
      }
   } // disableInteractingFunctions

   /**
    * Retrieve and execute the update sequence and the update steps.
    * @param anUpdateRequestEvent - the object containing information about the requested update.
    * @param anUpdateCaseID - the update case id to be executed.
    * @throws UpdateException of something fails during the retreival and execution of an update sequence.
    */
   private void executeUpdateSequence(UpdateRequestEvent anUpdateRequestEvent,
                                      String anUpdateCaseID) throws UpdateException {
      if (Trace.valid(this.getClass(), 20)) {
         Trace.debug(this.getClass(), 20,
                   "executeUpdateSequence(UpdateRequestEvent anUpdateRequestEvent, String anUpdateCaseID)",
                   "anUpdateRequestEvent: " + anUpdateRequestEvent + "\n\tanUpdateCaseID: " + anUpdateCaseID);
      }
      Trace.log1(this.getClass(), "executeUpdateSequence(UpdateRequestEvent anUpdateRequestEvent, String anUpdateCaseID)",
                "anUpdateCaseID: " + anUpdateCaseID);

      try {
         // Acquire the update sequence.
         final UpdateSequenceProxyInterface proxyInterface = new ProxyHelper().
               getUpdateSequenceProxyInterface(anUpdateRequestEvent.documentNumber, anUpdateRequestEvent.
                                               documentRevision, anUpdateRequestEvent.ucfPath);

         // A missing update sequence becomes UpdateException, which leads to a node restart. This
         // happens after the rollback CV was created and the interacting functions were disabled.
         if (proxyInterface != null) {
            ExecutableOperation operation = null;
            // The loop is driven by myExecutedStep. getUpdateOperation either moves it to the
            // label of the step it returns or throws, so every pass moves on by one step. For a
            // continued update the walk starts after the label carried in the request.
            while (proxyInterface.hasNextUpdateStep(myExecutedStep)) {
               operation = getUpdateOperation(anUpdateRequestEvent.documentNumber,
                                              anUpdateRequestEvent.documentRevision,
                                              anUpdateRequestEvent.upgradePackageMO, anUpdateCaseID, proxyInterface,
                                              anUpdateRequestEvent.ucfPath);
               // If one step fails, no further step runs. The exception leads to a node restart.
               operation.executeOp();
            }
         } else {
            throw new UpdateException("Class: " + this +
                                      "\n\tClass Name: " +
                                      this.getClass().getName() +
                                      "\n\texecuteUpdateSequence(UpdateRequestEvent anUpdateRequestEvent, String anUpdateCaseID)" +
                                      "\n\tCan't execute the update sequence due to no UpdateSequence was found (this should not happen...)." +
                                      "\n\tanUpdateRequestEvent: " + anUpdateRequestEvent +
                                      "\n\tanUpdateCaseID: " + anUpdateCaseID);
         }
      } catch (UpdateException e) {
         // UpdateException is passed through unchanged, and every other Throwable is wrapped into
         // one. Either way the caller requests a restart.
         throw e;
      } catch (Throwable t) {
         Trace.error(this.getClass(), "executeUpdateSequence(UpdateRequestEvent anUpdateRequestEvent, String anUpdateCaseID)",
                   "Throwable caught while saving origin configuration data...\n\tanUpdateRequestEvent: "
                   + anUpdateRequestEvent + "\n\tanUpdateCaseID: " + anUpdateCaseID, t);

         throw new UpdateException("Class: " + this +
                                   "\n\tClass Name: " +
                                   this.getClass().getName() +
                                   "\n\texecuteUpdateSequence(UpdateRequestEvent anUpdateRequestEvent, String anUpdateCaseID)" +
                                   "\n\tanUpdateRequestEvent: " + anUpdateRequestEvent +
                                   "\n\tanUpdateCaseID: " + anUpdateCaseID +
                                   "\n\tThrowable caught when trying to ...." +
                                   "\n\tThrowable: " + t +
                                   "\n\tThrowable data: " + t.toString());
      }
   } // executeUpdateSequence

   /**
    * Verify the update step label and instantiates an update operation.
    * @param aUP_ProductNumber - the product number of the activated UP.
    * @param aUP_ProductRevision - the product revision of the activated UP.
    * @param anUpgradePackageMoExtended - the UP Managed Obejct containing the activated UP.
    * @param aSequenceCaseID - the case id of the sequence.
    * @param anUpdateSequenceProxyInterface - the update sequence proxy interface object.
    * @param anUCF_Path - the path to the UCF file.
    * @return ExecutableOperation object.
    */
   private ExecutableOperation getUpdateOperation(String aUP_ProductNumber,
                                                  String aUP_ProductRevision,
                                                  UpgradePackageMoExtended anUpgradePackageMoExtended,
                                                  String aSequenceCaseID,
                                                  final UpdateSequenceProxyInterface anUpdateSequenceProxyInterface,
                                                  String anUCF_Path) throws UpdateException {
      if (Trace.valid(this.getClass(), 20)) {
         Trace.debug(this.getClass(), 20,
                   "getUpdateOperation(String anUP_ProductNumber, String anUP_ProductRevision, UpgradePackageMoExtended anUpgradePackageMoExtended, String aSequenceCaseID, UpdateSequenceProxyInterface anUpdateSequenceProxyInterface, String anUCF_Path)",
                   "anUP_ProductNumber: " + aUP_ProductNumber + "\n\tanUP_ProductRevision: " +
                   aUP_ProductRevision + "\n\tanUpgradePackageMoExtended: " + anUpgradePackageMoExtended +
                   "\n\taSequenceCaseID: " + aSequenceCaseID +
                   "\n\tanUpdateSequenceProxyInterface: " + anUpdateSequenceProxyInterface + "\n\tanUCF_Path: " + anUCF_Path);
      }

      try {
         // The next step is looked up relative to the label of the last step taken.
         UpdateStepEntity update = anUpdateSequenceProxyInterface.nextUpdateStep(myExecutedStep);

         // ReplaceConfigSupportMos is the only step type that can run. Any other type stops the
         // whole update.
         if (update instanceof ReplaceConfigSupportMos) {
            // Update state configuration. The previous method obtained a valid executable step.
            myExecutedStep = update.updateStepLabel;
            notifyListeners(NotifyingSystemUpgradePropertyName.StepLabel,
                            new StepLabelEvent(this, update.updateStepLabel, ValueAVC_Property.ValueAndAVC));
         } else {
            // Force execution of no more update steps due to a executable step could not be found.
            throw new UpdateException("Class: " + this +
                                      "\n\tClass Name: " +
                                      this.getClass().getName() +
                                      "\n\tgetUpdateOperation(String anUpdateStepLabel)" +
                                      "\n\tUnsupported update step detected (aborting the execution of the update function)." +
                                      "\n\taSequenceCaseID: " + aSequenceCaseID +
                                      "\n\tanUpdateSequenceProxyInterface: " + anUpdateSequenceProxyInterface +
                                      "\n\tanUCF_Path: " + anUCF_Path);
         }

         // The operation is built from the label of the step just taken, so its label matches
         // myExecutedStep.
         return new ReplaceConfigSupportMosOp2(aUP_ProductNumber, aUP_ProductRevision,
                                              anUCF_Path, aSequenceCaseID, anUpgradePackageMoExtended,
                                              update.updateStepLabel);
      } catch (UpdateException e) {
         throw e;
      } catch (Throwable t) {
         Trace.error(this.getClass(), "getUpdateOperation(String anUpdateStepLabel)",
                   "Throwable caught when retreiving an update operation to execute.\n\taSequenceCaseID: " +
                   aSequenceCaseID + "\n\tanUpdateSequenceProxyInterface: " + anUpdateSequenceProxyInterface +
                   "\n\tanUCF_Path: " + anUCF_Path, t);

         throw new UpdateException("Class: " + this +
                                   "\n\tClass Name: " +
                                   this.getClass().getName() +
                                   "\n\tgetUpdateOperation(String anUpdateStepLabel)" +
                                   "\n\tThrowable caught when retreiving an update operation to execute." +
                                   "\n\taSequenceCaseID: " + aSequenceCaseID +
                                   "\n\tanUpdateSequenceProxyInterface: " + anUpdateSequenceProxyInterface +
                                   "\n\tanUCF_Path: " + anUCF_Path +
                                   "\n\tThrowable: " + t +
                                   "\n\tThrowable data: " + t.toString());
      }
   } // getUpdateOperation

   /**
    * Used for handling an update failure
    * @param anUpdateRequestEvent - the object containing information about the requested update.
    * @param aReason - the reason for the failure.
    * @param anUpdateException - the reason for the failure.
    */
   private void handleUpdateFailure(UpdateRequestEvent anUpdateRequestEvent,
                                    String aReason, UpgradePackageException anUpdateException) {
      if (Trace.valid(this.getClass(), 20)) {
         Trace.debug(this.getClass(), 20,
                   "handleUpdateFailure(UpdateRequestEvent anUpdateRequestEvent, String aReason, UpgradePackageException anUpdateException)",
                   "anUpdateRequestEvent: " + anUpdateRequestEvent + "\n\taReason: " + aReason +
                   "\n\tanUpdateException: " + anUpdateException);
      }

      try {
         // Notify listeners that an error has occurred.
         UpgradeExecutionFailedInformation e = new UpgradeExecutionFailedInformation(this,
               aReason, anUpdateException);

         // Notify listeners that an error has occurred.
         notifyListeners(NotifyingSystemUpgradePropertyName.ProgressInformation,
                         e);

         // Setting the total progress count to zero.
         notifyListeners(NotifyingSystemUpgradePropertyName.ProgressTotal, new ProgressTotalEvent(this, 0));

         // Provide an empty step label notification due to SU no longer is executing any step.
         notifyListeners(NotifyingSystemUpgradePropertyName.ProgressInformation, new StepLabelEvent(this, ""));

         // Setting the current sub progress status to the IDLE_PROGRESS_INFORMATION.
         notifyListeners(NotifyingSystemUpgradePropertyName.ProgressInformation, new IdleProgressInformation(this));

         // The state event for install completed.
         StateEvent stateEvent = new InstallCompletedEvent(this);

         // Set back the state to install completed if that was the origin state.
         if (stateEvent.identifier == anUpdateRequestEvent.originState) {
            notifyListeners(NotifyingSystemUpgradePropertyName.State,
                            stateEvent);
         } else {
            // Otherwise notify the state upgrade completed.
            notifyListeners(NotifyingSystemUpgradePropertyName.State,
                            new UpgradeCompletedEvent(this));
         }
      } catch (Throwable t) {
         Trace.error(this.getClass(),
                   "handleUpdateFailure(UpdateRequestEvent anUpdateRequestEvent, String aReason, UpgradePackageException anUpdateException)",
                   "Throwable caught when ...\n\tanUpdateRequestEvent: " + anUpdateRequestEvent +
                   "\n\taReason: " + aReason + "\n\tanUpdateException: " + anUpdateException, t);
         handleUpdateFailureRollback("The execution of the update function failed and when trying to set back properties to origin\n\tvalues a failure has been detected and therefor a node restart need to be invoked (i.e. a rollback is requested).\n\tThe update request is aborted and rollback is requested i.e. node restart is invoked." +
                                     "\n\tanUpdateRequestEvent: " +
                                     anUpdateRequestEvent + "\n\tThrowable: " + t + "\n\tThrowable data: " +
                                     t.toString());
      }
   } // handleUpdateFailure

   /**
    * Used for handling an update failure where a rollback is required i.e. a node restart need
    * to be invoked.
    * @param aReason - the reason for the failure.
    */
   private void handleUpdateFailureRollback(String aReason) {
      if (Trace.valid(this.getClass(), 20)) {
         Trace.debug(this.getClass(), 20,
                   "handleUpdateFailureRollback()");
      }

      try {
         // Notify listeners that an error has occurred.
         UpgradeExecutionFailedInformation e = new UpgradeExecutionFailedInformation(this,
               aReason);

         // Notify listeners that an error has occurred.
         notifyListeners(NotifyingSystemUpgradePropertyName.ProgressInformation,
                         e);

         // Notify listeners that the node need to be restarted.
         notifyListeners(NotifyingSystemUpgradePropertyName.ProgressInformation,
                         new NodeRestartFailureReqInformation(this));

         // Request node restart i.e. perform a rollback.
         requestForNodeRestart();
      } catch (Throwable t) {
         Trace.error(this.getClass(),
                   "handleUpdateFailureRollback(String aReason)",
                   "Throwable caught when ...\n\taReason: " + aReason, t);
      }
   } // handleUpdateFailureRollback

   /**
    * Handle an incoming update request.
    * @param anUpdateRequestEvent - the object containing information about the requested update.
    * @throws UpdateException if something goes wrong at handling the update request.
    */
   private void handleUpdateRequest(UpdateRequestEvent anUpdateRequestEvent) throws UpdateException {
      if (Trace.valid(this.getClass(), 20)) {
         Trace.debug(this.getClass(), 20,
                   "handleUpdateRequest(UpdateRequestEvent anUpdateRequestEvent",
                   "anUpdateRequestEvent: " + anUpdateRequestEvent);
      }

      try {
         // Declare variable for storing the sequence case to be used at an update function request.
         String updateCase = anUpdateRequestEvent.sequenceCaseID;

         // The UCF is parsed for both new and continued updates, but the continued path does not
         // use the result.
         DocumentObjectProxyInterface doProxyInterface = UCF_ParserFacade.parseAllMainElements(
               anUpdateRequestEvent.documentNumber, anUpdateRequestEvent.documentRevision,
               anUpdateRequestEvent.ucfPath, false);

         // A continued update skips verification, step counting, rollback CV creation and the
         // disabling of interacting functions. It takes its configuration flags and resume label
         // from the request instead.
         if (!anUpdateRequestEvent.isContinueUpdate) {

            // Add property change listener to retreive the verify result for UPDATE function.
            ProgressInformationHandler.instance().addPropertyChangeListener(
                  NotifyingSystemUpgradePropertyName.VerifyResult, this);

            // Setting the current sub progress status to the UPGRADE_REQUESTED_INFORMATION.
            notifyListeners(NotifyingSystemUpgradePropertyName.ProgressInformation,
                            new UpgradeRequestedInformation(this));

            // Determine if the update function is allowed to be executed or not.
            final VerifyUpdateSequenceController verifyUpdateSequenceController = new
                  VerifyUpdateSequenceController();

            // Retrieve the verify upgrade sequence proxy interface.
            VerifyUpdateSequenceProxyInterface theVerifyUpdateSequenceProxyInterface =
                  verifyUpdateSequenceController.getVerifyUpdateSequenceProxyInterface(
                        doProxyInterface,
                        anUpdateRequestEvent);

            // Calculate the number of steps to be used by SU this execution of an UPDATE function.
            int numberOfSteps = calculateNumberOfSteps(doProxyInterface,
                                                       anUpdateRequestEvent,
                                                       theVerifyUpdateSequenceProxyInterface);

            // Update the SUUI regarding the total number of executable steps.
            notifyListeners(NotifyingSystemUpgradePropertyName.ProgressTotal,
                            new ProgressTotalEvent(this, numberOfSteps, ValueAVC_Property.OnlyAVC));

            // Execute the verification sequence.
            if (Trace.valid(this.getClass(), 22)) {
               Trace.debug(this.getClass(), 22,
                         "handleRestoreRequest(RestoreRequestEvent aRestoreRequestEvent)",
                         "Verify that it is allowed to execute the update function.");
            }
            // Executes the verification sequence
            verifyUpdateSequenceController.execute(anUpdateRequestEvent, theVerifyUpdateSequenceProxyInterface);

            // Determine the sequence information that will be used from the blocking verify result.
            SequenceInformation sequenceInformation = getSequenceInformationToBeUsed();

            // Notify that the upgrade is executing.
            notifyListeners(NotifyingSystemUpgradePropertyName.State,
                            new UpgradeExecutingEvent(this, ValueAVC_Property.ValueAndAVC));

            // Retrieve the case to be used at this update function to be executed.
            updateCase = sequenceInformation.currentCase;

            // Setting the current sub progress status to the IDLE_PROGRESS_INFORMATION.
            notifyListeners(NotifyingSystemUpgradePropertyName.ProgressInformation,
                            new IdleProgressInformation(this, ValueAVC_Property.OnlyValue));

            // Set back the previous state of the UP without notification.
            anUpdateRequestEvent.upgradePackageMO.setStateValueNoNotification(anUpdateRequestEvent.upgradePackageMO.
                  getPreviousState(null));

            // Create a CV to be a rollback point for the entire node configuration.
            createUpdateRollbackCV(anUpdateRequestEvent.documentNumber,
                                   anUpdateRequestEvent.documentRevision);

            // Notify UPGRADE CONTROLLER the state of the SU.
            notifyListeners(NotifyingSystemUpgradePropertyName.State,
                            new UpgradeExecutingEvent(this, ValueAVC_Property.OnlyValue));

            notifyListeners(NotifyingSystemUpgradePropertyName.State,
                            new UpgradeExecutingEvent(this, ValueAVC_Property.OnlyValue));

            // Re-set the notification regarding the total number of executable steps.
            notifyListeners(NotifyingSystemUpgradePropertyName.ProgressTotal,
                            new ProgressTotalEvent(this, numberOfSteps, ValueAVC_Property.OnlyValue));

            // Update the SUUI regarding which sequence and case to be executed.
            notifyListeners(NotifyingSystemUpgradePropertyName.Sequence,
                            new SequenceEvent(this,
                                              sequenceInformation.label,
                                              sequenceInformation.currentCase));

            // Retrieve and set the origin configuration data.
            saveOriginConfigurationData();

            // Disable interacting functions during the update.
            disableInteractingFunctions();
         } else {
            // Retrieve and set the origin configuration data received in the update request.
            saveIncomingConfigurationData(anUpdateRequestEvent);

            // Assign the label to be used for the handling of retried upgrade.
            myExecutedStep = anUpdateRequestEvent.stepLabel;
         }

         // Execute the update sequence.
         executeUpdateSequence(anUpdateRequestEvent, updateCase);

         // Setting the current sub progress status to the IDLE_PROGRESS_INFORMATION.
         notifyListeners(NotifyingSystemUpgradePropertyName.ProgressInformation,
                         new IdleProgressInformation(this, ValueAVC_Property.OnlyValue));

         // Setting the total progress count to zero.
         notifyListeners(NotifyingSystemUpgradePropertyName.ProgressTotal, new ProgressTotalEvent(this, 0));

         // Provide an empty step label notification due to SU no longer is executing any step.
         notifyListeners(NotifyingSystemUpgradePropertyName.StepLabel, new StepLabelEvent(this, ""));

         // Notify UPGRADE CONTROLLER the state of the SU and that UPDATE function is completed.
         notifyListeners(NotifyingSystemUpgradePropertyName.State,
                         new UpgradeCompletedEvent(this, ValueAVC_Property.OnlyValue));

         Trace.suTestLog(this.getClass(),
                         "handleUpdateRequest(UpdateRequestEvent anUpdateRequestEvent",
                         "Sets back origin configuration");

         // Set back the origin configuration data.
         setBackOriginConfiguration(myIsAutoCreateCV_TurnedOn, myIsPlugAndPlayOn);
         // The installed UP type from the request is announced as the activated type.
         ActivatedTypeOfUP up = ActivatedTypeOfUP.getInstance(anUpdateRequestEvent.installedTypeOfUP.getValue());
         ProgressInformationHandler.instance().firePropertyChange(NotifyingSystemUpgradePropertyName.
               ActivatedTypeOfUP,
               new ActivatedTypeOfUP_InformationEvent(this, up));

         Trace.suTestLog(this.getClass(),
                         "handleUpdateRequest(UpdateRequestEvent anUpdateRequestEvent",
                         "Creating the Fi_ CV");

         // Create the final CV to mark the update is done.
         createUpdateFinalCV(anUpdateRequestEvent);
         Trace.suTestLog(this.getClass(),
                         "handleUpdateRequest(UpdateRequestEvent anUpdateRequestEvent",
                         "Created the Fi_ CV");

         // Clean up and remove all not needed document objects for upgrade packages.
         UCF_ParserFacade.removeNotNeededDocumentObjectForUpgradePackages();

         // The update function has been successfully executed.
         notifyListeners(NotifyingSystemUpgradePropertyName.ProgressInformation,
                         new UpgradeExecutedInformation(this));

         // Setting the current sub progress status to the IDLE PROGRESS INFORMATION.
         notifyListeners(NotifyingSystemUpgradePropertyName.ProgressInformation, new IdleProgressInformation(this));

         // Notify the state upgrade completed (AVC only).
         notifyListeners(NotifyingSystemUpgradePropertyName.State,
                         new UpgradeCompletedEvent(this, ValueAVC_Property.OnlyAVC));
      }

      // Aborting the update function due to the verification phase failed.
      catch (VerifyRequestException e) {
         if (Trace.valid(this.getClass(), 22)) {
            Trace.debug(this.getClass(), 22,
                      "handleUpdateRequest(UpdateRequestEvent anUpdateRequestEvent)",
                      "The verification phase failed.\n\tThe update request is aborted and no rollback is required due to no configuration data has been changed.");
         }

         // No configuration has changed at this point, so the failure is reported and the origin
         // state restored without a restart.
         handleUpdateFailure(anUpdateRequestEvent,
                             "The verification phase part of the update action failed.\n\tThe update request is aborted and no rollback is required due to no configuration data has been changed." +
                             "\n\tanUpdateRequestEvent: " +
                             anUpdateRequestEvent, e);
         return;
      }

      // Aborting the update function due to the verification phase did not allow the update.
      catch (UpdateNotAllowedVerifyPhaseRejectionException e) {
         if (Trace.valid(this.getClass(), 22)) {
            Trace.debug(this.getClass(), 22,
                      "handleUpdateRequest(UpdateRequestEvent anUpdateRequestEvent)",
                      "The verification phase has been executed and it is detected that update is not allowed.\n\tThe update request is aborted and no rollback is required due to no configuration data has been changed.");
         }

         handleUpdateFailure(anUpdateRequestEvent,
                             "The creation of the update rollback CV failed.\n\tThe update request is aborted and no rollback is required due to no configuration data has been changed." +
                             "\n\tanUpdateRequestEvent: " + anUpdateRequestEvent, e);
         return;
      }

      // Aborting the update function due to an AUE reported failure.
      catch (AueReportedFailureException e) {
         if (Trace.valid(this.getClass(), 22)) {
            Trace.debug(this.getClass(), 22,
                      "handleUpdateRequest(UpdateRequestEvent anUpdateRequestEvent)",
                      "An AUE has reported failure which results in that update is not allowed.\n\tThe update request is aborted and no rollback is required due to no configuration data has been changed.");
         }

         // The AUE failure is wrapped in an UpdateException only to fit the parameter type. It is
         // not rethrown, so no restart follows.
         handleUpdateFailure(anUpdateRequestEvent,
                             "The creation of the update rollback CV failed.\n\tThe update request is aborted and no rollback is required due to no configuration data has been changed." +
                             "\n\tanUpdateRequestEvent: " + anUpdateRequestEvent,
                             new UpdateException(e.getMessage()));
         return;
      }

      // Aborting the update function due to the creation of the rollback CV failed.
      catch (CreationOfRollbackCV_Exception e) {
         Trace.error(this.getClass(),
                   "handleUpdateRequest(UpdateRequestEvent anUpdateRequestEvent)",
                   "The creation of the update rollback CV failed.\n\tThe update request is aborted and no rollback is required due to no configuration data has been changed.anUpdateRequestEvent: " +
                   anUpdateRequestEvent, e);

         handleUpdateFailure(anUpdateRequestEvent,
                             "The creation of the update rollback CV failed.\n\tThe update request is aborted and no rollback is required due to no configuration data has been changed." +
                             "\n\tanUpdateRequestEvent: " + anUpdateRequestEvent, e);
         return;
      }

      // Requesting node restart (reboot) i.e. giving up update function and revert configuration data to origin values.
      catch (UpdateException e) {
         Trace.error(this.getClass(),
                   "handleUpdateRequest(UpdateRequestEvent anUpdateRequestEvent)",
                   "The execution of the update function failed.\n\tThe update request is aborted and rollback is requested i.e. node restart is invoked.\n\tanUpdateRequestEvent: " +
                   anUpdateRequestEvent, e);

         // Here the configuration may already be partly changed, so it is reverted by restarting
         // the node.
         handleUpdateFailureRollback("The execution of the update function failed.\n\tThe update request is aborted and rollback is requested i.e. node restart is invoked.\n\tanUpdateRequestEvent: " +
                                     anUpdateRequestEvent + "\n\tUpdateException: " + e +
                                     "\n\tUpdateException data: " + e.toString());
         return;
      }

      // Requesting node restart (reboot) i.e. giving up update function and revert configuration data to origin values.
      catch (Throwable t) {
         Trace.error(this.getClass(),
                   "handleUpdateRequest(UpdateRequestEvent anUpdateRequestEvent)",
                   "Throwable caught while waiting for an event or executing an received event." +
                   "anUpdateRequestEvent: " + anUpdateRequestEvent, t);

         handleUpdateFailureRollback("The execution of the update function failed.\n\tThe update request is aborted and rollback is requested i.e. node restart is invoked.\n\tanUpdateRequestEvent: " +
                                     anUpdateRequestEvent + "\n\tThrowable: " + t +
                                     "\n\tThrowable data: " + t.toString());
         return;
      }

      finally {
         // The finally block runs after every return above. The listener is removed and the
         // coordinator is answered exactly once per handled request.
         Trace.log1(this.getClass(), "handleUpdateRequest(UpdateRequestEvent anUpdateRequestEvent",
                   "Cleaning up.");

         // Remove property change listener when the verification phase has been finished.
         ProgressInformationHandler.instance().removePropertyChangeListener(NotifyingSystemUpgradePropertyName.
               VerifyResult, this);

         // Report back to the UPGRADE CONTROLLER (coordinator) the update function has been executed.
         UpgradeCoordinator.instance().updateResponse();

         // Flush data to trace file.
         Trace.flushToTraceFile();
      }
   } // handleUpdateRequest

   /**
    * Calculates the number of executable sequences that will be executed by SU during execution of the updated
    * function.
    * @param  aDocumentObjectProxyInterface DocumentObjectProxyInterface to be used for calculate number of steps.
    * @param  anUpdateRequestEvent UpdateRequestEvent to be used for calculate number of steps.
    * @param  anVerifyUpdateSequenceProxyInterface the verify update sequence, may be null.
    * @return the number of executable sequences that will be executed, or 0 on failure.
    */
   public int calculateNumberOfSteps(DocumentObjectProxyInterface aDocumentObjectProxyInterface,
                                     UpdateRequestEvent anUpdateRequestEvent,
                                     VerifyUpdateSequenceProxyInterface anVerifyUpdateSequenceProxyInterface) throws
         UpdateException {
      if (Trace.valid(this.getClass(), 20)) {
         Trace.debug(this.getClass(), 20,
                   "calculateNumberOfSteps(DocumentObjectProxyInterface aDocumentObjectProxyInterface, UpdateRequestEvent anUpdateRequestEvent, VerifyUpdateSequenceProxyInterface anVerifyUpdateSequenceProxyInterface)",
                   "anUpdateRequestEvent: " + anUpdateRequestEvent +
                   "\n\tanVerifyUpdateSequenceProxyInterface: " + anVerifyUpdateSequenceProxyInterface);
      }
      try {
         // Assign the initial number of steps to ONE (1).
         int numberOfSteps = 1;

         // Use the number of steps from the verification sequence (if available).
         if (anVerifyUpdateSequenceProxyInterface != null) {
            numberOfSteps = anVerifyUpdateSequenceProxyInterface.getNumberOfSteps();
         }

         SupportedSequenceInformation verifyResult = VerifyHelper.verifyUpgradeWindow(aDocumentObjectProxyInterface,
               new BlockingVerifyRequestEvent(anUpdateRequestEvent.upgradePackageMO,
                                              anUpdateRequestEvent.baseUP_UCF_Path,
                                              anUpdateRequestEvent.documentNumber,
                                              anUpdateRequestEvent.documentRevision,
                                              anUpdateRequestEvent.originalUCF_Path,
                                              anUpdateRequestEvent.productionDate, anUpdateRequestEvent.productName,
                                              anUpdateRequestEvent.typeOfUP, anUpdateRequestEvent.ucfPath,
                                              anUpdateRequestEvent.typeOfUpgrade,
                                              anUpdateRequestEvent.upCompatibilityIndex,
                                              anUpdateRequestEvent.installedTypeOfUP,
                                              anUpdateRequestEvent.omittVerifyUpgradeChecks,
                                              anUpdateRequestEvent.su_LogicCompatibilityIndex,
                                              anUpdateRequestEvent.progressCount, anUpdateRequestEvent.executedStepLabel,
                                              anUpdateRequestEvent.currentSequenceLabel,
                                              anUpdateRequestEvent.preUpgradeState,
                                              anUpdateRequestEvent.requestedTypeOfUP,
                                              anUpdateRequestEvent.hsi_Variant,
                                              anUpdateRequestEvent.ftp_ServerInformation,
                                              anUpdateRequestEvent.activatedTypeOfUP,
                                              anUpdateRequestEvent.isOverrideForcedPreUpgrade));

         // Check if the result does indicate that update is allowed to be executed.
         if (!verifyResult.isSupported()) {
            if (Trace.valid(this.getClass(), 22)) {
               Trace.debug(this.getClass(), 22,
                         "calculateNumberOfSteps(DocumentObjectProxyInterface aDocumentObjectProxyInterface, UpdateRequestEvent anUpdateRequestEvent)",
                         "No valid update sequence was found i.e. could not calculate the total number of steps.");
            }

            return numberOfSteps;
         }

         // Retreive the update sequence to be used.
         final UpdateSequenceProxyInterface proxyInterface = new ProxyHelper().
               getUpdateSequenceProxyInterface(anUpdateRequestEvent.documentNumber,
                                               anUpdateRequestEvent.documentRevision,
                                               anUpdateRequestEvent.originalUCF_Path);

         if (proxyInterface != null) {
            return numberOfSteps + proxyInterface.getNumberOfSteps();
         }

         // No update sequence was found i.e. number of steps could not be calculated.
         if (Trace.valid(this.getClass(), 22)) {
            Trace.debug(this.getClass(), 22,
                      "calculateNumberOfStepsInUpgradeSequence (DocumentObjectProxyInterface aDocumentObjectProxyInterface, UpdateRequestEvent anUpdateRequestEvent)",
                      "No update seqeuence was found with label name "
                      + verifyResult + " i.e. could not calculate the total number of steps.");
         }
         return numberOfSteps;
      } catch (Throwable t) {
         if (Trace.valid(this.getClass(), 22)) {
            Trace.debug(this.getClass(), 22,
                      "calculateNumberOfStepsInUpgradeSequence ()",
                      "Throwable caught while trying to calculate the number of steps to be executed at execution of the requested upgrade (IGNORED)" +
                      "\n\tThrowable data: " +
                      t.toString());
         }

         // Any failure gives 0 instead of an exception, so counting never stops the update.
         return 0;
      }
   }

   /**
    * Used for notifying all concerned listeners with a system upgrade property change identifier and
    * a notfication system upgrade property value.
    * @param aNotifyingSystemUpgradePropertyName - the identifier define the property that may have been changed.
    * @param aSystemUpgradeEvent - the notification system upgrade property value.
    */
   private void notifyListeners(NotifyingSystemUpgradePropertyName aNotifyingSystemUpgradePropertyName,
                                SystemUpgradeEvent aSystemUpgradeEvent) {
      if (Trace.valid(this.getClass(), 20)) {
         Trace.debug(this.getClass(), 20,
                   "notifyListeners(NotifyingSystemUpgradePropertyName aNotifyingSystemUpgradePropertyName, SystemUpgradeEvent aSystemUpgradeEvent)",
                   "aNotifyingSystemUpgradePropertyName: " + aNotifyingSystemUpgradePropertyName +
                   "\n\taSystemUpgradeEvent: " + aSystemUpgradeEvent);
      }

      ProgressInformationHandler.instance().firePropertyChange(aNotifyingSystemUpgradePropertyName,
            aSystemUpgradeEvent);
   } // notifyListeners

   /**
    * Request a node restart. This will result in that all configuration parameters restored in the
    * node parameter AVC_DB. This is the easest way of actually reverting the configuration data to
    * a origin node configuration in the te by SU unknown state.
    */
   private void requestForNodeRestart() {
      if (Trace.valid(this.getClass(), 20)) {
         Trace.debug(this.getClass(), 20,
                   "requestForNodeRestart()");
      }

      try {
         Trace.log1(this.getClass(),
                   "requestForNodeRestart ()",
                   "Requesting node to be restarted within 5000 milliseconds.");

         // Sleep for five seconds before requesting the restart.
         TimeHandler.sleep(5000L);

         ManagedElementMoSU_Access managedElement = (ManagedElementMoSU_Access) ((SingletonMoFactory) MoFactoryMgr.
               instance().lookup("ManagedElement")).getMo();
         // A failed restart request is only traced. The caller is not told about it.
         managedElement.systemInitiatedRestartFromSU(0, 21, "",
               null);
      } catch (Throwable t) {
         Trace.
               error(this.getClass(), "requestForNodeRestart()", "Throwable caught when requesting for node restart.", t);
      }
   } // requestForNodeRestart

   /**
    * Retreive the configuration data received in the update request.
    * @param anUpdateRequestEvent - the object containing information about the requested update.
    */
   private void saveIncomingConfigurationData(UpdateRequestEvent anUpdateRequestEvent) {
      if (Trace.valid(this.getClass(), 20)) {
         Trace.debug(this.getClass(), 20,
                   "saveIncomingConfigurationData(UpdateRequestEvent anUpdateRequestEvent)",
                   "anUpdateRequestEvent: " + anUpdateRequestEvent);
      }

      // For a continued update, the flags come from the request instead of the node, because the
      // node values may already have been changed by the earlier run.
      myIsAutoCreateCV_TurnedOn = anUpdateRequestEvent.isAutoCV_On;
      myIsRollbackOn = anUpdateRequestEvent.isRollbackForCV_On;
      myIsPlugAndPlayOn = anUpdateRequestEvent.isAutoConfigForPlugAndPlayOn;
   } // saveIncomingConfigurationData

   /**
    * Retrieves the origin values of the configuration data for update configuration.
    * @throws UpdateException if the retreiving the origin values of the configuration data failed.
    */
   private void saveOriginConfigurationData() throws UpdateException {
      if (Trace.valid(this.getClass(), 20)) {
         Trace.debug(this.getClass(), 20,
                   "handleUpdateRequest(UpdateRequestEvent anUpdateRequestEvent");
      }

      try {
         //Save origin configuration: Auto create CV on/off.
         ConfigurationVersionMO_HandlerInterface config = ServiceFinder.getConfigurationVersionMO_HandlerInterface();
         // These values are kept in fields for setBackOriginConfiguration and createUpdateFinalCV.
         // Each one is also published as a value notification.
         myIsAutoCreateCV_TurnedOn = config.getAutoCreatedCVIsTurnedOn(null);
         notifyListeners(NotifyingSystemUpgradePropertyName.AutoCreateCV_On, new AutoCreateCV_Event(this,
               myIsAutoCreateCV_TurnedOn, ValueAVC_Property.OnlyValue));

         // Save origin configuration: Rollback on/off.
         myIsRollbackOn = config.getRollbackOn(null);
         notifyListeners(NotifyingSystemUpgradePropertyName.RollbackOn, new RollbackOnEvent(this,
               myIsRollbackOn, ValueAVC_Property.OnlyValue));

         //Save origin configuration: Plug And Play on/off.
         myIsPlugAndPlayOn = ServiceFinder.getManagedElementDataMO_HandlerInterface().isPlugAndPlayOn();
         notifyListeners(NotifyingSystemUpgradePropertyName.PlugAndPlayOn, new PlugAndPlayOnEvent(this,
               myIsPlugAndPlayOn, ValueAVC_Property.OnlyValue));
      } catch (ConfigurationVersionMO_HandlerException e) {
         throw new UpdateException(e.toString());
      } catch (ManagedElementDataMO_HandlerException m) {
         throw new UpdateException(m.toString());
      } catch (Throwable t) {
         Trace.error(this.getClass(),
                   "saveOriginConfigurationData ()",
                   "Throwable caught while saving origin configuration data...",
                   t);
         throw new UpdateException("Class: " + this +
                                   "\n\tClass Name: " +
                                   this.getClass().getName() +
                                   "\n\tsaveOriginConfigurationData ()" +
                                   "\n\tThrowable caught when trying to ...." +
                                   "\n\tThrowable: " + t +
                                   "\n\tThrowable data: " + t.toString());
      }
   } // saveOriginConfigurationData

   /**
    * Set back the configuration data to the values of the origin configuration data.
    * @param anIsAutoCreateCV_TurnedOn - if the automatic creation of CV will be turned on or off.
    * @param anIsPlugAndPlayOn - if the plug and play function will be turned on or off.
    * @throws UpdateException if the setting of origin configuration data did fail.
    */
   private void setBackOriginConfiguration(boolean anIsAutoCreateCV_TurnedOn,
                                           boolean anIsPlugAndPlayOn) throws UpdateException {
      if (Trace.valid(this.getClass(), 20)) {
         Trace.debug(this.getClass(), 20,
                   "setBackOriginConfiguration(boolean anIsAutoCreateCV_TurnedOn, boolean anIsPlugAndPlayOn)",
                   "anIsAutoCreateCV_TurnedOn: " + anIsAutoCreateCV_TurnedOn +
                   "\n\tanIsPlugAndPlayOn: " + anIsPlugAndPlayOn);
      }

      try {
         // Set back origin configuration: Plug and Play on/off.
         ServiceFinder.getManagedElementDataMO_HandlerInterface().setPlugAndPlayConfigurationAllowed(anIsPlugAndPlayOn);

         // Set back origin configuration: Auto create CV on/off.
         ConfigurationVersionMO_HandlerInterface config = ServiceFinder.getConfigurationVersionMO_HandlerInterface();
         config.setAutoCreatedCVIsTurnedOn(anIsAutoCreateCV_TurnedOn, null);
      } catch (ManagedElementDataMO_HandlerException e) {
         throw new UpdateException(e.toString());
      } catch (ConfigurationVersionMO_HandlerException e) {
         throw new UpdateException(e.toString());
      } catch (Throwable t) {
         Trace.error(this.getClass(),
                   "setBackOriginConfiguration(boolean anIsAutoCreateCV_TurnedOn, boolean anIsPlugAndPlayOn",
                   "Throwable caught when ...\n\tanIsAutoCreateCV_TurnedOn: " + anIsAutoCreateCV_TurnedOn +
                   "\n\tanIsPlugAndPlayOn: " + anIsPlugAndPlayOn,
                   t);
         throw new UpdateException("Class: " + this +
                                   "\n\tClass Name: " +
                                   this.getClass().getName() +
                                   "\n\tsetBackOriginConfiguration(boolean anIsAutoCreateCV_TurnedOn, boolean anIsPlugAndPlayOn" +
                                   "\n\tThrowable caught when ..." +
                                   "\n\tanIsAutoCreateCV_TurnedOn: " + anIsAutoCreateCV_TurnedOn +
                                   "\n\tanIsPlugAndPlayOn: " + anIsPlugAndPlayOn +
                                   "\n\tThrowable: " + t +
                                   "\n\tThrowable data: " + t.toString());
      }
   } // setBackOriginConfiguration

} //UpdateController
