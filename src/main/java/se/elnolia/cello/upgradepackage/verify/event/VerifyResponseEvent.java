package se.elnolia.cello.upgradepackage.verify.event;

import se.elnolia.cello.su.extsuif.upgradepackage.util.progresshandler.SystemUpgradeEvent;
import se.elnolia.cello.su.extsuif.upgradepackage.util.progresshandler.ValueAVC_Property;

/**
 * Base event for sub-events from Verify phase.
 */
public class VerifyResponseEvent extends SystemUpgradeEvent
{

	/**
	 * Constructor.
	 * @param source Refrence to owner of this event.
	 */
	public VerifyResponseEvent(Object source)
	{
		// Every verify response event is raised with ValueAVC_Property.ValueAndAVC. Subclasses
		// such as VerifyRejectedEvent cannot choose another value.
		super(source,ValueAVC_Property.ValueAndAVC);
	}

}
