package se.elnolia.cello.upgradepackage.install.event;

import java.util.EventObject;

/**
 * This class is used to inform the Installer module about the response from the
 * command executor for the Cancel Operation request. It extends EventObject
 * class
 */

public class CancelInstallResponseEvent extends EventObject {
	/**
	 * Constructor of CancelInstallResponseEvent class taking source of Event.
	 *
	 * @param source
	 *            Object source of Event.
	 */
	public CancelInstallResponseEvent(Object source) {
		// Base type for both confirmed and rejected cancel responses, so listeners can match
		// either by this type.
		super(source);
	}
}
