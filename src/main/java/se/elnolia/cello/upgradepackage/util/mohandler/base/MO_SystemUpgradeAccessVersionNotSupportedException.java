/*
 * An MO_HandlerException subtype that adds no state; it passes the handler name and message to the
 * superclass unchanged.
 */
package se.elnolia.cello.upgradepackage.util.mohandler.base;

import se.elnolia.cello.managedelement.meaccess.MO_HandlerException;

public class MO_SystemUpgradeAccessVersionNotSupportedException extends MO_HandlerException {

	public MO_SystemUpgradeAccessVersionNotSupportedException( String aMO_Handler, String message) {
		super(aMO_Handler, message);
	}

}
