package se.elnolia.cello.upgradepackage.upgrade.step.rebootpiuupgrade;

import java.util.EventObject;
import java.util.Iterator;
import java.util.Vector;

import se.elnolia.cello.equipment.GenericUpgradeablePlugInUnit;
import se.elnolia.cello.equipment.eqaccess.PIU_AdmStateListenerAcessInterface;
import se.elnolia.cello.equipment.suaccess.PlugInUnitMoSU_Access;
import se.elnolia.cello.support.thread.BlockingQueue;
import se.elnolia.cello.transaction.Coordinator;
import se.elnolia.cello.upgradepackage.trace.Trace;
import se.elnolia.cello.upgradepackage.util.library.SuLib;
import se.elnolia.cello.upgradepackage.util.mohandler.piu.PIU_MO_HandlerException;
import se.elnolia.cello.upgradepackage.util.mohandler.piu.PIU_MO_HandlerInterface;
import se.elnolia.cello.upgradepackage.util.servicefinder.ServiceFinder;
import se.elnolia.cello.upgradepackage.util.time.TimeHandler;

/**
 * Collects admin state indications for upgradeable PIUs on its own thread; the caller blocks in
 * waitingForAdminStateToBeSet() until every PIU it registered has reported. Each instance is meant
 * for one wait: the thread is started at most once, and both lists only grow, except that a PIU
 * whose request is not accepted by the PIU MO handler is taken out of the list of PIUs again.
 */
public class PIU_AdmStateHandler extends Thread implements PIU_AdmStateListenerAcessInterface
{
   //Variable that contains the upgradeable PIU's  handled by this thread.
   private Vector myListOfPIUs = new Vector();
   
   //Variable that contains the upgradeable PIU's that has had it's adm state set and an indication has been received.
   private Vector myListOfPIUsWhereAdminStateHasBeenSet = new Vector();
   
   //Variable that indicates if the adm states have been set successfully or not.
   //Default: false.
   private boolean isAdmStatesSuccessfullySet = false;
   
   //Flag that tells the waiting loop in waitForAdmStateSettingsCompleteIndication() when to stop.
   private boolean myContinueLoop = true;

   //Listener that is waiting for the adm states to be set.
   private UpgradeablePIU_AdmStateListenerInterface myUpgradeablePIU_AdmStateListenerInterface = null;
   
   //Queue used for storing event objects from upgradeable PIU's.
   private BlockingQueue myBlockingQueue = null;
   
   /**
    * Constructor.
    */
   public PIU_AdmStateHandler()
   {
      super("PIU_AdmStateHandler");
      
      if (Trace.valid(this.getClass(), 20))
      {
         Trace.debug(this.getClass(), 20, "PIU_AdmStateHandler()");
      }
   } // End of PIU_AdmStateHandler (...)

   //------------------------------------------------------------------------------
   //METHODS IN INTERFACE LIST
   //------------------------------------------------------------------------------
   
   /**
    * Called when the adm state of an upgradeable PlugInUnit has been set.
    * The indication is put on the queue handled by this thread.
    */
   public void admStateHasBeenSet(GenericUpgradeablePlugInUnit anUpgradeablePlugInUnit) 
   {
      if (Trace.valid(this.getClass(), 20))
      {
         Trace.debug(this.getClass(), 20, 
                "admStateHasBeenSet(GenericUpgradeablePlugInUnit anUpgradeablePlugInUnit)", 
                "anUpgradeablePlugInUnit: " + anUpgradeablePlugInUnit);
      }
          
      // The queue exists only after the first upgradeable PIU has been handed to the MO handler.
      // An indication received before that, or when no upgradeable PIU was requested, is logged
      // and dropped.
      if (myBlockingQueue != null)
      {
         myBlockingQueue.enqueue (new AdminStateHasBeenSetEvent(this, anUpgradeablePlugInUnit));
      }
      else
      {
         Trace.info(this.getClass(), "admStateHasBeenSet()", 
               "A notification regarding the adm state has been received from a PIU MO when not expected (ignored)." +
               "\n\tmyUpgradeablePIU_AdmStateListenerInterface: " + myUpgradeablePIU_AdmStateListenerInterface +
               "\n\tanUpgradeablePlugInUnit: " + anUpgradeablePlugInUnit +
               "\n\tmyListOfPIUs: " + getListOfPIUs() +
               "\n\tmyListOfPIUsWhereAdminStateHasBeenSet: " + getListOfPIUsWhereAdminStateHasBeenSet());
      }
      
      return;
   } // End of admStateHasBeenSet (...)
   
