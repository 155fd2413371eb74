/*
 * Configuration-version exception whose message is the caller's text, passed through unchanged.
 */
package se.elnolia.cello.configurationversion.main.exception;

public class UnexpectedXML_FileContentException extends ConfigurationVersionException {

    public UnexpectedXML_FileContentException(String errMsg) {
        super(errMsg);
    }
}
