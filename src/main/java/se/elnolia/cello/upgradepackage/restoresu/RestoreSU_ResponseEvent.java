/*
 * Base class for the restoreSU response events, pairing the event source with the id of the action
 * that the response answers. The id is fixed at construction and read back through getActionID,
 * and a subclass such as RestoreSU_RejectedInformationEvent appends its own fields to the text
 * built by toString here.
 */
package se.elnolia.cello.upgradepackage.restoresu;

import java.util.EventObject;

/******************************************************************************
 *                                                                         
 * CLASS RestoreSU_ResponseEvent                                                 
 * 
 * Common base of the restoreSU response events
 * 
 ******************************************************************************/
public class RestoreSU_ResponseEvent 
    extends EventObject {


    /**
     * The constructor always overwrites this initial -1 with the id it is given.
     */
    private int myActionID = -1; 
    


    /* ***********************************************************************
     * 		                                                      
     * Constructor      
     *                                                                       
     *************************************************************************/ 
    public RestoreSU_ResponseEvent(Object source, int actionID){
      
	// EventObject rejects a null source with IllegalArgumentException.
	super(source);

	myActionID = actionID;

    } // end of constructor




    /* ***********************************************************************
     * 		                                                      
     * getActionID     
     *                                                                       
     *************************************************************************/ 
    public int getActionID(){
      
	return myActionID;

    } // end of getActionID
	





    /* ***********************************************************************
     *                                                                       
     * toString      
     *                                                                       
     *************************************************************************/
    public String toString(){
	  
	// Begins with EventObject's own text, which names the class and the source, then adds the id
	// on a new indented line.
	return new StringBuffer()
	    .append(super.toString())
	    .append("\n\tactionID: ").append(myActionID)
	    .toString();
	
    } // end of toString()
    
} // end of class
