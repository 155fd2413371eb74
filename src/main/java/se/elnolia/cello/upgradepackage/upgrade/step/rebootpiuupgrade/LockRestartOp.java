/*
 * Requests an administrative state change for one upgradeable plug-in unit as one executable
 * upgrade step, inside a transaction that is committed before executeOp returns. The constructor
 * only stores the unit, the noRpMove flag, the shutdown time and an optional step label, and
 * executeOp does all the work. A positive shutdownTime takes precedence over noRpMove: the unit's
 * shutdown timer is read and replaced, a single state request is made, and after commit and a
 * short pause the earlier timer value is written back in a second transaction. Otherwise noRpMove
 * chooses between a switch request and a plain state request. Failures leave the method as
 * SAXException.
 */
package se.elnolia.cello.upgradepackage.upgrade.step.rebootpiuupgrade;

import org.xml.sax.SAXException;

import se.elnolia.cello.equipment.GenericUpgradeablePlugInUnit;
import se.elnolia.cello.moframework.MoAccessException;
import se.elnolia.cello.su.extsuif.upgradepackage.util.constants.UpgradePackageConst;
import se.elnolia.cello.su.extsuif.upgradepackage.util.progresshandler.NotifyingSystemUpgradePropertyName;
import se.elnolia.cello.su.extsuif.upgradepackage.util.progresshandler.ProgressInformationHandler;
import se.elnolia.cello.support.thread.ActionListener;
import se.elnolia.cello.transaction.Control;
import se.elnolia.cello.transaction.Coordinator;
import se.elnolia.cello.transaction.InactiveTransactionException;
import se.elnolia.cello.transaction.TransactionRolledBackException;
import se.elnolia.cello.transaction.TransactionServiceImpl;
import se.elnolia.cello.upgradepackage.trace.Trace;
import se.elnolia.cello.upgradepackage.upgrade.step.ExecutableOp;
import se.elnolia.cello.upgradepackage.util.datacontainer.NewStepLabelInformation;
import se.elnolia.cello.upgradepackage.util.mohandler.piu.PIU_MO_HandlerInterface;
import se.elnolia.cello.upgradepackage.util.servicefinder.ServiceFinder;
import se.elnolia.cello.upgradepackage.util.transaction.Transaction;

public final class LockRestartOp implements ExecutableOp, UpgradePackageConst {
    
    /**
     * When shutdownTime is not positive, true selects setAdministrativeStateSwitchReq and false
     * selects setAdministrativeStateReq; when shutdownTime is positive the flag only appears in
     * trace text.
     */
    private boolean noRpMove;
    /**
     * Value written as the unit's shutdown timer before the state request; zero or a negative
     * value skips all timer handling, including the later restore.
     */
    private int shutdownTime;
    private GenericUpgradeablePlugInUnit piuMo;
    /**
     * Optional; null suppresses the step-label progress event but is still concatenated into the
     * start log text as "null".
     */
    private String myStepLabel = null;

    /**
     * Arguments are stored as given, with no validation; no handler or transaction is touched
     * until executeOp runs.
     */
    public LockRestartOp( GenericUpgradeablePlugInUnit piuMo, boolean noRpMove, int shutdownTime, String stepLabel ) {
      if ( Trace.valid( getClass(), 20 ) ) {
	 Trace.debug( getClass(), 20, "LockRestartOp ( UpgradeablePlugInUnit piuMo, boolean noRpMove, int shutdownTime )",
                    new StringBuffer( )
		       .append( "piuMo: "        ).append( piuMo        )
                       .append( "\n\tnoRpMove: "    ).append( noRpMove     ) 
                       .append( "\n\tshutdownTime: " ).append( shutdownTime  ) 
		       .toString( ) );
      }
      this.piuMo        = piuMo;
      this.noRpMove     = noRpMove;
      this.shutdownTime = shutdownTime;
      this.myStepLabel = stepLabel;
   }

