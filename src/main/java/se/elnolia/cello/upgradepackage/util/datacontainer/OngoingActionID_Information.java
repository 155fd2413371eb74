package se.elnolia.cello.upgradepackage.util.datacontainer;

import se.elnolia.cello.su.extsuif.upgradepackage.util.progresshandler.SystemUpgradeEvent;
import se.elnolia.cello.su.extsuif.upgradepackage.util.progresshandler.ValueAVC_Property;
import se.elnolia.cello.upgradepackage.main.event.UpgradePackageProperty;

/**
 * class for remembering ongoing action ID information.
 */
public class OngoingActionID_Information extends SystemUpgradeEvent implements UpgradePackageProperty {

	/**
	 * The identity of the ongoing action.
	 */
	private int myOngoingActionID = -1;
	
	
	

    /**
     * constructor.
     *
     * @param   aSource Source object for the system upgrade event
     * @param   anOngoingActionID Identity of the ongoing action
     */
	public OngoingActionID_Information(Object aSource, int anOngoingActionID) {
		// Only the value is sent, with no attribute/value-change notification.
		super(aSource, ValueAVC_Property.OnlyValue);
		// The id is stored as given; nothing checks its range, and -1 is only the default before
		// construction.
		myOngoingActionID = anOngoingActionID;
	}


    /**
     * get the ongoing action information.
     *
     * @return  the ongoing action identity
     */
	public int getValue() {
		// This is the value the event carries.
		return myOngoingActionID;
	}


    /**
     * a representation of the OngoingActionID_Information in the form of a string.
     *
     * @return  a string representation of the object
     */
	public String toString() {
		return super.toString() 
				+ "\n\tmyOngoingActionID: " + myOngoingActionID;
	}
}
