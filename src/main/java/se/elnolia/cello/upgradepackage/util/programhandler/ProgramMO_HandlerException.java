package se.elnolia.cello.upgradepackage.util.programhandler;

import se.elnolia.cello.managedelement.meaccess.MO_HandlerException;

/**
 * This exception may be thrown by a MO_Handler for an MO_Class, holding a Program MO.
 * i.e. a ProgramMO_Handler. 
 */
public class ProgramMO_HandlerException extends MO_HandlerException {

	/**
	 * Set explicitly so the serial form does not shift when the class changes.
	 */
	private static final long serialVersionUID = 1L;

	/**
     * Constructor.
     * <p>
     * @param aText The text that will be included in the exception information.
     */
    public ProgramMO_HandlerException(String aText) {
        // Every instance carries the same handler name, so callers tell subclasses apart by type,
        // not by that name.
        super("ProgramMO_Handler", aText);
    }
}
