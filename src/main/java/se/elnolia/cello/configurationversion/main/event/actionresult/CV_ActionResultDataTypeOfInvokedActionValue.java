/*
 * Abstract descriptor of which action was invoked: a number, the action's name and a slogan, all
 * fixed by a subclass.
 */
package se.elnolia.cello.configurationversion.main.event.actionresult;

public abstract class CV_ActionResultDataTypeOfInvokedActionValue
{
    private int    myIdentifier = -1;
    private String myName       = "";
    private String mySlogan     = "";
    
    /**
     * Protected, so only subclasses create values;
     * InvokedActionActivateRobustReconfigurationInformation, for example, passes 6 and
     * "activateRobustReconfiguration".
     */
    protected CV_ActionResultDataTypeOfInvokedActionValue(int aNumber, String aName, String aSlogan)
    {
        myIdentifier = aNumber;
        myName       = aName;
        mySlogan     = aSlogan;
    }

    public int getIdentifier()
    {
        return myIdentifier;
    }

    public String getName()
    {
        return myName;
    }

    public String getSlogan()
    {
        return mySlogan;
    }

    public String toString()
    {
        return
          "\n\tmyIdentifier: " + myIdentifier +
          "\n\tmyName: "       + myName       +
          "\n\tmySlogan: "     + mySlogan;
    }
}
