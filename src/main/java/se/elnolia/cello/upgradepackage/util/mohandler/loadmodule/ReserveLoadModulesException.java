/*
 * Failure type for load module reservation; the caller's text goes into variable msg of a
 * MoAccessException named ReserveLoadModules.
 */
package se.elnolia.cello.upgradepackage.util.mohandler.loadmodule;

import se.elnolia.cello.moframework.MoAccessException;

public class ReserveLoadModulesException  extends MoAccessException
{
    public ReserveLoadModulesException(String aMessage)
    {
        super("ReserveLoadModules");
        addVariableValue("msg",aMessage);
    }
}
