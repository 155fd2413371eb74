package se.elnolia.cello.upgradepackage.util.datacontainer;

import se.elnolia.cello.su.extsuif.upgradepackage.util.progresshandler.SystemUpgradeEvent;
import se.elnolia.cello.su.extsuif.upgradepackage.util.progresshandler.ValueAVC_Property;
import se.elnolia.cello.upgradepackage.main.event.UpgradePackageProperty;
import se.elnolia.cello.upgradepackage.util.event.EventInformationInterface;

/**
 * SystemUpgradeEvent indicating that an install of the involved upgrades
 * has been requested.
 */
public class InstallRequestedInformation extends SystemUpgradeEvent implements UpgradePackageProperty, EventInformationInterface {




    /**
     * constructor.
     *
     * @param   aSource Source object for the system upgrade event
     */
	public InstallRequestedInformation(Object aSource) {
		// Only the value is sent, with no attribute/value-change notification.
		super(aSource, ValueAVC_Property.OnlyValue);
	}




    /**
     * get the event id that shall be sent with an upgrade event.
     *
     * @return  an integer describing the event id
     */
	public int getEventId() {
		// Fixed id 101, the first of the install ids 101, 104 and 106.
		return 101;
	}

	
    /**
     * a representation of the InstallRequestedInformation in the form of a string.
     *
     * @return  a string representation of the object
     */
	public String toString() {
		// Does not call super.toString, so the source is not part of the output.
		return "\n\tgetEventId: " + getEventId();
	}
}
