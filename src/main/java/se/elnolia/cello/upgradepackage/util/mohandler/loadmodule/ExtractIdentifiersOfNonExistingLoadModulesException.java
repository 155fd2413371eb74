/*
 * Failure type for extracting identifiers of load modules that do not exist; the caller's text is
 * kept as variable msg under the fixed name ExtractIdentifiersOfNonExistingLoadModules.
 */
package se.elnolia.cello.upgradepackage.util.mohandler.loadmodule;

import se.elnolia.cello.moframework.MoAccessException;

public class ExtractIdentifiersOfNonExistingLoadModulesException extends MoAccessException
{
    public ExtractIdentifiersOfNonExistingLoadModulesException(String aMessage)
    {
        super("ExtractIdentifiersOfNonExistingLoadModules");
        addVariableValue("msg",aMessage);
    }
}
