package se.elnolia.cello.configurationversion.service;

import se.elnolia.cello.configurationversion.main.exception.ConfigurationVersionException;

/**
 * Raised by the status observer when a listener is added after the observation thread has
 * finished.
 */
public class CelloConfigurationServiceException extends ConfigurationVersionException{


    /**
     * Exception thrown when an interaction with the Cello configuration service observer is not possible.<br>
     *
     * @param aDescription
     *        A description of why the exception has been throwed.
     *
    */
    public CelloConfigurationServiceException(String aDescription)
    {
        super(aDescription);
    }

}
