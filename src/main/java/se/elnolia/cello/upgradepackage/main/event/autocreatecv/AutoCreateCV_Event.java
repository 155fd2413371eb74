/*
 * Carries one on/off flag for automatic CV creation in an upgrade event; the short constructor
 * delegates to the full one with ValueAndAVC, and toString adds the flag on a new tab-indented
 * line after the parent's text.
 */
package se.elnolia.cello.upgradepackage.main.event.autocreatecv;

import se.elnolia.cello.su.extsuif.upgradepackage.util.progresshandler.SystemUpgradeEvent;
import se.elnolia.cello.su.extsuif.upgradepackage.util.progresshandler.ValueAVC_Property;

public class AutoCreateCV_Event extends SystemUpgradeEvent {
	public boolean isAutoCreateCV_On = false;

	public AutoCreateCV_Event(Object source, boolean isAutoCreateCV_On, ValueAVC_Property valueAVC_Property) {
		super(source, valueAVC_Property);
		this.isAutoCreateCV_On = isAutoCreateCV_On;
	}

	public AutoCreateCV_Event(Object source, boolean isAutoCreateCV_On) {
		this(source, isAutoCreateCV_On, ValueAVC_Property.ValueAndAVC);
	}

	public String toString() {
		return super.toString() + "\n\tisAutoCreateCV_On: " + isAutoCreateCV_On;
	}
}
