package se.elnolia.cello.upgradepackage.util.datacontainer;

import se.elnolia.cello.su.extsuif.upgradepackage.util.progresshandler.SystemUpgradeEvent;
import se.elnolia.cello.su.extsuif.upgradepackage.util.progresshandler.ValueAVC_Property;
import se.elnolia.cello.upgradepackage.main.event.UpgradePackageProperty;

/**
 * Notification indicating if the requested install is a forced one.
 */
public class IsForcedInstallInformation extends SystemUpgradeEvent implements UpgradePackageProperty {

	/**
	 * Flag defining if the install was forced.
	 */
	private boolean myIsForcedInstall = false;
	
	
	
	
	
    /**
     * constructor.
     *
     * @param   aSource Indicates the source of the install sequence
     * @param   anIsForcedInstall Boolean flag indicating if install is forced
     */
	public IsForcedInstallInformation(Object aSource, boolean anIsForcedInstall) {
		// The flag is the sent value; only the value is sent, with no attribute/value-change
		// notification.
		super(aSource, ValueAVC_Property.OnlyValue);
		// The flag is fixed at construction and has no setter.
		myIsForcedInstall = anIsForcedInstall;
	}
	
	
	


    /**
     * get whether the install is forced or not.
     *
     * @return  true if the install is forced
     */
	public boolean getValue() {
		// This is the value the event carries; false unless set true in the constructor.
		return myIsForcedInstall;
	}


	
    /**
     * a representation of the IsForcedInstallInformation in the form of a string.
     *
     * @return  a string representation of the object
     */
	public String toString() {
		return super.toString() 
				+ "\n\tmyIsForcedInstall: " + myIsForcedInstall;
	}
}
