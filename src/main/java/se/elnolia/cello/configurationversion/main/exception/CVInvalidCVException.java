/*
 * Exception with the fixed message "InvalidCV" that passes the MO type name and result to
 * addVariableValue under fixed keys.
 */
package se.elnolia.cello.configurationversion.main.exception;

public class CVInvalidCVException extends ConfigurationVersionException {

    public CVInvalidCVException(String moTypeName, String result) {

        super("InvalidCV");

        addVariableValue("MO typename", moTypeName);

        addVariableValue("result", result);
    }
}
