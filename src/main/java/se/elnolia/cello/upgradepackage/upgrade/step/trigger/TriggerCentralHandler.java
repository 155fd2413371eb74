package se.elnolia.cello.upgradepackage.upgrade.step.trigger;

import java.util.Vector;

import se.elnolia.cello.upgradepackage.main.interfaces.UpgradeParticipator;
import se.elnolia.cello.upgradepackage.trace.Trace;

/**
* This class is responsible for sending triggers to all participating (upgrade) parties.
* If a party has subscribed for a certain trigger ( application definable name ) the party
* will be notified for a given time interval. It defaults to 60 minutes.
*/



public class TriggerCentralHandler implements TriggerCentralHandlerInterface {

  /**
   * The timeout is 3600 seconds, which is the 60 minutes named in the class comment.
   */
  private static final int DEFAULT_TIMEOUT = 3600;
  private Vector myParticipators = new Vector();

  /**
   * The constructor is package-private, so instances are obtained through TriggerFacade.
   */
  TriggerCentralHandler () {

    if ( Trace.valid( this.getClass() , 20 )) {
      Trace.debug ( this.getClass() , 20 , "TriggerCentralHandler ()" ); }
    
  }// TriggerCentralHandler


  public synchronized void addUpgradeParticipator( UpgradeParticipator aParticipator ) {
    if ( Trace.valid( this.getClass() , 20 )) {
      Trace.debug ( this.getClass() , 20 ,
                             "addUpgradeParticipator ( UpgradeParticipator aParticipator )" ,
                             new StringBuffer().append( "aParticipator: " ).append( aParticipator.participatorName() ).toString() );
    }

    // Duplicates are not checked. Adding the same participator twice means it is notified twice.
    myParticipators.addElement( aParticipator );
     
  }//addUpgradeParticipator


  public synchronized void removeUpgradeParticipator ( UpgradeParticipator aParticipator ) {
    if ( Trace.valid( this.getClass() , 20 )) {
      Trace.debug ( this.getClass() , 20 ,
                             "removeUpgradeParticipator ( UpgradeParticipator aParticipator )" ,
                             new StringBuffer().append( "aParticipator: " ).append( aParticipator.participatorName() ).toString() );
    }

    // indexOf compares with equals, and only the first matching entry is removed.
    int removeIndex = myParticipators.indexOf(  aParticipator );
    if ( removeIndex != -1 ) {
       myParticipators.removeElementAt( removeIndex );
    }
    
  }//removeUpgradeParticipator


  /**
   * This form delegates to the other issueTrigger with DEFAULT_TIMEOUT.
   */
  public boolean issueTrigger( String aTriggerName , int anUP_State ) {
    if ( Trace.valid( this.getClass() , 20 )) { 
      Trace.debug ( this.getClass() , 20 , 
			     "issueTrigger ( String aTriggerName, int anUP_State )" , 
			     new StringBuffer().append( "aTriggerName: ").append( aTriggerName ).append( "\n\tanUP_State: ").append( anUP_State ).toString () ); }

    return issueTrigger ( aTriggerName , DEFAULT_TIMEOUT , anUP_State );

  } // issueTrigger


  /**
   * This method is not synchronized, so concurrent triggers each add and then remove their own
   * UpiTriggerSender in the shared list.
   */
  public boolean issueTrigger (  String aTriggerName , int aTimeout , int anUP_State ) {
    
    if ( Trace.valid( this.getClass() , 20 )) {
      Trace.debug ( this.getClass() , 20 , 
			     "issueTrigger ( String aTriggerName, int aTimeout, int anUP_State )" , 
			     new StringBuffer().append( "aTriggerName: ").append( aTriggerName ).append( "\n\taTimeout: ").append( aTimeout ).append( "\n\tanUP_State: ").append( anUP_State ).toString () ); }

    // To always use the UPI trigger sender when using the TriggerNotifier...
    UpiTriggerSender upiTriggerSender = new UpiTriggerSender ( aTimeout );
    // A new sender is added for every trigger, so each notification includes one UPI sender
    // carrying this call's timeout.
    addUpgradeParticipator (  upiTriggerSender );

    // The notifier gets a snapshot of the participators, so adding or removing participators
    // during notification does not affect this trigger. Its supervision is 30 seconds longer than
    // the sender timeout; for example, a timeout of 3600 gives 3630.
    TriggerNotifier aTriggerNotifier = 
       new TriggerNotifier ( ( Vector ) myParticipators.clone () ,  aTriggerName , aTimeout + 30, anUP_State  );
       
    aTriggerNotifier.start ();
    // The call blocks until the notifier has finished with every participator in the snapshot.
    boolean theResult = aTriggerNotifier.notifyAndWaitOnAllParticipators ();
    
    // To remove and clean up the subscription the trigger...
    removeUpgradeParticipator ( upiTriggerSender );

    // If the notifier throws, the removal above is skipped and the sender stays registered.
    return theResult;    
  } // issueTrigger

} // class TriggerCentralHandler
