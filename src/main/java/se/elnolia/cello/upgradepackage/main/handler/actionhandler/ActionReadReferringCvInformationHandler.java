/*
 * Starts an asynchronous read of referring configuration version information for one upgrade
 * package and relays the outcome to the calling client. readReferringCvInformation checks
 * permissions and the target package, marks the readReferringCV service busy through
 * UpgradeCoordinator, creates an action id, registers this object with ProgressInformationHandler
 * and hands the request to the coordinator, then returns the id at once. Results and progress
 * arrive later through propertyChange and go to the NonBlockingClientInterface given at
 * construction. The busy mark and listener registration stay in place until finished() is called,
 * or are undone at once if starting the action fails.
 */
package se.elnolia.cello.upgradepackage.main.handler.actionhandler;

import se.elnolia.cello.moframework.AccessControlHelper;
import se.elnolia.cello.moframework.NoPermissionException;
import se.elnolia.cello.property.PropertyChangeEvent;
import se.elnolia.cello.property.PropertyChangeListener;
import se.elnolia.cello.su.extsuif.configurationversion.service.ServiceSubType;
import se.elnolia.cello.su.extsuif.upgradepackage.util.progresshandler.NotifyingSystemUpgradePropertyName;
import se.elnolia.cello.su.extsuif.upgradepackage.util.progresshandler.ProgressInformationHandler;
import se.elnolia.cello.upgradepackage.control.UpgradeCoordinator;
import se.elnolia.cello.upgradepackage.information.ReadReferringConfigurationVersionsException;
import se.elnolia.cello.upgradepackage.information.event.ReadRefCV_InfoConfirmedEvent;
import se.elnolia.cello.upgradepackage.information.event.ReadRefCV_InfoRejectedEvent;
import se.elnolia.cello.upgradepackage.information.event.ReadRefCV_InfoRequestEvent;
import se.elnolia.cello.upgradepackage.information.event.ReadRefCV_InfoResponseEvent;
import se.elnolia.cello.upgradepackage.main.exception.ActionNotAllowedException;
import se.elnolia.cello.upgradepackage.main.interfaces.NonBlockingClientInterface;
import se.elnolia.cello.upgradepackage.main.util.ActionResultHandler;
import se.elnolia.cello.upgradepackage.trace.Trace;
import se.elnolia.cello.upgradepackage.util.datacontainer.ProgressHeaderInformationInterface;
import se.elnolia.cello.upgradepackage.util.enumer.ActionResultDataTypeOfInvokedActionValue;
import se.elnolia.cello.upgradepackage.util.time.TimeHandler;

/**
 * Class for handling the invocation of the action ReadReferringCvInformation from the client.
 * 
 */
public class ActionReadReferringCvInformationHandler extends ActionHandler implements PropertyChangeListener, ControllerClientInterface
{

   /**
    * Identity of the current action, passed with every action result so the client can match it to
    * the id returned by readReferringCvInformation; it is -1 until createActionId runs.
    */
   private int myActionId = -1;

   /**
    * Client callback that receives action results and progress headers; set once in the
    * constructor.
    */
   private NonBlockingClientInterface myNonBlockingClientInterface = null;

   /**
    * Only constructor of the class. Sets the input parameters.
    * 
    * @param aNonBlockingClientInterface The action caller's implementation of NonBlockingClientInterface.
    */
   public ActionReadReferringCvInformationHandler(NonBlockingClientInterface aNonBlockingClientInterface)
   {
      if (Trace.valid(this.getClass(), 20))
      {
         Trace.debug(this.getClass(), 20, "ActionReadReferringCvInformationHandler(NonBlockingClientInterface aNonBlockingClientInterface )");
      }

      myNonBlockingClientInterface = aNonBlockingClientInterface;
   }

