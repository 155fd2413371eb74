/*
 * Main result with identifier 2 reporting that the invoked action failed.
 */
package se.elnolia.cello.configurationversion.main.event.actionresult;

public class ActionExecutionFailed extends ActionMainResultInformation
{
    public ActionExecutionFailed()
    {
        super(2, "The execution of invoked action failed.");
    }
}
