/*
 * Contract for suspending and resuming PM for an upgrade package, each call reporting success as a
 * boolean.
 */
package se.elnolia.cello.upgradepackage.upgrade.step.rebootnodeupgrade;

import se.elnolia.cello.upgradepackage.main.interfaces.UpgradePackageMoExtended;

/**
 * Interface for resuming and suspending PM.
 */
public interface PmTriggerControllerInterface {	
	boolean resumePm( UpgradePackageMoExtended upgradePackageMo );
	
	boolean suspendPm( UpgradePackageMoExtended upgradePackageMo );
}
