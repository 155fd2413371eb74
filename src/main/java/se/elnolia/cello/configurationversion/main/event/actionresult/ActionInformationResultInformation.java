/*
 * Abstract base for every additional result information, holding an identifier and a slogan fixed
 * at construction; the subclass, not the number, decides which bucket ActionAdditionalResultDatas
 * uses.
 */
package se.elnolia.cello.configurationversion.main.event.actionresult;

public abstract class ActionInformationResultInformation
{
	private int    myIdentifier = -1;
    private String mySlogan     = null;
    
    public ActionInformationResultInformation(int anIdentifier, String aSlogan)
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
