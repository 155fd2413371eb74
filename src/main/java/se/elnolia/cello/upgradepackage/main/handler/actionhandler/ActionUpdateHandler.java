/*
 * Runs one "update" action on an upgrade package from request to teardown. update() checks
 * permission and state, and refuses when a different package is already pre-upgraded. It then
 * marks the package and the UpgradeCoordinator busy, blocks cancel, creates an action id and
 * subscribes to thirteen ProgressInformationHandler property names. Next it starts an
 * UpgradeEventHandler and the activated-type handler, and only then passes the request to the
 * coordinator. While the action runs, propertyChange routes each incoming value by type to an
 * overloaded handlePropertyChange that writes progress onto the update client or gathers verify
 * results on the verify client. finished() or a failure in update() runs handleExecutionFinished,
 * which undoes these steps.
 */
package se.elnolia.cello.upgradepackage.main.handler.actionhandler;

import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.Vector;

import se.elnolia.cello.moframework.AccessControlHelper;
import se.elnolia.cello.moframework.NoPermissionException;
import se.elnolia.cello.property.PropertyChangeEvent;
import se.elnolia.cello.property.PropertyChangeListener;
import se.elnolia.cello.property.PropertyChangeSupport;
import se.elnolia.cello.su.extsuif.configurationversion.service.ServiceSubType;
import se.elnolia.cello.su.extsuif.upgradepackage.util.enumer.NotifyingUpgradePackagePropertyName;
import se.elnolia.cello.su.extsuif.upgradepackage.util.progresshandler.NotifyingSystemUpgradePropertyName;
import se.elnolia.cello.su.extsuif.upgradepackage.util.progresshandler.ProgressInformationHandler;
import se.elnolia.cello.sudom.proxy.UCF_ParserFacade;
import se.elnolia.cello.upgradepackage.control.UpgradeCoordinator;
import se.elnolia.cello.upgradepackage.main.UpgradePackageMoImpl;
import se.elnolia.cello.upgradepackage.main.event.actionresult.ActionResultEvent;
import se.elnolia.cello.upgradepackage.main.event.autocreatecv.AutoCreateCV_Event;
import se.elnolia.cello.upgradepackage.main.event.plugandplay.PlugAndPlayOnEvent;
import se.elnolia.cello.upgradepackage.main.event.progresstotal.ProgressTotalEvent;
import se.elnolia.cello.upgradepackage.main.event.rollbackon.RollbackOnEvent;
import se.elnolia.cello.upgradepackage.main.event.sequence.SequenceEvent;
import se.elnolia.cello.upgradepackage.main.event.state.StateEvent;
import se.elnolia.cello.upgradepackage.main.event.steplabel.StepLabelEvent;
import se.elnolia.cello.upgradepackage.main.event.supportedupgradetypesstatus.SupportedUpgradeTypesStatusEvent;
import se.elnolia.cello.upgradepackage.main.exception.ActionNotAllowedException;
import se.elnolia.cello.upgradepackage.main.handler.attributehandler.AttributeActivatedTypeOfUP_Handler;
import se.elnolia.cello.upgradepackage.main.interfaces.UpgradePackageMoExtended;
import se.elnolia.cello.upgradepackage.main.moaccess.UpdateClientInterface;
import se.elnolia.cello.upgradepackage.main.util.ActionResultData;
import se.elnolia.cello.upgradepackage.main.util.ActionResultHandler;
import se.elnolia.cello.upgradepackage.trace.Trace;
import se.elnolia.cello.upgradepackage.update.event.UpdateRequest2_Event;
import se.elnolia.cello.upgradepackage.update.exception.UpdateException;
import se.elnolia.cello.upgradepackage.util.datacontainer.ActionResultDataContainer;
import se.elnolia.cello.upgradepackage.util.datacontainer.AueCfmWithWarningInfo;
import se.elnolia.cello.upgradepackage.util.datacontainer.AueFailureInfo;
import se.elnolia.cello.upgradepackage.util.datacontainer.AueInfo;
import se.elnolia.cello.upgradepackage.util.datacontainer.NewStepLabelInformation;
import se.elnolia.cello.upgradepackage.util.datacontainer.ProgressCount;
import se.elnolia.cello.upgradepackage.util.datacontainer.ProgressHeaderInformationInterface;
import se.elnolia.cello.upgradepackage.util.datacontainer.SuAueConfirmedWithWarningInfo;
import se.elnolia.cello.upgradepackage.util.datacontainer.SuAueFailureInformation;
import se.elnolia.cello.upgradepackage.util.datacontainer.VerifyUP_Started;
import se.elnolia.cello.upgradepackage.util.enumer.ActionResultDataTypeOfInvokedActionValue;
import se.elnolia.cello.upgradepackage.util.enumer.AueInfoValue;
import se.elnolia.cello.upgradepackage.util.enumer.VerifyInfoValue;
import se.elnolia.cello.upgradepackage.util.eventhandler.EventClientInterface;
import se.elnolia.cello.upgradepackage.util.eventhandler.UpgradeEventHandler;
import se.elnolia.cello.upgradepackage.util.library.SuLib;
import se.elnolia.cello.upgradepackage.util.mohandler.configurationversion.VerifyCVsToBeCreatedResult;
import se.elnolia.cello.upgradepackage.util.servicefinder.ServiceFinder;
import se.elnolia.cello.upgradepackage.util.time.TimeHandler;
import se.elnolia.cello.upgradepackage.verify.FailedLoadModulesChecksumErrorInformation;
import se.elnolia.cello.upgradepackage.verify.FailedUCFChecksumErrorInformation;
import se.elnolia.cello.upgradepackage.verify.VerifyClientInterface;
import se.elnolia.cello.upgradepackage.verify.VerifyUpdateFinished;
import se.elnolia.cello.upgradepackage.verify.event.BlockingVerifyInformationConfirmedEvent;
import se.elnolia.cello.upgradepackage.verify.event.BlockingVerifyInformationRejectedEvent;
import se.elnolia.cello.upgradepackage.verify.event.VerifyRejectedEvent;
import se.elnolia.cello.upgradepackage.verify.event.VerifyResponseEvent;
import se.elnolia.cello.upgradepackage.verify.event.VerifyUpdateFailed;
import se.elnolia.cello.upgradepackage.verify.event.VerifyUpdateRejected;

/**
 * Receives progress and verify events as a PropertyChangeListener and forwards them to the update
 * and verify clients. It also keeps its own PropertyChangeSupport so that other objects can
 * subscribe to it by NotifyingUpgradePackagePropertyName. State for a single run is kept in the
 * fields below. myActionId tags every action result written during the run, and teardown clears
 * myUpdateClient.
 */
public class ActionUpdateHandler extends ActionHandler implements PropertyChangeListener, ControllerClientInterface, EventClientInterface
{

   /**
    * Activated in update() just before the request goes to the coordinator, and deactivated in
    * handleExecutionFinished.
    */
   private AttributeActivatedTypeOfUP_Handler myAttributeActivatedTypeOfUP_Handler = null;

   /**
    * Set by createActionId from TimeHandler and returned by update(). Every ActionResultHandler
    * call in the handlers passes it, so results are tied to this run. It stays 0 until update()
    * gets past busyMark.
    */
   private int myActionId = 0;

   /**
    * Running count of step-label events. It rises on non-empty labels and on implicit empty
    * labels, resets to 0 on an explicit empty label, and is published as a ProgressCount after
    * each step-label event.
    */
   private int myProgressCounter = 0;

   /**
    * Created in the constructor with this handler as the source. Listeners register under the
    * string value of a NotifyingUpgradePackagePropertyName. The only property fired through it is
    * VerifyUP_Started.
    */
   private PropertyChangeSupport myPropertyChangeSupport = null;

   /**
    * The target of most event handlers: state, progress, step label, sequence, rollback,
    * auto-create and plug-and-play settings. It also holds the busy and cancel flags.
    * handleExecutionFinished sets it to null as its last step.
    */
   private UpdateClientInterface myUpdateClient = null;

   /**
    * Exists only between activateUpgradeEventHandler and deactivateUpgradeEventHandler; it is null
    * before update() and after teardown.
    */
   private UpgradeEventHandler myUpgradeEventHandler = null;

