package se.elnolia.cello.upgradepackage.main.handler.installpiutype;

import java.util.Collection;
import java.util.EventObject;
import java.util.Iterator;
import java.util.LinkedList;

import se.elnolia.cello.configurationversion.service.ServiceController;
import se.elnolia.cello.configurationversion.util.mohandler.upgradepackage.UpgradePackageMO_HandlerInterface;
import se.elnolia.cello.moframework.ManagedObject;
import se.elnolia.cello.property.PropertyChangeEvent;
import se.elnolia.cello.property.PropertyChangeListener;
import se.elnolia.cello.su.extsuif.configurationversion.service.ServiceSubType;
import se.elnolia.cello.su.extsuif.upgradepackage.util.progresshandler.NotifyingSystemUpgradePropertyName;
import se.elnolia.cello.su.extsuif.upgradepackage.util.progresshandler.ProgressInformationHandler;
import se.elnolia.cello.support.thread.BlockingQueue;
import se.elnolia.cello.swmanagement.PiuTypeMo;
import se.elnolia.cello.swmanagement.suaccess.PiuTypeMoSU_Access;
import se.elnolia.cello.upgradepackage.install.InstallOfLoadModulesRejectedException;
import se.elnolia.cello.upgradepackage.install.event.InstallConfirmedEvent;
import se.elnolia.cello.upgradepackage.install.event.InstallRejectedEvent;
import se.elnolia.cello.upgradepackage.install.event.InstallRejectedReasonEvent;
import se.elnolia.cello.upgradepackage.install.event.InstallResponseEvent;
import se.elnolia.cello.upgradepackage.main.exception.ActionNotAllowedException;
import se.elnolia.cello.upgradepackage.main.interfaces.InstallRejectReason;
import se.elnolia.cello.upgradepackage.main.interfaces.PiuTypeInstallListener;
import se.elnolia.cello.upgradepackage.main.interfaces.PiuTypeInstallSupportHandling;
import se.elnolia.cello.upgradepackage.main.interfaces.SU_ServiceStatusListener;
import se.elnolia.cello.upgradepackage.main.interfaces.SU_ServiceStatusSupportAccess;
import se.elnolia.cello.upgradepackage.main.interfaces.UpgradePackageMoExtended;
import se.elnolia.cello.upgradepackage.trace.Trace;
import se.elnolia.cello.upgradepackage.util.servicefinder.ServiceFinder;
import se.elnolia.cello.upgradepackage.util.time.TimeHandler;

/**
 * Handles requests for the install of piu types. Install requests, SU service status changes and
 * install responses are put on a blocking queue and processed one at a time by this thread.
 * Requests that arrive while the SU service is busy or another install is ongoing are kept in an
 * install queue until the SU service becomes idle.
 */
