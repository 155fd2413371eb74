/*
 * Exception with the fixed message "FormatError" that passes the MO type name and result to
 * addVariableValue under fixed keys.
 */
package se.elnolia.cello.configurationversion.main.exception;

public class CVFormatErrorException extends ConfigurationVersionException {

    public CVFormatErrorException(String moTypeName, String result) {

        super("FormatError");

        addVariableValue("MO typename", moTypeName);

        addVariableValue("result", result);
    }
}
