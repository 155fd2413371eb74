/*
 * Wraps one named trigger as an upgrade step and sends it to the trigger central handler found
 * through the service locator. executeOp optionally shows a step label and fires a progress
 * message chosen from the trigger name. It then issues the trigger with the supervision time and
 * the upgrade package's current state value, turning a false result into a SAXException.
 * doTriggerCentral does the same progress and send steps without the label and returns the result
 * instead of throwing. The SUSPEND_PM and RESUME_PM names also set or clear a stored flag before
 * the trigger is sent.
 */
package se.elnolia.cello.upgradepackage.upgrade.step.trigger;

import org.xml.sax.SAXException;

import se.elnolia.cello.su.extsuif.upgradepackage.util.progresshandler.NotifyingSystemUpgradePropertyName;
import se.elnolia.cello.su.extsuif.upgradepackage.util.progresshandler.ProgressInformationHandler;
import se.elnolia.cello.su.upgradedbstorage.UpgradeDB_StorageUtil;
import se.elnolia.cello.support.servloc.ServiceLocatorFacade;
import se.elnolia.cello.support.thread.ActionListener;
import se.elnolia.cello.upgradepackage.main.interfaces.UpgradePackageMoExtended;
import se.elnolia.cello.upgradepackage.trace.Trace;
import se.elnolia.cello.upgradepackage.upgrade.step.ExecutableOp;
import se.elnolia.cello.upgradepackage.util.datacontainer.NewStepLabelInformation;
import se.elnolia.cello.upgradepackage.util.datacontainer.TriggerApplicationUniqueInformation;
import se.elnolia.cello.upgradepackage.util.datacontainer.TriggerConfirmedInformation;
import se.elnolia.cello.upgradepackage.util.datacontainer.TriggerConvertInformation;
import se.elnolia.cello.upgradepackage.util.datacontainer.TriggerExecuteInformation;
import se.elnolia.cello.upgradepackage.util.datacontainer.TriggerFinishInformation;
import se.elnolia.cello.upgradepackage.util.datacontainer.TriggerInitiateInformation;
import se.elnolia.cello.upgradepackage.util.datacontainer.TriggerPreloadInformation;

/**
 * Implements an operation ( ExecutableOp ) which holds the data for a specific
 * trigger and emits it to the trigger central handler.
 */
public final class TriggerOp implements ExecutableOp {
   /**
    * Trigger name; matched case-insensitively against the standard names for progress messages and
    * against the PM suspend and resume names, and passed unchanged to issueTrigger.
    */
   private String subSpec;
   /**
    * Seconds; kept at 3600 by the two-argument constructor and replaced by the other two, with no
    * range check.
    */
   private int supervisionTime = 3600; // Default value - 60 minutes ( in seconds )
   /**
    * Asked for its state value at send time, not at construction, so the trigger carries the state
    * current when it executes; a null here fails only then.
    */
   private UpgradePackageMoExtended myUP_Mo = null;
   /**
    * Set only by the four-argument constructor; null otherwise, which skips the step label.
    */
   private String myStepLabel = null;

   /**
    * Constructor.
    *
    * @param aSubSpec The subspec that is emitted.
    */
   public TriggerOp ( String aSubSpec, UpgradePackageMoExtended anUP_Mo ) {
      if ( Trace.valid( this.getClass(), 20 )) {
         Trace.debug ( this.getClass() , 20 ,
                        "TriggerOp ( String subSpec )" ,
                        new StringBuffer().append( "subSpec: " ).append( aSubSpec ).toString() );
      }
      // Supervision time and step label keep their defaults of 3600 seconds and null.
      subSpec = aSubSpec;
      myUP_Mo = anUP_Mo;
   } // TriggerOp

   
   /** This constructor also lets the caller declare how long time the trigger
    * shall be supervised, and the step label shown while it executes.
    * @param aSubSpec The subspec that is emitted.
    * @param aSupervisionTime the amount of time in seconds the current trigger shall be supervised if it is executing or not.
    * @param aStepLabel the step label shown when the operation is executed.
    */
   public TriggerOp ( String aSubSpec, int aSupervisionTime, UpgradePackageMoExtended anUP_Mo, String aStepLabel ) {
      if ( Trace.valid( this.getClass(), 20 )) {
         Trace.debug ( this.getClass() , 20 ,
                        "TriggerOp ( String subSpec, int aSupervisionTime )" ,
                        new StringBuffer().append( "subSpec: " ).append( aSubSpec )
                                          .append( "\n\taSupervisionTime: " ).append( aSupervisionTime ).toString() );
      }
      subSpec = aSubSpec;
      supervisionTime = aSupervisionTime;
      myUP_Mo = anUP_Mo;
      myStepLabel = aStepLabel;
   } // TriggerOp
   