   /**
    * Blocks until the adm state has been indicated as set for all requested upgradeable PlugInUnits.
    * 
    * @throws PIU_AdmStateHandlerException if the queue is not available or the setting of adm state failed.
    */
   public void waitingForAdminStateToBeSet (UpgradeablePIU_AdmStateListenerInterface anUpgradeablePIU_AdmStateListenerInterface) 
      throws PIU_AdmStateHandlerException
   {
      if (Trace.valid(this.getClass(), 20))
      {
         Trace.debug(this.getClass(), 20, 
               "waitingForAdminStateToBeSet(UpgradeablePIU_AdmStateListenerInterface anUpgradeablePIU_AdmStateListenerInterface)",
               "anUpgradeablePIU_AdmStateListenerInterface: " + anUpgradeablePIU_AdmStateListenerInterface);             
      }
      
      // If no upgradeable PIU was accepted, the thread was never started or has nothing to wait
      // for, so the method returns at once and only removes this handler from the factory.
      if (!isListOfPIUsEmpty())
      {
         if (myBlockingQueue == null)
         {
            Trace.error(this.getClass(), "waitingForAdminStateToBeSet(UpgradeablePIU_AdmStateListenerInterface anUpgradeablePIU_AdmStateListenerInterface)", 
                   "The queue used by the thread for handling of admin state of an upgradeable PIU has been stopped.\n\tCan't proceed the execution.");
            
            PIU_AdmStateHandlerFactory.instance().removePIU_AdmStateHandlers(this);
            
            throw new PIU_AdmStateHandlerException("The queue used by the thread for handling of admin state of an upgradeable PIU has been stopped.\n\tCan't proceed the execution." +
                   "\n\tmyUpgradeablePIU_AdmStateListenerInterface: " + myUpgradeablePIU_AdmStateListenerInterface);
         }
         
         // The listener is passed through the queue rather than set directly, so it is read only
         // by the event thread, in order with the indications.
         myBlockingQueue.enqueue (new NotifyWhenAdmStateHasBeenSetEvent(this, anUpgradeablePIU_AdmStateListenerInterface));
         
         // Polls once per second with no upper limit. It returns only when the event thread clears
         // myContinueLoop, or throws if the sleep fails.
         if (!waitForAdmStateSettingsCompleteIndication())
         {
            Trace.error(this.getClass(),  
                   "waitingForAdminStateToBeSet(UpgradeablePIU_AdmStateListenerInterface anUpgradeablePIU_AdmStateListenerInterface)", 
                   "The setting of adm state for all requested PIUs failed (at least one PIU failed)." +
                   "\n\tRequested PIUs: " + getListOfPIUs() +
                   "\n\tmyListOfPIUsWhereAdminStateHasBeenSet: " + getListOfPIUsWhereAdminStateHasBeenSet());
            
            PIU_AdmStateHandlerFactory.instance().removePIU_AdmStateHandlers(this);
               
            throw new PIU_AdmStateHandlerException("The setting of adm state for all requested PIUs failed (at least one PIU failed)."+
                   "\n\tRequested PIUs: " + getListOfPIUs() +
                   "\n\tmyListOfPIUsWhereAdminStateHasBeenSet: " + getListOfPIUsWhereAdminStateHasBeenSet());
         }
      }
      
      // Remove this object from the factory list of objects to take care of.
      PIU_AdmStateHandlerFactory.instance().removePIU_AdmStateHandlers(this);
      
      return;
   } // End of waitingForAdminStateToBeSet(...)
   
   
   //------------------------------------------------------------------------------
   //PUBLIC METHODS
   //------------------------------------------------------------------------------
   