   /**
    * Collects temporary action-result entries during verification, and receives the final action
    * result when a VerifyUpdateFinished, VerifyUpdateRejected or VerifyUpdateFailed arrives.
    * Teardown resets its step label and temporary data but keeps the reference.
    */
   private VerifyClientInterface myVerifyClient = null;

   /**
    * Used to tell explicit from implicit empty step labels, as the old value when VerifyUP_Started
    * is re-fired, and as the label that resetWorkingAttributes writes at teardown.
    */
   private final static String EMPTY_STRING = "";

   /**
    * Set in update() just before busyMark. freeMark uses its document number and revision to
    * release the parsed document. It stays null if update() fails earlier, and freeMark then skips
    * that release.
    */
   private UpgradePackageMoExtended myUpMo = null;

   /**
    * Becomes true in busyMark once the package's executing flag has been taken. The
    * NoPermissionException and ActionNotAllowedException catches in update() tear down only when
    * it is set.
    */
   private boolean myClientIsMarked = false;


   /**
    * Only stores the three collaborators and creates the property-change support. Marking,
    * subscribing and handler activation are left to update().
    */
   public ActionUpdateHandler(AttributeActivatedTypeOfUP_Handler anAttributeActivatedTypeOfUP_Handler,
                              UpdateClientInterface anUpdateClientInterface,
                              VerifyClientInterface aVerifyClientInterface
                              )
   {
      // The Trace.valid guard keeps the StringBuffer from being built when this trace level is
      // off; the same pattern guards every debug call in the class.
      if (Trace.valid(getClass(), 20))
      {
         Trace.debug(getClass(), 20, "ActionUpdateHandler(AttributeActivatedTypeOfUP_Handler anAttributeActivatedTypeOfUP_Handler, UpdateClientInterface anUpdateClientInterface, VerifyClientInterface aVerifyClientInterface)",
                        new StringBuffer().append("anAttributeActivatedTypeOfUP_Handler: ").append(anAttributeActivatedTypeOfUP_Handler)
                                          .append("anUpdateClientInterface: ").append(anUpdateClientInterface)
                                          .append("aVerifyClientInterface: ").append(aVerifyClientInterface).toString()
                        );
      }

      myAttributeActivatedTypeOfUP_Handler = anAttributeActivatedTypeOfUP_Handler;
      myUpdateClient = anUpdateClientInterface;
      myVerifyClient = aVerifyClientInterface;
      myPropertyChangeSupport = new PropertyChangeSupport(this);
   }


   /**
    * Registers a listener on this handler, not on ProgressInformationHandler. Only
    * VerifyUP_Started is ever fired here, so listeners under any other name receive nothing from
    * this class.
    */
   public void addPropertyChangeListener(NotifyingUpgradePackagePropertyName aNotifyingUpgradePackagePropertyName,
                                         PropertyChangeListener aPropertyChangeListener
                                        )
   {
      if (Trace.valid(getClass(), 20))
      {
         Trace.debug(getClass(), 20, "addPropertyChangeListener(NotifyingUpgradePackagePropertyName aNotifyingUpgradePackagePropertyName, PropertyChangeListener aPropertyChangeListener)",
                        new StringBuffer().append("\n\taNotifyingUpgradePackagePropertyName: ").append(aNotifyingUpgradePackagePropertyName)
                                          .append("\n\taPropertyChangeListener: ").append(aPropertyChangeListener).toString()
                        );
      }

      // The key is the enum's getValue() string, so adding and removing must use the same constant
      // for the listener to be found again.
      myPropertyChangeSupport.addPropertyChangeListener(aNotifyingUpgradePackagePropertyName.getValue(), aPropertyChangeListener);
   }


   /**
    * Undoes addPropertyChangeListener for the same name and listener.
    */
   public void removePropertyChangeListener(NotifyingUpgradePackagePropertyName aNotifyingUpgradePackagePropertyName,
                                            PropertyChangeListener aPropertyChangeListener
                                           )
   {
      if (Trace.valid(getClass(), 20))
      {
         Trace.debug(getClass(), 20, "removePropertyChangeListener(NotifyingUpgradePackagePropertyName aNotifyingUpgradePackagePropertyName, PropertyChangeListener aPropertyChangeListener)",
                        new StringBuffer().append("\n\taNotifyingUpgradePackagePropertyName: ").append(aNotifyingUpgradePackagePropertyName)
                                          .append("\n\taPropertyChangeListener: ").append(aPropertyChangeListener).toString()
                        );
      }

      myPropertyChangeSupport.removePropertyChangeListener(aNotifyingUpgradePackagePropertyName.getValue(), aPropertyChangeListener);
   }


   /**
    * Public end of the action: it runs the same full teardown that update() uses when it catches
    * an unexpected Throwable.
    */
   public void finished()
   {
      if (Trace.valid(getClass(), 20))
      {
         Trace.debug(getClass(), 20, "finished()");
      }

      handleExecutionFinished();
   }


   /**
    * Routes a notification by testing the runtime type of its new value in a fixed order. The
    * first matching branch wins, so a value that is an instance of several tested types is handled
    * only by the earliest one. The new value is expected to be non-null, because both the debug
    * trace and the fallback branch call getClass() on it.
    */
   public void propertyChange(PropertyChangeEvent anEvent)
   {
      if (Trace.valid(getClass(), 20))
      {
         Trace.debug(getClass(), 20, "propertyChange(PropertyChangeEvent evt)",
                        new StringBuffer().append("evt: ").append(anEvent)
                                          .append("\n\tevt.getNewValue(): ").append(anEvent.getNewValue())
                                          .append("\n\tNew value class: ").append(anEvent.getNewValue().getClass().getName()).toString()
                        );
      }

      // ActionResultEvent is handled by looking at the verify response it wraps; see the matching
      // overload.
      if (anEvent.getNewValue() instanceof ActionResultEvent)
      {
         handlePropertyChange((ActionResultEvent) anEvent.getNewValue());
      }
      else if (anEvent.getNewValue() instanceof AutoCreateCV_Event)
      {
         handlePropertyChange((AutoCreateCV_Event) anEvent.getNewValue());
      }
      else if (anEvent.getNewValue() instanceof PlugAndPlayOnEvent)
      {
         handlePropertyChange((PlugAndPlayOnEvent) anEvent.getNewValue());
      }
      else if (anEvent.getNewValue() instanceof VerifyUP_Started)
      {
         // VerifyUP_Started is tested before ProgressHeaderInformationInterface, so such a value
         // is re-fired to this handler's listeners and does not go to the progress-header handler.
         handlePropertyChange((VerifyUP_Started) anEvent.getNewValue());
      }
      else if (anEvent.getNewValue() instanceof ProgressHeaderInformationInterface)
      {
         // Covers every progress-header type, including the AUE info and failure types that the
         // overload breaks down further.
         handlePropertyChange((ProgressHeaderInformationInterface) anEvent.getNewValue());
      }
      else if (anEvent.getNewValue() instanceof ProgressTotalEvent)
      {
         handlePropertyChange((ProgressTotalEvent) anEvent.getNewValue());
      }
      else if (anEvent.getNewValue() instanceof RollbackOnEvent)
      {
         handlePropertyChange((RollbackOnEvent) anEvent.getNewValue());
      }
      else if (anEvent.getNewValue() instanceof SequenceEvent)
      {
         handlePropertyChange((SequenceEvent) anEvent.getNewValue());
      }
      else if (anEvent.getNewValue() instanceof StateEvent)
      {
         handlePropertyChange((StateEvent) anEvent.getNewValue());
      }
      else if (anEvent.getNewValue() instanceof StepLabelEvent)
      {
         handlePropertyChange((StepLabelEvent) anEvent.getNewValue());
      }
      else if (anEvent.getNewValue() instanceof SupportedUpgradeTypesStatusEvent)
      {
         handlePropertyChange((SupportedUpgradeTypesStatusEvent) anEvent.getNewValue());
      }
      else if (anEvent.getNewValue() instanceof VerifyResponseEvent)
      {
         // Verify responses only add temporary action-result entries here. They are written as a
         // result later, when one of the three VerifyUpdate* values that follow arrives.
         handlePropertyChange((VerifyResponseEvent) anEvent.getNewValue());
      }
      else if (anEvent.getNewValue() instanceof VerifyUpdateFinished)
      {
         // This branch and the next two close verification. Each writes the collected temporary
         // entries as the action result.
         handlePropertyChange((VerifyUpdateFinished) anEvent.getNewValue());
      }
      else if (anEvent.getNewValue() instanceof VerifyUpdateRejected)
      {
         handlePropertyChange((VerifyUpdateRejected) anEvent.getNewValue());
      }
      else if (anEvent.getNewValue() instanceof VerifyUpdateFailed)
      {
         handlePropertyChange((VerifyUpdateFailed) anEvent.getNewValue());
      }
      else if (anEvent.getNewValue() instanceof NewStepLabelInformation)
      {
         // silently ignored
      }
      else
      {
         // Values of any other type are only logged at info level and otherwise dropped, so the
         // notifier never sees an exception for them.
         Trace.info(getClass()
                                     , "propertyChange(PropertyChangeEvent evt)"
                                     , new StringBuffer().append("Unexpected type of property change value received (ignored).evt: ")
                                                         .append(anEvent)
                                                         .append("\n\tNew value: ").append(anEvent.getNewValue())
                                                         .append("\n\tNew value class: ").append(anEvent.getNewValue().getClass().getName()).toString()
                    );
      }
   }


