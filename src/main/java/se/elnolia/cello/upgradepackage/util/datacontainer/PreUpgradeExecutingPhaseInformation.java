package se.elnolia.cello.upgradepackage.util.datacontainer;

import se.elnolia.cello.su.extsuif.upgradepackage.util.progresshandler.SystemUpgradeEvent;
import se.elnolia.cello.su.extsuif.upgradepackage.util.progresshandler.ValueAVC_Property;
import se.elnolia.cello.upgradepackage.main.event.UpgradePackageProperty;

/**
 * Notification indicating which phase the execution is in.
 */
public class PreUpgradeExecutingPhaseInformation extends SystemUpgradeEvent implements UpgradePackageProperty {
	/**
	 * Information value defining the install phase in progress.
	 */
	public static final int INSTALL = 0;
	
	/**
	 * Information value defining the verify phase in progress.
	 */
	public static final int VERIFY = 1;
	
	/**
	 * Information value defining the upgrade phase in progress.
	 */
	public static final int UPGRADE = 2;
	
	/**
	 * Information value defining the verify-upgrade phase in progress.
	 */
	public static final int VERIFY_UPGRADE = 3;
	

	
	/**
	 * The enumeration defining the executing phase.
	 */
	private int myPreUpgradeExecutingPhase = -1;
	
	
	
	
    /**
     * constructor.
     *
     * @param   aSource source of the preupgrade phase change
     * @param   aPreUpgradeExecutingPhase indicator of the preupgrade phase that has become active
     */
	public PreUpgradeExecutingPhaseInformation(Object aSource, int aPreUpgradeExecutingPhase) {
		// Only the value is sent, with no attribute/value-change notification.
		super(aSource, ValueAVC_Property.OnlyValue);
		// Expected to be one of INSTALL (0), VERIFY (1), UPGRADE (2) or VERIFY_UPGRADE (3), but
		// nothing checks the range.
		myPreUpgradeExecutingPhase = aPreUpgradeExecutingPhase;
	}
	
	


    /**
     * get the execution phase.
     *
     * @return  an enumeration specifying the phase
     */
	public int getPreUpgradeExecutingPhase() {
		// Returns the raw int, so compare it with the class constants rather than with literals.
		return myPreUpgradeExecutingPhase;
	}



    /**
     * a representation of the PreUpgradeExecutingPhaseInformation in the form of a string.
     *
     * @return  a string representation of the object
     */
	public String toString() {
		// Does not call super.toString, so the source is left out of the output.
		return "\n\tmyPreUpgradeExecutingPhase: " + myPreUpgradeExecutingPhase;
	}
}
