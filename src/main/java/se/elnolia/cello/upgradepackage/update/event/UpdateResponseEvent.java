package se.elnolia.cello.upgradepackage.update.event;

import java.util.EventObject;

/**
 * Common base for the confirmed and rejected replies; listeners can check the subclass type to
 * tell the outcome.
 */
public class UpdateResponseEvent extends EventObject {

	/**
	 * Constructor
	 * @param aSource - Source that has created this notification
	 */
	public UpdateResponseEvent(Object aSource)
	{
		// EventObject rejects a null source.
		super(aSource);
	}
}
