package se.elnolia.cello.upgradepackage.main;

import se.elnolia.cello.configurationversion.service.CelloConfigurationServiceListenerInterface;
import se.elnolia.cello.managedelement.meaccess.UpgradePackageAccess;
import se.elnolia.cello.moframework.BooleanAttribute;
import se.elnolia.cello.moframework.ManagedObjectBase;
import se.elnolia.cello.moframework.MoAccessException;
import se.elnolia.cello.moframework.MoData;
import se.elnolia.cello.moframework.NotificationSender;
import se.elnolia.cello.moframework.StringAttribute;
import se.elnolia.cello.moframework.StructImpl;
import se.elnolia.cello.productinventory.UpgradePackageProductData;
import se.elnolia.cello.property.PropertyChangeListener;
import se.elnolia.cello.su.extsuif.upgradepackage.main.exception.UpgradeControlFileException;
import se.elnolia.cello.su.extsuif.upgradepackage.main.exception.UpgradePackageException;
import se.elnolia.cello.su.extsuif.upgradepackage.util.datacontainer.UpgradeProgressInformation;
import se.elnolia.cello.support.thread.BlockingQueue;
import se.elnolia.cello.transaction.Control;
import se.elnolia.cello.transaction.Coordinator;
import se.elnolia.cello.transaction.InactiveTransactionException;
import se.elnolia.cello.transaction.TransactionRolledBackException;
import se.elnolia.cello.transaction.TransactionServiceImpl;
import se.elnolia.cello.upgradepackage.install.InstallClientInterface;
import se.elnolia.cello.upgradepackage.main.handler.actionhandler.ControllerClientInterface;
import se.elnolia.cello.upgradepackage.main.interfaces.UpgradePackageMoExtended;
import se.elnolia.cello.upgradepackage.main.moaccess.UpdateClientInterface;
import se.elnolia.cello.upgradepackage.shrink.ShrinkClientInterface;
import se.elnolia.cello.upgradepackage.trace.Trace;
import se.elnolia.cello.upgradepackage.upgrade.ConfigurationServiceClientInterface;
import se.elnolia.cello.upgradepackage.upgrade.UpgradeClientInterface;
import se.elnolia.cello.upgradepackage.util.datacontainer.ExecutionOfUpgradeSequenceFinishedInformation;
import se.elnolia.cello.upgradepackage.util.datacontainer.JVM_RestartRequestContinueInformation;
import se.elnolia.cello.upgradepackage.util.datacontainer.JVM_RestartRequestInformation;
import se.elnolia.cello.upgradepackage.util.datacontainer.NodeRestartFailureReqInformation;
import se.elnolia.cello.upgradepackage.util.datacontainer.NodeRestartReqInformation;
import se.elnolia.cello.upgradepackage.util.datacontainer.UpgradeExecutionFailedInformation;
import se.elnolia.cello.upgradepackage.util.datacontainer.WaitingForConfirmUpgrade;
import se.elnolia.cello.upgradepackage.util.datacontainer.WaitingForResumeUpgrade;
import se.elnolia.cello.upgradepackage.util.eventhandler.EventClientInterface;
import se.elnolia.cello.upgradepackage.util.time.TimeHandler;
import se.elnolia.cello.upgradepackage.verify.VerifyClientInterface;

/**
 * Managed object for one upgrade package. Install, upgrade, verify and shrink are mutually
 * exclusive: at most one of the four executing flags is true at a time, and each flag is claimed
 * and released only through the synchronized setters below.
 */
