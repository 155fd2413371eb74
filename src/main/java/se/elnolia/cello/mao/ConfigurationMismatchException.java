package se.elnolia.cello.mao;

import se.elnolia.cello.moframework.MoAccessException;

/**
 * MoAccessException indicating a configuration mismatch.
 * Possible variables are:
 * <ul>
 * <li>MoType (if available)</li>
 * <li>Attribute (if available)</li>
 * <li>msg : error message</li>
 * </ul>
 * 
 */
public class ConfigurationMismatchException extends MoAccessException {

    public ConfigurationMismatchException(final String msg) {
        // All constructors use the same "ConfigurationMismatch" key; the details go only into
        // named variables.
        super("ConfigurationMismatch");
        this.addVariableValue("msg", msg);
    }

    public ConfigurationMismatchException(final String msg, final String typeName) {
        super("ConfigurationMismatch");
        this.addVariableValue("msg", msg);
        this.addVariableValue("MoType", typeName);
    }

    public ConfigurationMismatchException(final String msg, final String typeName, final String attr) {
        super("ConfigurationMismatch");
        this.addVariableValue("msg", msg);
        this.addVariableValue("MoType", typeName);
        this.addVariableValue("Attribute", attr);
    }

}
