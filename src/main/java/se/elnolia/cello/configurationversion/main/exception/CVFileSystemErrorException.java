/*
 * Exception with the fixed message "ConfigurationVersionFileSystemError" that passes the MO type
 * name and result to addVariableValue.
 */
package se.elnolia.cello.configurationversion.main.exception;

public class CVFileSystemErrorException extends ConfigurationVersionException {

    public CVFileSystemErrorException(String moTypeName, String result) {

        super("ConfigurationVersionFileSystemError");

        addVariableValue("MO typename", moTypeName);

        addVariableValue("result", result);
    }
}