   /** This constructor also lets the caller declare how long time the trigger
    * shall be supervised.
    * @param aSubSpec The subspec that is emitted.
    * @param aSupervisionTime the amount of time in seconds the current trigger shall be supervised if it is executing or not.
    */
   public TriggerOp ( String aSubSpec, int aSupervisionTime, UpgradePackageMoExtended anUP_Mo ) {
      if ( Trace.valid( this.getClass(), 20 )) {
         Trace.debug ( this.getClass() , 20 ,
                        "TriggerOp ( String subSpec, int aSupervisionTime )" ,
                        new StringBuffer().append( "subSpec: " ).append( aSubSpec )
                                          .append( "\n\taSupervisionTime: " ).append( aSupervisionTime ).toString() );
      }
      // No step label is set here, so executeOp goes straight to the progress information.
      subSpec = aSubSpec;
      supervisionTime = aSupervisionTime;
      myUP_Mo = anUP_Mo;
   } // TriggerOp


   /**
    * Executes the operation - that is emitting the trigger.
    *
    * @param aObserver The ActionListener ( not used ).
    *
    */
   public synchronized void executeOp ( ActionListener aObserver ) throws SAXException {
      Trace.log1 ( this.getClass() , "executeOp( ActionListener observer )" ,
                               new StringBuffer().append( "Execute trigger '" ).append( subSpec ).append( "' operation." ).toString() );
      
      // The label is fired before the trigger's own progress message and before the send, so the
      // TUI shows the step heading first.
      if ( myStepLabel != null ) {
         ProgressInformationHandler.instance().firePropertyChange( NotifyingSystemUpgradePropertyName.ProgressInformation,
                                new NewStepLabelInformation( this, myStepLabel ));
      }   

      doSendProgressInformation();

      boolean theResult = doSendToTriggerCentral();
      
      // Only a false result is converted here; unchecked exceptions from the service lookup or
      // issueTrigger pass through unchanged.
      if ( !theResult ) {
         Trace.error ( this.getClass() , "executeOp( ActionListener observer )" ,
                       new StringBuffer().append( "Operation 'issueTrigger ( subSpec )' in class TriggerCentral returned unexpected result ( i.e. 'false' )" )
                                         .append( ", Trigger name: " ).append( subSpec ).toString() );
         // The SAXException text names the trigger but carries no cause.
         throw new SAXException( new StringBuffer().append( "Exception from trigger " ).append( subSpec ).toString() );
      }
   } // executeOp


