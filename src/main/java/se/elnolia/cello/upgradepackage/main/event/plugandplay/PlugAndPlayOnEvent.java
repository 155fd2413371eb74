/*
 * Reports whether plug and play is on as an upgrade event: both constructors end in the
 * three-argument one, the shorter passing ValueAndAVC, and toString appends the flag after the
 * inherited description.
 */
package se.elnolia.cello.upgradepackage.main.event.plugandplay;

import se.elnolia.cello.su.extsuif.upgradepackage.util.progresshandler.SystemUpgradeEvent;
import se.elnolia.cello.su.extsuif.upgradepackage.util.progresshandler.ValueAVC_Property;

public class PlugAndPlayOnEvent extends SystemUpgradeEvent {
	public boolean isPlugAndPlayOn = false;

	public PlugAndPlayOnEvent(Object source, boolean isPlugAndPlayOn, ValueAVC_Property valueAVC_Property) {
		super(source, valueAVC_Property);
		this.isPlugAndPlayOn = isPlugAndPlayOn;
	}

	public PlugAndPlayOnEvent(Object source, boolean isPlugAndPlayOn) {
		this(source, isPlugAndPlayOn, ValueAVC_Property.ValueAndAVC);
	}

	public String toString() {
		return super.toString() + "\n\tisPlugAndPlayOn: " + isPlugAndPlayOn;
	}
}
