/*
 * Base for most of the configuration-version exceptions, a MoAccessException whose second
 * constructor also keeps an earlier MoAccessException in a public field.
 */
package se.elnolia.cello.configurationversion.main.exception;

import se.elnolia.cello.moframework.MoAccessException;

public class ConfigurationVersionException extends MoAccessException {

    /**
     * Stays null unless the two-argument constructor is used; super receives only the message, so
     * this exception is not set as the cause.
     */
    public MoAccessException originalMoAccessException = null;

    public ConfigurationVersionException(String errMsg) {
        super(errMsg);
    }

    public ConfigurationVersionException(String errMsg, MoAccessException originalMoAccessException) {
        super(errMsg);
        this.originalMoAccessException = originalMoAccessException;
    }
}
