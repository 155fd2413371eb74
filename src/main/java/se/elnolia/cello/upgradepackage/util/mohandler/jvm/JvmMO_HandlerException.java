/*
 * Reports JVM handler failures as a MoAccessException under a fixed name, with the caller's text
 * attached as variable msg.
 */
package se.elnolia.cello.upgradepackage.util.mohandler.jvm;

import se.elnolia.cello.moframework.MoAccessException;

public class JvmMO_HandlerException extends MoAccessException
{
    /**
     *
     * @param aMessage String
     */
    public JvmMO_HandlerException(String aMessage)
    {
        super("JvmMO_Handler");
        addVariableValue("msg",aMessage);
    }
}
