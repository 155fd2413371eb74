/*
 * Exception sharing the message "ConfigurationVersionError" with CVErrorException and
 * CV_ArmamentInformationException, so only its type tells them apart.
 */
package se.elnolia.cello.configurationversion.main.exception;

public class CVDBErrorException extends ConfigurationVersionException {

    public CVDBErrorException(String moTypeName, String result) {

        super("ConfigurationVersionError");

        addVariableValue("MO typename", moTypeName);

        addVariableValue("result", result);
    }
}
