package se.elnolia.cello.upgradepackage.util.datacontainer;

import se.elnolia.cello.su.extsuif.upgradepackage.util.progresshandler.SystemUpgradeEvent;
import se.elnolia.cello.su.extsuif.upgradepackage.util.progresshandler.ValueAVC_Property;
import se.elnolia.cello.upgradepackage.main.event.UpgradePackageProperty;
import se.elnolia.cello.upgradepackage.util.event.EventInformationInterface;

/**
 * SystemUpgradeEvent indication that installation of the involved
 * upgrades has been successfully completed.
 */
public class InstallExecutedInformation extends SystemUpgradeEvent implements UpgradePackageProperty, EventInformationInterface {




    /**
     * constructor.
     *
     * @param   aSource Source object for the system upgrade event class
     */
	public InstallExecutedInformation(Object aSource) {
		// Only the value is sent, with no attribute/value-change notification.
		super(aSource, ValueAVC_Property.OnlyValue);
	}



    /**
     * get the event id that shall be sent with an upgrade event.
     *
     * @return  an integer describing the event id
     */
	public int getEventId() {
		// Fixed id 104, shared by every instance; successful install is 104, failure 106 and
		// request 101.
		return 104;
	}

	
	
    /**
     * a representation of the InstallExecutedInformation in the form of a string.
     *
     * @return  a string representation of the object
     */
	public String toString() {
		// Does not call super.toString, so the source is not part of the output.
		return "\n\tgetEventId: " + getEventId();
	}

}
