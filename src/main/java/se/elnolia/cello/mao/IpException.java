/*
 * Signals a general IP error, such as an out-of-range network prefix, with a message.
 */
package se.elnolia.cello.mao;

import se.elnolia.cello.moframework.MoAccessException;

public class IpException extends MoAccessException {
   public IpException(String message) {
        super("Ip");
        addVariableValue("msg",message);
    }
}