   /**
    * Method used for setting the administrative state of an upgradable PlugInUnit.
    * This method examines which type of PlugInUnit that has been send as argument.
    * In case it is an upgradable PlugInUnit the request is sent to the PIU MO handler with this object
    * as callback, and the PlugInUnit is added to the list of PlugInUnits to wait for.
    * In case it is not an upgradable PlugInUnit the PIU MO handler is called without a callback,
    * meaning that no indication regarding the set admin state of the PlugInUnit is waited for.
    * 
    * @param anUpgradeablePlugInUnit - An possibly upgradeable PlugInUnit.
    * @param anAdminState - The requested admin state for the PlugInUnit.
    * @param aCoordinator - The coordinator the method beeing executed belongs to.
    * 
    * @throws PIU_AdmStateHandlerException
    */
   public void setAdministrativeStateReq (GenericUpgradeablePlugInUnit anUpgradeablePlugInUnit, int anAdminState, Coordinator aCoordinator) 
      throws PIU_AdmStateHandlerException
   {
      try
      {
         if (Trace.valid(this.getClass(), 22))
         {
            Trace.debug(this.getClass(), 22, 
                   "setAdministrativeStateReq(GenericUpgradeablePlugInUnit anUpgradeablePlugInUnit, int anAdminState, Coordinator aCoordinator)",
                   "Setting administrative state on upgradable PlugInUnit." +
                   "\n\tUpgradable PIU: " + anUpgradeablePlugInUnit + 
                   "\n\tAdminState: " + anAdminState);             
         }
         
         PIU_MO_HandlerInterface myPIU_MO_Handler = ServiceFinder.getPIU_MO_HandlerInterface();

         // Is this an upgradeablePIU?
         if (anUpgradeablePlugInUnit instanceof PlugInUnitMoSU_Access)
         {
            // Start the thread handling the indications on the first upgradeable PIU.
            if (myBlockingQueue == null)
            {
               myBlockingQueue = new BlockingQueue();
               start();
               
               if (Trace.valid(this.getClass(), 22))
               {
                  Trace.debug(this.getClass(), 22, 
                         "setAdministrativeStateReq(int anAdminState, Coordinator aCoordinator)", 
                         "A thread has been requested to be started to handle adm state indication signal from the PIU MO." +
                         "\n\tanUpgradeablePlugInUnit: " + anUpgradeablePlugInUnit +
                         "\n\tanAdminState: " + anAdminState +
                         "\n\taCoordinator: " + SuLib.toString(aCoordinator));
               }
            }
         
            // Let's send a request to the PIU MO Handler to set the admin state.
            // The PIU is listed before the request so that an early indication is recognised.
            boolean isAccepted = false;
            addUpgradePIU_ToListOfPIUs(anUpgradeablePlugInUnit);
            try
            {
               isAccepted = myPIU_MO_Handler.setAdministrativeStateUpgrade((PlugInUnitMoSU_Access)anUpgradeablePlugInUnit, anAdminState, this, aCoordinator);
            }
            finally
            {
               if (!isAccepted)
               {
                  removeUpgradePIU_FromListOfPIUs(anUpgradeablePlugInUnit);
               }
            }
         }   
         // Not an upgradeablePIU.
         else
         {
            myPIU_MO_Handler.setAdministrativeState(anUpgradeablePlugInUnit, anAdminState, aCoordinator);
         }
      }
      catch (PIU_MO_HandlerException aPIU_MO_HandlerException)
      {
         throw new PIU_AdmStateHandlerException("PIU_MO_HandlerException caught at execution of the setting of admin state for the upgradeable PluInUnit." +
                "Exception data: " + aPIU_MO_HandlerException);
      }  
      catch (Throwable aThrowable)
      {
         Trace.error(this.getClass(), 
                "setAdministrativeStateReq(GenericUpgradeablePlugInUnit anUpgradeablePlugInUnit)", 
                "anUpgradeablePlugInUnit: " + anUpgradeablePlugInUnit +
                "Throwable caught at execution of the setting of admin state for the upgradeable PluInUnit.",
                aThrowable);
         
         throw new PIU_AdmStateHandlerException ("Throwable caught at execution of the setting of admin state for the upgradeable PluInUnit." +
                "Throwable data: " + aThrowable);
      }
  
   } // End of setAdministrativeStateReq()
   
