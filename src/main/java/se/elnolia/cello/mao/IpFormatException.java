package se.elnolia.cello.mao;

import se.elnolia.cello.moframework.MoAccessException;

/**
 * Thrown when an IP address does not have a valid format.
 */
public class IpFormatException extends MoAccessException {
    
    private static final long serialVersionUID = 1L;

    /**
     * message should already name the offending address; it is the only detail recorded.
     */
    public IpFormatException(String message) {
        super("IpFormat");
        addVariableValue("msg",message);
    }
}
