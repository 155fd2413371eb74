/*
 * Exception with the fixed message "CountdownActivationIllegal"; unlike its siblings, it stores
 * the result text under the key "Message" rather than "result".
 */
package se.elnolia.cello.configurationversion.main.exception;

public class CountdownActivationIllegalException extends ConfigurationVersionException {

    public CountdownActivationIllegalException(String moTypeName, String result) {

        super("CountdownActivationIllegal");

        addVariableValue("MO typename", moTypeName);

        addVariableValue("Message", result);
    }
}
