/*
 * Runs a synchronous read of the supported upgrade types status for one upgrade package on the
 * client's behalf. readSupportedUpgradeTypesStatus checks permissions and the target package,
 * marks the readSupportedUpgradeTypes service busy through UpgradeCoordinator, asks the
 * coordinator for the response event and returns it directly. The service mark is released in a
 * finally block, so it is held only for the length of the call. No listener or action id is
 * involved, unlike the asynchronous handlers.
 */
package se.elnolia.cello.upgradepackage.main.handler.actionhandler;

import se.elnolia.cello.moframework.AccessControlHelper;
import se.elnolia.cello.moframework.NoPermissionException;
import se.elnolia.cello.su.extsuif.configurationversion.service.ServiceSubType;
import se.elnolia.cello.upgradepackage.control.UpgradeCoordinator;
import se.elnolia.cello.upgradepackage.main.exception.ActionNotAllowedException;
import se.elnolia.cello.upgradepackage.readsupportedupgradetypesstatus.ReadSupportedUpgradeTypesStatusServiceException;
import se.elnolia.cello.upgradepackage.readsupportedupgradetypesstatus.event.ReadSupportedUpgradeTypesStatusRequestEvent;
import se.elnolia.cello.upgradepackage.readsupportedupgradetypesstatus.event.ReadSupportedUpgradeTypesStatusResponseEvent;
import se.elnolia.cello.upgradepackage.trace.Trace;

/**
 * Class for handling the invocation of the action ReadSupportedUpgradeTypesStatus from the client.
 * 
 */
public class ActionReadSupportedUpgradeTypesStatusHandler extends ActionHandler implements ControllerClientInterface
{

   /**
    * Default class constructor.
    */
   public ActionReadSupportedUpgradeTypesStatusHandler()
   {
      if (Trace.valid(this.getClass(), 20))
      {
         Trace.debug(this.getClass(), 20, "ActionReadSupportedUpgradeTypesStatusHandler( )");
      }
   }

   /* 
    * (non-Javadoc)
    * @see se.elnolia.cello.upgradepackage.main.handler.actionhandler.ControllerClientInterface#finished()
    */
   public void finished()
   {
      // The handler releases the service itself when readSupportedUpgradeTypesStatus returns, so a
      // call here is only traced at level 22 and has no other effect.
      if (Trace.valid(this.getClass(), 22))
      {
         Trace.debug(this.getClass(), 22, "finished( )",
               "Unexpected call to this method received and ignored.");
      }
   }

   /**
    * Method for handling the invocation of the action ReadSupportedUpgradeTypesStatus.
    * 
    * @param aReadSupportedUpgradeTypesStatusRequestEvent The ReadSupportedUpgradeTypesStatusRequestEvent for the action.
    * 
    * @return The ReadSupportedUpgradeTypesStatusResponseEvent resulting from this ReadSupportedUpgradeTypesStatus request.
    *         
    * @throws ActionNotAllowedException
    * @throws ReadSupportedUpgradeTypesStatusServiceException
    * @throws NoPermissionException
    */
   public ReadSupportedUpgradeTypesStatusResponseEvent readSupportedUpgradeTypesStatus(
         ReadSupportedUpgradeTypesStatusRequestEvent aReadSupportedUpgradeTypesStatusRequestEvent)
         throws ActionNotAllowedException, ReadSupportedUpgradeTypesStatusServiceException, NoPermissionException
   {
      if (Trace.valid(this.getClass(), 20))
      {
         Trace.debug(this.getClass(), 20,
               "readSupportedUpgradeTypesStatus(ReadSupportedUpgradeTypesStatusRequestEvent aReadSupportedUpgradeTypesStatusRequestEvent)",
               "aReadSupportedUpgradeTypesStatusRequestEvent: " + aReadSupportedUpgradeTypesStatusRequestEvent);
      }
      Trace.flushToTraceFile();
      try
      {
         // Access control and the initial-package check run before busyMark, so a refused request
         // does not first claim the service.
         AccessControlHelper.performAccessControl();
         verifyActionNotInvokedOnTheInitUP(aReadSupportedUpgradeTypesStatusRequestEvent.upNumber, aReadSupportedUpgradeTypesStatusRequestEvent.upRevision);
         busyMark();
         // The coordinator's response event is returned as is; the finally block still frees the
         // service after it is produced.
         return UpgradeCoordinator.instance().readSupportedUpgradeTypesStatus(this, aReadSupportedUpgradeTypesStatusRequestEvent);
      }
      catch (NoPermissionException e)
      {
         if (Trace.valid(this.getClass(), 20))
         {
            Trace.debug(
                  this.getClass(),
                  20,
                  "readSupportedUpgradeTypesStatus(ReadSupportedUpgradeTypesStatusRequestEvent aReadSupportedUpgradeTypesStatusRequestEvent)",
                  "NoPermissionException caught when performing access control,NoPermissionException info: "
                        + e);
         }

         // Rethrown unchanged; freeMark is called by the finally block rather than here.
         throw e;
      }
      catch (ActionNotAllowedException e)
      {
         if (Trace.valid(this.getClass(), 20))
         {
            Trace.debug(this.getClass(), 20,
                  "readSupportedUpgradeTypesStatus(ReadSupportedUpgradeTypesStatusRequestEvent aReadSupportedUpgradeTypesStatusRequestEvent)",
                  "ActionNotAllowedException caught,ActionNotAllowedException info: " + e);
         }

         throw e;
      }
      catch (ReadSupportedUpgradeTypesStatusServiceException e)
      {
         // Caught separately so a service exception from the coordinator passes through unwrapped
         // instead of falling into the Throwable branch below.
         throw e;
      }
      catch (Throwable e)
      {
         Trace.error(this.getClass(),
               "readSupportedUpgradeTypesStatus(ReadSupportedUpgradeTypesStatusRequestEvent aReadSupportedUpgradeTypesStatusRequestEvent)",
               "Throwable caught when trying to execute action readSupportedUpgradeTypesStatus.", e);
         // Every other failure becomes a ReadSupportedUpgradeTypesStatusServiceException whose
         // reason holds the original exception's text.
         throw new ReadSupportedUpgradeTypesStatusServiceException(
               "Excecution of action readSupportedUpgradeTypesStatus failed,\n" +
                     "\tClass: " + this.getClass() + "\n" +
                     "\tMethod: readSupportedUpgradeTypesStatus(ReadSupportedUpgradeTypesStatusRequestEvent aReadSupportedUpgradeTypesStatusRequestEvent)\n" +
                     "\tReason: " + e.toString());
      }
      finally
      {
         // Runs on every exit, whether a result is returned or an exception is thrown, so freeMark
         // is called after each request.
         freeMark();
         Trace.flushToTraceFile();
      }
   }

   /**
    * Marks the read supported upgrade types service as busy.
    */
   private void busyMark() throws ActionNotAllowedException
   {
      if (Trace.valid(this.getClass(), 20))
      {
         Trace.debug(this.getClass(), 20, "busyMark( )");
      }

      // Declared to throw ActionNotAllowedException, which the caller passes on to the client
      // unchanged.
      UpgradeCoordinator.instance().busyMark(this,
            ServiceSubType.readSupportedUpgradeTypes);
   }

   /**
    * Marks the read supported upgrade types service as free.
    */
   private void freeMark()
   {
      if (Trace.valid(this.getClass(), 20))
      {
         Trace.debug(this.getClass(), 20, "freeMark( )");
      }

      UpgradeCoordinator.instance().freeMark(this,
            ServiceSubType.readSupportedUpgradeTypes);
   }

}
