/*
 * Suspends or resumes the PM server by sending a fixed trigger name, "SUSPEND_PM" or "RESUME_PM",
 * through a new TriggerOp for the given upgrade package. Both methods follow the same pattern.
 * They trace the input, call doTriggerCentral, trace the outcome and return that boolean
 * unchanged. The controller keeps no state, so calls need no set order and share nothing.
 */
package se.elnolia.cello.upgradepackage.upgrade.step.rebootnodeupgrade;

import se.elnolia.cello.upgradepackage.main.interfaces.UpgradePackageMoExtended;
import se.elnolia.cello.upgradepackage.trace.Trace;
import se.elnolia.cello.upgradepackage.upgrade.step.trigger.TriggerOp;

/**
 * PmTriggerController are used to resume and suspend PM server.
 */

public class PmTriggerController implements PmTriggerControllerInterface {

	public PmTriggerController() {
	}
	
	public boolean resumePm( UpgradePackageMoExtended upgradePackageMo ){
		
		if ( Trace.valid( this.getClass(), 40 ) ) {
			Trace.debug( this.getClass(), 40, " resumePm(UpgradePackageMoImpl anUP_Mo)"
				       , " aUpgradePackageMoImpl: " + upgradePackageMo );
		}
		
		// A fresh TriggerOp is built per call, so no trigger state carries over between resume and
		// suspend.
		TriggerOp triggerOp = new TriggerOp( "RESUME_PM", upgradePackageMo );
		
		// The returned status is passed straight to the caller; this class neither retries nor
		// reacts to false.
		boolean pmTriggerStatus = triggerOp.doTriggerCentral();
		
		if ( Trace.valid( this.getClass(), 40 ) ) {
			Trace.debug( this.getClass(), 40, " resumePm(UpgradePackageMoImpl anUP_Mo)"
				       , " RETURN - pmTriggerStatus: " + pmTriggerStatus );
		}		
		
		return pmTriggerStatus;
	}
	
	public boolean suspendPm( UpgradePackageMoExtended upgradePackageMo ){
		
		if ( Trace.valid( this.getClass(), 40 ) ) {
			Trace.debug( this.getClass(), 40, " suspendPm(UpgradePackageMoImpl anUP_Mo)"
				       , " aUpgradePackageMoImpl: " + upgradePackageMo );
		}
		
		TriggerOp triggerOp = new TriggerOp( "SUSPEND_PM", upgradePackageMo );
		
		boolean pmTriggerStatus = triggerOp.doTriggerCentral();
		
		if ( Trace.valid( this.getClass(), 40 ) ) {
			Trace.debug( this.getClass(), 40, " suspendPm(UpgradePackageMoImpl anUP_Mo)"
				       , " RETURN - pmTriggerStatus: " + pmTriggerStatus );
		}		
		
		return pmTriggerStatus;
	}
}