	/**
	 * Method that executes / performs the actions of this operation.
	 
	 * @param observer_but_not_used Not used by this operation.
	 */
	public synchronized void executeOp( ActionListener observer_but_not_used ) throws SAXException {
      // The log line joins the step label and the unit text from stringBuffer(), so both appear
      // even when tracing at level 22 is off.
      Trace.log1( getClass( ), "executeOp( ActionListener observer )", "Execute operation 'LockRestartOp'." + myStepLabel + stringBuffer() );
      Control control = null;
      try {
    	  // The progress event is fired before any transaction exists, so it is reported even if
    	  // the state request later fails.
    	  if ( myStepLabel != null ) {
  	    	ProgressInformationHandler.instance().firePropertyChange(
  	    			NotifyingSystemUpgradePropertyName.ProgressInformation,
  	    			new NewStepLabelInformation( this, myStepLabel ) );
  	      }
    	  
          // Opens the first transaction, created with the argument 3600; every read and write
          // below uses its coordinator, so they take effect together at the commit further down.
          control  = TransactionServiceImpl.instance().getTransactionFactory( ).create( 3600 );
          Coordinator coordinator = control.getCoordinator( );
          // Stays 0 unless the timer branch runs, and a non-zero value is what later triggers the
          // restore transaction; an original timer value of 0 likewise skips the restore.
          int oldShutdownTimerValue = 0;
          if ( shutdownTime > 0 ) {
             if ( Trace.valid( getClass( ), 22 ) ) {
                Trace.debug( getClass( ), 22, "executeOp ( ActionListener observer )", 
			     new StringBuffer( )
				.append( "set shutdowntimer to: " ).append( shutdownTime 
							                                    ) 
				.toString( )
			   );
             }

         	PIU_MO_HandlerInterface  piu_MO_HandlerInterface = ServiceFinder.getPIU_MO_HandlerInterface();
            // The previous timer is read inside the same transaction before it is overwritten: for
            // example, an old value of 30 with shutdownTime 120 writes 120 now and 30 again after
            // the pause.
            oldShutdownTimerValue = piu_MO_HandlerInterface.getShutdownTimer(piuMo, coordinator ); 

            piu_MO_HandlerInterface.setShutdownTimer( piuMo, shutdownTime, coordinator );
            
            
            // With a timer set, the request passes state value 2, which the trace below describes
            // as 'SHUTTINGDOWN'; noRpMove has no effect on this path.
            PIU_AdmStateHandlerFactory.instance( ).createPIU_AdmStateHandler( ).setAdministrativeStateReq(  
                         piuMo
                       , 2
                       , coordinator 
                     );

             if ( Trace.valid( getClass( ), 22 ) ) {
                Trace.debug( getClass( ), 22, "executeOp ( ActionListener observer )", 
			     new StringBuffer( )
				.append( "The setting of the administrative state to 'SHUTTINGDOWN' for"              ).append( "\n\t"   )
                .append( "PIU '"                                                               ).append( piuMo )
                .append( "' has been requested."                                               )           
                .append( "\n\tnoRpMove: "                       ).append( noRpMove             )
                .toString( )
			   );
             }
          } else { 
             // Without a shutdown time, noRpMove picks the request: true sends a switch request
             // with values 0 and 2, and false sends a plain request with value 0, which the later
             // trace describes as 'LOCKED'.
             if ( noRpMove ) {
                if ( Trace.valid( getClass( ), 22 ) ) {
                   Trace.debug( getClass( ), 22, "executeOp ( ActionListener observer )", "NO RPU move" );
                }
                PIU_AdmStateHandlerFactory.instance( ).createPIU_AdmStateHandler( ).setAdministrativeStateSwitchReq(  
	                   piuMo
		              , 0
		              , 2
		              , coordinator 
                 );

                if ( Trace.valid( getClass( ), 22 ) ) {
                   Trace.debug( getClass( ), 22, "executeOp ( ActionListener observer )", 
			               new StringBuffer( )
				             .append( "The setting of the administrative state (no switch at lock) to 'SHUTTINGDOWN' for"    ).append( "\n\t"   )
		                     .append( "PIU '"                                                     ).append( piuMo )
		                     .append( "' has been requested."                                     )           
		                     .append( "\n\tnoRpMove: "                       ).append( noRpMove             )
		                     .toString( )
			         );
                }              
             } else {
                if ( Trace.valid( getClass( ), 22 ) ) {
                   Trace.debug( getClass( ), 22, "executeOp ( ActionListener observer )", "RPU move" );
                }
                PIU_AdmStateHandlerFactory.instance( ).createPIU_AdmStateHandler( ).setAdministrativeStateReq(  
	                   piuMo
		              , 0
		              , coordinator 
                 );

                if ( Trace.valid( getClass( ), 22 ) ) {
                   Trace.debug( getClass( ), 22, "executeOp ( ActionListener observer )", 
			               new StringBuffer( )
				             .append( "The setting of the administrative state to 'LOCKED' for" ).append( "\n\t"   )
		                     .append( "PIU '"                                        ).append( piuMo )
		                     .append( "' has been requested."                      )           
		                     .append( "\n\tnoRpMove: "                       ).append( noRpMove             )
		                     .toString( )
			         );
                }              
             }

          }
    
          // Commits every request made above as one unit; the transaction exceptions handled at
          // the end of the method can arise from this call as well as from the handler calls.
          control.getTerminator( ).commit();
          
          // Give the shutdown some extra time before restoring the old shutdown timer value.
          if ( oldShutdownTimerValue != 0 ) {
              try {
                  Thread.sleep( 2 * 1000 );
              } catch (InterruptedException e) {
                  Trace.error( getClass(), 
                          "executeOp( ActionListener observer )",
                          "Interrupted Exception caught when trying to execute 'Thread.sleep ( 2*1000 )'.",
                          e  );
                  // An interrupt during the pause aborts before the old timer is written back, so
                  // the unit keeps the shutdownTime value committed above.
                  throw new SAXException(e.toString());
              }
              
              // The restore needs a fresh transaction because the first one is already committed;
              // control is reassigned, so a failure here makes the MoAccessException handler roll
              // back this second transaction.
              control  = TransactionServiceImpl.instance().getTransactionFactory( ).create( 3600 );
              Coordinator coordinatorTemp = control.getCoordinator( );
             
              PIU_MO_HandlerInterface  piu_MO_HandlerInterface = ServiceFinder.getPIU_MO_HandlerInterface();
              piu_MO_HandlerInterface.setShutdownTimer( piuMo, oldShutdownTimerValue, coordinatorTemp );

              control.getTerminator( ).commit();
            
          }
    
      } catch ( TransactionRolledBackException e ) {
         Trace.error( getClass( 
                     ), "executeOp( ActionListener observer )" 
		              , new StringBuffer( ).append( "TransactionRolledBack Exception caught." ).toString( ) 
		    , e 
		   );
         throw new SAXException( e.toString( ) );
      } catch ( InactiveTransactionException e ) {
         Trace.error( getClass( 
                      ), "executeOp( ActionListener observer )" 
		               , new StringBuffer( ).append( "InactiveTransaction Exception caught." ).toString( ) 
		     , e 
		   );
         throw new SAXException( e.toString( ) );
      } catch ( MoAccessException e ) {
         Trace.error( getClass( ), "executeOp( ActionListener observer )"
             , new StringBuffer( )
		         .append( "MoAccess Exception caught, "      ).append( "\n\t" )
		        .append( "piuMo: "                  ).append( piuMo       )
                .append( "\n\tnoRpMove: "    ).append( noRpMove     ) 
                .append( "\n\tshutdownTime: " ).append( shutdownTime  ) 
		        .toString( ) 
             , e 
		 );
         
         // Rolls back whichever transaction control refers to when the failure happens, then
         // rethrows; the two transaction exceptions above are rethrown without this call.
         Transaction.rollback( control );
         
         throw new SAXException( e.toString( ) );
      }

	}   

   /**
    * Lists the configuration fields for tracing; the step label is not included.
    */
   public String toString( ) {
       return  new StringBuffer( )
           .append( "\n\n\tClass: "             ).append( getClass( ).getName( ) )
           .append( "\n\tnoRpMove: "    ).append( noRpMove     ) 
           .append( "\n\tshutdownTime: " ).append( shutdownTime  ) 
           .append( "\n\tPlugInUnit Mo: " ).append( piuMo          ) 
           .toString();
   } 

   /**
    * Supplies only the unit text appended to the start-of-execution log message.
    */
   private StringBuffer stringBuffer( ) {
	   return new StringBuffer( )
       .append( "\n\tUpgradeable PIU: " ).append( piuMo          ) ;   
   }

}
