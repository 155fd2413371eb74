/*
 * Exception with the fixed message "ActivityLogFilePathError" that passes the MO type name and
 * result to addVariableValue under fixed keys.
 */
package se.elnolia.cello.configurationversion.main.exception;

public class CVActivityLogFilePathErrorException extends ConfigurationVersionException {

    public CVActivityLogFilePathErrorException(String moTypeName, String result) {

        super("ActivityLogFilePathError");

        addVariableValue("MO typename", moTypeName);

        addVariableValue("result", result);
    }
}