   /**
    * Method for handling the invocation of the service ReadReferringCvInformation.
    * 
    * @param aReadRefCV_InfoRequestEvent Reception status information.
    * @return Action identity number (this action identity number is only used in the scope of the UP controller).
    * 
    * @throws ReadReferringConfigurationVersionsException
    * @throws ActionNotAllowedException
    * @throws NoPermissionException
    */
   public int readReferringCvInformation(ReadRefCV_InfoRequestEvent aReadRefCV_InfoRequestEvent)
         throws ReadReferringConfigurationVersionsException, NoPermissionException, ActionNotAllowedException
   {

      if (Trace.valid(this.getClass(), 20))
      {
         Trace.debug(this.getClass(), 20,
               "readReferringCvInformation(ReadRefCV_InfoRequestEvent aReadRefCV_InfoRequestEvent)", "aReadRefCV_InfoRequestEvent: " + aReadRefCV_InfoRequestEvent);
      }
      // The action id logged here is the value before createActionId runs in this call, so it is
      // -1 on a first invocation.
      Trace.log1(
            this.getClass(),
            "readReferringCvInformation(ReadRefCV_InfoRequestEvent aReadRefCV_InfoRequestEvent)",
            "Start Action - Read Referring Cv Information" + "\n\tProduct number: " + aReadRefCV_InfoRequestEvent.getUpgradePackageDocumentNumber()
                  + "\n\tProduct revision: " + aReadRefCV_InfoRequestEvent.getUpgradePackageDocumentRevision() + "\n\tActionId: " + myActionId);
      Trace.flushToTraceFile();
      try
      {
         // Permission and target checks come before busyMark, so a request refused here does not
         // claim the service.
         AccessControlHelper.performAccessControl();
         verifyActionNotInvokedOnTheInitUP(aReadRefCV_InfoRequestEvent.getUpgradePackageDocumentNumber(), aReadRefCV_InfoRequestEvent
               .getUpgradePackageDocumentRevision());

         // Order matters: the service is claimed first, then the id is created so results can
         // carry it, and the listener is registered before the coordinator is asked, so a response
         // published during or right after the request still reaches propertyChange.
         busyMark();
         createActionId();
         addAsListener();
         UpgradeCoordinator.instance().readReferringCvInformationRequest(this, aReadRefCV_InfoRequestEvent);
         Trace.log1(this.getClass(),
               "readReferringCvInformation(ReadRefCV_InfoRequestEvent aReadRefCV_InfoRequestEvent)",
               "End Action - ReadReferringConfigurationVersions, ReadReferringConfigurationVersions initiated (Action ID: " + myActionId + ")\n");
         // On success nothing is released; the service stays busy and this object stays a listener
         // until finished() is called.
         return myActionId;
      }
      catch (NoPermissionException e)
      {
         if (Trace.valid(this.getClass(), 22))
         {
            Trace.debug(this.getClass(), 22,
                  "readReferringCvInformation(ReadReferringConfigurationVersionsRequestEvent aReadReferringConfigurationVersionsRequestEvent)",
                  "NoPermissionException caught when performing access control,NoPermissionException info: " + e);
         }
         // Cleanup removes the listeners and frees the service before the permission failure is
         // rethrown unchanged.
         handleExecutionFinished();
         throw e;
      }
      catch (ActionNotAllowedException e)
      {
         if (Trace.valid(this.getClass(), 22))
         {
            Trace.debug(this.getClass(), 22,
                  "readReferringCvInformation(ReadReferringConfigurationVersionsRequestEvent aReadReferringConfigurationVersionsRequestEvent)",
                  "ActionNotAllowedException caught,ActionNotAllowedException info: " + e);
         }
         handleExecutionFinished();
         throw e;
      }
      catch (Throwable e)
      {
         // Any other failure, including a ReadReferringConfigurationVersionsException raised by
         // the coordinator, is logged as an error and wrapped in a new
         // ReadReferringConfigurationVersionsException that carries the original text as its
         // reason.
         Trace.error(this.getClass(),
               "readReferringCvInformation(ReadReferringConfigurationVersionsRequestEvent aReadReferringConfigurationVersionsRequestEvent)",
               "Throwable caught when trying to execute action readReferringConfigurationVersions.", e);
         handleExecutionFinished();
         throw new ReadReferringConfigurationVersionsException("Excecution of action readReferringCvInformation failed,\n" + "\tClass: " + this.getClass() + "\n"
               + "\tMethod: readReferringCvInformation(ReadReferringConfigurationVersionsRequestEvent aReadReferringConfigurationVersionsRequestEvent)\n" + "\tReason: "
               + e.toString());
      }
      finally
      {
         // Flushes the trace for both outcomes, whether the id is returned or an exception is
         // thrown.
         Trace.flushToTraceFile();
      }
   }

