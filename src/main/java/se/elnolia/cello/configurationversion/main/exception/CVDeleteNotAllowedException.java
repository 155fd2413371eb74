/*
 * Exception with the fixed message "ConfigurationVersionDeleteNotAllowed" that passes the MO type
 * name and result to addVariableValue under fixed keys.
 */
package se.elnolia.cello.configurationversion.main.exception;

public class CVDeleteNotAllowedException extends ConfigurationVersionException {

    public CVDeleteNotAllowedException(String moTypeName, String result) {

        super("ConfigurationVersionDeleteNotAllowed");

        addVariableValue("MO typename", moTypeName);

        addVariableValue("result", result);
    }
}
