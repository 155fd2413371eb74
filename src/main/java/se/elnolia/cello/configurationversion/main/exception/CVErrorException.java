/*
 * Exception with the generic message "ConfigurationVersionError" that passes the MO type name and
 * result to addVariableValue under fixed keys.
 */
package se.elnolia.cello.configurationversion.main.exception;

public class CVErrorException extends ConfigurationVersionException {

    public CVErrorException(String moTypeName, String result) {

        super("ConfigurationVersionError");

        addVariableValue("MO typename", moTypeName);

        addVariableValue("result", result);
    }
}
