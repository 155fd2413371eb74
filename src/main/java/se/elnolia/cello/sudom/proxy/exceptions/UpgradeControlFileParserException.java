package se.elnolia.cello.sudom.proxy.exceptions;

import se.elnolia.cello.su.extsuif.upgradepackage.main.exception.UpgradeControlFileException;
import se.elnolia.cello.su.extsuif.upgradepackage.trace.exceptions.IsNotWrappableException;

/**
 * UpgradeControlFileParserException is the base class that all other
 * Exceptions in the SUDOM DocumentObjectLayer Parser should inherit from.
 */
public class UpgradeControlFileParserException extends
        UpgradeControlFileException implements IsNotWrappableException {

    /**
     * Implementing IsNotWrappableException marks it as not to be wrapped, and it derives from
     * UpgradeControlFileException rather than the proxy base.
     */
    public UpgradeControlFileParserException(String theDetailedMessage) {
        super(theDetailedMessage);
    }
}
