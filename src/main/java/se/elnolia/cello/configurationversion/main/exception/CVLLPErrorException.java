/*
 * Exception with the fixed message "LLPError" that passes the MO type name and result to
 * addVariableValue under fixed keys.
 */
package se.elnolia.cello.configurationversion.main.exception;

public class CVLLPErrorException extends ConfigurationVersionException {

    public CVLLPErrorException(String moTypeName, String result) {

        super("LLPError");

        addVariableValue("MO typename", moTypeName);

        addVariableValue("result", result);
    }
}
