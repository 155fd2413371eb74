/*
 * Wraps one result information object with an optional free-text reason and a flag saying whether
 * it prevents a forced restore. ActionAdditionalResultDatas files each instance by the class of
 * its information object. Constructors not given a reason leave it as the empty string, and those
 * not given the flag leave it false.
 */
package se.elnolia.cello.configurationversion.main.event.actionresult;

public class ActionAdditionalResultData
{
    /**
     * Empty rather than null, so callers reading getAdditionalInformation get text even when no
     * reason was passed.
     */
    private String                           myAdditionalInformation                 = "";
    private ActionInformationResultInformation myActionInformationResultInformation    = null;
    /**
     * Read through isPreventingForcedRestore; only the two constructors taking a boolean set it.
     */
    private boolean                              myIsStopingForcedRestore = false;
    
    /**
     * The information object is stored as given; a null one is later ignored by
     * ActionAdditionalResultDatas.add, which only logs it.
     */
    public ActionAdditionalResultData(ActionInformationResultInformation anActionInformationResultInformation) {
        myActionInformationResultInformation = anActionInformationResultInformation;
    }
    
    public ActionAdditionalResultData(ActionInformationResultInformation anActionInformationResultInformation, 
    								  boolean isStopingForcedRestore) {
    	myActionInformationResultInformation = anActionInformationResultInformation;
    	myIsStopingForcedRestore = isStopingForcedRestore;
    }
    
    public ActionAdditionalResultData(ActionInformationResultInformation anActionInformationResultInformation,
                                      String                             aReason)
    {
        myActionInformationResultInformation = anActionInformationResultInformation;
        myAdditionalInformation              = aReason;
    }
    
    public ActionAdditionalResultData(ActionInformationResultInformation anActionInformationResultInformation,
            String                             aReason,
            boolean                             isStopingForcedRestore)
    {
    	myActionInformationResultInformation = anActionInformationResultInformation;
    	myAdditionalInformation              = aReason;
    	myIsStopingForcedRestore = isStopingForcedRestore;
    }

    public String getAdditionalInformation()
    {
        return myAdditionalInformation;
    }

    public ActionInformationResultInformation getInformation() 
    {
        return myActionInformationResultInformation;
    }
    
    /**
     * Returns the flag from construction; there is no setter, so it never changes afterwards.
     */
    public boolean isPreventingForcedRestore() {
    	return myIsStopingForcedRestore;
    }
    
    public String toString()
    {
        return
          "\n\tmyActionInformationResultInformation: " + myActionInformationResultInformation +
          "\n\tmyAdditionalInformation: "              + myAdditionalInformation               +
          "\n\tmyIsStopingForcedRestore: "              + myIsStopingForcedRestore;
    }
}
