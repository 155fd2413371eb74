package se.elnolia.cello.configurationversion.util.handler;

import se.elnolia.cello.configurationversion.main.exception.ConfigurationVersionException;

/**
 * Custom exception for SoftwareInformationHandler class.
 * 
 */
public class SoftwareInformationHandlerException extends ConfigurationVersionException {

    /**
     * Constructor for this class.
     * 
     * @param message
     *            textual message of the exception. Any details helpful to the user shall be added
     */
    public SoftwareInformationHandlerException(final String message) {
        // Carries only a message; no cause is attached, so any underlying exception must be
        // described in the message text itself.
        super(message);
    }

}
