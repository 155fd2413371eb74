/*
 * Announces the total number of progress steps as an upgrade event that also implements
 * UpgradePackageProperty, whose toString requirement is met by the override here.
 */
package se.elnolia.cello.upgradepackage.main.event.progresstotal;

import se.elnolia.cello.su.extsuif.upgradepackage.util.progresshandler.SystemUpgradeEvent;
import se.elnolia.cello.su.extsuif.upgradepackage.util.progresshandler.ValueAVC_Property;
import se.elnolia.cello.upgradepackage.main.event.UpgradePackageProperty;

public class ProgressTotalEvent extends SystemUpgradeEvent implements UpgradePackageProperty {
	/**
	 * Both constructors overwrite the -1, so the field holds whatever count the caller passed,
	 * negative or zero included.
	 */
	public int totalSteps = -1;

	public ProgressTotalEvent(Object source, int totalSteps, ValueAVC_Property valueAVC_Property) {
		super(source, valueAVC_Property);
		this.totalSteps = totalSteps;
	}

	public ProgressTotalEvent(Object source, int totalSteps) {
		this(source, totalSteps, ValueAVC_Property.ValueAndAVC);
	}

	public String toString() {
		return super.toString() + "\n\ttotalSteps: " + totalSteps;
	}
}
