/*
 * Event object that pairs an action result information ID with a message and shows both in a
 * tab-indented multi-line toString.
 */
package se.elnolia.cello.upgradepackage.install;

import java.util.EventObject;

public class ActionResultTempData extends EventObject {
    
    /**
     * The only constructor always overwrites both defaults with its arguments; a null message is
     * kept as is and prints as "null" in toString.
     */
    private int myActionresultInformationID = -1;
    private String myMessage = null;
    
    public ActionResultTempData(Object source, int anActionresultInformationID, String aMessage) {

        super(source);
        myActionresultInformationID = anActionresultInformationID;
        myMessage = aMessage;
    }
    
    public int getActionresultInformationID() {
        
        return myActionresultInformationID;
    }
    
    public String getMessage() {
        
        return myMessage;
    }
    
    public String toString() {
        
        return new StringBuffer().
            append("\n\tmyActionresultInformationID: ").append(myActionresultInformationID).
            append("\n\tmyMessage: ").append(myMessage).
            toString();
    }
}