   /**
    * Marks the read referring CV service as busy.
    */
   private void busyMark() throws ActionNotAllowedException
   {
      if (Trace.valid(this.getClass(), 20))
      {
         Trace.debug(this.getClass(), 20, "busyMark( )");
      }

      // Declared to throw ActionNotAllowedException, which readReferringCvInformation rethrows
      // after cleaning up.
      UpgradeCoordinator.instance().busyMark(this, ServiceSubType.readReferringCV);
   }

   /**
    * Marks the read referring CV service as free.
    */
   private void freeMark()
   {
      if (Trace.valid(this.getClass(), 20))
      {
         Trace.debug(this.getClass(), 20, "freeMark( )");
      }

      UpgradeCoordinator.instance().freeMark(this, ServiceSubType.readReferringCV);
   }

   /* 
    * (non-Javadoc)
    * @see se.elnolia.cello.property.PropertyChangeListener#propertyChange(se.elnolia.cello.property.PropertyChangeEvent)
    */
   public void propertyChange(PropertyChangeEvent aEvt)
   {
      if (Trace.valid(this.getClass(), 20))
      {
         Trace.debug(this.getClass(), 20, "propertyChange(PropertyChangeEvent aEvt)", "aEvt: " + aEvt);
      }

      // Dispatch is by the type of the new value, not by the property name, so a response event or
      // progress header is handled the same whichever of the two registered properties carried it;
      // any other value is only logged.
      if (aEvt.getNewValue() instanceof ReadRefCV_InfoResponseEvent)
      {
         handlePropertyChange((ReadRefCV_InfoResponseEvent) aEvt.getNewValue());
      }
      else if (aEvt.getNewValue() instanceof ProgressHeaderInformationInterface)
      {
         handlePropertyChange((ProgressHeaderInformationInterface) aEvt.getNewValue());
      }
      else
      {
         Trace.info(this.getClass(), "propertyChange(PropertyChangeEvent evt)", "Unexpected type of property change value received (ignored)." + "evt: " + aEvt);
      }
   }

   /**
    * Method for setting the updated action result of the invoked action.
    * 
    * @param aReadRefCV_InfoResponseEvent UpgradeActionResult updated status information for the current invoked action.
    */
   private void handlePropertyChange(ReadRefCV_InfoResponseEvent aReadRefCV_InfoResponseEvent)
   {
      if (Trace.valid(this.getClass(), 20))
      {
         Trace.debug(this.getClass(), 20,
               "handlePropertyChange(ReadRefCV_InfoResponseEvent aReadRefCV_InfoResponseEvent)", "ReadRefCV_InfoResponseEvent: " + aReadRefCV_InfoResponseEvent);
      }

      // Confirmed and rejected responses both reach the client with the current action id and the
      // ReadReferringCV_Info result type; the subtype picks which setActionResult overload runs. A
      // response of neither subtype sets no result.
      ActionResultHandler lActionResultHandler = new ActionResultHandler();
      if (aReadRefCV_InfoResponseEvent instanceof ReadRefCV_InfoConfirmedEvent)
      {
         lActionResultHandler.setActionResult(myActionId, (ReadRefCV_InfoConfirmedEvent) aReadRefCV_InfoResponseEvent, myNonBlockingClientInterface,
               ActionResultDataTypeOfInvokedActionValue.ReadReferringCV_Info);
      }
      else if (aReadRefCV_InfoResponseEvent instanceof ReadRefCV_InfoRejectedEvent)
      {
         lActionResultHandler.setActionResult(myActionId, (ReadRefCV_InfoRejectedEvent) aReadRefCV_InfoResponseEvent, myNonBlockingClientInterface,
               ActionResultDataTypeOfInvokedActionValue.ReadReferringCV_Info);
      }
      else
      {
         Trace.info(
               this.getClass(),
               "handlePropertyChange(ReadRefCV_InfoResponseEvent aReadRefCV_InfoResponseEvent) ",
               "Unexpected type of ReadRefCV_InfoResponseEvent," + "\n\tno setting of actionResult will be executed.\n" + "\taReadRefCV_InfoResponseEvent: "
                     + aReadRefCV_InfoResponseEvent);
      }
   }