   /**
    * Method used for setting the administrative state of an upgradable PlugInUnit, with a switch option.
    * This method examines which type of PlugInUnit that has been send as argument.
    * In case it is an upgradable PlugInUnit the request is sent to the PIU MO handler with this object
    * as callback, and the PlugInUnit is added to the list of PlugInUnits to wait for.
    * In case it is not an upgradable PlugInUnit the PIU MO handler is called without a callback,
    * meaning that no indication regarding the set admin state of the PlugInUnit is waited for.
    * 
    * @param anUpgradeablePlugInUnit - An possibly upgradeable PlugInUnit.
    * @param anAdminState - The requested admin state for the PlugInUnit.
    * @param aSwitchAtLockOrNot - Whether to switch at lock or not.
    * @param aCoordinator - The coordinator the method beeing executed belongs to.
    * 
    * @throws PIU_AdmStateHandlerException
    */
   public void setAdministrativeStateSwitchReq (GenericUpgradeablePlugInUnit anUpgradeablePlugInUnit, int anAdminState, int aSwitchAtLockOrNot, Coordinator aCoordinator) 
      throws PIU_AdmStateHandlerException
   {
      try
      {
         if (Trace.valid(this.getClass(), 22))
         {
            Trace.debug(this.getClass(), 22, 
                   "setAdministrativeStateSwitchReq(GenericUpgradeablePlugInUnit anUpgradeablePlugInUnit, int anAdminState, int aSwitchAtLockOrNot, Coordinator aCoordinator)",
                   "Setting administrative state on upgradable PlugInUnit." +
                   "\n\tUpgradable PIU: " + anUpgradeablePlugInUnit + 
                   "\n\tAdminState: " + anAdminState);             
         }
         
         PIU_MO_HandlerInterface myPIU_MO_Handler = ServiceFinder.getPIU_MO_HandlerInterface();

         // Is this an upgradeablePIU?
         if (anUpgradeablePlugInUnit instanceof PlugInUnitMoSU_Access)
         {
            // Start the thread handling the indications on the first upgradeable PIU.
            if (myBlockingQueue == null)
            {
               myBlockingQueue = new BlockingQueue();
               start();
               
               if (Trace.valid(this.getClass(), 22))
               {
                  Trace.debug(this.getClass(), 22, 
                         "setAdministrativeStateSwitchReq(int anAdminState, int aSwitchAtLockOrNot, Coordinator aCoordinator)", 
                         "A thread has been requested to be started to handle adm state indication signals from the PIU MO." +
                         "\n\tanUpgradeablePlugInUnit: " + anUpgradeablePlugInUnit +
                         "\n\tanAdminState: " + anAdminState +
                         "\n\taSwitchAtLockOrNot: " + aSwitchAtLockOrNot +
                         "\n\taCoordinator: " + SuLib.toString(aCoordinator));
               }
            }
         
            // Let's send a request to the PIU MO Handler to set the admin state.
            // The PIU is listed before the request so that an early indication is recognised.
            boolean isAccepted = false;
            addUpgradePIU_ToListOfPIUs(anUpgradeablePlugInUnit);
            try
            {
               isAccepted = myPIU_MO_Handler.setAdministrativeStateSwitchUpgrade((PlugInUnitMoSU_Access)anUpgradeablePlugInUnit, anAdminState, aSwitchAtLockOrNot, this, aCoordinator);
            }
            finally
            {
               if (!isAccepted)
               {
                  removeUpgradePIU_FromListOfPIUs(anUpgradeablePlugInUnit);
               }
            }
         }   
         // Not an upgradeablePIU.
         else
         {
            myPIU_MO_Handler.setAdministrativeStateSwitch(anUpgradeablePlugInUnit, anAdminState, aSwitchAtLockOrNot, aCoordinator);
         }
      }
      catch (PIU_MO_HandlerException aPIU_MO_HandlerException)
      {
         throw new PIU_AdmStateHandlerException("PIU_MO_HandlerException caught at execution of the setting of admin state for the upgradeable PluInUnit." +
                "Exception data: " + aPIU_MO_HandlerException.toString());
      }  
      catch (Throwable aThrowable)
      {
         Trace.error(this.getClass(), 
                "setAdministrativeStateSwitchReq(int anAdminState, int aSwitchAtLockOrNot, Coordinator aCoordinator)", 
                "anUpgradeablePlugInUnit: " + anUpgradeablePlugInUnit +
                "\n\tanAdminState: " + anAdminState +
                "\n\taSwitchAtLockOrNot: " + aSwitchAtLockOrNot +
                "Throwable caught at execution of the setting of admin state for the upgradeable PluInUnit.",
                aThrowable);
         
         throw new PIU_AdmStateHandlerException ("Throwable caught at execution of the setting of admin state for the upgradeable PluInUnit." +
                "Throwable data: " + aThrowable.toString());
      }
  
   } // End of setAdministrativeStateSwitchReq()
   
   /**
    * In case the thread is started and the "run"-method executed it jumps to the waitForAdmStateToBeSet() that 
    * handles incoming events until all adm state indications have been received.
    */
   public void run () 
   {
      waitForAdmStateToBeSet();  
      return;
   } // End of run()
   
   //------------------------------------------------------------------------------
   //PRIVATE METHODS
   //------------------------------------------------------------------------------
   
   /**
    * Method used for stopping the waiting loop in waitForAdmStateSettingsCompleteIndication().
    * 
    * @throws PIU_AdmStateHandlerException
    */
   private void notifyAdmStatesCompleteSet () 
      throws PIU_AdmStateHandlerException
   {
      if (Trace.valid(this.getClass(), 20))
      {
         Trace.debug(this.getClass(), 20, "notifyAdmStatesCompleteSet ()");             
      }
      // Read in a loop by another thread with no synchronization. isAdmStatesSuccessfullySet must
      // already be set before this flag is cleared.
      myContinueLoop = false;

      return;
   } // End of notifyAdmStatesCompleteSet ()
   
