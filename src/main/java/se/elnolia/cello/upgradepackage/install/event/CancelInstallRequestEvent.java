package se.elnolia.cello.upgradepackage.install.event;

import java.util.EventObject;

/**
 * This class is used to inform the command executer to send Cancel Operation
 * request. It extends EventObject class
 */

public class CancelInstallRequestEvent extends EventObject {

	/**
	 * Constructor of CancelInstallRequestEvent class taking source of Event.
	 *
	 * @param source
	 *            Object source of Event.
	 */
	public CancelInstallRequestEvent(Object source) {
		// Carries only the source; the request is identified by its class alone.
		super(source);
	}
}