   /**
    * Starts an update and returns its action id at once. The outcome arrives later as
    * property-change events. It throws NoPermissionException or ActionNotAllowedException
    * unchanged, and wraps any other Throwable in UpdateException after a full teardown. The order
    * of the steps matters: the id exists before subscribing, and the subscriptions and handlers
    * are in place before the coordinator gets the request, so events raised by that request find a
    * ready listener.
    */
   public int update(UpdateRequest2_Event anUpdateRequest2_Event) throws ActionNotAllowedException, UpdateException, NoPermissionException
   {
      if (Trace.valid(getClass(), 20))
      {
         Trace.debug(getClass(), 20, "update(UpdateRequest2_Event anUpdateRequest2_Event)",
                        new StringBuffer().append("anUpdateRequest2_Event: ").append(anUpdateRequest2_Event).toString()
                        );
      }
      // Writes an unconditional start record with the package's product number, revision and the
      // currently active package, and flushes it so it reaches the trace file before the
      // long-running steps begin.
      Trace.log1(getClass(), "update(UpdateRequest2_Event anUpdateRequest2_Event)", new StringBuffer().append("Start Action - Update\n\tOn UP with Product number: ")
                                                                                                  .append(anUpdateRequest2_Event.documentNumber)
                                                                                                  .append("\n\tOn UP with Revision: ")
                                                                                                  .append(anUpdateRequest2_Event.documentRevision).append("\n\n\tCurrent active UP information: ").append(SuLib.getActiveUP_Information()).toString());
      Trace.flushToTraceFile();

      try
      {
         // Access control and the state check run before busyMark. A rejected caller therefore
         // never marks the UP or coordinator busy, and such a rejection runs no teardown.
         AccessControlHelper.performAccessControl();

         // Uses the request's originState for the check. currentState, a separate field, only
         // seeds the event handler below.
         verifyActionAllowedInCurrentState(anUpdateRequest2_Event.originState);

         // The pre-upgraded package is looked up globally through the ServiceFinder, not taken
         // from the request.
         UpgradePackageMoExtended thePreUpgradedUp = ServiceFinder.getUpgradePackageMO_HandlerInterface()
                                                                  .getPreUpgradedUP()
         ;

         // The comparison is by reference. A null result means no package is pre-upgraded and the
         // update goes on, and the same MO object as in the request also goes on.
         if ((thePreUpgradedUp != null)
             && (anUpdateRequest2_Event.upgradePackageMO != thePreUpgradedUp)
            )
         {
            if (Trace.valid(getClass(), 22))
            {
               Trace.debug(getClass(), 22, "initiateUpgrade ( TypeOfUpgrade aTypeOfUpgrade )",
                              new StringBuffer().append("Requested Upgrade rejected due to it exists an other UP Mo that is pre upgraded than the one to be upgraded.\n\tthis UP: ")
                                                .append(anUpdateRequest2_Event.upgradePackageMO).append("\n\tthePreUpgradedUp: ").append(thePreUpgradedUp).toString()
                              );
            }

            // Thrown before busyMark, so nothing this call could have marked needs undoing in the
            // catch below.
            throw new ActionNotAllowedException(new StringBuffer().append("Requested Upgrade rejected due to it exists an other UP Mo that is pre upgraded than the one to be upgraded.\n\tthis UP: ")
                                                                  .append(anUpdateRequest2_Event.upgradePackageMO).append("\n\tthePreUpgradedUp: ").append(thePreUpgradedUp).toString()
                                               );
         }
         
         // Stored before busyMark, so that freeMark can release this package's parsed document if
         // any later step fails and teardown runs.
         myUpMo = anUpdateRequest2_Event.upgradePackageMO;

         // Either throws ActionNotAllowedException, when the package is already executing, or
         // takes both the package flag and the coordinator mark.
         busyMark();

         // Cancel stays blocked for the whole run; enableCancelUpgrade in teardown lifts it.
         disableCancelUpgrade();

         // Created before addAsListener, because the event handlers pass myActionId to
         // ActionResultHandler and the first event can arrive as soon as this handler is
         // subscribed.
         createActionId();

         // Subscribing before updateRequest lets events raised while the coordinator processes the
         // request reach this handler.
         addAsListener();

         // The request's current state, step label, progress total and progress count seed the new
         // event handler, so it starts from the package's present values.
         activateUpgradeEventHandler(anUpdateRequest2_Event.upgradePackageMO
                                     , anUpdateRequest2_Event.currentState
                                     , anUpdateRequest2_Event.stepLabel
                                     , anUpdateRequest2_Event.progressTotal
                                     , anUpdateRequest2_Event.progressCount
                                     );

         // Activated last, right before the request is handed over.
         activateAttributeActivatedTypeOfUP_Handler();

         // Passes this handler as the client together with the original request; from here on the
         // work continues outside this method.
         UpgradeCoordinator.instance().updateRequest(this, anUpdateRequest2_Event);
         if (Trace.valid(getClass(), 22))
         {
            Trace.debug(getClass(), 22, "update(UpdateRequest2_Event anUpdateRequest2_Event)", new StringBuffer().append("End Action - Update, update initiated (Action ID: ").append(myActionId).append(")\n").toString());
         }

         // The same id that tags every action result written during this run.
         return myActionId;
      }
      catch (NoPermissionException e)
      {
         // The access-control failure is traced at the higher level, then rethrown unchanged.
         if (Trace.valid(getClass(), 22))
         {
            Trace.debug(getClass(), 22, "update(UpdateRequest2_Event anUpdateRequest2_Event)",
                           new StringBuffer().append("NoPermissionException caught when performing access control,NoPermissionException info: ").append(e).toString()
                           );
         }

         // Teardown runs only if the executing flag was taken in busyMark; a refusal before that
         // point has nothing of this run to undo.
         if (myClientIsMarked)
         {
            handleExecutionFinished();
         }

         // Rethrown as is, so the caller sees the original permission error, not an
         // UpdateException.
         throw e;
      }
      catch (ActionNotAllowedException e)
      {
         if (Trace.valid(getClass(), 22))
         {
            Trace.debug(getClass(), 22, "update(UpdateRequest2_Event anUpdateRequest2_Event)",
                           new StringBuffer().append("ActionNotAllowedException caught,ActionNotAllowedException info: ").append(e).toString()
                           );
         }

         // For example, when setUpgradeIsExecuting returns false, busyMark throws before setting
         // the flag. Skipping teardown then leaves the other action's executing mark on the
         // package untouched.
         if (myClientIsMarked)
         {
            handleExecutionFinished();
         }

         // Rethrown unchanged to the caller.
         throw e;
      }
      catch (Throwable e)
      {
         // Catches everything else, including runtime errors from the coordinator, the event
         // handler or the service lookup, and logs the stack at error level.
         Trace.error(getClass(), "update(UpdateRequest2_Event anUpdateRequest2_Event)", "Throwable caught when trying to execute action update.", e);

         // Unlike the two catches above, this teardown runs whether or not busyMark was reached.
         handleExecutionFinished();

         // The caller receives an UpdateException whose message names this class and method and
         // includes the caught Throwable's toString.
         throw new UpdateException(new StringBuffer().append("Excecution of action update failed,\n\tClass: ")
                                                        .append(getClass())
                                                        .append("\n\tMethod: update(UpdateRequest2_Event anUpdateRequest2_Event)")
                                                        .append("\n\tReason: ")
                                                        .append(e.toString()).toString()
                                       );
      }
      finally
      {
         // Flushes on every exit path: normal return, rethrow and wrapped failure.
         Trace.flushToTraceFile();
      }
   }


