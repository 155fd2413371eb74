/*
 * Exception with the fixed message "ConfigurationVersionAlreadyExists" that passes the MO type
 * name and result to addVariableValue under fixed keys.
 */
package se.elnolia.cello.configurationversion.main.exception;

public class CVAlreadyExistsException extends ConfigurationVersionException {

    public CVAlreadyExistsException(String moTypeName, String result) {

        super("ConfigurationVersionAlreadyExists");

        addVariableValue("MO typename", moTypeName);

        addVariableValue("result", result);
    }
}
