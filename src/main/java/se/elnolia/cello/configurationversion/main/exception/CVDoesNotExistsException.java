/*
 * Exception with the fixed message "ConfigurationVersionDoesNotExists" that passes the MO type
 * name and result to addVariableValue under fixed keys.
 */
package se.elnolia.cello.configurationversion.main.exception;

public class CVDoesNotExistsException extends ConfigurationVersionException {

    public CVDoesNotExistsException(String moTypeName, String result) {

        super("ConfigurationVersionDoesNotExists");

        addVariableValue("MO typename", moTypeName);

        addVariableValue("result", result);
    }
}
