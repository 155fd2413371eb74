/*
 * Main result with identifier 0 reporting that the action succeeded without warnings.
 */
package se.elnolia.cello.configurationversion.main.event.actionresult;

public class ActionExecuted extends ActionMainResultInformation
{
    public ActionExecuted()
    {
        super(0, "The invoked action has been successfully executed without warnings.");
    }
}
