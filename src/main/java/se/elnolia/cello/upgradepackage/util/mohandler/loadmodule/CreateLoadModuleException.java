/*
 * Signals a failure to create a load module; the caller's text is stored as variable msg on a
 * MoAccessException named CreateLoadModule.
 */
package se.elnolia.cello.upgradepackage.util.mohandler.loadmodule;

import se.elnolia.cello.moframework.MoAccessException;

public class CreateLoadModuleException extends MoAccessException
{
    public CreateLoadModuleException(String aMessage)
    {
        super("CreateLoadModule");
        addVariableValue("msg",aMessage);
    }
}
