package se.elnolia.cello.upgradepackage.upgrade;

import se.elnolia.cello.moframework.MoAccessException;

/**
 * An exception for the <code>WebserverLMsHelper</code> handling in the upgrade process.
 */
public class WebserverLMsHelperException extends MoAccessException {

    /**
     * Constructor.
     *
     * @param aMessage The message.
     */
    public WebserverLMsHelperException(final String aMessage) {
        // The message is passed unchanged to MoAccessException; this type only marks where the
        // failure came from.
        super(aMessage);
    }
} // End public class WebserverLMsHelperException
