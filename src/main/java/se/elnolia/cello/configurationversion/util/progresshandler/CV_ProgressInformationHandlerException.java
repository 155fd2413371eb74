/*
 * Message-only ConfigurationVersionException subtype that addPropertyChangeListener throws when
 * adding a listener fails.
 */
package se.elnolia.cello.configurationversion.util.progresshandler;

import se.elnolia.cello.configurationversion.main.exception.ConfigurationVersionException;

public class CV_ProgressInformationHandlerException extends ConfigurationVersionException {

    public CV_ProgressInformationHandlerException(String aMessage) {
        super(aMessage);
    }
    

}
