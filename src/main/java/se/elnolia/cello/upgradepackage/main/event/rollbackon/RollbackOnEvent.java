/*
 * Holds whether rollback is on in an upgrade event; the two-argument constructor forwards to the
 * three-argument one with ValueAndAVC, and toString adds the flag as an indented line after the
 * parent's output.
 */
package se.elnolia.cello.upgradepackage.main.event.rollbackon;

import se.elnolia.cello.su.extsuif.upgradepackage.util.progresshandler.SystemUpgradeEvent;
import se.elnolia.cello.su.extsuif.upgradepackage.util.progresshandler.ValueAVC_Property;

public class RollbackOnEvent extends SystemUpgradeEvent {
	public boolean isRollbackOn = false;

	public RollbackOnEvent(Object source, boolean isRollbackOn, ValueAVC_Property valueAVC_Property) {
		super(source, valueAVC_Property);
		this.isRollbackOn = isRollbackOn;
	}

	public RollbackOnEvent(Object source, boolean isRollbackOn) {
		this(source, isRollbackOn, ValueAVC_Property.ValueAndAVC);
	}

	public String toString() {
		return super.toString() + "\n\tisRollbackOn: " + isRollbackOn;
	}
}
