/*
 * Runs one reboot-PIU upgrade step in three stages: it waits for a set of plug-in units to reach
 * locked administrative state, asks each one to restart, then waits up to about two minutes for
 * the restarted units to report enabled operational state. executeOp drives all stages on the
 * caller's thread, while operStateHasBeenSet is called back on state changes and shrinks the
 * shared waitForEnabledPiuList that executeOp polls. A restart that is rejected is retried in 60 s
 * rounds through restartFailedPIUs. If getFTC_State shows a faulty FTC unit,
 * executeRebootNodeUpgradeOp ends the step with a SAXException carrying
 * HANDLING_FTC_STATE_FAULTY_AT_REBOOT_PIU.
 */
package se.elnolia.cello.upgradepackage.upgrade.step.rebootpiuupgrade;

import java.util.Iterator;
import java.util.Vector;

import org.xml.sax.SAXException;

import se.elnolia.cello.equipment.GenericUpgradeablePlugInUnit;
import se.elnolia.cello.equipment.eqaccess.PIU_OperStateListenerAccessInterface;
import se.elnolia.cello.equipment.suaccess.PlugInUnitMoSU_Access;
import se.elnolia.cello.managedelement.suaccess.ManagedElementMoSU_Access;
import se.elnolia.cello.moframework.ManagedObject;
import se.elnolia.cello.moframework.MoAccessException;
import se.elnolia.cello.su.extsuif.upgradepackage.util.constants.UpgradePackageConst;
import se.elnolia.cello.support.servloc.ServiceLocatorFacade;
import se.elnolia.cello.support.thread.ActionListener;
import se.elnolia.cello.transaction.Control;
import se.elnolia.cello.transaction.Coordinator;
import se.elnolia.cello.upgradepackage.main.handler.attributehandler.AttributePiusUpgradeInformationHandlerInterface;
import se.elnolia.cello.upgradepackage.main.handler.attributehandler.PiuUpgradeInformation;
import se.elnolia.cello.upgradepackage.trace.Trace;
import se.elnolia.cello.upgradepackage.upgrade.step.ExecutableOp;
import se.elnolia.cello.upgradepackage.util.library.SuLib;
import se.elnolia.cello.upgradepackage.util.mohandler.piu.PIU_MO_HandlerException;
import se.elnolia.cello.upgradepackage.util.mohandler.piu.PIU_MO_HandlerInterface;
import se.elnolia.cello.upgradepackage.util.servicefinder.ServiceFinder;
import se.elnolia.cello.upgradepackage.util.time.TimeHandler;
import se.elnolia.cello.upgradepackage.util.transaction.Transaction;

/**
 * Operation that waits for the given PIUs to become locked, requests a restart of them
 * and then waits for the restarted PIUs to become enabled.
 */

public final class WaitForLockedOp implements ExecutableOp, UpgradePackageConst, UpgradeablePIU_AdmStateListenerInterface, PIU_OperStateListenerAccessInterface {

  /**
   * FTC state codes compared against the values from getFtcStates in getFTC_State; only 4 (faulty)
   * makes isRestartRejectedDueToFTC_StateFaulty return true.
   */
  private static final int FTC_ACTIVE = 3;

  private static final int FTC_FAULTY = 4;

  private static final int FTC_PASSIVE_NOT_READY = 5;

  /**
   * Operational state value in operStateHasBeenSet that counts a PIU as enabled; any other value
   * is ignored and its subscription is kept.
   */
  private static final int OPER_STATE_ENABLED = 1;

  /**
   * Number of one-second polls executeOp makes while waiting for restarted PIUs to become enabled,
   * so the wait is about 120 s.
   */
  private static final int RESTART_TIMEOUT = 120;

  /**
   * Holds the caller's vector itself; the lock-polling loop in executeOp removes each locked PIU,
   * so both this field and the caller's vector are empty once that loop ends.
   */
  private Vector piuList = null;

  /**
   * Restarted PIUs still awaiting an enabled notification; executeOp adds to and polls it, and
   * operStateHasBeenSet removes from it, possibly on another thread, which the synchronized Vector
   * methods allow.
   */
  private Vector waitForEnabledPiuList = new Vector();

  /**
   * Asked per PIU in executeOp whether the PIU needs to be awaited after its restart.
   */
  private AttributePiusUpgradeInformationHandlerInterface myAttributePiusUpgradeInformationHandlerInterface = null;

  

  /**
   * Message of the SAXException thrown when the restart of a PIU was rejected
   * due to faulty FTC state.
   */
  public static final String HANDLING_FTC_STATE_FAULTY_AT_REBOOT_PIU = "Handling FTC state faulty at reboot PIU";


