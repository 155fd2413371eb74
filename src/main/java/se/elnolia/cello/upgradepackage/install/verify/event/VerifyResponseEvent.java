package se.elnolia.cello.upgradepackage.install.verify.event;

import java.util.EventObject;

/**
 * Description: </br>
 * Parent class for the verify response events.</br>
 */
public class VerifyResponseEvent extends EventObject {

	/**
	 * The constructor with the object that fire this event.
	 * 
	 * @param from
	 *            the object that fire this event.
	 */
	public VerifyResponseEvent(Object from) {

		// EventObject rejects a null source with IllegalArgumentException, so every subclass needs
		// a non-null "from".
		super(from);
	}
}
