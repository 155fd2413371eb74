package se.elnolia.cello.upgradepackage.upgrade.step.trigger;

import se.elnolia.cello.upgradepackage.main.interfaces.TriggerSubscribeAdmin;

/**
* This interface exposes the trigger emitting operations, while the super interface defines
* the "housekeeping" operations for upgrade participators.
*/
public interface TriggerCentralHandlerInterface  extends TriggerSubscribeAdmin {
  
  /**
  * This method is used to emit a trigger into trigger central handling.
  * All registered subscribers ( add upgrade participators ) to this will receive a notification.
  * The subscriber is named UpgradeParticipator.
  * 
  * @param aTriggerName the name of the trigger.
  * @param upState the upgrade package state.
  * @return true if the Trigger went through else false.
  */
  boolean issueTrigger (  String aTriggerName , int upState );
  
  /**
  * This method is used to emit a trigger into trigger central handling.
  * All registered subscribers ( add upgrade participators ) to this will receive a notification.
  * The subscriber is named UpgradeParticipator.
  * 
  * @param aTriggerName the name of the trigger.
  * @param aTimeout the supervision time of the trigger.
  * @param upState the upgrade package state.
  * @return true if the Trigger went through else false.
  */
  boolean issueTrigger (  String aTriggerName , int aTimeout, int upState );

  
} // interface TriggerCentralHandlerInterface