  /**
   * The public constructor
   * @param aPiuList a vector of GenericUpgradeablePlugInUnits
   * @param anAttributePiusUpgradeInformationHandlerInterface provides the upgrade information of the PIUs
   */
  public WaitForLockedOp( Vector aPiuList,
      AttributePiusUpgradeInformationHandlerInterface anAttributePiusUpgradeInformationHandlerInterface )
  {
    // The debug text is built only when Trace.valid reports level 20 as active, which keeps the
    // string concatenation off the normal path.
    if( Trace.valid( this.getClass(), 20 ) )
    {
      Trace.debug( this.getClass(), 20, 
          "WaitForLockedOp(Vector piuList, " +
          "AttributePiusUpgradeInformationHandlerInterface anAttributePiusUpgradeInformationHandlerInterface))", 
          "piuList: " + aPiuList +
          "AttributePiusUpgradeInformationHandlerInterface: " + anAttributePiusUpgradeInformationHandlerInterface );
    }

    // No copy is made, so later changes to the vector by executeOp are visible to the caller.
    piuList = aPiuList;
    
    myAttributePiusUpgradeInformationHandlerInterface =
      anAttributePiusUpgradeInformationHandlerInterface;
  }


  /**
   * Executes an operation.
   *
   * @param   anObserver  The observer of the operation.
   * @throws  SAXException
   */
  public synchronized void executeOp( ActionListener anObserver )
  throws SAXException
  {
    // Logged before piuList is drained, so this entry still shows every requested PIU.
    Trace.log1( this.getClass(), "executeOp( ActionListener observer )",
           "Execute operation 'WaitForLocked'.\n" +
           "\tUpgradeablePIUs: " + piuList );

    boolean piusAreLockedFlag;

    try
    {
      // The factory supplies a handler for this exact PIU list; waiting on it blocks until the
      // administrative state has been set for the PIUs, with this object passed as the listener.
      PIU_AdmStateHandlerFactory piu_AdmStateHandlerFactory =
                                 PIU_AdmStateHandlerFactory.instance();

      PIU_AdmStateHandler admStateHandler =
              piu_AdmStateHandlerFactory.getPIU_AdmStateHandler( piuList );

      if ( admStateHandler !=  null )
      {
        // The handler is removed from the factory only after the wait returns, so it is not kept
        // once this step has used it.
        admStateHandler.waitingForAdminStateToBeSet( this );
        piu_AdmStateHandlerFactory.removePIU_AdmStateHandlers( admStateHandler );
      }
      else
      {
        // A missing handler is not an error; the step goes on to poll the PIUs for locked state
        // directly.
        if( Trace.valid( this.getClass(), 22 ) )
        {
          Trace.debug( this.getClass(), 22,
              "executeOp( ActionListener observer )",
              "No PIU admStateHandler was available. proceed the execution anyway.\n" +
              "\tpiuList size :" + piuList.size() +
              "\n\tpiuList :" + piuList );
        }

      }
    }
    catch( PIU_AdmStateHandlerException e )
    {
      if( Trace.valid( this.getClass(), 20 ) )
      {
        Trace.debug( this.getClass(), 20, "executeOp( ActionListener observer )",
            "PIU_AdmStateHandlerException caught while waiting for adm state to be set " +
            "for all requested PIUs.\n\tpiuList: " + piuList +
            "\n\tException data: " + e.toString() );
      }
      // Wrapped because executeOp may only throw SAXException; the cause is kept only as text
      // through e.toString().
      throw new SAXException( "PIU_AdmStateHandlerException caught while waiting for adm state " +
          "to be set for all requested PIUs.\n\tpiuList: " + piuList + e.toString() ); 
    }
    catch( Exception e )
    {
      // Any other failure while waiting, including runtime exceptions, also ends the step with a
      // SAXException.
      Trace.error( this.getClass(), "executeOp( ActionListener observer )",
          "Exception caught while waiting for adm state to be set for all requested PIUs.\n\tpiuList: " +
          piuList, e );
      throw new SAXException( "Exception caught while waiting for adm state to be set " +
          "for all requested PIUs.\n\tpiuList: " + piuList + e.toString() );
    }

    piusAreLockedFlag = false;

    // Shallow copy taken before the polling loop empties piuList; the restart stage iterates this
    // copy.
    Vector tempRePiusList = (Vector)piuList.clone();

    if( Trace.valid( this.getClass(), 22 ) )
    {
      Trace.debug( this.getClass(), 22, "executeOp( ActionListener observer )",
               "Waiting for all PIU's to be locked\n" +
               "\tpiuList size :" + piuList.size() +
               "\n\tpiuList :" + piuList );
    }

    //Update list
    while( !piusAreLockedFlag )
    {
      try
      {
        // The sleep comes before each check, so even when every PIU is already locked the loop
        // waits 3 s once.
        Thread.sleep( 3000 );
      }
      catch( Exception ignore )
      {
        // An interrupted or failed sleep is only logged and the polling continues.
        Trace.error( this.getClass(), "executeOp( ActionListener observer )",
                     "Exception caught while trying to sleep for 3s. at " +
                     "waiting for OpState to be set to LOCKED for the PIUs: " +
                     piuList, ignore );
      }

      // The loop has no bound of its own: it ends when every PIU has been seen as locked or when
      // reading a state throws.
      for( int i = 0; i < piuList.size(); i++ )
      {
        GenericUpgradeablePlugInUnit tmpPiu = (GenericUpgradeablePlugInUnit)piuList.elementAt( i );

        try
        {
          // 0 is the locked administrative state
          if( tmpPiu.getAdministrativeState(null) == 0 )
          {
            if( Trace.valid( this.getClass(), 22 ) )
            {
              Trace.debug( this.getClass(), 22,
                  "executeOp( ActionListener observer )",
                  "Adm state of a PIU has been locked.\n" +
                  "\tpiu: " + tmpPiu );
            }

            // Removing the element shifts the later PIUs one index down within the same pass.
            piuList.removeElementAt( i );
          }
          else
          {
            if( Trace.valid( this.getClass(), 22 ) )
            {
              Trace.debug( this.getClass(), 22,
                  "executeOp( ActionListener observer )",
                  "Waiting for adm state of PIUs to be locked.\n" +
                  "\tPIUs: " + piuList );
            }
          }
        }
        catch( Throwable t )
        {
          // Any failure to read a PIU's state aborts the whole step; only the size of the
          // remaining list is logged here.
          String message = "Throwable caught while trying to retreive the " +
              "administrative state from an PIU.\n" +
              "\tSize of PIU list: " + piuList.size();
          Trace.error(
              this.getClass(),
              "executeOp( ActionListener observer )",
              message );

          // Only the throwable's text travels with the SAXException.
          throw new SAXException( t.toString() );
        }
      }

      // An empty piuList means every PIU was seen as locked; for example, two PIUs that both read
      // 0 leave the list empty and end the loop.
      if( piuList.size() == 0 )
      {
        piusAreLockedFlag = true;
      }
    }

    // All boards's are locked, start the restart of the pius
    
    GenericUpgradeablePlugInUnit tmpPiu = null;

    try
    {
      tmpPiu = null;
      // Collects PIUs whose restart was rejected for a reason other than a faulty FTC; they are
      // retried after the first pass.
      Vector possiblyFailedRestarts = new Vector();
      
      for( int i = 0; i < tempRePiusList.size(); i++ )
      {
        // Left null, so first restart requests are made without a transaction coordinator, unlike
        // the retries in restartFailedPIUs.
        Coordinator upContext = null;
        
        try
        {
          //Get the specified PIU.
          tmpPiu = (GenericUpgradeablePlugInUnit)tempRePiusList.elementAt( i );
  
          PIU_MO_HandlerInterface piuMOHandler =
                             ServiceFinder.getPIU_MO_HandlerInterface();
  
          // Only PIUs of this type can be subscribed for operational state changes; others are
          // restarted but never awaited.
          if( tmpPiu instanceof PlugInUnitMoSU_Access )
          {
            // The upgrade information decides whether to wait for the PIU: it is awaited when a
            // program is present in the to-version, or when no information exists.
            PiuUpgradeInformation thePiuUpgradeInformation =
                  myAttributePiusUpgradeInformationHandlerInterface.
                                  getPiuUpgradeInformation( tmpPiu );
  
            if( thePiuUpgradeInformation != null )
            {
              if( Trace.valid( this.getClass(), 22 ) )
              {
                Trace.debug( this.getClass(), 22,
                             "executeOp( ActionListener observer )",
                             "thePiuUpgradeInformation:" +
                              thePiuUpgradeInformation  );
              }

              // When this flag is false the PIU is still restarted below, but it is not added to
              // the wait list.
              if( thePiuUpgradeInformation.isAnyProgramPresentInToVersion )
              {
                if( Trace.valid( this.getClass(), 22 ) )
                {
                  Trace.debug( this.getClass(), 22,
                               "executeOp( ActionListener observer )",
                               "Subscribing for operState enabled: " +
                                tmpPiu );
                }

                // subscribe the operstate attribute value change list for restarted boards
                ((PlugInUnitMoSU_Access)tmpPiu).subscribeForOperStateAVCs( this );
                // Subscribing and adding happen before the restart request, so an enabled
                // notification sent soon after the restart is not missed.
                waitForEnabledPiuList.add( tmpPiu );
              }
            }
            else
            {
              // Without upgrade information the PIU is awaited anyway.
              if( Trace.valid( this.getClass(), 22 ) )
              {
                Trace.debug( this.getClass(), 22,
                             "executeOp( ActionListener observer )",
                             "Subscribing for operState enabled (no piu " +
                             "upgrade information was available): " + tmpPiu );
              }

              // subscribe the operstate attribute value change list for restarted boards
              ((PlugInUnitMoSU_Access)tmpPiu).subscribeForOperStateAVCs( this );
              waitForEnabledPiuList.add( tmpPiu );
            }
          }
          
          Trace.log1(
              this.getClass(),
              "executeOp( ActionListener observer )",
              "Requests for restart of PIU: " + tmpPiu.toString() +
              "\n\t upContext = " + upContext);
          
          // A rejected restart shows up as a PIU_MO_HandlerException and is handled by the catch
          // below.
          piuMOHandler.restartPIU( tmpPiu, 0, 2, upContext );
          
        }
        catch (PIU_MO_HandlerException e)
        {
          boolean isRestartRejectedDueToFTC_StateFaulyDetection = true;
          
          // A rejection is recognised only by the text RestartRejectedException within the
          // exception's string form; any other handler exception is rethrown unchanged.
          if (e.toString().lastIndexOf("RestartRejectedException") != -1)
          {
            // Passing true marks this as the PIU's first rejection, which makes the FTC check log
            // at info level.
            isRestartRejectedDueToFTC_StateFaulyDetection = isRestartRejectedDueToFTC_StateFaulty(tmpPiu,e.toString(),true);

            if (isRestartRejectedDueToFTC_StateFaulyDetection)
            {
              // With a faulty FTC this call throws, so the remaining PIUs in the copy are not
              // restarted and the PIU below is not queued.
              executeRebootNodeUpgradeOp(anObserver);
            }
            
            // Any rejection not caused by a faulty FTC, for example an FTC still syncing, is
            // queued for retry.
            possiblyFailedRestarts.add(tmpPiu);         
          }
          else
          {
            //Rethrow exception
            throw e;
          }
        }
      }
      
      try
      {
        // Retry the rejected restarts until all of them have succeeded
        while (possiblyFailedRestarts.size() > 0)
        {
          // Each call returns the same vector minus the PIUs whose restart went through; the loop
          // repeats until it is empty or an exception ends it.
          possiblyFailedRestarts = restartFailedPIUs(anObserver, possiblyFailedRestarts);
        }
      }
      catch (SAXException e)
      {
        // Rethrow any SAX Exceptions
        throw e;
      }
      catch( MoAccessException e )
      {
        // Failures during retries are all turned into SAXException, including a
        // PIU_MO_HandlerException rethrown by restartFailedPIUs, which lands in this branch or the
        // Throwable branch below.
        Trace.error(
            this.getClass(),
            "executeOp( ActionListener observer )",
            "When attempts to request for restart of a PIU that was failed" +
            " an exception where caught.", e );

        throw new SAXException( e.toString() );
      }
      catch( Throwable e )
      {
        Trace.error(
            this.getClass(),
            "executeOp( ActionListener observer )",
            "When attempts to request for restart of a PIU that was failed" +
            " an exception where caught.", e );

        throw new SAXException( e.toString() );
      }
    }
    catch( MoAccessException e )
    {
      // Failures in the first restart pass that escape the inner catch as MoAccessException are
      // wrapped the same way.
      Trace.error(
          this.getClass(),
          "executeOp( ActionListener observer )",
          "When requesting for restart of a PIU exception where caught.", e );

      throw new SAXException( e.toString() );
    }

    boolean operStateEnabledFlag = false;
    
    int i = 0;
    
    // Polls once per second; for example, if the last callback arrives after 45 s, the loop breaks
    // on the 46th check with the flag set.
    while( i < RESTART_TIMEOUT )
    {
      // waitForEnabledPiuList will be emptied in operStateHasBeenSet callback method
      if( waitForEnabledPiuList.isEmpty() )
      {
        operStateEnabledFlag = true;
        break;
      }
      
      i++;
      TimeHandler.sleep( 1000 );
    }
    
    // A timeout is only logged; executeOp still returns normally, so the step is not failed by
    // PIUs that stay disabled.
    if( !operStateEnabledFlag )
    {
      Trace.warning( this.getClass(), "executeOp( ActionListener observer )",
          "All  boards have not become enabled during " + RESTART_TIMEOUT +
          "s after restart.\n" + "\twaitForEnabledPiuList: " +
          waitForEnabledPiuList.toString() );


      // Unsubscribing the PIUs still waited for stops further callbacks into this object once the
      // step has finished.
      for( int k=0; k<waitForEnabledPiuList.size(); k++ )
      {
        PlugInUnitMoSU_Access enabledExtraplunit = (PlugInUnitMoSU_Access)waitForEnabledPiuList.elementAt( k );

        enabledExtraplunit.unSubscribeForOperStateAVCs( this );
      }

      // Emptying the list leaves no PIU waited for after the step ends.
      waitForEnabledPiuList.removeAllElements();
    }
  }

  