   /**
    * Switches the activated-type handler on for the length of the run; it is paired with
    * deactivateAttributeActivatedTypeOfUP_Handler in teardown.
    */
   private void activateAttributeActivatedTypeOfUP_Handler()
   {
      if (Trace.valid(getClass(), 20))
      {
         Trace.debug(getClass(), 20, "activateAttributeActivatedTypeOfUP_Handler()");
      }

      myAttributeActivatedTypeOfUP_Handler.activate();
   }


   /**
    * Builds the UpgradeEventHandler with this handler as its EventClientInterface and the seed
    * values from the request. The new instance replaces the field and stays there until
    * deactivateUpgradeEventHandler stops it.
    */
   private void activateUpgradeEventHandler(UpgradePackageMoImpl anUpgradePackageMO,
                                            int aCurrentUpgradePackageState,
                                            String aStepLabel,
                                            int aProgressTotal,
                                            int aProgressCount
                                           )
   {
      if (Trace.valid(getClass(), 20))
      {
         Trace.debug(getClass(), 20, "activateUpgradeEventHandler(UpgradePackageMoImpl anUpgradePackageMO, String aStepLabel, int aProgressTotal, int aProgressCount)",
                        new StringBuffer().append("anUpgradePackageMO: ").append(anUpgradePackageMO)
                                          .append("\n\taCurrentUpgradePackageState: ").append(aCurrentUpgradePackageState)
                                          .append("\n\taStepLabel: ").append(aStepLabel)
                                          .append("\n\taProgressTotal: ").append(aProgressTotal)
                                          .append("\n\taProgressCount: ").append(aProgressCount).toString()
                        );
      }
      
      myUpgradeEventHandler = new UpgradeEventHandler(anUpgradePackageMO, this, aCurrentUpgradePackageState, aStepLabel, aProgressTotal, aProgressCount);
   }


   /**
    * Subscribes to thirteen ProgressInformationHandler property names. removeAsListener removes
    * exactly the same thirteen, so adding a name here needs a matching removal there and a branch
    * in propertyChange for the value type it carries.
    */
   private void addAsListener()
   {
      if (Trace.valid(getClass(), 20))
      {
         Trace.debug(getClass(), 20, "addAsListener()");
      }

      ProgressInformationHandler.instance()
                      .addPropertyChangeListener(NotifyingSystemUpgradePropertyName.ActionResult
                                                 , this
                                                 );
      ProgressInformationHandler.instance()
                      .addPropertyChangeListener(NotifyingSystemUpgradePropertyName.AutoCreateCV_On
                                                 , this
                                                 );
      ProgressInformationHandler.instance()
                      .addPropertyChangeListener(NotifyingSystemUpgradePropertyName.PlugAndPlayOn
                                                 , this
                                                 );
      ProgressInformationHandler.instance()
                      .addPropertyChangeListener(NotifyingSystemUpgradePropertyName.ProgressInformation
                                                 , this
                                                 );
      ProgressInformationHandler.instance()
                      .addPropertyChangeListener(NotifyingSystemUpgradePropertyName.ProgressTotal
                                                 , this
                                                 );
      ProgressInformationHandler.instance()
                      .addPropertyChangeListener(NotifyingSystemUpgradePropertyName.RollbackOn
                                                 , this
                                                 );
      ProgressInformationHandler.instance()
                      .addPropertyChangeListener(NotifyingSystemUpgradePropertyName.Sequence
                                                 , this
                                                 );
      ProgressInformationHandler.instance()
                      .addPropertyChangeListener(NotifyingSystemUpgradePropertyName.State
                                                 , this
                                                 );
      ProgressInformationHandler.instance()
                      .addPropertyChangeListener(NotifyingSystemUpgradePropertyName.StepLabel
                                                 , this
                                                 );
      ProgressInformationHandler.instance().addPropertyChangeListener(NotifyingSystemUpgradePropertyName.SupportedUpgradeTypesStatus
                                                 , this
                                                 );
      ProgressInformationHandler.instance()
                      .addPropertyChangeListener(NotifyingSystemUpgradePropertyName.VerifyResult
                                                 , this
                                                 );
      ProgressInformationHandler.instance()
                      .addPropertyChangeListener(NotifyingSystemUpgradePropertyName.VerifyUpdateSequenceResult
                                                 , this
                                                 );
      ProgressInformationHandler.instance()
                      .addPropertyChangeListener(NotifyingSystemUpgradePropertyName.VerifyUP_Started
                                                 , this
                                                 );
   }


   /**
    * Takes the two busy marks in order: first the package's own executing flag, then the
    * coordinator's mark for the update service subtype. freeMark releases them in the reverse
    * order.
    */
   private void busyMark() throws ActionNotAllowedException
   {
      if (Trace.valid(getClass(), 20))
      {
         Trace.debug(getClass(), 20, "busyMark()");
      }

      // A false return means another interacting action already holds the package, so the update
      // is refused and the flag is left as it was.
      if (!myUpdateClient.setUpgradeIsExecuting())
      {
         if (Trace.valid(getClass(), 22))
         {
            Trace.debug(getClass(), 22, "busyMark()", "Action update rejected due to that other interacting action has been initiated on this UP MO.");
         }

         throw new ActionNotAllowedException(new StringBuffer().append("Class: ").append(getClass())
                                                               .append("\n\tMethod: busyMark()")
                                                               .append("\n\tAction update rejected due to that other interacting action has been initiated on this UP MO."
                             ).toString()
                          );
      }

      // From here the UP's executing flag belongs to this update, also when the coordinator
      // below refuses the busy mark.
      myClientIsMarked = true;
      UpgradeCoordinator.instance().busyMark(this, ServiceSubType.update);
   }


   private void createActionId()
   {
      if (Trace.valid(getClass(), 20))
      {
         Trace.debug(getClass(), 20, "createActionId()");
      }

      // The id comes from TimeHandler, and update() returns it to the caller.
      myActionId = TimeHandler.createActionId();
   }


   /**
    * Counterpart of activateAttributeActivatedTypeOfUP_Handler, called during teardown.
    */
   private void deactivateAttributeActivatedTypeOfUP_Handler()
   {
      if (Trace.valid(getClass(), 20))
      {
         Trace.debug(getClass(), 20, "deactivateAttributeActivatedTypeOfUP_Handler()");
      }

      myAttributeActivatedTypeOfUP_Handler.deactivate();
   }


   /**
    * The null check lets teardown run when the handler was never created, as when update() fails
    * before activateUpgradeEventHandler. Clearing the field turns a second call into a no-op.
    */
   private void deactivateUpgradeEventHandler()
   {
      if (Trace.valid(getClass(), 20))
      {
         Trace.debug(getClass(), 20, "deactivateUpgradeEventHandler()");
      }

      if (myUpgradeEventHandler != null)
      {
         myUpgradeEventHandler.stop();
         myUpgradeEventHandler = null;
      }
   }


   /**
    * Blocks cancel on the package for the rest of the run.
    */
   private void disableCancelUpgrade()
   {
      if (Trace.valid(getClass(), 20))
      {
         Trace.debug(getClass(), 20, "disableCancelUpgrade()");
      }

      myUpdateClient.setCancelUpgradeIsAllowed(false);
   }


   /**
    * Lifts the cancel block during teardown.
    */
   private void enableCancelUpgrade()
   {
      if (Trace.valid(getClass(), 20))
      {
         Trace.debug(getClass(), 20, "enableCancelUpgrade()");
      }

      myUpdateClient.setCancelUpgradeIsAllowed(true);
   }