   /**
    * This method lets the calling thread sleep in a while-loop, one second at a time.
    * The while-loop will continue to execute until the method notifyAdmStatesCompleteSet()
    * has changed the flag 'myContinueLoop' to false.
    * A trace is logged after 100, 200, 300, 400, 500 and 600 seconds of waiting.
    * 
    * @result boolean - true if the waiting mechanism completed as a result of all adm states has been set as indicated, 
    *                   otherwise, false. 
    * 
    * @throws PIU_AdmStateHandlerException
    */
   private boolean waitForAdmStateSettingsCompleteIndication () 
      throws PIU_AdmStateHandlerException
   {
      if (Trace.valid(this.getClass(), 20))
      {
         Trace.debug(this.getClass(), 20, "waitForAdmStateSettingsCompleteIndication ()");             
      }
      
      try
      {
         int waitCount = 0;
         
         while (myContinueLoop)
         {
            // A trace is logged at 100 through 600 seconds of waiting; after 600 the wait goes on
            // silently.
            TimeHandler.sleep(1000);
            if (++waitCount == 100 ||
                waitCount == 200 ||
                waitCount == 300 ||
                waitCount == 400 ||
                waitCount == 500 ||
                waitCount == 600 )
             Trace.log1(this.getClass(), "waitForAdmStateSettingsCompleteIndication()", 
                 "Waited " + waitCount + " seconds");
         }
         
         // Returns false if the event thread ended through one of its error paths.
         return isAdmStatesSuccessfullySet;
      }
      catch (Throwable aThrowable)
      {
         //Technically the the adm states aren't unsuccessfully set even if Throwable is caught here. But it can't be treated as if 
         //it has been successfully executed either. So, let's handle it like it is - an exception!
         Trace.error(this.getClass(), "waitForAdmStateSettingsCompleteIndication ()", 
                "Throwable caught while waiting for adm state indications." +
                "\n\tmyListOfPIUs: " + getListOfPIUs() +
                "\n\tmyListOfPIUsWhereAdminStateHasBeenSet: " + getListOfPIUsWhereAdminStateHasBeenSet() + 
                "\n\tError data:" +aThrowable.toString());

         throw new PIU_AdmStateHandlerException("Error caught while waiting for adm state indications." +
                "\n\tmyListOfPIUs: " + getListOfPIUs() +
                "\n\tmyListOfPIUsWhereAdminStateHasBeenSet: " + getListOfPIUsWhereAdminStateHasBeenSet() +
                "\n\tError data: " + aThrowable.toString());
      }
   } // End of waitForAdmStateSettingsCompleteIndication ()
   
   

