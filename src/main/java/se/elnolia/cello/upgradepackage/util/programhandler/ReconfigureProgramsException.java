/*
 * Passes its text to ProgramMO_HandlerException, which labels it with the handler name
 * "ProgramMO_Handler".
 */
package se.elnolia.cello.upgradepackage.util.programhandler;

public class ReconfigureProgramsException extends ProgramMO_HandlerException {

	public ReconfigureProgramsException(String aText) {
		super(aText);
	}

}