   /**
    * Releases what this run held. It first drops the parsed document for the package's number and
    * revision, then frees the coordinator mark, and last clears the package's executing flag. A
    * failed document release is logged and ignored, so the two marks are still released.
    */
   private void freeMark()
   {
      if (Trace.valid(getClass(), 20))
      {
         Trace.debug(getClass(), 20, "freeMark()");
      }

      try
      {
         // myUpMo is null when update() failed before storing the package; the document release is
         // then skipped.
         if (myUpMo != null)
         {
            UCF_ParserFacade.removeDocumentObjectForUpgradePackage(myUpMo.getDocumentNumber(null)
                                                                  , myUpMo.getDocumentRevision(null)
                                                                   );
         }
      }
      catch (Throwable t)
      {
         Trace.error(getClass()
                              , "freeMark()"
                              , "Throwable caught when trying to release the SU DOM from memory (ignored)"
                              , t
                     );
      }

      // Released in the reverse order of busyMark: coordinator first, then the package flag.
      UpgradeCoordinator.instance().freeMark(this, ServiceSubType.update);
      myUpdateClient.setUpgradeIsNotExecuting();
   }


   /**
    * Tears the run down in a fixed order. Listening stops first, so no further events reach the
    * handlers while state is being reset. Then both handlers are stopped, cancel is re-enabled,
    * the verify client's working attributes are cleared, and the marks are released. The update
    * client reference is dropped last.
    */
   private void handleExecutionFinished()
   {
      if (Trace.valid(getClass(), 20))
      {
         Trace.debug(getClass(), 20, "handleExecutionFinished()");
      }

      // Removing the subscriptions first keeps later notifications from reaching handlers that
      // dereference myUpdateClient, which is about to become null.
      removeAsListener();

      deactivateUpgradeEventHandler();
      deactivateAttributeActivatedTypeOfUP_Handler();

      enableCancelUpgrade();

      resetWorkingAttributes();

      freeMark();
      
      // Must come after freeMark, because freeMark still calls setUpgradeIsNotExecuting through
      // this reference.
      myUpdateClient = null;
   }


   /**
    * Acts only on the verify response wrapped in the event. A confirmed blocking verify writes
    * nothing, while the two rejection types are written at once as the Upgrade action result under
    * myActionId. BlockingVerifyInformationRejectedEvent is tested before VerifyRejectedEvent, so a
    * value matching both takes the first branch.
    */
   private void handlePropertyChange(ActionResultEvent anActionResultEvent)
   {
      if (Trace.valid(getClass(), 20))
      {
         Trace.debug(getClass(), 20, "handlePropertyChange(ActionResultEvent anActionResultEvent)",
                        new StringBuffer().append("anActionResultEvent: ").append(anActionResultEvent).toString() );
      }
 
      if (anActionResultEvent.verifyResponseEvent instanceof BlockingVerifyInformationConfirmedEvent)
      {
         // nothing to set for a confirmed verify
      }
      else if (anActionResultEvent.verifyResponseEvent instanceof BlockingVerifyInformationRejectedEvent)
      {
         ActionResultHandler.setActionResult(myActionId
                                             , (BlockingVerifyInformationRejectedEvent) anActionResultEvent.verifyResponseEvent
                                             , myVerifyClient
                                             , ActionResultDataTypeOfInvokedActionValue.Upgrade  
                                            );
      }
      else if (anActionResultEvent.verifyResponseEvent instanceof VerifyRejectedEvent)
      {
         ActionResultHandler.setActionResult(myActionId
                                             , (VerifyRejectedEvent) anActionResultEvent.verifyResponseEvent
                                             , myVerifyClient
                                             , ActionResultDataTypeOfInvokedActionValue.Upgrade
                                             );
      }
      else
      {
         // Any other wrapped response type is only logged, and no action result is written.
         Trace.info(getClass(), "handlePropertyChange(ActionResultEvent anActionResultEvent)",
                            new StringBuffer().append("Unexpected type of VerifyResponseEvent included in the received ActionResultEvent,\n\tno setting of actionResult will be executed.\n\tanActionResultEvent: ").append(anActionResultEvent).toString());
      } 
   }


   private void handlePropertyChange(AutoCreateCV_Event anAutoCreateCV_Event)
   {
      if (Trace.valid(getClass(), 20))
      {
         Trace.debug(getClass(), 20, "handlePropertyChange(AutoCreateCV_Event anAutoCreateCV_Event)",
                        new StringBuffer().append("anAutoCreateCV_Event: ").append(anAutoCreateCV_Event).toString() );
      }
 
      // Forwards the auto-create setting unchanged to the update client.
      myUpdateClient.setAutoCreatedCV(anAutoCreateCV_Event);
   }


   private void handlePropertyChange(PlugAndPlayOnEvent aPlugAndPlayOnEvent)
   {
      if (Trace.valid(getClass(), 20))
      {
         Trace.debug(getClass(), 20, "handlePropertyChange(PlugAndPlayOnEvent aPlugAndPlayOnEvent)",
                        new StringBuffer().append("aPlugAndPlayOnEvent: ").append(aPlugAndPlayOnEvent).toString() );
      }
 
      // Forwards the plug-and-play auto-configuration setting unchanged to the update client.
      myUpdateClient.setPlugAndPlayAutoConfigurationIsAllowed(aPlugAndPlayOnEvent);
   }


   private void handlePropertyChange(VerifyUP_Started aVerifyUP_Started)
   {
      if (Trace.valid(getClass(), 20))
      {
         Trace.debug(getClass(), 20, "handlePropertyChange(VerifyUP_Started aVerifyUP_Started)",
                        new StringBuffer().append("aVerifyUP_Started: ").append(aVerifyUP_Started).toString() );
      }

      // Re-fires the start of verification to listeners registered through
      // addPropertyChangeListener under VerifyUP_Started, with the empty string as the old value.
      myPropertyChangeSupport.firePropertyChange(NotifyingUpgradePackagePropertyName.VerifyUP_Started.getValue(), EMPTY_STRING, aVerifyUP_Started);
   }


   /**
    * Writes the progress header and, for AUE types, first records temporary action-result entries
    * on the update client. Any Throwable here is logged as a warning and dropped, so an error
    * never reaches the notifier.
    */
   private void handlePropertyChange(ProgressHeaderInformationInterface aProgressHeaderInformationInterface)
   {
      if (Trace.valid(getClass(), 20))
      {
         Trace.debug(getClass(), 20, "handlePropertyChange(UpgradeProgressInformation anUpgradeProgressInformation)",
                        new StringBuffer().append("aProgressHeaderInformationInterface: ").append(aProgressHeaderInformationInterface).toString() );
      }

      try
      {
         // Tracing AUE info casts the update client to UpgradePackageMoImpl. If the client is not
         // that class, the cast throws and the catch below skips the rest, including
         // setProgressHeader.
         if ( aProgressHeaderInformationInterface instanceof AueInfo )
         {
            ((UpgradePackageMoImpl)myUpdateClient).checkAndTraceAueInfo( (AueInfo)aProgressHeaderInformationInterface );
         }

         // Adds one entry per ActionResultData. For example, a failure carrying two datas adds two
         // entries, each keyed by its own information id, with text made of the participator name,
         // the AUE type and that data's additional information.
         if (aProgressHeaderInformationInterface instanceof SuAueFailureInformation)
         {
            SuAueFailureInformation aSuAueFailureInformation = (SuAueFailureInformation) aProgressHeaderInformationInterface;

            ActionResultData [] anActionResultDataArr = aSuAueFailureInformation.getActionResultDatas();
            for (int ii = 0; ii < anActionResultDataArr.length; ii++)
            {
               myUpdateClient.addTmpActionResultData (anActionResultDataArr[ii].getInformationID()
                                                      , new StringBuffer().append("UCI Participator: ").append(aSuAueFailureInformation.getParticipatorName())
                                                                          .append("\n\tType of AUE: ").append(aSuAueFailureInformation.getTypeOfAUE())
                                                                          .append("\n\tFailure information: ").append(anActionResultDataArr[ii].getAdditionalInformation())
                                                                          .toString()
                                                     );
            }
         }
         else if (aProgressHeaderInformationInterface instanceof SuAueConfirmedWithWarningInfo)
         {
            // Same breakdown as the failure case, with the additional information labelled as a
            // warning.
            SuAueConfirmedWithWarningInfo aSuAueConfirmedWithWarningInfo = (SuAueConfirmedWithWarningInfo) aProgressHeaderInformationInterface;

            ActionResultData [] anActionResultDataArr = aSuAueConfirmedWithWarningInfo.getActionResultDatas();
            for (int ii = 0; ii < anActionResultDataArr.length; ii++)
            {
               myUpdateClient.addTmpActionResultData (anActionResultDataArr[ii].getInformationID()
                                       , new StringBuffer().append("UCI Participator: ").append(aSuAueConfirmedWithWarningInfo.getParticipatorName())
                                                           .append("\n\tType of AUE: ").append(aSuAueConfirmedWithWarningInfo.getTypeOfAUE())
                                                           .append("\n\tWarning information: ").append(anActionResultDataArr[ii].getAdditionalInformation())
                                                           .toString()
                                       );
            }
         }
         else if (aProgressHeaderInformationInterface instanceof AueFailureInfo)
         {
            // A single entry is added, keyed by the fixed AUE_ReportedFailure value, with the
            // additional info converted through SuLib.toString.
            AueFailureInfo anAueFailureInfo = (AueFailureInfo) aProgressHeaderInformationInterface;
            myUpdateClient.addTmpActionResultData (AueInfoValue.AUE_ReportedFailure.getValue()
                                    , new StringBuffer().append("UCI Participator: ").append(anAueFailureInfo.getParticipatorName())
                                                        .append("\n\tType of AUE: ").append(anAueFailureInfo.getTypeOfAUE())
                                                        .append("\n\tFailure information: ").append(SuLib.toString(anAueFailureInfo.getAdditionalInfo()))
                                                        .toString()
                                    );
         }
         else if (aProgressHeaderInformationInterface instanceof AueCfmWithWarningInfo)
         {
            // A single entry keyed by the fixed AUE_ConfirmedWithWarning value.
            AueCfmWithWarningInfo anAueCfmWithWarningInfo = (AueCfmWithWarningInfo) aProgressHeaderInformationInterface;
            myUpdateClient.addTmpActionResultData (AueInfoValue.AUE_ConfirmedWithWarning.getValue()
                                    , new StringBuffer().append("UCI Participator: ").append(anAueCfmWithWarningInfo.getParticipatorName())
                                                        .append("\n\tType of AUE: ").append(anAueCfmWithWarningInfo.getTypeOfAUE())
                                                        .append("\n\ttWarning information: ").append(SuLib.toString(anAueCfmWithWarningInfo.getAdditionalInfo()))
                                                        .toString()
                                    );
         }

         // Runs for every header type, AUE or not, but only if adding the entries above did not
         // throw.
         myUpdateClient.setProgressHeader(aProgressHeaderInformationInterface);
      }
      catch (Throwable e)
      {
         // A failure while recording AUE info is logged and swallowed, so the update keeps
         // running.
         Trace.warning(getClass(), "handlePropertyChange(UpgradeProgressInformation anUpgradeProgressInformation)",
                        new StringBuffer().append("Failed to report AUE failure info to attribute actionresult (ignored)").append("Throwable data: ").append(e).toString());
      }
   }


