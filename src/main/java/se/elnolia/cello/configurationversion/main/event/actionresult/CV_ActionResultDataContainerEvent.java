/*
 * Progress event that carries one finished action's outcome to listeners: the type of invoked
 * action, the main result, the additional result data and two text fields. The constructor sets
 * all fields once. The only later change is appending additional data, which goes straight into
 * the ActionAdditionalResultDatas object passed in, so anyone else holding that object sees the
 * new entries too.
 */
package se.elnolia.cello.configurationversion.main.event.actionresult;

import se.elnolia.cello.configurationversion.util.progresshandler.ConfigurationVersionEvent;

/**
 * Event carrying the result of an action. <br>
 * This object contains the type of the invoked action, one ActionMainResultInformation object, one
 * ActionAdditionalResultDatas object, the name of the CV that the action was invoked on and a path
 * to detailed information. A missing CV name or path is stored as the text "null".
 */
public class CV_ActionResultDataContainerEvent extends ConfigurationVersionEvent
{
    /**
     * These initial values are always replaced in the constructor, so after construction these two
     * fields are never null.
     */
    private String                                   myPathToDetailedInformation = "";
    private String                                   myCV_Name                   = "";
    private CV_ActionResultDataTypeOfInvokedActionValue myTypeOfInvokedAction       = null;
    private ActionMainResultInformation              myActionMainResultInformation = null;
    private ActionAdditionalResultDatas               myActionAdditionalResultDatas = null;


    public CV_ActionResultDataContainerEvent(Object                                   sourceOfEvent,
                           CV_ActionResultDataTypeOfInvokedActionValue aTypeOfInvokedAction,
        	               ActionMainResultInformation              aMainResultInformation,
        	               ActionAdditionalResultDatas               anAdditionalResultDatas,
        	               String                                   aCV_Name,
        	               String                                   aPathToDetailedInformation )
    {
        super(sourceOfEvent);

        myTypeOfInvokedAction         = aTypeOfInvokedAction;
        myActionMainResultInformation = aMainResultInformation;
        myActionAdditionalResultDatas = anAdditionalResultDatas;

        // Example: passing a null CV name makes getCV_Name return the four-character text "null",
        // not a null reference, so callers can print or compare it without a null check.
        if ( aCV_Name != null )
        {
            myCV_Name = aCV_Name;
        }
        else
        {
            myCV_Name = "null";
        }
    
        if ( aPathToDetailedInformation != null )
        {
            myPathToDetailedInformation = aPathToDetailedInformation;
        }
        else
        {
            myPathToDetailedInformation = "null";
        }

    }

    /**
     * Returns the same field as getMainResultInformation; either may be used.
     */
    public ActionMainResultInformation getMyActionMainResultInformation()
    {
    	return myActionMainResultInformation;
    }
    
    /**
     * Delegates to ActionAdditionalResultDatas.add, which picks the bucket and counter; if the
     * constructor received a null container, this throws NullPointerException.
     */
    public void addActionAdditionalResultData(ActionAdditionalResultData anActionAdditionalResultData)
    {

        myActionAdditionalResultDatas.add(anActionAdditionalResultData);
    }

    public ActionAdditionalResultDatas getActionAdditionalResultDatas()
    {
        return myActionAdditionalResultDatas;
    }

    public String getCV_Name()
    {
        return myCV_Name;
    }

    public ActionMainResultInformation getMainResultInformation()
    {
        return myActionMainResultInformation;
    }

    public String getPathToDetailedInformation()
    {
        return myPathToDetailedInformation;
    }

    public CV_ActionResultDataTypeOfInvokedActionValue getTypeOfInvokedAction()
    {
        return myTypeOfInvokedAction;
    }
    
    public String toString()
    {
        // The nested objects print through their own toString, so the additional data shows its
        // counts and all four buckets.
        return "\n\tmyActionMainResultInformation: "     + myActionMainResultInformation +
               "\n\tmyActionAdditionalResultDatas: "    + myActionAdditionalResultDatas + 
               "\n\tmyTypeOfInvokedAction: "            + myTypeOfInvokedAction         +
               "\n\tmyCV_Name: "                        + myCV_Name                     +
               "\n\tmyPathToDetailedInformation: "      + myPathToDetailedInformation;
    }
}
