/*
 * Keeps the install state of PiuType MOs up to date from progress and software-allocation events,
 * and does the updates on its own worker thread. propertyChange runs on the notifier's thread,
 * drops events while myIsActive is false and otherwise only puts them in a blocking queue. run
 * takes them one at a time and passes each to the updatePiuTypeLoadModuleInstallState overload for
 * its type, which calls HW_SensitiveAdapter. SwAllocation change events also go into a list
 * guarded by this object's lock, so one worker pass can handle a whole batch. Events arrive only
 * after addAsListener has run, because activate registers only after a deactivate.
 */
package se.elnolia.cello.upgradepackage.piutypesupervisor;

import java.util.Collection;
import java.util.EventObject;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedList;

import se.elnolia.cello.property.PropertyChangeEvent;
import se.elnolia.cello.property.PropertyChangeHandler;
import se.elnolia.cello.property.PropertyChangeListener;
import se.elnolia.cello.su.SuMgr;
import se.elnolia.cello.su.extsuif.upgradepackage.util.progresshandler.NotifyingSystemUpgradePropertyName;
import se.elnolia.cello.su.extsuif.upgradepackage.util.progresshandler.ProgressInformationHandler;
import se.elnolia.cello.support.thread.BlockingQueue;
import se.elnolia.cello.swmanagement.swmaccess.SwAllocationProperties;
import se.elnolia.cello.swmanagement.swmaccess.SwAllocationPropertyChangeEvent;
import se.elnolia.cello.upgradepackage.install.event.LMsForPiuTypeInstallStateInformationEvent;
import se.elnolia.cello.upgradepackage.install.event.LoadModuleStateInformationEvent;
import se.elnolia.cello.upgradepackage.lmsupervisor.LoadModuleSupervisionInformationEvent;
import se.elnolia.cello.upgradepackage.trace.Trace;
import se.elnolia.cello.upgradepackage.util.hwsensitive.HW_SensitiveAdapter;
import se.elnolia.cello.upgradepackage.util.servicefinder.ServiceFinder;