   /**
    * This method handles incoming event objects. These event objects are either created due to that the method call admStateHasBeenSet(...)
    * was called from a PIU MO or that the method waitingForAdminStateToBeSet(...) was called.
    * If an object of type AdminStateHasBeenSetEvent is detected the method will check that the provided PlugInUnit belongs 
    * to the PlugInUnits handled by this thread. If that is the case also check if the provided PlugInUnit already are found in the 
    * list for PlugInUnits where the Administrative has changed. If this isn't the case the provided PlugInUnit is added to the list.
    * If an object of type NotifyWhenAdmStateHasBeenSetEvent is detected the method will collect the instance of interface UpgradeablePIU_AdmStateListenerInterface
    * for later use when admin state has been set for all relevant PlugInUnits.
    * If an active instance of interface UpgradeablePIU_AdmStateListenerInterface exists and it is discovered that the adm state has now been
    * set for all relevant PlugInUnits care is taken so that the method notifyAdmStatesCompleteSet() in this class is executed. 
    * The presentation above is a simplification. For exact details please read the code...
    */
   private void waitForAdmStateToBeSet ()
   {
      try
      {
         if (Trace.valid(this.getClass(), 20))
         {
            Trace.debug(this.getClass(), 20, "waitForAdmStateToBeSet ( )",
                   "New THREAD handling the admin state for a PIU has been STARTED." + 
                   "\n\tmyListOfPIUs: " + getListOfPIUs());             
         }       
         
         boolean incomingEventsHasNOTBeenHandledCompletly = true;

         while (incomingEventsHasNOTBeenHandledCompletly)
         {
            if (Trace.valid(this.getClass(), 22))
            {
               Trace.debug(this.getClass(), 22, "waitForAdmStateToBeSet ()", 
                      "Waiting for event objects to be received.");
            }
            
            // Blocks until an event arrives. Indications that arrive before the caller starts
            // waiting are queued and counted as usual; they simply cannot end the loop until a
            // listener is known.
            EventObject myEventObject = (EventObject)myBlockingQueue.dequeue();
            
            if (Trace.valid(this.getClass(), 22))
            {
               Trace.debug(this.getClass(), 22, "waitForAdmStateToBeSet ()", 
                      "Event object received - " + myEventObject.getClass().getName() + "Event data: " + myEventObject );
            }
            
            
            if (myEventObject instanceof AdminStateHasBeenSetEvent)
            {
               AdminStateHasBeenSetEvent myAdminStateHasBeenSetEvent = (AdminStateHasBeenSetEvent)myEventObject;
 
               // Verify that the provided PIU is one of the PIUs in the list of PIUs for this thread
               // and also check if this PlugInUnit already have been included in the list of PIUs that have
               // set it's admin state.
               if (existsUPIU_InListOfPIUs(myAdminStateHasBeenSetEvent.upgradeablePlugInUnit) &&
                   !existsUPIU_InListOfPIUsWhereAdmStateHasBeenSet(myAdminStateHasBeenSetEvent.upgradeablePlugInUnit))
               {
                  addUpgradePIU_ToListOfPIUsWhereAdminStateHasBeenSet(myAdminStateHasBeenSetEvent.upgradeablePlugInUnit);
               }
               
               if (Trace.valid(this.getClass(), 22))
               {
                  Trace.debug(this.getClass(), 22, "waitForAdmStateToBeSet ()",
                         "Admin state has been set for an upgradeable PIU." + 
                         "\n\tupgradeablePlugInUnit: " + myAdminStateHasBeenSetEvent.upgradeablePlugInUnit +
                         "\n\tmyListOfPIUs: " + getListOfPIUs() +
                         "\n\tmyListOfPIUsWhereAdminStateHasBeenSet: " + getListOfPIUsWhereAdminStateHasBeenSet() +
                         "\n\tmyUpgradeablePIU_AdmStateListenerInterface: " + myUpgradeablePIU_AdmStateListenerInterface);             
               }
               
               // If a listener is waiting and the adm state has been indicated for ALL PIUs of this thread,
               // stop the waiting loop and end this thread.
               if (myUpgradeablePIU_AdmStateListenerInterface != null &&
                   isIndicationReceivedForAllPIUs())
               {
                  // Set before notifyAdmStatesCompleteSet() so that the waiting thread, once it
                  // leaves its loop, reads the success value and not the default false.
                  isAdmStatesSuccessfullySet = true;
                  notifyAdmStatesCompleteSet();
                  incomingEventsHasNOTBeenHandledCompletly = false;
               } 
            }
            else if (myEventObject instanceof NotifyWhenAdmStateHasBeenSetEvent)
            {
               NotifyWhenAdmStateHasBeenSetEvent myEvent = (NotifyWhenAdmStateHasBeenSetEvent)myEventObject;
               myUpgradeablePIU_AdmStateListenerInterface = myEvent.upgradeablePIU_AdmStateListenerInterface;
               
               // Covers the case where every indication arrived before the caller began waiting;
               // without this check no further event would come, and the caller would sleep
               // forever.
               if (isIndicationReceivedForAllPIUs())
               {
                  isAdmStatesSuccessfullySet = true;
                  notifyAdmStatesCompleteSet();
                  incomingEventsHasNOTBeenHandledCompletly = false;
               }
               // Waiting for adm state to be set for another PIU.
               else
               {
                  if (Trace.valid(this.getClass(), 22))
                  {
                     Trace.debug(this.getClass(), 22, "waitForAdmStateToBeSet ()",
                            "Waiting for adm state to be set for at least one more PIU." + 
                            "\n\tmyListOfPIUs: " + getListOfPIUs() +
                            "\n\tmyListOfPIUsWhereAdminStateHasBeenSet: " + getListOfPIUsWhereAdminStateHasBeenSet());             
                  }
               }
            }
            else
            {
               Trace.error(this.getClass(), "waitForAdmStateToBeSet ()",
                      "Unexpected event received while waiting for admin state change indication from PIU MO (ignoring)." +
                      "\n\tthe name of Event: " + myEventObject.getClass().getName() +
                      "\n\tEvent data: " + myEventObject);             
            }
            
         } //while (incomingEventsHasNOTBeenHandledCompletly)
         
         if (Trace.valid(this.getClass(), 20))
         {
            Trace.debug(this.getClass(), 20, "run ( )",
                  "The THREAD handling the admin state for an upgradeable PIU is going to be STOPPED." + 
                  "\n\tmyListOfPIUs: " + getListOfPIUs());             
         }
      } 
      catch (InterruptedException anInterruptedException)
      {
         Trace.error(this.getClass(), "waitForAdmStateToBeSet ()", 
                "The wait mechanism for a response from the adm state set request was interrupted due to exception." +
                "\n\tInterruptedException: " + anInterruptedException.toString(),
                anInterruptedException);
         
         try
         {
            // Any failure on this thread still clears the wait flag with a false result. Otherwise
            // the caller, polling in waitForAdmStateSettingsCompleteIndication(), would never
            // return.
            isAdmStatesSuccessfullySet = false;
            notifyAdmStatesCompleteSet();
         } catch (Exception e){}
         
      }
      catch (Exception anException)
      {
         Trace.error(this.getClass(), "waitForAdmStateToBeSet ()", 
                            "The wait mechanism for a response from the adm state set request was interrupted due to exception." +
                            "\n\tException: " + anException.toString(),
                            anException);
         
         try
         {
            isAdmStatesSuccessfullySet = false;
            notifyAdmStatesCompleteSet();
         } catch (Exception e){}
         
      }
      catch (Error anError)
      {
         Trace.error(this.getClass(), "waitForAdmStateToBeSet ()", 
                "The wait mechanism for a response from the adm state set request was interrupted due to exception." +
                "\n\tError: " + anError.toString(),
                anError);
         
         try
         {
            isAdmStatesSuccessfullySet = false;
            notifyAdmStatesCompleteSet();
         } catch (Exception e){}
      }
      
      finally
      {
         // Runs on every exit path, so the factory stops tracking this handler even when the
         // thread ends on an error.
         PIU_AdmStateHandlerFactory.instance().removePIU_AdmStateHandlers(this);
      }
      
      return;
   }  // End of waitForAdmStateToBeSet ()
   