public class PiuTypeInstallSupportHandler extends Thread implements PiuTypeInstallSupportHandling,
      SU_ServiceStatusListener, PropertyChangeListener {

   /**
    * Install requests that could not start at once, oldest first. It holds only
    * InstallPiuTypeInformation objects, forced ones included. It is filled and drained from the
    * handler thread, through the synchronized add and remove helpers.
    */
   private LinkedList myInstallRequests = new LinkedList();
   /**
    * The one install that has been started and is awaiting its result, or null when none is
    * ongoing. A non-null value holds back new normal and forced requests, which are queued
    * instead. It makes an at-upgrade request be rejected.
    */
   private OngoingInstallPiuTypeInformation myOngoingInstallPiuTypeInformation = null;
   /**
    * Created on first use by initiateQueue. Every request, status change and install result passes
    * through it, so the install state is changed only by the handler thread, except for the reason
    * 851 shortcut in propertyChange.
    */
   private BlockingQueue myQueue = null;

   /**
    * Constructor.
    */
   public PiuTypeInstallSupportHandler() {

      if (Trace.valid(this.getClass(), 20)) {
         Trace.debug(this.getClass(), 20, "PiuTypeInstallSupportHandler( )");
      } // end if
   } // end constructor

   /**
    * Receives install results. A rejection due to time out of the overall supervision timer is
    * handled at once, all other values are queued.
    * 
    * @param aPropertyChangeEvent
    */
   public void propertyChange(PropertyChangeEvent aPropertyChangeEvent) {

      if (Trace.valid(this.getClass(), 20)) {
         Trace.debug(this.getClass(), 20, "propertyChange(PropertyChangeEvent aPropertyChangeEvent)",
               "aPropertyChangeEvent: " + aPropertyChangeEvent + "\n\tProperty name: "
                     + aPropertyChangeEvent.getPropertyName() + "\n\tNew Value: "
                     + aPropertyChangeEvent.getNewValue());
      }

      // Reason 851: the overall supervision timer has expired.
      if ((aPropertyChangeEvent.getNewValue() instanceof InstallRejectedReasonEvent)
            && ((InstallRejectedReasonEvent) aPropertyChangeEvent.getNewValue()).getReason() == 851
            && aPropertyChangeEvent.getPropertyName().equals(
                  NotifyingSystemUpgradePropertyName.InstallResult.getValue())) {

         if (Trace.valid(this.getClass(), 40)) {
            Trace.debug(this.getClass(), 40, "propertyChange(PropertyChangeEvent aPropertyChangeEvent)",
                  "aPropertyChangeEvent: " + aPropertyChangeEvent + "\n\tProperty name: "
                        + aPropertyChangeEvent.getPropertyName() + "\n\tNew Value: "
                        + aPropertyChangeEvent.getNewValue()
                        + "\n\tThe installation of load module files for a Piu Type has failed due to time out of the overall supervision timer.");
         } // end if
         // Reason 851 bypasses the queue and is handled on the caller's thread. The ongoing
         // install is then ended at once, even if other events are still waiting in the queue.
         // Such an event reaches handleInstallResponse as a rejection with reason, and is dropped
         // there unless its action id matches the ongoing install.
         this.handleInstallResponse((InstallRejectedReasonEvent) aPropertyChangeEvent.getNewValue());
      } else {
         // Every other value, including install results that do not match the 851 test, is handled
         // later by run in arrival order. Values that are not one of the dispatched event types
         // are only traced there.
         this.initiateQueue();
         this.myQueue.enqueue(aPropertyChangeEvent.getNewValue());
      }
   } // end method

   /**
    * Notification of service status monitoring.
    * 
    * @param aServiceName Input
    *           - name of the monitored service
    * @param aServiceStatus Input
    *           - the latest reported status of the service
    */
   public synchronized void serviceStatusChanged(int aServiceName, int aServiceStatus) {

      if (Trace.valid(this.getClass(), 20)) {
         Trace.debug(this.getClass(), 20,
               "serviceStatusChanged(int aServiceName, int aServiceStatus)", "aServiceName: "
                     + aServiceName + "\n\taServiceStatus: " + aServiceStatus);
      } // end if
      logServiceStatus(aServiceName, aServiceStatus);

      this.initiateQueue();

      // The status is handled on the handler thread, so it is ordered after requests and results
      // that were enqueued earlier.
      myQueue.enqueue(new ServiceStatusInformation(this, aServiceName, aServiceStatus));
   }// end method

   /**
    * See {@link PiuTypeInstallSupportHandling
    * PiuTypeInstallSupportHandling}.
    */
   public synchronized int forcedInstallPiuType(ManagedObject aPiuTypeMo,
         PiuTypeInstallListener aPiuTypeInstallListener) {

      if (Trace.valid(this.getClass(), 20)) {
         Trace.debug(
               this.getClass(),
               20,
               "forcedInstallPiuType(ManagedObject aPiuTypeMo, PiuTypeInstallListener aPiuTypeInstallListener)",
               "aPiuTypeMo: " + aPiuTypeMo + "\n\taPiuTypeInstallListener: "
                     + aPiuTypeInstallListener);
      }
      this.initiateQueue();

      // The client action id identifies the request towards the listener. A result for it arrives
      // later through installPiuTypeConfirmed or installPiuTypeRejected. It is never given as a
      // return value.
      Integer theActionId = TimeHandler.createActionId();

      // The request is only queued here. Whether it starts at once or waits is decided later on
      // the handler thread.
      myQueue.enqueue(new ForcedInstallPiuTypeInformation(this, theActionId, aPiuTypeMo,
            aPiuTypeInstallListener));
      return theActionId;
   } // end method

   /**
    * See {@link PiuTypeInstallSupportHandling
    * PiuTypeInstallSupportHandling}.
    */
   public synchronized int installPiuType(ManagedObject aPiuTypeMo,
         PiuTypeInstallListener aPiuTypeInstallListener) {

      if (Trace.valid(this.getClass(), 20)) {
         Trace.debug(
               this.getClass(),
               20,
               "installPiuType(ManagedObject aPiuTypeMo, PiuTypeInstallListener aPiuTypeInstallListener)",
               "aPiuTypeMo: " + aPiuTypeMo + "\n\taPiuTypeInstallListener: "
                     + aPiuTypeInstallListener);
      }
      this.initiateQueue();
      Integer theActionId = TimeHandler.createActionId();

      myQueue.enqueue(new InstallPiuTypeInformation(this, theActionId, aPiuTypeMo,
            aPiuTypeInstallListener));
      return theActionId;
   } // end method

   /**
    * See {@link PiuTypeInstallSupportHandling
    * PiuTypeInstallSupportHandling}.
    */
   public int installPiuTypeAtUpgrade(PiuTypeMo aPiuTypeMo,
         PiuTypeInstallListener aPiuTypeInstallListener) {

      if (Trace.valid(this.getClass(), 40)) {
         Trace.debug(
               this.getClass(),
               40,
               "installPiuTypeAtUpgrade(ManagedObject aPiuTypeMo, PiuTypeInstallListener aPiuTypeInstallListener)",
               "Requests for installation of PiuType Mo: " + aPiuTypeMo
                     + "\n\taPiuTypeInstallListener: " + aPiuTypeInstallListener);
      } // end if
      this.initiateQueue();

      Integer theActionId = TimeHandler.createActionId();

      // Upgrade-time requests never enter myInstallRequests. They are accepted or rejected at once
      // when dequeued.
      myQueue.enqueue(new InstallPiuTypeAtUpgradeInformation(this, theActionId, aPiuTypeMo,
            aPiuTypeInstallListener));

      if (Trace.valid(this.getClass(), 40)) {
         Trace.debug(
               this.getClass(),
               40,
               "installPiuTypeAtUpgrade(ManagedObject aPiuTypeMo, PiuTypeInstallListener aPiuTypeInstallListener)",
               "RETURNS - theActionId: " + theActionId.intValue());
      } // end if
      // The id is returned before the request is even checked. A rejection, such as no upgrade
      // ongoing, reaches the caller only through the listener.
      return theActionId.intValue();
   } // end method

   /**
    * See {@link PiuTypeInstallSupportHandling
    * PiuTypeInstallSupportHandling}.
    */
   public int forcedInstallPiuTypeAtUpgrade(PiuTypeMo aPiuTypeMo,
         PiuTypeInstallListener aPiuTypeInstallListener) {

      if (Trace.valid(this.getClass(), 40)) {
         Trace.debug(
               this.getClass(),
               40,
               "forcedInstallPiuTypeAtUpgrade(ManagedObject aPiuTypeMo, PiuTypeInstallListener aPiuTypeInstallListener)",
               "Requests for installation of PiuType Mo: " + aPiuTypeMo
                     + "\n\taPiuTypeInstallListener: " + aPiuTypeInstallListener);
      } // end if
      this.initiateQueue();

      Integer theActionId = TimeHandler.createActionId();

      myQueue.enqueue(new ForcedInstallPiuTypeAtUpgradeInformation(this, theActionId, aPiuTypeMo,
            aPiuTypeInstallListener));

      if (Trace.valid(this.getClass(), 40)) {
         Trace.debug(
               this.getClass(),
               40,
               "forcedInstallPiuTypeAtUpgrade(ManagedObject aPiuTypeMo, PiuTypeInstallListener aPiuTypeInstallListener)",
               "RETURNS - theActionId: " + theActionId.intValue());
      } // end if
      return theActionId.intValue();
   } // end method

   /**
    * Dequeues and dispatches the queued events for ever.
    */
   public void run() {

      if (Trace.valid(this.getClass(), 20)) {
         Trace.debug(this.getClass(), 20, "run ()");
      } // end if
      EventObject theEvent = null;

      while (true) {
         try {
            if (Trace.valid(this.getClass(), 20)) {
               Trace.debug(this.getClass(), 20, "run()",
                     "Waits for install requests/responses or status changes.\n\tthis: " + this);
            } // end if
            // Blocks until an event is available. The queue is created before the thread is
            // started, so myQueue is never null here.
            theEvent = (EventObject) myQueue.dequeue();

            if (Trace.valid(this.getClass(), 20)) {
               Trace.debug(this.getClass(), 20, "run()", "De-queued object event: "
                     + theEvent.getClass().getName() + "\n\ttheEvent: " + theEvent);
            } // end if

            // The subtype must be tested before its supertype, or forced requests would be taken
            // as normal ones. The same holds for the two at-upgrade types below.
            if (theEvent instanceof ForcedInstallPiuTypeInformation) {
               this.handleForcedInstallPiuTypeInformation((ForcedInstallPiuTypeInformation) theEvent);
            } else if (theEvent instanceof InstallPiuTypeInformation) {
               this.handleInstallPiuTypeInformation((InstallPiuTypeInformation) theEvent);
            } else if (theEvent instanceof ForcedInstallPiuTypeAtUpgradeInformation) {
               // The flag passed here is the only thing that separates a forced from a normal
               // install at upgrade.
               this.handleInstallPiuTypeAtUpgradeInformation(
                     (ForcedInstallPiuTypeAtUpgradeInformation) theEvent, true);
            } else if (theEvent instanceof InstallPiuTypeAtUpgradeInformation) {
               this.handleInstallPiuTypeAtUpgradeInformation(
                     (InstallPiuTypeAtUpgradeInformation) theEvent, false);
            } // end if - else if
            else if (theEvent instanceof ServiceStatusInformation) {
               this.handleServiceStatusInformation((ServiceStatusInformation) theEvent);
            } else if (theEvent instanceof InstallResponseEvent) {
               this.handleInstallResponse((InstallResponseEvent) theEvent);
            } else {
               Trace.error(
                     this.getClass(),
                     "run()",
                     "Unexpected event received (ignored)\n\ttheEvent: "
                           + theEvent);
            } // end if - else
         } // end try
         catch (Throwable aThrowable) {
            // Every Throwable is caught so that the handler thread keeps serving the queue after a
            // failing event.
            Trace.error(this.getClass(), "run() ", "Throwable: " + aThrowable, aThrowable);
         } // end catch
      } // end while
   } // end method


   /**
    * Gets the current Upgrade Package request for install.
    * 
    * @return the current Upgrade Package.
    * @throws NoCurrentUpgradePackageException
    * @throws PiuTypeInstallSupportException
    */
   private UpgradePackageMoExtended getCurrentUpgradePackage() throws NoCurrentUpgradePackageException,
         PiuTypeInstallSupportException {

      if (Trace.valid(this.getClass(), 20)) {
         Trace.debug(this.getClass(), 20, "getCurrentUpgradePackage ()");
      } // end if
      UpgradePackageMoExtended theUpgradePackageMo = null;

      try {
         // A null result is turned into NoCurrentUpgradePackageException. Callers map it to reason
         // NO_CURRENT_UPGRADE_PACKAGE.
         theUpgradePackageMo = ServiceFinder
               .getConfigurationVersionMO_HandlerInterface().getCurrentUpgradePackage(null);

         if (theUpgradePackageMo == null) {

            if (Trace.valid(this.getClass(), 20)) {
               Trace.debug(this.getClass(), 20, "getCurrentUpgradePackage ()",
                     "theUpgradePackageMo (current UP): " + theUpgradePackageMo);
            } // end if
            throw new NoCurrentUpgradePackageException("No current Upgrade Package found");
         } // end if
         return theUpgradePackageMo;
      } // end try
      catch (NoCurrentUpgradePackageException exc) {
         // Rethrown as it is, so that the Throwable clause below does not wrap it into
         // PiuTypeInstallSupportException.
         throw exc;
      }// end catch
      catch (Throwable aThrowable) {
         // Any other failure of the lookup becomes PiuTypeInstallSupportException. Callers map it
         // to reason UNSPECIFIED.
         Trace.error(this.getClass(), "getCurrentUpgradePackage ()", "Throwable caught.",
               aThrowable);
         throw new PiuTypeInstallSupportException("Class name: "
               + this.getClass().getName() + "\n\tgetCurrentUpgradePackage ()"
               + "\n\tThrowable caught: " + aThrowable);
      } // end catch
   } // end method


   /**
    * Handles a request for a forced install of a piu type, i.e. an install regardless whether the
    * install pre-condition is fulfilled.
    * 
    * @param aForcedInstallPiuTypeInformation
    */
   private void handleForcedInstallPiuTypeInformation(
         ForcedInstallPiuTypeInformation aForcedInstallPiuTypeInformation) {

      if (Trace.valid(this.getClass(), 20)) {
         Trace.debug(
               this.getClass(),
               20,
               "handleForcedInstallPiuTypeInformation (ForcedInstallPiuTypeInformation aForcedInstallPiuTypeInformation)",
               "aForcedInstallPiuTypeInformation: " + aForcedInstallPiuTypeInformation);
      } // end if
      // A forced request also waits in the install queue, and keeps its place there behind earlier
      // requests. Forcing only skips the install pre-condition.
      try {
         // Installs at once only if the SU service is idle and no other install is queued or ongoing.
         if (!SU_ServiceStatusSupportAccess.getInterface().isServiceInExecution()
               && myInstallRequests.isEmpty() && myOngoingInstallPiuTypeInformation == null) {

            if (Trace.valid(this.getClass(), 20)) {
               Trace.debug(
                     this.getClass(),
                     20,
                     "handleForcedInstallPiuTypeInformation (ForcedInstallPiuTypeInformation aForcedInstallPiuTypeInformation)",
                     "Requests for forced install of a piu type.aForcedInstallPiuTypeInformation: "
                           + aForcedInstallPiuTypeInformation);
            } // end if
            // Retrieves the current UP.
            UpgradePackageMoExtended theCurrentUpgradePackageMo = this
                  .getCurrentUpgradePackage();
            ProgressInformationHandler.instance().addPropertyChangeListener(
                  NotifyingSystemUpgradePropertyName.InstallResult, this);
            // Executes.
            int theServerActionId = theCurrentUpgradePackageMo.actionPiuTypeForcedInstall(
                  aForcedInstallPiuTypeInformation.piuTypeMo, null);

            // Constructs the ongoing install information.
            myOngoingInstallPiuTypeInformation = new OngoingInstallPiuTypeInformation(
                  aForcedInstallPiuTypeInformation.actionID, theServerActionId,
                  aForcedInstallPiuTypeInformation.piuTypeMo,
                  aForcedInstallPiuTypeInformation.piuTypeInstallListener);
         } // end if
         else {
            // Enqueues the request until the SU service is idle again.
            this.addInstallQueue(aForcedInstallPiuTypeInformation);
         } // end else

      } // end try
      catch (NoCurrentUpgradePackageException exc) {
         // Every outcome of a failed start is reported to the listener with the client action id.
         // No ongoing install is then recorded.
         aForcedInstallPiuTypeInformation.piuTypeInstallListener.installPiuTypeRejected(
               aForcedInstallPiuTypeInformation.actionID.intValue(),
               InstallRejectReason.NO_CURRENT_UPGRADE_PACKAGE, exc.toString());
      } // end catch
      catch (PiuTypeInstallSupportException exc) {
         aForcedInstallPiuTypeInformation.piuTypeInstallListener.installPiuTypeRejected(
               aForcedInstallPiuTypeInformation.actionID.intValue(),
               InstallRejectReason.UNSPECIFIED, exc.toString());
      } // end catch
      catch (Throwable aThrowable) {
         Trace.error(
               this.getClass(),
               "handleForcedInstallPiuTypeInformation (ForcedInstallPiuTypeInformation aForcedInstallPiuTypeInformation)",
               "aForcedInstallPiuTypeInformation: " + aForcedInstallPiuTypeInformation
                     + "\n\tThrowable caught.", aThrowable);
         ProgressInformationHandler.instance().removePropertyChangeListener(
               NotifyingSystemUpgradePropertyName.InstallResult, this);
         aForcedInstallPiuTypeInformation.piuTypeInstallListener.installPiuTypeRejected(
               aForcedInstallPiuTypeInformation.actionID.intValue(),
               InstallRejectReason.UNSPECIFIED, aThrowable.toString());
      } // end catch
   } // end method

   /**
    * See {@link InstallPiuTypeInformation
    * InstallPiuTypeInformation}.
    * 
    * @param anInstallPiuTypeInformation
    */
   private void handleInstallPiuTypeInformation(
         InstallPiuTypeInformation anInstallPiuTypeInformation) {

      if (Trace.valid(this.getClass(), 20)) {
         Trace.debug(this.getClass(), 20,
               "handleInstallPiuTypeInformation (InstallPiuTypeInformation anInstallPiuTypeInformation)",
               "anInstallPiuTypeInformation: " + anInstallPiuTypeInformation);
      } // end if
      // The request starts at once only when the SU service is idle, the install queue is empty
      // and nothing is ongoing. Otherwise it would overtake queued requests.
      try {
         // Installs at once only if the SU service is idle and no other install is queued or ongoing.
         if (!SU_ServiceStatusSupportAccess.getInterface().isServiceInExecution()
               && myInstallRequests.isEmpty() && myOngoingInstallPiuTypeInformation == null) {

            if (Trace.valid(this.getClass(), 20)) {
               Trace.debug(
                     this.getClass(),
                     20,
                     "handleInstallPiuTypeInformation (InstallPiuTypeInformation anInstallPiuTypeInformation)",
                     "Requests for install of a piu type.\n\tanInstallPiuTypeInformation: "
                           + anInstallPiuTypeInformation);
            } // end if
            // Retrieves the current UP.
            UpgradePackageMoExtended theCurrentUpgradePackageMo = this
                  .getCurrentUpgradePackage();
            // The listener is registered before the action is executed, so that a result arriving
            // right after the action is not missed. Every failure path below removes it again.
            ProgressInformationHandler.instance().addPropertyChangeListener(
                  NotifyingSystemUpgradePropertyName.InstallResult, this);
            // Executes.
            int theServerActionId = theCurrentUpgradePackageMo.actionPiuTypeInstall(
                  anInstallPiuTypeInformation.piuTypeMo, null);

            // Constructs the ongoing install information.
            myOngoingInstallPiuTypeInformation = new OngoingInstallPiuTypeInformation(
                  anInstallPiuTypeInformation.actionID, theServerActionId,
                  anInstallPiuTypeInformation.piuTypeMo,
                  anInstallPiuTypeInformation.piuTypeInstallListener);
         } // end if
         else {
            // Enqueues the request and awaits for all states OK again.
            this.addInstallQueue(anInstallPiuTypeInformation);
         } // end else
      } // end try
      catch (ActionNotAllowedException exc) {

         if (Trace.valid(this.getClass(), 20)) {
            Trace.debug(
                  this.getClass(),
                  20,
                  "handleInstallPiuTypeInformation (InstallPiuTypeInformation anInstallPiuTypeInformation)",
                  "The install piu type request was rejected due to the SU service was busy (anyhow)."
                        + "\n\taForcedInstallPiuTypeInformation: "
                        + anInstallPiuTypeInformation
                        + "\n\tActionNotAllowedException data: " + exc);
         } // end if
           // Removes listener.
         ProgressInformationHandler.instance().removePropertyChangeListener(
               NotifyingSystemUpgradePropertyName.InstallResult, this);
         // A refusal because the service became busy in the meantime is not reported to the
         // client. The request is retried on the next idle status, at the end of the queue.
         this.addInstallQueue(anInstallPiuTypeInformation);
      } // end catch
      catch (NoCurrentUpgradePackageException exc) {
         anInstallPiuTypeInformation.piuTypeInstallListener.installPiuTypeRejected(
               anInstallPiuTypeInformation.actionID.intValue(),
               InstallRejectReason.NO_CURRENT_UPGRADE_PACKAGE, exc.toString());
      } // end catch
      catch (PiuTypeInstallSupportException exc) {
         anInstallPiuTypeInformation.piuTypeInstallListener.installPiuTypeRejected(
               anInstallPiuTypeInformation.actionID.intValue(),
               InstallRejectReason.UNSPECIFIED, exc.toString());
      } // end catch
      catch (Throwable aThrowable) {
         Trace.error(
               this.getClass(),
               "handleForcedInstallPiuTypeInformation (InstallPiuTypeInformation anInstallPiuTypeInformation)",
               "aForcedInstallPiuTypeInformation: " + anInstallPiuTypeInformation
                     + "\n\tThrowable caught.", aThrowable);
         ProgressInformationHandler.instance().removePropertyChangeListener(
               NotifyingSystemUpgradePropertyName.InstallResult, this);
         anInstallPiuTypeInformation.piuTypeInstallListener.installPiuTypeRejected(
               anInstallPiuTypeInformation.actionID.intValue(),
               InstallRejectReason.UNSPECIFIED, aThrowable.toString());
      } // end catch
   } // end method



   /**
    * An install piu type at upgrade is only allowed during an ongoing upgrade and when no other
    * install is ongoing, otherwise the request is rejected.
    * 
    * @param anInstallPiuTypeAtUpgradeInformation
    */
   private void handleInstallPiuTypeAtUpgradeInformation(
         InstallPiuTypeAtUpgradeInformation anInstallPiuTypeAtUpgradeInformation,
         boolean anIsForcedInstall) {

      if (Trace.valid(this.getClass(), 20)) {
         Trace.debug(
               this.getClass(),
               20,
               "handleInstallPiuTypeAtUpgradeInformation (InstallPiuTypeAtUpgradeInformation anInstallPiuTypeAtUpgradeInformation, boolean anIsForcedInstall)",
               "anInstallPiuTypeAtUpgradeInformation: "
                     + anInstallPiuTypeAtUpgradeInformation
                     + "\n\tanIsForcedInstall: " + anIsForcedInstall);
      } // end if
      boolean theIsOngoingRecorded = false;
      try {

         // Checks if the SU is executing an upgrade.
         if (!ServiceController
               .instance()
               .getExecutingServiceTypeInformation()
               .getServiceSubType()
               .getValue()
               .equals(ServiceSubType.upgrade.getValue())) {
            anInstallPiuTypeAtUpgradeInformation.piuTypeInstallListener
                  .installPiuTypeRejected(
                        anInstallPiuTypeAtUpgradeInformation.actionID
                              .intValue(),
                        InstallRejectReason.UNSPECIFIED,
                        "It is not allowed to install load module files for a specific U-PIU when upgrade is not ongoing."
                              + "\n\tThe operation used to request for installation is installPiuTypeAtUpgrade");
            return;
         } // end

         // Checks that no other install of U-Piu types are ongoing.
         if (myOngoingInstallPiuTypeInformation != null) {
            anInstallPiuTypeAtUpgradeInformation.piuTypeInstallListener
                  .installPiuTypeRejected(
                        anInstallPiuTypeAtUpgradeInformation.actionID
                              .intValue(),
                        InstallRejectReason.UNSPECIFIED,
                        "It is not allowed to install load module files for a specific U-PIU when an installation already is ongoing during an upgrade."
                              + "\n\tThe operation used to request for installation is installPiuTypeAtUpgrade");
            return;
         } // end

         if (Trace.valid(this.getClass(), 20)) {
            Trace.debug(
                  this.getClass(),
                  20,
                  "handleInstallPiuTypeAtUpgradeInformation (InstallPiuTypeAtUpgradeInformation anInstallPiuTypeAtUpgradeInformation, boolean anIsForcedInstall)",
                  "Requests for install of a piu type during an upgrade.\n\tanInstallPiuTypeAtUpgradeInformation: "
                        + anInstallPiuTypeAtUpgradeInformation);
         } // end if

         // Gets the Upgrade Package of the ongoing upgrade.
         UpgradePackageMO_HandlerInterface theMoHandlerInterface = ServiceFinder
               .getUpgradePackageMO_HandlerInterface();
         // First check if any UP is being executed.
         UpgradePackageMoExtended theCurrentUP = theMoHandlerInterface
               .getExecutingUpgradePackageMO();
         // Otherwise looks for an UP in state 9.
         if (theCurrentUP == null) {
            // A fallback to an UP that the handler interface reports in state 9, for when no UP is
            // being executed.
            theCurrentUP = theMoHandlerInterface
                  .getUpWithState(9);
         } // end if
         if (theCurrentUP == null) {
            anInstallPiuTypeAtUpgradeInformation.piuTypeInstallListener
                  .installPiuTypeRejected(
                        anInstallPiuTypeAtUpgradeInformation.actionID
                              .intValue(),
                        InstallRejectReason.UNSPECIFIED,
                        "Couldn't find any Upgrade Package Mo where an upgrade is ongoing i.e. it is not allowed to install load module files for a specific U-PIU when upgrade is not ongoing."
                              + "\n\tThe operation used to request for installation is installPiuTypeAtUpgrade");
            return;
         } // end if

         // Constructs the ongoing install information.
         myOngoingInstallPiuTypeInformation = new OngoingInstallPiuTypeInformation(
               anInstallPiuTypeAtUpgradeInformation.actionID, -1,
               anInstallPiuTypeAtUpgradeInformation.piuTypeMo,
               anInstallPiuTypeAtUpgradeInformation.piuTypeInstallListener);
         theIsOngoingRecorded = true;
         // This is registered after the ongoing information is set, so any result that arrives
         // already finds the install it belongs to.
         ProgressInformationHandler.instance().addPropertyChangeListener(
               NotifyingSystemUpgradePropertyName.InstallResult, this);

         // Executes.
         if (anIsForcedInstall) {
            theCurrentUP
                  .forcedPiuTypeInstallAtUpgrade(anInstallPiuTypeAtUpgradeInformation.piuTypeMo);
         } // end if
         else {
            theCurrentUP
                  .piuTypeInstallAtUpgrade(anInstallPiuTypeAtUpgradeInformation.piuTypeMo);
         } // end else

      } // end try
      catch (PiuTypeInstallSupportException exc) {
         if (theIsOngoingRecorded) {
            this.clearOngoingInstall();
         } // end if
         anInstallPiuTypeAtUpgradeInformation.piuTypeInstallListener.installPiuTypeRejected(
               anInstallPiuTypeAtUpgradeInformation.actionID.intValue(),
               InstallRejectReason.UNSPECIFIED, exc.toString());
      } // end catch
      catch (InstallOfLoadModulesRejectedException exc) {
         if (theIsOngoingRecorded) {
            this.clearOngoingInstall();
         } // end if
         // This rejection of the load modules is reported with reason
         // LOAD_MODULE_NOT_FOUND_ON_FTP_SERVER. Every other failure is UNSPECIFIED.
         anInstallPiuTypeAtUpgradeInformation.piuTypeInstallListener.installPiuTypeRejected(
               anInstallPiuTypeAtUpgradeInformation.actionID.intValue(),
               InstallRejectReason.LOAD_MODULE_NOT_FOUND_ON_FTP_SERVER, exc.toString());
      } // end catch
      catch (Throwable aThrowable) {
         Trace.error(
               this.getClass(),
               "handleInstallPiuTypeAtUpgradeInformation (InstallPiuTypeAtUpgradeInformation anInstallPiuTypeAtUpgradeInformation, boolean anIsForcedInstall)",
               "anInstallPiuTypeAtUpgradeInformation: "
                     + anInstallPiuTypeAtUpgradeInformation + "\n\tanIsForcedInstall: "
                     + anIsForcedInstall + "\n\tThrowable caught.", aThrowable);
         if (theIsOngoingRecorded) {
            this.clearOngoingInstall();
         } // end if
         anInstallPiuTypeAtUpgradeInformation.piuTypeInstallListener.installPiuTypeRejected(
               anInstallPiuTypeAtUpgradeInformation.actionID.intValue(),
               InstallRejectReason.UNSPECIFIED, aThrowable.toString());
      } // end catch
   } // end method


   /**
    * Received response events of previously enqueued (and invoked) install requests, for more
    * details see {@link OngoingInstallPiuTypeInformation
    * OngoingInstallPiuTypeInformation}.
    * 
    * @param anInstallResponseEvent
    */
   private void handleInstallResponse(InstallResponseEvent anInstallResponseEvent) {

      if (Trace.valid(this.getClass(), 20)) {
         Trace.debug(this.getClass(), 20,
               "handleInstallResponse (InstallResponseEvent anInstallResponseEvent)",
               "anInstallResponseEvent: " + anInstallResponseEvent);
      } // end if

      try {
         // Checks that the response belongs to the ongoing install request.
         if (myOngoingInstallPiuTypeInformation != null
               && myOngoingInstallPiuTypeInformation.serverActionID == anInstallResponseEvent
                     .getActionID()) {

            // Each accepted outcome removes the listener and clears the ongoing install. The next
            // queued request is then started below if the SU service is already idle, else on the
            // next idle status.
            if (anInstallResponseEvent instanceof InstallConfirmedEvent) {
               // Removes the listener.
               ProgressInformationHandler.instance().removePropertyChangeListener(
                     NotifyingSystemUpgradePropertyName.InstallResult, this);
               // Confirmation.
               myOngoingInstallPiuTypeInformation.piuTypeInstallListener
                     .installPiuTypeConfirmed(myOngoingInstallPiuTypeInformation.clientActionID);

               // Also the cached/enqueued install requests shall be regarded to be confirmed.
               // I.e. all requests for the same piu type.
               Collection theQueuedObjectsMatchingPiuType = this
                     .getAllQueuedInstallObjects(myOngoingInstallPiuTypeInformation.piuTypeMo);
               Iterator theIterator = theQueuedObjectsMatchingPiuType.iterator();
               InstallPiuTypeInformation theInstallPiuTypeInformation = null;

               while (theIterator.hasNext()) {
                  theInstallPiuTypeInformation = (InstallPiuTypeInformation) theIterator.next();
                  // Each queued request is confirmed with its own client action id, in its queue
                  // order.
                  theInstallPiuTypeInformation.piuTypeInstallListener
                        .installPiuTypeConfirmed(theInstallPiuTypeInformation.actionID);
               } // end while
               myOngoingInstallPiuTypeInformation = null;
            } // end if
            else if (anInstallResponseEvent instanceof InstallRejectedReasonEvent) {
               InstallRejectedReasonEvent theReasonEvent = (InstallRejectedReasonEvent) anInstallResponseEvent;
               String theAdditionalInformation = "";

               // Only FTP_SERVER_NOT_ACCESSIBLE gets extra detail. Here the FTP address and user
               // of the current UP are appended to the detailed reason. A missing current UP
               // throws before the else branch can be reached, and ends in the catch below.
               if (theReasonEvent.getInstallRejectReason().equals(
                     InstallRejectReason.FTP_SERVER_NOT_ACCESSIBLE)) {
                  UpgradePackageMoExtended theCurrentUpgradePackageMo = this
                        .getCurrentUpgradePackage();

                  if (theCurrentUpgradePackageMo != null) {
                     // Gets the contact data for the ftp server.
                     String theFtpServerIpAddress = theCurrentUpgradePackageMo
                           .getFtpServerIpAddress(null);
                     String theUserId = theCurrentUpgradePackageMo.getUser(null);
                     theAdditionalInformation = "\n\tFTP Server IP Address: "
                           + theFtpServerIpAddress + "\n\tFTP Server User ID: " + theUserId;
                  } // end if
                  else {
                     theAdditionalInformation = "\n\tNo current UP (this should not happen since current UP was defined when requesting for the install of the Piu Type).";
                  } // end else
               } // end if

               // Any other reason is passed on with the event's own detailed reason, followed by
               // an empty addition.
               String theDetailedReason = theReasonEvent.detailedReason
                     + theAdditionalInformation;
               myOngoingInstallPiuTypeInformation.piuTypeInstallListener.installPiuTypeRejected(
                     myOngoingInstallPiuTypeInformation.clientActionID,
                     theReasonEvent.getInstallRejectReason(), theDetailedReason);
               ProgressInformationHandler.instance().removePropertyChangeListener(
                     NotifyingSystemUpgradePropertyName.InstallResult, this);
               myOngoingInstallPiuTypeInformation = null;
            } // end else
            else if (anInstallResponseEvent instanceof InstallRejectedEvent) {
               // A rejection without a reason is reported as UNSPECIFIED, and carries no detail
               // text.
               myOngoingInstallPiuTypeInformation.piuTypeInstallListener.installPiuTypeRejected(
                     myOngoingInstallPiuTypeInformation.clientActionID,
                     InstallRejectReason.UNSPECIFIED);
               // Removes the listener.
               ProgressInformationHandler.instance().removePropertyChangeListener(
                     NotifyingSystemUpgradePropertyName.InstallResult, this);
               myOngoingInstallPiuTypeInformation = null;
            } // end else
            else {
               // Invalid type.
               Trace
                     .info(
                           this.getClass(),
                           "handleInstallResponse (InstallResponseEvent anInstallResponseEvent)",
                           "Unexpected type of install response event (ignored)\n\tanInstallResponseEvent: "
                                 + anInstallResponseEvent
                                 + "\n\tanInstallResponseEvent class name: "
                                 + anInstallResponseEvent.getClass().getName());
            } // end else
         } // end if
         else {
            // Invalid responses.
            Trace
                  .info(
                        this.getClass(),
                        "handleInstallResponse (InstallResponseEvent anInstallResponseEvent)",
                        "Unexpected install response received i.e. not waiting for any response event at all (ignored)"
                              + "\n\tanInstallResponseEvent: " + anInstallResponseEvent
                              + "\n\tmyOngoingInstallPiuTypeInformation: "
                              + myOngoingInstallPiuTypeInformation);
         } // end else
      } // end try
      catch (Throwable aThrowable) {
         Trace.error(this.getClass(),
               "handleInstallResponse (InstallResponseEvent anInstallResponseEvent)",
               "anInstallResponseEvent: " + anInstallResponseEvent + "\n\tThrowable caught.",
               aThrowable);
         // The ongoing install, if any, is reported as rejected to its listener, and is ended
         // here together with the listener registration.
         if (myOngoingInstallPiuTypeInformation != null) {
            OngoingInstallPiuTypeInformation theOngoing = myOngoingInstallPiuTypeInformation;
            this.clearOngoingInstall();
            theOngoing.piuTypeInstallListener.installPiuTypeRejected(
                  theOngoing.clientActionID,
                  InstallRejectReason.UNSPECIFIED, aThrowable.toString());
         } // end if
      } // end catch
      // The idle status of the ended install may have come before its response, while the
      // install was still ongoing; a queued request then starts here.
      if (myOngoingInstallPiuTypeInformation == null && !myInstallRequests.isEmpty()
            && !SU_ServiceStatusSupportAccess.getInterface().isServiceInExecution()) {
         this.handleRequestForPiuTypeInstall();
      } // end if
   } // end method


   /**
    * Either an service status IDLE or BUSY is received.
    * 
    * @param aServiceStatusInformation
    */
   private void handleServiceStatusInformation(ServiceStatusInformation aServiceStatusInformation) {

      if (Trace.valid(this.getClass(), 20)) {
         Trace.debug(this.getClass(), 20,
               "handleServiceStatusInformation (ServiceStatusInformation aServiceStatusInformation)",
               "aServiceStatusInformation: " + aServiceStatusInformation);
      } // end if

      // 0 means IDLE.
      if (aServiceStatusInformation.serviceStatus == 0) {

         // Only traced: an install still ongoing at IDLE is neither ended nor reported.
         if (myOngoingInstallPiuTypeInformation != null) {
            Trace
                  .info(
                        this.getClass(),
                        "handleServiceStatusInformation (ServiceStatusInformation aServiceStatusInformation)",
                        "No ongoing install requests shall be ongoing when state of SU is IDLE marked."
                              + "\n\taServiceStatusInformation: "
                              + aServiceStatusInformation
                              + "\n\tmyOngoingInstallPiuTypeInformation: "
                              + myOngoingInstallPiuTypeInformation);
         } // end if

         // Only one queued request is started per idle notification. The others wait for further
         // idle statuses. Nothing is started while an install is ongoing.
         if (!myInstallRequests.isEmpty() && myOngoingInstallPiuTypeInformation == null) {
            this.handleRequestForPiuTypeInstall();
         } // end if
         else {

            if (Trace.valid(this.getClass(), 22)) {
               Trace
                     .debug(
                           this.getClass(),
                           22,
                           "handleServiceStatusInformation (ServiceStatusInformation aServiceStatusInformation)",
                           "The SU service has become IDLE when no queued install piu type objects exists in the queue.");
            } // end if
         } // end if
      } // end if
      else {

         if (Trace.valid(this.getClass(), 20)) {
            Trace.debug(this.getClass(), 20,
                  "handleServiceStatusInformation (ServiceStatusInformation aServiceStatusInformation)",
                  "The SU service is busy");
         } // end if
      } // end else
   } // end method


   /**
    * A previously requested install of a piu type will be invoked. Prerequisite is that the SU is
    * monitored and currently being in state IDLE.
    */
   private void handleRequestForPiuTypeInstall() {

      if (Trace.valid(this.getClass(), 20)) {
         Trace.debug(this.getClass(), 20, "handleRequestForPiuTypeInstall ()");
      } // end if
      // Gets the top queued requests and "moves forward" the install i.e. initiates it.
      InstallPiuTypeInformation theInstallPiuTypeInformation = this.removeFirstInstallQueueObject();

      try {
         UpgradePackageMoExtended theCurrentUpgradePackageMo = this.getCurrentUpgradePackage();
         int theServerActionId = -1;

         // The forced request is a subtype and must therefore be checked first.
         if (theInstallPiuTypeInformation instanceof ForcedInstallPiuTypeInformation) {
            ProgressInformationHandler.instance().addPropertyChangeListener(
                  NotifyingSystemUpgradePropertyName.InstallResult, this);
            // Executes action.
            theServerActionId = theCurrentUpgradePackageMo.actionPiuTypeForcedInstall(
                  theInstallPiuTypeInformation.piuTypeMo, null);
         } // end if
         else if (theInstallPiuTypeInformation instanceof InstallPiuTypeInformation) {
            ProgressInformationHandler.instance().addPropertyChangeListener(
                  NotifyingSystemUpgradePropertyName.InstallResult, this);
            // Executes action.
            theServerActionId = theCurrentUpgradePackageMo.actionPiuTypeInstall(
                  theInstallPiuTypeInformation.piuTypeMo, null);
         } // end if
         else {
            Trace.error(this.getClass(), "handleRequestForPiuTypeInstall ()",
                  "Unexpected type of install request (IGNORED)."
                        + "theInstallPiuTypeInformation: " + theInstallPiuTypeInformation
                        + "theInstallPiuTypeInformation clas name: "
                        + theInstallPiuTypeInformation.getClass().getName());
            // The request has already been taken from the queue, so an unexpected type is dropped
            // without being reported.
            return;
         } // end else
           // Constructs the ongoing install information.
         myOngoingInstallPiuTypeInformation = new OngoingInstallPiuTypeInformation(
               theInstallPiuTypeInformation.actionID, theServerActionId,
               theInstallPiuTypeInformation.piuTypeMo,
               theInstallPiuTypeInformation.piuTypeInstallListener);
      } // end try
      catch (ActionNotAllowedException exc) {

         if (Trace.valid(this.getClass(), 20)) {
            Trace.debug(
                  this.getClass(),
                  20,
                  "handleRequestForPiuTypeInstall ()",
                  "The install piu type request was rejected due to the SU service was busy (anyhow)."
                        + "\n\ttheInstallPiuTypeInformation: "
                        + theInstallPiuTypeInformation + "\n\tActionNotAllowedException data: "
                        + exc);
         } // end if
           // Removes the listener.
         ProgressInformationHandler.instance().removePropertyChangeListener(
               NotifyingSystemUpgradePropertyName.InstallResult, this);
         // Re-adds the request first in the queue to keep the order of the requests.
         this.addFirstInstallQueue(theInstallPiuTypeInformation);
      } // end catch
      catch (NoCurrentUpgradePackageException exc) {
         // Lookup failures end the request with a rejection. Nothing is re-queued, and no ongoing
         // install is recorded.
         theInstallPiuTypeInformation.piuTypeInstallListener.installPiuTypeRejected(
               theInstallPiuTypeInformation.actionID.intValue(),
               InstallRejectReason.NO_CURRENT_UPGRADE_PACKAGE, exc.toString());

      } // end catch
      catch (PiuTypeInstallSupportException exc) {
         theInstallPiuTypeInformation.piuTypeInstallListener.installPiuTypeRejected(
               theInstallPiuTypeInformation.actionID.intValue(),
               InstallRejectReason.UNSPECIFIED, exc.toString());
      } // end catch

      catch (Throwable aThrowable) {
         Trace.error(this.getClass(), "handleRequestForPiuTypeInstall ()",
               "theInstallPiuTypeInformation: " + theInstallPiuTypeInformation
                     + "\n\tThrowable caught.", aThrowable);
         ProgressInformationHandler.instance().removePropertyChangeListener(
               NotifyingSystemUpgradePropertyName.InstallResult, this);
         theInstallPiuTypeInformation.piuTypeInstallListener.installPiuTypeRejected(
               theInstallPiuTypeInformation.actionID.intValue(),
               InstallRejectReason.UNSPECIFIED, aThrowable.toString());
      } // end catch
   } // end method

   /**
    * Ends the ongoing install and removes the install result listener.
    */
   private void clearOngoingInstall() {
      ProgressInformationHandler.instance().removePropertyChangeListener(
            NotifyingSystemUpgradePropertyName.InstallResult, this);
      myOngoingInstallPiuTypeInformation = null;
   } // end method

   /**
    * Creates a blocking queue for consecutive handling if necessary. Enables monitoring of the SU
    * service and starts the thread if it not previously is started.
    */
   private void initiateQueue() {

      if (Trace.valid(this.getClass(), 20)) {
         Trace.debug(this.getClass(), 20, "initiateQueue()");
      } // end if
      // myQueue is null only until the first call. This guard makes start run only once, because
      // starting a Thread twice throws IllegalThreadStateException.
      if (myQueue == null) {
         myQueue = new BlockingQueue();

         // Service 0 is SystemUpgrade, service 1 is ConfigurationVersion; status 1 is busy.
         if (SU_ServiceStatusSupportAccess.getInterface().isServiceExecuting(0)) {
            logServiceStatus(0, 1);

         } else if (SU_ServiceStatusSupportAccess.getInterface().isServiceExecuting(1)) {
            logServiceStatus(1, 1);
         } else {
            logServiceStatus(0);
         } // end if - else

         // Enables me as a listener for the detection of a new executing service.
         SU_ServiceStatusSupportAccess.getInterface().addAsListener(this);
         // Starts the thread if it not previously is started.
         this.start();
      } // end if
   } // end initiateQueue


   /**
    * Enqueues the latest request to install a piu type.
    * 
    * @param anInstallPiuTypeInformation
    */
   private synchronized void addInstallQueue(
         InstallPiuTypeInformation anInstallPiuTypeInformation) {

      if (Trace.valid(this.getClass(), 20)) {
         Trace.debug(this.getClass(), 20,
               "addInstallQueue (InstallPiuTypeInformation anInstallPiuTypeInformation)",
               "anInstallPiuTypeInformation: " + anInstallPiuTypeInformation
                     + "\n\tmyInstallRequests (queued objects): " + myInstallRequests);
      } // end if
      // Appended at the tail. Requests are started in arrival order.
      myInstallRequests.add(anInstallPiuTypeInformation);
   } // end addInstallQueue


   /**
    * Puts the request first in the queue of install requests.
    * 
    * @param anInstallPiuTypeInformation
    */
   private synchronized void addFirstInstallQueue(
         InstallPiuTypeInformation anInstallPiuTypeInformation) {

      if (Trace.valid(this.getClass(), 20)) {
         Trace.debug(this.getClass(), 20,
               "addFirstInstallQueue (InstallPiuTypeInformation anInstallPiuTypeInformation)",
               "anInstallPiuTypeInformation: " + anInstallPiuTypeInformation
                     + "\n\tmyInstallRequests: " + myInstallRequests);
      } // end if
      // Used only to put back a request that was refused because the service was busy, so that it
      // keeps its turn.
      myInstallRequests.addFirst(anInstallPiuTypeInformation);
   } // end addFirstInstallQueue

   /**
    * All enqueued objects (i.e. requests) for the same Piu Type mo are removed from the queue and
    * returned in their queued order.
    * 
    * @param aPiuTypeMo
    * @return All enqueued objects (i.e. requests) for the same Piu Type mo.
    * 
    */
   private Collection getAllQueuedInstallObjects(PiuTypeMoSU_Access aPiuTypeMo) {

      if (Trace.valid(this.getClass(), 20)) {
         Trace.debug(this.getClass(), 20,
               "getAllQueuedInstallObjects (PiuTypeMoSU_Access aPiuTypeMo)", "aPiuTypeMo: "
                     + aPiuTypeMo + "\n\tmyInstallRequests: " + myInstallRequests);
      } // end if
      // The matches are collected first and removed in a second pass. Removing from
      // myInstallRequests while iterating it would throw ConcurrentModificationException.
      Collection theQueuedObjectsMatchingPiuType = new LinkedList();
      Iterator theIterator = myInstallRequests.iterator();
      InstallPiuTypeInformation theInstallPiuTypeInformation = null;

      while (theIterator.hasNext()) {
         theInstallPiuTypeInformation = (InstallPiuTypeInformation) theIterator.next();

         // Adds only if the same Piu Type.
         if (theInstallPiuTypeInformation.piuTypeMo.equals(aPiuTypeMo)) {
            theQueuedObjectsMatchingPiuType.add(theInstallPiuTypeInformation);
         } // end if
      } // end while
      // Removes all enqueued install requests with the same piu type mo.

      theIterator = theQueuedObjectsMatchingPiuType.iterator();

      while (theIterator.hasNext()) {
         theInstallPiuTypeInformation = (InstallPiuTypeInformation) theIterator.next();
         // remove drops the first element equal to each request, once per collected request.
         myInstallRequests.remove(theInstallPiuTypeInformation);
      } // end while - remove all

      if (Trace.valid(this.getClass(), 21)) {
         Trace.debug(this.getClass(), 21,
               "getAllQueuedInstallObjects (PiuTypeMoSU_Access aPiuTypeMo)",
               "theQueuedObjectsMatchingPiuType: " + theQueuedObjectsMatchingPiuType
                     + "\n\tmyInstallRequests: " + myInstallRequests + "\n\tRETURNS - "
                     + theQueuedObjectsMatchingPiuType);
      } // end if
      return theQueuedObjectsMatchingPiuType;
   } // end getAllQueuedInstallObjects

   /**
    * The queued top object is removed/dequeued so that the request for install shall be taken care
    * of consecutively when previous requests have been handled.
    * 
    * @return the first queued install request.
    */
   private synchronized InstallPiuTypeInformation removeFirstInstallQueueObject() {

      if (Trace.valid(this.getClass(), 20)) {
         Trace.debug(this.getClass(), 20, "removeFirstInstallQueue ()");
      } // end if
      // The cast holds because only InstallPiuTypeInformation objects are ever added.
      return (InstallPiuTypeInformation) myInstallRequests.removeFirst();
   } // end removeFirstInstallQueue

   /**
    * Writes a debug message of the status. 
    * @param aServiceStatusCode
    */
   private void logServiceStatus(int aServiceStatusCode) {

      if (Trace.valid(this.getClass(), 20)) {
         Trace.debug(this.getClass(), 20, "logServiceStatus (String aServiceStatus)",
               "aServiceStatus: " + aServiceStatusCode);
      } // end if
      String theServiceStatus = "Idle";

      // Only 1 reads as Busy. Any other code, 0 included, is logged as Idle.
      if (aServiceStatusCode == 1) {
         theServiceStatus = "Busy";
      } // end if

      if (Trace.valid(this.getClass(), 22)) {
         Trace.debug(this.getClass(), 22,
               "serviceStatusChanged(int aServiceName, int aServiceStatus)",
               "aServiceStatus: " + theServiceStatus);
      } // end if
   } // end logServiceStatus

   /**
    * Writes a debug message of the status. 
    */
   private void logServiceStatus(int aServiceName, int aServiceStatusCode) {

      if (Trace.valid(this.getClass(), 20)) {
         Trace.debug(this.getClass(), 20,
               "logServiceStatus (String aServiceName, String aServiceStatus)",
               "aServiceName: " + aServiceName + "\n\taServiceStatus: " + aServiceStatusCode);
      } // end if
      String theServiceName = "SystemUpgrade";

      // Only 1 reads as ConfigurationVersion. Any other name is logged as SystemUpgrade.
      if (aServiceName == 1) {
         theServiceName = "ConfigurationVersion";
      } // end if
      String theServiceStatus = "Idle";

      if (aServiceStatusCode == 1) {
         theServiceStatus = "Busy";
      } // end if

      if (Trace.valid(this.getClass(), 22)) {
         Trace.debug(this.getClass(), 22,
               "serviceStatusChanged(int aServiceName, int aServiceStatus)",
               "theServiceName: " + theServiceName + "\n\ttheServiceStatus: "
                     + theServiceStatus);
      } // end if
   } // end logServiceStatus
} // end class