   private void handlePropertyChange(ProgressTotalEvent aProgressTotalEvent)
   {
      if (Trace.valid(getClass(), 20))
      {
         Trace.debug(getClass(), 20, "handlePropertyChange(ProgressTotalEvent aProgressTotalEvent)",
                        new StringBuffer().append("aProgressTotalEvent: ").append(aProgressTotalEvent).toString() );
      }
 
      // Forwards the new progress total unchanged to the update client.
      myUpdateClient.setProgressTotal(aProgressTotalEvent);
   }


   private void handlePropertyChange(RollbackOnEvent aRollbackOnEvent)
   {
      if (Trace.valid(getClass(), 20))
      {
         Trace.debug(getClass(), 20, "handlePropertyChange(RollbackOnEvent aRollbackOnEvent)",
                        new StringBuffer().append("aRollbackOnEvent: ").append(aRollbackOnEvent).toString() );
      }
 
      // Forwards the rollback setting unchanged to the update client.
      myUpdateClient.setRollbackCV(aRollbackOnEvent);
   }


   private void handlePropertyChange(SequenceEvent aSequenceEvent)
   {
      if (Trace.valid(getClass(), 20))
      {
         Trace.debug(getClass(), 20, "handlePropertyChange(SequenceEvent aSequenceEvent)",
                        new StringBuffer().append("aSequenceEvent: ").append(aSequenceEvent).toString() );
      }
 
      // Forwards the current sequence and case unchanged to the update client.
      myUpdateClient.setCurrentSequenceAndCase(aSequenceEvent);
   }


   private void handlePropertyChange(StateEvent aStateEvent)
   {
      if (Trace.valid(getClass(), 20))
      {
         Trace.debug(getClass(), 20, "handlePropertyChange(StateEvent aStateEvent)",
                        new StringBuffer().append("aStateEvent: ").append(aStateEvent).toString() );
      }
 
      // Forwards the new package state unchanged to the update client.
      myUpdateClient.setState(aStateEvent);
   }


   /**
    * Keeps myProgressCounter in step with the step labels. For example, labels "A" then "B" give
    * counts 1 and 2. An implicit empty label then gives 3 and leaves the shown label unchanged,
    * and an explicit empty label clears the label and resets the count to 0. The label must be
    * non-null, because equals is called on it.
    */
   private void handlePropertyChange(StepLabelEvent aStepLabelEvent)
   {
      if (Trace.valid(getClass(), 20))
      {
         Trace.debug(getClass(), 20, "handlePropertyChange(StepLabelEvent aStepLabelEvent)",
                        new StringBuffer().append("aStepLabelEvent: ").append(aStepLabelEvent).toString() );
      }
 
      // A non-empty label is shown and counts as one more step.
      if (!aStepLabelEvent.stepLabel.equals(EMPTY_STRING))
      {
         myUpdateClient.setStepLabel(aStepLabelEvent);
         
         myProgressCounter++;
      }
      else if (aStepLabelEvent.stepLabel.equals(EMPTY_STRING) && aStepLabelEvent.isImplicit)
      {
         myProgressCounter ++;
      }
      else
      {
         // Reached only for an empty label that is not implicit: the empty label is written and
         // counting starts again from zero.
         myUpdateClient.setStepLabel(aStepLabelEvent);
         myProgressCounter = 0;
      }
   
      // The count is published after every step-label event, whichever branch ran.
      myUpdateClient.setProgressCount( new ProgressCount(myProgressCounter));
   }


   private void handlePropertyChange(SupportedUpgradeTypesStatusEvent aSupportedUpgradeTypesStatusEvent)
   {
      if (Trace.valid(getClass(), 20))
      {
         Trace.debug(getClass(), 20, "handlePropertyChange(SupportedUpgradeTypesStatusEvent aSupportedUpgradeTypesStatusEvent)",
                        new StringBuffer().append("aSupportedUpgradeTypesStatusEvent: ").append(aSupportedUpgradeTypesStatusEvent).toString() );
      }
 
      // Forwards the supported-upgrade-types status unchanged to the update client.
      myUpdateClient.setSupportedUpgradeTypesStatus(aSupportedUpgradeTypesStatusEvent);
   }