  /**
   * The method will remove the PIU from the vector than contains plug-in units supposed to be checked
   * when its operational state has become enabled.
   */
  public void operStateHasBeenSet( PlugInUnitMoSU_Access aPiu, int anOperState )
  {
    if( Trace.valid( this.getClass(), 20 ) )
    {
      Trace.debug( this.getClass(), 20, 
          "operStateHasBeenSet(PlugInUnitMoSU_Access aPiu, " +
          "int anOperState)", 
          "aPiu: " + aPiu + 
          "\n\tanOperState: " + anOperState );
    }

    // Only the enabled state counts; for example, a notification with state 0 leaves the PIU
    // subscribed and still in the list.
    if( anOperState == OPER_STATE_ENABLED )
    {
      if( Trace.valid( this.getClass(), 22 ) )
      {
        Trace.debug( this.getClass(), 22,
            "executeOp( ActionListener observer )",
            "unSubscribing for operState enabled: " + aPiu.toString() );
      }

      //When OperState is enabled we don't want to be member of this callback anymore.
      aPiu.unSubscribeForOperStateAVCs( this );

      // Vector.removeElement is synchronized, so removal here is safe while executeOp polls
      // isEmpty on its own thread.
      boolean PiuRemoved = waitForEnabledPiuList.removeElement( aPiu );

      // A notification for a PIU not in the list, such as one already removed or timed out, is
      // traced and otherwise ignored.
      if( !PiuRemoved )
      {
        if( Trace.valid( this.getClass(), 22 ) )
        {
          Trace.debug( this.getClass(), 22,
                       "operStateHasBeenSet" +
                       "(PlugInUnitMoSU_Access aPiu, int anOperState)",
                       "A notification has been received from a PIU that " +
                       "in not included in the list (ignored).\n" +
                       "\tPiu: " + aPiu );
        }
      }
    }
  }

  
  /**
   * The method will be called when the restart of a PIU has been rejected
   * due to faulty ftc state. It always throws a SAXException with the message
   * HANDLING_FTC_STATE_FAULTY_AT_REBOOT_PIU.
   *
   * @param anObserver is an ActionListener class
   * @throws SAXException
   */
  private void executeRebootNodeUpgradeOp( ActionListener anObserver )
  throws SAXException
  {
    // anObserver is only traced; no observer is notified before the exception is thrown.
    if( Trace.valid( this.getClass(), 20 ) )
    {
      Trace.debug( this.getClass(), 20, 
          "executeRebootNodeUpgradeOp(ActionListener anObserver)", 
          "anObserver: " + anObserver );
    }

    // Callers rely on this message to tell a faulty-FTC stop from other step failures; the retry
    // path in executeOp rethrows it unchanged.
    throw new SAXException( HANDLING_FTC_STATE_FAULTY_AT_REBOOT_PIU );
  }
  
  
  /**
   * The method will be called when checking if the thrown exception was a restart rejection
   * due to faulty FTC state, and if the specified PIU is the one that was really rejected
   * to be restarted.
   *
   * @param aPIU
   * @param aRestartPIU_RejectionInfo
   * @param anIsFirstRejectionForThisPIU
   * @return boolean value saying if the restart of PIU has been rejected due to FTC state faulty or not.
   */
  private boolean isRestartRejectedDueToFTC_StateFaulty( GenericUpgradeablePlugInUnit aPIU, 
      String aRestartPIU_RejectionInfo, 
      boolean anIsFirstRejectionForThisPIU)
  {
    // aRestartPIU_RejectionInfo is used only in trace output, and anIsFirstRejectionForThisPIU
    // only chooses between info and debug logging.
    if( Trace.valid( this.getClass(), 20 ) )
    {
      Trace.debug( this.getClass(), 20, 
          "isRestartRejectedDueToFTC_StateFaulty(GenericUpgradeablePlugInUnit aPIU, " +
          "String aRestartPIU_RejectionInfo, boolean anIsFirstRejectionForThisPIU)", 
          "aPIU: " + aPIU + 
          "\n\taRestartPIU_RejectionInfo: " + aRestartPIU_RejectionInfo +
          "\n\tanIsFirstRejectionForThisPIU: " + anIsFirstRejectionForThisPIU);
    }

    // -1 from getFTC_State covers every case where the PIU is not an FTC unit or the state could
    // not be read, and falls to the final branch.
    int _FTC_State = getFTC_State(aPIU);

    // Only this case leads the callers to executeRebootNodeUpgradeOp and so ends the step.
    if (_FTC_State == FTC_FAULTY)
    {
      // FTC state is faulty
      // Rejection was due to faulty FTC state <=> execut node upgrade.

      Trace.info(this.getClass(),
          "isRestartRejectedDueToFTC_StateFaulty(GenericUpgradeablePlugInUnit aPIU, " +
          "String aRestartPIU_RejectionInfo, boolean anIsFirstRejectionForThisPIU)",
          "Restart of a PIU was rejected due to FTC state faulty.\n" +
          "\tA restart node upgrade operation will be executed in this step instead " +
          "of the specified restart PIU upgrade operation(s).\n" +
          "\taPIU: " + aPIU + 
          "\n\taRestartPIU_RejectionInfo: " + aRestartPIU_RejectionInfo +
          "\n\tanIsFirstRejectionForThisPIU: " + anIsFirstRejectionForThisPIU);

      return true;
    }
    else if (_FTC_State == FTC_PASSIVE_NOT_READY)
    {
      // The first rejection is logged at info level; later rejections from the retry rounds only
      // at debug level, to keep repeated retries out of the info log.
      if (anIsFirstRejectionForThisPIU)
      {
        Trace.info(this.getClass(),
            "isRestartRejectedDueToFTC_StateFaulty(GenericUpgradeablePlugInUnit aPIU, " +
            "String aRestartPIU_RejectionInfo, boolean anIsFirstRejectionForThisPIU)",
            "Restart of a PIU was rejected due to FTC sync in progress.\n" +
            "\tA restart of this PIU will be requested with a common\n\t" +
            "interval until it succeeds or until an upgrade supervision timeout occurs.\n" +
            "\taPIU: " + aPIU + 
            "\n\taRestartPIU_RejectionInfo: " + aRestartPIU_RejectionInfo +
            "\n\tanIsFirstRejectionForThisPIU: " + anIsFirstRejectionForThisPIU);
      }
      else
      {
        if( Trace.valid( this.getClass(), 8 ) )
        {
          Trace.debug("isRestartRejectedDueToFTC_StateFaulty(GenericUpgradeablePlugInUnit aPIU, " +
              "String aRestartPIU_RejectionInfo, boolean anIsFirstRejectionForThisPIU)",
              "Restart of a PIU was rejected due to FTC sync in progress.\n" +
              "\tA restart of this PIU will be requested with a common\n\t" +
              "interval until it succeeds or until an upgrade supervision timeout occurs.\n" +
              "\taPIU: " + aPIU + 
              "\n\taRestartPIU_RejectionInfo: " + aRestartPIU_RejectionInfo +
              "\n\tanIsFirstRejectionForThisPIU: " + anIsFirstRejectionForThisPIU);
        }
      }

      // A passive FTC that is not ready is treated as temporary, so the PIU stays queued for
      // retry.
      return false;
    }
    else
    {
      // FTC is not fautly

      if (anIsFirstRejectionForThisPIU)
      {
        Trace.info(this.getClass(),
            "isRestartRejectedDueToFTC_StateFaulty(GenericUpgradeablePlugInUnit aPIU, " +
            "String aRestartPIU_RejectionInfo, boolean anIsFirstRejectionForThisPIU)",
            "Restart of a PIU was rejected for any reason.\n" +
            "\tA restart of this PIU will be requested with a common\n\t" +
            "interval until it succeeds or until an upgrade supervision timeout occurs.\n" +
            "\taPIU: " + aPIU + 
            "\n\taRestartPIU_RejectionInfo: " + aRestartPIU_RejectionInfo +
            "\n\tanIsFirstRejectionForThisPIU: " + anIsFirstRejectionForThisPIU);
      }
      else
      {
        if( Trace.valid( this.getClass(), 8 ) )
        {
          Trace.debug("isRestartRejectedDueToFTC_StateFaulty(GenericUpgradeablePlugInUnit aPIU, " +
              "String aRestartPIU_RejectionInfo, boolean anIsFirstRejectionForThisPIU)",
              "Restart of a PIU was rejected for any reason.\n" +
              "\tA restart of this PIU will be requested with a common\n\t" +
              "interval until it succeeds or until an upgrade supervision timeout occurs.\n" +
              "\taPIU: " + aPIU + 
              "\n\taRestartPIU_RejectionInfo: " + aRestartPIU_RejectionInfo +
              "\n\tanIsFirstRejectionForThisPIU: " + anIsFirstRejectionForThisPIU);
        }
      }
      
      // Rejections for any other reason are also retried rather than treated as fatal.
      return false;
    }
  }
  
  
  /**
   * The method will be called when the state of the two FTCs is requested.
   * 
   * @return the state (faulty or passive not ready) of the non-active FTC if the
   * rejected PIU is one of the two FTC units and the other FTC is active,
   * otherwise -1.
   */
  private int getFTC_State( GenericUpgradeablePlugInUnit aPIU )
  {
    if( Trace.valid( this.getClass(), 20 ) )
    {
      Trace.debug( this.getClass(), 20, 
          "getFTC_State(GenericUpgradeablePlugInUnit aPIU)", 
          "aPIU: " + aPIU );
    }
    
    // -1 matches none of the FTC constants, so every early return below makes the caller treat the
    // rejection as retryable.
    int returnValue = -1;
      
    try
    {
      // Without the ManagedObject view the PIU's distinguished name cannot be compared with the
      // FTC units.
      if( !(aPIU instanceof ManagedObject) )
      {
        return returnValue;
      }
      
      ManagedObject rejectedRestartPIU_MO = (ManagedObject)aPIU;

      ManagedElementMoSU_Access managedElementMO;

      //Retrieve the managed element service.
      managedElementMO = (ManagedElementMoSU_Access)ServiceLocatorFacade.getRepository().
                          getService(ManagedElementMoSU_Access.class);

      // The result must hold exactly two FTC units; any other count returns -1.
      ManagedObject[] ftcs = managedElementMO.getFtcsMos(null);
      
      if( Trace.valid( this.getClass(), 20 ) )
      {
        Trace.debug( this.getClass(), 20, 
            "getFTC_State(GenericUpgradeablePlugInUnit aPIU)", 
            "retrieved FTC MOs: " + SuLib.toString(ftcs));
      }

      if (ftcs.length != 2)
      {
        return returnValue;
      }
      
      // The PIU counts as an FTC unit only if its local distinguished name equals that of one of
      // the two FTC objects.
      String MO_dn = rejectedRestartPIU_MO.getLocalDistinguishedName();
      if (!ftcs[0].getLocalDistinguishedName().equals(MO_dn) && !ftcs[1].getLocalDistinguishedName().equals(MO_dn))
      {
        return returnValue;
      }
      
      // The referenced PIU is one of the FTC units. Now retreive the FTC state
      int[] state = managedElementMO.getFtcStates(null);
      
      
      // The state descriptions are built only for the trace output below and do not affect the
      // result.
      String[] stateDesc = new String[state.length];

      for( int i=0; i < state.length; i++)
      {
        int element = (int)state[i];
        stateDesc[i] = managedElementMO.getState( element );
      }

      if( Trace.valid( this.getClass(), 22 ) )
      {
        Trace.debug( this.getClass(), 22,	"getFTC_State(GenericUpgradeablePlugInUnit aPIU)",
                     "retrieved FTC states: " + SuLib.toString( stateDesc ));
      }

      // A state array of any length other than two returns -1.
      if( state.length != 2)
      {
        return returnValue;
      }
      
      // The non-active unit's state is returned only when the other unit is active; for example,
      // states {3, 4} return 4, {5, 3} return 5, while {3, 3} or {4, 4} return -1.
      if(state[0] == FTC_ACTIVE)
      {
        if((state[1] == FTC_PASSIVE_NOT_READY) || (state[1] == FTC_FAULTY))
        {
          // State of the rejected restart PIU is FTC, and other FTC is in not expected state
          returnValue = state[1];
        }
      }
      else if(state[1] == FTC_ACTIVE)
      {
        if((state[0] == FTC_PASSIVE_NOT_READY) || (state[0] == FTC_FAULTY))
        {
          // State of the rejected restart PIU is FTC, and other FTC is in not expected state
          returnValue = state[0];
        }
      }
    }
    catch( Throwable t )
    {
      // Any failure while reading FTC data is logged at info level and reported as -1, so the
      // rejection is retried instead of failing the step.
      Trace.info( this.getClass(),
          "getFTC_State(GenericUpgradeablePlugInUnit aPIU)",
          "Throwable caught (and ignored) when trying to get " +
          "FTC State after rejection of restart PIU,\n" +
          "\taPIU: " + aPIU + 
          "\n\t" + "Throwable data: " + t.toString());
      returnValue = -1;
    }

    return returnValue;
  }
  
  
  
  
  /**
   * The method will be called to retry the restart of PIUs whose restart was rejected.
   * The retry sleep value is set to 60s. 
   *
   * @param anObserver is an ActionListener class
   * @param aPIUsWithRejectedRestarts the PIUs whose restart was rejected
   * @return the PIUs whose restart is still rejected
   * @throws SAXException
   */
  private Vector restartFailedPIUs(ActionListener anObserver, Vector aPIUsWithRejectedRestarts)	
    throws SAXException, PIU_MO_HandlerException
  {
    if( Trace.valid( this.getClass(), 20 ) )
    {
      Trace.debug( this.getClass(), 20, 
          "restartFailedPIUs ( ActionListener anObserver, " +
          "Vector aPIUsWithRejectedRestarts )", 
          "anObserver: " + anObserver +
          "\n\taPIUsWithRejectedRestarts: " + aPIUsWithRejectedRestarts );
    }
    
    Coordinator upContext;
    GenericUpgradeablePlugInUnit piu = null;

    // The loop iterates a copy, so the PIUs that succeed can be removed from the passed vector
    // without disturbing the iteration.
    Iterator itr = ((Vector)aPIUsWithRejectedRestarts.clone()).iterator();

    while( itr.hasNext() )
    {
      //Wait 60 seconds before resending the restart request
      TimeHandler.sleep(60000);

      // Each retry runs in its own transaction; it is committed after a request goes through and
      // rolled back on any failure.
      Control upControl = null;

      try
      {
        upControl = Transaction.create();
        upContext = Transaction.getCoordinator(upControl);
        // The PIU is taken after the transaction is set up, so a failure in Transaction.create
        // leaves piu naming the previous PIU in the error text.
        piu = (GenericUpgradeablePlugInUnit)itr.next();

        if( Trace.valid( this.getClass(), 22 ) )
        {
          Trace.debug( this.getClass(), 22,
              "restartFailedPIUs ( ActionListener anObserver, " +
              "Vector aPIUsWithRejectedRestarts )",
              "Requests for restart of PIU: " + piu );
        }

        PIU_MO_HandlerInterface piuMOHandler = ServiceFinder.getPIU_MO_HandlerInterface();
        // Unlike the first pass in executeOp, the restart request is tied to this transaction's
        // coordinator.
        piuMOHandler.restartPIU( piu, 0, 2, upContext );

        // Removing it from the passed vector is how success is reported; with three rejected PIUs
        // of which one succeeds, the returned vector holds two and each round waits at least 180
        // s.
        aPIUsWithRejectedRestarts.remove(piu);
        Transaction.commit(upControl);
      }
      catch( PIU_MO_HandlerException e )
      {
        if( Trace.valid( this.getClass(), 22 ) )
        {
          Trace.debug( this.getClass(), 22,
                      "restartFailedPIUs ( ActionListener anObserver, " +
                      "Vector aPIUsWithRejectedRestarts )",
                      "PIU_MO_HandlerException: " + e.toString() );
        }
        
        // A rejected request is rolled back and the PIU stays in the vector for the next round.
        Transaction.rollback(upControl);
        boolean isRestartRejectedDueToFTC_StateFaulyDetection = false;

        if( e.toString().lastIndexOf("RestartRejectedException" ) != -1 )
        {
          // false marks this as a repeated rejection, so the FTC check logs only at debug level.
          isRestartRejectedDueToFTC_StateFaulyDetection = isRestartRejectedDueToFTC_StateFaulty( piu,e.toString(),false );

          if (isRestartRejectedDueToFTC_StateFaulyDetection)
          {
            // The SAXException thrown here leaves this method directly; it is not caught by the
            // Throwable branch below.
            executeRebootNodeUpgradeOp( anObserver );
          }
        }
        else
        {
          //Rethrow  all other exceptions
          throw e;
        }
      }
      catch(Throwable e)
      {
        // Any unexpected failure rolls back the transaction and ends the whole step with a
        // SAXException.
        Trace.error( this.getClass(), 
            "restartFailedPIUs( ActionListener anObserver, " +
            "Vector aPIUsWithRejectedRestarts )", 
            "The restart of a PIU were rejected for an unknown reason.\n" +
            "\tPIU: " + piu +
            "\n\t" + "Exception data: " + e.toString());
        
        Transaction.rollback(upControl);
        String errorMessage = "The restart of a PIU were rejected for an unknown reason.\n" +
            "\tPIU: " + piu +
            "\n\t" + "Exception data: " + e.toString();

        throw new SAXException(errorMessage);
      }
    }
    // The vector passed in, minus the PIUs restarted in this round.
    return aPIUsWithRejectedRestarts;
  }
  
  
  /**
   * The method will return the state of the object
   *
   * @return a String containing the state of the object
   */
  public String toString()
  {
    StringBuffer sb = new StringBuffer();

    String newLine = "\n\t";
    String name = this.getClass().getName();

    sb.append( "\n" + newLine + "Class: " + name );
    // Once executeOp has run, piuList shows only the PIUs not yet seen as locked, usually none.
    sb.append( newLine + "piuList: " + piuList );
    sb.append( newLine + "waitForEnabledPiuList: " + waitForEnabledPiuList );

    return sb.toString();
  }
}