   /**
    * Method for handling a received property change about a progress header information update. 
    * 
    * @param aProgressHeaderInformationInterface The updated progress header information.
    */
   private void handlePropertyChange(ProgressHeaderInformationInterface aProgressHeaderInformationInterface)
   {
      if (Trace.valid(this.getClass(), 20))
      {
         Trace.debug(this.getClass(), 20,
               "handlePropertyChange(UpgradeProgressInformation anUpgradeProgressInformation)", "aProgressHeaderInformationInterface: "
                     + aProgressHeaderInformationInterface);
      }
      // Progress headers are forwarded as they arrive, without checking which action they belong
      // to.
      myNonBlockingClientInterface.setProgressHeader(aProgressHeaderInformationInterface);
   }

   /* 
    * (non-Javadoc)
    * @see se.elnolia.cello.upgradepackage.main.handler.actionhandler.ControllerClientInterface#finished()
    */
   public void finished()
   {
      if (Trace.valid(this.getClass(), 20))
      {
         Trace.debug(this.getClass(), 20, "finished()");
      }
      // Same cleanup as handleExecutionFinished: stop listening first, then release the service so
      // another read can claim it.
      removeAsListener();
      freeMark();
   }

   /**
    * Method for adding the class as a listener on relevant property change events.
    */
   private void addAsListener()
   {
      if (Trace.valid(this.getClass(), 20))
      {
         Trace.debug(this.getClass(), 20, "addAsListener()");
      }
      // Registers for both action results and progress information; removeAsListener must remove
      // the same two names, or this object keeps receiving events.
      ProgressInformationHandler handler = ProgressInformationHandler.instance();
      handler.addPropertyChangeListener(NotifyingSystemUpgradePropertyName.ActionResult, this);
      handler.addPropertyChangeListener(NotifyingSystemUpgradePropertyName.ProgressInformation, this);
   }

   /**
    * Method for removing the class as a listener on relevant property change events.
    */
   private void removeAsListener()
   {
      if (Trace.valid(this.getClass(), 20))
      {
         Trace.debug(this.getClass(), 20, "removeAsListener()");
      }
      ProgressInformationHandler handler = ProgressInformationHandler.instance();
      handler.removePropertyChangeListener(NotifyingSystemUpgradePropertyName.ActionResult, this);
      handler.removePropertyChangeListener(NotifyingSystemUpgradePropertyName.ProgressInformation, this);
   }

   /**
    * Method for creating an action Id.
    */
   private void createActionId()
   {
      if (Trace.valid(this.getClass(), 20))
      {
         Trace.debug(this.getClass(), 20, "createActionId()");
      }
      // Replaces any id left from a previous action run on this object.
      myActionId = TimeHandler.createActionId();
   }

   /**
    * Common method for execution of actions to handle cleanup necessary after an execution of an Action is finished.
    */
   private void handleExecutionFinished()
   {
      if (Trace.valid(this.getClass(), 20))
      {
         Trace.debug(this.getClass(), 20, "handleExecutionFinished()");
      }
      // Shared by all three failure paths in readReferringCvInformation; it does the same work as
      // finished().
      removeAsListener();
      freeMark();
   }
}
