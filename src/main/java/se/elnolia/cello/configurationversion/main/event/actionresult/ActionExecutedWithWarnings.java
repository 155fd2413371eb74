/*
 * Main result with identifier 1 reporting that the action succeeded but produced warnings.
 */
package se.elnolia.cello.configurationversion.main.event.actionresult;

public class ActionExecutedWithWarnings extends ActionMainResultInformation
{
    public ActionExecutedWithWarnings()
    {
        super(1, "The action has been successfully executed but warnings were generated.");
    }
}