   /**
    * Turns a verify response into temporary action-result entries on the verify client; the final
    * result is written later by the VerifyUpdate* handlers. Only the blocking rejected and
    * blocking confirmed types are acted on. Any Throwable is logged as a warning and dropped.
    */
   private void handlePropertyChange(VerifyResponseEvent aVerifyResponseEvent)
   {
      if (Trace.valid(getClass(), 20))
      {
         Trace.debug(getClass(), 20, "handlePropertyChange(VerifyResponseEvent aVerifyResponseEvent)",
                        new StringBuffer().append("aVerifyResponseEvent: ").append(aVerifyResponseEvent).toString() );
      }
      try
      {
         if (aVerifyResponseEvent instanceof BlockingVerifyInformationRejectedEvent)
         {
            BlockingVerifyInformationRejectedEvent aBlockingVerifyInformationRejectedEvent = (BlockingVerifyInformationRejectedEvent) aVerifyResponseEvent;

            // No first sequence entry, a null label or an empty label all mean that no
            // from-version supports this upgrade variant, and each adds the same
            // UpgradeFromCurrentUpgradePackageNotAllowed entry.
            if (aBlockingVerifyInformationRejectedEvent.supportedSequenceInformation.getFirstSequenceInformation() == null
                || aBlockingVerifyInformationRejectedEvent.supportedSequenceInformation.getFirstSequenceInformation().label == null 
                || aBlockingVerifyInformationRejectedEvent.supportedSequenceInformation.getFirstSequenceInformation().label.equals("")
               )
            {
               myVerifyClient.addTmpActionResultData (VerifyInfoValue.UpgradeFromCurrentUpgradePackageNotAllowed.getValue()
                                                      , "No valid from version supporting the invoked variant of upgrade action was found."
                                                      );
            }
            
            Iterator aNestedIter = null;
            ActionResultDataContainer anActionResultDataContainer = null;
            // handleActionResult takes its categories by position, so the order of these arguments
            // is part of the contract. The first collection is a fresh empty Vector, not a field
            // of the event.
            for (aNestedIter = ActionResultHandler.handleActionResult(myActionId
                                                                      , ActionResultDataTypeOfInvokedActionValue.Upgrade
                                                                      , new Vector()
                                                                      , aBlockingVerifyInformationRejectedEvent.subracksNotSupportedInformation
                                                                      , aBlockingVerifyInformationRejectedEvent.verifyCVsToBeCreatedResult
                                                                      , aBlockingVerifyInformationRejectedEvent.failedLoadModulesChecksumErrorInformation
                                                                      , aBlockingVerifyInformationRejectedEvent.origFailedUCFChecksumErrorInformation
                                                                      , aBlockingVerifyInformationRejectedEvent.currentFailedUCFChecksumErrorInformation
                                                                      , aBlockingVerifyInformationRejectedEvent.nonSupportedPIUs
                                                                      , aBlockingVerifyInformationRejectedEvent.nonOperationalPIUs
                                                                      , aBlockingVerifyInformationRejectedEvent.faultyMainMPs
                                                                      , aBlockingVerifyInformationRejectedEvent.reportedPgms
                                                                      , aBlockingVerifyInformationRejectedEvent.nonSupportedPIUsWithPgmAndInitialConfig
                                                                      , aBlockingVerifyInformationRejectedEvent.notInstalledLMsInformation
                                                                      , aBlockingVerifyInformationRejectedEvent.notConnectedPIUs
                                                                      , aBlockingVerifyInformationRejectedEvent.notAllowedLM_TypesInSWA_Connections
                                                                      , aBlockingVerifyInformationRejectedEvent.inconsistentPiuTypeLoadListsInformation
                                                                      , aBlockingVerifyInformationRejectedEvent.piuTypeConfigOverlappInformation
                                                                      , aBlockingVerifyInformationRejectedEvent.programInstancesConsistencyInformations
                                                                      , aBlockingVerifyInformationRejectedEvent.heapSizeConsistentInformations
                                                                      , aBlockingVerifyInformationRejectedEvent.poolSizeConsistentInformations
                                                                      , aBlockingVerifyInformationRejectedEvent.restartCounterLimitConsistentInformations
                                                                      , aBlockingVerifyInformationRejectedEvent.restartTimerConsistentInformations
                                                                      , aBlockingVerifyInformationRejectedEvent.mandatoryLoaderDataConsistencyInformations
                                                                      , aBlockingVerifyInformationRejectedEvent.deviceLoaderInformationDataConsistencyInformations
                                                                      , aBlockingVerifyInformationRejectedEvent.loaderNameNotAllowedForProgramParentInformations
                                                                      , aBlockingVerifyInformationRejectedEvent.c_AUE_InconsistencyInformationsContainer
                                                                      , aBlockingVerifyInformationRejectedEvent.coreMPsFTC_StatusInformation
                                                                      , aBlockingVerifyInformationRejectedEvent.sswValidationInformation
                                                                      , aBlockingVerifyInformationRejectedEvent.maoLayerNotSupportingUCF_Datas
                                                                      , aBlockingVerifyInformationRejectedEvent.connectedC_AUE_Repertoires
                                                                      , aBlockingVerifyInformationRejectedEvent.programsWithRefToMissingLMInfos
                                                                      , aBlockingVerifyInformationRejectedEvent.jvmRestartWillBeExecutedInfos
                                                                      ).iterator()
                 ; aNestedIter.hasNext()
                 ;
                 )
            {
               // Each element must be an ActionResultDataContainer; its info value becomes the
               // entry key and its additional info the text.
               anActionResultDataContainer = (ActionResultDataContainer) aNestedIter.next();
               
               myVerifyClient.addTmpActionResultData (anActionResultDataContainer.getInfo().getValue()
                                                      , anActionResultDataContainer.getAdditionalInfo()
                                                     );
            }
         }
         else if (aVerifyResponseEvent instanceof BlockingVerifyInformationConfirmedEvent)
         {
            // The confirmed response is checked for a missing from-version in the same way, since
            // confirmation does not by itself mean a valid sequence was found.
            BlockingVerifyInformationConfirmedEvent aBlockingVerifyInformationConfirmedEvent = (BlockingVerifyInformationConfirmedEvent) aVerifyResponseEvent;

            if (aBlockingVerifyInformationConfirmedEvent.supportedSequenceInformation.getFirstSequenceInformation() == null
                || aBlockingVerifyInformationConfirmedEvent.supportedSequenceInformation.getFirstSequenceInformation().label == null 
                || aBlockingVerifyInformationConfirmedEvent.supportedSequenceInformation.getFirstSequenceInformation().label.equals("")
               )
            {
               myVerifyClient.addTmpActionResultData (VerifyInfoValue.UpgradeFromCurrentUpgradePackageNotAllowed.getValue()
                                                      , "No valid from version supporting the invoked variant of upgrade action was found."
                                                      );
            }
            
            Iterator aNestedIter = null;
            ActionResultDataContainer anActionResultDataContainer = null;
            
            // Uses the same positional signature as the rejected branch. Categories that this
            // response does not carry get empty collections, VerifyCVsToBeCreatedResult.Confirmed,
            // or checksum-error objects built with true. Only the categories the event carries can
            // produce entries.
            aNestedIter = ActionResultHandler.handleActionResult(myActionId
                                                                 , ActionResultDataTypeOfInvokedActionValue.Upgrade
                                                                 , new Vector()
                                                                 , new Vector()
                                                                 , VerifyCVsToBeCreatedResult.Confirmed
                                                                 , new FailedLoadModulesChecksumErrorInformation(true)
                                                                 , new FailedUCFChecksumErrorInformation(true)
                                                                 , new FailedUCFChecksumErrorInformation(true)
                                                                 , aBlockingVerifyInformationConfirmedEvent.nonSupportedPIUs
                                                                 , aBlockingVerifyInformationConfirmedEvent.nonOperationalPIUs
                                                                 , aBlockingVerifyInformationConfirmedEvent.faultyMainMPs
                                                                 , aBlockingVerifyInformationConfirmedEvent.reportedPgms
                                                                 , new Vector()
                                                                 , aBlockingVerifyInformationConfirmedEvent.notInstalledLMsInformation
                                                                 , aBlockingVerifyInformationConfirmedEvent.notConnectedPIUs
                                                                 , new Vector()
                                                                 , new Vector()
                                                                 , new Vector()
                                                                 , new Vector()
                                                                 , aBlockingVerifyInformationConfirmedEvent.heapSizeConsistentInformations
                                                                 , aBlockingVerifyInformationConfirmedEvent.poolSizeConsistentInformations
                                                                 , aBlockingVerifyInformationConfirmedEvent.restartCounterLimitConsistentInformations
                                                                 , aBlockingVerifyInformationConfirmedEvent.restartTimerConsistentInformations
                                                                 , new Vector()
                                                                 , aBlockingVerifyInformationConfirmedEvent.deviceLoaderInformationDataConsistencyInformations
                                                                 , new Vector()
                                                                 , aBlockingVerifyInformationConfirmedEvent.c_AUE_InconsistencyInformationsContainer
                                                                 , aBlockingVerifyInformationConfirmedEvent.coreMPsFTC_StatusInformation
                                                                 , aBlockingVerifyInformationConfirmedEvent.sswValidationInformation
                                                                 , new LinkedList()
                                                                 , new LinkedList()
                                                                 , new LinkedList()
                                                                 , aBlockingVerifyInformationConfirmedEvent.jvmRestartWillBeExecutedInfos
                                                                 ).iterator();

             // Copies every resulting container into the verify client's temporary data, keyed as
             // in the rejected branch.
             while (aNestedIter.hasNext())
             {
                 anActionResultDataContainer = (ActionResultDataContainer) aNestedIter.next();
                 
                  myVerifyClient.addTmpActionResultData (anActionResultDataContainer.getInfo().getValue()
                                                         , anActionResultDataContainer.getAdditionalInfo()
                                                        );
             }
         }
         else
         {
            // Other verify response types add nothing.
            if (Trace.valid(getClass(), 20))
            {
               Trace.debug(getClass(), 20, "handlePropertyChange(VerifyResponseEvent aVerifyResponseEvent)",
                              "Do not need to do anything...");
            }
         }
      }
      catch( Throwable aThrowable )
      {
         // Logged as a warning only, so a failing verify breakdown never stops the update.
         Trace.warning( getClass(), "handlePropertyChange(VerifyResponseEvent aVerifyResponseEvent)",
                        new StringBuffer( "Throwable caught.\n\tThrowable data: " ).append( aThrowable.toString() ).toString() );
      }         
   }


