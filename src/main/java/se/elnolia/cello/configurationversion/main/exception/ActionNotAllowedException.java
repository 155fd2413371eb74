/*
 * Configuration-version exception whose message is the caller's text, passed through unchanged.
 */
package se.elnolia.cello.configurationversion.main.exception;

public class ActionNotAllowedException extends ConfigurationVersionException {

    public ActionNotAllowedException(String errMsg) {
        super(errMsg);
    }
}
