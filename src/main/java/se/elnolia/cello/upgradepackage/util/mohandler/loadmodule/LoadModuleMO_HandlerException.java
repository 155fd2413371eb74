package se.elnolia.cello.upgradepackage.util.mohandler.loadmodule;

import se.elnolia.cello.moframework.MoAccessException;

/**
 * General load module handler failure. The caller's text is stored as "msg" under the name
 * "LoadModuleMO_Handler".
 */
public class LoadModuleMO_HandlerException extends MoAccessException
{
    /**
     * The constructor.
     * @param aMessage String with information regarding what is wrong.
     */
    public LoadModuleMO_HandlerException(String aMessage)
    {
        super("LoadModuleMO_Handler");
        addVariableValue("msg",aMessage);
    }
}