   /**
    * Verification finished: collects every temporary entry gathered so far and writes them as the
    * action result under myActionId. A failure is logged and ignored.
    */
   private void handlePropertyChange(VerifyUpdateFinished aVerifyUpdateFinished)
   {
      if (Trace.valid(getClass(), 20))
      {
         Trace.debug(getClass(), 20, "handlePropertyChange(VerifyUpdateFinished aVerifyUpdateFinished)",
                        new StringBuffer().append("aVerifyUpdateFinished: ").append(aVerifyUpdateFinished).toString() );
      }

      try
      {
         Collection anTmpActionResultDatas = myVerifyClient.getTmpActionResultDatas();
         ActionResultHandler.setActionResult( myActionId, anTmpActionResultDatas, myVerifyClient,  aVerifyUpdateFinished );
      }
      catch (Throwable aThrowable)
      {
         Trace.warning(getClass(), "handlePropertyChange(VerifyUpdateFinished aVerifyUpdateFinished)",
                        new StringBuffer().append("Throwable caught (could not set propriate data in attribute actionResult), ignored").append("\n\tThrowable data: ").append(aThrowable).toString());
      }
   }


   /**
    * Same as the finished case, but the final result is written with the rejected outcome.
    */
   private void handlePropertyChange(VerifyUpdateRejected aVerifyUpdateRejected)
   {
      if (Trace.valid(getClass(), 20))
      {
         Trace.debug(getClass(), 20, "handlePropertyChange(VerifyUpdateRejected aVerifyUpdateRejected)",
                        new StringBuffer().append("aVerifyUpdateRejected: ").append(aVerifyUpdateRejected).toString() );
      }

      try
      {
         Collection anTmpActionResultDatas = myVerifyClient.getTmpActionResultDatas();
         ActionResultHandler.setActionResult( myActionId, anTmpActionResultDatas, myVerifyClient,  aVerifyUpdateRejected );
      }
      catch (Throwable aThrowable)
      {
         Trace.warning(getClass(), "handlePropertyChange(VerifyUpdateRejected aVerifyUpdateRejected)",
                        new StringBuffer().append("Throwable caught (could not set propriate data in attribute actionresult), ignored").append("\n\tThrowable data: ").append(aThrowable).toString());
      }
   }


   /**
    * Same as the finished case, but the final result is written with the failed outcome.
    */
   private void handlePropertyChange(VerifyUpdateFailed aVerifyUpdateFailed)
   {
      if (Trace.valid(getClass(), 20))
      {
         Trace.debug(getClass(), 20, "handlePropertyChange(VerifyUpdateFailed aVerifyUpdateFailed)",
                        new StringBuffer().append("aVerifyUpdateFailed: ").append(aVerifyUpdateFailed).toString() );
      }

      try
      {
         Collection anTmpActionResultDatas = myVerifyClient.getTmpActionResultDatas();
         ActionResultHandler.setActionResult( myActionId, anTmpActionResultDatas, myVerifyClient,  aVerifyUpdateFailed );

      }
      catch (Throwable aThrowable)
      {
         Trace.warning(getClass(), "andlePropertyChange(VerifyUpdateFailed aVerifyUpdateFailed)",
                        new StringBuffer().append("Throwable caught (could not set propriate data in attribute actionresult), ignored").append("\n\tThrowable data: ").append(aThrowable).toString());
      }
   }


   /**
    * Clears the verify client's step label and temporary action-result data, so entries from this
    * run do not carry into the next. Errors are logged and swallowed, so teardown goes on to
    * freeMark.
    */
   private void resetWorkingAttributes()
   {
      try
      {
         // The event's source is this handler and its label is the empty string.
         myVerifyClient.setStepLabel(new StepLabelEvent(this, EMPTY_STRING));
         myVerifyClient.clearTmpActionResultData();
      }
      catch (Throwable t)
      {
         Trace.error(getClass(), "resetWorkingAttributes()", "Throwable caught", t);
      }
   }


   /**
    * Undoes addAsListener for the same thirteen property names. It runs first in teardown so that
    * no events arrive during the reset.
    */
   private void removeAsListener()
   {
      if (Trace.valid(getClass(), 20))
      {
         Trace.debug(getClass(), 20, "removeAsListener()");
      }

      ProgressInformationHandler.instance()
                      .removePropertyChangeListener(NotifyingSystemUpgradePropertyName.ActionResult
                                                 , this
                                                 );
      ProgressInformationHandler.instance()
                      .removePropertyChangeListener(NotifyingSystemUpgradePropertyName.AutoCreateCV_On
                                                 , this
                                                 );
      ProgressInformationHandler.instance()
                      .removePropertyChangeListener(NotifyingSystemUpgradePropertyName.PlugAndPlayOn
                                                 , this
                                                 );
      ProgressInformationHandler.instance()
                      .removePropertyChangeListener(NotifyingSystemUpgradePropertyName.ProgressInformation
                                                 , this
                                                 );
      ProgressInformationHandler.instance()
                      .removePropertyChangeListener(NotifyingSystemUpgradePropertyName.ProgressTotal
                                                 , this
                                                 );
      ProgressInformationHandler.instance()
                      .removePropertyChangeListener(NotifyingSystemUpgradePropertyName.RollbackOn
                                                 , this
                                                 );
      ProgressInformationHandler.instance()
                      .removePropertyChangeListener(NotifyingSystemUpgradePropertyName.Sequence
                                                 , this
                                                 );
      ProgressInformationHandler.instance()
                      .removePropertyChangeListener(NotifyingSystemUpgradePropertyName.State
                                                 , this
                                                 );
      ProgressInformationHandler.instance()
                      .removePropertyChangeListener(NotifyingSystemUpgradePropertyName.StepLabel
                                                 , this
                                                 );
      ProgressInformationHandler.instance().removePropertyChangeListener(NotifyingSystemUpgradePropertyName.SupportedUpgradeTypesStatus
                                                 , this
                                                 );
      ProgressInformationHandler.instance()
                      .removePropertyChangeListener(NotifyingSystemUpgradePropertyName.VerifyResult
                                                 , this
                                                 );
      ProgressInformationHandler.instance()
                      .removePropertyChangeListener(NotifyingSystemUpgradePropertyName.VerifyUpdateSequenceResult
                                                 , this
                                                 );
      ProgressInformationHandler.instance()
                      .removePropertyChangeListener(NotifyingSystemUpgradePropertyName.VerifyUP_Started
                                                 , this
                                                 );
   }


   /**
    * Accepts only the state values 1 and 7. Any other value is logged through log1 with its
    * translated name and refused. For example, aState 3 throws ActionNotAllowedException with the
    * message "Action not accepted, Wrong state : 3".
    */
   private void verifyActionAllowedInCurrentState(int aState) throws ActionNotAllowedException
   {
      if (Trace.valid(getClass(), 20))
      {
         Trace.debug(getClass(), 20, "verifyActionAllowedInCurrentState(int aState)",
                        new StringBuffer().append("aState: ").append(aState).append("(= ").append(SuLib.translateStateValueToString(aState)).append(")").toString() );
      }
 
      // The check runs on the request's originState, before anything is marked.
      if (!((aState == 1) || (aState == 7)))
      {
         Trace.log1(getClass(), "verifyActionAllowedInCurrentState(int aState)",
                           new StringBuffer().append("Action update rejected due to that the action is not allowed in current state,current state: ")
                                             .append(SuLib.translateStateValueToString(aState)).append(".").toString());

         throw new ActionNotAllowedException(new StringBuffer().append("Action not accepted, Wrong state : ").append(aState).toString());
      }
   }

}
