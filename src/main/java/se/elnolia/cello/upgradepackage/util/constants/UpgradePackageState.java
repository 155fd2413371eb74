package se.elnolia.cello.upgradepackage.util.constants;

import se.elnolia.cello.upgradepackage.main.interfaces.UpgradePackageStateBase;

/**
 * Interface containing possible State values for upgrade package.
 * 
 *
 */
public interface UpgradePackageState extends UpgradePackageStateBase  {

	/** The upgrade handler is currently performing installation of load modules. */
	public static final int UPGRADE_EXECUTING = 2;
	
	/** 
	 * The state of the upgrade handler is such that an upgrade can be started.
	 * But the upgrade has to be confirmed.
	 */
	public static final int AWAITING_CONFIRM = 3;	
	
	/**
	 * The upgrade handler has completed the upgrade execution.
	 * But this state is also reached when the node has been temporary restarted to make the seletion of what lms
	 * to be kept or deleted be "past restart proof".  
	 */
	public static final int ONLY_DELETABLE = 4;
	
	/** The upgrade handler is currently performing installation of a (sw) upgrade package. */
	public static final int INSTALL_EXECUTING = 5;
	
	/** the upgrade is currently downgrading the system */
	public static final int SU_DOWNGRADE_EXECUTING = 8;
	
	/** 
	 * The upgrade handler is currently performing verification of a (sw) upgrade package.
	 * This state only occur when a (sw) upgrade package has been installed. 
	 * This state shall be reached b4 the handler is set in state AWAITING_CONFIRM after package installation.
	 */
	public static final int VERIFY_EXECUTING = 9;
	
	/** 
	 * The upgrade handler is currently waiting for manual intervention before it is possible to resumed the upgrade
	 * which is in awaiting confirm state. Supported current scenario is removing lm during verifying.
	 */
	public static final int WAITING_FOR_RESUME = 10;
	
}