   //
   // Synchronized methods taking care of the different threads trying to access the list.
   //
   
   /**
    * The list handled in this method is the list of PlugInUnits which the this thread is initiated with.
    * 
    * @return Vector - The list of PlugInUnits which the this thread is a response for.
    */
   private synchronized Vector getListOfPIUs()
   {
      return myListOfPIUs;
   } // End of getListOfPIUs()
   
   /**
    * The list handled in this method is the list of PlugInUnits which the this thread has received an indication
    * regarding the administrative state of.
    * 
    * @return Vector - The list of PlugInUnits which the this thread have received an indication from.
    */
   private synchronized Vector getListOfPIUsWhereAdminStateHasBeenSet()
   {
      return myListOfPIUsWhereAdminStateHasBeenSet;
   } // End of getListOfPIUsWhereAdminStateHasBeenSet()
   
   /**
    * The list handled in this method is the list of PlugInUnits which the this thread is initiated with.
    * 
    * @return boolean - true if the list of PIUs is empty, otherwise, false.
    */
   private synchronized boolean isListOfPIUsEmpty()
   {
      if (myListOfPIUs.isEmpty())
      {
         return true;
      }
      else
      {
         return false;
      }
   } // End of isListOfPIUsEmpty()
   
   /**
    * The list handled in this method is the list of PlugInUnits which the this thread is initiated with.
    * 
    * @param anUpgradeablePlugInUnit - The PlugInUnit to be handled and received indications for by this object of PIU_AdmStateHandler.
    *
    */
   private synchronized void addUpgradePIU_ToListOfPIUs(GenericUpgradeablePlugInUnit anUpgradeablePlugInUnit)
   {
      myListOfPIUs.addElement(anUpgradeablePlugInUnit);
   } // End of addUpgradePIU_ToListOfPIUs()
   
   /**
    * Takes a PlugInUnit out of the list of PlugInUnits which the this thread is initiated with.
    * 
    * @param anUpgradeablePlugInUnit - The PlugInUnit whose request was not accepted.
    */
   private synchronized void removeUpgradePIU_FromListOfPIUs(GenericUpgradeablePlugInUnit anUpgradeablePlugInUnit)
   {
      myListOfPIUs.removeElement(anUpgradeablePlugInUnit);
   } // End of removeUpgradePIU_FromListOfPIUs()
   
   /**
    * The list handled in this method is the list of PlugInUnits which the this thread has received an indication regarding the
    * administrative state of.
    * 
    * @param anUpgradeablePlugInUnit - The PlugInUnit has had it's admin state set and this has been indicated by the PlugInUnit MO.
    * 
    * 
    */
   private synchronized void addUpgradePIU_ToListOfPIUsWhereAdminStateHasBeenSet(GenericUpgradeablePlugInUnit anUpgradeablePlugInUnit)
   {
      myListOfPIUsWhereAdminStateHasBeenSet.addElement(anUpgradeablePlugInUnit);
   } // End of addUpgradePIU_ToListOfPIUsWhereAdminStateHasBeenSet()
   