public class UpgradePackageMoImpl extends ManagedObjectBase implements UpgradePackageMoExtended, 
                                                                       VerifyClientInterface, 
                                                                       UpgradeClientInterface, 
                                                                       InstallClientInterface, 
                                                                       ConfigurationServiceClientInterface, 
                                                                       PropertyChangeListener, 
                                                                       UpgradePackageProductData, 
                                                                       UpdateClientInterface, 
                                                                       UpgradePackageAccess, 
                                                                       CelloConfigurationServiceListenerInterface, 
                                                                       ControllerClientInterface, 
                                                                       ShrinkClientInterface, 
                                                                       EventClientInterface {

   private boolean installExecuting = false;
   /**
    * Reset to -1 whenever the upgrade waiting loop exits, whether it returns normally or throws.
    */
   private int myTrueState = -1;
   private boolean upgradeExecuting = false;
   private boolean verifyExecuting = false;
   private boolean shrinkExecuting = false;
   /**
    * Parallel to traceDataValues: entry i here names entry i there, so both arrays must keep the
    * same length and order.
    */
   private static String[] traceDataNames = { "Type", // type
            "ClassName", // class
            "Method", // method
            "Slogan", // slogan
            "TimeStamp", // timeStamp
            "Version", // version
            "Exception" // exception
   };
   /**
    * These arrays are static, so every instance shares them and setTraceData overwrites them on
    * each call.
    */
   private static Object[] traceDataValues = { "", "", "", "", "", "", "" };
   private static String[] traceDataStructName = { "traceData" };
   private static Object[] traceDataStructValue = { "" };
   private MoData data;
   private StringAttribute confirmationDeadline;
   private BooleanAttribute myNodeRestartRequested;
   private BooleanAttribute myPlugAndPlayAutoConfigurationIsAllowed;
   private BlockingQueue upgradeQueue;

   /**
    * Writes the confirmationDeadline attribute in its own transaction. Failures are traced and
    * never rethrown, so callers cannot tell whether the deadline was set.
    */
   private void setConfirmationDeadLine(long minutesUntilTimeout) {
      if (Trace.valid(this.getClass(), 20)) {
         Trace.debug(this.getClass(), 20,
               "setConfirmationDeadLine ( long minutesUntilTimeout )",
               "minutesUntilTimeout: " + minutesUntilTimeout);
      }

      Control control = null;
      Coordinator coordinator = null;

      try {
         // The write access lock on data is taken inside this transaction before the attribute is
         // touched, and commit releases it.
         control = TransactionServiceImpl.instance().getTransactionFactory().create(3600);
         coordinator = control.getCoordinator();
         data.handleTransaction(coordinator, MoData.WRITE_ACCESS);

         // The long argument is narrowed to int here, so values above Integer.MAX_VALUE wrap.
         confirmationDeadline.setValue(TimeHandler
               .createConfirmationDeadlineTimeStamp((int) minutesUntilTimeout));

         control.getTerminator().commit();

      } catch (Exception e) {
         try {
            control.getTerminator().rollback();
         } catch (Exception ex) {
            // Ignore, can't do anything
         }
         Trace.error(this.getClass(),
               "setConfirmationDeadLine ( long minutesUntilTimeout )",
               "Exception caught when trying to set attribute 'confirmationDeadline', "
                     + e.toString(), e);
      }
   }

   /**
    * Claims the install flag only when none of the four operations is running, including install
    * itself. Returns true only if this call set the flag; a second caller gets false until
    * setInstallNotExecuting runs.
    */
   private synchronized boolean setInstallExecuting() {
      if (Trace.valid(this.getClass(), 20))
         Trace.debug(this.getClass(), 20, "setInstallExecuting ( )");
      if ((!installExecuting)
            && (!(upgradeExecuting || verifyExecuting || shrinkExecuting))) {
         installExecuting = true;
         if (Trace.valid(this.getClass(), 22))
            Trace.debug(this.getClass(), 22, "setInstallExecuting ( )",
                  "Setting of flag 'installExecuting' SUCCEEDED");
         return true;
      } else {
         if (Trace.valid(this.getClass(), 22))
            Trace.debug(this.getClass(), 22, "setInstallExecuting ( )",
                  "Setting of flag 'installExecuting' FAILED\n" + "\tinstallExecuting: "
                        + installExecuting + "\n" + "\tupgradeExecuting: "
                        + upgradeExecuting + "\n" + "\tverifyExecuting: "
                        + verifyExecuting + "\n" + "\tshrinkExecuting: " + shrinkExecuting);
         return false;
      }
   }

   /**
    * Never throws: returns false both when another operation holds the flags and when claiming the
    * flag raises an exception. actionName is used only in the trace text.
    */
   private boolean setInstallIsInProgress(String actionName) {
      if (Trace.valid(this.getClass(), 20))
         Trace.debug(this.getClass(), 20, "setInstallIsInProgress ( )");
      try {
         if (this.setInstallExecuting()) {
            return true;
         } else {
            Trace.info(this.getClass(), "setInstallIsInProgress ( String aNameOfAction )",
                  "Requested install action '" + actionName
                        + "' rejected due to an install process already is in progress");
            return false;
         }
      } catch (Exception e) {
         Trace.error(this.getClass(),
               "setInstallIsInProgress ( String aNameOfAction )",
               "Exception caught...\n\t" + "Exception data: " + e.toString(), e);
         return false;
      }
   }

   /**
    * Releases only the install flag and always returns true. It does not check that install was
    * running.
    */
   public synchronized boolean setInstallNotExecuting() {
      if (Trace.valid(this.getClass(), 20))
         Trace.debug(this.getClass(), 20, "setInstallNotExecuting ( )");

      installExecuting = false;

      return true;
   }

   /**
    * Same transaction pattern as setConfirmationDeadLine: take write access, set, commit, and on
    * any exception trace it and roll back without rethrowing.
    */
   private void setNodeRestartRequested(boolean nodeRestartRequested) {
      if (Trace.valid(this.getClass(), 20)) {
         Trace.debug(this.getClass(), 20,
               "setNodeRestartRequested ( boolean aNodeRestartRequested )",
               "aNodeRestartRequested: " + nodeRestartRequested);
      }

      Control control = null;
      Coordinator coordinator = null;

      try {
         control = TransactionServiceImpl.instance().getTransactionFactory().create(3600);
         coordinator = control.getCoordinator();
         data.handleTransaction(coordinator, MoData.WRITE_ACCESS);

         myNodeRestartRequested.setValue(nodeRestartRequested);

         control.getTerminator().commit();

      } catch (Exception e) {
         Trace.error(this.getClass(),
               "setNodeRestartRequested ( boolean aNodeRestartRequested )",
               "Exception caught when trying to set attribute 'myNodeRestartRequested' to: "
                     + nodeRestartRequested, e);
         rollbackIfNeeded(control);
      }
   }

   /**
    * Same pattern for the plug-and-play attribute; a failed write leaves the previous value and is
    * only traced.
    */
   private void setPlugAndPlayAutoConfigurationIsAllowed(boolean plugAndPlayActive) {
      if (Trace.valid(this.getClass(), 20)) {
         Trace.debug(this.getClass(), 20,
               "setPlugAndPlayAutoConfigurationIsAllowed ( boolean anIsPlugAndPlayActive )",
               "anIsPlugAndPlayActive: " + plugAndPlayActive);
      }

      Control control = null;
      Coordinator coordinator = null;

      try {
         control = TransactionServiceImpl.instance().getTransactionFactory().create(3600);
         coordinator = control.getCoordinator();
         data.handleTransaction(coordinator, MoData.WRITE_ACCESS);
         myPlugAndPlayAutoConfigurationIsAllowed.setValue(plugAndPlayActive);
         control.getTerminator().commit();
      } catch (Exception e) {
         Trace.error(this.getClass(),
               "setPlugAndPlayAutoConfigurationIsAllowed ( boolean anIsPlugAndPlayActive )",
               "Exception caught when trying to set attribute 'myPlugAndPlayAutoConfigurationIsAllowed' to: "
                     + plugAndPlayActive, e);
         rollbackIfNeeded(control);
      }
   }

   /**
    * Sends the given trace data as a traceData struct in an attribute value change notification.
    */
   private void setTraceData(String aTraceType, String aClassName, String aMethod,
         String aSlogan, String aTimeStamp, String aVersion, String anExceptionInfo) {

      if (Trace.valid(this.getClass(), 23)) {
         Trace.debug(this.getClass(), 23,
               "setTraceData(String aTraceType, String aClassName, String aMethod, "
                     + "String aSlogan, String aTimeStamp, String aVersion, String anExceptionInfo)",
               "aTraceType: " + aTraceType + "\n" + "\taClassName: " + aClassName + "\n"
                     + "\taMethod: " + aMethod + "\n" + "\taSlogan: " + aSlogan + "\n"
                     + "\taTimeStamp: " + aTimeStamp + "\n" + "\taVersion: " + aVersion + "\n"
                     + "\tanExceptionInfo: " + anExceptionInfo, false);
      }
      try {
         traceDataValues[0] = aTraceType;
         traceDataValues[1] = aClassName;
         traceDataValues[2] = aMethod;
         traceDataValues[3] = aSlogan;
         traceDataValues[4] = aTimeStamp;
         traceDataValues[5] = aVersion;
         traceDataValues[6] = anExceptionInfo;

         // The struct is built from the shared static arrays, and the notification carries it as
         // the single value of the traceData attribute.
         StructImpl struct = new StructImpl(traceDataNames, traceDataValues);
         traceDataStructValue[0] = struct;

         NotificationSender.instance().pushAVC(this, traceDataStructName, traceDataStructValue);
      } catch (Exception e) {
         Trace.error(this.getClass(),
               "setTraceData(String aTraceType, String aClassName, String aMethod, "
                     + "String aSlogan, String aTimeStamp, String aVersion, String anExceptionInfo)",
               "Exception caught when trying to create and send TraceData Struct", e, false);
      }
   }

   /**
    * Same rule as setInstallExecuting: succeeds only when all four flags are false. On success it
    * returns the flag, which is true at that point.
    */
   private synchronized boolean setUpgradeExecuting() {
      if (Trace.valid(this.getClass(), 20))
         Trace.debug(this.getClass(), 20, "setUpgradeExecuting ( )");

      if ((!upgradeExecuting) && (!(installExecuting || verifyExecuting || shrinkExecuting))) {
         upgradeExecuting = true;
         if (Trace.valid(this.getClass(), 22)) {
            Trace.debug(this.getClass(), 22, "setUpgradeExecuting ( )",
                  "Setting of flag 'upgradeExecuting' SUCCEEDED");
         }
         return upgradeExecuting;
      } else {
         if (Trace.valid(this.getClass(), 22)) {
            Trace.debug(this.getClass(), 22, "setUpgradeExecuting ( )",
                  "Setting of flag 'upgradeExecuting' FAILED\n\t" + "installExecuting: "
                        + installExecuting + "\n\t" + "upgradeExecuting: " + upgradeExecuting
                        + "\n\t" + "verifyExecuting: " + verifyExecuting + "\n\t"
                        + "shrinkExecuting: " + shrinkExecuting);
         }
         return false;
      }
   }

   /**
    * Clears only the upgrade flag, with no check that an upgrade was running.
    */
   private synchronized void setUpgradeNotExecuting() {
      if (Trace.valid(this.getClass(), 20))
         Trace.debug(this.getClass(), 20, "setUpgradeNotExecuting ( )");
      upgradeExecuting = false;
   }

   /**
    * Claims the verify flag under the same all-flags-false rule; returns false while any
    * operation, including another verify, runs.
    */
   private synchronized boolean setVerifyExecuting() {
      if (Trace.valid(this.getClass(), 20))
         Trace.debug(this.getClass(), 20, "setVerifyExecuting ( )");
      if ((!installExecuting) && (!(upgradeExecuting || verifyExecuting || shrinkExecuting))) {
         verifyExecuting = true;
         if (Trace.valid(this.getClass(), 22)) {
            Trace.debug(this.getClass(), 22, "setVerifyExecuting ( )",
                  "Setting of flag 'verifyExecuting' SUCCEEDED");
         }
         return verifyExecuting;
      } else {
         if (Trace.valid(this.getClass(), 22)) {
            Trace.debug(this.getClass(), 22, "setVerifyExecuting ( )",
                  "Setting of flag 'verifyExecuting' FAILED\n\t" + "installExecuting: "
                        + installExecuting + "\n\t" + "upgradeExecuting: " + upgradeExecuting
                        + "\n\t" + "verifyExecuting: " + verifyExecuting + "\n\t"
                        + "shrinkExecuting: " + shrinkExecuting);
         }
         return false;
      }
   }

   /**
    * Releases only the verify flag and always returns true.
    */
   public synchronized boolean setVerifyNotExecuting() {

      if (Trace.valid(this.getClass(), 20))
         Trace.debug(this.getClass(), 20, "setVerifyNotExecuting ( )");

      verifyExecuting = false;

      return true;
   }

   /**
    * This method is used to wait for normalisation of the JVM.
    */
   private void waitForNormalisation() {
      if (Trace.valid(this.getClass(), 20))
         Trace.debug(this.getClass(), 20, "waitForNormalisation ( )");

      try {
         Trace.log1(this.getClass(), "waitForNormalisation ( )",
               "Waiting for normalisation of the JVM (up to 10 minutes...)");
         Thread.sleep(600000);
      } catch (Exception e) {
         Trace.error(this.getClass(), "waitForNormalisation ( )",
               "While an attempt was performed to wait up to 10 minutes for a "
                     + "normalisation of the JVM to be executed an exception was caught. "
                     + "The execution of the upgrade proceeds anyway. In case the upgrade "
                     + "seems to be executed successfully make sure that all programs that "
                     + "has startstate set to DISABLE really have been removed.", e);
      }
   }

   /**
    * Main waiting loop of the upgrade. Dequeues upgrade progress information and hands it to the
    * matching handler until a handler returns false.
    */
   private void waitForUpgradeResponse() throws MoAccessException,
         InterruptedException, TransactionRolledBackException,
         InactiveTransactionException, Error {
      if (Trace.valid(this.getClass(), 20))
         Trace.debug(this.getClass(), 20, "waitForUpgradeResponse ( )");

      try {

         boolean continueWaiting = true;

         while (continueWaiting) {

            UpgradeProgressInformation information = (UpgradeProgressInformation) upgradeQueue
                  .dequeue();

            if (Trace.valid(this.getClass(), 22))
               Trace.debug(this.getClass(), 22, "waitForUpgradeResponse ( )",
                     "Upgrade Progress Information received - " + information);

            // The instanceof checks are tested in this order and the first match wins; if one of
            // these types extends another, the more specific check must stay earlier. Anything
            // unmatched, including null, falls through to the generic handler.
            if (information instanceof WaitingForConfirmUpgrade) {
               continueWaiting = waitForUpgradeResponse((WaitingForConfirmUpgrade) information);
            } else if (information instanceof WaitingForResumeUpgrade) {
               continueWaiting = waitForUpgradeResponse((WaitingForResumeUpgrade) information);
            } else if (information instanceof ExecutionOfUpgradeSequenceFinishedInformation) {
               // Temporary action result data is cleared only after this handler returns; if it
               // throws, the clear is skipped.
               continueWaiting = waitForUpgradeResponse((ExecutionOfUpgradeSequenceFinishedInformation) information);

               // if upgrade is finished - clear tmp action result data
               this.clearTmpActionResultData();
            } else if (information instanceof JVM_RestartRequestInformation) {
               continueWaiting = waitForUpgradeResponse((JVM_RestartRequestInformation) information);
            } else if (information instanceof JVM_RestartRequestContinueInformation) {
               continueWaiting = waitForUpgradeResponse((JVM_RestartRequestContinueInformation) information);
            } else if (information instanceof NodeRestartFailureReqInformation) {
               continueWaiting = waitForUpgradeResponse((NodeRestartFailureReqInformation) information);
            } else if (information instanceof NodeRestartReqInformation) {
               continueWaiting = waitForUpgradeResponse((NodeRestartReqInformation) information);
            } else if (information instanceof UpgradeExecutionFailedInformation) {
               continueWaiting = waitForUpgradeResponse((UpgradeExecutionFailedInformation) information);
            } else {
               // Any other progress information goes to the generic handler.
               continueWaiting = waitForUpgradeResponse(information);
            }
         }
      } catch (InterruptedException e) {
         Trace.error(this.getClass(), "waitForUpgradeResponse ( )",
               "Interrupted Exception caught during execution of Upgrade.", e);
         throw e;
      } catch (MoAccessException e) {
         Trace.error(this.getClass(), "waitForUpgradeResponse ( )",
               "MoAccess Exception caught during execution of Upgrade, Reason: "
                     + e.toString(),
               e);
         throw e;
      } catch (Exception e) {
         Trace.error(this.getClass(), "waitForUpgradeResponse ( )",
               "Exception caught during execution of Upgrade.", e);
         // Only the message text is kept in the wrapper; the original exception object is not
         // passed on.
         throw new UpgradeControlFileException(e.toString());
      } catch (Error e) {
         Trace.error(this.getClass(), "waitForUpgradeResponse ( )",
               "Error caught during execution of Upgrade.", e);
         throw e;
      } finally {
         // Runs on every exit path, so the state is reset even when a handler throws.
         myTrueState = -1;
      }
   }

   /**
    * Called from the upgrade waiting loop when a WaitingForConfirmUpgrade object is received.
    * Returns false to stop waiting.
    */
   private boolean waitForUpgradeResponse(WaitingForConfirmUpgrade anUpgradeProgressInformation)
         throws MoAccessException {
      if (Trace.valid(this.getClass(), 20))
         Trace
               .debug(this.getClass(), 20,
                     "waitForUpgradeResponse ( WaitingForConfirmUpgrade aWaitingForConfirmUpgrade )");

      // A false result from changeToState is treated as fatal for the whole upgrade, not retried.
      if (!changeToState(3, true)) {
         Trace.error(this.getClass(), "waitForUpgradeResponse ( )",
               "Failed to set state to AwaitingConfirmation.\n"
                     + "\tThe execution of upgrade is aborted.");
         this
               .setProgressHeaderValue(new UpgradeExecutionFailedInformation(
                     this,
                     "Failed to set state to AwaitingConfirmation. "
                           + "The execution of upgrade is aborted"));
         throw new UpgradePackageException(
               "Failed to set state to AwaitingConfirmation. "
                     + "The execution of upgrade is aborted");
      }
      return false;
   }

   /**
    * Called from the upgrade waiting loop when a WaitingForResumeUpgrade object is received.
    * Returns false to stop waiting.
    */
   private boolean waitForUpgradeResponse(WaitingForResumeUpgrade anUpgradeProgressInformation)
         throws MoAccessException {
      if (Trace.valid(this.getClass(), 20))
         Trace.debug(this.getClass(), 20,
               "waitForUpgradeResponse(WaitingForResumeUpgrade aWaitingForResumeUpgrade)");

      resetConfirmationDeadLine();

      // Same failure handling as the confirm case: report through the progress header, then throw.
      if (!changeToState(10, true)) {
         Trace.error(this.getClass(),
               "waitForUpgradeResponse(WaitingForResumeUpgrade aWaitingForResumeUpgrade)",
               "Failed to set state to waiting for resume.\n"
                     + "\tThe execution of upgrade is aborted.");
         this.setProgressHeaderValue(new UpgradeExecutionFailedInformation(this,
               "Failed to set state to waiting for " + "resume. The execution "
                     + "of upgrade is aborted"));
         throw new UpgradePackageException(
               "Failed to set state to waiting for resume. The execution "
                     + "of upgrade is aborted");
      }
      // Always false on success, which ends the waiting loop after the state change.
      return false;
   }

}
