/*
 * Abstract overall outcome of an action, separate from the additional-information hierarchy: an
 * identifier plus slogan fixed by subclasses such as ActionExecuted (0),
 * ActionExecutedWithWarnings (1) and ActionExecutionFailed (2).
 */
package se.elnolia.cello.configurationversion.main.event.actionresult;

public abstract class ActionMainResultInformation
{
    private int    myIdentifier = -1;
    private String mySlogan     = null;

    public ActionMainResultInformation(int anIdentifier, String aSlogan)
    {
        myIdentifier = anIdentifier;
        mySlogan     = aSlogan;
    }

    public int getIdentifier()
    {
        return myIdentifier;
    }

    public String getSlogan()
    {
        return mySlogan;
    }

    public String toString()
    {
        return
            "\n\tmyIdentifier: " + myIdentifier +
            "\n\tmySlogan: "     + mySlogan;
    }
}