public class PiuTypeInstallStateSupervisor implements Runnable,
      PropertyChangeListener {

   /**
    * Hands work from propertyChange to the worker thread in run. Load module state, load module
    * supervision and LMs-for-PiuType events are handled straight from it. Each SwAllocation event
    * also puts an entry here, but that entry only triggers a pass over the gathered list.
    */
   private BlockingQueue myQueue = new BlockingQueue();
   /**
    * Gathers SwAllocation change events between worker passes so that one pass can handle all of
    * them together. It is only touched through the synchronized add and clear methods and inside a
    * block in run that is synchronized on this object.
    */
   private LinkedList myQueuedSwAllocationConfigurationChangeEvents = new LinkedList();
   /**
    * Starts true although no listener is registered yet, so a first activate call only logs. Only
    * after deactivate has set it false does activate register again. Events already in myQueue are
    * still handled after it turns false; only new ones are dropped in propertyChange.
    */
   private boolean myIsActive = true;

   /**
    * Starts the worker thread at once, and it waits in run until propertyChange enqueues
    * something. The SuMgr argument is not stored.
    */
   public PiuTypeInstallStateSupervisor(SuMgr aSuMgr) {
      String theMethodName = "PiuTypeInstallStateSupervisor(SuMgr aSuMgr)";

      if (Trace.valid(this.getClass(), 20)) {
         Trace.debug(this.getClass(), 20, theMethodName);
      }
      new Thread(this, "PiuTypeInstallStateSupervisor").start();
   }

   /**
    * Re-registers the listeners only when deactivate has run before; in every other case it just
    * logs.
    */
   public void activate() {
      if (Trace.valid(this.getClass(), 20)) {
         Trace.debug(this.getClass(), 20, "activate()");
      }
      if (!myIsActive) {

         addAsListener();

         myIsActive = true;
      } else {
         Trace.info(this.getClass(), "activate()", "Trying to active when already active (ignoring)");
      }
   }

   /**
    * After this, propertyChange drops new events, but anything already queued is still handled by
    * the worker thread.
    */
   public void deactivate() {
      if (Trace.valid(this.getClass(), 20)) {
         Trace.debug(this.getClass(), 20, "deactivate()");
      }
      if (myIsActive) {

         removeAsListener();

         myIsActive = false;
      } else {
         Trace.info(this.getClass(), "activate()", "Trying to deactive when already inactive (ignoring)");
      }
   }

   /**
    * Registers for the two progress properties on ProgressInformationHandler and for
    * SwAllocationConfigurationChange on PropertyChangeHandler; removeAsListener undoes exactly
    * these three. It leaves myIsActive unchanged.
    */
   public void addAsListener() {
      if (Trace.valid(this.getClass(), 20)) {
         Trace.debug(this.getClass(), 20, "addAsListener()()");
      }
      ProgressInformationHandler.instance().addPropertyChangeListener(NotifyingSystemUpgradePropertyName.LoadModuleState, this);
      ProgressInformationHandler.instance().addPropertyChangeListener(NotifyingSystemUpgradePropertyName.LMsForPiuTypeInstallState, this);
      PropertyChangeHandler.instance().addPropertyChangeListener("SwAllocationConfigurationChange", this);
   }

   private void removeAsListener() {
      if (Trace.valid(this.getClass(), 20)) {
         Trace.debug(this.getClass(), 20, "removeAsListener()");
      }
      ProgressInformationHandler.instance().removePropertyChangeListener(NotifyingSystemUpgradePropertyName.LoadModuleState, this);
      ProgressInformationHandler.instance().removePropertyChangeListener(NotifyingSystemUpgradePropertyName.LMsForPiuTypeInstallState, this);
      PropertyChangeHandler.instance().removePropertyChangeListener("SwAllocationConfigurationChange", this);
   }

   /**
    * Looks only at myQueue. An event the worker has already taken and is still handling does not
    * count, so this can report idle while an update is running.
    */
   public boolean isIdle() {
      String theMethodName = "isIdle()";

      if (Trace.valid(this.getClass(), 20)) {
         Trace.debug(this.getClass(), 20, theMethodName);
      }
      if (myQueue.isEmpty()) {
         return true;
      }

      return false;
   }

   public void run() {
      String theMethodName = "run()";

      if (Trace.valid(this.getClass(), 20)) {
         Trace.debug(this.getClass(), 20, theMethodName);
      }
      EventObject theEventObject = null;

      try {
         // Loops for the thread's whole life. Each update overload catches its own Throwables, so
         // one failed update does not stop the loop.
         while (true) {
            if (Trace.valid(this.getClass(), 22)) {
               Trace.debug(this.getClass(), 22, "run ( )", "Waiting for an event object to be received");
            }
            // Blocks until propertyChange has enqueued an event; events are handled one at a time
            // on this thread.
            theEventObject = (EventObject) myQueue.dequeue();

            if (Trace.valid(this.getClass(), 22)) {
               Trace.debug(this.getClass(), 22, theMethodName, "EventObject received - " + theEventObject);
            }
            if (theEventObject instanceof LoadModuleStateInformationEvent) {
               updatePiuTypeLoadModuleInstallState((LoadModuleStateInformationEvent) theEventObject);
            } else if (theEventObject instanceof LoadModuleSupervisionInformationEvent) {
               updatePiuTypeLoadModuleInstallState((LoadModuleSupervisionInformationEvent) theEventObject);
            } else if (theEventObject instanceof LMsForPiuTypeInstallStateInformationEvent) {
               updatePiuTypeLoadModuleInstallState((LMsForPiuTypeInstallStateInformationEvent) theEventObject);
            } else if (theEventObject instanceof SwAllocationPropertyChangeEvent) {
               Collection theQueuedSwAllocationEvents;
               synchronized (this) {
                  if (Trace.valid(this.getClass(), 22)) {
                     Trace.debug(this.getClass(), 22, "run ( )", "myQueuedSwAllocationConfigurationChangeEvents size: " + myQueuedSwAllocationConfigurationChangeEvents.size());
                  }
                  // Works on a copy so that events added during the update are not iterated at the
                  // same time they are being modified. The copy and the clear happen together, so
                  // events that arrive during the update stay in the list for their own pass.
                  theQueuedSwAllocationEvents = (Collection) myQueuedSwAllocationConfigurationChangeEvents.clone();

                  removeAllObjectsInQueuedSwAllocations();
               }
               // Runs outside the lock, so propertyChange can keep adding SwAllocation events
               // while the PiuType MOs are updated.
               updatePiuTypeLoadModuleInstallState(theQueuedSwAllocationEvents);
            } else {
               Trace.info(this.getClass(), theMethodName, "Unknown type of object received (ignored)," + "\n\tReceived event object: " + theEventObject);
            }
         }
      } catch (Throwable theThrowable) {
         Trace.error(this.getClass(), theMethodName, "Throwable caught (ignored). " + "Note that this might result in that the state in PiuTypeMo not is updated as expected." + "\n\ttheEventObject: " + theEventObject, theThrowable);
      }
   }

   /**
    * Finds the PiuType MOs that a batch of SwAllocation changes can touch, by looking up
    * repertoires through the RepertoireMO handler, and then asks for one state update covering
    * them all. An empty batch does no update.
    */
   public void updatePiuTypeLoadModuleInstallState(Collection aSwAllocationPropertyChangeEvents) {
      String theMethodName = "updatePiuTypeLoadModuleInstallState(Collection aSwAllocationPropertyChangeEvents)";

      if (Trace.valid(this.getClass(), 20)) {
         Trace.debug(this.getClass(), 20, theMethodName, "aSwAllocationPropertyChangeEvents: " + aSwAllocationPropertyChangeEvents);
      }
      try {
         Iterator theSwAllocationPropertyChangeEvents = aSwAllocationPropertyChangeEvents.iterator();
         SwAllocationPropertyChangeEvent theSwAllocationPropertyChangeEvent = null;
         // A set, so a PiuType MO found through several events or repertoires is updated only once
         // per pass.
         Collection thePiuTypeMos = new HashSet();
         SwAllocationProperties oldSwAllocationProperties = null;
         SwAllocationProperties newSwAllocationProperties = null;
         while (theSwAllocationPropertyChangeEvents.hasNext()) {
            theSwAllocationPropertyChangeEvent = (SwAllocationPropertyChangeEvent) theSwAllocationPropertyChangeEvents.next();
            oldSwAllocationProperties = theSwAllocationPropertyChangeEvent.getOldSwAllocationProperties();
            newSwAllocationProperties = theSwAllocationPropertyChangeEvent.getNewSwAllocationProperties();
            // Connected before and after: only the repertoires the change added or deleted are
            // looked up. For example, added {A} and deleted {B} gives the lookup set {A, B}.
            if (oldSwAllocationProperties.isConnected() && newSwAllocationProperties.isConnected()) {
               if (Trace.valid(this.getClass(), 22)) {
                  Trace.debug(this.getClass(), 22, theMethodName, "The SwAllocation was connected before and is connected after (SU_TEST)");
               }
               Collection theRepertoires = new HashSet();
               theRepertoires.addAll(theSwAllocationPropertyChangeEvent.getAddedRepertoires());
               theRepertoires.addAll(theSwAllocationPropertyChangeEvent.getDeletedRepertoires());
               thePiuTypeMos.addAll(ServiceFinder.getRepertoireMO_HandlerInterface().getPiuTypeMos(theRepertoires));
            } else if (!oldSwAllocationProperties.isConnected() && newSwAllocationProperties.isConnected()) {
               if (Trace.valid(this.getClass(), 22)) {
                  Trace.debug(this.getClass(), 22, theMethodName, "The SwAllocation was not connected before but is connected after (SU_TEST)");
               }
               Collection theRepertoires = newSwAllocationProperties.getRepertoires();
               thePiuTypeMos.addAll(ServiceFinder.getRepertoireMO_HandlerInterface().getPiuTypeMos(theRepertoires));
            } else if (oldSwAllocationProperties.isConnected() && !newSwAllocationProperties.isConnected()) {
               if (Trace.valid(this.getClass(), 22)) {
                  Trace.debug(this.getClass(), 22, theMethodName, "The SwAllocation was connected but is not connected after (SU_TEST)");
               }
               Collection theRepertoires = oldSwAllocationProperties.getRepertoires();
               thePiuTypeMos.addAll(ServiceFinder.getRepertoireMO_HandlerInterface().getPiuTypeMos(theRepertoires));
            }
            else if (!oldSwAllocationProperties.isConnected() && !newSwAllocationProperties.isConnected()) {
               if (Trace.valid(this.getClass(), 22)) {
                  Trace.debug(this.getClass(), 22, theMethodName, "The SwAllocation was not connected before or after the configuration change i.e. do not need to do anything");
               }
            } 
         }
         if (Trace.valid(this.getClass(), 22)) {
            Trace.debug(this.getClass(), 22, theMethodName, "thePiuTypeMos: " + thePiuTypeMos);
         }
         // Empty when every event in the batch stayed disconnected, when the lookups found
         // nothing, or when this pass was started by a leftover queue entry whose event an earlier
         // pass already handled.
         if (!thePiuTypeMos.isEmpty()) {
            new HW_SensitiveAdapter().updateStateInAllPiuTypes(thePiuTypeMos, false);
         } else {
            if (Trace.valid(this.getClass(), 22)) {
               Trace.debug(this.getClass(), 22, theMethodName, "No PiuType was found in possible repertoire changes (no need to request for piu type state updates) (SU_TEST)");
            }
         }
      } catch (Throwable theThrowable) {
         Trace.error(this.getClass(), theMethodName, "Throwable caught (ignored). " + "Note that this might result in that the state in PiuTypeMo not is updated as expected." + "\n\taSwAllocationPropertyChangeEvents: " + aSwAllocationPropertyChangeEvents, theThrowable);
      }
   }

   /**
    * Updates only the single PiuType MO carried in the event's piuTypeMo field, not all of them.
    */
   public void updatePiuTypeLoadModuleInstallState(LMsForPiuTypeInstallStateInformationEvent theLMsForPiuTypeInstallStateInformationEvent) {
      if (Trace.valid(this.getClass(), 20)) {
         Trace.debug(this.getClass(), 20, "updatePiuTypeLoadModuleInstallState(LMsForPiuTypeInstallStateInformationEvent aLMsForPiuTypeInstallStateInformationEvent)", "theLMsForPiuTypeInstallStateInformationEvent: " + theLMsForPiuTypeInstallStateInformationEvent);
      }
      try {
         if (Trace.valid(this.getClass(), 40)) {
            Trace.debug(this.getClass(), 40, "updatePiuTypeLoadModuleInstallState(LMsForPiuTypeInstallStateInformationEvent aLMsForPiuTypeInstallStateInformationEvent)", "Updating state in PiuType Mo: " + theLMsForPiuTypeInstallStateInformationEvent.piuTypeMo);
         }
         new HW_SensitiveAdapter().updateStateInPiuType(theLMsForPiuTypeInstallStateInformationEvent.piuTypeMo);

         if (Trace.valid(this.getClass(), 22)) {
            Trace.debug(this.getClass(), 22, "updatePiuTypeLoadModuleInstallState(LMsForPiuTypeInstallStateInformationEvent aLMsForPiuTypeInstallStateInformationEvent)", "State updated");
         }
      } catch (Throwable theThrowable) {
         Trace.error(this.getClass(), "updatePiuTypeLoadModuleInstallState(LMsForPiuTypeInstallStateInformationEvent aLMsForPiuTypeInstallStateInformationEvent)", "Throwable caught (ignored). " + "Note that this might result in that the state in PiuTypeMo not is updated as expected." + "\n\ttheLMsForPiuTypeInstallStateInformationEvent: " + theLMsForPiuTypeInstallStateInformationEvent, theThrowable);
      }
   }

   /**
    * Does not use the event's content: any load module state change refreshes every PiuType MO.
    */
   public void updatePiuTypeLoadModuleInstallState(LoadModuleStateInformationEvent aLoadModuleStateInformationEvent) {
      if (Trace.valid(this.getClass(), 20)) {
         Trace.debug(this.getClass(), 20, "updatePiuTypeLoadModuleInstallState(LoadModuleStateInformationEvent aLoadModuleStateInformationEvent)", "aLoadModuleStateInformationEvent: " + aLoadModuleStateInformationEvent);
      }
      try {
         new HW_SensitiveAdapter().updateStateInAllPiuTypes();
         if (Trace.valid(this.getClass(), 22)) {
            Trace.debug(this.getClass(), 22, "updatePiuTypeLoadModuleInstallState(LoadModuleStateInformationEvent aLoadModuleStateInformationEvent)", "The states have been updated");
         }
      } catch (Throwable theThrowable) {
         Trace.error(this.getClass(), "updatePiuTypeLoadModuleInstallState(LoadModuleStateInformationEvent aLoadModuleStateInformationEvent)", "Throwable caught (ignored). " + "Note that this might result in that the state in the PiuTypeMo's not are updated as expected." + "\n\taLoadModuleStateInformationEvent: " + aLoadModuleStateInformationEvent, theThrowable);
      }
   }

   /**
    * Refreshes every PiuType MO like the LoadModuleState overload, but also reports the outcome to
    * listeners of PiuTypeStateSupervision.
    */
   public void updatePiuTypeLoadModuleInstallState(LoadModuleSupervisionInformationEvent aLoadModuleSupervisionInformationEvent) {
      if (Trace.valid(this.getClass(), 20)) {
         Trace.debug(this.getClass(), 20, "updatePiuTypeLoadModuleInstallState(LoadModuleSupervisionInformationEvent aLoadModuleSupervisionInformationEvent)", "aLoadModuleSupervisionInformationEvent: " + aLoadModuleSupervisionInformationEvent);
      }
      // Whether the PiuType Mos have been successfully updated or not
      boolean isSuccessed = false;
      // isSuccessed becomes true only if updateStateInAllPiuTypes returns normally; a Throwable
      // leaves it false.
      try {
         if (Trace.valid(this.getClass(), 22)) {
            Trace.debug(this.getClass(), 22, "updatePiuTypeLoadModuleInstallState(LoadModuleSupervisionInformationEvent aLoadModuleSupervisionInformationEvent)", "Updating state in all PiuType Mo's");
         }
         new HW_SensitiveAdapter().updateStateInAllPiuTypes();
         isSuccessed = true;
         if (Trace.valid(this.getClass(), 22)) {
            Trace.debug(this.getClass(), 22, "updatePiuTypeLoadModuleInstallState(LoadModuleSupervisionInformationEvent aLoadModuleSupervisionInformationEvent)", "States updated in Piu Type Mo's");
         }
      } catch (Throwable theThrowable) {
         Trace.error(this.getClass(), "updatePiuTypeLoadModuleInstallState(LoadModuleSupervisionInformationEvent aLoadModuleSupervisionInformationEvent)", "Throwable caught (ignored). " + "Note that this might result in that the state in the PiuTypeMo's not are updated as expected." + "\n\taLoadModuleSupervisionInformationEvent: " + aLoadModuleSupervisionInformationEvent, theThrowable);
      } finally {
         // Notify listeners whether the PiuType Mos have been successfully updated or not
         PiuTypeMosSupervisionInformationEvent thePiuTypeMosEvent = new PiuTypeMosSupervisionInformationEvent(this, isSuccessed);
         ProgressInformationHandler.instance().firePropertyChange(NotifyingSystemUpgradePropertyName.PiuTypeStateSupervision, thePiuTypeMosEvent);
      }
   }

   /**
    * Never reached from run or propertyChange. A caller runs it on its own thread, outside the
    * queue, and it does not check myIsActive.
    */
   public void updatePiuTypeLoadModuleInstallState(boolean anIsStartUpOfOaM_InProgress) {
      String theMethodName = "updatePiuTypeLoadModuleInstallState(boolean anIsStartUpOfOaM_InProgress)";
      if (Trace.valid(this.getClass(), 20)) {
         Trace.debug(this.getClass(), 20, theMethodName, "anIsStartUpOfOaM_InProgress: " + anIsStartUpOfOaM_InProgress);
      }
      try {
         if (Trace.valid(this.getClass(), 22)) {
            Trace.debug(this.getClass(), 22, theMethodName, "Updating state in all PiuType Mo's");
         }
         new HW_SensitiveAdapter().updateStateInAllPiuTypes(anIsStartUpOfOaM_InProgress);
         if (Trace.valid(this.getClass(), 22)) {
            Trace.debug(this.getClass(), 22, theMethodName, "The states have been updated");
         }
      } catch (Throwable theThrowable) {
         Trace.error(this.getClass(), theMethodName, "Throwable caught (ignored). " + "Note that this might result in that the state in the PiuTypeMo's not are updated as expected.", theThrowable);
      }
   }

   /**
    * Called on the notifier's thread. It only queues work, so the notifier is not held up by the
    * PiuType updates.
    */
   public void propertyChange(PropertyChangeEvent aPropertyChangeEvent) {
      String theMethodName = "propertyChange(PropertyChangeEvent aPropertyChangeEvent)";
      if (Trace.valid(this.getClass(), 20)) {
         Trace.debug(this.getClass(), 20, theMethodName, "aPropertyChangeEvent (new value): " + aPropertyChangeEvent.getNewValue() + "\n\tmyIsActive: " + myIsActive);
      }
      if (!myIsActive) {
         return;
      }
      if (aPropertyChangeEvent.getNewValue() instanceof LoadModuleStateInformationEvent) {
         myQueue.enqueue(aPropertyChangeEvent.getNewValue());
      } else if (aPropertyChangeEvent.getNewValue() instanceof LoadModuleSupervisionInformationEvent) {
         myQueue.enqueue(aPropertyChangeEvent.getNewValue());
      } else if (aPropertyChangeEvent.getNewValue() instanceof LMsForPiuTypeInstallStateInformationEvent) {
         myQueue.enqueue(aPropertyChangeEvent.getNewValue());
      } else if (aPropertyChangeEvent.getNewValue() instanceof SwAllocationPropertyChangeEvent) {
         addObjectToQueuedSwAllocations(aPropertyChangeEvent.getNewValue());

         myQueue.enqueue(aPropertyChangeEvent.getNewValue());
      } else {
         Trace.info(this.getClass(), theMethodName, "Unknown type of object received in a PropertyChangeEvent (ignored)," + "\n\tReceived object: " + aPropertyChangeEvent.getNewValue());
      }
   }

   /**
    * Synchronized on this, like the block in run that calls it, so the copy and the clear happen
    * as one step with respect to addObjectToQueuedSwAllocations. Java locks are re-entrant, so
    * calling it from inside that block is allowed.
    */
   private synchronized void removeAllObjectsInQueuedSwAllocations() {
      myQueuedSwAllocationConfigurationChangeEvents.clear();
   }

   /**
    * Uses the same lock as the copy-and-clear in run, so an event added at the same moment ends up
    * either in the current pass's copy or in the list for the next pass.
    */
   private synchronized void addObjectToQueuedSwAllocations(Object aSwAllocationConfigurationChangeEvent) {
      myQueuedSwAllocationConfigurationChangeEvents.add(aSwAllocationConfigurationChangeEvent);
   }

}
