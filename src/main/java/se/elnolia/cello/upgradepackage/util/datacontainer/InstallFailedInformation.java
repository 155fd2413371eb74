package se.elnolia.cello.upgradepackage.util.datacontainer;

import se.elnolia.cello.su.extsuif.upgradepackage.util.progresshandler.SystemUpgradeEvent;
import se.elnolia.cello.su.extsuif.upgradepackage.util.progresshandler.ValueAVC_Property;
import se.elnolia.cello.upgradepackage.main.event.UpgradePackageProperty;
import se.elnolia.cello.upgradepackage.util.event.EventInformationInterface;

/**
 * SystemUpgradeEvent indicating that installation of the stored upgrades
 * has failed.
 */
public class InstallFailedInformation extends SystemUpgradeEvent implements UpgradePackageProperty, EventInformationInterface {



    /**
     * constructor.
     *
     * @param   aSource identity of the object generating the event
     */
	public InstallFailedInformation(Object aSource) {
		// Only the value is sent, with no attribute/value-change notification.
		super(aSource, ValueAVC_Property.OnlyValue);
	}



    /**
     * get the event id that shall be sent with an upgrade event.
     *
     * @return  an integer describing the event id
     */
	public int getEventId() {
		// Fixed id 106; it must stay distinct from 101 (requested) and 104 (executed).
		return 106;
	}

	
    /**
     * a representation of the InstallFailedInformation in the form of a string.
     *
     * @return  a string representation of the object
     */
	public String toString() {
		// Does not call super.toString, so the source is not part of the output.
		return "\n\tgetEventId: " + getEventId();
	}
}
