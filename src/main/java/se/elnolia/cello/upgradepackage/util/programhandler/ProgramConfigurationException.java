/*
 * Subtype of ReconfigureProgramsException that passes its text straight up the chain.
 */
package se.elnolia.cello.upgradepackage.util.programhandler;

public class ProgramConfigurationException extends
		ReconfigureProgramsException {

	public ProgramConfigurationException(String aText) {
		super(aText);
	}
}
