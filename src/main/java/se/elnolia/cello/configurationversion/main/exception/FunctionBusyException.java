/*
 * Configuration-version exception whose message is the caller's text, passed through unchanged.
 */
package se.elnolia.cello.configurationversion.main.exception;

public class FunctionBusyException extends ConfigurationVersionException {

    public FunctionBusyException(String errMsg) {
        super(errMsg);
    }
}
