package se.elnolia.cello.configurationversion.restore;

/**
 * Thrown when a restore participator fails.
 * 
 */
public class RestoreParticipatorException extends Exception {

	/**
	 * Constructor.<br>
	 * 
	 * @param exception The exception message
	 */
	public RestoreParticipatorException(String exception){
		// Extends Exception directly, so catches for ConfigurationVersionException do not handle
		// it.
		super(exception);
	}    
}
