/*
 * Exception with the shared message "ConfigurationVersionError"; the one-argument constructor adds
 * only the result, while the two-argument constructor adds the MO type name first and then the
 * result.
 */
package se.elnolia.cello.configurationversion.main.exception;

public class CV_ArmamentInformationException extends ConfigurationVersionException {

    public CV_ArmamentInformationException(String result) {
        super("ConfigurationVersionError");
        addVariableValue("result", result);
    }

    public CV_ArmamentInformationException(String moTypeName, String result) {

        super("ConfigurationVersionError");

        addVariableValue("MO typename", moTypeName);

        addVariableValue("result", result);
    }
}