   /**
    * Public alternative to executeOp that never shows the step label and reports failure by
    * returning false, leaving the decision to the caller.
    */
   public boolean doTriggerCentral() {
      Trace.log1 ( this.getClass() , "doTriggerCentral()" ,
                   new StringBuffer().append( "Execute trigger '" ).append( subSpec ).append( "' operation." ).toString() );

      doSendProgressInformation();

      boolean theResult = doSendToTriggerCentral();
      
      return theResult;
   } // doTriggerCentral
   
   
   /**
    * Failures here are logged at info and swallowed, so a failed progress message never blocks the
    * trigger.
    */
   private void doSendProgressInformation () {
      if ( Trace.valid( this.getClass() , 20 )) {
         Trace.debug ( this.getClass() , 20 ,
		       "doSetProgressHeaderAndSendToTriggerCentral()" ,
		       new StringBuffer().append( "subSpec: " ).append( subSpec )
		       .append( "\n\taSupervisionTime: " ).append( supervisionTime ).toString() );
      }
      try {
         // Six names get their own information type, e.g. 'preload' matches PRELOAD regardless of
         // case; any other name, including SUSPEND_PM, is reported as an application unique
         // trigger carrying the name.
         if ( subSpec.equalsIgnoreCase( "INITIATE" )) {
            // Fire information to TUI....
            ProgressInformationHandler.instance().firePropertyChange( NotifyingSystemUpgradePropertyName.ProgressInformation,
                                                                      new TriggerInitiateInformation( this ));         
         }
         else if ( subSpec.equalsIgnoreCase( "PRELOAD" )) {
            // Fire information to TUI....
            ProgressInformationHandler.instance().firePropertyChange( NotifyingSystemUpgradePropertyName.ProgressInformation,
                                                                      new TriggerPreloadInformation( this ));
         }
         else if ( subSpec.equalsIgnoreCase( "CONVERT" )) {
            // Fire information to TUI....
            ProgressInformationHandler.instance().firePropertyChange( NotifyingSystemUpgradePropertyName.ProgressInformation,
                                                                      new TriggerConvertInformation( this ));
         }
         else if ( subSpec.equalsIgnoreCase( "FINISH" )) {
            // Fire information to TUI....
            ProgressInformationHandler.instance().firePropertyChange( NotifyingSystemUpgradePropertyName.ProgressInformation,
                                                                      new TriggerFinishInformation( this ));
         }
         else if ( subSpec.equalsIgnoreCase( "EXECUTE" )) {
            // Fire information to TUI....
            ProgressInformationHandler.instance().firePropertyChange( NotifyingSystemUpgradePropertyName.ProgressInformation,
                                                                      new TriggerExecuteInformation( this ));
         }
         else if ( subSpec.equalsIgnoreCase( "CONFIRMED" )) {
            // Fire information to TUI....
            ProgressInformationHandler.instance().firePropertyChange( NotifyingSystemUpgradePropertyName.ProgressInformation,
                                                                      new TriggerConfirmedInformation( this ));
         }
         else {
            // Application unique trigger...
            ProgressInformationHandler.instance().firePropertyChange( NotifyingSystemUpgradePropertyName.ProgressInformation,
                                                                     new TriggerApplicationUniqueInformation( this, subSpec ));
         }
      }
      catch ( Throwable theThrowable ) {
         Trace.info( this.getClass() , "", new StringBuffer().append( "Failed to send progress information about " 
                                                                      + "which trigger that is in execution." )
	                                                  .append( "\n\tTrigger name: " )
		                                          .append( subSpec ).toString() );
      }
   } // doSendProgressInformation


   private boolean doSendToTriggerCentral () {
      if ( Trace.valid( this.getClass() , 20 )) {
         Trace.debug ( this.getClass() , 20 , "doSendToTriggerCentral ( )" ); }
      try {
         // Runs before the trigger is sent, so the stored flag is already set or cleared when
         // participants are notified; only these two names, ignoring case, touch the flag.
         if ( subSpec.equalsIgnoreCase( "SUSPEND_PM" )) {
            UpgradeDB_StorageUtil.saveSuspendPM( true );
         }
      
         if ( subSpec.equalsIgnoreCase( "RESUME_PM" )) {
            UpgradeDB_StorageUtil.removeSuspendPM();
         }
      }
      catch ( Throwable theThrowable ) {
         // A storage failure is logged as a warning and the trigger is still sent.
         Trace.warning( this.getClass() , "doSendToTriggerCentral()" ,
                        new StringBuffer().append( "Unable to understand if PM shall be " +
                                                   "suspended/ resumed (ignored)\n\tFailure reason: " )
                                          .append( theThrowable ).toString() );
      }

      // Send the trigger name to the Trigger central handler
      TriggerCentralHandlerInterface tch = 
      (TriggerCentralHandlerInterface) ServiceLocatorFacade.getRepository()
      .getService( triggerCentralHandlerInterfaceClass == null ?
       (triggerCentralHandlerInterfaceClass = loadClass( "se.elnolia.cello.upgradepackage.upgrade.step.trigger.TriggerCentralHandlerInterface" )) : triggerCentralHandlerInterfaceClass );
      
      // The handler is looked up in the service repository on every send, keyed by the interface
      // Class, which is loaded once and cached in the static field below; issueTrigger's boolean
      // is returned as is.
      return tch.issueTrigger( subSpec, supervisionTime, myUP_Mo.getStateValue() );
   }

   /**
    * Filled lazily by doSendToTriggerCentral and null until the first send.
    */
   static Class triggerCentralHandlerInterfaceClass;

   /**
    * Wraps ClassNotFoundException as a NoClassDefFoundError with the original as its cause, so
    * callers handle no checked exception.
    */
   static Class loadClass( String class_ ) {
      try {
         return Class.forName( class_ );
      }
      catch ( ClassNotFoundException e ) {
         throw ( NoClassDefFoundError ) new NoClassDefFoundError().initCause( e );
      }
   } // loadClass

}// TriggerOp
