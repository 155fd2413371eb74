/*
 * Event carrying the current progress count as an int, marked ValueAVC_Property.OnlyValue for the
 * superclass. getValue and toString report the constructor argument unchanged.
 */
package se.elnolia.cello.upgradepackage.util.datacontainer;

import se.elnolia.cello.su.extsuif.upgradepackage.util.progresshandler.SystemUpgradeEvent;
import se.elnolia.cello.su.extsuif.upgradepackage.util.progresshandler.ValueAVC_Property;
import se.elnolia.cello.upgradepackage.main.event.UpgradePackageProperty;

public class CurrentProgressCount extends SystemUpgradeEvent implements UpgradePackageProperty {

	private int		myCurrentProgressCount	= -1;
	
	public CurrentProgressCount( Object	aRequester, int aCurrentProgressCount) {
		super( aRequester, ValueAVC_Property.OnlyValue);
		
		myCurrentProgressCount	= aCurrentProgressCount;
	}

	public int getValue() {
		return myCurrentProgressCount;
	}

	public String toString() {
		return super.toString() + 
			"\n\tmyCurrentProgressCount: " + myCurrentProgressCount;
	}
}
