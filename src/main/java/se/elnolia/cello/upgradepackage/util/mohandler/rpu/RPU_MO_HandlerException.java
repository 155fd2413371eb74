package se.elnolia.cello.upgradepackage.util.mohandler.rpu;

import se.elnolia.cello.managedelement.meaccess.MO_HandlerException;

/**
 * MO_HandlerException exclusively related to the MO handling of RPUs.
 *
 */
public class RPU_MO_HandlerException extends MO_HandlerException {

	private static final long serialVersionUID = 1L;

	/**
	 * Constructor.
	 * 
	 * @param aMsg error message.
	 */
	public RPU_MO_HandlerException(final String aMsg) {
		// Every exception of this type carries the fixed source name "RPU_MO_Handler", so callers
		// only supply the message text.
		super("RPU_MO_Handler", aMsg);
	}
}
