/*
 * Exception with the fixed message "CV_MaxNumberOfInstancesExists" that passes the MO type name
 * and result to addVariableValue under fixed keys.
 */
package se.elnolia.cello.configurationversion.main.exception;

public class CV_MaxNumberOfInstancesExistsException extends ConfigurationVersionException {

    public CV_MaxNumberOfInstancesExistsException(String moTypeName, String result) {

        super("CV_MaxNumberOfInstancesExists");

        addVariableValue("MO typename", moTypeName);

        addVariableValue("result", result);
    }
}