   /**
    * The list handled in this method is the list of PlugInUnits which the this thread has received an indication regarding the
    * administrative state of.
    * 
    * @return boolean - true if a indication from the PIU MO has been received for all PlugInUnits in the list of PlugInUnits
    *                   that the thread is waiting for - otherwise false.  
    */
   private synchronized boolean isIndicationReceivedForAllPIUs()
   {
      // Counts only, no comparison of contents. Because entries are added only if they appear in
      // myListOfPIUs and only once each, the size reaching the same value means every registered
      // PIU has reported. With zero registered PIUs this is true at once.
      if (myListOfPIUs.size() <= myListOfPIUsWhereAdminStateHasBeenSet.size())
      {
         return true;
      }
      else
      {
         return false;
      }
   } // End of isIndicationReceivedForAllPIUs()
   
   /**
    * This method checks if an equal PlugInUnit to the provided PlugInUnit are found in the list as a PlugInUnit
    * handled by this thread.
    * This method doesen't relay on that the same object reference had been provided but checks using the string value 
    * of the provided PlugInUnit against the string value of the list of PlugInUnits.
    * 
    * @param anUpgradeablePlugInUnit - The GenericUpgradeablePlugInUnit to check if it's found.
    * 
    * @result boolean - true if the provided anUpgradeablePlugInUnit is found in the list, otherwise false.
    */
   private synchronized boolean existsUPIU_InListOfPIUs(GenericUpgradeablePlugInUnit anUpgradeablePlugInUnit)
   {
      if (Trace.valid(this.getClass(), 20)) 
      {
         Trace.debug(this.getClass(), 20, 
                "existsUPIU_InListOfPIUs(Vector aPIU_List, GenericUpgradeablePlugInUnit anUpgradeablePlugInUnit)",
                 "\n\tanUpgradeablePlugInUnit: " + anUpgradeablePlugInUnit);                     
      }
   
      boolean theIsFound = false;

      GenericUpgradeablePlugInUnit myListPIU = null;
      
      Iterator myListIterator = myListOfPIUs.iterator();

      while (myListIterator.hasNext())
      {
         myListPIU = (GenericUpgradeablePlugInUnit)myListIterator.next();
         
         if (myListPIU.toString().equals(anUpgradeablePlugInUnit.toString()))
         {
            theIsFound = true;
            break;
         }
      } //while (myListIterator.hasNext())

         
      if (Trace.valid(this.getClass(), 22)) 
      {
         Trace.debug(this.getClass(), 22, 
               "existsUPIU_InListOfPIUs(GenericUpgradeablePlugInUnit anUpgradeablePlugInUnit)",
               "RETURNS - theIsFound: " + theIsFound);             
      }
      
      return theIsFound;
   } // End of existsUPIU_InListOfPIUs |
   
   /**
    * This method checks if an equal PlugInUnit to the provided PlugInUnit are found in the list as an object that
    * has had it's admin state set and an indication has been received from the PIU MO.
    * This method doesen't relay on that the same object reference had been provided but checks using the string value 
    * of the provided PlugInUnit against the string value of the list of PlugInUnits.
    * 
    * @param anUpgradeablePlugInUnit - The GenericUpgradeablePlugInUnit to check if it's found.
    * 
    * @result boolean - true if the provided anUpgradeablePlugInUnit is found in the list, otherwise false.
    */
   private synchronized boolean existsUPIU_InListOfPIUsWhereAdmStateHasBeenSet(GenericUpgradeablePlugInUnit anUpgradeablePlugInUnit)
   {
      if (Trace.valid(this.getClass(), 20)) 
      {
         Trace.debug(this.getClass(), 20, 
                "existsUPIU_InListOfPIUsWhereAdmStateHasBeenSet(Vector aPIU_List, GenericUpgradeablePlugInUnit anUpgradeablePlugInUnit)",
                 "\n\tanUpgradeablePlugInUnit: " + anUpgradeablePlugInUnit);                     
      }
   
      boolean theIsFound = false;

      GenericUpgradeablePlugInUnit myListPIU = null;
      
      Iterator myListIterator = myListOfPIUsWhereAdminStateHasBeenSet.iterator();

      while (myListIterator.hasNext())
      {
         myListPIU = (GenericUpgradeablePlugInUnit)myListIterator.next();
         
         if (myListPIU.toString().equals(anUpgradeablePlugInUnit.toString()))
         {
            theIsFound = true;
            break;
         }
      } //while (myListIterator.hasNext())

         
      if (Trace.valid(this.getClass(), 22)) 
      {
         Trace.debug(this.getClass(), 22, 
               "existsUPIU_InListOfPIUsWhereAdmStateHasBeenSet(GenericUpgradeablePlugInUnit anUpgradeablePlugInUnit)",
               "RETURNS - theIsFound: " + theIsFound);             
      }
      
      return theIsFound;
   } // End of existsUPIU_InListOfPIUsWhereAdmStateHasBeenSet |
   
} // End of class PIU_AdmStateHandler
